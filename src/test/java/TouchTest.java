/*
 * Checks on-screen keys and scaling on a screen twice the game's size, and colour codes in font
 * text.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.jupiter.api.Test;

/** On-screen keys, scaling to a bigger screen, colour codes in font text. */
class TouchTest {
    static int pixel(Image img, int x, int y) {
        int[] p = new int[1];
        img.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0] & 0xffffff;
    }

    @Test
    void onTheDoubleScreenTheGameIsScaledAndItsKeysAnswerWhereTheyAreDrawn() throws Exception {
        Host.flat();
        Image screen = M.I;
        // 352x440 is twice 176x220.
        M.I = Image.createImage(352, 440);
        M.G = M.I.getGraphics();
        try {
            video.initvideo(220, 176, 0);
            assertEquals(176, Lib_scri._im_rw, "a landscape size turns to the portrait screen");
            video.initvideo(176, 220, 1);
            assertEquals(176, M.I.getWidth());
            assertEquals(2, keyboard.scrmulx);
            Lib_sensor.pointer(1, 10, 10);
            M.touchkeys();
            assertEquals(0, Lib_sensor.pointer_state(), "the first touch is not a key");
            int x = player.getx();
            // Twice the right key's position (44,178) plus 10 lands inside that key.
            Lib_sensor.pointer(1, 2 * 44 + 10, 2 * 178 + 10);
            Host.frames(5);
            assertEquals(x + 5 * player.velx, player.getx(), "the on-screen right key walks");
            assertEquals(Canvas.KEY_NUM6, keyboard.pressed_key);
            assertEquals(0, keyboard.clicked_key, "clicked once a touch");
            Lib_sensor.pointer(0, 0, 0);
            M.frame();
            Lib_sensor.pointer(1, 2 * 154 + 10, 2 * 0 + 10);
            M.frame();
            assertEquals(1, cellui.getwindowtype(), "the on-screen * opens the inventory");
            Lib_sensor.pointer(0, 0, 0);
            M.frame();
            Image small = M.I;
            Lib_scri.scriswap();
            assertEquals(352, M.I.getWidth());
            // Game pixel (30,40) lands at (61,81) when doubled.
            assertEquals(pixel(small, 30, 40), pixel(M.I, 61, 81), "drawn at twice the size");
            assertEquals(0xffffff, pixel(M.I, 2 * 22 + 20, 2 * 156 + 20), "the keys are drawn");
        } finally {
            M.I = screen;
            M.G = screen.getGraphics();
            video.useres = 0;
            keyboard.scrmulx = keyboard.scrmuly = 1;
            keyboard.v_max = -1;
            keyboard.load_key_tex = 0;
            Lib_sensor.pointer(0, 0, 0);
        }
    }

    @Test
    void colourCodesRecolourTheWhiteGlyphs() throws Exception {
        Host.start();
        M.G.setColor(0);
        M.G.fillRect(0, 0, 40, 8);
        func.drawfonttext("A\uffa74B\uffa7zC", 0, 0);
        assertEquals(0xffffff, pixel(M.I, 3, 3));
        assertEquals(0xaa0000, pixel(M.I, 11, 3), "§4 is dark red");
        assertEquals(0xaa0000, pixel(M.I, 19, 3), "an unknown code keeps the colour");
        func.drawfonttextspec("\uffa74D", 0, 0, -1, 0);
        assertEquals(0xffffff, pixel(M.I, 3, 3), "codes only where asked for");
    }
}
