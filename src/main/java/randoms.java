/**
 * Xorshift generator with shifts 13, 17 and 5; rnd takes the result modulo max, and rnd_pr returns
 * i when pr is at least rnd(101), so pr works as a percentage from 0 to 100.
 */
public class randoms {
	public static int next=0;
	public static int rand()throws Exception{
		 next ^= next << 13;
	      next ^= next >>> 17;
	      next ^= next << 5;
	      return Math.abs(next);
	}
	public static void srand(int i) throws Exception{
		      next=i;
			}

	public static int rnd(int max) throws Exception
	{
		return rand()%max;
	}
	public static int rnd_pr(int pr,int i,int j) throws Exception
	{
		if (pr>=rnd(100+1)) return i; else return j;
	}
	
	
	
	
}
