// Stand-in for RangeSeekBar's SeekBar (com.jaygoo.widget): one thumb of a RangeSeekBar.
package com.jaygoo.widget;

public class SeekBar {
    float progress;

    public float getProgress() {
        return progress;
    }
}
