// Stand-in for the libGDX engine: NinePatch (keeps its border and total sizes).
package com.badlogic.gdx.graphics.g2d;

/**
 * Keeps only the border sizes and the region's size; nothing is drawn, and its colour is never
 * read.
 */
public class e {
    /** color */
    public final com.badlogic.gdx.graphics.b j = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    private final float left, right, top, bottom, totalWidth, totalHeight;

    public e(j region, int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.totalWidth = region.q;
        this.totalHeight = region.r;
    }

    public e(com.badlogic.gdx.graphics.m texture, int left, int right, int top, int bottom) {
        this(new j(texture), left, right, top, bottom);
    }

    public float getLeftWidth() {
        return left;
    }

    public float getRightWidth() {
        return right;
    }

    public float getTopHeight() {
        return top;
    }

    public float getBottomHeight() {
        return bottom;
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    public float getTotalHeight() {
        return totalHeight;
    }
}
