public class S
{
//the char code at i, 0 past the end of the string
public static int gc(String s,int i) throws Exception
{
if (i>=s.length()) return 0;
return s.charAt(i);
}
}
