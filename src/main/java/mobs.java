/*
 * Keeps up to 32 mobs in vars.mob, type 0 marking a free entry, with per-type stats in mob_info
 * and pictures in mob_img indexed by type. The static block builds the stats from a table and
 * gives each type a 1x1 placeholder picture; loadmobs replaces it for types with positive hp.
 * update_mobs moves each mob through phy, reading results back with phy's getters right after each
 * call, and frees mobs that stray; draw_mobs draws the rest relative to the camera.
 */
import javax.microedition.lcdui.Image;

public class mobs
{
	//zombie, pig, sheep, chicken, creeper, cow, mushroom cow, spider, -, pigman
	public static String[] mob_name = {"", "zombie", "pig", "sheep", "chicken", "creeper", "cow", "mooshroom", "spider", "", "pigman"};
	/**
	 * Types 0 and 9 have hp 0 in the table, so loadmobs loads no picture for them.
	 */
	public static mobinfo[] mob_info = new mobinfo[11];
	public static Image[] mob_img = new Image[11];
	static
	{
		int i = 0;
		//hp, velx, w, h, maxani
		int[][] d = {{0,0,1,1,0},{20,2,8,32,2},{10,1,16,14,2},{8,1,16,16,2},{4,1,8,12,1},{20,1,8,26,2},{10,1,16,16,2},{10,1,16,16,2},{16,2,16,10,2},{0,0,1,1,0},{20,2,8,32,2}};
		for(i = 0; i <= 10; i ++)
		{
			mob_info[i] = new mobinfo();
			mob_info[i].hp = d[i][0]; mob_info[i].velx = d[i][1]; mob_info[i].w = d[i][2]; mob_info[i].h = d[i][3]; mob_info[i].maxani = d[i][4];
			mob_img[i] = Image.createImage(1, 1);
		}
	}
	public static void loadmobs(String start) throws Exception
	{
		int i = 0;
		// Loads "<name>.png" from the pack's "mobs/" folder, e.g. "pig.png" for type 2.
		for(i = 1; i <= 10; i ++) { if(mob_info[i].hp > 0) { mob_img[i] = func.ld_tex(mob_name[i] + ".png", start, "mobs/"); } }
	}
	//takes a free entry of vars.mob; nothing when all are taken
	public static void create_mob(int type, int x, int y) throws Exception
	{
		int i = 0;
		// Takes the lowest free entry of the 32.
		for(i = 0; i <= 31; i ++)
		{
			if(vars.mob[i].m_type == 0)
			{
				vars.mob[i].Copy(new mob());
				vars.mob[i].m_type = type;
				vars.mob[i].m_x = x;
				vars.mob[i].m_y = y;
				vars.mob[i].m_hp = mob_info[type].hp;
				return;
			}
		}
	}
	public static void clear_mobs() throws Exception
	{
		int i = 0;
		for(i = 0; i <= 31; i ++) { vars.mob[i].m_type = 0; }
	}
	//each mob falls, now and then walks left or right, jumps where it is stopped
	public static void update_mobs() throws Exception
	{
		int i = 0;
		mob m;
		mobinfo t;
		for(i = 0; i <= 31; i ++)
		{
			m = vars.mob[i];
			if(m.m_type == 0) { continue; }
			t = mob_info[m.m_type];
			// phy returns through getters, so they are read at once, before the next phy call
			// replaces them.
			phy.calcgravy(m.m_x, m.m_y, t.w, t.h, 1, m.m_vely, 32, m.m_jmp);
			m.m_y = phy.phygety();
			m.m_vely = phy.phygetvely();
			m.m_jmp = phy.phygetjump();
			m.m_del --;
			if(m.m_del <= 0)
			{
				// Masking the sign bit keeps % non-negative: the walk choice is -1, 0 or 1 and it
				// lasts 20 to 59 frames.
				m.m_int = (M.RNG.nextInt() & Integer.MAX_VALUE) % 3 - 1;
				m.m_del = 20 + (M.RNG.nextInt() & Integer.MAX_VALUE) % 40;
			}
			// A pig (speed 1) choosing -1 moves 1 pixel left per frame.
			m.m_velx = m.m_int * t.velx;
			if(m.m_velx != 0)
			{
				m.m_posi = (m.m_velx > 0) ? 1 : 0;
				m.m_x = phy.moveobjx(m.m_x, m.m_y, t.w, t.h, m.m_velx);
				// Blocked sideways, the mob jumps with 7.
				if(phy.phygetcoll() != 0)
				{
					phy.jumpobjy(m.m_vely, 7, m.m_jmp);
					m.m_vely = phy.phygetvely();
					m.m_jmp = phy.phygetjump();
				}
				m.m_ani ++;
				// Animation frames run 0 to maxani.
				if(m.m_ani > t.maxani) { m.m_ani = 0; }
			}
			//mobs far from the player leave
			if(Math.abs(m.m_x - player.getx()) > 64 * 16 | m.m_y > 128 * 16) { m.m_type = 0; }
		}
	}
	public static void draw_mobs(int xview, int yview) throws Exception
	{
		int i = 0;
		for(i = 0; i <= 31; i ++)
		{
			// 20 is Graphics.TOP|LEFT.
			if(vars.mob[i].m_type != 0) { M.G.drawImage(mob_img[vars.mob[i].m_type], vars.mob[i].m_x - xview, vars.mob[i].m_y - yview, 20); }
		}
	}
}
