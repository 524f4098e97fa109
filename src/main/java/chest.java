/**
 * Stores 64 chests of 27 slots each in parallel arrays, with chest_b marking the chests that are
 * taken. create claims the first free chest, empties it and records its number in the map info
 * through Lib_maps.setmapinfo. savedata and loaddata walk all 64 chests in the same order, flag
 * first and then item and count per slot, so the two must stay matched. The accessors take the
 * slot first and then the chest number.
 */
public class chest
{
	public static int[] chest_b = new int[64];
	public static int[][] chest_item = new int[64][27];
	public static int[][] chest_sum = new int[64][27];
	//takes a free chest, empties it and stores its number in the map info at x,y
	public static int create(int x, int y) throws Exception
	{
		int i = 0, a = 0;
		for(i = 0; i <= 63; i ++)
		{
			if(chest_b[i] == 0)
			{
				// Any nonzero value marks the chest as taken.
				chest_b[i] = -1;
				for(a = 0; a <= 26; a ++) { chest_item[i][a] = 0; chest_sum[i][a] = 0; }
				Lib_maps.setmapinfo(i, x, y);
				return i;
			}
		}
		// Returned when all 64 chests are taken; the map info is not touched then.
		return -1;
	}
	public static int getitem(int slot, int c) throws Exception { return chest_item[c][slot]; }
	public static int getsum(int slot, int c) throws Exception { return chest_sum[c][slot]; }
	public static void setitem(int item, int slot, int c) throws Exception { chest_item[c][slot] = item; }
	public static void setsum(int sum, int slot, int c) throws Exception { chest_sum[c][slot] = sum; }
	public static void savedata() throws Exception
	{
		int i = 0, a = 0;
		for(i = 0; i <= 63; i ++)
		{
			func.writebool(chest_b[i]);
			for(a = 0; a <= 26; a ++) { func.writeint(chest_item[i][a]); func.writeint(chest_sum[i][a]); }
		}
	}
	public static void loaddata() throws Exception
	{
		int i = 0, a = 0;
		for(i = 0; i <= 63; i ++)
		{
			chest_b[i] = func.readbool();
			for(a = 0; a <= 26; a ++) { chest_item[i][a] = func.readint(); chest_sum[i][a] = func.readint(); }
		}
	}
}
