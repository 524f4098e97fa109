/**
 * Keeps 32 particle slots as parallel static arrays of type, animation value and position, read
 * and written by slot index 0..31; set_particle fills a whole slot, while the two setters change
 * only y or the animation value.
 */
public class Lib_particles_store
{
public static int []p_type=new int[32];
public static int []p_ani=new int[32];
public static int []p_x=new int[32];
public static int []p_y=new int[32];
public static int get_particle_type(int p) throws Exception {return p_type[p];}
public static int get_particle_ani(int p) throws Exception {return p_ani[p];}
public static int get_particle_x(int p) throws Exception {return p_x[p];}
public static int get_particle_y(int p) throws Exception {return p_y[p];}
public static void set_particle(int p,int type,int ani,int x,int y) throws Exception
{
	p_type[p]=type;
	p_ani[p]=ani;
	p_x[p]=x;
	p_y[p]=y;
}
public static void set_particle_y(int p,int y) throws Exception {p_y[p]=y;}
public static void set_particle_ani(int p,int ani) throws Exception {p_ani[p]=ani;}
}
