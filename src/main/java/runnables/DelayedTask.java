/*
 * Calls the processor with its listener when run, so the read can be scheduled on any executor or
 * handler.
 */
package runnables;

import ads.VideoProcessor;

/**
 * Runs a reader and reports to its callback; the case picks the pair (5: VideoProcessor and its
 * ResultListener).
 */
public final class DelayedTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object value;

    public DelayedTask(int mode, Object target, Object value) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Any mode falls to case 5 through default; target and value must fit those casts.
        switch (this.mode) {
            case 5:
            default:
                ((VideoProcessor) this.target).process((VideoProcessor.ResultListener) this.value);
        }
    }
}
