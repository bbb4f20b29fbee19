/*
 * Re-encodes only the video track of a source file into an MPEG-4 file, drawing each frame through
 * a GL filter pipeline sized to the upright frame. The constructor reads the track formats and the
 * display size, and prepareRenderer builds the renderer and pipeline once. Export then drives a
 * TrackTranscoder to the end, with ExportFrameCallback tying each frame to the shared renderer.
 * Every path out of export releases the extractor, so one instance serves a single export.
 */
package app.video.export;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;

import glfilter.GlFilterPipeline;
import glfilter.RenderFilter;
import mediautil.MediaTrackUtils;
import transcode.MuxerWriter;
import transcode.TrackTranscoder;
import transcode.VideoRenderer;

public final class SilentVideoExporter extends BaseExporter {
    public final MediaExtractor extractor;
    public int width;
    public int height;
    public final String sourcePath;
    public GlFilterPipeline filterPipeline;

    public SilentVideoExporter(final String sourcePath) {
        this.sourcePath = sourcePath;
        extractor = new MediaExtractor();
        // A failure anywhere in this block is caught below and leaves width and height at 0, with
        // trackInfo possibly null.
        try {
            extractor.setDataSource(this.sourcePath);
            // Fills the trackInfo field declared at the end of the class. Its video format stays
            // null when there is no video track, and export then does nothing.
            trackInfo = MediaTrackUtils.findTracks(extractor);
            if (trackInfo != null && trackInfo.videoFormat != null) {
                int w = trackInfo.videoFormat.getInteger(MediaFormat.KEY_WIDTH);
                int h = trackInfo.videoFormat.getInteger(MediaFormat.KEY_HEIGHT);

                int rotation = 0;
                // The track format's key is used when present. Otherwise the container metadata is
                // read, and a missing or non-numeric value makes the parse throw, so rotation
                // stays 0.
                if (trackInfo.videoFormat.containsKey("rotation-degrees")) {
                    rotation = trackInfo.videoFormat.getInteger("rotation-degrees");
                } else {
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    try {
                        metaRetriever.setDataSource(this.sourcePath);
                        String rotationText = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        Log.d("VAPORGRAM","rotation = " + rotationText);
                        rotation = Integer.parseInt(rotationText);
                    } catch(IllegalArgumentException e) {
                        e.printStackTrace();
                        Log.d("VAPORGRAM","ERROR 1: ");
                    } catch (RuntimeException e2) {
                        e2.printStackTrace();
                        Log.d("VAPORGRAM","ERROR 2: ");
                    } finally {
                        metaRetriever.release();
                    }
                }

                if (rotation == 90 || rotation == 270) { // swap width and height
                    // This relies on left-to-right evaluation: the old w and h are read before h
                    // takes w. So 1920 x 1080 becomes w = 1080, h = 1920.
                    w = w ^ h ^ (h = w);

                }
                this.width = w;
                this.height = h;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("VAPORGRAM","ERROR 3: ");
        }
    }

    public final void prepareRenderer() {
        // Only the first call builds anything, because later calls find the pipeline already set.
        // The renderer goes into the inherited field that ExportFrameCallback reads, and gets the
        // upright size from the constructor.
        if (filterPipeline != null) return;
        renderer = new VideoRenderer();
        renderer.fixedSize = true;
        renderer.outputWidth = width;
        renderer.outputHeight = height;
        renderer.exportMode = true;
        filterPipeline = new GlFilterPipeline();
        filterPipeline.init(null, null);
        filterPipeline.setRenderer(renderer);
        filterPipeline.addFilter(new RenderFilter());
    }

    /**
     * An IOException from creating the muxer or from the loop is logged and rethrown, so the
     * caller reports the failure. What was opened is released either way.
     */
    public final void export(final String destPath) throws IOException {
        final int w = width;
        final int h = height;
        // With no video track, or after a failed constructor, nothing is written, but the
        // extractor is still released.
        if (trackInfo == null || trackInfo.videoFormat == null) {
            extractor.release();
            return;
        }
        prepareRenderer();
        filterPipeline.configureOutput(null,w,h);
        filterPipeline.exporting = true;

        final MediaFormat outputVideoFormat = MediaTrackUtils.createVideoFormat(w, h);

        MediaMuxer muxer = null;
        TrackTranscoder videoTranscoder = null;
        try {
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            final MuxerWriter muxerWriter = new MuxerWriter(muxer);
            // Set to 1 on this video-only path, as VideoExporter also does when its source has no
            // audio track.
            muxerWriter.skipAudio = 1;
            videoTranscoder = new TrackTranscoder(extractor, trackInfo.videoTrackIndex, outputVideoFormat, muxerWriter, new ExportFrameCallback(this));
            videoTranscoder.setup();
            while (!videoTranscoder.finished) {
                // When stepPipeline returns false, the thread waits 10 ms before trying again
                // instead of spinning. An interrupt is only logged and the loop goes on.
                if (!videoTranscoder.stepPipeline()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.d("VAPORGRAM", "ERROR 6: ");
                    }
                }
            }
            // Reached only when the loop ends normally; on an exception the muxer is released
            // without being stopped.
            muxer.stop();
        }
        catch ( IOException ioe ) {
            ioe.printStackTrace();
            Log.d("VAPORGRAM","** " + ioe.getMessage(), ioe);
            throw ioe;
        }
        finally {
            filterPipeline.release();
            if (videoTranscoder != null) videoTranscoder.release();
            if (muxer != null) muxer.release();
            extractor.release();
        }
    }

    public interface ProgressListener {
    }

    public MediaTrackUtils.TrackInfo trackInfo;
}
