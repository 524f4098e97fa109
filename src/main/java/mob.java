/**
 * Mutable record of fourteen public int fields with no behavior except Copy.
 */
public class mob {
    public int m_type = 0;
    public int m_x = 0;
    public int m_y = 0;
    public int m_posi = 0;
    public int m_velx = 0;
    public int m_vely = 0;
    public int m_ani = 0;
    /**
     * :min velocity
     */
    public int m_min_vely = 0;
    public int m_hp = 0;
    /**
     * :delay
     */
    public int m_del = 0;
    /**
     * :intelligence
     */
    public int m_int = 0;
    /**
     * :is falling
     */
    public int m_fall = 0;
    /**
     * :is jumping
     */
    public int m_jmp = 0;
    /**
     * :vel ani
     */
    public int m_velani = 0;

    /**
     * Overwrites all fourteen fields from lr_ and returns this so calls can chain; lr_ must not be
     * null, and copying an instance onto itself leaves it unchanged.
     */
    public mob Copy(mob lr_){
        this.m_type = lr_.m_type;
        this.m_x = lr_.m_x;
        this.m_y = lr_.m_y;
        this.m_posi = lr_.m_posi;

        this.m_velx = lr_.m_velx;
        this.m_vely = lr_.m_vely;
        this.m_ani = lr_.m_ani;
        this.m_min_vely = lr_.m_min_vely;

        this.m_hp = lr_.m_hp;
        this.m_del = lr_.m_del;
        this.m_int = lr_.m_int;
        this.m_fall = lr_.m_fall;

        this.m_jmp = lr_.m_jmp;
        this.m_velani = lr_.m_velani;
        return this;
    }
}
