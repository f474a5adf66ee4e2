// Stand-in for the libGDX engine: Files of the Android backend (internal = assets, absolute = java.io).
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;

public final class AndroidFiles implements Files {
    private final AssetManager assets;

    AndroidFiles(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public com.badlogic.gdx.c.a b(String path) {
        return new com.badlogic.gdx.c.a(path, com.badlogic.gdx.c.a.INTERNAL, assets);
    }

    @Override
    public com.badlogic.gdx.c.a c(String path) {
        return new com.badlogic.gdx.c.a(path, com.badlogic.gdx.c.a.ABSOLUTE, assets);
    }
}
