/*
 * Renderable target that exposes its filter pipeline, a layout request and its Android Context.
 */
package maa.zallavo.utils.ezfilter.core.environment;

import android.content.Context;

import glfilter.GlFilterPipeline;

import render.Renderable;

public interface PipelineHost extends Renderable {
    GlFilterPipeline getRenderPipeline();//获取滤镜管道

    void requestLayout();

    Context getContext();
}
