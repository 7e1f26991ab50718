/*
 * Stand-in for the Admob SDK's banner size; the smart banner fills the width of the screen.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
