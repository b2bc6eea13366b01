/*
 * Integer identifiers for the ten rv_ attribute resources, held as compile-time constants.
 */
package com.kk.applock;

public final class R$attr {
    /**
     * Values do not follow the alphabetical listing: rv_alpha is 0x7f010000 and rv_framerate is
     * 0x7f010001, so a name's place here says nothing about its number.
     */
    public static final int rv_alpha = 0x7f010000;
    public static final int rv_centered = 0x7f010005;
    public static final int rv_color = 0x7f010004;
    public static final int rv_framerate = 0x7f010001;
    public static final int rv_rippleDuration = 0x7f010002;
    public static final int rv_ripplePadding = 0x7f010007;
    public static final int rv_type = 0x7f010006;
    public static final int rv_zoom = 0x7f010008;
    public static final int rv_zoomDuration = 0x7f010003;
    public static final int rv_zoomScale = 0x7f010009;
}
