/*
 * On application start, initializes the Audience Network and Mobile Ads SDKs, installs a global
 * ViewPump whose Calligraphy interceptor gives views a default font asset and reads per-view font
 * paths from the fontPath attribute, then clears media caches and temporary audio files.
 */
package maa.remove_video_background.utils;

import ads.AdMobInitListener;

import android.app.Application;

import app.media.MediaFileUtils;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.Date;

import maa.remove_video_background.R;

import io.github.inflationx.viewpump.ViewPump;

import kotlin.collections.CollectionsKt;

public class BaseApplication extends Application {
    public static Date startDate;

    @Override
    public final void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new AdMobInitListener());
        // Install the default font interceptor
        ViewPump.Builder builder = new ViewPump.Builder();
        builder.interceptors.add(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("base/ITC Avant Garde Gothic LT Demi Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()));
        // Assigns the shared instance directly, built from a copy of the builder's interceptor
        // list, so inflation after this point picks up the font.
        ViewPump.INSTANCE = new ViewPump(CollectionsKt.toList(builder.interceptors), builder.reflection, builder.customViewInflation);
        MediaFileUtils.clearMediaCaches();
        MediaFileUtils.clearTempAudioFiles();
    }
}
