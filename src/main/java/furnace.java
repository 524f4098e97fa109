/**
 * Runs up to 32 furnaces held in parallel static arrays indexed by furnace number, each with three
 * slots (0 input, 1 fuel, 2 output) and timestamps for when the current fuel burn and the smelting
 * progress started. createfurnace claims a free index and records it for its tile through
 * Lib_maps, and destroyfurnace reads the index back to spill the contents and free it.
 * updatefurnaces is the per-tick driver: it checks each active furnace's recipe, fuel and progress
 * timers, then advances the shared clock `time`. setmaxfuel and setmaxrecipes must size the tables
 * before initfuel and initrecipe fill them.
 */
public class furnace
{
	/**
	 * 0 marks a free furnace index and -1 one in use.
	 */
	public static int[] furnace_b = new int[32];
	public static int[][] furnace_item = new int[32][3];
	public static int[][] furnace_sum = new int[32][3];
	public static int[] furnace_fstart = new int[32];
	public static int[] furnace_ftime = new int[32];
	public static int[] furnace_prstart = new int[32];
	/**
	 * Shared clock in milliseconds that every timer reads; it only changes in updatetime, so all
	 * furnaces in one pass see the same value.
	 */
	public static int time = 0;
	public static int gettime() throws Exception
	{ return time;}
	public static void updatetime() throws Exception
	{	time = (int)System.currentTimeMillis();}
	public static int startfueltime(int f) throws Exception
	{	return furnace_fstart[f];}
	public static int endfueltime(int f) throws Exception
	{	return furnace_fstart[f] + furnace_ftime[f];}
	public static int fueltime(int f) throws Exception
	{	return furnace_ftime[f];}
	public static void updatefueltime(int i, int f) throws Exception
	{ furnace_fstart[f] = gettime(); furnace_ftime[f] = i; }
	public static int startprogtime(int f) throws Exception
	{	return furnace_prstart[f]; }
	/**
	 * Smelting one item always takes a fixed 10000 ms from the last progress reset.
	 */
	public static int endprogtime(int f) throws Exception
	{	return furnace_prstart[f]+10000;}
	public static int progtime(int f) throws Exception
	{	return 10000;}
	public static int maxfuel = 0;
	public static int maxrecipe = 0;
	public static int[] fuel_item = new int[1];
	public static int[] fuel_time = new int[1];
	public static int[] recept_in = new int[1];
	public static int[] recept_out = new int[1];
	/**
	 * The tables get i+1 entries because the lookups loop from 0 to maxfuel inclusive.
	 */
	public static void setmaxfuel(int i) throws Exception
	{
		maxfuel = i;
		fuel_item = new int[i+1];
		fuel_time = new int[i+1];
	}
	public static void setmaxrecipes(int i) throws Exception
	{
		maxrecipe = i;
		recept_in = new int[i+1];
		recept_out = new int[i+1];
	}
	public static void initfuel(int f, int itm, int time) throws Exception
	{
		fuel_item[f] = itm;
		fuel_time[f] = time;
	}
	public static void initrecipe(int f, int itemin, int itemout) throws Exception
	{
		recept_in[f] = itemin;
		recept_out[f] = itemout;
	}
	public static void resetprogress(int fur) throws Exception
	{	furnace_prstart[fur] = gettime();	}
	public static int getfuritem(int slot, int fur) throws Exception
	{ return furnace_item[fur][slot];	}
	public static void setfuritem(int item, int slot, int fur) throws Exception
	{ furnace_item[fur][slot] = item;	}
	public static int getfursum(int slot, int fur) throws Exception
	{ return furnace_sum[fur][slot];	}
	public static void setfursum(int sum, int slot, int fur) throws Exception
	{ furnace_sum[fur][slot] = sum;	}
	public static int furcellisnull(int slot, int fur) throws Exception
	{
		int result = 0;
		// -1 when the cell has no item or no amount
		if(	(getfuritem(slot,fur) < 1) | (getfursum(slot,fur) < 1))
		{	result = -1;	}
		return result;
	}
	/**
	 * Turns a half-empty cell, such as item 5 with count 0, into item 0 count 0, so later tests
	 * comparing an item with 0 mean "empty".
	 */
	public static void fixnull(int slot, int fur) throws Exception
	{
		if(furcellisnull(slot,fur) != 0)
		{
			setfuritem(0,slot,fur);
			setfursum(0,slot,fur);
		}
	}
	/**
	 * Takes the first free index, clears its slots and timers and returns it; returns -1 without
	 * touching the map when all 32 are in use.
	 */
	public static int createfurnace(int x, int y) throws Exception
	{
		int i = 0;
		int a = 0;
		for(i = 0; i <= 31; i ++)
		{
			if(furnace_b[i] == 0)
			{
				furnace_b[i] = -1;
				for(a = 0; a <= 2; a ++)
				{
					furnace_item[i][a] = 0;
					furnace_sum[i][a] = 0;
				}
				furnace_fstart[i] = gettime();
				furnace_ftime[i] = 0;
				furnace_prstart[i] = gettime();
				Lib_maps.setmapinfo(i, x, y);
				return i;
			}
		}
		return -1;
	}
	/**
	 * Returns the fuel table index matching the item in slot 1, or -1 when that slot is empty or
	 * holds no listed fuel.
	 */
	public static int findfuel(int fur) throws Exception
	{
		int i = 0;
		if(furcellisnull(1,fur) == 0)
		{	for(i = 0; i <= maxfuel; i ++){
		if(getfuritem(1,fur) == fuel_item[i]){	return i;}}}
		return -1;
	}
	/**
	 * Non-empty slots are dropped at the tile's pixel position, e.g. tile x 3 gives 3*16+4 = 52.
	 */
	public static void destroyfurnace(int x, int y) throws Exception
	{
		int i = 0;
		int a = Lib_maps.getmapinfo(x,y);
		furnace_b[a] = 0;
		for(i = 0; i <= 2; i ++)
		{
			if(furcellisnull(i, a) == 0)
			{	drop.create(furnace_item[a][i], furnace_sum[a][i], x*16+4, y*16+4);	}
			furnace_item[a][i]=0;
			furnace_sum[a][i]=0;
		}
		furnace_fstart[a] = gettime();
		furnace_ftime[a] = 0;
		furnace_prstart[a] = gettime();
	}
	/**
	 * Returns the output of the first recipe whose input matches, or -1 when none does.
	 */
	public static int getreceptout(int ii) throws Exception
	{
		int a = 0;
		for(a = 0; a <= maxrecipe; a ++){
		if(ii == recept_in[a]){	return recept_out[a];}}
		return -1;
	}
	/**
	 * Returns -1 when the input has a recipe and the output slot is empty or holds that product
	 * below its stack maximum, e.g. 63 with a maximum of 64 passes and 64 does not. item1sum holds
	 * the output slot's count.
	 */
	public static int canupdate(int fur) throws Exception
	{
		int item1=0, res=0, item3 = 0, item1sum = 0;
		int result = 0;
		fixnull(0,fur);
		fixnull(2,fur);
		item1 = getfuritem(0,fur);
		res = getfuritem(2,fur);
		item1sum = getfursum(2,fur);
		item3 = getreceptout(item1);
		if((item1 != 0) & (item3 != -1))
		{
			if((res == 0) | (res == item3 & item1sum < Lib_items_store.getitemmax(res)))
			{result = -1;	}
		}
		return result;
	}
	/**
	 * -1 while the clock lies between the burn start and start plus fuel duration, both ends
	 * included.
	 */
	public static int furnaceburn(int fur) throws Exception
	{
		int result = 0;
		if((gettime() - startfueltime(fur) >= 0) & (gettime() - endfueltime(fur) <= 0))
		{	result = -1;}
		return result;
	}
	/**
	 * -1 while the input is non-empty and the 10000 ms progress window is still running; a return
	 * of 0 tells updatefurnaces the item is done.
	 */
	public static int itemburn(int fur) throws Exception
	{
		int result = 0;
		if(furcellisnull(0,fur) == 0
				&
				((gettime() - startprogtime(fur) >= 0) & (gettime() - endprogtime(fur) <= 0)))
				{	result = -1;	}
		return result;
	}
	/**
	 * Takes one unit of fuel if the item is divisible, otherwise clears the whole slot, then
	 * starts a new burn lasting that fuel's time. It relies on findfuel not returning -1, which
	 * updatefurnaces checks first.
	 */
	public static void usefuel(int fur) throws Exception
	{
		int ft ,item, sum = 0;
		int fuel = findfuel(fur);
		item = getfuritem(1,fur);
		sum = getfursum(1,fur);
		if(items.getitemdiv(item) != 0)
		{
			if(sum - 1 >= 0)
			{	sum = sum - 1;	}
			else
			{	sum = sum - 1;
			item = 0;	}
		}
		else
		{sum = 0; item = 0;}
		ft = fuel_time[fuel];
		updatefueltime(ft, fur);
		setfuritem(item, 1, fur);
		setfursum(sum, 1, fur);
	}
	/**
	 * Moves one unit through the recipe, e.g. input 3 and output 5 become 2 and 6; canupdate has
	 * already checked that the output has room.
	 */
	public static void createoutitem(int fur) throws Exception
	{
		int item1, item1sum, item2, item2sum, res = 0;
		item1 = getfuritem(0,fur);
		item1sum = getfursum(0,fur);
		item2 = getfuritem(2,fur);
		item2sum = getfursum(2,fur);
		res = getreceptout(item1);
		if(items.getitemdiv(item1) != 0)
		{
			if(item1sum - 1 >= 0)
			{ item1sum = item1sum - 1;}
			else {item1 = 0; item1sum = item1sum - 1;}
		}
		else { item1 = 0; item1sum = 0;}
		item2 = res;
		item2sum = item2sum + 1;
		setfuritem(item1, 0, fur);
		setfursum(item1sum, 0, fur);
		setfuritem(item2, 2, fur);
		setfursum(item2sum, 2, fur);
	}
	/**
	 * While fuel burns, an item is produced each time the progress window runs out and progress
	 * restarts. With no burn, fuel is used if present, else progress is held at the present time.
	 * Progress is also held while no recipe fits, so the 10000 ms count only starts once smelting
	 * can happen.
	 */
	public static void updatefurnaces() throws Exception
	{
		int i = 0;
		for(i = 0; i <= 31; i ++)
		{
			if(furnace_b[i] != 0)
			{
				if(canupdate(i)!=0)
				{ 
					if(furnaceburn(i)!=0)
					{
						if(itemburn(i) == 0)
						{ createoutitem(i); resetprogress(i); }
					}
					else
					{
						if(findfuel(i) == -1)
						{	resetprogress(i);	}
						else
						{	usefuel(i);	}
					}
				}
				else
				{	resetprogress(i);	}
			}
		}
		updatetime();
	}
}
