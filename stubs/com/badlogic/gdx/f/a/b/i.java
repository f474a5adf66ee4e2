// Stand-in for the libGDX engine: Table, laid out plainly: rows of cells, column widths from the widest
// cell, content placed by the align G (1 center, 2 top, 4 bottom, 8 left, 16 right) inside the background's borders.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.utils.Array;

public class i extends com.badlogic.gdx.f.a.e {
    /** clip */
    public boolean aa;
    /** cells */
    public final Array<Cell> B = new Array<>();
    /** align */
    public int G = 1;
    private h background;
    private boolean rowEnded, needsLayout = true;
    private int rows;

    public i() {
        d_3 = com.badlogic.gdx.f.a.i.c;
    }

    /** a boolean layout setting; no effect here */
    public void a(boolean value) {
    }

    /** setBackground */
    public void b(h background) {
        this.background = background;
        invalidateHierarchy();
    }

    public h getBackground() {
        return background;
    }

    /** add(actor): a cell in the current row; null adds an empty cell */
    public Cell d(b_2 actor) {
        Cell cell = new Cell(this);
        cell.actor = actor;
        if (B.size() > 0 && !rowEnded) {
            Cell last = B.b();
            cell.row = last.row;
            cell.column = last.column + last.colspan;
        } else {
            cell.row = B.size() > 0 ? rows : 0;
            rows = cell.row + 1;
            cell.column = 0;
        }
        rowEnded = false;
        B.add(cell);
        if (actor != null) b(actor);
        invalidateHierarchy();
        return cell;
    }

    /** row(): ends the current row */
    public Cell i_() {
        if (B.size() > 0) {
            B.b().endRow = true;
            rowEnded = true;
        }
        invalidate();
        // The returned cell is not kept, so its settings reach no cell; libGDX's row() returns the
        // row defaults, which apply to the cells added after it.
        return new Cell(this);
    }

    /** add(): an empty cell */
    public Cell t() {
        return d((b_2) null);
    }

    /** top() */
    public i v() {
        G = (G | 2) & ~4;
        invalidate();
        return this;
    }

    /** left() */
    public i w() {
        G = (G | 8) & ~16;
        invalidate();
        return this;
    }

    /** invalidate() */
    public void x() {
        invalidate();
    }

    @Override
    public boolean removeActor(b_2 actor, boolean unfocus) {
        if (!super.removeActor(actor, unfocus)) return false;
        for (Cell cell : B.snapshot()) if (cell.actor == actor) cell.actor = null;
        return true;
    }

    /** clearChildren(): the cells go too */
    @Override
    public void c() {
        super.c();
        B.clear();
        rows = 0;
        rowEnded = false;
        invalidateHierarchy();
    }

    @Override
    public void invalidate() {
        needsLayout = true;
    }

    @Override
    public void validate() {
        if (needsLayout) {
            needsLayout = false;
            layout();
        }
        super.validate();
    }

    @Override
    public float getPrefWidth() {
        // Recomputed on every call, which also replaces the widths and heights layout() reads;
        // libGDX caches its sizes until the table is invalidated.
        return compute()[0];
    }

    @Override
    public float getPrefHeight() {
        return compute()[1];
    }

    private float bgLeft() {
        return background == null ? 0 : background.a();
    }

    private float bgRight() {
        return background == null ? 0 : background.b();
    }

    private float bgTop() {
        return background == null ? 0 : background.c();
    }

    private float bgBottom() {
        return background == null ? 0 : background.d();
    }

    private static float cellWidth(Cell cell) {
        if (cell.width >= 0) return cell.width;
        return cell.actor == null ? 0 : cell.actor.getPrefWidth();
    }

    private static float cellHeight(Cell cell) {
        if (cell.height >= 0) return cell.height;
        return cell.actor == null ? 0 : cell.actor.getPrefHeight();
    }

    private float[] columnWidths, rowHeights;

    /** Column widths and row heights; returns the preferred width and height. */
    private float[] compute() {
        int columns = 0;
        for (Cell cell : B.snapshot()) columns = Math.max(columns, cell.column + cell.colspan);
        float[] widths = new float[columns];
        float[] heights = new float[rows];
        for (Cell cell : B.snapshot()) {
            if (cell.colspan == 1)
                widths[cell.column] = Math.max(widths[cell.column], cellWidth(cell) + cell.padLeft + cell.padRight);
            // spaceTop is added on every row, the first one too; libGDX ignores it on the first
            // row.
            heights[cell.row] = Math.max(heights[cell.row], cellHeight(cell) + cell.spaceTop + cell.padTop + cell.padBottom);
        }
        for (Cell cell : B.snapshot()) {
            if (cell.colspan == 1) continue;
            float spanned = 0;
            for (int c = cell.column; c < cell.column + cell.colspan; c++) spanned += widths[c];
            float extra = cellWidth(cell) + cell.padLeft + cell.padRight - spanned;
            if (extra > 0)
                for (int c = cell.column; c < cell.column + cell.colspan; c++) widths[c] += extra / cell.colspan;
        }
        columnWidths = widths;
        rowHeights = heights;
        float width = bgLeft() + bgRight(), height = bgTop() + bgBottom();
        for (float w : widths) width += w;
        for (float h : heights) height += h;
        if (background != null) {
            width = Math.max(width, background.e());
            height = Math.max(height, background.f());
        }
        return new float[]{width, height};
    }

    private void layout() {
        compute();
        float contentWidth = 0, contentHeight = 0;
        for (float w : columnWidths) contentWidth += w;
        for (float h : rowHeights) contentHeight += h;
        float left = bgLeft(), right = bgRight(), top = bgTop(), bottom = bgBottom();
        float x0, yTop;
        if ((G & 8) != 0) x0 = left;
        else if ((G & 16) != 0) x0 = i_2 - right - contentWidth;
        else x0 = left + (i_2 - left - right - contentWidth) / 2;
        if ((G & 2) != 0) yTop = j - top;
        else if ((G & 4) != 0) yTop = bottom + contentHeight;
        else yTop = j - top - (j - top - bottom - contentHeight) / 2;
        float[] columnX = new float[columnWidths.length + 1];
        columnX[0] = x0;
        for (int c = 0; c < columnWidths.length; c++) columnX[c + 1] = columnX[c] + columnWidths[c];
        float[] rowTop = new float[rowHeights.length + 1];
        rowTop[0] = yTop;
        for (int r = 0; r < rowHeights.length; r++) rowTop[r + 1] = rowTop[r] - rowHeights[r];
        for (Cell cell : B.snapshot()) {
            b_2 actor = cell.actor;
            if (actor == null) continue;
            float width = cellWidth(cell), height = cellHeight(cell);
            float areaX = columnX[cell.column] + cell.padLeft;
            float areaWidth = columnX[cell.column + cell.colspan] - columnX[cell.column] - cell.padLeft - cell.padRight;
            float areaTop = rowTop[cell.row] - cell.spaceTop - cell.padTop;
            float areaHeight = rowHeights[cell.row] - cell.spaceTop - cell.padTop - cell.padBottom;
            actor.c(width, height);
            actor.a(areaX + (areaWidth - width) / 2, areaTop - (areaHeight - height) / 2 - height);
        }
    }

    @Override
    protected void sizeChanged() {
        invalidate();
    }
}
