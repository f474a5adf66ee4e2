// Stand-in for the libGDX engine: Pixmap (real name), with real pixels.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

/**
 * Holds its pixels in a Gdx2DPixmap, either decoded from the file's bytes through ImageIO or
 * zero-filled, and draws scaled copies by nearest-pixel sampling with source-over blending.
 */
public class Pixmap extends k {
    public enum Format {
        RGBA8888
    }

    public Pixmap(com.badlogic.gdx.c.a file) {
        super(decode(file.readBytes()));
    }

    private static Gdx2DPixmap decode(byte[] bytes) {
        return Gdx2DPixmap.decode(bytes, 0, bytes.length);
    }

    public Pixmap(int width, int height, Format format) {
        super(new Gdx2DPixmap(width, height));
    }

    /** Copies the source rectangle scaled into the destination rectangle, blending source over. */
    public void drawPixmap(Pixmap pixmap, int srcx, int srcy, int srcWidth, int srcHeight, int dstx, int dsty, int dstWidth, int dstHeight) {
        if (dstWidth <= 0 || dstHeight <= 0) return;
        Gdx2DPixmap src = pixmap.a_4, dst = a_4;
        for (int y = 0; y < dstHeight; y++) {
            int ty = dsty + y;
            if (ty < 0 || ty >= dst.c) continue;
            int sy = srcy + (int) ((y + 0.5f) * srcHeight / dstHeight);
            if (sy < 0 || sy >= src.c) continue;
            for (int x = 0; x < dstWidth; x++) {
                int tx = dstx + x;
                if (tx < 0 || tx >= dst.b) continue;
                int sx = srcx + (int) ((x + 0.5f) * srcWidth / dstWidth);
                if (sx < 0 || sx >= src.b) continue;
                int i = ty * dst.b + tx;
                dst.pixels[i] = blend(src.pixels[sy * src.b + sx], dst.pixels[i]);
            }
        }
    }

    private static int blend(int src, int dst) {
        int sa = src & 0xff;
        if (sa == 255) return src;
        if (sa == 0) return dst;
        int da = dst & 0xff;
        float a = sa / 255f, inv = (1 - a) * da / 255f;
        float outA = a + inv;
        int r = (int) ((((src >>> 24) & 0xff) * a + ((dst >>> 24) & 0xff) * inv) / outA);
        int g = (int) ((((src >>> 16) & 0xff) * a + ((dst >>> 16) & 0xff) * inv) / outA);
        int b = (int) ((((src >>> 8) & 0xff) * a + ((dst >>> 8) & 0xff) * inv) / outA);
        return (r << 24) | (g << 16) | (b << 8) | Math.round(outA * 255);
    }
}
