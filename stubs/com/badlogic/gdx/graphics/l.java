// Stand-in for the libGDX engine: PixmapIO; its PNG encoder b writes real PNG bytes.
package com.badlogic.gdx.graphics;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class l {
    /** PixmapIO.PNG */
    public static class b {
        /** the deflater of the image data */
        public final Deflater a = new Deflater();
        /** flipY: write the rows bottom to top */
        public boolean b = true;

        public b() {
        }

        /** write(output, pixmap): 8-bit RGBA PNG */
        public void a(OutputStream output, k pixmap) throws IOException {
            int width = pixmap.a_4.b, height = pixmap.a_4.c;
            int[] pixels = pixmap.a_4.pixels;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int row = 0; row < height; row++) {
                int y = b ? height - 1 - row : row;
                // Each row starts with filter byte 0 (none); libGDX instead Paeth-filters every
                // row, so the output bytes differ even though the decoded pixels match.
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    int p = pixels[y * width + x];
                    raw.write(p >>> 24);
                    raw.write(p >>> 16);
                    raw.write(p >>> 8);
                    raw.write(p);
                }
            }
            a.reset();
            a.setInput(raw.toByteArray());
            a.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!a.finished()) compressed.write(buffer, 0, a.deflate(buffer));

            DataOutputStream out = new DataOutputStream(output);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8);
            h.writeByte(6);
            h.writeByte(0);
            h.writeByte(0);
            h.writeByte(0);
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            out.flush();
        }

        private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
            byte[] name = type.getBytes("US-ASCII");
            out.writeInt(data.length);
            out.write(name);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(name);
            crc.update(data);
            out.writeInt((int) crc.getValue());
        }
    }
}
