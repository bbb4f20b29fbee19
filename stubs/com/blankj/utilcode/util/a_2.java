// Stands for blankj utilcode's ActivityUtils.finishAllActivities: finishes every live activity.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

public final class a_2 {
    private a_2() {
    }

    public static void a() {
        i_2.a();
        for (Activity activity : new ArrayList<>(i_2.ACTIVITIES)) {
            activity.finish();
        }
    }
}
