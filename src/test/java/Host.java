/*
 * Boots MicroEmulator without a window, with its JSR-75 file system, and registers an M so lcdui
 * calls work, then runs M's screen, resource and key setup once per JVM. flat, press, hold and
 * frames drive the game by setting M.KC and M.KP and calling M.frame directly, with no game thread
 * and no sleep.
 */
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** MicroEmulator's headless device with the JSR-75 file system, then the game as its start loads it. */
class Host {
    static boolean up;

    /**
     * Synchronized, with up as the guard, so setup runs once however many tests call it.
     */
    static synchronized void start() throws Exception {
        if (up) return;
        up = true;
        EmulatorContext context = new EmulatorContext() {
            final DisplayComponent display = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return Host.class.getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        new Common(context).initParams(new ArrayList<>(Arrays.asList("--impl", "org.microemu.cldc.file.FileSystem")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        // startApp is never called, so no game thread or options form runs.
        MIDletBridge.setCurrentMIDlet(new M());
        M.initscreen();
        M.loadres();
        M.bindkeys();
    }

    /** A flat world with nothing in it but the player at the spawn, in survival mode. */
    static void flat() throws Exception {
        start();
        vars.gamemode = 0;
        vars.bon_chest = 0;
        vars.game_time = 0;
        vars.pl_world = 0;
        player.fly = 0;
        player.vely = 0;
        while (cellui.celllayer() >= 0) cellui.dellayer();
        inv.resetdata();
        drop.resetdata();
        mobs.clear_mobs();
        M.newworld(1);
        // One frame settles and draws the new world.
        M.frame();
    }

    /** One frame in which the key with this code is pressed and held. */
    static void press(int code) throws Exception {
        // Sets both fields as keyPressed does; KP is cleared afterwards, so the next frame sees
        // the key released.
        M.KC = code;
        M.KP = code;
        M.frame();
        M.KP = 0;
    }

    /** Frames with the key held and no new press. */
    static void hold(int code, int frames) throws Exception {
        for (int i = 0; i < frames; i++) {
            // Only KP is set, as while a key stays down with no new press.
            M.KP = code;
            M.frame();
        }
        M.KP = 0;
    }

    static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) M.frame();
    }
}
