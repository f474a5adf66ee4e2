// Stand-in for the libGDX engine: Scaling (fit and stretch).
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.i;

public abstract class z {
    /** Scales the source to fit inside the target, keeping the aspect ratio. */
    public static final z fit = new z() {
        @Override
        public i a(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
            float targetRatio = targetHeight / targetWidth;
            float sourceRatio = sourceHeight / sourceWidth;
            float scale = targetRatio > sourceRatio ? targetWidth / sourceWidth : targetHeight / sourceHeight;
            return new i(sourceWidth * scale, sourceHeight * scale);
        }
    };

    /** Scales the source to fill the target, ignoring the aspect ratio. */
    public static final z stretch = new z() {
        @Override
        public i a(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
            return new i(targetWidth, targetHeight);
        }
    };

    /** apply(sourceWidth, sourceHeight, targetWidth, targetHeight) */
    public abstract i a(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight);
}
