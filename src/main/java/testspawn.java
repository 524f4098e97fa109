/**
 * Spawns mobs in 7 random columns, each scanned top-down from y 0, and places a mob at the first
 * fitting tile at (x*16, (y-2)*16) pixels. With pl_world 0 and game_time above 300000 it places
 * hostile mobs on any collidable tile with two free tiles above; before that it places animals on
 * blocks 2 or 48, or on block 74 for a 50% chance, needing a free 2x2 area above. Other worlds go
 * to netherspawn, which uses block 109 with map value 0 in the two tiles above.
 */
public class testspawn {
/**
 * Returns -1 if any of the nine tiles around (x,y) is collidable, else 0.
 */
public static int test_3x3(int x,int y) throws Exception{int i,j;
for (i=x-1;x+1>=i;i++)
	for (j=y-1;y+1>=j;j++)
	{
	if (Lib_items_store.getblockcoll(Lib_maps.getmap(i, j))==1) {return -1;}
	}
return 0;
}
public static void netherspawn() throws Exception
{
	int x=0;int y=0;int p=0;int i=0;
	System.out.println("MEGASPAWN IN NETHER!");
	for (i=0;6>=i;i++)
	{
	int t=0;
	// Clearing the sign bit keeps the column in 0..254.
	x=(M.RNG.nextInt()&Integer.MAX_VALUE)%255;
	for (y=0;126>=y;y++)
	{
		if ((Lib_maps.getmap(x, y)==109)&
    			(Lib_maps.getmap(x, y-1)==0)&
    			(Lib_maps.getmap(x, y-2)==0))
    		{
    			if (((M.RNG.nextInt()&Integer.MAX_VALUE)%1)==0) 
    				{
    				System.out.println("Pigman");
    				// Mob placed two tiles above the ground in pixels; break ends the column scan.
    				mobs.create_mob(10,x*16,(y-2)*16);
    				break;
    				}
    			if (Lib_items_store.getblockcoll(Lib_maps.getmap(x, y))==1)
    			p=(M.RNG.nextInt()&Integer.MAX_VALUE)%3;
    			// Repeatedly rolls a cell with y in 64..127 and stops at a map value of 0, or when
    			// a fresh 0..49 roll falls below p+1.
    			for (t=0;((M.RNG.nextInt()&Integer.MAX_VALUE)%50)>=t;t=p+1)
    		{
    			x=(M.RNG.nextInt()&Integer.MAX_VALUE)%255;
    			y=(M.RNG.nextInt()&Integer.MAX_VALUE)%64+64;
    			p=(M.RNG.nextInt()&Integer.MAX_VALUE)%3;
    			if (Lib_maps.getmap(x, y)==0) break;
    		}
    		}
	}
	}
}
	public static void megaspawn() throws Exception
	{
		int x=0;int y=0;int p=0;int i=0;
		if (vars.pl_world==0)
		{
    System.out.println("MEGASPAWN!");
    for (i=0;6>=i;i++)
	{
	int t=0;
	x=(M.RNG.nextInt()&Integer.MAX_VALUE)%255;
	
    if (vars.game_time>300*1000)
    {
    	for (y=0;127>=y;y++)
    	{
    		// Collidable ground with two non-collidable tiles above.
    		if (Lib_items_store.getblockcoll(Lib_maps.getmap(x, y))==1&
    			Lib_items_store.getblockcoll(Lib_maps.getmap(x, y-1))==0&
    			Lib_items_store.getblockcoll(Lib_maps.getmap(x, y-2))==0)
    		{
    			// p can be 3, which spawns nothing, so the scan moves on down the column.
    			p=(M.RNG.nextInt()&Integer.MAX_VALUE)%4;
    			if (p==0) 
    				{System.out.println("Zombie");
    				mobs.create_mob(1,x*16,(y-2)*16);
    				break;}
    			
    			if (p==1) 
    				{System.out.println("Creeper");
    				mobs.create_mob(5,x*16,(y-2)*16);
    				break;}
    			
    			if (p==2) 
    				{System.out.println("Spider");
    				mobs.create_mob(8,x*16,(y-2)*16);
    				break;}
    		}
    	}
    }
    else
    if (vars.game_time<=300*1000)
    {
    	for (y=0;126>=y;y++)
    	{
    		// The two tiles above must be free at x and at x+1.
    		if (Lib_maps.getmap(x, y)==2|Lib_maps.getmap(x, y)==48)
    		{
    		if (Lib_items_store.getblockcoll(Lib_maps.getmap(x, y-1))==0&
    			Lib_items_store.getblockcoll(Lib_maps.getmap(x+1, y-1))==0&
    			Lib_items_store.getblockcoll(Lib_maps.getmap(x, y-2))==0&
    			Lib_items_store.getblockcoll(Lib_maps.getmap(x+1, y-2))==0)
    		{
    			p=(M.RNG.nextInt()&Integer.MAX_VALUE)%4;
    			if (p==0) 
    				{System.out.println("Pig");
    				mobs.create_mob(2,x*16,(y-2)*16);
    				break;}
    			if (p==1) 
    				{System.out.println("Sheep");
    				mobs.create_mob(3,x*16,(y-2)*16);
    				break;}
    			if (p==2) 
    				{System.out.println("Chicken");
    				mobs.create_mob(4,x*16,(y-2)*16);
    				break;}
    			if (p==3) 
    				{System.out.println("Cow");
    				mobs.create_mob(6,x*16,(y-2)*16);
    				break;}
    		}
    		}
    		else
        		if (Lib_maps.getmap(x, y)==74&
                    			Lib_items_store.getblockcoll(Lib_maps.getmap(x, y-1))==0&
                    			Lib_items_store.getblockcoll(Lib_maps.getmap(x+1, y-1))==0&
                    			Lib_items_store.getblockcoll(Lib_maps.getmap(x, y-2))==0&
                    			Lib_items_store.getblockcoll(Lib_maps.getmap(x+1, y-2))==0)
    	    		{
            			if ((M.RNG.nextInt()&Integer.MAX_VALUE)%2==0) 
        				{
        				System.out.println("MushroomCow");
        				mobs.create_mob(7,x*16,(y-2)*16);
        				break;
        				}
    	    		}
        		else
        			if (Lib_items_store.getblockcoll(Lib_maps.getmap(x, y))==1)
            			p=(M.RNG.nextInt()&Integer.MAX_VALUE)%3;
    	}
    }
    for (t=0;((M.RNG.nextInt()&Integer.MAX_VALUE)%50)>=t;t=p+1)
	{
		x=(M.RNG.nextInt()&Integer.MAX_VALUE)%255;
		y=(M.RNG.nextInt()&Integer.MAX_VALUE)%64+64;
		p=(M.RNG.nextInt()&Integer.MAX_VALUE)%3;
		if (Lib_maps.getmap(x, y)==0) break;
	}
	}
		}
		else netherspawn();
	}
}
