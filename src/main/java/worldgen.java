/*
 * Generates 256-column by 128-row tile worlds by writing block ids into Lib_maps. Row numbers grow
 * downward, so row 0 is the top and row 127 the bottom. genworld is the main pipeline, run in a
 * fixed order: terrain columns, ore-like patches from genallrudes, caves, mines, treasure rooms,
 * genwater, filling the bottom rows, decorator, a snow pass and finally the bonus chest. Each
 * later stage reads the ids left by the earlier ones, so reordering the stages changes what they
 * match. gennether builds a second, solid-filled map with a carved tunnel, and genflat builds a
 * flat map. Chests are filled through the handle returned by chest.create, using setitem and
 * setsum on random slots.
 */
import java.util.Calendar;
import java.util.Date;

public  class worldgen
{

/**
 * Returns rnd(3) minus one, used as a random step or offset. If rnd(3) yields 0, 1 or 2, the
 * result is -1, 0 or +1.
 */
public static int   rnd_min() throws Exception
{
    int d = 0;
    d = randoms.rnd(4 - 1);
    d = d - 1;
    return d;
}

/**
 * Places a chest at (x1, y1), flanks it with id 26 on both sides and fills random slots. The chest
 * block is 102 on the New Year dates and 28 otherwise.
 */
public static void   create_bonus_chest(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    int ddd = 0;
    int mmm = 0;
    int nnn = 0;
    // The time is cut to whole seconds and turned back into milliseconds, so only the calendar
    // date in the default time zone matters for the checks below.
    aaa = (int) (System.currentTimeMillis() / 1000);
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date((long) aaa * 1000));
    // New Year holidays: January 1-2 or December 30-31
    if ( cal.get(Calendar.MONTH) == Calendar.JANUARY & cal.get(Calendar.DAY_OF_MONTH) < 3 )
    {
        ddd = 1;
    }
    else
    {
        ddd = 0;
    }
    if ( cal.get(Calendar.MONTH) == Calendar.DECEMBER & cal.get(Calendar.DAY_OF_MONTH) > 29 )
    {
        mmm = 1;
    }
    else
    {
        mmm = 0;
    }
    // ddd and mmm are 0/1 flags for the January and December windows. OR-ing them lets either
    // window select the holiday block.
    xxx = mmm | ddd;
    if ( xxx != 0 )
    {
        Lib_maps.setmap(102, x1, y1);
    }
    else
    {
        Lib_maps.setmap(28, x1, y1);
    }
    // Both neighbours are overwritten whatever they held, so the chest always sits between two
    // id-26 cells.
    Lib_maps.setmap(26, x1 - 1, y1 );
    Lib_maps.setmap(26, x1 + 1, y1 );
    // Tags the chest cell with map info 31, separate from its block id.
    Lib_maps.setmapinfo(31, x1, y1 );
    // ddd is reused here: from this point on it holds the chest handle, not the holiday flag.
    ddd = chest.create(x1, y1);
    System.out.println("Bonus Chest");
    // The bound rnd(10) + 1 is drawn again on every test, so the loop stops at the first check
    // where nnn exceeds a fresh draw, not after a fixed count.
    for(nnn = 0 + 1 ; nnn<= randoms.rnd(10) + 1; nnn++ )
    {
        // The slot is picked at random each pass. Two passes can pick the same slot, and the later
        // pass then overwrites it.
        mmm = randoms.rnd(27 - 1);
        xxx = randoms.rnd(2);
        aaa = randoms.rnd(2);
        // Each tier needs two rnd(2) draws to match, which happens half the time if rnd(2) yields
        // 0 or 1 evenly. So 127 is tried first, then 9, 4, 131 and 132, each tier reached only
        // when every earlier one failed.
        if ( xxx == aaa )
        {
            chest.setitem(127, mmm, ddd);
            chest.setsum(randoms.rnd(6) + 1, mmm, ddd );
        }
        else
        {
            xxx = randoms.rnd(2);
            aaa = randoms.rnd(2);
            if ( xxx == aaa )
            {
                chest.setitem(9, mmm, ddd);
                chest.setsum(randoms.rnd(4) + 1, mmm, ddd );
            }
            else
            {
                xxx = randoms.rnd(2);
                aaa = randoms.rnd(2);
                if ( xxx == aaa )
                {
                    chest.setitem(4, mmm, ddd);
                    chest.setsum(randoms.rnd(4) + 1, mmm, ddd );
                }
                else
                {
                    xxx = randoms.rnd(2);
                    aaa = randoms.rnd(2);
                    if ( xxx == aaa )
                    {
                        chest.setitem(131, mmm, ddd);
                        chest.setsum(60, mmm, ddd );
                    }
                    else
                    {
                        xxx = randoms.rnd(2);
                        aaa = randoms.rnd(2);
                        if ( xxx == aaa )
                        {
                            chest.setitem(132, mmm, ddd);
                            chest.setsum(132, mmm, ddd );
                        }
                    }
                }
            }
        }
        // This second roll writes into the same slot mmm, so a hit replaces whatever the first
        // cascade stored there.
        xxx = randoms.rnd(2);
        aaa = randoms.rnd(2);
        if ( xxx == aaa )
        {
            chest.setitem(141, mmm, ddd);
            chest.setsum(60, mmm, ddd );
        }
        else
        {
            xxx = randoms.rnd(2);
            aaa = randoms.rnd(2);
            if ( xxx == aaa )
            {
                chest.setitem(142, mmm, ddd);
                chest.setsum(132, mmm, ddd );
            }
        }
        // This is a third independent roll on the same slot. It wins over both earlier rolls
        // whenever it hits.
        xxx = randoms.rnd(2);
        aaa = randoms.rnd(2);
        if ( xxx == aaa )
        {
            chest.setitem(147, mmm, ddd);
            chest.setsum(60, mmm, ddd );
        }
        else
        {
            xxx = randoms.rnd(2);
            aaa = randoms.rnd(2);
            if ( xxx == aaa )
            {
                chest.setitem(201, mmm, ddd);
                chest.setsum(randoms.rnd(16), mmm, ddd );
            }
        }
    }
}

/**
 * Fills rows 121 to 127 of every column with fixed layers: 2 on top, then two rows of 1, three
 * rows of 3 and a bottom row of 6.
 */
public static void   genflat() throws Exception
{
    int xxx = 0;
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        Lib_maps.setmap(2, xxx, 121);
        Lib_maps.setmap(1, xxx, 122);
        Lib_maps.setmap(1, xxx, 123);
        Lib_maps.setmap(3, xxx, 124);
        Lib_maps.setmap(3, xxx, 125);
        Lib_maps.setmap(3, xxx, 126);
        Lib_maps.setmap(6, xxx, 127);
        // Stores 121, the surface row, as the back-map level of each column, and sets biome 0
        // everywhere.
        Lib_maps.setbackmap(121,   xxx);
        Lib_maps.setbiommap(0,   xxx);
    }
    if ( vars.bon_chest != 0 )
    {
        // The chest goes one row below the spawn row. Its side blocks are placed at the same
        // height.
        create_bonus_chest(func.get_spawn_x(), func.get_spawn_y() + 1);
    }
    // Pauses 200 ms before returning; genworld ends with the same pause.
    Thread.sleep(200);
}

/**
 * Plots every tile as one pixel through M.G: non-empty cells black, empty cells white.
 */
public static void   drawmap() throws Exception
{
    int xxx = 0;
    int yyy = 0;
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 0 ; yyy<= 127; yyy++ )
        {
            if ( Lib_maps.getmap(xxx, yyy) != 0 )
            {
                M.G.setColor(  0,  0,  0);
            }
            else
            {
                M.G.setColor(  255,  255,  255);
            }
            M.G.fillRect(xxx, yyy, 1, 1 );
        }
    }
    // serviceRepaints follows repaint so the plotted frame is flushed before the 1 ms sleep, not
    // queued.
    M.T.repaint();
    M.T.serviceRepaints();
    Thread.sleep(1);
}

/**
 * Carves a random cave into a 64x64 window whose top-left corner is (x1, y1). The walk is done on
 * a local grid first; only cells marked 0 there are written to the world.
 */
public static void   gencave(int x1, int y1) throws Exception
{
    int mapping = 0;
    int xxx = 0;
    int yyy = 0;
    int [][]  map = new int[ 64 ][ 64 ];
    for(xxx = 0 ; xxx<= 64 - 1; xxx++ )
    {
        for(yyy = 0 ; yyy<= 64 - 1; yyy++ )
        {
            // Marks every cell -1, meaning untouched. Only cells that end up 0 are cleared in the
            // world.
            map[ xxx ][ yyy ] =  - 1;
        }
    }
    // Random walk from the centre until it leaves the grid
    xxx = (64 + 1) / 2 - 1;
    yyy = (64 + 1) / 2 - 1;
    // The walk starts at cell 31,31, since (64+1)/2 - 1 = 31, and runs until a step leaves the
    // grid. Its length is therefore random and unbounded.
    while( xxx >= 0 & xxx <= 64 - 1 & yyy >= 0 & yyy <= 64 - 1 )
    {
        // x and y step independently, so one step can move straight, diagonally or stay in place.
        xxx = xxx + rnd_min();
        yyy = yyy + rnd_min();
        // The last step, the one that leaves the grid, fails this check, so no write ever falls
        // outside the array.
        if ( xxx >= 0 & xxx <= 64 - 1 & yyy >= 0 & yyy <= 64 - 1 )
        {
            map[ xxx ][ yyy ] = 0;
        }
    }
    // Widens the cave by filling any uncarved cell whose left and right neighbours are both
    // carved. The range 1..62 keeps both neighbour reads inside the array.
    for(xxx = 0 + 1 ; xxx<= 64 - 2; xxx++ )
    {
        for(yyy = 0 + 1 ; yyy<= 64 - 2; yyy++ )
        {
            if ( map[ xxx ][ yyy ] ==  - 1 )
            {
                if ( map[ xxx + 1 ][ yyy ] == 0 )
                {
                    if ( map[ xxx - 1 ][ yyy ] == 0 )
                    {
                        map[ xxx ][ yyy ] = 0;
                    }
                }
            }
        }
    }
    // Cells still at -1 leave the world as it was, so the cave only clears blocks and never adds
    // any.
    for(mapping = 0 ; mapping<= 64 - 1; mapping++ )
    {
        for(yyy = 0 ; yyy<= 64 - 1; yyy++ )
        {
            if ( map[ mapping ][ yyy ] == 0 )
            {
                Lib_maps.setmap(0, x1 + mapping, y1 + yyy);
            }
        }
    }
}

/**
 * Builds a 4-wide, 5-tall frame. Id 10 goes on the middle two cells of the top and bottom rows, id
 * 118 on both side columns of rows 1 to 3, and id 110 fills the 2x3 interior. The four corners are
 * left unchanged.
 */
public static void   genportal(int x1, int y1) throws Exception
{
    Lib_maps.setmap(10, x1 + 1, y1 );
    Lib_maps.setmap(10, x1 + 2, y1 );
    Lib_maps.setmap(110, x1 + 1, y1 + 1);
    Lib_maps.setmap(110, x1 + 2, y1 + 1);
    Lib_maps.setmap(118, x1, y1 + 1);
    Lib_maps.setmap(118, x1 + 3, y1 + 1);
    Lib_maps.setmap(110, x1 + 1, y1 + 2);
    Lib_maps.setmap(110, x1 + 2, y1 + 2);
    Lib_maps.setmap(118, x1, y1 + 2);
    Lib_maps.setmap(118, x1 + 3, y1 + 2);
    Lib_maps.setmap(110, x1 + 1, y1 + 3);
    Lib_maps.setmap(110, x1 + 2, y1 + 3);
    Lib_maps.setmap(118, x1, y1 + 3);
    Lib_maps.setmap(118, x1 + 3, y1 + 3);
    Lib_maps.setmap(10, x1 + 1, y1 + 4);
    Lib_maps.setmap(10, x1 + 2, y1 + 4);
}

/**
 * Same frame as genportal, except the top and bottom rows run the full 4 cells, so the corners
 * also become 10.
 */
public static void   genportal_big(int x1, int y1) throws Exception
{
    Lib_maps.setmap(10, x1, y1 );
    Lib_maps.setmap(10, x1 + 1, y1 );
    Lib_maps.setmap(10, x1 + 2, y1 );
    Lib_maps.setmap(10, x1 + 3, y1 );
    Lib_maps.setmap(110, x1 + 1, y1 + 1);
    Lib_maps.setmap(110, x1 + 2, y1 + 1);
    Lib_maps.setmap(118, x1, y1 + 1);
    Lib_maps.setmap(118, x1 + 3, y1 + 1);
    Lib_maps.setmap(110, x1 + 1, y1 + 2);
    Lib_maps.setmap(110, x1 + 2, y1 + 2);
    Lib_maps.setmap(118, x1, y1 + 2);
    Lib_maps.setmap(118, x1 + 3, y1 + 2);
    Lib_maps.setmap(110, x1 + 1, y1 + 3);
    Lib_maps.setmap(110, x1 + 2, y1 + 3);
    Lib_maps.setmap(118, x1, y1 + 3);
    Lib_maps.setmap(118, x1 + 3, y1 + 3);
    Lib_maps.setmap(10, x1, y1 + 4);
    Lib_maps.setmap(10, x1 + 1, y1 + 4);
    Lib_maps.setmap(10, x1 + 2, y1 + 4);
    Lib_maps.setmap(10, x1 + 3, y1 + 4);
}

/**
 * Creates a chest at (x1, y1), sets its block to 102 and fills random slots from a rarer table.
 */
public static void   surprisechest(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    int ddd = 0;
    int nnn = 0;
    ddd = chest.create(x1, y1);
    System.out.println("Surprise!");
    Lib_maps.setmap(102, x1, y1 );
    // The bound rnd(8) is drawn again on each test. If it ever returns 0 before the first item,
    // the chest stays empty.
    for(nnn = 0 + 1 ; nnn<= randoms.rnd(8); nnn++ )
    {
        aaa = randoms.rnd(27 - 1);
        xxx = randoms.rnd(22);
        // Each tier needs a single draw to equal 1: rnd(22) for 162, then rnd(11) for 165, 181,
        // 182, 176, 183 and 186 in turn. A pass that fails every tier adds nothing.
        if ( xxx == 1 )
        {
            chest.setitem(162, aaa, ddd);
            chest.setsum(randoms.rnd(5), aaa, ddd );
        }
        else
        {
            xxx = randoms.rnd(11);
            if ( xxx == 1 )
            {
                chest.setitem(165, aaa, ddd);
                chest.setsum(randoms.rnd(6), aaa, ddd );
            }
            else
            {
                xxx = randoms.rnd(11);
                if ( xxx == 1 )
                {
                    chest.setitem(181, aaa, ddd);
                    chest.setsum(randoms.rnd(2), aaa, ddd );
                }
                else
                {
                    xxx = randoms.rnd(11);
                    if ( xxx == 1 )
                    {
                        chest.setitem(182, aaa, ddd);
                        chest.setsum(randoms.rnd(2), aaa, ddd );
                    }
                    else
                    {
                        xxx = randoms.rnd(11);
                        if ( xxx == 1 )
                        {
                            chest.setitem(176, aaa, ddd);
                            chest.setsum(randoms.rnd(32), aaa, ddd );
                        }
                        else
                        {
                            xxx = randoms.rnd(11);
                            if ( xxx == 1 )
                            {
                                chest.setitem(183, aaa, ddd);
                                chest.setsum(randoms.rnd(10) + 1, aaa, ddd );
                            }
                            else
                            {
                                xxx = randoms.rnd(11);
                                if ( xxx == 1 )
                                {
                                    chest.setitem(186, aaa, ddd);
                                    chest.setsum(1, aaa, ddd );
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a 3-tall trunk of 75 rising from (x1, y1) and a plus-shaped crown of 21. The crown is a
 * column at y1-3 to y1-5 with side cells at y1-3 and y1-4.
 */
public static void   genwood1(int x1, int y1) throws Exception
{
    Lib_maps.setmap(75, x1, y1);
    Lib_maps.setmap(75, x1, y1 - 1);
    Lib_maps.setmap(75, x1, y1 - 2);
    Lib_maps.setmap(21, x1, y1 - 3);
    Lib_maps.setmap(21, x1, y1 - 4);
    Lib_maps.setmap(21, x1, y1 - 5);
    Lib_maps.setmap(21, x1 - 1, y1 - 3);
    Lib_maps.setmap(21, x1 - 1, y1 - 4);
    Lib_maps.setmap(21, x1 + 1, y1 - 3);
    Lib_maps.setmap(21, x1 + 1, y1 - 4);
}

/**
 * Same shape as genwood1, using 84 for the trunk and 112 for the crown.
 */
public static void   genwood2(int x1, int y1) throws Exception
{
    Lib_maps.setmap(84, x1, y1);
    Lib_maps.setmap(84, x1, y1 - 1);
    Lib_maps.setmap(84, x1, y1 - 2);
    Lib_maps.setmap(112, x1, y1 - 3);
    Lib_maps.setmap(112, x1, y1 - 4);
    Lib_maps.setmap(112, x1, y1 - 5);
    Lib_maps.setmap(112, x1 - 1, y1 - 3);
    Lib_maps.setmap(112, x1 - 1, y1 - 4);
    Lib_maps.setmap(112, x1 + 1, y1 - 3);
    Lib_maps.setmap(112, x1 + 1, y1 - 4);
}

/**
 * Draws a 4-tall column of 86 from y1 up to y1-3. A stepped crown of 87 is one cell wide at y1-5,
 * three at y1-4, two side cells at y1-2 and four flanking cells at y1-1.
 */
public static void   genwood3(int x1, int y1) throws Exception
{
    int xxx = 0;
    Lib_maps.setmap(87, x1, y1 - 5);
    Lib_maps.setmap(87, x1 - 1, y1 - 4);
    Lib_maps.setmap(87, x1, y1 - 4);
    Lib_maps.setmap(87, x1 + 1, y1 - 4);
    Lib_maps.setmap(86, x1, y1 - 3);
    Lib_maps.setmap(87, x1 - 1, y1 - 2);
    Lib_maps.setmap(86, x1, y1 - 2);
    Lib_maps.setmap(87, x1 + 1, y1 - 2);
    Lib_maps.setmap(87, x1 - 2, y1 - 1);
    Lib_maps.setmap(87, x1 - 1, y1 - 1);
    Lib_maps.setmap(86, x1, y1 - 1);
    Lib_maps.setmap(87, x1 + 1, y1 - 1);
    Lib_maps.setmap(87, x1 + 2, y1 - 1);
    Lib_maps.setmap(86, x1, y1);
    // The same time and date test as in create_bonus_chest, reduced to one flag.
    xxx = (int) (System.currentTimeMillis() / 1000);
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date((long) xxx * 1000));
    // Surprise chests only during the New Year holidays (January 1-2, December 30-31)
    if ( (cal.get(Calendar.MONTH) == Calendar.JANUARY & cal.get(Calendar.DAY_OF_MONTH) < 3) | (cal.get(Calendar.MONTH) == Calendar.DECEMBER & cal.get(Calendar.DAY_OF_MONTH) > 29) )
    {
        xxx = 1;
    }
    else
    {
        xxx = 0;
    }
    if ( xxx != 0 )
    {
        // Each side of the trunk base gets its own roll of rnd(3) == 1, so zero, one or two
        // surprise chests can appear.
        xxx = randoms.rnd(3);
        if ( xxx == 1 )
        {
            surprisechest(x1 - 1, y1);
        }
        xxx = randoms.rnd(3);
        if ( xxx == 1 )
        {
            surprisechest(x1 + 1, y1);
        }
    }
}

/**
 * Draws a cap of 88, three wide at y1-4 and five wide at y1-3 and y1-2, over a 2-tall stem of 89
 * at y1-1 and y1.
 */
public static void   genfungus1(int x1, int y1) throws Exception
{
    Lib_maps.setmap(88, x1 - 1, y1 - 4);
    Lib_maps.setmap(88, x1, y1 - 4);
    Lib_maps.setmap(88, x1 + 1, y1 - 4);
    Lib_maps.setmap(88, x1 - 2, y1 - 3);
    Lib_maps.setmap(88, x1 - 1, y1 - 3);
    Lib_maps.setmap(88, x1, y1 - 3);
    Lib_maps.setmap(88, x1 + 1, y1 - 3);
    Lib_maps.setmap(88, x1 + 2, y1 - 3);
    Lib_maps.setmap(88, x1 - 2, y1 - 2);
    Lib_maps.setmap(88, x1 - 1, y1 - 2);
    Lib_maps.setmap(88, x1, y1 - 2);
    Lib_maps.setmap(88, x1 + 1, y1 - 2);
    Lib_maps.setmap(88, x1 + 2, y1 - 2);
    Lib_maps.setmap(89, x1, y1 - 1);
    Lib_maps.setmap(89, x1, y1);
}

/**
 * Draws a flat 5-wide cap of 90 at y1-4 over a 4-tall stem of 91 from y1-3 down to y1.
 */
public static void   genfungus2(int x1, int y1) throws Exception
{
    Lib_maps.setmap(90, x1 - 2, y1 - 4);
    Lib_maps.setmap(90, x1 - 1, y1 - 4);
    Lib_maps.setmap(90, x1, y1 - 4);
    Lib_maps.setmap(90, x1 + 1, y1 - 4);
    Lib_maps.setmap(90, x1 + 2, y1 - 4);
    Lib_maps.setmap(91, x1, y1 - 3);
    Lib_maps.setmap(91, x1, y1 - 2);
    Lib_maps.setmap(91, x1, y1 - 1);
    Lib_maps.setmap(91, x1, y1);
}

/**
 * Stacks three cells of 30 upward from (x1, y1).
 */
public static void   gencactus(int x1, int y1) throws Exception
{
    Lib_maps.setmap(30, x1, y1 );
    Lib_maps.setmap(30, x1, y1 - 1 );
    Lib_maps.setmap(30, x1, y1 - 2 );
}

/**
 * Stacks three cells of 65 upward from (x1, y1); dec_0 and dec_1 place it only beside id 50.
 */
public static void   gencane(int x1, int y1) throws Exception
{
    Lib_maps.setmap(65, x1, y1 );
    Lib_maps.setmap(65, x1, y1 - 1 );
    Lib_maps.setmap(65, x1, y1 - 2 );
}

/**
 * Creates a chest at (x1, y1) with block 28 and fills slots from the treasure table.
 */
public static void   treasurechest(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    int ddd = 0;
    int mmm = 0;
    int nnn = 0;
    ddd = chest.create(x1, y1);
    System.out.println("Treasure Chest");
    Lib_maps.setmap(28, x1, y1 );
    // The bound rnd(8) is drawn again on each test, just like in surprisechest.
    for(nnn = 0 + 1 ; nnn<= randoms.rnd(8); nnn++ )
    {
        aaa = randoms.rnd(27 - 1);
        xxx = randoms.rnd(22);
        mmm = randoms.rnd(22);
        // Two independent draws must match. For rnd(n) spread evenly over n values, that happens
        // with chance 1/n: 1/22 for 161, then 1/11 for each of 164, 183, 167 and 171.
        if ( xxx == mmm )
        {
            chest.setitem(161, aaa, ddd);
            chest.setsum(randoms.rnd(4) + 1, aaa, ddd );
        }
        else
        {
            xxx = randoms.rnd(11);
            mmm = randoms.rnd(11);
            if ( xxx == mmm )
            {
                chest.setitem(164, aaa, ddd);
                chest.setsum(randoms.rnd(4) + 1, aaa, ddd );
            }
            else
            {
                xxx = randoms.rnd(11);
                mmm = randoms.rnd(11);
                if ( xxx == mmm )
                {
                    chest.setitem(183, aaa, ddd);
                    chest.setsum(randoms.rnd(4) + 1, aaa, ddd );
                }
                else
                {
                    xxx = randoms.rnd(11);
                    mmm = randoms.rnd(11);
                    if ( xxx == mmm )
                    {
                        chest.setitem(167, aaa, ddd);
                        chest.setsum(randoms.rnd(4) + 1, aaa, ddd );
                    }
                    else
                    {
                        xxx = randoms.rnd(11);
                        mmm = randoms.rnd(11);
                        if ( xxx == mmm )
                        {
                            chest.setitem(171, aaa, ddd);
                            chest.setsum(1, aaa, ddd );
                        }
                        else
                        {
                            xxx = randoms.rnd(4);
                            mmm = randoms.rnd(4);
                            if ( xxx == mmm )
                            {
                                // The last tier uses rnd(4) pairs, so 220 is the most common pick
                                // among passes that reach it. It also gets the largest count,
                                // rnd(8) + 8.
                                chest.setitem(220, aaa, ddd);
                                chest.setsum(randoms.rnd(8) + 8, aaa, ddd );
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a 7x7 room whose top-left corner is (x1, y1). The room has walls of 12, id 76 at the
 * bottom-centre cell and up to two treasure chests.
 */
public static void   genteasures(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    int ddd = 0;
    // Clears the whole 7x7 area first, so the walls below enclose an empty inside.
    for(aaa = 0 ; aaa<= 6; aaa++ )
    {
        for(xxx = 0 ; xxx<= 6; xxx++ )
        {
            Lib_maps.setmap(0, x1 + aaa, y1 + xxx );
        }
    }
    // Draws the top, bottom, left and right edges in one loop. Corner cells are written twice with
    // the same id.
    for(aaa = 0 ; aaa<= 6; aaa++ )
    {
        Lib_maps.setmap(12, x1 + aaa, y1 );
        Lib_maps.setmap(12, x1 + aaa, y1 + 6 );
        Lib_maps.setmap(12, x1, y1 + aaa );
        Lib_maps.setmap(12, x1 + 6, y1 + aaa );
    }
    // The cell (x1+3, y1+5) is in the bottom inside row, directly above the floor wall at y1+6. It
    // also gets map info 1.
    Lib_maps.setmap(76, x1 + 3, y1 + 5);
    Lib_maps.setmapinfo(1, x1 + 3, y1 + 5 );
    // Each of the two chest spots, left and right of the 76 cell, gets its own rnd(2) roll.
    ddd = randoms.rnd(2);
    if ( ddd == 1 )
    {
        treasurechest(x1 + 1, y1 + 5);
    }
    ddd = randoms.rnd(2);
    if ( ddd == 1 )
    {
        treasurechest(x1 + 5, y1 + 5);
    }
}

/**
 * Replaces id-3 cells inside an inclusive (w+1) by (h+1) rectangle with block, each with its own
 * roll. For example, w = 2 covers columns x1 to x1+2.
 */
public static void   genrude(int block, int chance, int x1, int y1, int w, int h) throws Exception
{
    int dx = 0;
    int dy = 0;
    for(dx = 0 ; dx<= w; dx++ )
    {
        for(dy = 0 ; dy<= h; dy++ )
        {
            if ( Lib_maps.getmap(x1 + dx, y1 + dy) == 3 )
            {
                // A cell is converted when rnd(chance + 1) - 1 comes out 0. A larger chance
                // therefore makes each conversion rarer.
                if ( randoms.rnd(chance + 1) - 1 == 0 )
                {
                    Lib_maps.setmap(block, x1 + dx, y1 + dy);
                }
            }
        }
    }
}

/**
 * Runs eight passes, each scanning a row band for rnd_pr hits and stamping a patch over id-3 cells
 * there. Each pass only changes cells that still hold 3, so earlier passes take precedence where
 * patches overlap.
 */
public static void   genallrudes() throws Exception
{
    int xxx = 0;
    int yyy = 0;
    int ddd = 0;
    int sss = 0;
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 127 - 16 ; yyy<= 127; yyy++ )
        {
            // Pass 1 covers rows 111 to 127. A result of 1 from rnd_pr(1, 1, 0) starts a 3x3 patch
            // whose top-left corner is the current cell.
            ddd = randoms.rnd_pr(1, 1, 0);
            if ( ddd == 1 )
            {
                for(sss = 0 ; sss<= 3 - 1; sss++ )
                {
                    for(ddd = 0 ; ddd<= 3 - 1; ddd++ )
                    {
                        // Only cells still holding 3 are rewritten. Each such cell gets whatever
                        // rnd_pr returns for candidate 19, with its current id passed as the third
                        // argument.
                        if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                        {
                            Lib_maps.setmap(randoms.rnd_pr(10, 19, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                        }
                    }
                }
            // This advances the column variable inside the row loop, so the rest of this column's
            // rows are scanned three columns to the right. For example, a hit at column 10 makes
            // the scan continue in column 13, and the outer loop then moves to 14 or later.
            xxx = xxx + 3;
            }
        }
    }
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 127 - 16 * 2 ; yyy<= 127; yyy++ )
        {
            // Pass 2 covers rows 95 to 127 (127 - 32) with candidate id 16.
            ddd = randoms.rnd_pr(3, 1, 0);
            if ( ddd == 1 )
            {
                for(sss = 0 ; sss<= 3 - 1; sss++ )
                {
                    for(ddd = 0 ; ddd<= 3 - 1; ddd++ )
                    {
                        // This guard keeps patch cells below column 255 and above row 126.
                        if ( xxx + sss < 255 & yyy + ddd < 126 )
                        {
                            if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                            {
                                Lib_maps.setmap(randoms.rnd_pr(20, 16, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                            }
                        }
                    }
                }
            xxx = xxx + 3;
            }
        }
    }
    // Pass 3 covers rows 107 to 127 (127 - 16 - 4) with candidate 54.
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 127 - 16 - 4 ;
            yyy<= 127; yyy++ )
        {
            ddd = randoms.rnd_pr(2, 1, 0);
            if ( ddd == 1 )
            {
                for(sss = 0 ; sss<= 3 - 1; sss++ )
                {
                    for(ddd = 0 ; ddd<= 3 - 1; ddd++ )
                    {
                        if ( xxx + sss < 255 & yyy + ddd < 126 )
                        {
                            if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                            {
                                Lib_maps.setmap(randoms.rnd_pr(40, 54, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                            }
                        }
                    }
                }
            xxx = xxx + 3;
            }
        }
    }
    // Pass 4 scans the same band as pass 3 with candidate 20. It can only fill id-3 cells that
    // pass 3 left unchanged.
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 127 - 16 - 4 ;
            yyy<= 127; yyy++ )
        {
            ddd = randoms.rnd_pr(2, 1, 0);
            if ( ddd == 1 )
            {
                for(sss = 0 ; sss<= 3 - 1; sss++ )
                {
                    for(ddd = 0 ; ddd<= 3 - 1; ddd++ )
                    {
                        if ( xxx + sss < 255 & yyy + ddd < 126 )
                        {
                            if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                            {
                                Lib_maps.setmap(randoms.rnd_pr(40, 20, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                            }
                        }
                    }
                }
            xxx = xxx + 3;
            }
        }
    }
    // Pass 5 covers rows 63 to 127 with candidate 17.
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 127 - 16 * 4 ;
            yyy<= 127; yyy++ )
        {
            ddd = randoms.rnd_pr(4, 1, 0);
            if ( ddd == 1 )
            {
                for(sss = 0 ; sss<= 3 - 1; sss++ )
                {
                    for(ddd = 0 ; ddd<= 3 - 1; ddd++ )
                    {
                        if ( xxx + sss < 255 & yyy + ddd < 126 )
                        {
                            if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                            {
                                Lib_maps.setmap(randoms.rnd_pr(40, 17, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                            }
                        }
                    }
                }
            xxx = xxx + 3;
            }
        }
    }
    // Pass 6 scans every row, 0 to 127, with candidate 18.
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 0 ; yyy<= 127; yyy++ )
        {
            ddd = randoms.rnd_pr(6, 1, 0);
            if ( ddd == 1 )
            {
                for(sss = 0 ; sss<= 3 - 1; sss++ )
                {
                    for(ddd = 0 ; ddd<= 3 - 1; ddd++ )
                    {
                        if ( xxx + sss < 255 & yyy + ddd < 126 )
                        {
                            if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                            {
                                Lib_maps.setmap(randoms.rnd_pr(50, 18, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                            }
                        }
                    }
                }
            xxx = xxx + 3;
            }
        }
    }
    // Pass 7 covers rows 63 to 126. Its patches have random size, because both loop bounds call
    // rnd(5) again on every test.
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 63 ; yyy<= 127 - 1; yyy++ )
        {
            ddd = randoms.rnd_pr(2, 1, 0);
            if ( ddd == 1 )
            {
                // The loop bound is re-drawn on each test, so patch width and height vary from one
                // cell up to about six.
                for(sss = 0 ; sss<= randoms.rnd(6 - 1); sss++ )
                {
                    for(ddd = 0 ; ddd<= randoms.rnd(6 - 1); ddd++ )
                    {
                        if ( xxx + sss < 255 & yyy + ddd < 126 )
                        {
                            if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                            {
                                Lib_maps.setmap(randoms.rnd_pr(90, 8, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                            }
                        }
                    }
                }
            xxx = xxx + 3;
            }
        }
    }
    // Pass 8 covers rows 63 to 127, using the same random patch sizes with candidate 1.
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(yyy = 63 ; yyy<= 127; yyy++ )
        {
            ddd = randoms.rnd_pr(1, 1, 0);
            if ( ddd == 1 )
            {
                for(sss = 0 ; sss<= randoms.rnd(6 - 1); sss++ )
                {
                    for(ddd = 0 ; ddd<= randoms.rnd(6 - 1); ddd++ )
                    {
                        if ( xxx + sss < 255 & yyy + ddd < 126 )
                        {
                            if ( Lib_maps.getmap(xxx + sss, yyy + ddd) == 3 )
                            {
                                Lib_maps.setmap(randoms.rnd_pr(90, 1, Lib_maps.getmap(xxx + sss, yyy + ddd)), xxx + sss, yyy + ddd);
                            }
                        }
                    }
                }
            xxx = xxx + 3;
            }
        }
    }
}

/**
 * Decorates the empty cell (x1, y1) above a biome-0 surface cell with one of several plants, or
 * with a tree.
 */
public static void   dec_0(int x1, int y1) throws Exception
{
    int r = 0;
    // A single draw picks the case: 0 to 3 give ids 22 to 25, 4 to 7 give 57, 8 and 9 give the two
    // trees, 10 gives 66 and 11 gives 73. Anything above 11 tries cane.
    r = randoms.rnd(30);
    if ( r == 0 )
    {
        Lib_maps.setmap(22, x1, y1);
    }
    else
    {
        if ( r == 1 )
        {
            Lib_maps.setmap(23, x1, y1);
        }
        else
        {
            if ( r == 2 )
            {
                Lib_maps.setmap(24, x1, y1);
            }
            else
            {
                if ( r == 3 )
                {
                    Lib_maps.setmap(25, x1, y1);
                }
                else
                {
                    if ( r > 3 & r < 8 )
                    {
                        Lib_maps.setmap(57, x1, y1);
                    }
                    else
                    {
                        if ( r == 8 )
                        {
                            genwood1(x1, y1);
                        }
                        else
                        {
                            if ( r == 9 )
                            {
                                genwood2(x1, y1);
                            }
                            else
                            {
                                if ( r == 10 )
                                {
                                    Lib_maps.setmap(66, x1, y1);
                                }
                                else
                                {
                                    if ( r == 11 )
                                    {
                                        Lib_maps.setmap(73, x1, y1);
                                    }
                                    else
                                    {
                                        // The cells checked are (x1-1, y1+1) and (x1+1, y1+1),
                                        // which are the surface-row neighbours of the cell below.
                                        // If neither holds 50, the draw places nothing.
                                        if ( r > 11 )
                                        {
                                            // Cane grows only next to water
                                            if ( Lib_maps.getmap(x1 - 1, y1 + 1) == 50 | Lib_maps.getmap(x1 + 1, y1 + 1) == 50 )
                                            {
                                                gencane(x1, y1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Biome-1 decoration: 0 gives 58 and 1 gives a cactus. Values above 2 give cane beside id 50.
 */
public static void   dec_1(int x1, int y1) throws Exception
{
    int r = 0;
    r = randoms.rnd(25);
    if ( r == 0 )
    {
        Lib_maps.setmap(58, x1, y1);
    }
    else
    {
        if ( r == 1 )
        {
            gencactus(x1, y1);
        }
        else
        {
            // r == 2 falls through every branch and leaves the cell empty.
            if ( r > 2 )
            {
                if ( Lib_maps.getmap(x1 - 1, y1 + 1) == 50 | Lib_maps.getmap(x1 + 1, y1 + 1) == 50 )
                {
                    gencane(x1, y1);
                }
            }
        }
    }
}

/**
 * Biome-2 decoration: 0 gives 22, 1 gives 23, 2 to 4 give the three tree kinds and 5 gives 66. Any
 * other draw leaves the cell empty.
 */
public static void   dec_2(int x1, int y1) throws Exception
{
    int r = 0;
    r = randoms.rnd(30);
    if ( r == 0 )
    {
        Lib_maps.setmap(22, x1, y1);
    }
    else
    {
        if ( r == 1 )
        {
            Lib_maps.setmap(23, x1, y1);
        }
        else
        {
            if ( r == 2 )
            {
                genwood1(x1, y1);
            }
            else
            {
                if ( r == 3 )
                {
                    genwood2(x1, y1);
                }
                else
                {
                    if ( r == 4 )
                    {
                        genwood3(x1, y1);
                    }
                    else
                    {
                        if ( r == 5 )
                        {
                            Lib_maps.setmap(66, x1, y1);
                        }
                    }
                }
            }
        }
    }
}

/**
 * Biome-3 decoration: 1 gives 24, 2 gives 25, and 3 and 4 give the two fungus shapes.
 */
public static void   dec_3(int x1, int y1) throws Exception
{
    int r = 0;
    r = randoms.rnd(20);
    // r == 0 and any draw above 4 place nothing.
    if ( r == 1 )
    {
        Lib_maps.setmap(24, x1, y1);
    }
    else
    {
        if ( r == 2 )
        {
            Lib_maps.setmap(25, x1, y1);
        }
        else
        {
            if ( r == 3 )
            {
                genfungus1(x1, y1);
            }
            else
            {
                if ( r == 4 )
                {
                    genfungus2(x1, y1);
                }
            }
        }
    }
}

/**
 * For each column it finds the topmost non-empty cell. If that cell is the surface id of the
 * column's biome (2, 7, 48 or 74 for biomes 0 to 3) and the cell above is empty, it calls the
 * matching dec_ method.
 */
public static void   decorator() throws Exception
{
    int xxx = 0;
    int yyy = 0;
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        // Decorate the cell above the first solid block of each column
        for(yyy = 0 ; yyy<= 127; yyy++ )
        {
            if ( Lib_maps.getmap(xxx, yyy) != 0 )
            {
                if ( Lib_maps.getbiommap(xxx) == 0 )
                {
                    // yyy - 1 + 1 is just yyy, so this tests the found cell itself; yyy - 1 is the
                    // empty cell to decorate.
                    if ( Lib_maps.getmap(xxx, yyy - 1 + 1) == 2 & Lib_maps.getmap(xxx, yyy - 1) == 0 )
                    {
                        dec_0(xxx, yyy - 1);
                    }
                }
                else
                {
                    if ( Lib_maps.getbiommap(xxx) == 1 )
                    {
                        if ( Lib_maps.getmap(xxx, yyy - 1 + 1) == 7 & Lib_maps.getmap(xxx, yyy - 1) == 0 )
                        {
                            dec_1(xxx, yyy - 1);
                        }
                    }
                    else
                    {
                        if ( Lib_maps.getbiommap(xxx) == 2 )
                        {
                            if ( Lib_maps.getmap(xxx, yyy - 1 + 1) == 48 & Lib_maps.getmap(xxx, yyy - 1) == 0 )
                            {
                                dec_2(xxx, yyy - 1);
                            }
                        }
                        else
                        {
                            if ( Lib_maps.getbiommap(xxx) == 3 )
                            {
                                if ( Lib_maps.getmap(xxx, yyy - 1 + 1) == 74 & Lib_maps.getmap(xxx, yyy - 1) == 0 )
                                {
                                    dec_3(xxx, yyy - 1);
                                }
                            }
                        }
                    }
                }
                // Stops at the first non-empty cell even when nothing was placed. A column whose
                // top is a leaf from a neighbouring tree, or is id 50, therefore stays bare.
                break;
            }
        }
    }
}

/**
 * Floods empty cells from row 63 down to the surface with 50. It also reworks the surface cell of
 * each column whose surface lies below row 63.
 */
public static void   genwater() throws Exception
{
    int aaa = 0;
    int xxx = 0;
    int ddd = 0;
    int sss = 0;
    for(xxx = 0 ; xxx<= 255; xxx++ )
    {
        for(aaa = 0 ; aaa<= 127; aaa++ )
        {
            if ( randoms.rnd(5) == randoms.rnd(6) )
            {
                // ddd flips between 0 and -1, because ~0 is -1 and ~-1 is 0. It is never reset, so
                // this on/off state carries from row to row and from column to column.
                ddd =  ~ ddd;
            }
            // Surface cells above row 64 are skipped here. A column whose ground is at row 63 or
            // higher breaks at its surface below without being changed.
            if ( aaa > 63 )
            {
                if ( Lib_maps.getmap(xxx, aaa) == 2 | Lib_maps.getmap(xxx, aaa) == 48 | Lib_maps.getmap(xxx, aaa) == 74 )
                {
                    if ( ddd != 0 )
                    {
                        // When the state is on, the surface cell and a random run of cells below
                        // it become 64. The bound rnd(4) is re-drawn each time the loop tests it.
                        for(sss = 0 ; sss<= randoms.rnd(4); sss++ )
                        {
                            Lib_maps.setmap(64, xxx, aaa + sss);
                        }
                    }
                    else
                    {
                        // When the state is off, the surface cell of a 2, 48 or 74 column becomes
                        // 1.
                        Lib_maps.setmap(1, xxx, aaa);
                    }
                    break;
                }
                else
                {
                    // Columns topped with 7 only get the 64 run; with the state off they stay
                    // unchanged.
                    if ( Lib_maps.getmap(xxx, aaa) == 7 )
                    {
                        if ( ddd != 0 )
                        {
                            for(sss = 0 ; sss<= randoms.rnd(4); sss++ )
                            {
                                Lib_maps.setmap(64, xxx, aaa + sss);
                            }
                        }
                        break;
                    }
                }
            }
            if ( Lib_maps.getmap(xxx, aaa) != 0 )
            {
                break;
            }
            // Example: with ground at row 70, rows 63 to 69 become 50 as the scan passes them, and
            // row 70 is then handled as the surface.
            if ( aaa >= 63 & Lib_maps.getmap(xxx, aaa) == 0 )
            {
                Lib_maps.setmap(50, xxx, aaa);
            }
        }
    }
}

/**
 * Creates a chest at (x1, y1) with block 28 and fills slots from the mine table.
 */
public static void   minechest(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    int ddd = 0;
    int mmm = 0;
    int nnn = 0;
    ddd = chest.create(x1, y1);
    Lib_maps.setmap(28, x1, y1 );
    // The bound rnd(6) + 4 is re-drawn on every test, so the number of passes varies around four
    // or more.
    for(nnn = 0 + 1 ; nnn<= randoms.rnd(6) + 4; nnn++ )
    {
        aaa = randoms.rnd(27 - 1);
        xxx = randoms.rnd(75);
        mmm = randoms.rnd(75);
        if ( xxx == mmm )
        {
            // The rarest item, 133, gets a full stack of Lib_items_store.getitemmax(133).
            chest.setitem(133, aaa, ddd);
            chest.setsum(Lib_items_store.getitemmax(133), aaa, ddd );
        }
        else
        {
            xxx = randoms.rnd(25);
            mmm = randoms.rnd(25);
            if ( xxx == mmm )
            {
                chest.setitem(162, aaa, ddd);
                chest.setsum(randoms.rnd(2) + 1, aaa, ddd );
            }
            else
            {
                xxx = randoms.rnd(15);
                mmm = randoms.rnd(15);
                if ( xxx == mmm )
                {
                    chest.setitem(165, aaa, ddd);
                    chest.setsum(randoms.rnd(3) + 1, aaa, ddd );
                }
                else
                {
                    xxx = randoms.rnd(15);
                    mmm = randoms.rnd(15);
                    if ( xxx == mmm )
                    {
                        chest.setitem(166, aaa, ddd);
                        chest.setsum(randoms.rnd(6) + 4, aaa, ddd );
                    }
                    else
                    {
                        xxx = randoms.rnd(15);
                        mmm = randoms.rnd(15);
                        if ( xxx == mmm )
                        {
                            chest.setitem(161, aaa, ddd);
                            chest.setsum(randoms.rnd(6) + 4, aaa, ddd );
                        }
                        else
                        {
                            xxx = randoms.rnd(15);
                            mmm = randoms.rnd(15);
                            if ( xxx == mmm )
                            {
                                chest.setitem(160, aaa, ddd);
                                chest.setsum(randoms.rnd(6) + 3, aaa, ddd );
                            }
                            else
                            {
                                xxx = randoms.rnd(15);
                                mmm = randoms.rnd(15);
                                if ( xxx == mmm )
                                {
                                    chest.setitem(164, aaa, ddd);
                                    chest.setsum(randoms.rnd(5) + 1, aaa, ddd );
                                }
                                else
                                {
                                    xxx = randoms.rnd(4);
                                    mmm = randoms.rnd(4);
                                    if ( xxx == mmm )
                                    {
                                        chest.setitem(220, aaa, ddd);
                                        chest.setsum(randoms.rnd(8) + 8, aaa, ddd );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Clears a 4-wide, 3-tall space at (x1, y1), sometimes places 26 inside it, and adds a floor of 4
 * on row y1+3.
 */
public static void   minestruc0(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    for(aaa = 0 ; aaa<= 3; aaa++ )
    {
        for(xxx = 0 ; xxx<= 2; xxx++ )
        {
            Lib_maps.setmap(0, x1 + aaa, y1 + xxx );
        }
    }
    // Id 26 appears only when rnd(8) returns 0.
    if ( randoms.rnd(8) == 0 )
    {
        Lib_maps.setmap(26, x1 + 1, y1 + 1 );
    }
    // The floor is added only where the cell is empty, so existing blocks under the room stay.
    for(aaa = 0 ; aaa<= 3; aaa++ )
    {
        if ( Lib_maps.getmap(x1 + aaa, y1 + 3) == 0 )
        {
            Lib_maps.setmap(4, x1 + aaa, y1 + 3 );
        }
    }
}

/**
 * Clears a 3x3 space. It puts 4 in the top-middle cell with 93 below it, sometimes puts 59 in
 * either top corner, and adds the same conditional floor.
 */
public static void   minestruc1(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    for(aaa = 0 ; aaa<= 2; aaa++ )
    {
        for(xxx = 0 ; xxx<= 2; xxx++ )
        {
            Lib_maps.setmap(0, x1 + aaa, y1 + xxx );
        }
    }
    if ( randoms.rnd(8) == 0 )
    {
        Lib_maps.setmap(59, x1, y1 );
    }
    if ( randoms.rnd(8) == 0 )
    {
        Lib_maps.setmap(59, x1 + 2, y1 );
    }
    // The 4 at the top is written after the 59 rolls, so it cannot be replaced by them.
    Lib_maps.setmap(4, x1 + 1, y1 );
    Lib_maps.setmap(93, x1 + 1, y1 + 1 );
    Lib_maps.setmap(93, x1 + 1, y1 + 2 );
    for(aaa = 0 ; aaa<= 2; aaa++ )
    {
        if ( Lib_maps.getmap(x1 + aaa, y1 + 3) == 0 )
        {
            Lib_maps.setmap(4, x1 + aaa, y1 + 3 );
        }
    }
}

/**
 * Clears a 3x3 space and lines both side columns with 94. It sometimes puts 59 at the top middle
 * and adds the conditional floor.
 */
public static void   minestruc2(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    for(aaa = 0 ; aaa<= 2; aaa++ )
    {
        for(xxx = 0 ; xxx<= 2; xxx++ )
        {
            Lib_maps.setmap(0, x1 + aaa, y1 + xxx );
        }
    }
    if ( randoms.rnd(8) == 0 )
    {
        Lib_maps.setmap(59, x1 + 1, y1 );
    }
    for(aaa = 0 ; aaa<= 2; aaa++ )
    {
        Lib_maps.setmap(94, x1, y1 + aaa );
        Lib_maps.setmap(94, x1 + 2, y1 + aaa );
    }
    for(aaa = 0 ; aaa<= 2; aaa++ )
    {
        if ( Lib_maps.getmap(x1 + aaa, y1 + 3) == 0 )
        {
            Lib_maps.setmap(4, x1 + aaa, y1 + 3 );
        }
    }
}

/**
 * Clears a 3x3 space and puts a mine chest in its bottom-middle cell, above the conditional floor.
 */
public static void   minestruc3(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    for(aaa = 0 ; aaa<= 2; aaa++ )
    {
        for(xxx = 0 ; xxx<= 2; xxx++ )
        {
            Lib_maps.setmap(0, x1 + aaa, y1 + xxx );
        }
    }
    minechest(x1 + 1, y1 + 2);
    for(aaa = 0 ; aaa<= 2; aaa++ )
    {
        if ( Lib_maps.getmap(x1 + aaa, y1 + 3) == 0 )
        {
            Lib_maps.setmap(4, x1 + aaa, y1 + 3 );
        }
    }
}

/**
 * Plans a 16x16 grid of mine rooms, then draws each planned cell as a room 3 columns wide and 4
 * rows tall, whose top-left corner is (x1, y1).
 */
public static void   genmines(int x1, int y1) throws Exception
{
    int aaa = 0;
    int xxx = 0;
    int ddd = 0;
    int [][]  map = new int[ 16 ][ 16 ];
    for(aaa = 0 ; aaa<= 16 - 1; aaa++ )
    {
        for(xxx = 0 ; xxx<= 16 - 1; xxx++ )
        {
            // -1 marks a cell with no room; such cells are skipped when drawing.
            map[ xxx ][ aaa ] =  - 1;
        }
    }
    // Lay out the structure types; each cell depends on its left neighbour
    for(aaa = randoms.rnd(8) + 8 ; randoms.rnd(8) <= aaa; aaa-- )
    {
        // Row aaa starts at rnd(8) + 8 and counts down while a fresh rnd(8) stays at or below it.
        // Columns run from rnd(8) to a bound that is re-drawn on each test.
        for(ddd = randoms.rnd(8) ; ddd<= randoms.rnd(8) + 8; ddd++ )
        {
            // Column 0 has no left neighbour and is never assigned, so it stays -1.
            if ( ddd - 1 >= 0 )
            {
                if ( map[ ddd - 1 ][ aaa ] ==  - 1 )
                {
                    xxx = randoms.rnd(3);
                    map[ ddd ][ aaa ] = xxx;
                }
                else
                {
                    // Each type is chosen from the left neighbour. After an empty cell, 2 or 3
                    // comes a random type 0 to 2, after 0 comes 1 (or 2 when rnd(16) is 5), and
                    // after 1 comes 0, so rows alternate 0 and 1.
                    if ( map[ ddd - 1 ][ aaa ] == 0 )
                    {
                        if ( randoms.rnd(16) == 5 )
                        {
                            map[ ddd ][ aaa ] = 2;
                        }
                        else
                        {
                            map[ ddd ][ aaa ] = 1;
                        }
                    }
                    else
                    {
                        if ( map[ ddd - 1 ][ aaa ] == 1 )
                        {
                            map[ ddd ][ aaa ] = 0;
                        }
                        else
                        {
                            if ( map[ ddd - 1 ][ aaa ] == 2 )
                            {
                                xxx = randoms.rnd(3);
                                map[ ddd ][ aaa ] = xxx;
                            }
                            else
                            {
                                if ( map[ ddd - 1 ][ aaa ] == 3 )
                                {
                                    xxx = randoms.rnd(3);
                                    map[ ddd ][ aaa ] = xxx;
                                }
                            }
                        }
                    }
                }
            }
            // Some type-0 cells become chest rooms (type 3) after their type is set, so the next
            // cell sees 3 and draws a random type.
            if ( map[ ddd ][ aaa ] == 0 && randoms.rnd(16) == 0 )
            {
                map[ ddd ][ aaa ] = 3;
            }
        }
    }
    // ddd held the column index until now; from here on it is the vertical offset shared by the
    // rooms that follow.
    ddd = 0;
    // Rows are drawn from 15 up to 0, so where offset rooms overlap, rooms in lower-numbered rows
    // are drawn last and win.
    for(aaa = 16 - 1 ; aaa>= 0; aaa-- )
    {
        for(xxx = 0 ; xxx<= 16 - 1; xxx++ )
        {
            if ( randoms.rnd(16) == 0 )
            {
                // On a rnd(16) hit the offset is re-drawn from rnd_min. It then applies to every
                // later room until the next hit.
                ddd = rnd_min();
            }
            if ( map[ xxx ][ aaa ] == 0 )
            {
                // Example: cell (2, 5) with offset -1 is drawn at (x1 + 6, y1 + 19).
                minestruc0(x1 + 3 * xxx, y1 + 4 * aaa + ddd);
            }
            else
            {
                if ( map[ xxx ][ aaa ] == 1 )
                {
                    minestruc1(x1 + 3 * xxx, y1 + 4 * aaa + ddd);
                }
                else
                {
                    if ( map[ xxx ][ aaa ] == 2 )
                    {
                        minestruc2(x1 + 3 * xxx, y1 + 4 * aaa + ddd);
                    }
                    else
                    {
                        if ( map[ xxx ][ aaa ] == 3 )
                        {
                            minestruc3(x1 + 3 * xxx, y1 + 4 * aaa + ddd);
                        }
                    }
                }
            }
        }
    }
}

// Scans the column from the bottom up; returns the first empty row, or 0
public static int   get_up(int x1) throws Exception
{
    {
        int yyy = 0;
        int func_get_ret = 0;
        // Because the scan starts at row 127, the result is the lowest empty cell. For example, if
        // rows 120 to 127 are solid and row 119 is empty, it returns 119.
        for(yyy = 127 ; yyy>= 0; yyy-- )
        {
            if ( Lib_maps.getmap(x1, yyy) == 0 )
            {
                func_get_ret = yyy;
            break;
            }
        }
        // A result of 0 means either that row 0 was the first empty cell or that no cell was
        // empty.
        return  func_get_ret;
    }
}

// Scans the column from row 2 downwards; returns the first empty row, or 0
public static int   get_down(int x1) throws Exception
{
    {
        int yyy = 0;
        int func_get_ret = 0;
        // Rows 0 and 1 are never checked, so the result is the highest empty cell at row 2 or
        // below.
        for(yyy = 2 ; yyy<= 127; yyy++ )
        {
            if ( Lib_maps.getmap(x1, yyy) == 0 )
            {
                func_get_ret = yyy;
            break;
            }
        }
        return  func_get_ret;
    }
}

/**
 * Rewrites a roughly rectangular patch around (x1, y1), passing each cell's current id to rnd_pr
 * with candidate 113.
 */
public static void   gensoulsand(int x1, int y1) throws Exception
{
    int x = 0;
    int y = 0;
    // Both upper bounds call rnd again on every test, so the patch edges are ragged.
    for(x = x1 - 2 - randoms.rnd(3) ; x<= x1 + 2 + randoms.rnd(3); x++ )
    {
        for(y = y1 - 1 - randoms.rnd(2) ; y<= y1 + 1 + randoms.rnd(2); y++ )
        {
            // Every cell in range is passed through rnd_pr, including empty ones.
            Lib_maps.setmap(randoms.rnd_pr(80, 113, Lib_maps.getmap(x, y)), x, y);
        }
    }
}

/**
 * Same kind of patch as gensoulsand with candidate 111. Its rows run from one or two above y1 to
 * at most y1 + rnd(2).
 */
public static void   genglowstone(int x1, int y1) throws Exception
{
    int x = 0;
    int y = 0;
    for(x = x1 - 1 - randoms.rnd(2) ; x<= x1 + 1 + randoms.rnd(2); x++ )
    {
        for(y = y1 - 1 - randoms.rnd(2) ; y<= y1 + randoms.rnd(2); y++ )
        {
            Lib_maps.setmap(randoms.rnd_pr(85, 111, Lib_maps.getmap(x, y)), x, y);
        }
    }
}

/**
 * Fills the map with 109, carves a wandering tunnel, pools 51 in its lower part, adds patches,
 * seals rows 0 and 127, and places the player and a big portal at the spawn column.
 */
public static void   gennether() throws Exception
{
    int x = 0;
    int y = 0;
    int ground = 0;
    int biome = 0;
    int r = 0;
    for(x = 0 ; x<= 255; x++ )
    {
        for(y = 1 ; y<= 126; y++ )
        {
            // Cells holding 10 or 110 are left as they are; every other cell in rows 1 to 126
            // becomes 109.
            if ( Lib_maps.getmap(x, y) != 10 & Lib_maps.getmap(x, y) != 110 )
            {
                Lib_maps.setmap(109, x, y);
            }
        }
    }
    // The tunnel floor starts at row 63 and every column is given biome 4.
    ground = 63;
    biome = 4;
    for(x = 0 ; x<= 255; x++ )
    {
        r = randoms.rnd(100);
        if ( r > 0 & r < 30 )
        {
            ground = ground + 1;
        }
        if ( r > 29 & r < 60 )
        {
            ground = ground - 1;
        }
        if ( r == 0 )
        {
            ground = ground + 2 + randoms.rnd(3);
        }
        if ( r == 99 )
        {
            ground = ground - 2 - randoms.rnd(3);
        }
        // The floor row is kept inside 31 to 69. For example, a walk down to 29 is reset to 31,
        // and one up to 71 is reset to 69.
        if ( ground < 30 )
        {
            ground = 31;
        }
        if ( ground > 70 )
        {
            ground = 69;
        }
        Lib_maps.setbiommap(biome, x );
        Lib_maps.setbackmap(0, x);
        // The column is cleared from about ten rows above the floor down to it. For example, with
        // ground 50, rnd(3) = 0 and rnd(2) = 1, the cleared rows run from 39 to 51.
        for(y = ground - 10 - (1 - randoms.rnd(3)) ; y<= ground + randoms.rnd(2); y++ )
        {
            Lib_maps.setmap(0, x, y );
        }
    }
    for(x = 0 ; x<= 255; x++ )
    {
        // Empty cells from row 65 down become 51, so the deeper parts of the tunnel fill.
        for(y = 64 + 1 ; y<= 127; y++ )
        {
            if ( Lib_maps.getmap(x, y) == 0 )
            {
                Lib_maps.setmap(51, x, y);
            }
        }
    }
    // Each soul-sand patch is centred on the lowest empty cell of a random column, found by
    // get_up.
    for(x = 0 + 1 ; x<= randoms.rnd(3) + 3; x++ )
    {
        r = randoms.rnd(256);
        System.out.println("SoulSand");
        gensoulsand(r, get_up(r));
    }
    // Each glowstone patch is centred on the highest empty cell at or below row 2, found by
    // get_down.
    for(x = 0 + 1 ; x<= randoms.rnd(4) + 7; x++ )
    {
        r = randoms.rnd(256);
        System.out.println("GlowStone - " + r);
        genglowstone(r, get_down(r));
    }
    // Rows 0 and 127 are set last, overwriting anything the patches left there.
    for(x = 0 ; x<= 255; x++ )
    {
        Lib_maps.setmap(6, x, 127);
        Lib_maps.setmap(6, x, 0);
    }
    // Tile coordinates are converted to pixels at 16 per tile, with x shifted 4 pixels into the
    // column. The player stands one row above the lowest empty cell.
    player.setx(func.get_spawn_x() * 16 + 4);
    player.sety((get_up(func.get_spawn_x()) - 1) * 16);
    // Sets a floor of 109 under the spawn cell and clears two cells above it. None of these writes
    // changes what get_up returns, so each later call sees the same row.
    Lib_maps.setmap(109, func.get_spawn_x(), get_up(func.get_spawn_x()) + 1);
    Lib_maps.setmap(0, func.get_spawn_x(), get_up(func.get_spawn_x()) );
    Lib_maps.setmap(0, func.get_spawn_x(), get_up(func.get_spawn_x()) - 1 );
    // The big portal spans rows get_up-3 to get_up+1. Its bottom edge replaces the new floor cell,
    // and its interior covers the player's rows.
    genportal_big(func.get_spawn_x() - 2, get_up(func.get_spawn_x()) - 1 - 2);
}

/**
 * Builds the main world: clears the map, lays biome columns along a random walk, then runs the
 * later stages, each of which depends on the ids left by the one before.
 */
public static void   genworld() throws Exception
{
    int x = 0;
    int y = 0;
    int ground = 0;
    int biome = 0;
    int r = 0;
    // Sets vars.pl_world to 0 before any generation starts.
    vars.pl_world = 0;
    for(x = 0 ; x<= 255; x++ )
    {
        for(y = 0 ; y<= 127; y++ )
        {
            Lib_maps.setmap(0, x, y );
        }
    }
    // Ground starts at row 63. With r from 0 to 99, values 1 to 29 move it down a row, 30 to 59
    // move it up a row, 0 and 99 jump 2 to 4 rows, and the rest keep it level.
    ground = 63;
    biome = randoms.rnd(4);
    for(x = 0 ; x<= 255; x++ )
    {
        r = randoms.rnd(100);
        if ( r > 0 & r < 30 )
        {
            ground = ground + 1;
        }
        if ( r > 29 & r < 60 )
        {
            ground = ground - 1;
        }
        if ( r == 0 )
        {
            ground = ground + 2 + randoms.rnd(3);
        }
        if ( r == 99 )
        {
            ground = ground - 2 - randoms.rnd(3);
        }
        // The surface row is clamped to 0 to 80, so every column has at least 47 solid rows.
        if ( ground < 0 )
        {
            ground = 0;
        }
        if ( ground > 80 )
        {
            ground = 80;
        }
        // The biome changes only when r matches a second draw, so runs of the same biome are
        // usually long.
        if ( r == randoms.rnd(100) )
        {
            biome = randoms.rnd(4);
            System.out.println("Biome:" + biome);
        }
        Lib_maps.setbiommap(biome, x );
        // The back-map level stores the surface row, capped at 63.
        Lib_maps.setbackmap(ground, x );
        if ( Lib_maps.getbackmap(x) > 63 )
        {
            Lib_maps.setbackmap(63, x );
        }
        // Example for biome 0 with ground 60: row 60 gets 2, rows 61 to 63 get 1, and rows 64 to
        // 127 get 3. Biomes 2 and 3 differ only in their top id.
        for(y = ground ; y<= 127; y++ )
        {
            if ( biome == 0 )
            {
                if ( y == ground )
                {
                    Lib_maps.setmap(2, x, y );
                }
                if ( y > ground & y < ground + 4 )
                {
                    Lib_maps.setmap(1, x, y );
                }
                if ( y > ground + 3 )
                {
                    Lib_maps.setmap(3, x, y );
                }
            }
            else
            {
                if ( biome == 1 )
                {
                    if ( y >= ground & y <= ground + 1 )
                    {
                        Lib_maps.setmap(7, x, y );
                    }
                    if ( y == ground + 2 )
                    {
                        // Biome 1 has two rows of 7, then a row whose id rnd_pr picks from 56 and
                        // 7, then a row of 56, and 3 below that.
                        Lib_maps.setmap(randoms.rnd_pr(50, 56, 7), x, y );
                    }
                    if ( y == ground + 3 )
                    {
                        Lib_maps.setmap(56, x, y );
                    }
                    if ( y > ground + 3 )
                    {
                        Lib_maps.setmap(3, x, y );
                    }
                }
                else
                {
                    if ( biome == 2 )
                    {
                        if ( y == ground )
                        {
                            Lib_maps.setmap(48, x, y );
                        }
                        if ( y > ground & y < ground + 4 )
                        {
                            Lib_maps.setmap(1, x, y );
                        }
                        if ( y > ground + 3 )
                        {
                            Lib_maps.setmap(3, x, y );
                        }
                    }
                    else
                    {
                        if ( biome == 3 )
                        {
                            if ( y == ground )
                            {
                                Lib_maps.setmap(74, x, y );
                            }
                            if ( y > ground & y < ground + 4 )
                            {
                                Lib_maps.setmap(1, x, y );
                            }
                            if ( y > ground + 3 )
                            {
                                Lib_maps.setmap(3, x, y );
                            }
                        }
                    }
                }
            }
        }
    }
    // The patch passes run first because they only convert id 3, which must still be intact.
    genallrudes();
    // The cave count bound is re-drawn on each test. Each cave window starts between rows 55 and
    // 64.
    for(x = 0 + 1 ; x<= randoms.rnd(4) + 1; x++ )
    {
        System.out.println("Cave");
        gencave(randoms.rnd(256), 64 - randoms.rnd(10));
    }
    // Mines are placed below row 64, in the solid layer.
    for(x = 0 + 1 ; x<= randoms.rnd(3); x++ )
    {
        System.out.println("Mine");
        genmines(randoms.rnd(256), randoms.rnd(64) + 64);
    }
    // Treasure rooms are placed below row 64 at random columns.
    for(x = 0 + 1 ; x<= randoms.rnd(4); x++ )
    {
        System.out.println("Treasure");
        genteasures(randoms.rnd(256), randoms.rnd(64) + 64);
    }
    // Water runs after caves and rooms so that it reads their final surface cells.
    genwater();
    // Fills empty cells in rows 117 to 127, for example cave or mine space, with 51.
    for(x = 0 ; x<= 255; x++ )
    {
        for(y = 127 - 10 ; y<= 127; y++ )
        {
            if ( Lib_maps.getmap(x, y) == 0 )
            {
                Lib_maps.setmap(51, x, y);
            }
        }
    }
    // Decoration runs after genwater, so surfaces changed to 1 or 64, and water columns, get no
    // plants.
    decorator();
    // Snow biome: freeze surface water, cover the top block with snow
    for(x = 0 ; x<= 255; x++ )
    {
        if ( Lib_maps.getbiommap(x) == 2 )
        {
            // For biome-2 columns the topmost non-empty cell decides the change: 50 becomes 62,
            // and other cells get 63 placed above them.
            for(y = 0 ; y<= 127; y++ )
            {
                if ( Lib_maps.getmap(x, y) != 0 )
                {
                    if ( Lib_maps.getmap(x, y) == 50 )
                    {
                        Lib_maps.setmap(62, x, y );
                    }
                    else
                    {
                        // Tops holding 22 or 23 are not covered.
                        if ( Lib_maps.getmap(x, y) != 22 & Lib_maps.getmap(x, y) != 23 )
                        {
                            Lib_maps.setmap(63, x, y - 1);
                        }
                    }
                break;
                }
            }
        }
    }
    // The bottom row becomes 6 last, replacing any 51 or patch ids there.
    for(x = 0 ; x<= 255; x++ )
    {
        Lib_maps.setmap(6, x, 127);
    }
    // Added last so no later stage overwrites the chest or its flanking blocks.
    if ( vars.bon_chest != 0 )
    {
        create_bonus_chest(func.get_spawn_x(), func.get_spawn_y() + 1);
    }
    Thread.sleep(200);
    System.out.println("World Generated!");
}
}
