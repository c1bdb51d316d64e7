/**
 * Stand-in for AdMob's AdSize, written for this project: a plain value naming a banner size.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** Full screen width (-1), height chosen by the device (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
