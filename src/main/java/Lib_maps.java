/**
 * Stores a tile world as static byte grids indexed [y][x] for block, info and light layers, plus
 * per-column back and biome arrays, all allocated by initmap, which must run first. Every accessor
 * catches any Throwable, so an out-of-range index, or a null array before initmap, makes a read
 * return a default and a write do nothing.
 */
class Lib_maps {
    public static byte[][] block_map;
    public static byte[][] info_map;
    public static byte[][] light_map;
    public static byte[] back_map;
    public static byte[] biom_map;

    /**
     * Allocates h rows of w bytes for each grid; calling it again replaces every array and drops
     * the old contents.
     */
    public static void initmap(int w, int h) {
        block_map = new byte[h][w];
        info_map = new byte[h][w];
        light_map = new byte[h][w];
        back_map = new byte[w];
        biom_map = new byte[w];
    }

    public static void setbackmap(int value, int x) {
        try {
            back_map[x] = (byte) value;
        } catch (Throwable ignored) {
        }
    }

    public static int getbackmap(int x) {
        try {
            // Masking with 0xFF reads the byte unsigned, so a stored 200 comes back as 200, not
            // -56; the block and info getters do the same.
            return back_map[x] & 0xFF;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static void setbiommap(int value, int x) {
        try {
            biom_map[x] = (byte) value;
        } catch (Throwable ignored) {
        }
    }

    public static int getbiommap(int x) {
        try {
            // No mask here, so a stored 200 reads back as -56.
            return biom_map[x];
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static int getmap(int x, int y) {
        try {
            return block_map[y][x] & 0xFF;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static void setmap(int value, int x, int y) {
        try {
            block_map[y][x] = (byte) value;
        } catch (Throwable ignored) {
        }
    }

    public static int getmapinfo(int x, int y) {
        try {
            return info_map[y][x] & 0xFF;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static void setmapinfo(int value, int x, int y) {
        try {
            info_map[y][x] = (byte) value;
        } catch (Throwable ignored) {
        }
    }

    public static int getmaplight(int x, int y) {
        try {
            return light_map[y][x];
        } catch (Throwable ignored) {
            return 15;
        }
    }

    public static void setmaplight(int value, int x, int y) {
        try {
            // Clamps to 0..15 before storing, so 20 is kept as 15 and -3 as 0; failed reads
            // likewise return 15.
            if (value > 15) {
                light_map[y][x] = 15;
            } else if (value < 0) {
                light_map[y][x] = 0;
            } else {
                light_map[y][x] = (byte) value;
            }
        } catch (Throwable ignored) {
        }
    }
}
