/*
 * Wraps one int behind a getter and setter, so every holder of the object sees the same changes.
 */
package com.renrovel.HWSDK;

/**
 * An int that can be changed in place, for counters kept in a map.
 */
public final class MutableInteger {
    private int value;

    public MutableInteger(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
