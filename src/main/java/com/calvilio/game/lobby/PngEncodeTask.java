/*
 * Runs an encoder over pixmap into an in-memory stream and passes the resulting bytes to
 * screen.game.setProfileImage.
 */
package com.calvilio.game.lobby;

import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.l;

import java.io.ByteArrayOutputStream;

public final class PngEncodeTask implements Runnable {
    final MainMenuScreen screen;
    final k pixmap;

    public PngEncodeTask(MainMenuScreen screen, k pixmap) {
        this.screen = screen;
        this.pixmap = pixmap;
    }

    @Override
    public final void run() {
        l.b encoder = new l.b();
        encoder.a.setLevel(9);
        encoder.b = false;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.a(stream, this.pixmap);
        } catch (Exception e) {
            // an encoding failure hands on whatever was written so far
        }
        // Reached on both paths, so an encoder that throws before writing anything yields a
        // zero-length array.
        this.screen.game.setProfileImage(stream.toByteArray());
    }
}
