/*
 * Collects a video Uri, filters and player listeners; build then wires them into a fresh
 * VideoRenderer and pipeline and installs that pipeline on the view.
 */
package pipeline;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import filters.BaseFilter;
import glfilter.GlFilterPipeline;
import maa.zallavo.utils.ezfilter.core.environment.SurfaceFitView;
import player.VideoPlayer;
import transcode.VideoRenderer;

/** Builds a preview pipeline for a video: the video as input, then the filters in order. */
public final class PipelineBuilder {
    public final Uri uri;
    public final List<BaseFilter> filters = new ArrayList<>();
    public VideoPlayer.OnDurationReadyListener durationListener;
    public VideoPlayer.OnPreparedListener onPreparedListener;

    public PipelineBuilder(Uri uri) {
        this.uri = uri;
    }

    /** The view shows the new pipeline from its next frame; the video starts once its texture exists. */
    public GlFilterPipeline build(SurfaceFitView view) {
        VideoRenderer renderer = new VideoRenderer();
        renderer.uri = uri;
        // The renderer keeps the application context, not the view's screen.
        renderer.context = view.getContext().getApplicationContext();
        renderer.host = view;
        renderer.onPreparedListener = onPreparedListener;
        renderer.onDurationReadyListener = durationListener;
        GlFilterPipeline pipeline = new GlFilterPipeline();
        pipeline.setRenderer(renderer);
        // Filters run in list order; changing this list after build does not change the pipeline.
        for (BaseFilter filter : filters) {
            pipeline.addFilter(filter);
        }
        // The view frees the previous pipeline's GL objects on its next frame.
        view.setRenderPipeline(pipeline);
        return pipeline;
    }
}
