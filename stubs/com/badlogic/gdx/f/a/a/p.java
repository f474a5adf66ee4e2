// Stand-in for the libGDX engine: VisibleAction (d = the visibility to set).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class p extends a_2 {
    public boolean d;

    public p() {
    }

    @Override
    public boolean a(float delta) {
        getTarget().e = d;
        return true;
    }
}
