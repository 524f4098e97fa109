/*
 * Checks that a generated world settles the player at the spawn and draws ground, and that walking
 * moves the player and camera.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Canvas;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void newWorldStartsWithThePlayerStandingAtTheSpawnAndDrawn() throws Exception {
        Host.start();
        M.newworld(0);
        assertEquals(0, vars.pl_world);
        int y = -1;
        // Waits at most 300 frames until the player has not moved over 10 frames.
        for (int i = 0; i < 30 && y != player.gety(); i++) {
            y = player.gety();
            Host.frames(10);
        }
        assertEquals(y, player.gety(), "the player comes to stand");
        assertEquals(func.get_spawn_x(), (player.getx() + 4) / 16, "at the spawn");
        assertEquals(20, player.hp);
        int[] px = new int[1];
        // 36 pixels below the top is under the feet of a 32-pixel player; 0x78aaff is the day sky
        // colour.
        M.I.getRGB(px, 0, 1, player.getx() + 4 - vars.camx, player.gety() + 36 - vars.camy, 1, 1);
        assertNotEquals(0x78aaff, px[0] & 0xffffff, "the ground under the player is drawn");
    }

    @Test
    void walkingRightMovesThePlayerAndTheCamera() throws Exception {
        Host.flat();
        int x = player.getx();
        Host.hold(Canvas.KEY_NUM6, 10);
        assertEquals(x + 10 * player.velx, player.getx());
        // Equal to the centred value, unclamped away from the map edges.
        assertEquals(player.getx() + 4 - M.I.getWidth() / 2, vars.camx);
    }
}
