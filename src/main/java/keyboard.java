/*
 * Turns key codes from M (KC for clicks, KP for held keys) and touches from Lib_sensor into
 * per-action checks. key_bind gives each of 28 actions up to four codes, and on-screen virtual
 * keys are rectangles, set by a position and their image size, that supply their code when
 * touched. updatekeys must run once per frame before clickedkey or pressedkey; it clears M.KC, so
 * a click shows for one frame only.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class keyboard
{
	/**
	 * Latch set when a touch click is reported and cleared only on release, so a held touch gives
	 * one click.
	 */
	public static int s_cl = 0;
	public static int load_key_tex = 0;
	/**
	 * Multiply layout coordinates before they are compared with pointer positions.
	 */
	public static int scrmulx = 0, scrmuly = 0;
	/**
	 * Indexed as [binding][action]; code 0 means the binding is unused.
	 */
	public static int[][] key_bind = new int[4][28];
	public static int clicked_key = 0, pressed_key = 0;
	public static int[] v_keycode = new int[1];
	public static int[] v_keyx = new int[1];
	public static int[] v_keyy = new int[1];
	public static Image[] v_keyimg = new Image[1];
	static{int a =0;
	for(a = 0; a <= 0; a ++){ v_keyimg[a] = Image.createImage(1,1); }
	}
	// -1 means no virtual keys are bound yet
	public static int v_max = -1;
	/**
	 * Every key shares one 1x1 image, so each hit area stays 1x1 until setvkeyimg supplies a real
	 * image.
	 */
	public static void resetvirtualkeyboard(int max) throws Exception
	{
		Image i = Image.createImage(1,1);
		int a = 0;
		v_max = max;
		v_keycode = new int[max+1];
		v_keyx = new int[max+1];
		v_keyy = new int[max+1];
		v_keyimg = new Image[max+1];
		for(a = 0; a <= v_max; a ++){ v_keyimg[a] = i; }
	}
	public static void setvkeyimg(Image k, int a)throws Exception
	{
		v_keyimg[a] = k;
	}
	public static void bindvkey(int a, int b, int c, int d)throws Exception
	{
		v_keycode[a] = b;
		v_keyx[a] = c;
		v_keyy[a] = d;
	}
	public static void bindkey(int id, int key, int code) throws Exception
	{
		key_bind[key][id] = code;
	}
	/**
	 * -1 if any of the action's four codes equals the clicked code; zero codes are skipped so they
	 * never match the "no key" value 0.
	 */
	public static int clickedkey(int key) throws Exception
	{
		int a = 0;
		int result = 0;
		for(a = 0; a <= 3; a ++)
		{
		if ((key_bind[a][key] == clicked_key) & (key_bind[a][key]!=0))
			{ result = -1;}
		}
		return result;
	}
	public static int pressedkey(int key) throws Exception
	{
		int a = 0;
		int result = 0;
		for(a = 0; a <= 3; a ++)
		{
		if ((key_bind[a][key] == pressed_key) & (key_bind[a][key]!=0))
			{ result = -1;}
		}
		return result;
	}
	/**
	 * The prompt is centred for 8-pixel glyphs: "Press 5" is 7 chars, 56 px, so x is width/2-28.
	 * It then waits until action 7 is clicked (returns 0) or the screen is touched (returns -1).
	 */
	public static int touchscreen() throws Exception
	{
		int result = 0;
		M.G.setColor(0,0,0);
		M.G.fillRect(0,0,M.I.getWidth(),M.I.getHeight());
		func.drawfonttext("Press 5", M.I.getWidth()/2-("Press 5".length()*8)/2, M.I.getHeight()-16);
		func.drawfonttext("or touch the screen.", M.I.getWidth()/2-("or touch the screen.".length()*8)/2, M.I.getHeight()-8);
		M.T.repaint(); M.T.serviceRepaints(); Thread.sleep(1);
		while(1==1)
		{
			updatekeys(); Thread.sleep(1);
			if(clickedkey(7) != 0)
			{	result = 0;	return result;	}
			if(Lib_sensor.pointer_state() == 1)
			{	result = -1;	return result;	}
		}
	}
	public static void init_touch()throws Exception
	{
		Lib_sensor.init();
	}
	/**
	 * Bounds are strict, so a touch on the edge misses. Setting s_cl means only the first key hit
	 * in an updatekeys pass gets the click.
	 */
	public static int senclicked(int x1, int y1, int x2, int y2) throws Exception
	{
		int result = 0;
		if(
				((Lib_sensor.pointer_state() == 1) &
				(s_cl == 0)) &&
				((Lib_sensor.pointer_pressed_x() > x1*scrmulx) &
				(Lib_sensor.pointer_pressed_y() > y1*scrmuly) &
				(Lib_sensor.pointer_pressed_x() < (x1+x2)*scrmulx) &
				(Lib_sensor.pointer_pressed_y() < (y1+y2)*scrmuly))
				)
		{
			s_cl = -1;
			result = -1;
		}
		return result;
	}
	public static int senpressed(int x, int y, int x2, int y2) throws Exception
	{
		int result = 0;
		if(
				(Lib_sensor.pointer_state() == 1) &&
				((Lib_sensor.pointer_pressed_x() > x*scrmulx) &
				(Lib_sensor.pointer_pressed_y() > y*scrmuly) &
				(Lib_sensor.pointer_pressed_x() < (x+x2)*scrmulx) &
				(Lib_sensor.pointer_pressed_y() < (y+y2)*scrmuly))
				)
		{
			result = -1;
		}
		return result;
	}
	public static void updatekeys() throws Exception
	{
		int a = 0;
		clicked_key = M.KC;
		M.KC = 0;
		pressed_key = M.KP;
		// Releasing the pointer clears the latch before keys are tested.
		if(Lib_sensor.pointer_state() == 0){ s_cl = 0;}
		for(a=0;a<=v_max;a++)
		{
			// A touched virtual key replaces the physical code; if several match, the last one in
			// the list wins.
			if(senclicked(v_keyx[a],v_keyy[a],v_keyimg[a].getWidth(),v_keyimg[a].getHeight()) !=0 )
			{ clicked_key = v_keycode[a]; }
			if(senpressed(v_keyx[a],v_keyy[a],v_keyimg[a].getWidth(),v_keyimg[a].getHeight()) !=0 )
			{ pressed_key = v_keycode[a]; }
		}
	}
	public static void draw_virtual_keys() throws Exception
	{
		int i = 0;
		// Virtual keys are drawn only when load_key_tex is 1.
		if(load_key_tex == 1) {
			for(i=0;i<=v_max;i++){
			M.G.drawImage(v_keyimg[i], v_keyx[i], v_keyy[i], Graphics.TOP | Graphics.LEFT);}}
	}
}
