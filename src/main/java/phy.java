public class phy{
	
	/**
	 * Shared output of the last physics call: [1] is y and [3] is vertical velocity (jumpobjy
	 * stores y there). Read the values back before the next call.
	 */
	public static int phygravinfo[] = new int[4];
	public static int phygravinfojmp=0;
	public static int phygravinfocoll=0;
	/**
	 * Tile coordinates. Returns -1 if the block's collision value is positive, else 0.
	 */
	public static int issolidb(int map_x,int map_y)throws Exception{
	
	int block=0;int blockc=0;
	block = Lib_maps.getmap(map_x,map_y);
	blockc = Lib_items_store.getblockcoll(block);
	return (blockc>0)?-1:0;
}//----> Verificamos si un mapa es solido o no
	
/**
 * Pixel rectangle against the tile grid. The last covered pixel is x+w-1, so x=10 and w=16 covers
 * tiles 0 to 1 (10/16, 25/16). Returns -1 on the first solid tile.
 */
public static int collobj(int x,int y,int w,int h)throws Exception{
	
	int x2 = x/16;
	int y2 = y/16;
	int hw = (x+w)-1;
	int hh = (y+h)-1;
	int hhw = hw/16;
	int hhh = hh/16;
	int ii=0;int ij=0;

	for(ii=x2;hhw>=ii;ii++){
		for(ij=y2;hhh>=ij;ij++){
			if(issolidb(ii,ij)!=0){
				return -1;
			}
		}
	}
	return 0;
}//----> Imaginamos que hay un objeto "Objeto Imaginario" ubicado en la posicion que le pasamos
//y con las medidas que le pasamos, este borde comprobamos si cruza o no un mapa solido, si el objeto choca con mapas solidos
//la funcion devolvera un -1.

public static int collobjblock(int x,int y,int w,int h,int block)throws Exception{
	
	int x2 = x/16;
	int y2 = y/16;
	int hw = (x+w)-1;
	int hh = (y+h)-1;
	int hhw = hw/16;
	int hhh = hh/16;
	int ii=0;int ij=0;

	for(ii=x2;hhw>=ii;ii++){
		for(ij=y2;hhh>=ij;ij++){
			if(Lib_maps.getmap(ii,ij)==block){
				return -1;
			}
		}
	}
	return 0;
}//----> Imaginamos que hay un objeto "Objeto Imaginario" ubicado en la posicion que le pasamos
//y con las medidas que le pasamos, este borde comprobamos si cruza o no un bloque del tipo indicado, si el objeto lo cruza
//la funcion devolvera un -1.

public static int collobjxy(int x,int y,int w,int h,int x2,int y2)throws Exception{
	
	// x2 and y2 are tile coordinates, not pixels.
	int x2_x = x/16;
	int y2_y = y/16;
	int hw = (x+w)-1;
	int hh = (y+h)-1;
	int hhw = hw/16;
	int hhh = hh/16;
	int ii=0;int ij=0;

	for(ii=x2_x;hhw>=ii;ii++){
		for(ij=y2_y;hhh>=ij;ij++){
			if((x2==ii)&(y2==ij)){
				return -1;
			}
		}
	}
	return 0;
}//----> Imaginamos que hay un objeto "Objeto Imaginario" ubicado en la posicion que le pasamos
//y con las medidas que le pasamos, este borde comprobamos si cruza una posicion determinada.

public static int colltwoobj(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2)throws Exception{

	int fr;
	fr = 0;
	

	// Each term is -1 when false, so the result is -1 only on real overlap. Touching edges, such
	// as x1=0, w1=16, x2=16, do not count.
	if(((((x1+w1)<=x2)?0:-1)&((x1>=(x2+w2))?0:-1)&(((y1+h1)<=y2)?0:-1)&((y1>=(y2+h2))?0:-1))!=0){
		fr = -1;
	}

				
	return fr;
	
}

/**
 * Negative vely moves toward larger y. Velocity is clamped at -maxgravy and applied one pixel at a
 * time, so thin tiles are not skipped.
 */
public static void calcgravy(int x,int y,int w,int h,int gravy,int vely,int maxgravy,int jumps)throws Exception{

	int ii=0;
	int cc=0;
	int y1;
	y1 = y;

				if(vely>-maxgravy){
					vely=vely-gravy;
					if(vely<-maxgravy){
						vely=-maxgravy;
					}
				}
				
				if(vely<0){
					for(ii=1;Math.abs(vely)>=ii;ii++){

						y1++;
						if(collobj(x,y1,w,h)!=0){
								y1--;
								vely=0;
								cc=-1;
								// jumps resets to 0 only when the blocked step is in the direction
								// gravity pulls. A free step sets it to -1, and with vely 0 it is
								// left as passed in.
								if(gravy>0){
									jumps=0;
								}
								break;
							}else{
								jumps=-1;
							}
						}
					
				}else if(vely>0){
				
					for(ii=1;Math.abs(vely)>=ii;ii++){
					y1--;
					if(collobj(x,y1,w,h)!=0){
							y1++;
							vely=0;
							cc=-1;
							if(gravy<0){
								jumps=0;
							}
							break;
						}else{
							jumps=-1;
							
						}
					}
					
				}
				
				
				
				
				phygravinfo[1] = y1;
				phygravinfo[3] = vely;
				phygravinfojmp = jumps;
				phygravinfocoll = cc;
}

public static void calcnjgravy(int x,int y,int w,int h,int gravy,int vely,int maxgravy)throws Exception{

	int ii=0;
	int cc=0;
	int y1;
	y1 = y;

				if(vely > -maxgravy){
					vely=vely-gravy;
					if(vely<-maxgravy){
						vely=-maxgravy;
					}
				}
				
				// Every step goes toward larger y, for |vely| pixels, whatever the sign of vely.
				// The jump state is not touched.
				for(ii=1;Math.abs(vely)>=ii;ii++){

					y1++;
					if(collobj(x,y1,w,h)!=0){
							y1--;
							vely=0;
							cc=-1;
							break;
						}
					}
				
	
	
	phygravinfo[1] = y1;
	phygravinfo[3] = vely;
	phygravinfocoll = cc;
	
}

public static int phygetx()throws Exception{
	return phygravinfo[0];
}
public static int phygety()throws Exception{
	return phygravinfo[1];
}
public static int phygetvelx()throws Exception{
	return phygravinfo[2];
}
public static int phygetvely()throws Exception{
	return phygravinfo[3];
}
public static int phygetjump()throws Exception{
	return phygravinfojmp;
}

public static int phygetcoll()throws Exception{
	return phygravinfocoll;
}

/**
 * Returns the furthest x reachable without overlapping a solid tile.
 */
public static int moveobjx(int x,int y,int w,int h,int vx)throws Exception{

	int ii = 0;
	int x1=x;
	if(vx>0){
		for(ii=1;Math.abs(vx)>=ii;ii++){
			x1++;
			if(collobj(x1,y,w,h)!=0){
				// Shares phygravinfocoll with the gravity calls, so the flag reflects whichever of
				// them ran last.
				phygravinfocoll=-1;
				return x1-1;
			}
		}
	}else if(vx<0){
		for(ii=1;Math.abs(vx)>=ii;ii++){
			x1--;
			if(collobj(x1,y,w,h)!=0){
				phygravinfocoll=-1;
				return x1+1;
			}
		}
	}

	phygravinfocoll=0;
	return x1;
	
}//----> Esta funci?n devuelve la posici?n que puede pegar el objeto.


/**
 * Applies vy only when jmp is 0 (on the ground), then marks it -1 so it is not applied again.
 */
public static void jumpobjy(int y,int vy,int jmp)throws Exception{

	int y1 = y;
	if(jmp==0){
		jmp=-1;
		y1=y1+vy;
	}
	phygravinfo[3] = y1;
	phygravinfojmp = jmp;
	return;
}
}
