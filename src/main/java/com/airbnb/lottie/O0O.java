/*
 * Declares shared constants, implicitly public static final: Integer ids 1 to 5, Float values 0 to
 * 18, and default objects. Some Float fields alias others, e.g. Oo0o and Oo00 hold the same boxed
 * 0f as OooO.
 */
package com.airbnb.lottie;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface O0O {
    Integer OOOO = 1;
    Integer OOOo = 2;
    Integer OOO0 = 3;
    Integer OOoO = 4;
    Integer OOoo = 5;
    /**
     * These PointF, ScaleXY and ColorFilter instances are mutable and shared by every user, so
     * writing to one changes it for all.
     */
    PointF OOo0 = new PointF();
    PointF OO0O = new PointF();
    Float OO0o = 15f;
    Float OO00 = 16f;
    Float OoOO = 17f;
    PointF OoOo = new PointF();
    PointF OoO0 = new PointF();
    Float OooO = 0f;
    PointF Oooo = new PointF();
    com.airbnb.lottie.value.ScaleXY Ooo0 = new com.airbnb.lottie.value.ScaleXY();
    Float Oo0O = 1f;
    Float Oo0o = OooO;
    Float Oo00 = Oo0o;
    Float O0OO = 2f;
    Float O0Oo = 3f;
    Float O0O0 = 4f;
    Float O0oO = 5f;
    Float O0oo = 6f;
    Float O0o0 = 7f;
    Float O00O = 8f;
    Float O00o = 9f;
    Float O000 = 10f;
    Float oOOO = 11f;
    Float oOOo = 12f;
    Float oOO0 = 12.1f;
    Float oOoO = 13f;
    Float oOoo = 14f;
    Float oOo0 = OO0o;
    Float oO0O = OO00;
    Float oO0o = OoOO;
    Float oO00 = 18f;
    ColorFilter ooOO = new ColorFilter();
    Integer[] ooOo = new Integer[]{};
    Typeface ooO0 = Typeface.DEFAULT;
    /**
     * Created once, when the interface is initialized, as a 1x1 ALPHA_8 bitmap.
     */
    Bitmap oooO = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);

}
