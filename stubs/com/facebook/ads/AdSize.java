// Stand-in for the Audience Network banner size: the banner stand-in never shows an ad, so no
// size is kept.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
