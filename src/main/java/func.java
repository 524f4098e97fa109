/*
 * Shared helpers for loading textures, a byte-stream save format and drawing to the screen. ld_tex
 * chooses between the file system and the jar according to vars.tex_pack. The readint/writeint,
 * readbool/writebool and readstr/writestr pairs move values through Lib_jsr75i one byte at a time,
 * and drop uses the int pair for its save data. draw_block draws one map cell at its
 * camera-relative pixel position, with special cases per block id, and drawitem and drawsmallitem
 * draw item icons. Text is drawn glyph by glyph from 128 font images cut out by loaddrawfont, and
 * drawfonttextspec can change colour partway through a string.
 */
import javax.microedition.lcdui.Image;

public class func
{
public static Image ld_tex(String file,String start,String dir) throws Exception
{
// Starts as a 1x1 image, but one of the two branches below always replaces it, since tex_pack is
// either empty or not.
Image img= Image.createImage(1,1);
// With a texture pack set, a file found at start+dir+file is used; otherwise the jar resource with
// the same dir and name is loaded.
if(vars.tex_pack.compareTo("")!=0)
{
if(Lib_jsr75i.file_exists(start+ dir+file)==1)
{
// load from file system
img=Lib_safeload.safely_load_image_fs(start+ dir+file);
}
else
{
// load from built in jar
img=Image.createImage('/'+ dir+file);
}
}
if(vars.tex_pack.compareTo("")==0)
{
// we are using the "normal" graphics mode
img=Image.createImage('/'+ dir+file);
}
return img;
}

public static int readint() throws Exception
{
// Four unsigned bytes, high byte first; e.g. bytes 0,0,1,2 give 258.
return (Lib_jsr75i.read_uns_byte()<<24)
|(Lib_jsr75i.read_uns_byte()<<16)
|(Lib_jsr75i.read_uns_byte()<<8)
|Lib_jsr75i.read_uns_byte();
}

public static void writeint(int var) throws Exception
{
// High byte first, matching readint; e.g. -1 is written as four 0xff bytes.
Lib_jsr75i.write_byte((var>>24)&0xff);
Lib_jsr75i.write_byte((var>>16)&0xff);
Lib_jsr75i.write_byte((var>>8)&0xff);
Lib_jsr75i.write_byte(var&0xff);
}

public static void writebool(int val) throws Exception
{
// True is -1 in memory and byte 1 on disk; any other value is stored as 0.
if(val==-1)
{
Lib_jsr75i.write_byte(1);
}
else
{
Lib_jsr75i.write_byte(0);
}
}

public static int readbool() throws Exception
{
// Any positive byte reads back as -1.
return (Lib_jsr75i.read_byte()>0) ? -1 : 0;
}

public static void writestr(String s) throws Exception
{
int i;
for(i=0;i<=s.length();i++){
Lib_jsr75i.write_byte(S.gc(s,i));
}
}

public static String readstr() throws Exception
{
String s="";
int v=0;
while(true)
{
// Reads signed bytes up to a 0 byte, which ends the string and is not added to it.
v=Lib_jsr75i.read_byte();
if(v==0)
{
break;
}
s=s+(char)v;
}
return s;
}

public static int get_spawn_x() throws Exception
{
// A fixed middle column: 255/2 is 127 by integer division.
return 255 / 2;
}

public static int get_spawn_y() throws Exception
{
int spawn_y = 0;
// Scans down from row 0 to the first nonzero cell in the spawn column and returns the row two
// above it; a column that is 0 through row 127 gives 0.
for (int wy = 0; wy <= 127; wy++) {
if (Lib_maps.getmap(get_spawn_x(), wy) != 0) {
spawn_y = wy - 2;
break;
}
}
return spawn_y;
}

public static void drawsmallitem(int item,int x,int y) throws Exception
{
if(items.getitemtextype(item)==0)
{
// Texture type 0 draws from the 8-pixel block textures and type 1 from the 8-pixel item textures;
// any other type draws nothing.
M.G.drawImage(vars.tex8[Lib_items_store.getblocktex(item)],x,y,20);
}
else if(items.getitemtextype(item)==1)
{
M.G.drawImage(vars.item8[Lib_items_store.getitemtex(item)],x,y,20);
}
}

/*
takes an x and y on the 'blocks thing'

*/
public static void draw_block(int bx,int by) throws Exception
{
// Cells are 16 pixels, placed at block index times 16 minus the camera offset; cases that set a
// clip reset it to the whole screen afterwards so later drawing is not cut off.
if(Lib_maps.getmap(bx,by)==123|Lib_maps.getmap(bx,by)==124)
{
// doors
M.G.setClip(bx*16-vars.camx,by*16-vars.camy,16,16);
// Map info below 9 draws texture 142 pushed down 2 pixels per step inside the clipped cell, e.g.
// info 3 draws it 10 pixels lower; info 9 draws texture 143 in place.
if(Lib_maps.getmapinfo(bx,by)<9)
{
M.G.drawImage(vars.tex[142],bx*16-vars.camx,by*16-vars.camy+(16-Lib_maps.getmapinfo(bx,by)*2),20);
}
else if(Lib_maps.getmapinfo(bx,by)==9)
{
M.G.drawImage(vars.tex[143],bx*16-vars.camx,by*16-vars.camy,20);
}
M.G.setClip(0,0,M.I.getWidth(),M.I.getHeight());
}
else if(Lib_maps.getmap(bx,by)==92|Lib_maps.getmap(bx,by)==93)
{
// ladder, clipped by its neighbours
if(items.getblockset(Lib_maps.getmap(bx-1,by))==0
&items.getblockset(Lib_maps.getmap(bx+1,by))==-1)
{
// Show the left side
M.G.setClip(bx*16-vars.camx,by*16-vars.camy,10,16);
}
else if(items.getblockset(Lib_maps.getmap(bx+1,by))==0
&items.getblockset(Lib_maps.getmap(bx-1,by))==-1)
{
// Show the right side
M.G.setClip(bx*16-vars.camx+6,by*16-vars.camy,10,16);
}
else if(items.getblockset(Lib_maps.getmap(bx+1,by))==-1
&items.getblockset(Lib_maps.getmap(bx-1,by))==-1)
{
// Show the center
M.G.setClip(bx*16-vars.camx+6,by*16-vars.camy,4,16);
}
// The neighbour checks above narrow the drawn strip to 10 or 4 pixels; when none matches, the full
// 16-pixel texture is drawn under the clip already in force.
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))],bx*16-vars.camx,by*16-vars.camy,20);
M.G.setClip(0,0,M.I.getWidth(),M.I.getHeight());
}
else if(Lib_maps.getmap(bx,by)==27)
{
// light source
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))],bx*16-vars.camx,by*16-vars.camy,20);
if(Lib_maps.getmapinfo(bx,by)!=0)
{
// on
if((M.RNG.nextInt()&-1>>>1)%8<(M.RNG.nextInt()&-1>>>1)%6)
{
// blinky
M.G.setColor(255,255,255);
M.G.fillRect(bx*16-vars.camx,by*16-vars.camy,16,16);
}
}
}
else if(Lib_maps.getmap(bx,by)==50)
{
// CHEST
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))+ vars.bl_ani5],bx*16-vars.camx,by*16-vars.camy,20);
}
else if(Lib_maps.getmap(bx,by)==51)
{
// FURNACE
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))+ vars.bl_ani5],bx*16-vars.camx,by*16-vars.camy,20);
}
else if(Lib_maps.getmap(bx,by)==110)
{
// CRAFTING STATION
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))+ vars.bl_ani5],bx*16-vars.camx,by*16-vars.camy,20);
}
else if(Lib_maps.getmap(bx,by)==121)
{
// PLANT
M.G.setClip(bx*16-vars.camx,by*16-vars.camy,Lib_maps.getmapinfo(bx,by),16);
// Map info is the visible width in pixels, so the plant texture is cut off at that width.
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))],bx*16-vars.camx,by*16-vars.camy,20);
M.G.setClip(0,0,M.I.getWidth(),M.I.getHeight());
}
else if(Lib_maps.getmap(bx,by)==122)
{
// CROPS
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))+ Lib_maps.getmapinfo(bx,by)],bx*16-vars.camx,by*16-vars.camy,20);
}
else if(Lib_maps.getmap(bx,by)!=0)
{
// Crops above add map info to the texture index; any other nonzero block uses its plain texture,
// and block 0 draws nothing.
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(Lib_maps.getmap(bx,by))],bx*16-vars.camx,by*16-vars.camy,20);
}
}

public static void drawitem(int item,int sum,int x,int y,int mode) throws Exception
{
if(sum>0)
{
if(items.getitemtextype(item)==0)
{
M.G.drawImage(vars.tex[Lib_items_store.getblocktex(item)],x,y,20);
}
else if(items.getitemtextype(item)==1)
{
M.G.drawImage(vars.item[Lib_items_store.getitemtex(item)],x,y,20);
}
// In world 0 a red line runs from the spawn point's screen position to the icon's centre, clipped
// to the icon's face; in world 1 it runs from a random screen point instead.
if(item==216)
{
M.G.drawImage(items.compas,x,y,20);
M.G.setColor(255,0,0);
M.G.setClip(x+2,y+2,12,10);
if(vars.pl_world==0)
{
M.G.drawLine((get_spawn_x()*16)-vars.camx,(get_spawn_y()*16)-vars.camy,x+8,y+7);
}
else if(vars.pl_world==1)
{
// just point in a random direction
M.G.drawLine((M.RNG.nextInt()&-1>>>1)%M.I.getWidth(),(M.RNG.nextInt()&-1>>>1)%M.I.getHeight(),x+8,y+7);
}
M.G.setClip(0,0,M.I.getWidth(),M.I.getHeight());
}
else if(item==215)
{
M.G.drawImage(items.clock[items.clock_stage],x,y,20);
}
}
// The bar and number are shown only when sum is above 1 and mode is nonzero.
if(sum>1&mode!=0)
{
if(items.getitemindline(item)!=0)
{
// Scales the count against the item maximum onto 16 pixels, multiplying by 10000 before dividing;
// e.g. max 64 and count 32 give 160000/64 = 2500, times 32 = 80000, /10000 = 8 pixels, and 3 or
// fewer pixels turn the bar red.
int sb=10000*16/Lib_items_store.getitemmax(item)*sum/10000;
if(sb<=3)
{
M.G.setColor(255,000,000);
}else{
M.G.setColor(000,255,000);
}
M.G.drawLine(x,y+14,x+sb,y+14);
}
if(items.getitemindnum(item)!=0)
{
drawfonttext("" + sum,x,y+8);
}
}
}

public static void loaddrawfont(String start) throws Exception
{
int i=0;
Image gfx=ld_tex( "default_font.png",start,"");
// Glyph i is the 8x8 cell at x = i*8 of the strip, so all 128 glyphs need a strip 1024 pixels
// wide.
for(i=0;i<=127;i++){
vars.font[i]=Lib_canvas.rotate_image_from_image(gfx,i*8,0,8,8,0);
}
}

public static void drawfonttextspec(String f,int x,int y,int color,int feedor) throws Exception
{
int i=0;
int fo=0;
int fc=0;
for(i=0;i<=f.length()-1;i++){
fc=S.gc(f,i);
// With feedor nonzero, a marker character followed by a code character sets the colour; both are
// skipped, and fo counts them so the glyphs after them close up without a gap.
if(feedor!=0&fc==65447)
{
// what colour?
i++;
if(i<=f.length()-2)
{
fc=S.gc(f,i+1);
// decide what colour
if(S.gc(f.toUpperCase(),i)==48)
{
color=-16777216;
}
else if(S.gc(f.toUpperCase(),i)==49)
{
color=-16777046;
}
else if(S.gc(f.toUpperCase(),i)==50)
{
color=-16733696;
}
else if(S.gc(f.toUpperCase(),i)==51)
{
color=-16733526;
}
else if(S.gc(f.toUpperCase(),i)==52)
{
color=-5636096;
}
else if(S.gc(f.toUpperCase(),i)==53)
{
color=-5635926;
}
else if(S.gc(f.toUpperCase(),i)==54)
{
color=-5614336;
}
else if(S.gc(f.toUpperCase(),i)==55)
{
color=-5592406;
}
else if(S.gc(f.toUpperCase(),i)==56)
{
color=-11184811;
}
else if(S.gc(f.toUpperCase(),i)==57)
{
color=-11184641;
}
else if(S.gc(f.toUpperCase(),i)==65)
{
color=-11141291;
}
else if(S.gc(f.toUpperCase(),i)==66)
{
color=-11141121;
}
else if(S.gc(f.toUpperCase(),i)==67)
{
color=-43691;
}
else if(S.gc(f.toUpperCase(),i)==68)
{
color=-43521;
}
else if(S.gc(f.toUpperCase(),i)==69)
{
color=-171;
}
else if(S.gc(f.toUpperCase(),i)==70)
{
color=-1;
}
else
{
// With an unknown code, i and fo end up where they began, so the marker itself is drawn here and
// the code character is drawn next as ordinary text.
i-=2;
fc=S.gc(f,i+1);
fo-=2;
}
i++;
fo+=2;
}
}
// Characters beyond the 128 glyphs are drawn as glyph 63.
if(fc>127)
{
fc=63;
}
// A colour of -1 draws the glyph as loaded; any other colour passes it through replaceimgcolor
// first.
if(color==-1)
{
M.G.drawImage(vars.font[fc],x+(i-fo)*8,y,20);
}
else
{
// do a color swap
M.G.drawImage(Lib_imgcolor.replaceimgcolor(vars.font[fc],-1,color),x+(i-fo)*8,y,20);
}
}
}

public static void drawfonttext(String f,int x,int y) throws Exception
{
// Starts in colour -1 with colour codes enabled.
drawfonttextspec(f,x,y,-1,-1);
}

}
