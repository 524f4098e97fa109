import java.util.Enumeration;
import javax.microedition.io.file.FileSystemRegistry;

public class console
{
//the memory card root, as the file system lists it, without its slash
public static String sd="e";
static
{
	try
	{
		Enumeration roots=FileSystemRegistry.listRoots();
		// Each listed root overwrites sd, so the last one wins; with no roots, "e" stays.
		while (roots.hasMoreElements())
		{
			sd=(String)roots.nextElement();
			if (sd.endsWith("/")) sd=sd.substring(0,sd.length()-1);
		}
	}
	catch (Throwable e) {System.out.println("No file system: "+e);}
}
}
