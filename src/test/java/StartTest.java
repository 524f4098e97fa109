import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Canvas;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void newWorldStartsWithThePlayerStandingAtTheSpawnAndDrawn() throws Exception {
        Host.start();
        M.newworld(0);
        assertEquals(0, vars.pl_world);
        Host.frames(30);
        int y = player.gety();
        Host.frames(10);
        assertEquals(y, player.gety(), "the player stands on the ground");
        assertTrue(Math.abs(y - func.get_spawn_y() * 16) <= 16, "at the spawn");
        assertEquals(20, player.hp);
        int sky = M.I.getGraphics().getDisplayColor(0x78aaff);
        int[] px = new int[1];
        M.I.getRGB(px, 0, 1, M.I.getWidth() / 2, M.I.getHeight() - 1, 1, 1);
        assertNotEquals(sky, px[0] & 0xffffff, "ground is drawn below the player");
    }

    @Test
    void walkingRightMovesThePlayerAndTheCamera() throws Exception {
        Host.flat();
        int x = player.getx();
        Host.hold(Canvas.KEY_NUM6, 10);
        assertEquals(x + 10 * player.velx, player.getx());
        assertEquals(player.getx() + 4 - M.I.getWidth() / 2, vars.camx);
    }
}
