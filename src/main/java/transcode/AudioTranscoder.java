/*
 * Holds everything the audio path needs between steps. queueDecodedBuffer wraps decoder output and
 * adds it to filledBuffers in decode order; holders waiting in emptyBuffers are reused before new
 * ones are made, and overflowBuffer keeps samples that did not fit into one encoder input.
 */
package transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * State of the audio re-encoding that VideoExporter steps through: the codecs, the formats and
 * channel counts, the decoded buffers waiting for the encoder and the samples left over when a
 * decoded buffer did not fit into one encoder input.
 */
public final class AudioTranscoder {

    /** A decoded output buffer of the decoder, seen as 16-bit samples. Index -1 marks the end. */
    public static final class AudioBuffer {
        /**
         * The decoder output index the samples came from, or -1 at the end of the stream.
         */
        public int bufferIndex;
        public long presentationTimeUs;
        public ShortBuffer data;
    }

    public final MediaCodec decoder;
    public final MediaCodec encoder;
    public final MediaFormat encoderFormat;
    public MediaFormat decoderOutputFormat;
    public int inputSampleRate;
    public int inputChannelCount;
    public int outputChannelCount;
    public AudioRemixer remixer;
    /**
     * FIFO, so buffers reach the encoder in the order they were decoded.
     */
    public final Queue<AudioBuffer> filledBuffers = new ArrayDeque<>();
    public final Queue<AudioBuffer> emptyBuffers = new ArrayDeque<>();
    public final AudioBuffer overflowBuffer = new AudioBuffer();

    public AudioTranscoder(MediaCodec decoder, MediaCodec encoder, MediaFormat encoderFormat) {
        this.decoder = decoder;
        this.encoder = encoder;
        this.encoderFormat = encoderFormat;
        // Room for one encoder input of samples; empty until something overflows.
        overflowBuffer.data = ShortBuffer.allocate(encoderFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        overflowBuffer.data.limit(0);
    }

    /** Queues decoder output buffer index for the encoder; -1 queues the end of the stream. */
    public void queueDecodedBuffer(int index, long presentationTimeUs) {
        AudioBuffer buffer = emptyBuffers.poll();
        if (buffer == null) {
            buffer = new AudioBuffer();
        }
        buffer.bufferIndex = index;
        buffer.presentationTimeUs = presentationTimeUs;
        // asShortBuffer gives a view of the codec's buffer, not a copy; native byte order matches
        // the decoder's 16-bit PCM. The end marker carries no data.
        buffer.data = index == -1 ? null : decoder.getOutputBuffer(index).order(ByteOrder.nativeOrder()).asShortBuffer();
        filledBuffers.add(buffer);
    }
}
