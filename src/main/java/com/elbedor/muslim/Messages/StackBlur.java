/*
 * Blurs a bitmap's red, green and blue channels in two passes over an int pixel array. blur reads
 * the pixels, blurLine runs over every row from pixels into temp, then over every column from temp
 * back into pixels, and the result is written back into the bitmap. One sums buffer is shared by
 * all lines of both passes and fully overwritten for each line before it is read. at clamps
 * indices to give the repeated edges, and add and store keep the three channel sums in step.
 */
package com.elbedor.muslim.Messages;

import android.graphics.Bitmap;

/**
 * Stack blur: each pixel becomes the mean of its neighbours within radius, weighted radius + 1
 * at the centre down to 1 at the edge. The weights are built as two running box sums of width
 * radius + 1, rows first, then columns; edges repeat the border pixel. Alpha is kept.
 */
public class StackBlur {

    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap false, a mutable copy in the same config is blurred and src stays
        // untouched; with true, src is written in place and must be mutable, or setPixels throws.
        Bitmap bitmap = canReuseInBitmap ? src : src.copy(src.getConfig(), true);
        // A radius below 1 returns the bitmap unblurred, which is still a new copy when reuse was
        // not allowed.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        // Each line stores n + radius box sums, so the longest side plus radius fits both passes.
        int[][] sums = new int[3][Math.max(w, h) + radius];
        for (int y = 0; y < h; y++) {
            // Rows start at y * w and step by 1; the columns below start at x and step by w,
            // reading the row-blurred temp.
            blurLine(pixels, temp, y * w, 1, w, radius, sums);
        }
        for (int x = 0; x < w; x++) {
            blurLine(temp, pixels, x, w, h, radius, sums);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static int at(int[] line, int start, int step, int n, int i) {
        // Clamping repeats the border pixel: with n = 5, index -2 reads pixel 0 and index 7 reads
        // pixel 4.
        return line[start + Math.max(0, Math.min(n - 1, i)) * step];
    }

    /**
     * sums[c][j + r] holds the box sum of channel c over [j, j + r] for j = -r .. n - 1; the output
     * at i adds the box sums for j = i - r .. i, which gives the stack weights.
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int n, int r, int[][] sums) {
        int[] s = new int[3];
        // The first box, j = -r, covers indices -r..0, which all clamp to the first pixel except
        // index 0 itself.
        for (int d = 0; d <= r; d++) {
            add(s, at(in, start, step, n, d - r), 1);
        }
        store(sums, 0, s);
        // Slides the box one step right: drops the pixel at j - 1 and adds the one at j + r,
        // keeping each box r + 1 wide.
        for (int j = -r + 1; j < n; j++) {
            add(s, at(in, start, step, n, j - 1), -1);
            add(s, at(in, start, step, n, j + r), 1);
            store(sums, j + r, s);
        }

        // The weights sum to (r + 1) squared; for r = 1 the output is (left + 2 * centre + right)
        // / 4, and integer division truncates.
        int div = (r + 1) * (r + 1);
        int[] t = new int[3];
        // t starts as the sum of boxes j = -r..0, stored at indices 0..r, which is the weighted
        // sum for i = 0.
        for (int k = 0; k <= r; k++) {
            for (int c = 0; c < 3; c++) {
                t[c] += sums[c][k];
            }
        }
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                for (int c = 0; c < 3; c++) {
                    // Adds box j = i, stored at i + r, and drops box j = i - r - 1, stored at i -
                    // 1.
                    t[c] += sums[c][i + r] - sums[c][i - 1];
                }
            }
            // Alpha is copied from the input; on the column pass the input is temp, whose alpha
            // was already copied from the original.
            int alpha = in[start + i * step] & 0xff000000;
            out[start + i * step] = alpha | ((t[0] / div) << 16) | ((t[1] / div) << 8) | (t[2] / div);
        }
    }

    private static void add(int[] s, int pixel, int sign) {
        s[0] += sign * ((pixel >> 16) & 0xff);
        s[1] += sign * ((pixel >> 8) & 0xff);
        s[2] += sign * (pixel & 0xff);
    }

    private static void store(int[][] sums, int index, int[] s) {
        for (int c = 0; c < 3; c++) {
            sums[c][index] = s[c];
        }
    }
}
