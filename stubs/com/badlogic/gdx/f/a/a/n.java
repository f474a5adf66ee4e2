// Stand-in for the libGDX engine: SizeToAction.
package com.badlogic.gdx.f.a.a;

public class n extends o {
    float startWidth, startHeight, endWidth, endHeight;

    @Override
    protected void begin() {
        startWidth = getTarget().i_2;
        startHeight = getTarget().j;
    }

    @Override
    protected void update(float percent) {
        getTarget().c(startWidth + (endWidth - startWidth) * percent, startHeight + (endHeight - startHeight) * percent);
    }
}
