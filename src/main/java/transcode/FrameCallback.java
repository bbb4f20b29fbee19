/*
 * Bridge between the video transcoder and the GL renderer.
 */
package transcode;

import android.graphics.SurfaceTexture;

/**
 * What the video transcoder needs from the GL side: the texture the decoder draws into, and a call
 * for each decoded frame so it is drawn onto the encoder's input surface.
 */
public interface FrameCallback {
    /**
     * The time is in nanoseconds, as passed to eglPresentationTimeANDROID.
     */
    void onFrame(long presentationTimeNs);

    SurfaceTexture getSurfaceTexture();
}
