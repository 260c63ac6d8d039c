package dev.seltetra.arcview.view;

import android.widget.LinearLayout;

/**
 * Static sizes read by CoverRingImageView on every draw; 0 until assigned.
 */
public class RingState extends LinearLayout {

    /** These static variable will be used to set the radius off the rings */
    public static int smallSize = 0, mediumSize = 0, largeSize = 0;
    public static boolean outerRingFinished = false, innerRingFinished = false;

    protected RingState() {
        super(null);

    }
}
