import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

//the MIDlet: the screen, the keys and the game
public class M extends MIDlet implements Runnable, CommandListener
{
/**
 * The running instance; startApp returns early once it is set, so a second call (after a pause)
 * builds no second screen or game thread.
 */
public static M midlet;
public static Image I;
public static Graphics G;
public static Canvas T;
/**
 * Written on the event thread and read by the game thread, hence volatile. KC keeps the last
 * pressed code after release; KP is the code held now and is 0 after release.
 */
public static volatile int KC=0;
public static volatile int KP=0;
public static Random RNG=new Random();
public static int IC[]=new int[1];
/**
 * 0 until commandAction sets it to -1; game() polls it before reading the form.
 */
public static volatile int started=0;
public static ChoiceGroup o_world;
public static ChoiceGroup o_mode;
public static ChoiceGroup o_bonus;
public static TextField o_pack;
/**
 * The block id treated as a furnace by gamekeys, dig and place.
 */
public static int furnace_block=61;
/**
 * Time in milliseconds, cut to int, taken at the start of the last frame; it gives both the
 * frame's dt and the loop's sleep.
 */
public static int last_time=0;
/**
 * 0 when idle, 1 after the dig key is clicked on a chest or furnace, then counts up by one for
 * each frame the key stays down.
 */
public static int hold=0;
//the overworld while the player is in the nether
public static byte over_block[][]=new byte[128][256];
public static byte over_info[][]=new byte[128][256];
public static byte over_back[]=new byte[256];
public static byte over_biom[]=new byte[256];
/**
 * The player's overworld position when entering the nether, put back on return.
 */
public static int over_x=0;
public static int over_y=0;

public void startApp()
{
	if (midlet!=null) return;
	midlet=this;
	initscreen();
	new Thread(this).start();
}
public void pauseApp() {}
public void destroyApp(boolean unconditional) {}
/**
 * The form has one command, so any command means Start.
 */
public void commandAction(Command c,Displayable d) {started=-1;}

public static void initscreen()
{
	T=new Canvas()
	{
		protected void paint(Graphics g) {g.drawImage(I,0,0,Graphics.TOP|Graphics.LEFT);}
		protected void keyPressed(int k) {KC=k; KP=k;}
		protected void keyReleased(int k) {KP=0;}
		// Pressing and dragging both report state 1 with the new point; release reports 0 with the
		// point where the finger left.
		protected void pointerPressed(int x,int y) {Lib_sensor.pointer(1,x,y);}
		protected void pointerDragged(int x,int y) {Lib_sensor.pointer(1,x,y);}
		protected void pointerReleased(int x,int y) {Lib_sensor.pointer(0,x,y);}
	};
	T.setFullScreenMode(true);
	I=Image.createImage(T.getWidth(),T.getHeight());
	G=I.getGraphics();
	RNG=new Random();
}

public void run()
{
	// Any Throwable, errors included, is printed and ends the thread, so the game stops with its
	// last frame still shown.
	try {game();}
	catch (Throwable e) {e.printStackTrace();}
}

public static void game() throws Exception
{
	Form f=new Form("CaveCraft");
	o_world=new ChoiceGroup("World",ChoiceGroup.EXCLUSIVE,new String[]{"New","Flat","Load saved"},null);
	o_mode=new ChoiceGroup("Mode",ChoiceGroup.EXCLUSIVE,new String[]{"Survival","Creative"},null);
	o_bonus=new ChoiceGroup("",ChoiceGroup.MULTIPLE,new String[]{"Bonus chest"},null);
	o_pack=new TextField("Texture pack","",32,TextField.ANY);
	f.append(o_world);
	f.append(o_mode);
	f.append(o_bonus);
	f.append(o_pack);
	f.addCommand(new Command("Start",Command.SCREEN,1));
	f.setCommandListener(midlet);
	Display.getDisplay(midlet).setCurrent(f);
	while (started==0) Thread.sleep(50);
	// Read only after Start, so the player's choices are the ones used.
	vars.gamemode=o_mode.getSelectedIndex();
	vars.bon_chest=o_bonus.isSelected(0)?-1:0;
	vars.tex_pack=o_pack.getString();
	Display.getDisplay(midlet).setCurrent(T);
	loadres();
	bindkeys();
	// 176x220 is the game's drawing size, the same size touchkeys places its keys in.
	video.initvideo(176,220,1);
	if (keyboard.touchscreen()!=0) touchkeys();
	// The index is 0 for a new world, 1 for flat and 2 for a saved one, as newworld expects.
	newworld(o_world.getSelectedIndex());
	while (true)
	{
		frame();
		// Sleeps for what is left of 50 ms since the frame began: a frame of 12 ms sleeps 38; a
		// frame of 70 ms sleeps the minimum of 1.
		Thread.sleep(Math.max(1,50-((int)System.currentTimeMillis()-last_time)));
	}
}

public static String texpath() throws Exception
{
	// With sd "e" and pack "red" this gives "/e/cavecraft/texturepacks/red/".
	return "/"+console.sd+"/cavecraft/texturepacks/"+vars.tex_pack+'/';
}

//cuts a sheet of 16 tiles a row into tiles of size s
public static void cutsheet(Image sheet,Image tiles[],int s) throws Exception
{
	int i;
	// Tile i is at column i%16 and row i/16 of the sheet; with s=16, tile 35 is taken from x=48,
	// y=32.
	for (i=0;i<tiles.length;i++) tiles[i]=Lib_canvas.rotate_image_from_image(sheet,(i%16)*s,(i/16)*s,s,s,0);
}

public static void loadres() throws Exception
{
	String start=texpath();
	Lib_items_store.loaddata("/items.txt");
	vars.initblocktex(255);
	vars.inititemtex(255);
	cutsheet(func.ld_tex("terrain.png",start,""),vars.tex,16);
	cutsheet(func.ld_tex("terrain8.png",start,""),vars.tex8,8);
	cutsheet(func.ld_tex("items.png",start,""),vars.item,16);
	cutsheet(func.ld_tex("items8.png",start,""),vars.item8,8);
	func.loaddrawfont(start);
	player.loadskin("char.png",start);
	mobs.loadmobs(start);
	particles.s_particles=-1;
	particles.max_particles=Lib_particles_store.p_type.length-1;
	drop.drp_phy=1;
	drop.drw_drp=1;
	drop.ref_drp=1;
}

/**
 * Each action id gets two key codes in slots 0 and 1; 0 fills the second slot where an action has
 * one key.
 */
public static void bind(int id,int code1,int code2) throws Exception
{
	keyboard.bindkey(id,0,code1);
	keyboard.bindkey(id,1,code2);
}

public static void bindkeys() throws Exception
{
	// The device's codes for the game actions let the arrow keys and fire work beside the number
	// keys.
	int up=T.getKeyCode(Canvas.UP);
	int down=T.getKeyCode(Canvas.DOWN);
	int left=T.getKeyCode(Canvas.LEFT);
	int right=T.getKeyCode(Canvas.RIGHT);
	int fire=T.getKeyCode(Canvas.FIRE);
	bind(0,Canvas.KEY_NUM4,left);      //walk left
	bind(1,Canvas.KEY_NUM6,right);     //walk right
	bind(2,Canvas.KEY_NUM2,up);        //jump, fly up
	bind(3,Canvas.KEY_NUM8,down);      //fly down
	bind(4,Canvas.KEY_NUM1,0);         //cursor left
	bind(5,Canvas.KEY_NUM3,0);         //cursor right
	bind(6,Canvas.KEY_NUM7,0);         //cursor up
	bind(8,Canvas.KEY_NUM9,0);         //cursor down
	bind(7,Canvas.KEY_NUM5,fire);      //dig, use
	bind(9,Canvas.KEY_NUM0,0);         //place
	bind(10,Canvas.KEY_POUND,0);       //hand slot
	bind(11,Canvas.KEY_STAR,0);        //inventory
	bind(12,-6,0);                     //fly, in creative mode
	bind(13,-7,0);                     //save
	// Ids 20 to 27 bind the same keys again for the controls of open windows, as the comments on
	// them tell.
	bind(20,Canvas.KEY_NUM2,up);
	bind(21,Canvas.KEY_NUM8,down);
	bind(22,Canvas.KEY_NUM4,left);
	bind(23,Canvas.KEY_NUM6,right);
	bind(24,Canvas.KEY_NUM5,fire);     //select
	bind(25,Canvas.KEY_POUND,0);       //inventory / fast craft
	bind(26,Canvas.KEY_NUM0,0);        //drop
	bind(27,Canvas.KEY_STAR,0);        //close
}

//on-screen keys, in the game's 176x220 pixels
public static void touchkeys() throws Exception
{
	// Triples of key code, x and y of a 20x20 key: twelve keys, 36 numbers.
	int k[]={Canvas.KEY_NUM2,22,156, Canvas.KEY_NUM4,0,178, Canvas.KEY_NUM6,44,178, Canvas.KEY_NUM8,22,200,
		Canvas.KEY_NUM7,132,156, Canvas.KEY_NUM1,110,178, Canvas.KEY_NUM5,132,178, Canvas.KEY_NUM3,154,178,
		Canvas.KEY_NUM9,132,200, Canvas.KEY_NUM0,88,200, Canvas.KEY_POUND,66,200, Canvas.KEY_STAR,154,0};
	int i;
	keyboard.init_touch();
	// k.length/3-1 is 11, the highest key index, not the count of keys.
	keyboard.resetvirtualkeyboard(k.length/3-1);
	for (i=0;i<k.length/3;i++)
	{
		keyboard.setvkeyimg(Image.createImage(20,20),i);
		keyboard.bindvkey(i,k[i*3],k[i*3+1],k[i*3+2]);
	}
	keyboard.load_key_tex=1;
}

public static void newworld(int type) throws Exception
{
	// 256 columns by 128 rows, the same size as the over_ arrays, copymap and savemap.
	Lib_maps.initmap(256,128);
	// The or with 1 keeps the seed odd, so it is never 0.
	randoms.srand((int)System.currentTimeMillis()|1);
	// The single & runs file_exists for every type. Only type 2 with a save on the card loads;
	// type 2 without one falls through to genworld, like type 0.
	if (type==2&Lib_jsr75i.file_exists(savefile())==1) loadgame();
	else
	{
		if (type==1) worldgen.genflat(); else worldgen.genworld();
		worldgen.drawmap();
		// Spawn cells are 16 pixels; the +4 matches the (getx()+4)/16 used elsewhere, so spawn
		// column 40 gives x 644 and (644+4)/16 is 40 again.
		player.setx(func.get_spawn_x()*16+4);
		player.sety(func.get_spawn_y()*16);
	}
	// Health is full after loading as well, since the save does not hold it.
	player.hp=20;
	// The cursor starts one column right of the player at the row of the player's lowest pixel: y
	// 1888 gives (1888+31)/16 = 119.
	vars.curx=(player.getx()+4)/16+1;
	vars.cury=(player.gety()+31)/16;
	utils.settimer(5000,0);
	// Reset here so the first frame's dt does not count the time spent generating or loading.
	last_time=(int)System.currentTimeMillis();
}

public static void frame() throws Exception
{
	int now=(int)System.currentTimeMillis();
	int dt=now-last_time;
	last_time=now;
	keyboard.updatekeys();
	// gamekeys runs only when the window handler returns -1; while a window is open it takes the
	// keys.
	if (invui.windowkeyhanler()==-1) gamekeys();
	player.calcphysics();
	world(dt);
	draw();
}

public static void gamekeys() throws Exception
{
	// The block under the cursor is read before the cursor keys move it this frame.
	int b=Lib_maps.getmap(vars.curx,vars.cury);
	int walk=0;
	if (keyboard.pressedkey(0)!=0) {player.gotoleft(); walk=-1;}
	if (keyboard.pressedkey(1)!=0) {player.gotoright(); walk=-1;}
	// A walk key held in this frame keeps animation 1 going; otherwise it stops.
	if (walk==0) player.cancelanim(1);
	if (keyboard.pressedkey(2)!=0) player.gotoup();
	if (keyboard.pressedkey(3)!=0) player.gotodown();
	if (keyboard.clickedkey(4)!=0) vars.curx--;
	if (keyboard.clickedkey(5)!=0) vars.curx++;
	if (keyboard.clickedkey(6)!=0) vars.cury--;
	if (keyboard.clickedkey(8)!=0) vars.cury++;
	if (keyboard.clickedkey(7)!=0)
	{
		//chests and furnaces open when the key is let go; a furnace held for a second breaks
		if (b==28|b==102|b==furnace_block) hold=1;
		else if (b!=0) {player.playanim(0); dig();}
		else player.cancelanim(0);
	}
	else if (hold!=0&keyboard.pressedkey(7)!=0)
	{
		// At 20 frames a second, hold passes 20 about a second after the click. Setting hold to 0
		// after digging keeps the release from opening the furnace window.
		hold++;
		if (hold>20&b==furnace_block) {player.playanim(0); dig(); hold=0;}
	}
	else if (hold!=0)
	{
		// The key was let go before a furnace broke, so the block's window opens with its info
		// value.
		hold=0;
		if (b==28|b==102) invui.openchestwindow(Lib_maps.getmapinfo(vars.curx,vars.cury));
		if (b==furnace_block) invui.openfurnacewindow(Lib_maps.getmapinfo(vars.curx,vars.cury));
	}
	else if (keyboard.pressedkey(7)==0) player.cancelanim(0);
	if (keyboard.clickedkey(9)!=0) place();
	// Cycles the hand slot 0, 1 … 8, 0.
	if (keyboard.clickedkey(10)!=0) player.invslot=(player.invslot+1)%9;
	if (keyboard.clickedkey(11)!=0)
	{
		if (vars.gamemode==1) invui.opencreativewindow(); else invui.openplayerinventory();
	}
	// -gamemode is -1 in creative (all bits kept) and 0 in survival (click masked off); ~ flips
	// fly between 0 and -1.
	if ((keyboard.clickedkey(12)&-vars.gamemode)!=0) player.fly=~player.fly;
	if (keyboard.clickedkey(13)!=0) savegame();
}

//the block at the cursor leaves the map and drops as its own item
public static void dig() throws Exception
{
	int b=Lib_maps.getmap(vars.curx,vars.cury);
	// The furnace record goes before the block is cleared.
	if (b==furnace_block) furnace.destroyfurnace(vars.curx,vars.cury);
	drop.create(b,1,vars.curx*16+4,vars.cury*16+4);
	Lib_maps.setmap(0,vars.curx,vars.cury);
	Lib_maps.setmapinfo(0,vars.curx,vars.cury);
}

//the block in the hand slot goes to the cursor
public static void place() throws Exception
{
	int s=player.invslot;
	int it=inv.getitem(s);
	// Places only when the slot holds an item of texture type 0, the cursor cell is empty and the
	// player does not overlap it.
	if (!(inv.isnull(s)==0&items.getitemtextype(it)==0&Lib_maps.getmap(vars.curx,vars.cury)==0&player.coll_xy(vars.curx,vars.cury)==0)) return;
	Lib_maps.setmap(it,vars.curx,vars.cury);
	Lib_maps.setmapinfo(0,vars.curx,vars.cury);
	inv.setsum(inv.getsum(s)-1,s);
	inv.fixnull(s);
	// Chest and furnace records are made after the block is in the map.
	if (it==furnace_block) furnace.createfurnace(vars.curx,vars.cury);
	if (it==28|it==102) chest.create(vars.curx,vars.cury);
}

public static void world(int dt) throws Exception
{
	int px=(player.getx()+4)/16;
	int py=(player.gety()+16)/16;
	// Keeps the cursor within 3 cells of the player: px 40 and curx 45 give 43.
	vars.curx=Math.max(px-3,Math.min(px+3,vars.curx));
	vars.cury=Math.max(py-3,Math.min(py+3,vars.cury));
	drop.calcphy();
	drop.reflux();
	player.getdrop();
	furnace.updatefurnaces();
	// The day wraps every 600000 ms; clock_stage runs 0 to 7, and draw shows day in the first half
	// of the cycle.
	vars.game_time=(vars.game_time+dt)%600000;
	items.clock_stage=vars.game_time/75000;
	vars.bl_ani5_d++;
	// bl_ani5 steps through 0 to 4 once every 4 frames.
	if (vars.bl_ani5_d>3) {vars.bl_ani5_d=0; vars.bl_ani5=(vars.bl_ani5+1)%5;}
	// Timer 0 gives a spawn round every 5 seconds.
	if (utils.gettimer(0)==0) {testspawn.megaspawn(); utils.settimer(5000,0);}
	mobs.update_mobs();
	// In block 50 a particle appears in about one frame of 8.
	if (Lib_maps.getmap(px,player.gety()/16)==50&(RNG.nextInt()&7)==0) particles.create_particle(6,player.getx()+2,player.gety());
	particles.update_particle();
	//a few seconds in a portal take the player to the other world
	if (player.coll_bl(110)==0) vars.portal_time=0;
	else if (vars.portal_time>=0)
	{
		vars.portal_time+=dt;
		// portal_time stays -1 after a jump and resets to 0 only when the player leaves the
		// portal, so standing on in it cannot send the player straight back.
		if (vars.portal_time>3000) {vars.portal_time=-1; portal();}
	}
}

public static void copymap(byte from[][],byte to[][]) throws Exception
{
	int y;
	// Copies a fixed 128x256, so both arrays need at least that size.
	for (y=0;y<128;y++) System.arraycopy(from[y],0,to[y],0,256);
}

public static void portal() throws Exception
{
	// Mobs are cleared both ways, so none carry across worlds.
	mobs.clear_mobs();
	if (vars.pl_world==0)
	{
		copymap(Lib_maps.block_map,over_block);
		copymap(Lib_maps.info_map,over_info);
		System.arraycopy(Lib_maps.back_map,0,over_back,0,256);
		System.arraycopy(Lib_maps.biom_map,0,over_biom,0,256);
		over_x=player.getx();
		over_y=player.gety();
		vars.pl_world=1;
		// Only the overworld is kept; coming back overwrites the nether map.
		worldgen.gennether();
	}
	else
	{
		copymap(over_block,Lib_maps.block_map);
		copymap(over_info,Lib_maps.info_map);
		System.arraycopy(over_back,0,Lib_maps.back_map,0,256);
		System.arraycopy(over_biom,0,Lib_maps.biom_map,0,256);
		player.setx(over_x);
		player.sety(over_y);
		vars.pl_world=0;
	}
}

public static void draw() throws Exception
{
	int w=I.getWidth();
	int h=I.getHeight();
	int bx,by;
	// Centres on the player and clamps to the 4096x2048 map: with w 176, x 100 gives 16 and x 10
	// gives 0.
	vars.camx=Math.max(0,Math.min(256*16-w,player.getx()+4-w/2));
	vars.camy=Math.max(0,Math.min(128*16-h,player.gety()+16-h/2));
	// Nether red; sky colour 0x78aaff in the first half of the day; dark at night.
	if (vars.pl_world==1) G.setColor(80,0,0);
	else if (vars.game_time<300000) G.setColor(120,170,255);
	else G.setColor(0,0,40);
	G.fillRect(0,0,w,h);
	// Both bounds are inclusive, so the partly shown cells at the right and bottom edges are
	// drawn.
	for (bx=vars.camx/16;bx<=(vars.camx+w)/16;bx++)
		for (by=vars.camy/16;by<=(vars.camy+h)/16;by++) func.draw_block(bx,by);
	mobs.draw_mobs(vars.camx,vars.camy);
	drop.draw(vars.camx,vars.camy);
	particles.draw_particle();
	player.draw(vars.camx,vars.camy);
	G.setColor(255,255,255);
	// A width of 15 outlines exactly the 16x16 cursor cell.
	G.drawRect(vars.curx*16-vars.camx,vars.cury*16-vars.camy,15,15);
	invui.drawwindows();
	video.drawvideo();
}

public static String savefile() throws Exception
{
	return "/"+console.sd+"/cavecraft/saves/world.sav";
}

/**
 * Two bytes per cell row by row, then two per column: 2*128*256+512 = 66048 bytes. loadmap reads
 * in the same order.
 */
public static void savemap(byte b[][],byte info[][],byte back[],byte biom[]) throws Exception
{
	int x,y;
	for (y=0;y<128;y++) for (x=0;x<256;x++) {Lib_jsr75i.write_byte(b[y][x]); Lib_jsr75i.write_byte(info[y][x]);}
	for (x=0;x<256;x++) {Lib_jsr75i.write_byte(back[x]); Lib_jsr75i.write_byte(biom[x]);}
}

public static void loadmap(byte b[][],byte info[][],byte back[],byte biom[]) throws Exception
{
	int x,y;
	for (y=0;y<128;y++) for (x=0;x<256;x++) {b[y][x]=(byte)Lib_jsr75i.read_byte(); info[y][x]=(byte)Lib_jsr75i.read_byte();}
	for (x=0;x<256;x++) {back[x]=(byte)Lib_jsr75i.read_byte(); biom[x]=(byte)Lib_jsr75i.read_byte();}
}

/**
 * The order here must match loadgame field by field. Mode -1 opens for writing, 0 for reading.
 */
public static void savegame() throws Exception
{
	int i,a;
	try {
	Lib_jsr75i.open_file(savefile(),-1);
	savemap(Lib_maps.block_map,Lib_maps.info_map,Lib_maps.back_map,Lib_maps.biom_map);
	func.writeint(player.getx());
	func.writeint(player.gety());
	func.writeint(vars.pl_world);
	func.writeint(vars.game_time);
	func.writeint(vars.gamemode);
	inv.savedata();
	drop.savedata();
	chest.savedata();
	// 32 furnaces, each a flag and three slots of item and count.
	for (i=0;i<=31;i++)
	{
		func.writebool(furnace.furnace_b[i]);
		for (a=0;a<=2;a++) {func.writeint(furnace.getfuritem(a,i)); func.writeint(furnace.getfursum(a,i));}
	}
	// The overworld goes in only while in the nether, and loadgame reads it back only when the
	// stored world is 1.
	if (vars.pl_world==1)
	{
		savemap(over_block,over_info,over_back,over_biom);
		func.writeint(over_x);
		func.writeint(over_y);
	}
	}
	finally {Lib_jsr75i.close_file();}
	// Reached only when writing succeeded; an exception still closes the file and then propagates.
	System.out.println("Saved: "+savefile());
}

public static void loadgame() throws Exception
{
	int i,a;
	try {
	Lib_jsr75i.open_file(savefile(),0);
	loadmap(Lib_maps.block_map,Lib_maps.info_map,Lib_maps.back_map,Lib_maps.biom_map);
	player.setx(func.readint());
	player.sety(func.readint());
	vars.pl_world=func.readint();
	vars.game_time=func.readint();
	vars.gamemode=func.readint();
	inv.loaddata();
	drop.loaddata();
	chest.loaddata();
	for (i=0;i<=31;i++)
	{
		furnace.furnace_b[i]=func.readbool();
		for (a=0;a<=2;a++) {furnace.setfuritem(func.readint(),a,i); furnace.setfursum(func.readint(),a,i);}
	}
	if (vars.pl_world==1)
	{
		loadmap(over_block,over_info,over_back,over_biom);
		over_x=func.readint();
		over_y=func.readint();
	}
	}
	finally {Lib_jsr75i.close_file();}
}
}
