/*
 * Keeps a pool of short-lived visual particles in Lib_particles_store, where each slot holds a
 * type, an animation frame and an x/y position. create_particle claims the first free slot, which
 * is one with type 0. update_particle advances every live slot once per call through a per-type
 * routine that moves it, steps its frame and frees it when done. draw_particle then renders the
 * live slots that lie near the view. Creation and updating run only while s_particles is -1, but
 * drawing ignores that flag. Slot indexes run from 0 to max_particles inclusive.
 */
import javax.microedition.lcdui.Image;

public class particles {

	/**
	 * Frame images for type 1, indexed by the slot's animation value. pr_ai_1 frees a slot once
	 * its frame passes 5, so only indexes 0..5 of the 8 are drawn.
	 */
	public static Image pr_1[]  = new Image[8];
	public static Image pr_2[];
	public static Image pr_3[];
	public static Image pr_4[];
	public static Image pr_5[];
	public static Image pr_boom[];
	public static Image bubble;
	
	/**
	 * Counter that update_particle bumps each enabled call and resets once it reaches 2, so it
	 * alternates 0 and 1.
	 */
	public static int gb_up_pa;
	/**
	 * Enable flag: only -1 lets create_particle and update_particle act. The static block sets it
	 * to 0, so particles stay off until it is set elsewhere.
	 */
	public static int s_particles;
	/**
	 * Highest slot index scanned, inclusive: a value of 0 still means one slot, index 0.
	 */
	public static int max_particles;
	
	public static void create_particle(int type,int x,int y) throws Exception{
	
		int aux_p1 = 0;
		int p_s = 0;
		
		// The ?0:-1 pattern makes p_s nonzero only when the condition is false, so this branch
		// runs when s_particles equals -1.
		p_s = (s_particles!=-1)?0:-1;
		if ((p_s!=0)){
			
			for(aux_p1=0;max_particles>=aux_p1;aux_p1++){
				
				// A slot is free when its type is 0. The scan takes the lowest free index and
				// returns, so each call fills at most one slot. When every slot is taken, the
				// particle is silently dropped.
				p_s = (Lib_particles_store.get_particle_type(aux_p1)!=0)?0:-1;
				if ((p_s!=0)){
				
					// New particles start at frame 0 at the given world position.
					Lib_particles_store.set_particle(aux_p1, type, 0, x, y);
					return;
					
				}
				
			}
			
			
		}
		
	}
	
	/**
	 * Frees a slot by zeroing its type, frame and position, which makes it reusable by
	 * create_particle.
	 */
	public static void null_particle(int arg_p) throws Exception{
		
		Lib_particles_store.set_particle(arg_p, 0, 0, 0, 0);
		
	}
	
	/**
	 * Rises one unit per update and steps its frame. With quality 5, frames 1..5 survive and the
	 * slot is freed on the update that makes the frame 6, so a particle lasts six updates.
	 */
	public static void pr_ai_1(int arg_p,int quality) throws Exception{
		
		int p_s = 0;
		
		Lib_particles_store.set_particle_y(arg_p, Lib_particles_store.get_particle_y(arg_p)-1);
		Lib_particles_store.set_particle_ani(arg_p, Lib_particles_store.get_particle_ani(arg_p)+1);
		
		p_s = (Lib_particles_store.get_particle_ani(arg_p)<=quality)?0:-1;
		if ((p_s!=0)){
			null_particle(arg_p);
		}
		
	}
	
	
	/**
	 * Rises one unit per update and lives only while the map cell under it, taken as x/16 and
	 * y/16, holds block 50. For example, at y=33 the cell row is 2, and leaving that block frees
	 * the slot.
	 */
	public static void pr_ai_bubble(int arg_p) throws Exception{
		
		int p_s = 0;
		
		Lib_particles_store.set_particle_y(arg_p, Lib_particles_store.get_particle_y(arg_p)-1);
		
		p_s = (Lib_maps.getmap(Lib_particles_store.get_particle_x(arg_p)/16,Lib_particles_store.get_particle_y(arg_p)/16)==50)?0:-1;
		if ((p_s!=0)){
			null_particle(arg_p);
		}

		
	}
	
	/**
	 * Counts frames 1..15 and frees the slot on the update that reaches 16, matching the 16
	 * pr_boom images.
	 */
	public static void pr_ai_boom(int arg_p) throws Exception{
		
		int p_s = 0;
		
		Lib_particles_store.set_particle_ani(arg_p, Lib_particles_store.get_particle_ani(arg_p)+1);
		
		p_s = (Lib_particles_store.get_particle_ani(arg_p)<=15)?0:-1;
		if ((p_s!=0)){
			null_particle(arg_p);
		}

		
	}
	
	/**
	 * Runs the per-type step for every live slot, but only while s_particles is -1.
	 */
	public static void update_particle() throws Exception{
		
		int aux_p1 = 0;
		int p_s = 0;
		
		p_s = (s_particles!=-1)?0:-1;
		if ((p_s!=0)){
			
			for(aux_p1=0;max_particles>=aux_p1;aux_p1++){
				
				// Nonzero when the type is above 0, so free slots and negative types are skipped.
				p_s = (Lib_particles_store.get_particle_type(aux_p1)<=0)?0:-1;
				if ((p_s!=0)){
					
					p_s = (Lib_particles_store.get_particle_type(aux_p1)!=1)?0:-1;
					if ((p_s!=0)){
						
						pr_ai_1(aux_p1,5);
						
					}else{
						
						p_s = (Lib_particles_store.get_particle_type(aux_p1)!=2)?0:-1;
						if ((p_s!=0)){
							
							pr_ai_1(aux_p1,5);
							
						}else{

							p_s = (Lib_particles_store.get_particle_type(aux_p1)!=3)?0:-1;
							if ((p_s!=0)){
								
								pr_ai_1(aux_p1,5);
								
							}else{
								
								p_s = (Lib_particles_store.get_particle_type(aux_p1)!=4)?0:-1;
								if ((p_s!=0)){
									
									pr_ai_1(aux_p1,5);
									
								}else{
									
									p_s = (Lib_particles_store.get_particle_type(aux_p1)!=5)?0:-1;
									if ((p_s!=0)){
										
										pr_ai_1(aux_p1,5);
										
									}else{
										
										// Type 6 uses the bubble rule instead of the timed frame
										// rule shared by types 1 to 5.
										p_s = (Lib_particles_store.get_particle_type(aux_p1)!=6)?0:-1;
										if ((p_s!=0)){
											
											pr_ai_bubble(aux_p1);
											
										}else{
											
											p_s = (Lib_particles_store.get_particle_type(aux_p1)!=7)?0:-1;
											if ((p_s!=0)){
												
												pr_ai_boom(aux_p1);
												
											}else{
												
												// Any positive type other than 1 to 7 is freed at
												// once.
												null_particle(aux_p1);
												
											}											
											
										}										
										
									}									
									
								}								
								
							}
							
						}
						
					}
					
					
				}
				
			}		
			
			// Wraps the counter: after it is incremented to 2 it returns to 0.
			gb_up_pa++;
			p_s = (gb_up_pa<2)?0:-1;
			if ((p_s!=0)){
				gb_up_pa = 0;
			}
			
		}		
		
	}
	
	/**
	 * Draws every slot with a positive type, with no check of s_particles. Subtracting vars.camx
	 * and vars.camy turns world coordinates into drawing coordinates.
	 */
	public static void draw_particle() throws Exception{
		
		int aux_p1 = 0;
		int p_s = 0;
		
		for(aux_p1=0;max_particles>=aux_p1;aux_p1++){
			
			p_s = (Lib_particles_store.get_particle_type(aux_p1)<=0)?0:-1;
			if ((p_s!=0)){
				
				p_s = (Lib_particles_store.get_particle_type(aux_p1)!=1)?0:-1;
				if ((p_s!=0)){
					
					// The four -1/0 flags are joined with bitwise &, so drawing happens only if
					// all hold: the offset x and y exceed -8 and stay below M.I's width and
					// height. For example, with camx=100 a particle at x=95 gives -5, which is
					// drawn, while one at x=92 gives -8, which is skipped.
					p_s = ((Lib_particles_store.get_particle_x(aux_p1)-vars.camx<=-8)?0:-1)&((Lib_particles_store.get_particle_x(aux_p1)-vars.camx>=M.I.getWidth())?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy<=-8)?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy>=M.I.getHeight())?0:-1);
					if ((p_s!=0)){
						
						// Anchor 20 is TOP|LEFT in MIDP Graphics, so the position is the image's
						// top-left corner.
						M.G.drawImage(pr_1[Lib_particles_store.get_particle_ani(aux_p1)],Lib_particles_store.get_particle_x(aux_p1)-vars.camx,Lib_particles_store.get_particle_y(aux_p1)-vars.camy,20);
						
					}
					
				}else{
					
					p_s = (Lib_particles_store.get_particle_type(aux_p1)!=2)?0:-1;
					if ((p_s!=0)){
					
						p_s = ((Lib_particles_store.get_particle_x(aux_p1)-vars.camx<=-8)?0:-1)&((Lib_particles_store.get_particle_x(aux_p1)-vars.camx>=M.I.getWidth())?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy<=-8)?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy>=M.I.getHeight())?0:-1);
						if ((p_s!=0)){
							
							M.G.drawImage(pr_2[Lib_particles_store.get_particle_ani(aux_p1)],Lib_particles_store.get_particle_x(aux_p1)-vars.camx,Lib_particles_store.get_particle_y(aux_p1)-vars.camy,20);
							
						}						
						
					}else{
						
						p_s = (Lib_particles_store.get_particle_type(aux_p1)!=3)?0:-1;
						if ((p_s!=0)){
						
							p_s = ((Lib_particles_store.get_particle_x(aux_p1)-vars.camx<=-8)?0:-1)&((Lib_particles_store.get_particle_x(aux_p1)-vars.camx>=M.I.getWidth())?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy<=-8)?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy>=M.I.getHeight())?0:-1);
							if ((p_s!=0)){
								
								M.G.drawImage(pr_3[Lib_particles_store.get_particle_ani(aux_p1)],Lib_particles_store.get_particle_x(aux_p1)-vars.camx,Lib_particles_store.get_particle_y(aux_p1)-vars.camy,20);
								
							}							
							
						}else{
							
							p_s = (Lib_particles_store.get_particle_type(aux_p1)!=4)?0:-1;
							if ((p_s!=0)){
							
								p_s = ((Lib_particles_store.get_particle_x(aux_p1)-vars.camx<=-8)?0:-1)&((Lib_particles_store.get_particle_x(aux_p1)-vars.camx>=M.I.getWidth())?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy<=-8)?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy>=M.I.getHeight())?0:-1);
								if ((p_s!=0)){
									
									M.G.drawImage(pr_4[Lib_particles_store.get_particle_ani(aux_p1)],Lib_particles_store.get_particle_x(aux_p1)-vars.camx,Lib_particles_store.get_particle_y(aux_p1)-vars.camy,20);
									
								}								
								
							}else{
								
								p_s = (Lib_particles_store.get_particle_type(aux_p1)!=5)?0:-1;
								if ((p_s!=0)){
									
									p_s = ((Lib_particles_store.get_particle_x(aux_p1)-vars.camx<=-8)?0:-1)&((Lib_particles_store.get_particle_x(aux_p1)-vars.camx>=M.I.getWidth())?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy<=-8)?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy>=M.I.getHeight())?0:-1);
									if ((p_s!=0)){
										
										M.G.drawImage(pr_5[Lib_particles_store.get_particle_ani(aux_p1)],Lib_particles_store.get_particle_x(aux_p1)-vars.camx,Lib_particles_store.get_particle_y(aux_p1)-vars.camy,20);
										
									}									
									
								}else{
									
									p_s = (Lib_particles_store.get_particle_type(aux_p1)!=6)?0:-1;
									if ((p_s!=0)){
										
										p_s = ((Lib_particles_store.get_particle_x(aux_p1)-vars.camx<=-8)?0:-1)&((Lib_particles_store.get_particle_x(aux_p1)-vars.camx>=M.I.getWidth())?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy<=-8)?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy>=M.I.getHeight())?0:-1);
										if ((p_s!=0)){
											
											M.G.drawImage(bubble,Lib_particles_store.get_particle_x(aux_p1)-vars.camx,Lib_particles_store.get_particle_y(aux_p1)-vars.camy,20);
											
										}										
										
									}else{
										
										p_s = (Lib_particles_store.get_particle_type(aux_p1)!=7)?0:-1;
										if ((p_s!=0)){
											
											
											// Type 7 uses a -32 left and top margin instead of -8,
											// so it keeps drawing while further off the top-left
											// edge.
											p_s = ((Lib_particles_store.get_particle_x(aux_p1)-vars.camx<=-32)?0:-1)&((Lib_particles_store.get_particle_x(aux_p1)-vars.camx>=M.I.getWidth())?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy<=-32)?0:-1)&((Lib_particles_store.get_particle_y(aux_p1)-vars.camy>=M.I.getHeight())?0:-1);
									    	if ((p_s!=0)){
									    		
												M.G.drawImage(pr_boom[Lib_particles_store.get_particle_ani(aux_p1)],Lib_particles_store.get_particle_x(aux_p1)-vars.camx,Lib_particles_store.get_particle_y(aux_p1)-vars.camy,20);
									    		
									    	}											
											
										}											
										
									}										
									
								}									
								
							}								
							
						}
						
					}
					
					
				}
				
			}
			
		}

		
	}
	
	static {
		// Fills every frame slot with a 1x1 image so that each index drawing can reach is
		// non-null. M.IC[0] serves only as the loop index here.
		M.IC[0] = 0;
		do{
			pr_1[M.IC[0]] = Image.createImage(1,1);
			M.IC[0]++;
		}while(M.IC[0]<=7);

		pr_2 = new Image[8];
		M.IC[0] = 0;
		do{
			pr_2[M.IC[0]] = Image.createImage(1,1);
			M.IC[0]++;
		}while(M.IC[0]<=7);

		pr_3 = new Image[8];
		M.IC[0] = 0;
		do{
			pr_3[M.IC[0]] = Image.createImage(1,1);
			M.IC[0]++;
		}while(M.IC[0]<=7);
		
		pr_4 = new Image[8];
		M.IC[0] = 0;
		do{
			pr_4[M.IC[0]] = Image.createImage(1,1);
			M.IC[0]++;
		}while(M.IC[0]<=7);
		
		pr_5 = new Image[8];
		M.IC[0] = 0;
		do{
			pr_5[M.IC[0]] = Image.createImage(1,1);
			M.IC[0]++;
		}while(M.IC[0]<=7);
		
		// 16 entries, one for each boom frame 0..15 that pr_ai_boom allows.
		pr_boom = new Image[8*2];
		M.IC[0] = 0;
		do{
			pr_boom[M.IC[0]] = Image.createImage(1,1);
			M.IC[0]++;
		}while(M.IC[0]<=15);		
		
		bubble = Image.createImage(1,1);
		
		
		gb_up_pa = 0;
		// A value of 0 leaves the particle system disabled, because only -1 enables it.
		s_particles = 0;
		max_particles = 0;
	}
}
