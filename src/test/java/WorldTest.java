/*
 * JUnit tests that run the game loop through Host key presses, Host.frames and M.frame(), then
 * check how the world responds. They cover digging and placing, cursor reach, drop pickup and
 * merging, and a furnace from placement to breaking. They also cover the clock, mob spawning and
 * movement, the portal trip, bubble particles and animated water. Each test starts from
 * Host.flat(), usually aims with vars.curx and vars.cury, and reads the map, the inventory, drop
 * slots and vars. The furnace test borrows WindowsTest.select() to work the furnace window.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.jupiter.api.Test;

/** What the game loop joins: the cursor, drops, furnaces, time, mobs, the nether, particles. */
class WorldTest {
    /**
     * S is not a key code; it marks a select-with-frame in the furnace test's key list.
     */
    static final int DIG = Canvas.KEY_NUM5, PLACE = Canvas.KEY_NUM0,
            R = Canvas.KEY_NUM6, D = Canvas.KEY_NUM8, U = Canvas.KEY_NUM2, S = 0;

    /**
     * Tile column of the player: x plus 4 pixels, divided by the 16-pixel tile; getx() of 100
     * gives 104 / 16 = 6.
     */
    int px() throws Exception { return (player.getx() + 4) / 16; }

    @Test
    void digDropsTheBlockAndThePlayerPicksItUpThenPlacesIt() throws Exception {
        Host.flat();
        vars.curx = px();
        vars.cury = 121;
        // Digging row 121 empties the tile and puts item 2 in drop slot 0, which twenty frames let
        // the player collect.
        Host.press(DIG);
        assertEquals(0, Lib_maps.getmap(px(), 121));
        assertEquals(2, drop.getitem(0));
        Host.frames(20);
        assertEquals(0, drop.getsum(0), "picked up");
        assertEquals(2, inv.getitem(0));
        assertEquals(1, inv.getsum(0));
        vars.curx = px();
        vars.cury = 120;
        // A block is refused where the player stands but placed two tiles to the side, using up
        // the one item.
        Host.press(PLACE);
        assertEquals(0, Lib_maps.getmap(px(), 120), "not where the player stands");
        vars.curx = px() + 2;
        Host.press(PLACE);
        assertEquals(2, Lib_maps.getmap(px() + 2, 120));
        assertEquals(0, inv.getitem(0));
        Host.press(PLACE);
        vars.curx = px() - 2;
        Host.press(PLACE);
        assertEquals(0, Lib_maps.getmap(px() - 2, 120), "nothing left to place");
        // Every slot holds one of item 3 except slot 5, which has ten of item 4. So the dropped 64
        // of item 4 can only go to slot 5: 54 go in to make 64, and 10 stay on the ground.
        for (int i = 0; i < 36; i++) { inv.setitem(3, i); inv.setsum(1, i); }
        inv.setitem(4, 5);
        inv.setsum(10, 5);
        drop.create(4, 64, player.getx(), player.gety());
        Host.frames(20);
        assertEquals(64, inv.getsum(5), "a full stack tops up the part stacks");
        assertEquals(10, drop.getsum(0));
    }

    @Test
    void theCursorStaysWithinReach() throws Exception {
        Host.flat();
        // Ten presses overshoot, and the cursor stops three tiles from the player's column and
        // three rows above (gety() + 16) / 16.
        for (int i = 0; i < 10; i++) Host.press(Canvas.KEY_NUM3);
        assertEquals(px() + 3, vars.curx);
        for (int i = 0; i < 10; i++) Host.press(Canvas.KEY_NUM7);
        assertEquals((player.gety() + 16) / 16 - 3, vars.cury);
    }

    @Test
    void dropsOnOneSpotMerge() throws Exception {
        Host.flat();
        drop.create(3, 2, 100, 1900);
        drop.create(3, 5, 100, 1900);
        // Two item 3 drops of 2 and 5 at one spot end as a single drop of 7.
        Host.frames(260);
        assertEquals(7, drop.getsum(0));
        assertEquals(0, drop.getsum(1));
    }

    @Test
    void furnaceIsPlacedSmeltsAndGivesItsContentsBackWhenBroken() throws Exception {
        Host.flat();
        inv.setitem(M.furnace_block, 0);
        inv.setsum(1, 0);
        vars.curx = px() + 1;
        vars.cury = 120;
        Host.press(PLACE);
        assertEquals(M.furnace_block, Lib_maps.getmap(vars.curx, 120));
        // The new furnace's map info f indexes the furnace arrays, and furnace_b[f] is nonzero
        // until the furnace is broken.
        int f = Lib_maps.getmapinfo(vars.curx, 120);
        assertNotEquals(0, furnace.furnace_b[f]);
        inv.setitem(17, 4);
        inv.setsum(2, 4);
        inv.setitem(160, 3);
        inv.setsum(1, 3);
        Host.press(DIG);
        M.frame();
        // DIG on the furnace with a frame opens window type 6 rather than breaking it.
        assertEquals(6, cellui.getwindowtype());
        // The keys carry slot 4's two items to the input cell, then four UPs and five DOWNs carry
        // slot 3's item one cell past the input.
        int[] keys = {R, R, R, R, S, D, D, D, D, S, U, U, U, U, S, D, D, D, D, D, S};
        for (int k : keys) if (k == S) WindowsTest.select(); else Host.press(k);
        assertEquals(0, inv.getsum(4));
        assertEquals(2, furnace.getfursum(0, f), "the ore is in");
        Host.frames(2);
        assertEquals(0, furnace.getfursum(1, f), "the coal burns");
        assertNotEquals(0, furnace.furnaceburn(f));
        // Pulling the smelt start back by 10001 lets it finish within two frames, turning one of
        // the two inputs into one item 162.
        furnace.furnace_prstart[f] -= 10001;
        Host.frames(2);
        assertEquals(162, furnace.getfuritem(2, f), "iron ore gives an ingot");
        assertEquals(1, furnace.getfursum(2, f));
        assertEquals(1, furnace.getfursum(0, f));
        // STAR closes the window so the held DIG breaks the furnace. It drops one each of the
        // leftover input, the output and the block, which got tallies by item id.
        Host.press(Canvas.KEY_STAR);
        Host.press(DIG);
        Host.hold(DIG, 25);
        assertEquals(0, Lib_maps.getmap(vars.curx, 120));
        assertEquals(0, furnace.furnace_b[f]);
        int[] got = new int[256];
        for (int i = 0; i <= drop.max(); i++) got[drop.getitem(i)] += drop.getsum(i);
        assertEquals(1, got[17]);
        assertEquals(1, got[162]);
        assertEquals(1, got[M.furnace_block]);
    }

    @Test
    void dayAndNightSpawnTheirMobsWhichFallAndWander() throws Exception {
        Host.flat();
        // The seeded RNG makes the spawns repeat between runs.
        M.RNG = new java.util.Random(7);
        vars.game_time = 599990;
        Thread.sleep(20);
        // With game_time just below its wrap, the sleep and the timer reset let one frame carry
        // the clock round to under 1000.
        utils.settimer(0, 0);
        M.frame();
        assertTrue(vars.game_time < 1000, "the day comes round again");
        int day = 0;
        for (int i = 0; i < 20; i++) testspawn.megaspawn();
        for (mob m : vars.mob) if (m.m_type != 0) {
            assertTrue(m.m_type == 2 | m.m_type == 3 | m.m_type == 4 | m.m_type == 6);
            day++;
        }
        assertTrue(day > 0);
        mobs.clear_mobs();
        vars.game_time = 400000;
        for (int i = 0; i < 20; i++) testspawn.megaspawn();
        for (mob m : vars.mob) if (m.m_type != 0) assertTrue(m.m_type == 1 | m.m_type == 5 | m.m_type == 8);
        mobs.clear_mobs();
        mobs.create_mob(2, player.getx() + 32, 1000);
        // Forty-one creates leave 32 mobs, so the table holds 32.
        for (int i = 0; i < 40; i++) mobs.create_mob(1, player.getx(), 1000);
        int taken = 0;
        for (mob m : vars.mob) if (m.m_type != 0) taken++;
        assertEquals(32, taken);
        Host.frames(100);
        // m_y ends at 121 * 16 = 1936 minus the mob's height, so its lower edge rests on row 121.
        assertEquals(121 * 16 - mobs.mob_info[2].h, vars.mob[0].m_y, "fell to the ground");
        Host.frames(200);
        assertNotEquals(player.getx() + 32, vars.mob[0].m_x, "wandered");
    }

    @Test
    void portalTakesThePlayerToTheNetherAndBack() throws Exception {
        Host.flat();
        int x = px(), y = player.gety();
        // Portal tiles fill the player's column at rows 119 and 120, and tile 57 at (30, 120)
        // marks the overworld so its return can be checked.
        Lib_maps.setmap(110, x, 119);
        Lib_maps.setmap(110, x, 120);
        Lib_maps.setmap(57, 30, 120);
        Host.frames(2);
        // Setting portal_time to 2999 and sleeping briefly lets the next frame complete the portal
        // wait.
        vars.portal_time = 2999;
        Thread.sleep(5);
        M.frame();
        assertEquals(1, vars.pl_world);
        assertEquals(109, Lib_maps.getmap(x, 1), "netherrack");
        assertNotEquals(57, Lib_maps.getmap(30, 120));
        assertNotEquals(0, player.coll_bl(110), "the nether's portal is around the player");
        vars.game_time = 0;
        for (int i = 0; i < 10; i++) testspawn.megaspawn();
        for (mob m : vars.mob) if (m.m_type != 0) assertEquals(10, m.m_type);
        Thread.sleep(3100);
        M.frame();
        assertEquals(1, vars.pl_world, "only after stepping out");
        // Stepping 48 pixels, three tiles, out and back lets the portal fire again.
        player.setx(player.getx() + 48);
        M.frame();
        player.setx(player.getx() - 48);
        vars.portal_time = 2999;
        Thread.sleep(5);
        M.frame();
        assertEquals(0, vars.pl_world);
        assertEquals(57, Lib_maps.getmap(30, 120), "the overworld as it was left");
        assertEquals(y, player.gety());
    }

    @Test
    void bubblesRiseFromThePlayersHeadUnderWater() throws Exception {
        Host.flat();
        // Filling the player's column from row 100 to 120 with block 50 submerges the player;
        // frames run until a type 6 particle appears.
        for (int y = 100; y <= 120; y++) Lib_maps.setmap(50, px(), y);
        int p = -1;
        for (int i = 0; i < 200 && p < 0; i++) {
            M.frame();
            for (int j = 0; j <= particles.max_particles; j++) if (Lib_particles_store.get_particle_type(j) == 6) p = j;
        }
        assertTrue(p >= 0);
        int y = Lib_particles_store.get_particle_y(p);
        M.frame();
        assertEquals(y - 1, Lib_particles_store.get_particle_y(p));
    }

    @Test
    void waterIsDrawnWithItsAnimationFrames() throws Exception {
        Host.flat();
        // The five textures from getblocktex(50) onward become solid images with low bytes 40, 80,
        // 120, 160 and 200. They are restored before the assert, so a failure leaves vars.tex
        // unchanged.
        int t = Lib_items_store.getblocktex(50);
        Image[] keep = new Image[5];
        for (int i = 0; i < 5; i++) {
            keep[i] = vars.tex[t + i];
            int[] c = new int[256];
            java.util.Arrays.fill(c, 0xff000000 | (i + 1) * 40);
            vars.tex[t + i] = Image.createRGBImage(c, 16, 16, false);
        }
        Lib_maps.setmap(50, px() + 2, 118);
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        int[] p = new int[1];
        for (int i = 0; i < 25; i++) {
            M.frame();
            // Samples the screen at the middle of tile (px() + 2, 118), which is its map position
            // less the camera plus 8. Seeing all five shades over 25 frames shows every animation
            // frame was drawn.
            M.I.getRGB(p, 0, 1, (px() + 2) * 16 - vars.camx + 8, 118 * 16 - vars.camy + 8, 1, 1);
            seen.add(p[0] & 0xff);
        }
        for (int i = 0; i < 5; i++) vars.tex[t + i] = keep[i];
        assertEquals(5, seen.size());
    }
}
