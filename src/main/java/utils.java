/**
 * Three countdown timers in milliseconds. settimer stores a value and the current time; gettimer
 * takes off the elapsed time, keeps the value from going below 0 and stamps the time again, so
 * each call only counts new time: set 1000, read 300 ms later, 700. A value of -1 marks the timer
 * off, and gettimer then returns -1.
 */
public class utils {
	public static int timer_value[]=new int[3];
	public static int timer_time[]=new int[3];
public static void settimer(int value,int timer) throws Exception
{
	timer_value[timer]=value;
	timer_time[timer]=(int)System.currentTimeMillis();
}
public static int gettimer (int timer)throws Exception
{
	int i=0;
	i=-1;
	if (timer_value[timer]>-1){
	timer_value[timer]=timer_value[timer]+(timer_time[timer]-((int)System.currentTimeMillis()));
	if (timer_value[timer]<0) timer_value[timer]=0;
	timer_time[timer]=(int)System.currentTimeMillis();
	i=timer_value[timer];
	}
	return i;
}
public static void resettimer (int timer)throws Exception{timer_value[timer]=-1;
timer_time[timer]=-1;
	}
public static void resetalltimers()throws Exception
{
	int i;
	for (i=0;2>=i;i++)
	{
		timer_value[i]=-1;
		timer_time[i]=-1;
	}
}
static{
	// Starts all timers off; a failure is rethrown unchecked because static blocks can't throw
	// checked exceptions.
	try {resetalltimers();}
	catch (Exception e) {throw new RuntimeException(e.toString());}
}
}
