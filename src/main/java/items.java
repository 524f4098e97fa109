/*
 * Answers questions about blocks and items by testing single bits of the flag words from
 * Lib_items_store, giving -1 for set and 0 for clear. It also keeps a resizable item list and
 * creates the compass and eight clock frames as 1x1 images.
 */
import javax.microedition.lcdui.Image;

public class items
{
	public static Image compas = Image.createImage(1,1);
	public static int clock_stage = 0;
	public static Image[] clock = new Image[8];
	static{ int a = 0;
	for(a =0;a<=7;a++){  clock[a] = Image.createImage(1,1);}
	}
	public static int getblocktrans(int block) throws Exception
	{
		int i = 0;
		// AND with one bit gives either 0 or that bit, so the result is -1 exactly when the bit is
		// set.
		if((Lib_items_store.getblockflags(block) & 1) <= 0)
		{ i = 0; } else { i = -1; }
		return i;
	}
	public static int getblockfore(int block) throws Exception
	{
		int i = 0;
		if((Lib_items_store.getblockflags(block) & 2) <= 0)
		{ i = 0; } else { i = -1; }
		return i;
	}
	public static int getblockset(int block) throws Exception
	{
		int i = 0;
		if((Lib_items_store.getblockflags(block) & 4) <= 0)
		{ i = 0; } else { i = -1; }
		return i;
	}
	public static int getitemindnum(int block) throws Exception
	{
		int i = 0;
		if((Lib_items_store.getitemflags(block) & 1) <= 0)
		{ i = 0; } else { i = -1; }
		return i;
	}
	public static int getitemindline(int block) throws Exception
	{
		int i = 0;
		if((Lib_items_store.getitemflags(block) & 2) <= 0)
		{ i = 0; } else { i = -1; }
		return i;
	}
	public static int getitemdiv(int block) throws Exception
	{
		int i = 0;
		if((Lib_items_store.getitemflags(block) & 4) <= 0)
		{ i = 0; } else { i = -1; }
		return i;
	}
	/**
	 * Unlike the others it returns 0 or 1: flags 13 (8+4+1) mask to 8, shifted right by 3 to 1.
	 */
	public static int getitemtextype(int block) throws Exception
	{
		int i = 0;
		i = Lib_items_store.getitemflags(block) & 8;
		return i >> 3;
	}
	public static int itemlistsize = 0;
	public static int[] itemlist = new int[1];
	/**
	 * Gets a+1 entries so index a is valid; getitemlist returns 0 for any index outside 0 to
	 * itemlistsize instead of throwing.
	 */
	public static void setmaxitemlist(int a) throws Exception
	{
		itemlistsize = a;
		itemlist = new int[a+1];
	}
	public static void setitemlist(int a, int b) throws Exception
	{
		itemlist[a] = b;
	}
	public static int getitemlist(int a) throws Exception
	{
		int i = 0;
		if((a >= 0) & (a <= itemlistsize))
		{
			i = itemlist[a];
		}
		return i;
	}
}
