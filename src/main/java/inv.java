/**
 * Keeps a 36-slot inventory as parallel item id and count arrays, where a slot counts as empty
 * when either value is below 1. giveitem stacks incoming items into these slots up to each item's
 * maximum. savedata and loaddata go through the slots in the same order so a saved inventory reads
 * back slot for slot.
 */
public class inv
{
	public static int[] inv_item = new int[36];
	public static int[] inv_sum = new int[36];
	public static int getitem(int slot) throws Exception
	{
		return inv_item[slot];
	}
	public static int getsum(int slot) throws Exception
	{
		return inv_sum[slot];
	}
	public static void setitem(int item, int slot) throws Exception
	{
		inv_item[slot] = item;
	}
	public static void setsum(int sum, int slot) throws Exception
	{
		inv_sum[slot] = sum;
	}
	public static int isnull(int slot) throws Exception
	{
		int result = 0;
		if((getitem(slot) < 1) | (getsum(slot) < 1))
		{ result = -1;}
		return result;
	}
	public static void fixnull(int slot) throws Exception
	{
		if(isnull(slot) != 0)
		{ setitem(0, slot); setsum(0, slot); }
	}
	/**
	 * For divisible items it first tops up stacks of the same id, then fills empty slots, each
	 * capped at getitemmax. With a maximum of 64, a slot holding 60 and 10 given, the slot becomes
	 * 64 and 6 go to the first empty slot. It returns 0 when everything fits, else the count left
	 * over. The unbraced if governs only the merging loop.
	 */
	public static int giveitem(int itm, int sum) throws Exception
	{
		int i, sumA;
		int item = 0;
		int result = 0;
		item = itm;
		if(items.getitemdiv(itm) != 0)
		for(i = 0; i <= 35; i ++)
		{
			itm = getitem(i);
			sumA = getsum(i);
			if (itm == item & isnull(i) == 0){
				if(sumA < Lib_items_store.getitemmax(item)){
					sumA = sumA + sum;
					sum = 0;
					if(sumA > Lib_items_store.getitemmax(item)){
					sum = sumA - Lib_items_store.getitemmax(item);
					sumA = sumA - sum;}
					setsum(sumA,i);
					if(sum < 1)
					{ return result; }
			}}
		}
		for(i = 0; i <= 35; i ++)
		{
			if (isnull(i) != 0){
				sumA = sum;
				sum = 0;
				if(sumA > Lib_items_store.getitemmax(item)){
				sum = sumA - Lib_items_store.getitemmax(item);
				sumA = sumA - sum;}
				setitem(item, i);
				setsum(sumA, i);
				if(sum < 1)
				{ return result;}
		}}
		return sum;
	}
	public static void resetdata() throws Exception
	{
		int i = 0;
		for(i=0;i<=35;i++)
		{ setitem(0,i); setsum(0,i);}
	}
	public static void savedata() throws Exception
	{
		int i = 0;
		for(i=0;i<=35;i++)
		{ Lib_jsr75i.write_byte(getitem(i));
		  func.writeint(getsum(i));}
	}
	public static void loaddata() throws Exception
	{
		int i = 0;
		for(i=0;i<=35;i++)
		{ setitem(Lib_jsr75i.read_uns_byte(),i);
		  setsum(func.readint(),i);}
	}
}
