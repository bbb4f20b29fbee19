// Stand-in for the AdMob error handed to a full-screen content callback.
package com.google.android.gms.ads;

public class AdError {
}
