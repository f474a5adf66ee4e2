// Stand-in for the libGDX engine: Json, handing on to Gson (one wire format for Json and l).
package com.badlogic.gdx.utils;

import com.google.gson.Gson;

public class Json {
    private final Gson gson = new Gson();

    public Json() {
    }

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
