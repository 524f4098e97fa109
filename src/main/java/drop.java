/**
 * Keeps up to 256 dropped item stacks in parallel static arrays indexed by slot, holding item id,
 * count, position and vertical velocity. A slot counts as empty when its item or its count is
 * below 1. create fills the first empty slot, and when none is empty it overwrites slots in turn
 * through old_drop. calcphy, draw and reflux do work only while their flag fields are nonzero, and
 * savedata and loaddata stream all 256 slots in the same field order.
 */
public class drop
{
public static int drp_phy=0;
public static int[] drop_vely=new int[256];
public static int[] drop_item=new int[256];
public static int[] drop_sum =new int[256];
public static int[] drop_x   =new int[256];
public static int[] drop_y   =new int[256];
public static int drw_drp=0;
public static int ref_drp=0;
public static int old_drop=0;
public static int ref_drp_count=0;
public static int max() throws Exception
{
return 255;
}

public static int getx(int drop) throws Exception
{
return drop_x[drop];
}

public static int gety(int drop) throws Exception
{
return drop_y[drop];
}

public static int getw() throws Exception
{
return 8;
}

public static int geth() throws Exception
{
return 8;
}

public static int getitem(int drop) throws Exception
{
return drop_item[drop];
}

public static int getsum(int drop) throws Exception
{
return drop_sum[drop];
}

public static void setitem(int item,int drop) throws Exception
{
drop_item[drop]=item;
}

public static void setsum(int sum,int drop) throws Exception
{
drop_sum[drop]=sum;
}

public static int isnull(int drop) throws Exception
{
// Returns -1 for an empty slot and 0 for a used one; e.g. item 5 with count 0 is empty.
return (drop_item[drop]<1|drop_sum[drop]<1) ? -1 : 0;
}

public static void fixnull(int drop) throws Exception
{
if(isnull(drop)!=0)
{
drop_item[drop]=0;
drop_sum[drop]=0;
}
}

public static void create(int item,int sum,int x,int y) throws Exception
{
int i;
for(i=0;i<=255;i++){
if(isnull(i)!=0){
drop_item[i]=item;
drop_sum[i]=sum;
drop_x[i]=x;
drop_y[i]=y;
drop_vely[i]=0;
return;
}
}
// Reached only when no slot is empty: old_drop picks the slot to overwrite and wraps from 255 back
// to 0.
drop_item[old_drop]=item;
drop_sum[old_drop]=sum;
drop_x[old_drop]=x;
drop_y[old_drop]=y;
drop_vely[old_drop]=0;
old_drop++;
if(old_drop>255)
{
old_drop=0;
}
}

public static void calcphy() throws Exception
{
if(drp_phy==0)
{
// stop stuff
}
else
{
for(int i=0;i<=max();i++)
{
if(isnull(i)==0)
{
// The new y and velocity are read back from phy straight after this call, so the three calls must
// stay together; x is never changed here.
phy.calcnjgravy(getx(i),gety(i),getw(),geth(),1,drop_vely[i],32);
drop_y[i]=phy.phygety();
drop_vely[i]=phy.phygetvely();
}
}
}
}

public static void draw(int scrollx,int scrolly) throws Exception
{
if(drw_drp==0)
{
// stop stuff
}
else
{
for(int i=0;i<=255;i++)
{
if(isnull(i)==0)
{
func.drawsmallitem(getitem(i),getx(i)-scrollx,gety(i)-scrolly);
}
}
}
}

public static void reflux() throws Exception
{
if(ref_drp==0)
{
// stop stuff
}
else
{
// Each call compares one anchor slot, ref_drp_count, with the slots after it, then advances the
// anchor, so covering every slot takes 256 calls.
for(int i=ref_drp_count+1;i<=255;i++)
{
if((isnull(ref_drp_count)
&isnull(i)
)==0)
{
if(getitem(ref_drp_count)==getitem(i)
&getx(ref_drp_count)==getx(i)
&gety(ref_drp_count)==gety(i)
)
{
// join them
drop_sum[ref_drp_count]+=drop_sum[i];
// wipe this out
drop_item[i]=0;
drop_sum[i]=0;
}
}
}
ref_drp_count++;
if(ref_drp_count>255)
{
ref_drp_count=0;
}
}
}

public static void resetdata() throws Exception
{
for(int i=0;i<=255;i++)
{
drop_item[i]=0;
drop_sum[i]=0;
drop_x[i]=0;
drop_y[i]=0;
drop_vely[i]=0;
}
}

public static void savedata() throws Exception
{
for(int i=0;i<=255;i++)
{
// Item id and velocity take one byte each and count and position four each; loaddata reads the
// item unsigned and the velocity signed.
Lib_jsr75i.write_byte(drop_item[i]);
func.writeint(drop_sum[i]);
func.writeint(drop_x[i]);
func.writeint(drop_y[i]);
Lib_jsr75i.write_byte(drop_vely[i]);
}
}

public static void loaddata() throws Exception
{
for(int i=0;i<=255;i++)
{
drop_item[i]=Lib_jsr75i.read_uns_byte();
drop_sum[i]=func.readint();
drop_x[i]=func.readint();
drop_y[i]=func.readint();
drop_vely[i]=Lib_jsr75i.read_byte();
}
}

}
