package ui;

import android.view.View;

import ads.BannerAdListener;

/**
 * A banner step run on the main thread; the int picks it. 1: the failed IronSource banner is
 * hidden, the fallback banner takes its place in the container.
 */
public final class BannerUiRunnable implements Runnable {
    public final BannerAdListener listener;
    public final int action;

    public BannerUiRunnable(BannerAdListener listener, int action) {
        this.listener = listener;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1:
                if (listener.manager.ironSourceBanner != null) {
                    listener.manager.ironSourceBanner.setVisibility(View.GONE);
                }
        }
    }
}
