/*
 * Holds the game's block, item and crafting tables as static arrays, filled once by loaddata from
 * a text resource made of lettered lines. Each line is split into space-separated integers. Lines
 * starting with i fill the per-id block and item arrays, and c lines append a crafting recipe. f
 * and s lines collect furnace fuel and smelting pairs, which are passed to items and furnace only
 * after the whole file is read. The getters then read the tables by id or by recipe index.
 */
import java.io.InputStream;

public class Lib_items_store
{
/**
 * Per-id tables are indexed by block or item id 0..255, taken from the first number of an i line;
 * a larger id throws.
 */
public static int []block_flags=new int[256];
public static int []block_coll=new int[256];
public static int []block_tex=new int[256];
public static int []item_flags=new int[256];
public static int []item_tex=new int[256];
/**
 * Set to 1 for every id at the start of loaddata, so ids that no i line names still report a stack
 * size of 1.
 */
public static int []item_max=new int[256];
/**
 * Each recipe has four ingredient slots, with item and count kept in parallel arrays; the recipe
 * index is the order of the c lines in the file.
 */
public static int [][]craft_in=new int[256][4];
public static int [][]craft_insum=new int[256][4];
public static int []craft_out=new int[256];
public static int []craft_outsum=new int[256];

public static int getblockflags(int id) throws Exception {return block_flags[id];}
public static int getblockcoll(int id) throws Exception {return block_coll[id];}
public static int getblocktex(int id) throws Exception {return block_tex[id];}
public static int getitemflags(int id) throws Exception {return item_flags[id];}
public static int getitemtex(int id) throws Exception {return item_tex[id];}
public static int getitemmax(int id) throws Exception {return item_max[id];}
/**
 * Recipe getters return 0 for an index outside 0..255, so a scrolled list cell past the table
 * reads as empty; the slot index i is not checked.
 */
public static int getcraftinitem(int r,int i) throws Exception {return (r>=0&r<=255)?craft_in[r][i]:0;}
public static int getcraftinsum(int r,int i) throws Exception {return (r>=0&r<=255)?craft_insum[r][i]:0;}
public static int getcraftoutitem(int r) throws Exception {return (r>=0&r<=255)?craft_out[r]:0;}
public static int getcraftoutsum(int r) throws Exception {return (r>=0&r<=255)?craft_outsum[r]:0;}

//reads the data file: blocks and items, recipes, furnace fuels and smelting, the creative list
public static void loaddata(String file) throws Exception
{
	InputStream in=Lib_items_store.class.getResourceAsStream(file);
	StringBuffer sb=new StringBuffer();
	int c,i,n,nitems=0,ncraft=0,nfuel=0,nsmelt=0;
	int []v=new int[12];
	int []list=new int[256];
	int []fuel=new int[512];
	int []smelt=new int[512];
	for (c=0;c<256;c++) item_max[c]=1;
	while ((c=in.read())!=-1) sb.append((char)c);
	in.close();
	String s=sb.toString();
	int start=0;
	// Lines are split on '\n' and trimmed, which also drops a trailing '\r'; blank lines and lines
	// starting with '#' are skipped.
	while (start<s.length())
	{
		int end=s.indexOf('\n',start);
		if (end<0) end=s.length();
		String line=s.substring(start,end).trim();
		start=end+1;
		if (line.length()==0||line.charAt(0)=='#') continue;
		//the numbers after the line's letter
		n=0;
		// Parsing starts after the letter, skips runs of spaces and parses each token with
		// Integer.parseInt, so a non-numeric token throws. More than 12 numbers overflow v and
		// throw. v is not cleared between lines, so positions a shorter line leaves out keep the
		// earlier line's values.
		for (i=1;i<line.length();)
		{
			while (i<line.length()&&line.charAt(i)==' ') i++;
			int j=i;
			while (j<line.length()&&line.charAt(j)!=' ') j++;
			if (j>i) v[n++]=Integer.parseInt(line.substring(i,j));
			i=j;
		}
		// Lines with any other leading letter are parsed but ignored.
		switch (line.charAt(0))
		{
		case 'i':
			block_flags[v[0]]=v[1]; block_coll[v[0]]=v[2]; block_tex[v[0]]=v[3];
			item_flags[v[0]]=v[4]; item_tex[v[0]]=v[5]; item_max[v[0]]=v[6];
			list[nitems++]=v[0];
			break;
		case 'c':
			// A c line reads output item, output count, then four pairs of input item and count in
			// v[2]..v[9]; for example "c 10 4 3 1 0 0 0 0 0 0" makes 4 of item 10 from 1 of item
			// 3.
			craft_out[ncraft]=v[0]; craft_outsum[ncraft]=v[1];
			for (i=0;i<=3;i++) {craft_in[ncraft][i]=v[2+i*2]; craft_insum[ncraft][i]=v[3+i*2];}
			ncraft++;
			break;
		case 'f':
			// Fuel and smelt entries are stored flat, two numbers per entry, and handed on
			// pairwise after the loop.
			fuel[nfuel*2]=v[0]; fuel[nfuel*2+1]=v[1]; nfuel++;
			break;
		case 's':
			smelt[nsmelt*2]=v[0]; smelt[nsmelt*2+1]=v[1]; nsmelt++;
			break;
		}
	}
	// The setters take the last index rather than a count, so an empty section passes -1.
	items.setmaxitemlist(nitems-1);
	for (i=0;i<nitems;i++) items.setitemlist(i,list[i]);
	furnace.setmaxfuel(nfuel-1);
	for (i=0;i<nfuel;i++) furnace.initfuel(i,fuel[i*2],fuel[i*2+1]);
	furnace.setmaxrecipes(nsmelt-1);
	for (i=0;i<nsmelt;i++) furnace.initrecipe(i,smelt[i*2],smelt[i*2+1]);
}
}
