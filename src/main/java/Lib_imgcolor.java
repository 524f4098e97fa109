import javax.microedition.lcdui.Image;

public class Lib_imgcolor
{
//a copy of img with every pixel of colour from given colour to (ARGB)
public static Image replaceimgcolor(Image img,int from,int to) throws Exception
{
	int w=img.getWidth();
	int h=img.getHeight();
	int i;
	int []rgb=new int[w*h];
	img.getRGB(rgb,0,w,0,0,w,h);
	for (i=0;i<rgb.length;i++) if (rgb[i]==from) rgb[i]=to;
	return Image.createRGBImage(rgb,w,h,true);
}
}
