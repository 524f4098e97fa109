/*
 * Static window layer for item-slot screens: each open method pushes a cellui layer, sets a window
 * type (1 inventory, 2 stack split, 3 creative, 4 chest, 5 fast craft, 6 furnace), loads that
 * window's GUI texture only when cellui.findcurrentwindowstype() returns 0, and registers slot
 * cells with pixel offsets inside the window. drawwindows walks every layer from the bottom up,
 * centres each background on screen and then draws that layer's cells and cursors. windowkeyhanler
 * routes key codes by the top layer's type to cursor moves, scroll helpers, the select/split/drop
 * handlers and the close methods. Each close method swaps the shared static images back to 1x1
 * placeholders under the same type check and then pops the layer.
 */
import javax.microedition.lcdui.Image;

public class invui
{
 /**
  * The window images start as 1x1 placeholders so that drawing or measuring them never meets null;
  * the open methods replace them and the close methods restore a 1x1 image.
  */
 public static Image invwindowimg=Image.createImage(1,1);
 public static Image divwindowimg=Image.createImage(1,1);
 public static Image divscrollimg=Image.createImage(1,1);
 public static Image crwindowimg=Image.createImage(1,1);
 public static Image crscrollimg=Image.createImage(1,1);
 public static Image chestwindowimg=Image.createImage(1,1);
 public static Image fcwindowimg=Image.createImage(1,1);
 public static Image fcscrollimg=Image.createImage(1,1);
 public static Image fccancraftimg=Image.createImage(1,1);
 public static Image furwindowimg=Image.createImage(1,1);
 public static Image furfireimg=Image.createImage(1,1);
 public static Image furprogressimg=Image.createImage(1,1);
 //map position c of max onto a bar of length i minus the slider size
 public static int calcscrollbar(int i,int width,int max,int c) throws Exception
 {
  int I=0;
  // Scaling by 100000 keeps the fraction that plain (i-width)/max would lose; c or max of 0 gives
  // 0, and c equal to max gives exactly i-width, with no rounding loss at the end.
  I=((c==0)|(max==0))?0:(c!=max)?(((i-width)*100000)/max*c)/100000:i-width;
  return(I);
 }

 public static void openfurnacewindow(int index) throws Exception
 {
  int x=0;
  int y=0;
  int cellid=0;
  // The layer is pushed before the type and the window info are set, so that both apply to the new
  // furnace layer and not to the window under it.
  cellui.newlayer();
  cellui.setwindowtype(6);
  cellui.setcuractive(-1,0);
  cellui.setwindowinfo(index,2);
  if(cellui.findcurrentwindowstype()==0)
  {
   furwindowimg=func.ld_tex("furnace.png","/"+console.sd+"/cavecraft/texturepacks/"+vars.tex_pack+'/',"gui/");
   // The fire (0,166, 14x14) and the progress arrow (14,166, 24x17) are cut from the full sheet
   // first; cropping the sheet to the 176x166 background before this would drop those regions.
   furfireimg=Lib_canvas.rotate_image_from_image(furwindowimg,0,166,14,14,0);
   furprogressimg=Lib_canvas.rotate_image_from_image(furwindowimg,14,166,24,17,0);
   furwindowimg=Lib_canvas.rotate_image_from_image(furwindowimg,0,0,176,166,0);
  }
  // y is still 0 here, so this is the top row of 9 cells, ids 0–8; the three rows below take ids
  // 9–35 and sit 4 px lower to leave a gap.
  for(x=0;x<=8;x++)
  {
   cellui.initcell(1,cellid,0,-1,8+x*18,8+y*18,-1);  //initialize item slots
   cellid++;
  }
  for(y=1;y<=3;y++)
  {
   for(x=0;x<=8;x++)
   {
    cellui.initcell(1,cellid,0,-1,8+x*18,8+y*18+4,-1);  //initialize item slots
    cellid++;
   }
  }
  // Three kind-5 cells, source slots 0, 1 and 2 of this furnace index, are placed at their fixed
  // positions in the furnace texture.
  cellui.initcell(5,0,0,index,56,97,-1);  //initialize furnace slots
  cellui.initcell(5,1,0,index,56,133,-1);  //initialize furnace slots
  cellui.initcell(5,2,0,index,116,115,-1);  //initialize furnace slots
 }

 public static void drawfurnacewindow(int bx,int by) throws Exception
 {
  int burnlen=0;
  int fueltime=0;
  int progtime=0;
  int index=0;
  // The furnace index was stored in window info slot 2 by openfurnacewindow.
  index=cellui.getwindowinfo(2);
  M.G.drawImage(furwindowimg,bx,by,M.G.TOP|M.G.LEFT);
  fueltime=furnace.gettime();
  if(furnace.furnaceburn(index)!=0)
  {
   // Remaining fuel time is scaled onto 14 px; for example a fuel time of 200 with 100 left gives
   // (14*100000/200)*100/100000=7.
   burnlen=calcscrollbar(14,0,furnace.fueltime(index),furnace.endfueltime(index)-fueltime);
   System.out.println("i: "+burnlen+"; time: "+fueltime+"; fueltime:"+furnace.fueltime(index)+"; c: "+(furnace.endfueltime(index)-fueltime));
   // The clip exposes only the bottom burnlen rows of the 14 px flame area ending at by+130, so
   // the flame shrinks downward as the fuel runs out.
   M.G.setClip(bx+56,by+130-burnlen,18,burnlen);  //draw fire
   M.G.drawImage(furfireimg,bx+56,by+116,M.G.TOP|M.G.LEFT);
   if(furnace.itemburn(index)!=0)
   {
    // progtime is the remaining time on a 24 px scale, so the clip width 24-progtime makes the
    // arrow grow from left to right as the item nears done.
    progtime=calcscrollbar(24,0,furnace.progtime(index),furnace.endprogtime(index)-fueltime);
    M.G.setClip(bx+79,by+114,24-progtime,17);
    M.G.drawImage(furprogressimg,bx+79,by+114,M.G.TOP|M.G.LEFT);
   }
   // The clip is restored to the whole screen, because the cells and cursors are drawn after this
   // and would otherwise be cut to the last clip.
   M.G.setClip(0,0,M.I.getWidth(),M.I.getHeight());
  }
 }

 public static void closefurnacewindow() throws Exception
 {
  Image clearimg=Image.createImage(1,1);
  // The same type check as on opening decides whether the shared images are released, and it runs
  // before dellayer removes this window's layer.
  if(cellui.findcurrentwindowstype()==0)
  {
   furwindowimg=clearimg;
   furfireimg=clearimg;
   furprogressimg=clearimg;
  }
  cellui.dellayer();
 }

 public static void openfastcraftwindow(int index) throws Exception
 {
  int x=0;
  int y=0;
  int cellid=0;
  cellui.newlayer();
  cellui.setwindowtype(5);
  cellui.setcuractive(-1,0);
  // Window info slot 0 holds the value passed in, which drawfastcraftwindow and the craft key
  // later pass on to craft as the second argument.
  cellui.setwindowinfo(index,0);
  if(cellui.findcurrentwindowstype()==0)
  {
   fcwindowimg=func.ld_tex("fastcraft.png","/"+console.sd+"/cavecraft/texturepacks/"+vars.tex_pack+'/',"gui/");
   fcscrollimg=Lib_canvas.rotate_image_from_image(fcwindowimg,0,126,12,15,0);
   fccancraftimg=Lib_canvas.rotate_image_from_image(fcwindowimg,12,126,20,18,0);
   fcwindowimg=Lib_canvas.rotate_image_from_image(fcwindowimg,0,0,176,126,0);
  }
  // 3 rows of 8 kind-4 cells, ids 0–23; each cell id plus scroll offset 0 picks the recipe it
  // stands for.
  for(y=0;y<=2;y++)
  {
   for(x=0;x<=7;x++)
   {
    cellui.initcell(4,cellid,0,-1,8+x*18,66+y*18,0);  //initialize item slots
    cellid++;
   }
  }
 }

 public static void drawfastcraftwindow(int bx,int by) throws Exception
 {
  int i=0;
  int y=0;
  int x=0;
  int itemid=0;
  int id=0;
  int scrollc=0;
  id=cellui.getwindowinfo(0);
  // Recipe number = id of the cell under the active cursor + scroll offset 0; for example cell 5
  // with offset 16 gives 21.
  itemid=(cellui.getcellid(cellui.getcurindex(cellui.getcur()))+cellui.getoffset(0));  //calculate itemid
  M.G.drawImage(fcwindowimg,bx,by,M.G.TOP|M.G.LEFT);
  if(craft.cancreatecraft(itemid,id)!=0)
  {
   M.G.drawImage(fccancraftimg,bx+87,by+26,M.G.TOP|M.G.LEFT);
  }
  // Draws the recipe's four inputs as a 2x2 grid, with i running from 0 to 3 in row order.
  for(y=0;y<=1;y++)
  {
   for(x=0;x<=1;x++)
   {
    func.drawitem(Lib_items_store.getcraftinitem(itemid,i),Lib_items_store.getcraftinsum(itemid,i),bx+52+x*18,by+17+y*18,-1);
    i++;
   }
  }
  func.drawitem(Lib_items_store.getcraftoutitem(itemid),Lib_items_store.getcraftoutsum(itemid),bx+108,by+27,-1);
  // The thumb moves 52 px minus its height across offsets 0–232; with the 15 px tall crop, offset
  // 232 puts it 37 px down.
  scrollc=calcscrollbar(52,fcscrollimg.getHeight(),232,cellui.getoffset(0));
  M.G.drawImage(fcscrollimg,bx+156,by+66+scrollc,M.G.TOP|M.G.LEFT);
 }

 public static void closefastcraftwindow() throws Exception
 {
  Image clearimg=Image.createImage(1,1);
  if(cellui.findcurrentwindowstype()==0)
  {
   fcwindowimg=clearimg;
   fcscrollimg=clearimg;
   fccancraftimg=clearimg;
  }
  cellui.dellayer();
 }

 public static void findfastcraftud(int direction) throws Exception
 {
  int curindex=0;
  int offset=0;
  // The cursor index is saved so that after the shift the code can tell whether the cursor
  // actually moved.
  curindex=cellui.getcurindex(cellui.getcur());
  offset=cellui.getoffset(0);
  if(direction<0){cellui.shiftcurrentcur(0);}  //shift cursor up
  if(direction>0){cellui.shiftcurrentcur(1);}  //shift cursor down
  // An unchanged index means the cursor was already at the top or bottom edge, so the list scrolls
  // one row (8 cells) instead; for example offset 224 moving down becomes 232 and stays at 232.
  if(curindex==cellui.getcurindex(cellui.getcur()))  //check current cursor index change flag
  {
   if(direction<0)  //shift cursor up
   {
    offset-=8;
    offset=(offset<0)?0:offset;
   }
   else if(direction>0)  //shift cursor down
   {
    offset+=8;
    offset=(offset>232)?232:offset;
   }
  }
  // The offset is written back even when it is unchanged.
  cellui.setoffset(offset,0);
 }

 public static void openchestwindow(int index) throws Exception
 {
  int x=0;
  int y=0;
  int cellid=0;
  int srcindex=0;
  cellui.newlayer();
  cellui.setwindowtype(4);
  cellui.setcuractive(-1,0);
  if(cellui.findcurrentwindowstype()==0)
  {
   chestwindowimg=func.ld_tex("container.png","/"+console.sd+"/cavecraft/texturepacks/"+vars.tex_pack+'/',"gui/");
  }
  for(x=0;x<=8;x++)
  {
   cellui.initcell(1,cellid,0,-1,8+x*18,8+y*18,-1);  //initialize item slots
   cellid++;
  }
  for(y=1;y<=3;y++)
  {
   for(x=0;x<=8;x++)
   {
    cellui.initcell(1,cellid,0,-1,8+x*18,8+y*18+4,-1);  //initialize item slots
    cellid++;
   }
  }
  // y is reset here after the loop above left it at 4; 27 kind-3 cells map source slots 0–26 of
  // this chest index, in 3 rows of 9 starting 88 px down.
  for(y=0;y<=2;y++)
  {
   for(x=0;x<=8;x++)
   {
    cellui.initcell(3,srcindex,0,index,8+x*18,88+y*18,-1);  //initialize additional slots
    srcindex++;
   }
  }
 }

 public static void closechestwindow() throws Exception
 {
  Image clearimg=Image.createImage(1,1);
  if(cellui.findcurrentwindowstype()==0)
  {
   chestwindowimg=clearimg;
  }
  cellui.dellayer();
 }

 public static void opencreativewindow() throws Exception
 {
  int x=0;
  int y=0;
  int cellid=0;
  int itemid=0;
  cellui.newlayer();
  cellui.setwindowtype(3);
  cellui.setcuractive(-1,0);
  if(cellui.findcurrentwindowstype()==0)
  {
   crwindowimg=func.ld_tex("creative.png","/"+console.sd+"/cavecraft/texturepacks/"+vars.tex_pack+'/',"gui/");
   // The 12x15 scroll thumb at (0,108) is cut before the sheet is cropped to its 176x108
   // background.
   crscrollimg=Lib_canvas.rotate_image_from_image(crwindowimg,0,108,12,15,0);
   crwindowimg=Lib_canvas.rotate_image_from_image(crwindowimg,0,0,176,108,0);
  }
  for(x=0;x<=8;x++)
  {
   cellui.initcell(1,cellid,0,-1,8+x*18,8+y*18,-1);  //initialize item slots
   cellid++;
  }
  // 4 rows of 8 kind-2 cells with ids 0–31 make up the creative item grid; the scroll offset for
  // it is kept in offset slot 1.
  for(y=0;y<=3;y++)
  {
   for(x=0;x<=7;x++)
   {
    cellui.initcell(2,itemid,1,-1,8+x*18,30+y*18,0);  //initialize item slots
    itemid++;
   }
  }
 }

 public static void drawcreativewindow(int bx,int by) throws Exception
 {
  int i=0;
  int scrollpos=0;
  M.G.drawImage(crwindowimg,bx,by,M.G.TOP|M.G.LEFT);
  scrollpos=cellui.getoffset(1);
  // The thumb spans 70 px minus its height across offsets 0–248; for example offset 124 with a 15
  // px thumb gives (55*100000/248)*124/100000=27.
  i=calcscrollbar(70,crscrollimg.getHeight(),248,scrollpos);
  M.G.drawImage(crscrollimg,bx+156,by+30+i,M.G.TOP|M.G.LEFT);
 }

 /**
  * Works the same way as findfastcraftud but uses offset slot 1 and an upper limit of 248.
  */
 public static void findceativeud(int direction) throws Exception
 {
  int curindex=0;
  int offset=0;
  curindex=cellui.getcurindex(cellui.getcur());
  offset=cellui.getoffset(1);
  if(direction<0){cellui.shiftcurrentcur(0);}  //shift cursor up
  if(direction>0){cellui.shiftcurrentcur(1);}  //shift cursor down
  if(curindex==cellui.getcurindex(cellui.getcur()))  //check current cursor index change flag
  {
   if(direction<0)  //shift cursor up
   {
    offset-=8;
    offset=(offset<0)?0:offset;
   }
   else if(direction>0)  //shift cursor down
   {
    offset+=8;
    offset=(offset>248)?248:offset;
   }
  }
  cellui.setoffset(offset,1);
 }

 public static void closecreativewindow() throws Exception
 {
  Image clearimg=Image.createImage(1,1);
  if(cellui.findcurrentwindowstype()==0)
  {
   crwindowimg=clearimg;
   crscrollimg=clearimg;
  }
  cellui.dellayer();
 }

 public static void opendivwindow() throws Exception
 {
  int item=0;
  int sum=0;
  System.out.println("Open Div Window");
  // The item and count are read from the cell under the active cursor before the new layer is
  // pushed.
  item=cellui.getitem(cellui.getcurindex(cellui.getcur()));
  sum=cellui.getsum(cellui.getcurindex(cellui.getcur()));
  cellui.newlayer();
  cellui.setwindowtype(2);
  if(cellui.findcurrentwindowstype()==0)
  {
   divwindowimg=func.ld_tex("partition.png","/"+console.sd+"/cavecraft/texturepacks/"+vars.tex_pack+'/',"gui/");
   divscrollimg=Lib_canvas.rotate_image_from_image(divwindowimg,0,50,15,12,0);
   divwindowimg=Lib_canvas.rotate_image_from_image(divwindowimg,0,0,88,50,0);
  }
  // Window info for the split layer: slot 0 is the item, slot 1 the full count, and slot 2 the
  // amount to split off, which divscroll adjusts.
  cellui.setwindowinfo(item,0);  //set item id
  cellui.setwindowinfo(sum,1);  //set item quantity
 }

 public static void divscroll(int i) throws Exception
 {
  int max=0;
  int offset=0;
  max=cellui.getwindowinfo(1);
  // The split amount is clamped to 0..full count; for example a count of 10 at 10 with +1 gives
  // 11, clamped back to 10.
  offset=cellui.getwindowinfo(2)+i;
  offset=(offset<0)?0:offset;
  offset=(offset>max)?max:offset;
  cellui.setwindowinfo(offset,2);
 }

 public static void drawdivwindow(int bx,int by) throws Exception
 {
  int scrollpos=0;
  int item=0;
  int sum=0;
  int offset=0;
  M.G.drawImage(divwindowimg,bx,by,M.G.TOP|M.G.LEFT);
  item=cellui.getwindowinfo(0);
  sum=cellui.getwindowinfo(1);
  offset=cellui.getwindowinfo(2);
  // The left slot shows what stays (sum-offset) and the right slot shows what splits off; for sum
  // 10 and offset 5 the 15 px-wide thumb sits at 57*100000/10*5/100000=28.
  func.drawitem(item,(sum-offset),bx+8,by+8,-1);
  func.drawitem(item,offset,bx+64,by+8,-1);
  scrollpos=calcscrollbar(72,divscrollimg.getWidth(),sum,offset);
  M.G.drawImage(divscrollimg,bx+8+scrollpos,by+30,M.G.TOP|M.G.LEFT);
 }

 public static void closedivwindow(int reset) throws Exception
 {
  Image clearimg=Image.createImage(1,1);
  int offset=0;
  System.out.println("Close Div Window");
  // The split amount must be read before dellayer, because after it the window info calls act on
  // the layer underneath.
  offset=cellui.getwindowinfo(2);
  if(cellui.findcurrentwindowstype()==0)
  {
   divwindowimg=clearimg;
   divscrollimg=clearimg;
  }
  cellui.dellayer();  //close the window
  // The split amount is stored in window info slot 1 of the window below, where handlerselect2div
  // reads it as the count to move.
  cellui.setwindowinfo(offset,1);
  // Confirm passes -1: the right cursor becomes active at the left cursor's cell, and cursor mode
  // 2 makes the next select run handlerselect2div; cancel passes 0 and skips this.
  if(reset!=0)  //check reset cursor flag
  {
   cellui.setcur(1);
   cellui.setcuractive(-1,1);
   cellui.setcurindex(cellui.getcurindex(0),1);
   cellui.setwindowinfo(2,0);  //update cursor mode
  }
 }

 //to open player inventory
 public static void openplayerinventory() throws Exception
 {
  int x=0;
  int y=0;
  int cellid=0;
  cellui.newlayer();  //open the window
  cellui.setwindowtype(1);  //set win type
  cellui.setcuractive(-1,0);  //reset cursor mode
  if(cellui.findcurrentwindowstype()==0)  //check window gfx loading flag
  {
   invwindowimg=func.ld_tex("inventory.png","/"+console.sd+"/cavecraft/texturepacks/"+vars.tex_pack+'/',"gui/");
  }
  for(x=0;x<=8;x++)
  {
   cellui.initcell(1,cellid,0,-1,8+x*18,8+y*18,-1);  //initialize item slots
   cellid++;
  }
  for(y=1;y<=3;y++)
  {
   for(x=0;x<=8;x++)
   {
    cellui.initcell(1,cellid,0,-1,8+x*18,8+y*18+4,-1);  //initialize item slots
    cellid++;
   }
  }
 }

 public static void closeplayerinventory() throws Exception
 {
  Image clearimg=Image.createImage(1,1);
  System.out.println("Close Player Inventory");
  if(cellui.findcurrentwindowstype()==0)
  {
   invwindowimg=clearimg;
  }
  cellui.dellayer();
 }

 public static void drawwindows() throws Exception
 {
  int lx=0;
  int ly=0;
  int i=0;
  int lc=0;
  int wintype=0;
  lc=cellui.celllayer();
  // The loop includes lc, so every stacked layer is drawn bottom to top; setcelllayer(i) makes the
  // type and window info reads below act on layer i, and the last pass leaves layer lc selected.
  for(i=0;lc>=i;i++)
  {
   cellui.setcelllayer(i);
   wintype=cellui.getwindowtype();
   if(wintype==1)
   {
    // The window is centred on screen; for example a 240 px wide screen and a 176 px image give
    // lx=32.
    lx=(M.I.getWidth()/2)-(invwindowimg.getWidth()/2);
    ly=(M.I.getHeight()/2)-(invwindowimg.getHeight()/2);
    M.G.drawImage(invwindowimg,lx,ly,M.G.TOP|M.G.LEFT);
   }
   else if(wintype==2)
   {
    lx=(M.I.getWidth()/2)-(divwindowimg.getWidth()/2);
    ly=(M.I.getHeight()/2)-(divwindowimg.getHeight()/2);
    drawdivwindow(lx,ly);
   }
   else if(wintype==3)
   {
    lx=(M.I.getWidth()/2)-(crwindowimg.getWidth()/2);
    ly=(M.I.getHeight()/2)-(crwindowimg.getHeight()/2);
    drawcreativewindow(lx,ly);
   }
   else if(wintype==4)
   {
    lx=(M.I.getWidth()/2)-(chestwindowimg.getWidth()/2);
    ly=(M.I.getHeight()/2)-(chestwindowimg.getHeight()/2);
    M.G.drawImage(chestwindowimg,lx,ly,M.G.TOP|M.G.LEFT);
   }
   else if(wintype==5)
   {
    lx=(M.I.getWidth()/2)-(fcwindowimg.getWidth()/2);
    ly=(M.I.getHeight()/2)-(fcwindowimg.getHeight()/2);
    drawfastcraftwindow(lx,ly);
   }
   else if(wintype==6)
   {
    lx=(M.I.getWidth()/2)-(furwindowimg.getWidth()/2);
    ly=(M.I.getHeight()/2)-(furwindowimg.getHeight()/2);
    drawfurnacewindow(lx,ly);
   }
   // For any type outside 1–6, lx and ly keep the values from the previous layer (0 on the first
   // pass).
   cellui.drawcelllayer(i,lx,ly);
   cellui.drawcursors(i,lx,ly);
  }
 }

 public static void opswapitems(int srcindex,int dstindex) throws Exception
 {
  int itemdst=0;
  int sumdst=0;
  // The source cell's contents are saved first so they survive being overwritten by the
  // destination's.
  itemdst=cellui.getitem(srcindex);  //get item id
  sumdst=cellui.getsum(srcindex);  //get item quantity
  cellui.setitem(cellui.getitem(dstindex),srcindex);  //set item id
  cellui.setsum(cellui.getsum(dstindex),srcindex);  //set item quantity
  cellui.setitem(itemdst,dstindex);  //set item id
  cellui.setsum(sumdst,dstindex);  //set item quantity
 }

 public static int opadditems(int srcindex,int dstindex) throws Exception
 {
  int srcitem=0;
  int dstitem=0;
  int srcsum=0;
  int dstsum=0;
  int state=0;
  srcitem=cellui.getitem(srcindex);
  srcsum=cellui.getsum(srcindex);
  dstitem=cellui.getitem(dstindex);
  dstsum=cellui.getsum(dstindex);
  // -1 means no merge happened, and select then swaps the cells; 0 means the stacks were merged.
  state=-1;
  // A merge needs the same item in two different cells and a destination below its stack limit.
  if((srcitem==dstitem)&(srcindex!=dstindex))
  {
   if(dstsum<Lib_items_store.getitemmax(dstitem))
   {
    dstsum+=srcsum;
    srcsum=0;
    // Any overflow goes back to the source; for example with a limit of 64, 60+10 gives 70, so the
    // destination keeps 64 and the source 6, while 60+3 leaves the source at 0 and its item
    // cleared to 0.
    if(dstsum>Lib_items_store.getitemmax(dstitem))
    {
     srcsum=dstsum-Lib_items_store.getitemmax(dstitem);
     dstsum-=srcsum;
    }
    if(srcsum<=0)
    {
     srcitem=0;
    }
    state=0;
   }
  }
  // All four values are written back even when nothing merged, in which case they are unchanged.
  cellui.setitem(srcitem,srcindex);
  cellui.setsum(srcsum,srcindex);
  cellui.setitem(dstitem,dstindex);
  cellui.setsum(dstsum,dstindex);
  return(state);
 }

 public static void setactivecursor(int cur) throws Exception
 {
  int ncur=0;
  // ncur is the other cursor: 0 becomes 1, and any other value becomes 0.
  ncur=(cur==0)?1:0;
  cellui.setcur(cur);
  cellui.setcuractive(-1,cur);
  // The newly active cursor starts on the other cursor's cell, so a pick begins where the first
  // cursor was.
  cellui.setcurindex(cellui.getcurindex(ncur),cur);
 }

 public static void decitem(int index) throws Exception
 {
  cellui.setsum((cellui.getsum(index)-1),index);
  // fixnullcell runs after the count drops, as it does after the source cell is reduced in
  // handlerselect2div.
  cellui.fixnullcell(index);
 }

 public static void handlerselect2div() throws Exception
 {
  int i=0;
  int c=0;
  int itemid=0;
  int sum=0;
  i=cellui.getcurindex(0);
  c=cellui.getcurindex(1);
  // A split lands only in an empty target cell; for example a source of 10 with a split of 4
  // leaves 4 in the target and 6 in the source.
  if(cellui.getitem(c)==0)
  {
   itemid=cellui.getitem(i);
   cellui.setitem(itemid,c);
   // The amount comes from window info slot 1, which closedivwindow set from the split window's
   // chosen amount.
   sum=cellui.getwindowinfo(1);
   cellui.setsum(sum,c);
   sum=cellui.getsum(i)-cellui.getsum(c);
   cellui.setsum(sum,i);
   cellui.fixnullcell(i);
  }
 }

 public static void select() throws Exception
 {
  int wintype=0;
  // Slot 0 here holds the cursor mode: 0 picks a source cell, 1 drops onto a target by merging or
  // swapping, and 2 finishes a stack split.
  wintype=cellui.getwindowinfo(0);
  if(wintype==0)
  {
   setactivecursor(1);  //switch to right cursor
   cellui.setwindowinfo(1,0);  //update cursor mode
  }
  else if(wintype==1)
  {
   // A failed merge (-1) falls back to swapping the two cells.
   if(opadditems(cellui.getcurindex(0),cellui.getcurindex(1))!=0)  //check items comparsion result flag
   {
    opswapitems(cellui.getcurindex(0),cellui.getcurindex(1));  //replace the items at the lattice each other
   }
   setactivecursor(0);  //switch to left cursor
   cellui.setcuractive(0,1);  //deactivate right cursor
   cellui.setwindowinfo(0,0);  //update cursor mode
  }
  else if(wintype==2)
  {
   handlerselect2div();
   setactivecursor(0);  //switch to left cursor
   cellui.setcuractive(0,1);  //deactivate right cursor
   cellui.setwindowinfo(0,0);  //update cursor mode
  }
 }

 public static int candivitem() throws Exception
 {
  int i=0;
  // Returns -1 only when the item under the cursor can be divided, the left cursor is the active
  // one and the cell holds more than 0.
  if(items.getitemdiv(cellui.getitem(cellui.getcurindex(cellui.getcur())))!=0)
  {
   if((cellui.getcur()==0)&(cellui.getsum(cellui.getcurindex(cellui.getcur()))>0))
   {
    i=-1;
   }
  }
  return(i);
 }

 public static void stdcellkeyhandler() throws Exception
 {
  // A click on key 24 starts timer 1 at 1000. If the key is still held when the timer reads 0,
  // this is a long press and opens the split window when allowed. A release while the timer is
  // above 0 is a short press and runs select.
  if(keyboard.clickedkey(24)!=0)
  {
   utils.settimer(1000,1);
  }
  if(keyboard.pressedkey(24)!=0)
  {
   if(utils.gettimer(1)==0)
   {
    if(candivitem()!=0)
    {
     opendivwindow();
    }
    utils.resettimer(1);
   }
  }
  else if(utils.gettimer(1)>0)
  {
   select();
   utils.resettimer(1);
  }
 }

 public static void keydrop() throws Exception
 {
  int index=0;
  int item=0;
  // The index and item are read once at the start, so both drop branches act on the cell that was
  // under the cursor at that moment.
  index=cellui.getcurindex(cellui.getcur());
  item=cellui.getitem(index);
  // Same timing pattern as the select key, on timer 2: a long hold drops the whole stack and
  // empties the cell, and a short press drops one unit when the item can be divided.
  if(keyboard.clickedkey(26)!=0)
  {
   utils.settimer(1000,2);
  }
  if(keyboard.pressedkey(26)!=0)
  {
   if(utils.gettimer(2)==0)
   {
    player.dropitem(item,cellui.getsum(index));
    cellui.setitem(0,index);
    cellui.setsum(0,index);
    utils.resettimer(2);
   }
  }
  else if(utils.gettimer(2)>0)
  {
   if(items.getitemdiv(item)!=0)
   {
    player.dropitem(item,1);
    decitem(index);
   }
   utils.resettimer(2);
  }
 }

 public static int windowkeyhanler() throws Exception
 {
  int r=0;
  int wintype=0;
  int infoid=0;
  // Returns -1 when the top layer's type is none of 1–6; otherwise it handles keys 20–23 (up,
  // down, left, right), 24 (select), 25 (switch between inventory and fast craft) and 27 (close).
  wintype=cellui.getwindowtype();
  if(wintype==1)
  {
   if(keyboard.clickedkey(20)!=0)
   {
    cellui.shiftcurrentcur(0);  //shift cursor up
   }
   if(keyboard.clickedkey(21)!=0)
   {
    cellui.shiftcurrentcur(1);  //shift cursor down
   }
   if(keyboard.clickedkey(22)!=0)
   {
    cellui.shiftcurrentcur(2);  //shift cursor left
   }
   if(keyboard.clickedkey(23)!=0)
   {
    cellui.shiftcurrentcur(3);  //shift cursor right
   }
   stdcellkeyhandler();
   keydrop();
   if(keyboard.clickedkey(27)!=0)
   {
    closeplayerinventory();
   }
   if(keyboard.clickedkey(25)!=0)
   {
    // The inventory is closed before fast craft opens, so the new layer replaces the old one
    // instead of stacking on top of it.
    closeplayerinventory();
    openfastcraftwindow(0);
   }
  }
  else if(wintype==2)
  {
   if(keyboard.clickedkey(22)!=0)
   {
    divscroll(-1);
   }
   if(keyboard.clickedkey(23)!=0)
   {
    divscroll(1);
   }
   if(keyboard.clickedkey(24)!=0)
   {
    // Key 24 confirms the split by passing -1; key 27 below cancels it by passing 0.
    closedivwindow(-1);
   }
   if(keyboard.clickedkey(27)!=0)
   {
    closedivwindow(0);
   }
  }
  else if(wintype==3)
  {
   if(keyboard.clickedkey(20)!=0)
   {
    // Up and down here scroll the item grid once the cursor reaches an edge, and left and right
    // move the cursor only.
    findceativeud(-1);
   }
   if(keyboard.clickedkey(21)!=0)
   {
    findceativeud(1);
   }
   if(keyboard.clickedkey(22)!=0)
   {
    cellui.shiftcurrentcur(2);
   }
   if(keyboard.clickedkey(23)!=0)
   {
    cellui.shiftcurrentcur(3);
   }
   stdcellkeyhandler();
   keydrop();
   if(keyboard.clickedkey(27)!=0)
   {
    closecreativewindow();
   }
  }
  else if(wintype==4)
  {
   if(keyboard.clickedkey(20)!=0)
   {
    cellui.shiftcurrentcur(0);  //shift cursor up
   }
   if(keyboard.clickedkey(21)!=0)
   {
    cellui.shiftcurrentcur(1);  //shift cursor down
   }
   if(keyboard.clickedkey(22)!=0)
   {
    cellui.shiftcurrentcur(2);  //shift cursor left
   }
   if(keyboard.clickedkey(23)!=0)
   {
    cellui.shiftcurrentcur(3);  //shift cursor right
   }
   stdcellkeyhandler();
   keydrop();
   if(keyboard.clickedkey(27)!=0)
   {
    closechestwindow();
   }
  }
  else if(wintype==5)
  {
   if(keyboard.clickedkey(20)!=0)
   {
    findfastcraftud(-1);
   }
   if(keyboard.clickedkey(21)!=0)
   {
    findfastcraftud(1);
   }
   if(keyboard.clickedkey(22)!=0)
   {
    cellui.shiftcurrentcur(2);
   }
   if(keyboard.clickedkey(23)!=0)
   {
    cellui.shiftcurrentcur(3);
   }
   if(keyboard.clickedkey(24)!=0)
   {
    infoid=cellui.getwindowinfo(0);
    // Crafts the recipe under the cursor (cell id + offset 0), using the value stored in window
    // info slot 0 when the window was opened.
    craft.createcraft(cellui.getcellid(cellui.getcurindex(cellui.getcur()))+cellui.getoffset(0),infoid);
   }
   if(keyboard.clickedkey(25)!=0)
   {
    closefastcraftwindow();
    openplayerinventory();
   }
   if(keyboard.clickedkey(27)!=0)
   {
    closefastcraftwindow();
   }
  }
  else if(wintype==6)
  {
   if(keyboard.clickedkey(20)!=0)
   {
    cellui.shiftcurrentcur(0);  //shift cursor up
   }
   if(keyboard.clickedkey(21)!=0)
   {
    cellui.shiftcurrentcur(1);  //shift cursor down
   }
   if(keyboard.clickedkey(22)!=0)
   {
    cellui.shiftcurrentcur(2);  //shift cursor left
   }
   if(keyboard.clickedkey(23)!=0)
   {
    cellui.shiftcurrentcur(3);  //shift cursor right
   }
   stdcellkeyhandler();
   keydrop();
   if(keyboard.clickedkey(27)!=0)
   {
    closefurnacewindow();
   }
  }
  else
  {
   r=-1;
  }
  return(r);
 }
}
