/*
 * Holds the single player as static state: position, facing (posi), vertical velocity, jump and
 * fly flags, health, the selected slot and the skin frames. Moves are made by shifting the
 * position and stepping back when phy reports a collision with the 8x32 hitbox. calcphysics hands
 * the vertical motion to phy.calcgravy and reads the new y, velocity, collision and jump state
 * back from phy. draw builds the sprite from body, leg and hand images, picked by facing and by
 * the animhand/animlegs frame counters.
 */
import javax.microedition.lcdui.Image;

public class player {
	public static int air=0;
	/**
	 * Facing: 0 when last moved left, 1 when moved right; it is the first index of every image
	 * array.
	 */
	public static int posi=0;
	/**
	 * Pixels per horizontal step, also used as the vertical step while flying.
	 */
	public static int velx=2;
	/**
	 * Sent to and read back from phy; a collision while it was below -10 costs health.
	 */
	public static int vely=0;
	public static int min_vely=0;
	public static int acc=1;
	public static int jmp=0;
	public static int fall=0;
	public static int an_pr=0;
	/**
	 * Nonzero makes up/down move by plain stepping and skips gravity in calcphysics.
	 */
	public static int fly=0;
	public static int s_get_drp=0;
	public static int hp=0;
	public static int hunger=0;
	/**
	 * Inventory slot whose item is drawn in the hand.
	 */
	public static int invslot=0;
	
	public static int plx=0;
	public static int ply=0;
	
	public static Image playerbody[]=new Image[2];
    /**
     * Hand frames per facing: 0 is idle, 1 to 3 are the swing.
     */
    public static Image playerhand[][]=new Image[2][4];
    public static Image playerlegs[][]=new Image[2][3];
    public static int animhand=0;
    public static int animlegs=0;
    public static int animdelay=0;

    //placeholder images until a skin is loaded
    static
    {
    	// Fills every slot with a 1x1 image so draw works before loadskin.
    	int i,j;
    	for (i=0;1>=i;i++)
    	{
    		playerbody[i]=Image.createImage(1, 1);
    		for (j=0;3>=j;j++) playerhand[i][j]=Image.createImage(1, 1);
    		for (j=0;2>=j;j++) playerlegs[i][j]=Image.createImage(1, 1);
    	}
    }

	public static void setx(int i) throws Exception
	{
		plx=i;
	}
	public static void sety(int i)throws Exception
	{
		ply=i;
	}
	public static int getx()throws Exception
	{
		return plx;
	}
	public static int gety()throws Exception
	{
		return ply;
	}
	/**
	 * Body 20 plus legs 12 gives the 32 px height.
	 */
	public static int getw()throws Exception{return 8;}
	public static int geth()throws Exception{return 32;}
	
	public static void dropitem(int item,int sum) throws Exception 
	{
		// Places the drop just outside the hitbox on the facing side: 8 px left of x, or at x+8 on
		// the right.
		if (posi==0) drop.create(item,sum,getx()-8,gety()); else drop.create(item,sum,getx()+getw(),gety());
	}
public static void loadskin(String texpack,String skinpart) throws Exception
	{
	Image img=Image.createImage(1, 1);
	int i;
	
	String path="mobs/";
img=func.ld_tex(texpack,skinpart, path);
// Bodies are 8x20 at (0,0) for facing 0 and (8,0) for facing 1.
playerbody[0]=Lib_canvas.rotate_image_from_image(img, 0, 0, 8, 20, 0);
playerbody[1]=Lib_canvas.rotate_image_from_image(img, 8, 0, 8, 20, 0);

// Idle hands are 4x12 at x 40 and 44; the swing frames are 12x6, stacked at y 0, 6, 12 in columns
// at x 16 and 28.
playerhand[0][0]=Lib_canvas.rotate_image_from_image(img, 40, 0, 4, 12,0);
playerhand[1][0]=Lib_canvas.rotate_image_from_image(img, 44, 0, 4, 12,0);
for (i=1;3>=i;i++)
    {
	playerhand[0][i]=Lib_canvas.rotate_image_from_image(img, 16, (i-1)*6, 12, 6,0);
	playerhand[1][i]=Lib_canvas.rotate_image_from_image(img, 28, (i-1)*6, 12, 6,0);
    }

for (i=0;2>=i;i++)
{
	// Legs are 12x12 at y 20: facing 0 at x 0, 12, 24 and facing 1 at x 36, 48, 60.
	playerlegs[0][i]=Lib_canvas.rotate_image_from_image(img, i*12, 20, 12, 12,0);
	playerlegs[1][i]=Lib_canvas.rotate_image_from_image(img, 36+i*12, 20, 12, 12,0);
}
	}
public static void freeskin () throws Exception
	{
	    // One shared 1x1 image replaces every skin frame.
	    int cm[]=new int[1];cm[0]=0;
	    int i;
	    Image img=Image.createImage(1, 1);
		for (cm[0]=0;1>=cm[0];cm[0]++)
	{
		playerbody[cm[0]]=img;
		for (i=0;3>=i;i++) playerhand[cm[0]][i]=img;
	 	for (i=0;2>=i;i++) playerlegs[cm[0]][i]=img;
	}
}
	public static int coll() throws Exception
	{
		return phy.collobj(getx(), gety(), getw(), geth());
    }
	public static int coll_bl(int bl) throws Exception
	{
		return phy.collobjblock(getx(), gety(), getw(), geth(),bl);
    }
	public static int coll_xy(int x,int y) throws Exception{return phy.collobjxy(getx(), gety(), getw(), geth(),x,y);}
	public static void playanim(int what)throws Exception
	{
		// Hand frames cycle 1,2,3,1... and skip 0, which cancelanim keeps for idle.
		if (what==0){
		animhand++;if (animhand>3) animhand=1;}
		else
		if (what==1)
		{
			// animdelay flips between 0 and 1, so the legs step (0,1,2,0) only on every second
			// call.
			if (animdelay==0){animlegs++;if (animlegs>2) animlegs=0;}
			animdelay++;if (animdelay>1) animdelay=0;		
		}
	}
	public static void cancelanim(int what) throws Exception
	{
			if (what==0) animhand=0; else if (what==1) animlegs=0;	
	}
	public static void draw(int xview,int yview) throws Exception
    {
    int p_x=getx();int p_y=gety();

    
    
			// Anchor 20 is TOP|LEFT; the 12 px legs sit 2 px left of the 8 px body, 20 px down.
			M.G.drawImage(playerbody[posi],p_x-xview,p_y-yview,20);//тело
			M.G.drawImage(playerlegs[posi][animlegs],p_x-2-xview,p_y-yview+20,20);///ноги
		// When idle the item is drawn on the body; while swinging it is offset 10 px to the facing
		// side and moves down with the frame.
		if (animhand==0)
{
		func.drawsmallitem(inv.getitem(invslot), p_x-xview,p_y-yview+14);
}
else
		if (posi==1)
{
		func.drawsmallitem(inv.getitem(invslot), p_x-xview+10,p_y-yview+5+animhand);
}
else
		if (posi==0)
{
		func.drawsmallitem(inv.getitem(invslot), p_x-xview-10,p_y-yview+5+animhand);
}

    	// When swinging to the left the 12 px frame is drawn at x-6 so it reaches out past the
    	// body.
    	if (animhand==0|posi==1)
        	{	
    	M.G.drawImage(playerhand[posi][animhand],p_x+2-xview,p_y+8-yview,20);///руки
    	}
    	else
    	{
    		M.G.drawImage(playerhand[posi][animhand],p_x-6-xview,p_y+8-yview,20);///руки	
    	}   
    }
    public static void jmp_ctrl()throws Exception
    {
    	// Later tests win, so 7 overrides 4, which overrides 5; the last test uses bitwise AND, so
    	// it holds only if the two results share a set bit.
    	if ((coll_bl(49)|coll_bl(103)|coll_bl(108))!=0) vely=5;
    	if ((coll_bl(50)|coll_bl(51))!=0) vely=4;
    	if (((coll_bl(0)&(coll_bl(50)|coll_bl(51))))!=0) vely=7;
    }
    public static void phy_ctrl()throws Exception
    {  
    	// In blocks 50 or 51, vely is kept at -4 or above.
    	if ((coll_bl(49)|coll_bl(103))!=0) vely=-5;
    	if ((coll_bl(50)|coll_bl(51))!=0)
    	{
    	if (vely<-4)		vely=-4;
    	}
    }
	public static void calcphysics()throws Exception
	{int colle=0;int velyy=0;
		if (fly==0)
		{
			// phy_ctrl runs only when vely is below 1.
			if (vely<1) phy_ctrl();
		// Keeps the velocity from before the step, since phy overwrites vely; hitting at -14 costs
		// 14-10 = 4 hp.
		velyy=vely;
		phy.calcgravy(getx(), gety(), getw(),geth(),
				 1,vely,32,jmp);
		// The four phy getters are read right after calcgravy to take up its result.
		sety(phy.phygety());
		vely=phy.phygetvely();
		colle=phy.phygetcoll();
		jmp=phy.phygetjump();
        
		if (colle!=0&velyy<-10)
			hp-=Math.abs(velyy)-10;
		}
	}
	public static void gotoup()throws Exception{
		if (fly!=0)
		{
			sety(gety()-velx);
	    	if (coll()!=0) sety(gety()+velx);
		}
		else
    	{
    	// A walking jump goes through phy with 7; jmp_ctrl may then replace vely inside the listed
    	// blocks.
    	phy.jumpobjy(vely, 7,jmp);
    	vely=phy.phygetvely();
    	jmp=phy.phygetjump();
    	jmp_ctrl();
    	}
	}
    public static void gotodown()throws Exception{
		if (fly!=0)
		{	
    	sety(gety()+velx);
    	if (coll()!=0) sety(gety()-velx);
		}
     }

    public static void gotoleft()throws Exception{
    	// If the new position collides, the step is undone; the facing still changes even when
    	// blocked.
    	setx(getx()-velx);   	
    	if (coll()!=0) setx(getx()+velx);
    	posi=0;
    	if (fly==0) playanim(1);
    }
    public static void gotoright()throws Exception{
    	setx(getx()+velx);
    	if (coll()!=0) setx(getx()-velx);
    	posi=1;
    	if (fly==0) playanim(1);
    }
    public static void getdrop()throws Exception{
    	int i;
    	int max=drop.max();
   	// drop.max() is inclusive.
   	for (i=0;max>=i;i++)  
    	{
    		if (drop.isnull(i)==0)
    		if (phy.colltwoobj(getx(), gety(), getw(),geth(),
    				drop.getx(i),drop.gety(i),drop.getw(),drop.geth())!=0)
    		{
    			// The count from inv.giveitem becomes the drop's new sum before fixnull is called
    			// on that slot.
    			drop.setsum(inv.giveitem(drop.getitem(i),drop.getsum(i)),i);
    			drop.fixnull(i);
    		}
    	}
}
}
