// Stand-in for the libGDX engine: Actions, the static factory.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public final class a {
    private a() {
    }

    /** removeActor() */
    public static j a() {
        return new j();
    }

    /** sequence(actions...) */
    public static m a(a_2... actions) {
        m sequence = new m();
        for (a_2 action : actions) sequence.addAction(action);
        return sequence;
    }

    /** delay(duration) */
    public static a_2 a(float duration) {
        return a(duration, (a_2) null);
    }

    /** delay(duration, action) */
    public static a_2 a(float duration, a_2 action) {
        d delay = new d();
        delay.duration = duration;
        delay.action = action;
        return delay;
    }

    /** rotateTo(rotation, duration) */
    public static a_2 a(float rotation, float duration) {
        l action = new l();
        action.end = rotation;
        action.duration = duration;
        return action;
    }

    /** alpha(alpha, duration, interpolation) */
    public static a_2 a(float alpha, float duration, com.badlogic.gdx.math.c interpolation) {
        c action = new c();
        action.end = alpha;
        action.duration = duration;
        action.interpolation = interpolation;
        return action;
    }

    /** moveBy(amountX, amountY, duration) */
    public static a_2 a(float amountX, float amountY, float duration) {
        f action = new f();
        action.amountX = amountX;
        action.amountY = amountY;
        action.duration = duration;
        return action;
    }

    /** moveTo(x, y, duration, interpolation) */
    public static g a(float x, float y, float duration, com.badlogic.gdx.math.c interpolation) {
        g action = new g();
        action.endX = x;
        action.endY = y;
        action.duration = duration;
        action.interpolation = interpolation;
        return action;
    }

    /** action(type): a new action of that class */
    public static <T extends a_2> T a(Class<T> type) {
        try {
            // Makes a new instance by reflection on each call; libGDX's Actions obtain them from a
            // pool, which takes them back when they finish.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Couldn't create action " + type.getName(), e);
        }
    }

    /** parallel(actions...) */
    public static h b(a_2... actions) {
        h parallel = new h();
        for (a_2 action : actions) parallel.addAction(action);
        return parallel;
    }

    /** rotateBy(amount, duration) */
    public static a_2 b(float amount, float duration) {
        k action = new k();
        action.amount = amount;
        action.duration = duration;
        return action;
    }

    /** sizeTo(width, height, duration) */
    public static a_2 b(float width, float height, float duration) {
        n action = new n();
        action.endWidth = width;
        action.endHeight = height;
        action.duration = duration;
        return action;
    }
}
