/**
 * Keeps a stack of up to eight UI window layers, each with up to 64 cells and two cursors.
 * newlayer pushes and resets a layer and dellayer pops it. Most methods act on the layer field,
 * which setcelllayer and drawcelllayer can move off the top of the stack. A cell's type picks
 * which store getitem, getsum, setitem and setsum reach: inventory, item list, chest, craft recipe
 * or furnace; list and recipe cells are read through the layer's scroll offsets. shiftcurrentcur
 * moves cursors by cell coordinates, and drawcursors outlines the cells they sit on.
 */
public class cellui
{
	//window layers, each with its cells and two cursors
	public static int top = -1;
	public static int layer = 0;
	public static int[] win_type = new int[8];
	public static int[][] win_info = new int[8][3];
	/**
	 * Two scroll values per layer; each cell's cell_offset picks which one applies to it.
	 */
	public static int[][] offset = new int[8][2];
	public static int[] cells = new int[8];
	/**
	 * Per-layer cell arrays are filled in order by initcell, with cells counting the used entries;
	 * a 65th cell throws.
	 */
	public static int[][] cell_type = new int[8][64];
	public static int[][] cell_id = new int[8][64];
	public static int[][] cell_offset = new int[8][64];
	/**
	 * Selects the chest or furnace for cell types 3 and 5.
	 */
	public static int[][] cell_source = new int[8][64];
	public static int[][] cell_x = new int[8][64];
	public static int[][] cell_y = new int[8][64];
	public static int[][] cell_mode = new int[8][64];
	/**
	 * Picks which of the two cursors is current; cur_index holds the cell each cursor sits on.
	 */
	public static int[] cur = new int[8];
	public static int[][] cur_active = new int[8][2];
	public static int[][] cur_index = new int[8][2];

	public static void newlayer() throws Exception
	{
		int i = 0;
		// Nothing bounds top, so a ninth open layer indexes past the arrays and throws.
		top ++;
		layer = top;
		win_type[layer] = 0;
		cells[layer] = 0;
		cur[layer] = 0;
		for(i = 0; i <= 2; i ++) { win_info[layer][i] = 0; }
		for(i = 0; i <= 1; i ++) { offset[layer][i] = 0; cur_active[layer][i] = 0; cur_index[layer][i] = 0; }
	}
	public static void dellayer() throws Exception
	{
		top --;
		// Clamped to 0 when the stack empties, so later calls do not index layer -1.
		layer = (top < 0) ? 0 : top;
	}
	public static int celllayer() throws Exception { return top; }
	public static void setcelllayer(int i) throws Exception { layer = i; }
	public static void setwindowtype(int t) throws Exception { win_type[layer] = t; }
	public static int getwindowtype() throws Exception { return (top < 0) ? 0 : win_type[layer]; }
	//how many other open layers have the current layer's type
	public static int findcurrentwindowstype() throws Exception
	{
		int i = 0, n = 0;
		// For example, with open layers of types 2, 2 and 5 and layer 0 current, the result is 1.
		for(i = 0; i <= top; i ++) { if(i != layer & win_type[i] == win_type[layer]) { n ++; } }
		return n;
	}
	public static void setwindowinfo(int value, int i) throws Exception { win_info[layer][i] = value; }
	public static int getwindowinfo(int i) throws Exception { return win_info[layer][i]; }
	public static int getoffset(int i) throws Exception { return offset[layer][i]; }
	public static void setoffset(int value, int i) throws Exception { offset[layer][i] = value; }
	public static void initcell(int type, int id, int off, int source, int x, int y, int mode) throws Exception
	{
		int c = cells[layer];
		cell_type[layer][c] = type;
		cell_id[layer][c] = id;
		cell_offset[layer][c] = off;
		cell_source[layer][c] = source;
		cell_x[layer][c] = x;
		cell_y[layer][c] = y;
		cell_mode[layer][c] = mode;
		cells[layer] = c + 1;
	}
	public static int getcellid(int index) throws Exception { return cell_id[layer][index]; }
	//the id behind a cell, with its list's scroll
	public static int cellsrc(int index) throws Exception { return cell_id[layer][index] + offset[layer][cell_offset[layer][index]]; }
	public static int getitem(int index) throws Exception
	{
		int t = cell_type[layer][index];
		if(t == 1) { return inv.getitem(cell_id[layer][index]); }
		if(t == 2) { return items.getitemlist(cellsrc(index)); }
		if(t == 3) { return chest.getitem(cell_id[layer][index], cell_source[layer][index]); }
		if(t == 4) { return Lib_items_store.getcraftoutitem(cellsrc(index)); }
		if(t == 5) { return furnace.getfuritem(cell_id[layer][index], cell_source[layer][index]); }
		return 0;
	}
	public static int getsum(int index) throws Exception
	{
		int t = cell_type[layer][index];
		if(t == 1) { return inv.getsum(cell_id[layer][index]); }
		// Item-list cells show the item's maximum stack as their count, or 0 when the entry is
		// empty.
		if(t == 2) { return (getitem(index) > 0) ? Lib_items_store.getitemmax(getitem(index)) : 0; }
		if(t == 3) { return chest.getsum(cell_id[layer][index], cell_source[layer][index]); }
		if(t == 4) { return Lib_items_store.getcraftoutsum(cellsrc(index)); }
		if(t == 5) { return furnace.getfursum(cell_id[layer][index], cell_source[layer][index]); }
		return 0;
	}
	/**
	 * Only inventory, chest and furnace cells are written; list and recipe cells ignore writes.
	 */
	public static void setitem(int value, int index) throws Exception
	{
		int t = cell_type[layer][index];
		if(t == 1) { inv.setitem(value, cell_id[layer][index]); }
		if(t == 3) { chest.setitem(value, cell_id[layer][index], cell_source[layer][index]); }
		if(t == 5) { furnace.setfuritem(value, cell_id[layer][index], cell_source[layer][index]); }
	}
	public static void setsum(int value, int index) throws Exception
	{
		int t = cell_type[layer][index];
		if(t == 1) { inv.setsum(value, cell_id[layer][index]); }
		if(t == 3) { chest.setsum(value, cell_id[layer][index], cell_source[layer][index]); }
		if(t == 5) { furnace.setfursum(value, cell_id[layer][index], cell_source[layer][index]); }
	}
	public static void fixnullcell(int index) throws Exception
	{
		// A cell with an item below 1 or a count below 1 is cleared to item 0 and count 0.
		if((getitem(index) < 1) | (getsum(index) < 1)) { setitem(0, index); setsum(0, index); }
	}
	public static int getcur() throws Exception { return cur[layer]; }
	public static void setcur(int c) throws Exception { cur[layer] = c; }
	public static void setcuractive(int flag, int c) throws Exception { cur_active[layer][c] = flag; }
	public static int getcurindex(int c) throws Exception { return cur_index[layer][c]; }
	public static void setcurindex(int index, int c) throws Exception { cur_index[layer][c] = index; }
	//moves the current cursor to the nearest cell up 0, down 1, left 2, right 3, within 45 degrees of the way
	public static void shiftcurrentcur(int dir) throws Exception
	{
		int c = cur[layer];
		int from = cur_index[layer][c];
		int i = 0, d = 0, side = 0, score = 0;
		int best = -1, bestscore = 0;
		for(i = 0; i < cells[layer]; i ++)
		{
			int dx = cell_x[layer][i] - cell_x[layer][from];
			int dy = cell_y[layer][i] - cell_y[layer][from];
			if(dir == 0) { d = -dy; side = dx; }
			if(dir == 1) { d = dy; side = dx; }
			if(dir == 2) { d = -dx; side = dy; }
			if(dir == 3) { d = dx; side = dy; }
			score = d + 2 * Math.abs(side);
			if(d > 0 & Math.abs(side) <= d & (best < 0 | score < bestscore)) { best = i; bestscore = score; }
		}
		if(best >= 0) { cur_index[layer][c] = best; }
	}
	public static void drawcelllayer(int l, int x, int y) throws Exception
	{
		int i = 0;
		// Sets layer to l so getitem and getsum read this layer; layer is still l after the call
		// returns.
		layer = l;
		for(i = 0; i < cells[l]; i ++) { func.drawitem(getitem(i), getsum(i), x + cell_x[l][i], y + cell_y[l][i], cell_mode[l][i]); }
	}
	public static void drawcursors(int l, int x, int y) throws Exception
	{
		int c = 0, i = 0;
		for(c = 0; c <= 1; c ++)
		{
			if(cur_active[l][c] != 0)
			{
				i = cur_index[l][c];
				if(c == 0) { M.G.setColor(255, 255, 255); } else { M.G.setColor(255, 255, 0); }
				// Cursor 0 is white and cursor 1 yellow; the 17x17 outline starts one pixel up and
				// left of the cell position.
				M.G.drawRect(x + cell_x[l][i] - 1, y + cell_y[l][i] - 1, 17, 17);
			}
		}
	}
}
