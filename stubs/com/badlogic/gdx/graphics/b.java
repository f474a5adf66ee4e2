// Stand-in for the libGDX engine: Color.
package com.badlogic.gdx.graphics;

/**
 * Keeps four float channels and packs them into one float as ABGR bytes with the lowest alpha bit
 * cleared, as libGDX does.
 */
public class b {
    /** black */
    public static final b b = new b(0, 0, 0, 1);
    /** white */
    public static final b c = new b(1, 1, 1, 1);
    /** gray */
    public static final b d = new b(0.5f, 0.5f, 0.5f, 1);
    /** green */
    public static final b e = new b(0, 1, 0, 1);
    /** light gray */
    public static final b k = new b(0.75f, 0.75f, 0.75f, 1);
    /** sky */
    public static final b n = new b(0.53f, 0.81f, 0.92f, 1);
    /** yellow */
    public static final b s = new b(1, 1, 0, 1);
    /** dark gray */
    public static final b y = new b(0.25f, 0.25f, 0.25f, 1);
    /** red */
    public static final b z = new b(1, 0, 0, 1);

    public float red, green, blue, alpha;

    public b(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** toFloatBits() */
    public float a() {
        int bits = ((int) (255 * alpha) << 24) | ((int) (255 * blue) << 16) | ((int) (255 * green) << 8) | (int) (255 * red);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }

    /** set(other) */
    public b a(b other) {
        red = other.red;
        green = other.green;
        blue = other.blue;
        alpha = other.alpha;
        return this;
    }

    @Override
    public String toString() {
        return "Color(" + red + ", " + green + ", " + blue + ", " + alpha + ")";
    }
}
