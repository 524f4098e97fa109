import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class Lib_jsr75i
{
public static FileConnection fc;
public static InputStream in;
public static OutputStream out;

/**
 * Returns 1 if the file exists and 0 otherwise, including when opening throws.
 */
public static int file_exists(String path) throws Exception
{
	int r=0;
	try
	{
		FileConnection c=(FileConnection)Connector.open("file://"+path,Connector.READ);
		if (c.exists()) r=1;
		c.close();
	}
	catch (Exception e) {r=0;}
	return r;
}
//opens a file to read (write 0) or to write (write -1), making its folders
public static void open_file(String path,int write) throws Exception
{
	int i;
	if (write!=0)
	{
		// Walks each '/' after the first character and creates any missing folder; for
		// "/a/b/c.dat" it checks "/a/" and then "/a/b/".
		for (i=path.indexOf('/',1);i>=0;i=path.indexOf('/',i+1))
		{
			FileConnection d=(FileConnection)Connector.open("file://"+path.substring(0,i+1));
			if (!d.exists()) d.mkdir();
			d.close();
		}
		fc=(FileConnection)Connector.open("file://"+path);
		// An existing file is cut to zero length so old bytes past the new data do not remain.
		if (fc.exists()) fc.truncate(0); else fc.create();
		out=fc.openOutputStream();
	}
	else
	{
		fc=(FileConnection)Connector.open("file://"+path,Connector.READ);
		in=fc.openInputStream();
	}
}
public static void close_file() throws Exception
{
	if (in!=null) in.close();
	if (out!=null) out.close();
	if (fc!=null) fc.close();
	in=null;
	out=null;
	fc=null;
}
/**
 * read_byte gives a signed -128..127, so end of stream and byte 0xFF both return -1; read_uns_byte
 * turns end of stream into 255.
 */
public static int read_byte() throws Exception {return (byte)in.read();}
public static int read_uns_byte() throws Exception {return in.read()&0xff;}
public static void write_byte(int value) throws Exception {out.write(value&0xff);}
}
