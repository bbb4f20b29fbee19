/*
 * Receives the AdMob SDK's initialization-complete event and only writes a debug log line; the
 * per-adapter states in InitializationStatus are not read.
 */
package ads;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;



public final class AdMobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

        LogUtils.dTag("XRTZ", "ADMOB SDK HAS BEEN INITIALIZED");
    }
}
