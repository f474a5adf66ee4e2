// Stand-in for the libGDX engine: AddAction: adds its action d to its target.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class b extends a_2 {
    public a_2 d;

    public b() {
    }

    @Override
    public boolean a(float delta) {
        getTarget().a(d);
        return true;
    }
}
