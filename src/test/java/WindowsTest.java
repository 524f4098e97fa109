/*
 * JUnit tests that open the game's item windows and work them only through key presses sent to
 * Host, then read the results back from inv, chest, drop, craft and cellui. Each test starts from
 * Host.flat() and fills slots directly. CLOSE opens the inventory, or the creative window when
 * vars.gamemode is 1. The tests then check the window type, cursor index, scroll offset and stack
 * contents. select() pairs a SELECT press with one M.frame(); some steps press SELECT alone and
 * check the effect at once.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Canvas;
import org.junit.jupiter.api.Test;

/** The windows, driven through invui with the key codes the game binds. */
class WindowsTest {
    /**
     * STAR both opens and closes the inventory, and WorldTest reuses these bindings through
     * select().
     */
    static final int UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8, LEFT = Canvas.KEY_NUM4, RIGHT = Canvas.KEY_NUM6,
            SELECT = Canvas.KEY_NUM5, SWITCH = Canvas.KEY_POUND, DROP = Canvas.KEY_NUM0, CLOSE = Canvas.KEY_STAR;

    /**
     * WorldTest calls this too, so the frame after the press runs before either test reads a slot.
     */
    static void select() throws Exception {
        Host.press(SELECT);
        M.frame();
    }

    /**
     * Slot comes first here but last in inv's own setters.
     */
    static void give(int slot, int item, int sum) throws Exception {
        inv.setitem(item, slot);
        inv.setsum(sum, slot);
    }

    @Test
    void inventoryMergesStacksUpToTheirSizeAndSwapsOthers() throws Exception {
        Host.flat();
        give(0, 3, 10);
        give(1, 3, 60);
        give(2, 1, 5);
        Host.press(CLOSE);
        assertEquals(1, cellui.getwindowtype());
        select();
        Host.press(RIGHT);
        select();
        // Ten and sixty of item 3 merge up to a cap of 64: slot 1 takes 4 to reach 64, leaving 10
        // - 4 = 6 in slot 0.
        assertEquals(6, inv.getsum(0));
        assertEquals(64, inv.getsum(1));
        assertEquals(1, cellui.getcurindex(0), "the cursor stays where the stack went");
        // Putting the full 64 on slot 2, which holds a different item, swaps the two stacks whole.
        select();
        Host.press(RIGHT);
        select();
        assertEquals(1, inv.getitem(1));
        assertEquals(5, inv.getsum(1));
        assertEquals(3, inv.getitem(2));
        assertEquals(64, inv.getsum(2));
        // CLOSE again shuts the window, giving type 0 and no cell layer, shown as -1.
        Host.press(CLOSE);
        assertEquals(0, cellui.getwindowtype());
        assertEquals(-1, cellui.celllayer());
    }

    @Test
    void cursorMovesToTheNearestCellAndStopsAtTheEdge() throws Exception {
        Host.flat();
        Host.press(CLOSE);
        Host.press(LEFT);
        assertEquals(0, cellui.getcurindex(0));
        // The inventory grid is nine wide, so DOWN from 0 lands on 9.
        Host.press(DOWN);
        assertEquals(9, cellui.getcurindex(0));
        // From 10, DOWN gives 19 and then 28, and the third DOWN leaves it at 28; UP returns it to
        // 19.
        Host.press(RIGHT);
        Host.press(DOWN);
        Host.press(DOWN);
        Host.press(DOWN);
        assertEquals(28, cellui.getcurindex(0));
        Host.press(UP);
        assertEquals(19, cellui.getcurindex(0));
        Host.press(CLOSE);
        // In the furnace window the furnace's cells come after the 36 inventory cells: four DOWNs
        // from slot 4 reach the input at 36, and RIGHT jumps to 38.
        invui.openfurnacewindow(furnace.createfurnace(0, 0));
        for (int i = 0; i < 4; i++) Host.press(RIGHT);
        assertEquals(4, cellui.getcurindex(0), "along the row, not to the furnace");
        for (int i = 0; i < 4; i++) Host.press(DOWN);
        assertEquals(36, cellui.getcurindex(0), "down to the input");
        Host.press(RIGHT);
        assertEquals(38, cellui.getcurindex(0), "right to the output");
    }

    @Test
    void holdingSelectSplitsAStackWhereTheSecondCursorIsPut() throws Exception {
        Host.flat();
        give(0, 3, 10);
        Host.press(CLOSE);
        Host.press(SELECT);
        // Waiting over a second before the hold makes this a long press, which opens window type
        // 2.
        Thread.sleep(1100);
        Host.hold(SELECT, 1);
        assertEquals(2, cellui.getwindowtype(), "the partition window");
        // Four RIGHTs set the split to 4: two more RIGHTs put them in slot 2, and 10 - 4 = 6 stay
        // in slot 0.
        for (int i = 0; i < 4; i++) Host.press(RIGHT);
        Host.press(SELECT);
        assertEquals(1, cellui.getwindowtype());
        Host.press(RIGHT);
        Host.press(RIGHT);
        select();
        assertEquals(6, inv.getsum(0));
        assertEquals(3, inv.getitem(2));
        assertEquals(4, inv.getsum(2));
    }

    @Test
    void dropGivesOneOrHeldTheWholeStack() throws Exception {
        Host.flat();
        give(0, 3, 10);
        Host.press(CLOSE);
        // A short DROP throws one item, leaving 10 - 1 = 9. The long one after the same wait
        // throws the rest, so the item 3 drops across all slots up to drop.max() add up to 10.
        Host.press(DROP);
        M.frame();
        assertEquals(9, inv.getsum(0));
        Host.press(DROP);
        Thread.sleep(1100);
        Host.hold(DROP, 1);
        assertEquals(0, inv.getitem(0));
        int dropped = 0;
        for (int i = 0; i <= drop.max(); i++) if (drop.getitem(i) == 3) dropped += drop.getsum(i);
        assertEquals(10, dropped);
    }

    @Test
    void fastCraftTurnsTheRecipesInputsIntoItsOutput() throws Exception {
        Host.flat();
        // One of item 75, the first recipe's first input, becomes four of item 9 in the same slot.
        // cancreatecraft gives -1 for this recipe and 0 for recipe 1.
        give(0, 75, 1);
        Host.press(CLOSE);
        Host.press(SWITCH);
        assertEquals(5, cellui.getwindowtype());
        assertEquals(75, Lib_items_store.getcraftinitem(0, 0));
        assertEquals(-1, craft.cancreatecraft(0, 0));
        assertEquals(0, craft.cancreatecraft(1, 0), "no birch log");
        Host.press(SELECT);
        assertEquals(9, inv.getitem(0));
        assertEquals(4, inv.getsum(0));
        // With the input used up, a second SELECT leaves the slot at 4.
        Host.press(SELECT);
        assertEquals(4, inv.getsum(0), "nothing left to craft with");
        Host.press(SWITCH);
        assertEquals(1, cellui.getwindowtype());
    }

    @Test
    void fastCraftScrollsPastItsLastRow() throws Exception {
        Host.flat();
        Host.press(CLOSE);
        Host.press(SWITCH);
        // Three DOWNs put the cursor on 16 and scroll the view by 8; three UPs bring the offset
        // back to 0.
        for (int i = 0; i < 3; i++) Host.press(DOWN);
        assertEquals(16, cellui.getcurindex(0));
        assertEquals(8, cellui.getoffset(0));
        Host.press(UP);
        Host.press(UP);
        Host.press(UP);
        assertEquals(0, cellui.getoffset(0));
    }

    @Test
    void creativeWindowHandsOutFullStacksAndScrolls() throws Exception {
        Host.flat();
        vars.gamemode = 1;
        Host.press(CLOSE);
        assertEquals(3, cellui.getwindowtype());
        // After DOWN, SELECT, UP, SELECT, slot 0 holds a full 64 of the list's first item.
        Host.press(DOWN);
        select();
        Host.press(UP);
        select();
        assertEquals(items.getitemlist(0), inv.getitem(0));
        assertEquals(64, inv.getsum(0));
        // The creative list scrolls in cell layer 1: four more DOWNs keep the offset at 0, and the
        // fifth moves it by 8.
        for (int i = 0; i < 4; i++) Host.press(DOWN);
        assertEquals(0, cellui.getoffset(1));
        Host.press(DOWN);
        assertEquals(8, cellui.getoffset(1));
    }

    @Test
    void generatedChestLootMovesIntoTheInventoryAndBack() throws Exception {
        Host.flat();
        vars.bon_chest = -1;
        M.newworld(1);
        // Walks down the spawn column to the first tile holding block 28 or 102, whose map info is
        // the chest index c.
        int x = func.get_spawn_x(), y = 0;
        while (Lib_maps.getmap(x, y) != 28 && Lib_maps.getmap(x, y) != 102) y++;
        int c = Lib_maps.getmapinfo(x, y);
        int slot = -1;
        // Counting down from 26 leaves slot at the lowest filled one of the 27 chest slots.
        for (int i = 26; i >= 0; i--) if (chest.getsum(i, c) > 0) slot = i;
        assertTrue(slot >= 0, "the bonus chest has loot");
        // item and sum are read before any write, so moving the loot to slot 0 and clearing slot 1
        // works even when the loot started in slot 0 or 1.
        int item = chest.getitem(slot, c), sum = chest.getsum(slot, c);
        chest.setitem(0, slot, c);
        chest.setsum(0, slot, c);
        chest.setitem(0, 1, c);
        chest.setsum(0, 1, c);
        chest.setitem(item, 0, c);
        chest.setsum(sum, 0, c);
        vars.curx = x;
        vars.cury = y;
        // With the cursor on the chest, SELECT and a frame open window type 4, whose chest cells
        // start at 36.
        Host.press(SELECT);
        M.frame();
        assertEquals(4, cellui.getwindowtype());
        for (int i = 0; i < 4; i++) Host.press(DOWN);
        assertEquals(36, cellui.getcurindex(0));
        select();
        for (int i = 0; i < 4; i++) Host.press(UP);
        select();
        assertEquals(item, inv.getitem(0));
        assertEquals(sum, inv.getsum(0));
        assertEquals(0, chest.getsum(0, c));
        // The stack goes back to chest slot 1, at cell 37, which was cleared so the put lands on
        // an empty cell.
        select();
        for (int i = 0; i < 4; i++) Host.press(DOWN);
        Host.press(RIGHT);
        select();
        assertEquals(item, chest.getitem(1, c));
        assertEquals(0, inv.getitem(0));
    }
}
