// Stand-in for the libGDX engine: Input.
package com.badlogic.gdx;

public interface Input {
    /** setOnscreenKeyboardVisible(visible) */
    void a(boolean visible);

    /** setInputProcessor(processor) */
    void a(InputProcessor processor);

    /** setCatchBackKey(true) */
    void e();
}
