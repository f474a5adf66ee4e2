// Stand-in for the libGDX engine: Array, an ordered list (no drawing, plain Java).
package com.badlogic.gdx.utils;

import java.util.ArrayList;

public class Array<T> {
    private final ArrayList<T> items = new ArrayList<>();

    /** get(index) */
    public T a(int index) {
        return items.get(index);
    }

    /** peek(): the last element */
    public T b() {
        if (items.isEmpty()) throw new IllegalStateException("Array is empty.");
        return items.get(items.size() - 1);
    }

    /** contains(value, identity) */
    public boolean b(T value) {
        return indexOf(value) != -1;
    }

    /** removeValue(value, identity) */
    public boolean b(T value, boolean identity) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (identity ? item == value : (value == null ? item == null : value.equals(item))) {
                items.remove(i);
                return true;
            }
        }
        return false;
    }

    public void add(T value) {
        items.add(value);
    }

    public void insert(int index, T value) {
        items.add(index, value);
    }

    public T removeIndex(int index) {
        return items.remove(index);
    }

    public int indexOf(T value) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) == value) return i;
        return -1;
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    /** A copy of the elements, safe to walk while the array changes. */
    public ArrayList<T> snapshot() {
        return new ArrayList<>(items);
    }
}
