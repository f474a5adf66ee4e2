// Stand-in for the libGDX engine: Gdx2DPixmap, the pixel store of a Pixmap (b = width, c = height, RGBA8888 pixels).
package com.badlogic.gdx.graphics.g2d;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Gdx2DPixmap {
    /** width */
    public int b;
    /** height */
    public int c;
    /** row-major from the top-left, each 0xRRGGBBAA */
    public final int[] pixels;

    public Gdx2DPixmap(int width, int height) {
        this.b = width;
        this.c = height;
        this.pixels = new int[width * height];
    }

    /** Decodes PNG or JPEG bytes. */
    public static Gdx2DPixmap decode(byte[] encoded, int offset, int length) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(encoded, offset, length));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load pixmap", e);
        }
        if (image == null) throw new RuntimeException("Couldn't load pixmap: unknown image format");
        Gdx2DPixmap pixmap = new Gdx2DPixmap(image.getWidth(), image.getHeight());
        for (int y = 0; y < pixmap.c; y++)
            for (int x = 0; x < pixmap.b; x++) {
                int argb = image.getRGB(x, y);
                pixmap.pixels[y * pixmap.b + x] = (argb << 8) | (argb >>> 24);
            }
        return pixmap;
    }

    /** Width and height of PNG or JPEG bytes, read from the header only. */
    public static int[] size(byte[] encoded) {
        try (javax.imageio.stream.ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(encoded))) {
            java.util.Iterator<javax.imageio.ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) throw new RuntimeException("Couldn't load image: unknown format");
            javax.imageio.ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new int[]{reader.getWidth(0), reader.getHeight(0)};
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load image", e);
        }
    }
}
