/*
 * Bundles a VideoBackgroundRemoverActivity, a DataStore and an m8.d_2 settings object into final
 * fields set once in the constructor. It has no behaviour of its own.
 */
package app.ui.listeners;

import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;

import data.DataStore;

public final class ActivityDependencies {
    public final VideoBackgroundRemoverActivity activity;
    public final DataStore repository;
    public final m8.d_2 settings;

    public ActivityDependencies(VideoBackgroundRemoverActivity activity, DataStore repository,
                                m8.d_2 settings) {
        this.activity = activity;
        this.repository = repository;
        this.settings = settings;
    }
}
