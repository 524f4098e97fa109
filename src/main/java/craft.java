/**
 * Checks and carries out crafting against the 36 inventory slots using the recipe tables.
 * cancreatecraft adds up what each distinct input item needs across the four recipe slots and
 * compares that with the inventory total. createcraft runs that check again, removes ingredients
 * slot by slot starting from slot 0, then gives the output and hands any part that does not fit to
 * player.dropitem.
 */
public class craft
{
	//how many of an item the inventory holds
	public static int countitem(int item) throws Exception
	{
		int i = 0, n = 0;
		for(i = 0; i <= 35; i ++) { if(inv.isnull(i) == 0 & inv.getitem(i) == item) { n = n + inv.getsum(i); } }
		return n;
	}
	public static int cancreatecraft(int recipe, int id) throws Exception
	{
		int i = 0, j = 0, need = 0, item = 0;
		if(Lib_items_store.getcraftoutitem(recipe) < 1) { return 0; }
		for(i = 0; i <= 3; i ++)
		{
			item = Lib_items_store.getcraftinitem(recipe, i);
			need = 0;
			// Inputs repeated across slots are summed; for example, item 3 in two slots with
			// counts 2 and 1 requires 3 in total.
			for(j = 0; j <= 3; j ++) { if(Lib_items_store.getcraftinitem(recipe, j) == item) { need = need + Lib_items_store.getcraftinsum(recipe, j); } }
			if(item > 0 & countitem(item) < need) { return 0; }
		}
		// -1 means the recipe can be made; 0 means it cannot, including when the recipe has no
		// output.
		return -1;
	}
	public static void createcraft(int recipe, int id) throws Exception
	{
		int i = 0, s = 0, need = 0, item = 0, left = 0;
		if(cancreatecraft(recipe, id) == 0) { return; }
		for(i = 0; i <= 3; i ++)
		{
			item = Lib_items_store.getcraftinitem(recipe, i);
			need = Lib_items_store.getcraftinsum(recipe, i);
			for(s = 0; s <= 35 & item > 0 & need > 0; s ++)
			{
				if(inv.isnull(s) == 0 & inv.getitem(s) == item)
				{
					// Takes as much as this slot holds, up to what is still needed, and clears the
					// slot through fixnull if it empties.
					left = Math.min(need, inv.getsum(s));
					inv.setsum(inv.getsum(s) - left, s);
					need = need - left;
					inv.fixnull(s);
				}
			}
		}
		left = inv.giveitem(Lib_items_store.getcraftoutitem(recipe), Lib_items_store.getcraftoutsum(recipe));
		// A positive result from giveitem is the count still to be placed, and that count is
		// dropped.
		if(left > 0) { player.dropitem(Lib_items_store.getcraftoutitem(recipe), left); }
	}
}
