/**
 * Sets up an optional scaled back buffer sized to the screen, and presents each frame either
 * through it or by repainting directly. initvideo must run first: when the screen exceeds the
 * requested size and scale is nonzero, it sets the keyboard multipliers and useres, which
 * drawvideo then reads.
 */
public class video {
	public static int useres = 0;

	public static void initvideo(int w, int h, int scale) throws Exception{
		int scale_width, scale_height;
		keyboard.scrmulx = 1; keyboard.scrmuly = 1;
		// Reset here, so a call that does not scale leaves drawvideo on the direct repaint path.
		useres = 0;
		// match the requested size to the screen orientation
		if (M.I.getWidth() > M.I.getHeight() & w < h | M.I.getWidth() < M.I.getHeight() & w > h) { int t = w; w = h; h = t; }
		// screen is larger than requested in both directions: render to a smaller image and scale it up
		if (M.I.getWidth() > w & M.I.getHeight() > h | M.I.getHeight() > w & M.I.getWidth() > h) {
			System.out.println("Scaling: " + M.I.getWidth() + "x" + M.I.getHeight() + " -> " + w + "x" + h);
			// With a 480x800 screen and w=240, h=400: the width is smaller, so h = 800 / (480 /
			// 240) = 400.
			if (M.I.getWidth() < M.I.getHeight()) { h = M.I.getHeight() / (M.I.getWidth() / w); }
			else { w = M.I.getWidth() / (M.I.getHeight() / h); }
			scale_height = M.I.getHeight() / (M.I.getWidth() / w);
			scale_width = M.I.getWidth() / (M.I.getHeight() / scale_height);
			System.out.println("Scaling result: " + M.I.getWidth() + "x" + M.I.getHeight() + " -> " + scale_width + "x" + scale_height);
			Lib_scri.scricreate(scale_width, scale_height);
			if (scale != 0) {
				// The keyboard multipliers get the same integer factors that are passed to
				// scriscale.
				keyboard.scrmulx = M.I.getWidth() / scale_width; keyboard.scrmuly = M.I.getHeight() / scale_height;
				Lib_scri.scriscale(M.I.getWidth() / scale_width, M.I.getHeight() / scale_height);
				Lib_scri.scriposition(0, 0); Lib_scri.scriswap(); useres = -1;
			}
		}
	}

	public static void drawvideo() throws Exception {
		keyboard.draw_virtual_keys();
		// useres is nonzero only after initvideo enabled scaling.
		if (useres != 0) {
			Lib_scri.scriswap();
			Lib_scri.scridraw();
			M.T.repaint();
			M.T.serviceRepaints();
			Lib_scri.scriswap();
		}
		else {
			M.T.repaint();
			M.T.serviceRepaints();
		}
	}
}
