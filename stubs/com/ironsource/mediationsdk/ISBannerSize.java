// Stand-in for the IronSource banner size: the banner stand-in never shows an ad, so no size is
// kept.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
