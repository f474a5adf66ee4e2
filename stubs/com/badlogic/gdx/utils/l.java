// Stand-in for the libGDX engine: Json under its short name, same format as Json.
package com.badlogic.gdx.utils;

public class l extends Json {
    public l() {
    }

    /** fromJson(type, json) */
    public <T> T a(Class<T> type, String json) {
        return fromJson(type, json);
    }

    /** toJson(object) */
    public String a(Object object) {
        return toJson(object);
    }
}
