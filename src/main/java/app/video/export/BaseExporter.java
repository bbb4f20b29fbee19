/*
 * Shared fields only, with no behaviour; both are public and start null until assigned.
 */
package app.video.export;

import transcode.VideoRenderer;

/** What the per-frame callback reads from either exporter: who hears the progress, and the video input. */
public abstract class BaseExporter {
    public SilentVideoExporter.ProgressListener listener;
    public VideoRenderer renderer;
}
