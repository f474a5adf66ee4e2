/*
 * Abstract actor showing an arrow that counts down a fixed time in tenths of a second and calls
 * onSpinFinished when the count reaches its end. startSpin resets the count and color and passes a
 * repeating task to timer.a. Each run of that task adds one step, turns the arrow by step /
 * totalSteps of a full circle and changes the color at two points. stopSpin calls timer.a() and
 * passes 360 to the arrow.
 */
package com.calvilio.game;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.utils.ai;

public abstract class TimedSpinner extends com.badlogic.gdx.f.a.b.d
{
    BubbleDrawable arrow;
    private b currentColor;
    private float step;
    private ai timer;
    private float totalSteps;

    public TimedSpinner(m spinnerTexture, int totalTimeInSeconds)
    {
        this.arrow = new BubbleDrawable(new com.badlogic.gdx.graphics.g2d.j(spinnerTexture));
        this.a(this.arrow);  
        
        // Ten steps per second, so 30 seconds give 300 steps.
        this.totalSteps = (float)totalTimeInSeconds * 10;
        this.timer = new ai();
        arrow.a(0.0f);

        this.timer.a(new ai.a() {
            @Override
            public final void run()
            {
                TimedSpinner.this.arrow.a(360.0f);
            }
        }, 5.0f);
    }

    public final void startSpin()
    {
        e = true;
        this.arrow.a(b.e);
        currentColor = b.e;
        step = 0.0f;

        this.timer.a(new ai.a() {
            @Override
            public final void run()
            {
                ++TimedSpinner.this.step;
                // The float comparison is exact because both values are whole numbers counted in
                // ones.
                if (TimedSpinner.this.step == TimedSpinner.this.totalSteps)
                {
                    TimedSpinner.this.onSpinFinished();
                }
                else {    
                    // Example with 300 steps: step 150 gives 180 degrees and the change from b.e
                    // to b.s, and step 250 gives 300 degrees and the change to b.z. currentColor
                    // makes each change happen once per spin.
                    float rotation = TimedSpinner.this.step / TimedSpinner.this.totalSteps * 360.0f;
                    TimedSpinner.this.arrow.a(rotation);
                    if (rotation >= 180.0f && currentColor == b.e)
                    {
                        TimedSpinner.this.arrow.a(b.s);                       
                        currentColor =  b.s;                       
                    }                    
                    else if (rotation >= 300.0f && currentColor == b.s)
                    {
                        TimedSpinner.this.arrow.a(b.z);                       
                        currentColor =  b.z;                       
                    }
                }
            }
        }, 0.1f, 0.1f, (int)this.totalSteps - 1);
    }
    
    public abstract void onSpinFinished();

    public final void stopSpin()
    {
        this.timer.a();
        e = false;
        this.arrow.a(360.0f);
    }
}
