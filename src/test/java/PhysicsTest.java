/*
 * Walks, jumps, drops, climbs and flies the player in a flat world through Host's frames and key
 * presses and checks positions and health. Water is block 50 and ladder 49 in these tests.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Canvas;
import org.junit.jupiter.api.Test;

/** The moves of the player over the loaded block data: walk, jump, fall, swim, climb, fly. */
class PhysicsTest {
    /**
     * The row of the player's lowest pixel, gety()+31.
     */
    int feet() throws Exception { return (player.gety() + 31) / 16; }

    @Test
    void flatWorldHasItsLayersAndTheSpawnOnTop() throws Exception {
        Host.flat();
        int[] column = {2, 1, 1, 3, 3, 3, 6};
        // The block ids of the flat world's rows 121 to 127 at column 40.
        for (int i = 0; i < column.length; i++) assertEquals(column[i], Lib_maps.getmap(40, 121 + i));
        assertEquals(119, func.get_spawn_y());
        // Spawn row 119 and feet at row 120 put the player on row 121.
        assertEquals(120, feet());
    }

    @Test
    void stoneStopsThePlayerAndWaterDoesNot() throws Exception {
        Host.flat();
        // Two columns right of the player's column.
        int wall = (player.getx() + 4) / 16 + 2;
        Lib_maps.setmap(3, wall, 120);
        Lib_maps.setmap(3, wall, 119);
        Host.hold(Canvas.KEY_NUM6, 20);
        // Stopped with the player's right edge against the stone.
        assertEquals(wall * 16 - player.getw(), player.getx(), "stopped at the stone");
        Lib_maps.setmap(50, wall, 120);
        Lib_maps.setmap(50, wall, 119);
        Host.hold(Canvas.KEY_NUM6, 10);
        assertTrue(player.getx() > wall * 16, "walked into the water");
    }

    @Test
    void aJumpGoesUpAndComesBack() throws Exception {
        Host.flat();
        int y = player.gety();
        Host.press(Canvas.KEY_NUM2);
        Host.frames(3);
        assertTrue(player.gety() < y - 10);
        Host.frames(30);
        assertEquals(y, player.gety());
    }

    @Test
    void aLongFallHurtsAndAShortOneDoesNot() throws Exception {
        Host.flat();
        // 3 blocks of falling cost nothing; 30 blocks cost health.
        player.sety(player.gety() - 3 * 16);
        Host.frames(30);
        assertEquals(20, player.hp);
        player.sety(player.gety() - 30 * 16);
        Host.frames(60);
        assertEquals(120, feet());
        assertTrue(player.hp < 20, "hp " + player.hp);
    }

    @Test
    void upClimbsALadderAndSwimsInWater() throws Exception {
        Host.flat();
        int x = (player.getx() + 4) / 16;
        for (int y = 100; y <= 120; y++) Lib_maps.setmap(49, x, y);
        int start = player.gety();
        Host.hold(Canvas.KEY_NUM2, 30);
        assertTrue(player.gety() < start - 3 * 16, "climbed to " + player.gety());
        for (int y = 100; y <= 120; y++) Lib_maps.setmap(50, x, y);
        Host.frames(40);
        int sunk = player.gety();
        Host.hold(Canvas.KEY_NUM2, 20);
        assertTrue(player.gety() < sunk - 16, "swam up");
    }

    @Test
    void creativeFlyHoldsThePlayerInTheAirAndMovesUpAndDown() throws Exception {
        Host.flat();
        // -6 is the fly key; survival masks it off.
        Host.press(-6);
        assertEquals(0, player.fly, "no flying in survival");
        vars.gamemode = 1;
        Host.press(-6);
        assertNotEquals(0, player.fly);
        int y = player.gety();
        Host.hold(Canvas.KEY_NUM2, 10);
        // Flying moves velx pixels a frame up or down.
        assertEquals(y - 10 * player.velx, player.gety());
        Host.frames(10);
        assertEquals(y - 10 * player.velx, player.gety(), "no gravity");
        Host.hold(Canvas.KEY_NUM8, 5);
        assertEquals(y - 5 * player.velx, player.gety());
        Host.press(-6);
        Host.frames(20);
        assertEquals(y, player.gety(), "lands again");
    }
}
