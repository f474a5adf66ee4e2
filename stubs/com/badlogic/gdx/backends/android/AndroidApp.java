// Stand-in for the libGDX engine: the Application object of an AndroidApplication (Gdx.app == g.a) and its frame loop.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public final class AndroidApp implements Application {
    public static final long FRAME_MILLIS = 16;

    final AndroidApplication activity;
    final ApplicationListener listener;
    final AndroidGraphics graphics = new AndroidGraphics();
    final AndroidInput input = new AndroidInput();
    final AndroidFiles files;
    private final ArrayList<Runnable> runnables = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private boolean running, firstResume = true, destroyed;
    private long lastFrameMillis;

    AndroidApp(AndroidApplication activity, ApplicationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.files = new AndroidFiles(activity.getAssets());
    }

    void start() {
        Gdx.app = this;
        Gdx.files = files;
        com.badlogic.gdx.g.a = this;
        com.badlogic.gdx.g.b = graphics;
        com.badlogic.gdx.g.d = input;
        com.badlogic.gdx.g.e = files;
        com.badlogic.gdx.g.g = new AndroidGL20();
        listener.create();
        listener.resize(graphics.b(), graphics.c());
        running = true;
        lastFrameMillis = SystemClock.uptimeMillis();
        // Frames are posted to a Handler on the main looper, so render(), the posted runnables and
        // the Android callbacks all share one thread, unlike libGDX, which renders on its own GL
        // thread.
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    /** One frame: the posted runnables, the due timer tasks, then render(). */
    private void frame() {
        if (!running) return;
        handler.postDelayed(frame, FRAME_MILLIS);
        long now = SystemClock.uptimeMillis();
        graphics.deltaTime = (now - lastFrameMillis) / 1000f;
        lastFrameMillis = now;
        ArrayList<Runnable> queued;
        synchronized (runnables) {
            queued = new ArrayList<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : queued) runnable.run();
        com.badlogic.gdx.utils.ai.runDue();
        if (running) listener.render();
    }

    void pause() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(frame);
        listener.pause();
    }

    void resume() {
        if (firstResume) {
            firstResume = false;
            return;
        }
        if (running || destroyed) return;
        listener.resume();
        running = true;
        lastFrameMillis = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    void destroy() {
        if (destroyed) return;
        pause();
        destroyed = true;
        listener.dispose();
    }

    @Override
    public void a(Runnable runnable) {
        postRunnable(runnable);
    }

    @Override
    public void a(String tag, String message) {
        Log.i(tag, message);
    }

    /** exit(): finishes the activity */
    @Override
    public void f() {
        // On the main thread the activity finishes at once, where libGDX always posts finish()
        // through its handler.
        if (Looper.myLooper() == Looper.getMainLooper()) activity.finish();
        else handler.post(activity::finish);
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }
}
