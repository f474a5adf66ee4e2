// Stand-in for the libGDX engine: AndroidApplication, an Activity. initialize() sets the engine statics
// (Gdx and g), calls create() and resize(800, 480), then renders frames on the main looper (every 16 ms);
// pause, resume and dispose follow the activity. Android key and touch events go to the input processor.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.badlogic.gdx.ApplicationListener;

public class AndroidApplication extends Activity {
    /** a Handler on the main looper */
    public Handler handler = new Handler(Looper.getMainLooper());
    private AndroidApp engine;

    public AndroidApplication() {
        com.badlogic.gdx.utils.ai.clearAll();
    }

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        setContentView(new FrameLayout(this));
        engine = new AndroidApp(this, listener);
        engine.start();
    }

    @Override
    protected void onPause() {
        if (engine != null) engine.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (engine != null) engine.resume();
    }

    @Override
    protected void onDestroy() {
        if (engine != null) engine.destroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (engine != null && engine.input.onKey(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (engine != null && engine.input.onTouch(event)) return true;
        return super.dispatchTouchEvent(event);
    }
}
