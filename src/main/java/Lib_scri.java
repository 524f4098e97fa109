/*
 * Draws an offscreen Image onto M.G after enlarging it by integer factors and rotating or
 * mirroring it. scricreate allocates the image and two pixel buffers, scriscale and scriangle
 * recompute the drawn size, and scriswap redirects M.I and M.G into the offscreen image and back.
 * scridraw copies the image pixels into _id, expands each pixel into an sx by sy block of _it in
 * the orientation chosen by _im_a, then draws _it at the stored position. All state is static and
 * shared by every caller.
 */
import javax.microedition.lcdui.Image;

public class Lib_scri {
    public static Image _im_main;
    public static Image _im_swap;
    public static int _im_a = 0;
    public static int _im_x = 0;
    public static int _im_y = 0;
    public static int _im_sx = 1;
    public static int _im_sy = 1;
    public static int _im_rw = 0;
    public static int _im_rh = 0;
    public static int _im_sw;
    public static int _im_sh;
    /**
     * _id holds the source pixels row by row (rw*rh entries); _it holds the scaled, oriented
     * output (sw*sh entries).
     */
    public static int[] _id;
    public static int[] _it;

    public static void scricreate(int w, int h) {
        _im_main = Image.createImage(w, h);
        _im_rw = w;
        _im_rh = h;
        // Scale and angle set before this call are kept: with rw=20, rh=10, sx=2, sy=3, an even
        // angle gives a 40x30 output and an odd one 30x40.
        if (_im_a % 2 == 0) {
            _im_sw = _im_rw * _im_sx;
            _im_sh = _im_rh * _im_sy;
        } else {
            _im_sh = _im_rw * _im_sx;
            _im_sw = _im_rh * _im_sy;
        }
        _id = new int[_im_rw * _im_rh];
        _it = new int[_im_sw * _im_sh];
    }

    public static void scriscale(int scalex, int scaley) {
        _im_sx = scalex > 0 ? scalex : 1;
        _im_sy = scaley > 0 ? scaley : 1;
        int sw_now = _im_sw * _im_sh;
        // odd angles draw rotated by 90 degrees, so width and height swap
        if (_im_a % 2 == 0) {
            _im_sw = _im_rw * _im_sx;
            _im_sh = _im_rh * _im_sy;
        } else {
            _im_sh = _im_rw * _im_sx;
            _im_sw = _im_rh * _im_sy;
        }
        // Reallocates only when the pixel count changes, since scridraw rewrites every entry of
        // _it on each call.
        if (_im_sw * _im_sh != sw_now) {
            _it = new int[_im_sw * _im_sh];
        }
    }

    public static void scriangle(int angle) {
        // A change of parity swaps width and height; their product stays the same, so _it keeps
        // its size.
        if (_im_a % 2 != angle % 2) {
            int tmp = _im_sw;
            _im_sw = _im_sh;
            _im_sh = tmp;
        }
        _im_a = angle;
    }

    public static void scriposition(int x, int y) {
        _im_x = x;
        _im_y = y;
    }

    public static void scrifree() {
        // scridraw and the first scriswap use _im_main, so scricreate must run again before
        // either.
        _im_main = null;
    }

    public static void scriswap() {
        // Calls must alternate: the first saves the current target in _im_swap and points M.I and
        // M.G at _im_main; the next restores that target and clears _im_swap.
        if (null == _im_swap) {
            _im_swap = M.I;
            M.I = _im_main;
            M.G = _im_main.getGraphics();
        } else {
            M.I = _im_swap;
            M.G = _im_swap.getGraphics();
            _im_swap = null;
        }
    }

    public static void scridraw() {
        // Reads the whole image into _id, row-major with stride rw.
        _im_main.getRGB(_id, 0, _im_rw, 0, 0, _im_rw, _im_rh);
        int i;

        int rw, rh;
        int sx, sy;
        int sw;

        rw = _im_rw;
        rh = _im_rh;
        sx = _im_sx;
        sy = _im_sy;
        sw = _im_sw;

        // Each case copies the source pixel picked for loop position (i, j), with optional
        // mirroring, into an sx by sy block; cases writing _it[l + k * sw] also transpose, so
        // column i lands on output rows i*sx to (i+1)*sx-1, matching the swapped size of odd
        // angles. Default covers 0 and any value without its own case, as a straight copy.
        switch (_im_a) {
        default:
            for (i = 0; i < rw; ++i)
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[i + j * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l)
                            _it[k + l * sw] = indexRGB;
                }
            break;
        // Source rows read bottom-up, then transposed.
        case 1:
            for (i = 0; i < rw; ++i)
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[i + (rh - 1 - j) * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l)
                            _it[l + k * sw] = indexRGB;
                }
            break;
        // Both axes reversed, no transpose.
        case 2:
            for (i = 0; i < rw; ++i)
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[(rw - 1 - i) + (rh - 1 - j) * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l)
                            _it[k + l * sw] = indexRGB;
                }
            break;
        // Source columns read right to left, then transposed.
        case 3:
            for (i = 0; i < rw; ++i)
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[(rw - 1 - i) + j * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l)
                            _it[l + k * sw] = indexRGB;
                }
            break;
        // Mirrored left to right only; 10 draws the same as 4.
        case 4:
        case 10:
            for (i = 0; i < rw; ++i) {
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[(rw - 1 - i) + j * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l)
                            _it[k + l * sw] = indexRGB;
                }
            }
            break;
        // Plain transpose, no mirroring.
        case 5:
        case 11:
            for (i = 0; i < rw; ++i) {
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[i + j * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l)
                            _it[l + k * sw] = indexRGB;
                }
            }
            break;
        // Mirrored top to bottom only.
        case 6:
        case 8:
            for (i = 0; i < rw; ++i) {
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[i + (rh - 1 - j) * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l) {
                            _it[k + l * sw] = indexRGB;
                        }
                }
            }
            break;
        // Both axes reversed, then transposed.
        case 7:
        case 9:
            for (i = 0; i < rw; ++i) {
                for (int j = 0; j < rh; ++j) {
                    int indexRGB = _id[(rw - 1 - i) + (rh - 1 - j) * rw];
                    int k;
                    for (k = i * sx; k < (i + 1) * sx; ++k)
                        for (int l = j * sy; l < (j + 1) * sy; ++l)
                            _it[l + k * sw] = indexRGB;
                }
            }
            break;
        }

        // processAlpha is true, so each pixel's alpha channel is applied when drawing at (_im_x,
        // _im_y).
        M.G.drawRGB(_it, 0, _im_sw, _im_x, _im_y, _im_sw, _im_sh, true);
    }

    public static int scrigetx() {
        return _im_x;
    }

    public static int scrigety() {
        return _im_y;
    }

    public static int scrigetscalex() {
        return _im_sx;
    }

    public static int scrigetscaley() {
        return _im_sy;
    }

    public static int scrigetangle() {
        return _im_a;
    }

    public static int scrigetrwidth() {
        return _im_rw;
    }

    public static int scrigetrheight() {
        return _im_rh;
    }

    public static int scrigetswidth() {
        return _im_sw;
    }

    public static int scrigetsheight() {
        return _im_sh;
    }

    public static Image scrigetyesimage() {
        return _im_main;
    }
}
