/*
 * Global game state shared through static fields: texture and font arrays, camera and cursor, game
 * time, world and mode, 32 mob and sign slots, and tick counters. The static block fills the
 * texture and font arrays with 1x1 images and puts objects into the mob and sign arrays so lookups
 * work before loading.
 */
import javax.microedition.lcdui.Image;

public class vars {
public static Image tex[]=new Image[1];
public static Image tex8[]=new Image[1];
public static Image item[]=new Image[1];
public static Image item8[]=new Image[1];
public static int maxblocktex=0;
public static int maxitemtex=0;
public static int camx=0;
public static int camy=0;
public static int curx=0;
public static int cury=0;
public static int game_time=0;
public static int pl_world=0;
public static int gamemode=0;
public static int fps=0;
public static int bon_chest=0;
public static mob []mob=new mob[32];
public static int b_sign [] =new int[32];
public static String []sign=new String [32];
public static int bl_ani5=0;
public static int bl_ani5_v=0;
public static int bl_ani5_d=0;
public static String tex_pack=new String();
public static Image font[]=new Image[128];
public static int fish=0;
public static int fish_time=0;
public static int hung_time=0;
public static int hp_time=0;
public static int air_time=0;
public static int portal_time=0;
public static int fx=0;
public static int fy=0;

//placeholder images and empty entries until the real data is loaded
static
{
	int i;
	tex[0]=Image.createImage(1, 1);
	tex8[0]=Image.createImage(1, 1);
	item[0]=Image.createImage(1, 1);
	item8[0]=Image.createImage(1, 1);
	for (i=0;31>=i;i++) mob[i]=new mob();
	for (i=0;31>=i;i++) sign[i]=new String();
	for (i=0;127>=i;i++) font[i]=Image.createImage(1, 1);
}

public static void initblocktex (int t) throws Exception
{
maxblocktex=t;
// Sizes the arrays to t+1 so ids 0..t index them directly; any earlier images are dropped.
tex=new Image[maxblocktex+1];
tex8= new Image[maxblocktex+1];
}
public static void inititemtex (int t) throws Exception
{
	maxitemtex=t;
	item=new Image[maxitemtex+1];
	item8=new Image[maxitemtex+1];
}
}
