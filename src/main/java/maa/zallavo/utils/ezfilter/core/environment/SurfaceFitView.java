/*
 * Acts as its own GLSurfaceView renderer with a GLES 2 context, so the GL callbacks below run on
 * the view's GL thread while the setters run on the UI thread. The pipeline is handed over through
 * a volatile field. On its next frame the GL thread notices a new pipeline, frees the old one and
 * gives the new one the last known surface size. onMeasure takes its size from FitSizer instead of
 * the usual measurement.
 */
package maa.zallavo.utils.ezfilter.core.environment;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import glfilter.GlFilterPipeline;

/**
 * GL view that shows a filter pipeline and sizes itself with FitSizer: the space its parent gives
 * is the source, the aspect ratio that of the video. Drawing runs on the view's GL thread.
 */
public class SurfaceFitView extends GLSurfaceView implements PipelineHost, GLSurfaceView.Renderer {
    private final FitSizer sizer = new FitSizer();
    /**
     * Written on the UI thread and read on the GL thread; each callback copies it once into a
     * local, so a callback works on one pipeline throughout.
     */
    private volatile GlFilterPipeline pipeline;
    /**
     * Touched only on the GL thread; it is the pipeline that last got a surface size.
     */
    private GlFilterPipeline drawn;
    private int surfaceWidth, surfaceHeight;

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public void setScaleType(FitSizer.ScaleType scaleType) {
        sizer.scaleType = scaleType;
        requestLayout();
    }

    /** Width over height of what is shown. */
    public void setAspectRatio(float aspectRatio) {
        sizer.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setRenderPipeline(GlFilterPipeline pipeline) {
        this.pipeline = pipeline;
        requestRender();
    }

    @Override
    public GlFilterPipeline getRenderPipeline() {
        return pipeline;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        sizer.sourceWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizer.sourceHeight = MeasureSpec.getSize(heightMeasureSpec);
        sizer.updateSize(sizer.sourceWidth, sizer.sourceHeight);
        // The MeasureSpec modes are ignored; only the spec sizes go in.
        setMeasuredDimension(sizer.outputWidth, sizer.outputHeight);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GlFilterPipeline current = pipeline;
        if (current != null) {
            current.init(gl, config);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        // Kept so that a pipeline set later can be sized on its first frame.
        surfaceHeight = height;
        GlFilterPipeline current = pipeline;
        if (current != null) {
            current.configureOutput(gl, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Cleared to opaque black every frame, so the view shows black before a pipeline or its
        // first texture exists.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GlFilterPipeline current = pipeline;
        if (current != drawn) {
            // A pipeline that was replaced frees its GL objects here, in the context that made them.
            if (drawn != null) {
                drawn.release();
            }
            if (current != null) {
                current.configureOutput(gl, surfaceWidth, surfaceHeight);
            }
            drawn = current;
        }
        if (current != null) {
            current.draw();
        }
    }
}
