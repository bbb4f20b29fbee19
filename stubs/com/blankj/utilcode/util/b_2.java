// Stands for blankj utilcode's AppUtils.getAppPackageName.
package com.blankj.utilcode.util;

public final class b_2 {
    private b_2() {
    }

    public static String a() {
        return i_2.a().getPackageName();
    }
}
