/*
 * Checks the emulated memory card, a folder under the user's home. The first test sets values in a
 * flat world, saves with key -7, clears part of them and loads with newworld(2); the second writes
 * and reads single values through Lib_jsr75i and func; the third puts a small picture in a texture
 * pack and checks that it is used while the jar gives the rest.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import javax.microedition.lcdui.Image;
import org.junit.jupiter.api.Test;

/** The memory card: saving and loading the game, the byte rules, texture packs. */
class CardTest {
    /**
     * MicroEmulator's file system root for the card named console.sd.
     */
    static File card() {
        return new File(System.getProperty("user.home"), ".microemulator/filesystem/" + console.sd);
    }

    @Test
    void aSavedGameLoadsBackAsItWas() throws Exception {
        Host.flat();
        // Ids above 127 check that byte storage brings them back unsigned.
        Lib_maps.setmap(200, 10, 20);
        Lib_maps.setmapinfo(7, 10, 20);
        inv.setitem(160, 3);
        inv.setsum(5, 3);
        drop.create(201, 9, 100, 1800);
        int c = chest.create(11, 20);
        chest.setitem(183, 4, c);
        chest.setsum(6, 4, c);
        furnace.furnace_b[2] = -1;
        furnace.setfuritem(17, 0, 2);
        furnace.setfursum(3, 0, 2);
        player.setx(1000);
        vars.game_time = 12345;
        // One frame with the save key down.
        Host.press(-7);
        assertTrue(new File(card(), "cavecraft/saves/world.sav").isFile());
        Host.flat();
        // flat resets inventory and drops but not chests or furnaces, so these are cleared by hand
        // to show that the loaded values come from the file.
        chest.chest_b[c] = 0;
        chest.setitem(0, 4, c);
        furnace.furnace_b[2] = 0;
        M.newworld(2);
        assertEquals(200, Lib_maps.getmap(10, 20));
        assertEquals(7, Lib_maps.getmapinfo(10, 20));
        assertEquals(160, inv.getitem(3), "item ids over 127 come back");
        assertEquals(5, inv.getsum(3));
        assertEquals(201, drop.getitem(0));
        assertEquals(9, drop.getsum(0));
        assertEquals(183, chest.getitem(4, c));
        assertEquals(6, chest.getsum(4, c));
        assertNotEquals(0, chest.chest_b[c]);
        assertEquals(-1, furnace.furnace_b[2]);
        assertEquals(3, furnace.getfursum(0, 2));
        assertEquals(1000, player.getx());
        assertEquals(12345, vars.game_time);
    }

    @Test
    void bytesIntsBoolsAndStringsReadBackAsWritten() throws Exception {
        Host.start();
        String path = "/" + console.sd + "/cavecraft/test.bin";
        Lib_jsr75i.open_file(path, -1);
        func.writeint(-123456789);
        func.writebool(-1);
        func.writebool(0);
        func.writestr("Stone");
        Lib_jsr75i.write_byte(0xa7);
        Lib_jsr75i.write_byte(200);
        Lib_jsr75i.close_file();
        assertEquals(1, Lib_jsr75i.file_exists(path));
        assertEquals(0, Lib_jsr75i.file_exists(path + ".none"));
        Lib_jsr75i.open_file(path, 0);
        assertEquals(-123456789, func.readint());
        assertEquals(-1, func.readbool());
        assertEquals(0, func.readbool());
        assertEquals("Stone", func.readstr());
        // 0xa7 reads back sign-extended; as a char that is 65447, 0xffa7.
        assertEquals(65447, (char) Lib_jsr75i.read_byte(), "the colour mark as drawfonttextspec reads it");
        assertEquals(200, Lib_jsr75i.read_uns_byte());
        Lib_jsr75i.close_file();
    }

    @Test
    void aTexturePackReplacesThePicturesItHasAndTheJarGivesTheRest() throws Exception {
        Host.flat();
        File gui = new File(card(), "cavecraft/texturepacks/red/gui");
        gui.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(gui, "inventory.png"))) {
            // A small PNG that the test expects to be 10 pixels wide.
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAoAAAAFCAIAAADzBuo/AAAAEUlEQVR42mP4z8CABzEMoDQARycxzyXthY8AAAAASUVORK5CYII="));
        }
        vars.tex_pack = "red";
        try {
            invui.openplayerinventory();
            assertEquals(10, invui.invwindowimg.getWidth());
            invui.closeplayerinventory();
            invui.openchestwindow(0);
            // The pack has no chest window, so the jar's 176-wide one is used.
            assertEquals(176, invui.chestwindowimg.getWidth());
            invui.closechestwindow();
            Image broken = Lib_safeload.safely_load_image_fs("/" + console.sd + "/cavecraft/none.png");
            assertEquals(1, broken.getWidth());
        } finally {
            // Reset so later tests load from the jar.
            vars.tex_pack = "";
        }
    }
}
