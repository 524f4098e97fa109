/**
 * Mutable record of five public int fields whose Copy overwrites each from another instance and
 * returns this.
 */
public class mobinfo {
    public int hp = 0;
    public int velx = 0;
    public int w = 0;
    public int h = 0;
    public int maxani = 0;

    public mobinfo Copy(mobinfo lr_){
        this.hp = lr_.hp;
        this.velx = lr_.velx;
        this.w = lr_.w;
        this.h = lr_.h;
        this.maxani = lr_.maxani;
        return this;
    }
}
