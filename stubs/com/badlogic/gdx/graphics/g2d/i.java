// Stand-in for the libGDX engine: TextureAtlas, read from a libGDX .atlas text file (old and new layouts).
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the pack file line by line: a line without a colon names a page texture after a blank
 * line, and a region otherwise. Only xy, size, bounds and rotate are kept, while page fields,
 * offsets, splits and indexes are ignored, so the found regions are plain texture regions.
 */
public class i {
    private final ArrayList<String> names = new ArrayList<>();
    private final ArrayList<j> regions = new ArrayList<>();

    public i(com.badlogic.gdx.c.a packFile) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
            com.badlogic.gdx.graphics.m page = null;
            boolean pageNext = true;
            String name = null;
            int[] xy = null, size = null;
            boolean rotate = false;
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) {
                    if (name != null) add(page, name, xy, size, rotate);
                    name = null;
                    pageNext = true;
                    continue;
                }
                int colon = line.indexOf(':');
                if (colon == -1) {
                    if (name != null) add(page, name, xy, size, rotate);
                    name = null;
                    if (pageNext) {
                        page = new com.badlogic.gdx.graphics.m(packFile.sibling(line));
                        pageNext = false;
                    } else {
                        name = line;
                        xy = size = null;
                        rotate = false;
                    }
                    continue;
                }
                if (name == null) continue;
                String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
                if (key.equals("xy")) xy = ints(value);
                else if (key.equals("size")) size = ints(value);
                else if (key.equals("bounds")) {
                    int[] bounds = ints(value);
                    xy = new int[]{bounds[0], bounds[1]};
                    size = new int[]{bounds[2], bounds[3]};
                } else if (key.equals("rotate")) rotate = value.equals("true") || value.equals("90");
            }
            if (name != null) add(page, name, xy, size, rotate);
        } catch (IOException e) {
            throw new RuntimeException("Error reading texture atlas file: " + packFile.path(), e);
        }
    }

    private void add(com.badlogic.gdx.graphics.m page, String name, int[] xy, int[] size, boolean rotate) {
        if (page == null || xy == null || size == null) return;
        int width = rotate ? size[1] : size[0], height = rotate ? size[0] : size[1];
        names.add(name);
        regions.add(new j(page, xy[0], xy[1], width, height));
    }

    private static int[] ints(String value) {
        String[] parts = value.split(",");
        int[] result = new int[parts.length];
        for (int k = 0; k < parts.length; k++) result[k] = Integer.parseInt(parts[k].trim());
        return result;
    }

    /** findRegion(name): the first region of that name, or null */
    public j a(String name) {
        int index = names.indexOf(name);
        return index == -1 ? null : regions.get(index);
    }
}
