import javax.microedition.lcdui.Image;

public class Lib_canvas
{
//the w x h part of img at x,y, with a MIDP transform
public static Image rotate_image_from_image(Image img,int x,int y,int w,int h,int transform) throws Exception
{
	return Image.createImage(img,x,y,w,h,transform);
}
}
