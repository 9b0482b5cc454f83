/*
 * Stores an image's fixed size, id and name strings, plus a Bitmap that starts null and is
 * attached later through the setter. Only the bitmap can change after construction.
 */
package com.airbnb.lottie;

import android.graphics.Bitmap;

public class O00O {
    private Bitmap OOo0;
    private final int OOOO;
    private final int OOOo;
    private final String OOO0;
    private final String OOoO;
    private final String OOoo;

    public O00O(int width, int height, String id, String fileName, String dirName) {
        this.OOOO = width;
        this.OOOo = height;
        this.OOO0 = id;
        this.OOoO = fileName;
        this.OOoo = dirName;
    }

    public int OOOO() {
        return OOOO;
    }

    public int OOOo() {
        return OOOo;
    }

    public String OOO0() {
        return OOO0;
    }

    public String OOoO() {
        return OOoO;
    }

    public Bitmap OOoo() {
        return OOo0;
    }

    /**
     * Replaces any earlier bitmap; passing null makes the getter return null again.
     */
    public void OOOO(Bitmap bitmap) {
        this.OOo0 = bitmap;
    }
}
