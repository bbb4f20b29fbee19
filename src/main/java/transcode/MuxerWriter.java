/*
 * Delays the muxer start until the needed formats arrive and queues early samples meanwhile.
 * setOutputFormat records a format and, the first time the set is complete, adds the tracks,
 * starts the muxer and flushes the queue; once started, writeSampleData writes straight through.
 */
package transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes encoded samples to the muxer. A muxer starts only once all its tracks are added, so
 * samples that arrive before the formats of both tracks are known (only the video one when
 * skipAudio is 1) are copied and held, then written in arrival order once it starts.
 * Sample types: 1 video, 2 audio.
 */
public final class MuxerWriter {
    public final MediaMuxer muxer;
    /**
     * Read on each setOutputFormat; 1 lets the muxer start with only a video format.
     */
    public int skipAudio;
    private MediaFormat videoFormat, audioFormat;
    private int videoTrack, audioTrack;
    private boolean started;
    private final List<Object[]> held = new ArrayList<>();

    public MuxerWriter(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    public void setOutputFormat(int type, MediaFormat format) {
        if (type == 2) {
            audioFormat = format;
        } else {
            videoFormat = format;
        }
        // Example: an audio format that arrives first is only stored, and the later video format
        // starts the muxer. After the start, further formats are ignored.
        if (started || videoFormat == null || (audioFormat == null && skipAudio != 1)) {
            return;
        }
        videoTrack = muxer.addTrack(videoFormat);
        // With skipAudio 1, an audio format that is already stored still gets a track.
        if (audioFormat != null) {
            audioTrack = muxer.addTrack(audioFormat);
        }
        muxer.start();
        started = true;
        for (Object[] sample : held) {
            muxer.writeSampleData(trackOf((Integer) sample[0]), (ByteBuffer) sample[1], (MediaCodec.BufferInfo) sample[2]);
        }
        held.clear();
    }

    public void writeSampleData(int type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(trackOf(type), buffer, info);
            return;
        }
        // The copy is needed because the codec may reuse its buffer once it is released; making it
        // moves the caller's buffer position and limit.
        ByteBuffer copy = ByteBuffer.allocateDirect(info.size);
        buffer.limit(info.offset + info.size);
        buffer.position(info.offset);
        copy.put(buffer);
        copy.flip();
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        // The offset becomes 0 because the copy starts at the sample.
        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
        held.add(new Object[]{type, copy, copyInfo});
    }

    private int trackOf(int type) {
        return type == 2 ? audioTrack : videoTrack;
    }
}
