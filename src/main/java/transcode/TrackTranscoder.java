/*
 * Drives one video track through decoding, GL drawing and encoding. setup must run first: it
 * creates the encoder, makes an EGL context current on the encoder's input surface, then builds
 * the decoder onto the callback's SurfaceTexture. The caller then calls stepPipeline on the thread
 * that ran setup, since the context is current only there, until finished is true, and finally
 * calls release. Frame arrival from the texture is the only state shared across threads, and
 * frameLock guards it.
 */
package transcode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.io.IOException;

/**
 * Re-encodes one video track: the decoder draws each frame into the renderer's external texture,
 * the frame callback draws it through the GL pipeline onto the encoder's input surface, and the
 * encoded samples go to the muxer writer (type 1, video). One stepPipeline call moves every stage
 * as far as it can without waiting and reports whether anything moved.
 */
public final class TrackTranscoder implements SurfaceTexture.OnFrameAvailableListener {
    private static final int VIDEO = 1;
    /**
     * The longest wait for a released frame to reach the texture before awaitFrame throws.
     */
    private static final long FRAME_TIMEOUT_MS = 2500;

    public final MediaExtractor extractor;
    public final int trackIndex;
    public final MediaFormat outputFormat;
    public final MuxerWriter muxerWriter;
    public final FrameCallback callback;
    /**
     * Becomes true when the encoder emits end of stream; after that drainEncoder returns at once.
     */
    public boolean finished;

    private MediaCodec decoder, encoder;
    private Surface decoderSurface;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private boolean extractorDone, decoderDone;
    /**
     * Set by onFrameAvailable and cleared by awaitFrame, both under frameLock.
     */
    private boolean frameAvailable;
    private final Object frameLock = new Object();
    /**
     * Shared by both drains; each call is done with it before it returns.
     */
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public TrackTranscoder(MediaExtractor extractor, int trackIndex, MediaFormat outputFormat, MuxerWriter muxerWriter, FrameCallback callback) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.outputFormat = outputFormat;
        this.muxerWriter = muxerWriter;
        this.callback = callback;
    }

    public void setup() throws IOException {
        extractor.selectTrack(trackIndex);
        MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
        encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
        // createInputSurface is valid only after configure and before start, so this order is
        // required.
        encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        makeCurrent(encoder.createInputSurface());
        encoder.start();
        // The texture is made in the context just made current, on the encoder's surface.
        SurfaceTexture texture = callback.getSurfaceTexture();
        texture.setOnFrameAvailableListener(this);
        decoderSurface = new Surface(texture);
        decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
        // Decoding to a Surface built on the texture means frames never reach Java memory.
        decoder.configure(inputFormat, decoderSurface, null, 0);
        decoder.start();
    }

    private void makeCurrent(Surface surface) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        // EGL_RECORDABLE_ANDROID marks the config as usable with a codec input surface; the ES2
        // bit matches the context created below.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // Only the first matching config is asked for and used.
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, new int[1], 0);
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    public boolean stepPipeline() {
        // Draining the encoder first frees its output so it can take new frames; the decoder then
        // renders into it, and feeding comes last to refill the decoder. False means every stage
        // stalled.
        boolean progress = false;
        while (drainEncoder()) {
            progress = true;
        }
        while (drainDecoder()) {
            progress = true;
        }
        while (feedDecoder()) {
            progress = true;
        }
        return progress;
    }

    private boolean drainEncoder() {
        if (finished) {
            return false;
        }
        // Timeout 0 keeps every dequeue non-blocking.
        int index = encoder.dequeueOutputBuffer(info, 0);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            muxerWriter.setOutputFormat(VIDEO, encoder.getOutputFormat());
            return true;
        }
        if (index < 0) {
            // TRY_AGAIN_LATER ends the loop; BUFFERS_CHANGED asks for another try.
            return index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED;
        }
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            finished = true;
            // The end-of-stream sample is written with size and time 0 and carries only its flags.
            info.set(0, 0, 0, info.flags);
        }
        // Codec config data reaches the muxer inside the output format.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            muxerWriter.writeSampleData(VIDEO, encoder.getOutputBuffer(index), info);
        }
        encoder.releaseOutputBuffer(index, false);
        return true;
    }

    private boolean drainDecoder() {
        if (decoderDone) {
            return false;
        }
        int index = decoder.dequeueOutputBuffer(info, 0);
        if (index < 0) {
            return index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED || index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED;
        }
        // Empty buffers are released without rendering, so no frame is awaited for them.
        boolean render = info.size > 0;
        // Microseconds to nanoseconds, e.g. 33366 us becomes 33366000 ns.
        long presentationTimeNs = info.presentationTimeUs * 1000;
        boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        // Releasing with render true sends the frame to the texture; this must come before
        // awaitFrame, which would otherwise time out.
        decoder.releaseOutputBuffer(index, render);
        if (render) {
            awaitFrame();
            callback.onFrame(presentationTimeNs);
            // The time stamped before the swap becomes the encoded frame's time.
            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, presentationTimeNs);
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }
        if (end) {
            // With surface input, end of stream is signalled this way, not with an input buffer.
            encoder.signalEndOfInputStream();
            decoderDone = true;
        }
        return true;
    }

    private boolean feedDecoder() {
        if (extractorDone) {
            return false;
        }
        // Samples of another selected track come first: they are read by their own consumer.
        int sampleTrack = extractor.getSampleTrackIndex();
        if (sampleTrack >= 0 && sampleTrack != trackIndex) {
            return false;
        }
        // With no free input buffer, feeding stalls until the next step.
        int index = decoder.dequeueInputBuffer(0);
        if (index < 0) {
            return false;
        }
        // Index -1 means the extractor has no samples left, so an empty buffer carries the end
        // flag.
        if (sampleTrack < 0) {
            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            extractorDone = true;
            return false;
        }
        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
        boolean sync = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        // SAMPLE_FLAG_SYNC maps to BUFFER_FLAG_KEY_FRAME so the decoder sees which samples are key
        // frames.
        decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), sync ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        // Advancing only after queueing means the next call reads a new sample.
        extractor.advance();
        return true;
    }

    /** Waits until the frame released to the decoder's surface has reached the texture. */
    private void awaitFrame() {
        synchronized (frameLock) {
            // E.g. at time T the deadline is T+2500; each wait uses the time left, so spurious
            // wakeups just loop again.
            long deadline = System.currentTimeMillis() + FRAME_TIMEOUT_MS;
            while (!frameAvailable) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("Decoded frame did not reach the texture");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Cleared so the next frame waits for its own notification.
            frameAvailable = false;
        }
    }

    /**
     * May run on another thread, hence the shared lock and notifyAll.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /** Also after a setup that threw half way: what was not made yet is skipped. */
    public void release() {
        // The decoder stops before its output surface is released, and the encoder goes after
        // that.
        if (decoder != null) {
            decoder.stop();
            decoder.release();
        }
        if (decoderSurface != null) {
            decoderSurface.release();
        }
        if (encoder != null) {
            encoder.stop();
            encoder.release();
        }
        // Null means makeCurrent never ran, so there is no EGL state to undo.
        if (eglDisplay == null) {
            return;
        }
        // Unbinding first lets the surface and context be destroyed; eglTerminate then closes the
        // display connection.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(eglDisplay);
    }
}
