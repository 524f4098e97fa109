public class Lib_sensor
{
//the touch screen, fed by the canvas' pointer events
public static volatile int state=0;
public static int x=0;
public static int y=0;
public static void init() throws Exception
{
	state=0;
}
public static int pointer_state() throws Exception {return state;}
public static int pointer_pressed_x() throws Exception {return x;}
public static int pointer_pressed_y() throws Exception {return y;}
public static void pointer(int s,int px,int py)
{
	x=px;
	y=py;
	// x and y are written before the volatile state, so a thread that reads state also sees them.
	state=s;
}
}
