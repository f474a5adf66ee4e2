// Stand-in for the libGDX engine: FileHandle. Internal files are the app's Android assets; absolute and external ones are java.io files.
package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a {
    public static final int INTERNAL = 0, ABSOLUTE = 1, EXTERNAL = 2;

    private final String path;
    private final int type;
    private final AssetManager assets;

    public a(String path, int type, AssetManager assets) {
        this.path = path.replace('\\', '/');
        this.type = type;
        this.assets = assets;
    }

    public String path() {
        return path;
    }

    /** The last path element, without its extension. */
    public String name() {
        // Drops the extension, unlike libGDX's name(), which keeps it and leaves that to
        // nameWithoutExtension().
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    public a sibling(String name) {
        int slash = path.lastIndexOf('/');
        return new a(slash == -1 ? name : path.substring(0, slash + 1) + name, type, assets);
    }

    public File file() {
        if (type == EXTERNAL && !path.startsWith("/"))
            return new File(android.os.Environment.getExternalStorageDirectory(), path);
        return new File(path);
    }

    public boolean exists() {
        if (type != INTERNAL) return file().exists();
        // Only tries to open the asset, so an asset directory reports false; libGDX's Android
        // handle also tries listing it as a directory.
        try (InputStream in = assets.open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream read() {
        try {
            return type == INTERNAL ? assets.open(path) : new FileInputStream(file());
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
