/*
 * Abstract base that holds a camera, a world size (b, c) and a screen rectangle (d, e, f, g_3).
 * a() pushes the rectangle to glViewport, then sizes and updates the camera from the world size.
 * Subclasses compute the rectangle in a(int, int) and then call a(). The three-argument a hands
 * the same camera and rectangle to l.a.
 */
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.g;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.j;

public abstract class b
{
    public com.badlogic.gdx.graphics.a a;
    public float b;
    public float c;
    public int d;
    public int e;
    public int f;
    public int g_3;
    public final j h = new j();

    public final void a()
    {
        int screenX = this.d;
        int screenY = this.e;
        int screenWidth = this.f;
        int screenHeight = this.g_3;

        // When the two pairs of values from g.b match, the rectangle goes to glViewport as is.
        // Otherwise each value first passes through glutils.g.a (x, width) or glutils.g.b (y,
        // height).
        if (g.b.b() == g.b.d() && g.b.c() == g.b.e())
        {
            g.g.glViewport(screenX, screenY, screenWidth, screenHeight);
        }
        else
        {
            g.g.glViewport(com.badlogic.gdx.graphics.glutils.g.a(screenX), com.badlogic.gdx.graphics.glutils.g.b(screenY), com.badlogic.gdx.graphics.glutils.g.a(screenWidth), com.badlogic.gdx.graphics.glutils.g.b(screenHeight));
        }

        this.a.j = this.b;
        this.a.k = this.c;
        // Half the world size goes to a.a.a, so an 800 x 480 world gives (400, 240, 0). a.a() runs
        // after j, k and this are set.
        this.a.a.a(this.b / 2.0F, this.c / 2.0F, 0.0F);
        this.a.a();
    }

    /**
     * The base version keeps the current rectangle and only reapplies it; the screen size is
     * ignored.
     */
    public void a(int screenWidth, int screenHeight)
    {
        this.a();
    }

    public final void a(Matrix4 batchTransform, h area, h scissor)
    {
        l.a(this.a, this.d, this.e, this.f, this.g_3, batchTransform, area, scissor);
    }
}
