import java.io.InputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

public class Lib_safeload
{
//the picture in a file of the file system, or a 1x1 image where it can't be read
public static Image safely_load_image_fs(String path) throws Exception
{
	Image img;
	try
	{
		FileConnection fc=(FileConnection)Connector.open("file://"+path,Connector.READ);
		InputStream in=null;
		// The stream is closed before the connection, and both are closed even when decoding
		// fails.
		try {in=fc.openInputStream(); img=Image.createImage(in);}
		finally {if (in!=null) in.close(); fc.close();}
	}
	catch (Exception e) {img=Image.createImage(1,1);}
	return img;
}
}
