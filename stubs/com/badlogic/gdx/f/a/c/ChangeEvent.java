// Stand-in for the libGDX engine: ChangeEvent, fired by buttons and text fields when they change.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.Event;

public class ChangeEvent extends Event {
}
