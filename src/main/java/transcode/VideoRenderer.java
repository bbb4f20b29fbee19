/*
 * Feeds video frames into the GL filter pipeline. A SurfaceTexture wraps an external texture, and
 * drawFrame copies the newest frame into an offscreen target and returns that target's texture to
 * the caller. GL objects are made lazily on the GL thread and are made again whenever their handle
 * reads 0, which forget and destroy arrange. In preview, createTexture builds a player that writes
 * the frames, and onFrameAvailable sets a flag and asks the host to render. In export no listener
 * is set, so the frames are taken in and drawn through updateTexture.
 */
package transcode;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.IOException;

import app.video.tasks.ApplyVideoCallback;
import app.video.tasks.VideoPlayerCallback;
import filters.BaseFilter;
import glfilter.GlFilterPipeline;
import player.VideoPlayer;
import render.Renderable;
import render.Renderer;

/**
 * Video input of the GL pipeline. Frames arrive in an external (OES) texture through its
 * SurfaceTexture and are drawn, turned upright by the texture's transform, into a plain texture
 * for the filters. For the preview a player feeds the texture and each new frame asks the host to
 * draw; for an export (exportMode) the transcoder's decoder feeds it and updateTexture draws the
 * pipeline for each frame.
 */
public final class VideoRenderer extends Renderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * The extension directive must come first for the shader to use samplerExternalOES, the only
     * sampler type that can read a GL_TEXTURE_EXTERNAL_OES texture. vTexCoord comes from
     * BaseFilter.VERTEX_SHADER.
     */
    private static final String OES_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    public Uri uri;
    public Context context;
    public Renderable host;
    public GlFilterPipeline pipeline;
    /**
     * When fixedSize is set, drawFrame ignores the size the host passes and renders at outputWidth
     * by outputHeight.
     */
    public boolean fixedSize, exportMode;
    public int outputWidth, outputHeight;
    public SurfaceTexture surfaceTexture;
    public VideoPlayer player;
    public boolean prepared, autoPlay = true, pendingStart;
    public boolean hasVideoSize, sizeChanged;
    public int videoWidth, videoHeight;
    public VideoPlayer.OnPreparedListener onPreparedListener;
    public VideoPlayer.OnCompletionListener onCompletionListener;
    public VideoPlayer.OnDurationReadyListener onDurationReadyListener;

    /**
     * A value of 0 means "not created yet", and drawFrame then builds the object on its next call.
     */
    private int oesTexture, program;
    /**
     * Index 0 is bound as the framebuffer, and index 1 is the texture that drawFrame returns.
     */
    private final int[] target = new int[2];
    private int targetWidth, targetHeight;
    /**
     * Reused on every frame, so drawing allocates no matrix.
     */
    private final float[] texMatrix = new float[16];
    /**
     * Volatile because onFrameAvailable and release may run on other threads than drawFrame.
     */
    private volatile boolean frameAvailable, released;

    /** Makes the texture on first use; after that takes in the newest frame (and draws it when exporting). */
    public void updateTexture() {
        // The first call only creates the texture and returns, so no frame is taken in on that
        // call.
        if (surfaceTexture == null) {
            createTexture();
            return;
        }
        // Latches the newest frame into oesTexture, so it must run on the thread where that
        // texture's GL context is current.
        surfaceTexture.updateTexImage();
        if (exportMode) {
            pipeline.draw();
        }
    }

    private void createTexture() {
        // On a re-creation after forget, the previous SurfaceTexture is still held and is released
        // below before it is replaced.
        oesTexture = BaseFilter.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(oesTexture);
        // Export sets no listener and makes no Surface here, so onFrameAvailable never fires and
        // updateTexture drives each frame.
        if (exportMode) {
            return;
        }
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        // An existing player only has its output switched to the new Surface, so playback
        // continues without reopening the uri.
        if (player != null) {
            player.setSurface(surface);
            return;
        }
        try {
            // An IOException from opening the uri is rethrown unchecked, so a failure surfaces in
            // the drawing call that created the texture.
            player = new VideoPlayer(context, uri, surface);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The listeners are set before prepare(), so they are in place whenever preparation or
        // playback reports.
        player.preparedListener = new VideoPlayerCallback(this);
        player.completionListener = new ApplyVideoCallback(this);
        player.durationListener = onDurationReadyListener;
        player.prepare();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Only sets a flag and asks for a render; the frame itself is latched on the GL thread in
        // drawFrame.
        frameAvailable = true;
        host.requestRender();
    }

    @Override
    public int drawFrame(int width, int height) {
        // After release the method always returns 0 and touches no GL state.
        if (released) {
            return 0;
        }
        // A zero handle, at the first draw or after forget, creates the texture; the previous
        // frame is then drawn again instead of a new one being latched.
        if (oesTexture == 0) {
            createTexture();
        } else if (frameAvailable) {
            // The flag is cleared before updateTexImage, so a frame that arrives during the latch
            // sets it again and is not lost.
            frameAvailable = false;
            surfaceTexture.updateTexImage();
        }
        if (fixedSize) {
            width = outputWidth;
            height = outputHeight;
        }
        if (program == 0) {
            program = BaseFilter.createProgram(BaseFilter.VERTEX_SHADER, OES_SHADER);
        }
        // The target is rebuilt whenever the size changes; for example, going from 1080x1920 to
        // 720x1280 deletes the old target and allocates a new one at 720x1280.
        if (target[0] == 0 || targetWidth != width || targetHeight != height) {
            BaseFilter.deleteTarget(target);
            BaseFilter.createTarget(target, width, height);
            targetWidth = width;
            targetHeight = height;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        // Sampler unit 0 matches the glActiveTexture(GL_TEXTURE0) call above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        // The matrix belongs to the frame latched last, and drawQuad applies it to the texture
        // coordinates.
        surfaceTexture.getTransformMatrix(texMatrix);
        BaseFilter.drawQuad(program, texMatrix);
        return target[1];
    }

    @Override
    public void forget() {
        // Clears the handles without any GL deletes, so the next drawFrame creates texture,
        // program and target afresh.
        oesTexture = 0;
        program = 0;
        target[0] = 0;
        target[1] = 0;
    }

    @Override
    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
        // The GL objects are deleted here, and forget() then zeroes the handles, so a later
        // drawFrame would rebuild them.
        BaseFilter.deleteTarget(target);
        if (oesTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{oesTexture}, 0);
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        forget();
    }

    @Override
    public void release() {
        // Does not free GL objects, since destroy does that on the GL thread; it only stops
        // drawing and frees the player.
        released = true;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
