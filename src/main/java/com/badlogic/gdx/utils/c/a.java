/*
 * Sizes the viewport's screen rectangle from a scaling result, centers it on the screen, then
 * reapplies the viewport.
 */
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.z;

public final class a extends b
{
    private z i;

    public a(z scaling, float worldWidth, float worldHeight, com.badlogic.gdx.graphics.a camera)
    {
        this.i = scaling;
        this.b = worldWidth;
        this.c = worldHeight;
        this.a = camera;
    }

    @Override
    public final void a(int screenWidth, int screenHeight)
    {
        i scaled = this.i.a(b, c, screenWidth, screenHeight);
        // The result's d and e are rounded to whole numbers. With a 1280 x 720 screen and a 1000 x
        // 720 result, d becomes (1280 - 1000) / 2 = 140 and e becomes 0. Odd leftovers round down.
        int viewportWidth = Math.round(scaled.d);
        int viewportHeight = Math.round(scaled.e);
        // center the scaled area on the screen
        d = (screenWidth - viewportWidth) / 2;
        e = (screenHeight - viewportHeight) / 2;
        f = viewportWidth;
        g_3 = viewportHeight;
        // Runs only after all four rectangle fields are set, because a() reads them.
        this.a();
    }
}
