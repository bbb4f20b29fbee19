/*
 * Runs one banner action, chosen by a number, against the AdManager reached through a
 * BannerAdListener, and does so from whichever queue runs it.
 */
package ui;

import android.view.View;

import ads.BannerAdListener;

/**
 * A banner step run on the main thread; callers pass case 1, the only one: the failed IronSource
 * banner is hidden (BannerAdListener then adds the fallback banner to the container).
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
        // Any action value other than 1 does nothing.
        switch (action) {
            case 1:
                // The banner may not exist yet, so it is hidden only when it is present.
                if (listener.manager.ironSourceBanner != null) {
                    listener.manager.ironSourceBanner.setVisibility(View.GONE);
                }
        }
    }
}
