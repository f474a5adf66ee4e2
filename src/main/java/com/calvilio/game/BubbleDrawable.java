/*
 * Builds a textured, tinted mesh of up to twelve vertices that fills a draw rectangle in a layout
 * chosen by the direction baseAngle plus rotation, and passes shapeKind times 20 of its floats to
 * the batch. The drawing method treats a negative width or height as mirroring and rebuilds the
 * shared vertices array only when its cached inputs differ. putVertex reads originX, originY,
 * regionWidth and regionHeight, so the drawing method stores the new bounds before writing any
 * vertex.
 */
package com.calvilio.game;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.m;

public final class BubbleDrawable implements com.badlogic.gdx.f.a.c.h {

	/**
	 * Twelve vertices of five floats each: x, y and color at offsets 0 to 2, then u and v at 3 and
	 * 4.
	 */
	private final float[] vertices = new float[60];

	private boolean dirty = true;

	private float originX;

	private float originY;

	private float rotation;

	/**
	 * Number of four-vertex groups drawn, 1 to 3 once built; it stays 0, drawing nothing, until
	 * the first draw.
	 */
	private int shapeKind = 0;

	private float insetX, insetY;

	private float baseAngle = 270;

	/**
	 * Plus or minus one, taken from the sign of each draw's width and height; putVertex mirrors
	 * positions around originX + insetX and originY + insetY.
	 */
	private float flipX = 1, flipY = 1;

	private m texture;

	private float u, v, u2, v2;

	private float uRange, vRange;

	/**
	 * Hold the region's size until the first draw replaces them with the drawn size, so texture
	 * coordinates span the whole region across the bounds.
	 */
	private float regionWidth, regionHeight;

	private float leftWidth = 0, rightWidth = 0, topHeight = 0,
			bottomHeight = 0;

	private float minWidth = 0, minHeight = 0;


	public BubbleDrawable(com.badlogic.gdx.graphics.g2d.j region) {
		texture = region.l;

		u = region.m;
		v = region.n;
		u2 = region.o;
		v2 = region.p;

		uRange = u2 - u;
		vRange = v2 - v;

		regionWidth = region.q;
		regionHeight = region.r;

		a(b.c);
	}

	private final void putVertex(float[] verts, int index, float x, float y) {
		// A point at originX maps to u and one at originX + regionWidth to u2; v runs the other
		// way, so the bottom edge gets v2 and the top edge v.
		float uSurf = u + uRange * ((x - originX) / this.regionWidth);
		float vSurf = this.v + vRange * (1 - (y - originY) / regionHeight);

		verts[index] = originX + insetX + (x - originX - insetX) * flipX;
		verts[index + 1] = originY + insetY + (y - originY - insetY) * flipY;
		verts[index + 3] = uSurf;
		verts[index + 4] = vSurf;
	}

	@Override
	public final float a() {
		return leftWidth;
	}

	@Override
	public final float b() {
		return rightWidth;
	}

	@Override
	public final float c() {
		return topHeight;
	}

	@Override
	public final float d() {
		return bottomHeight;
	}

	@Override
	public final float e() {
		return minWidth;
	}

	@Override
	public final float f() {
		return minHeight;
	}

	/**
	 * setRotation: the tip direction is baseAngle plus this rotation, in degrees.
	 */
	public final void a(float newRot) {
		if (rotation != newRot) {
			this.rotation = newRot;
			dirty = true;
		}
	}

	/**
	 * setColor.
	 * Writes slot 2 of all twelve vertices, including the ones unused by smaller shapes.
	 */
	public final void a(b newColor) {
		// Color goes straight into the cached array without setting dirty, because a rebuild only
		// rewrites positions and texture coordinates.
		float packedColor = newColor.a();

		int offset = 2;

		for (int i = 0; i < 4 * 3; i++) {
			vertices[i * 5 + offset] = packedColor;
		}
	}

	@Override
	public final void a(a batch, float x, float y, float width,
			float height) {
		com.badlogic.gdx.graphics.g2d.h sbatch = (com.badlogic.gdx.graphics.g2d.h) batch;

		float rotation = this.rotation;

		float lastFlipX = flipX, lastFlipY = flipY;
		flipX = 1;
		flipY = 1;
		if (width < 0) {
			flipX = -1;
			width = -width;
		}

		if (height < 0) {
			flipY = -1;
			height = -height;
		}

		float angle = baseAngle;
		float u1, v1, u2, v2;

		u1 = this.u;
		v1 = this.v;
		u2 = this.u2;
		v2 = this.v2;

		// Vertices are only rebuilt when the bounds, mirroring, rotation or region changed
		if (dirty || this.originX != x || this.originY != y || flipX != lastFlipX || flipY != lastFlipY
				|| this.rotation != rotation || this.regionWidth != width
				|| this.regionHeight != height || this.u != u1
				|| this.v2 != v2 || this.u2 != u2 || this.v2 != v2) {

			this.originX = x;
			this.originY = y;

			this.regionWidth = width;
			this.regionHeight = height;

			this.rotation = rotation;

			this.u = u1;
			this.v = v1;
			this.u2 = u2;
			this.v2 = v2;

			float dia = width;
			float rad = dia * 0.5f;
			float radY = height * 0.5f;

			float xBase = x + rad;
			float yBase = y + radY;

			float vCos = com.badlogic.gdx.math.d.d(angle
					+ rotation);
			float vSin = com.badlogic.gdx.math.d.c(rotation
					+ angle);

			float[] vertices = this.vertices;

			// Distance from the center to the border along the rotated direction
			float rightW = 1e8f;
			// 1e8f stands for no crossing when a component is zero, so that axis never wins the
			// minimum below.
			float rightH = 1e8f;
			if (vCos != 0)
				rightW = Math.abs(rad / vCos);
			if (vSin != 0)
				rightH = Math.abs(radY / vSin);
			// For example, rad 50, radY 25, vCos 0.6 and vSin 0.8 give rightW 83.3 and rightH
			// 31.25, so the ray meets the top or bottom edge first and minRad is 31.25.
			float minRad = Math.min(rightW, rightH);

			// Offset from the center to that border point; with the numbers above, cosX is 18.75
			// and cosY is 25.
			float cosX = minRad * vCos;
			float cosY = minRad * vSin;

			// Vertex 1, the bottom middle, belongs to every layout, so it is written before
			// branching.
			putVertex(vertices, 1 * 5, xBase, y);
			if (vCos >= 0) {
				putVertex(vertices, 3 * 5, x, y + height);
				putVertex(vertices, 0 * 5, xBase, y + height);
				putVertex(vertices, 2 * 5, x, y);
				putVertex(vertices, 6 * 5, xBase, yBase);
				putVertex(vertices, 7 * 5, xBase, y + height);

				// The ray leaves through the right edge, so the tip vertex sits on it at height
				// yBase + cosY.
				if (rightW < rightH) {
					putVertex(vertices, 4 * 5, x + dia, y + height);
					putVertex(vertices, 5 * 5, x + dia, yBase + cosY);

					shapeKind = 2;
				} else {
					if (vSin > 0) {
						putVertex(vertices, 5 * 5, xBase + cosX, y + height);
						putVertex(vertices, 4 * 5, xBase + 0.5f * cosX, y
								+ height);

						shapeKind = 2;
					} else {
						putVertex(vertices, 4 * 5, x + dia, y + height);
						putVertex(vertices, 5 * 5, x + dia, y);
						putVertex(vertices, 11 * 5, xBase, yBase);
						putVertex(vertices, 8 * 5, x + dia, y);
						putVertex(vertices, 10 * 5, xBase + cosX, y);
						putVertex(vertices, 9 * 5, xBase + 0.5f * cosX, y);

						shapeKind = 3;
					}
				}
			} else {
				putVertex(vertices, 0 * 5, xBase, yBase);

				if (rightW < rightH) {
					putVertex(vertices, 2 * 5, x, y);
					putVertex(vertices, 3 * 5, x, yBase + cosY);

					shapeKind = 1;
				} else {
					if (vSin < 0) {
						putVertex(vertices, 3 * 5, xBase + cosX, y);
						putVertex(vertices, 2 * 5, xBase + 0.5f * cosX, y);

						shapeKind = 1;
					} else {
						putVertex(vertices, 3 * 5, x, y + height);
						putVertex(vertices, 2 * 5, x, y);
						putVertex(vertices, 5 * 5, xBase, yBase);
						putVertex(vertices, 6 * 5, x, y + height);
						putVertex(vertices, 7 * 5, xBase + 0.5f * cosX, y
								+ height);
						putVertex(vertices, 4 * 5, xBase + cosX, y + height);

						shapeKind = 2;
					}
				}
			}

			dirty = false;
		}

		// shapeKind 1, 2 or 3 passes 20, 40 or 60 floats, that is the first 4, 8 or 12 vertices.
		sbatch.a(texture, vertices, 0, 20 * shapeKind);
	}

}
