// Stand-in for the libGDX engine: Cell of a Table. Setters return the cell. a(int) = width, or colspan right after
// c(); a(float) = width, b = height, a(t,l,b,r) = pad, c(float) = spaceTop, d(float) = padTop (read back by i()),
// e(float) = padLeft, f(float) = padRight; d() e() f() g() h() are alignment/expand hints that the plain layout ignores.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

public class Cell {
    final i table;
    b_2 actor;
    int colspan = 1, row, column;
    boolean endRow, spanNext;
    float width = -1, height = -1, spaceTop, padTop, padLeft, padBottom, padRight;

    Cell(i table) {
        this.table = table;
    }

    private Cell changed() {
        table.invalidate();
        return this;
    }

    /** width */
    public Cell a(float width) {
        this.width = width;
        return changed();
    }

    /** pad(top, left, bottom, right) */
    public Cell a(float top, float left, float bottom, float right) {
        padTop = top;
        padLeft = left;
        padBottom = bottom;
        padRight = right;
        return changed();
    }

    /** width, or colspan right after c() */
    public Cell a(int n) {
        if (spanNext) colspan = n;
        else width = n;
        spanNext = false;
        return changed();
    }

    /** height */
    public Cell b(float height) {
        this.height = height;
        return changed();
    }

    public Cell c() {
        spanNext = true;
        return this;
    }

    /** spaceTop */
    public Cell c(float space) {
        spaceTop = space;
        return changed();
    }

    public Cell d() {
        return this;
    }

    /** padTop */
    public Cell d(float pad) {
        padTop = pad;
        return changed();
    }

    public Cell e() {
        return this;
    }

    /** padLeft */
    public Cell e(float pad) {
        padLeft = pad;
        return changed();
    }

    public Cell f() {
        return this;
    }

    /** padRight */
    public Cell f(float pad) {
        padRight = pad;
        return changed();
    }

    public Cell g() {
        return this;
    }

    public Cell h() {
        return this;
    }

    /** getPadTop */
    public float i() {
        return padTop;
    }

    /** row(): the next cell starts a new row */
    public void j() {
        table.i_();
    }
}
