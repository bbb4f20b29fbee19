/*
 * Re-encodes a source video into an MPEG-4 file through a GL filter pipeline. When the source has
 * an audio track, that audio is decoded and re-encoded to AAC into the same muxer. Size, rotation
 * and renderer setup match SilentVideoExporter. In the audio case one loop interleaves the video
 * transcoder with four audio steps: drain the encoder to the muxer, drain the decoder into the
 * AudioTranscoder queue, feed remixed PCM to the encoder, and feed extractor samples to the
 * decoder. Both tracks share the extractor and the MuxerWriter, and the muxer is stopped only
 * after the video finishes and the audio encoder reports end of stream.
 */
package app.video.export;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ShortBuffer;

import glfilter.GlFilterPipeline;
import glfilter.RenderFilter;
import mediautil.MediaTrackUtils;
import transcode.AudioRemixer;
import transcode.AudioTranscoder;
import transcode.MuxerWriter;
import transcode.TrackTranscoder;
import transcode.VideoRenderer;

public final class VideoExporter extends BaseExporter {
    public final String sourcePath;
    public GlFilterPipeline filterPipeline;
    public final MediaExtractor extractor;

    public MediaTrackUtils.TrackInfo trackInfo;
    public int width;
    public int height;

    public VideoExporter(final String sourcePath) {
        this.sourcePath = sourcePath;
        extractor = new MediaExtractor();
        // Any exception here is caught below, leaving width and height at 0. Export then returns
        // early if trackInfo or its video format is missing.
        try {
            extractor.setDataSource(this.sourcePath);
            trackInfo = MediaTrackUtils.findTracks(extractor);
            if (trackInfo != null && trackInfo.videoFormat != null) {
                int w = trackInfo.videoFormat.getInteger(MediaFormat.KEY_WIDTH);
                int h = trackInfo.videoFormat.getInteger(MediaFormat.KEY_HEIGHT);
                Log.d("VAPORGRAM","w = " + w + " | h = " + h);

                int rotation = 0;
                // The rotation-degrees key of the track format wins. Otherwise the container's
                // rotation metadata is parsed, and a missing or non-numeric value throws inside
                // this block and leaves rotation at 0.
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
                    // Java evaluates left to right, so the old w and h are read before h takes w.
                    // For example, 1920 x 1080 becomes w = 1080, h = 1920.
                    w = w ^ h ^ (h = w);

                }
                this.width = w;
                this.height = h;
                Log.d("VAPORGRAM","mWidth = " + this.width + " | h = " + this.height);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("VAPORGRAM","ERROR 3: ");
        }
    }

    public final void prepareRenderer() {
        // Builds only once, since a second call finds the pipeline already set. The renderer goes
        // into the inherited field that ExportFrameCallback reads and gets the upright size
        // computed in the constructor.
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

        // One muxer and writer receive both tracks. Further down, skipAudio is set to 0 or 1
        // depending on whether the source has an audio track.
        final MediaMuxer muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        final MuxerWriter muxerWriter = new MuxerWriter(muxer);

        // What is opened below is released in the finally, also when a codec or the pipeline throws.
        TrackTranscoder videoTranscoder = null;
        MediaCodec audioEncoder = null;
        MediaCodec audioDecoder = null;
        try {
            // the source has an audio track: re-encode it to AAC next to the video
            if (null != trackInfo.audioFormat) {
                // The defaults apply only to keys the source format lacks. For example, a mono
                // 48000 Hz track with all three keys set gives a 48000 Hz, 1-channel AAC LC
                // target.
                int audioSampleRate = 44100;
                int channelMask = AudioFormat.CHANNEL_OUT_STEREO;
                int channelCount = 2;
                if (trackInfo.audioFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    audioSampleRate = trackInfo.audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (trackInfo.audioFormat.containsKey(MediaFormat.KEY_CHANNEL_MASK)) {
                    channelMask = trackInfo.audioFormat.getInteger(MediaFormat.KEY_CHANNEL_MASK);
                }
                if (trackInfo.audioFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = trackInfo.audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
                final MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, audioSampleRate, channelCount);
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, channelMask);
                audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
                // The target is 96 kbit/s AAC, and KEY_MAX_INPUT_SIZE asks for encoder input
                // buffers of up to 256 KiB.
                audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
                audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 256 * 1024);
                // Set to 0 here because an audio track will be written; the video-only branch sets
                // 1.
                muxerWriter.skipAudio = 0;
                videoTranscoder = new TrackTranscoder(extractor, trackInfo.videoTrackIndex, outputVideoFormat, muxerWriter, new ExportFrameCallback(this));
                // audio track index
                final int audioTrackIndex = trackInfo.audioTrackIndex;
                final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // Once the audio track is also selected, the shared extractor yields samples of
                // both tracks. Step 4 reads only audio samples and leaves the others to
                // stepPipeline.
                videoTranscoder.setup();
                extractor.selectTrack(audioTrackIndex);
                // AUDIO ENCODER - READY
                String audioMimeType = audioFormat.getString(MediaFormat.KEY_MIME);
                // The encoder starts at the source track's own rate and channel count. Step 2 may
                // configure it again once the decoder reports its real output format.
                audioEncoder = MediaCodec.createEncoderByType(audioMimeType);
                audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                // AUDIO DECODER - READY
                MediaFormat inputAudioFormat = extractor.getTrackFormat(audioTrackIndex);
                String audioInputMimeType = inputAudioFormat.getString(MediaFormat.KEY_MIME);
                audioDecoder = MediaCodec.createDecoderByType(audioInputMimeType);
                audioDecoder.configure(inputAudioFormat, null, null, 0);
                audioDecoder.start();
                // Holds the decoded-buffer queue, the empty-buffer pool, the overflow buffer and
                // the remixer that steps 2 and 3 share.
                AudioTranscoder audioTranscoder = new AudioTranscoder(audioDecoder, audioEncoder, audioFormat);

                // isFileEOS means the extractor ran out and EOS went to the decoder, and
                // isAudioDecoderEOS means the decoder emitted EOS. isAudioEncoderEOS means the
                // encoder emitted EOS, so the loop may end. actualAudioOutputFormat is set from
                // the encoder's single format change.
                boolean isFileEOS = false;
                boolean isAudioEncoderEOS = false;
                boolean isAudioDecoderEOS = false;
                MediaFormat actualAudioOutputFormat = null;
                // Runs until both tracks are done. Video has priority: when stepPipeline returns
                // true, the audio steps are skipped for that round and no sleep follows.
                while ((!videoTranscoder.finished || !isAudioEncoderEOS)) {
                    boolean progress;
                    if (!videoTranscoder.stepPipeline()) {
                        // Set by any audio step that moved something; if none did, the thread
                        // sleeps 10 ms before the next round.
                        boolean stepped = false;
                        // step results: 0 = nothing to do, 1 = try again at once, 2 = data consumed

                        // Step 1: drain the audio encoder into the muxer
                        while (true) {
                            int drainResult;
                            if (!isAudioEncoderEOS) {
                                int index = audioEncoder.dequeueOutputBuffer(bufferInfo, 0);
                                switch (index) {
                                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                        drainResult = 1;
                                        break;
                                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                        // should happen before receiving buffers, and should only happen once
                                        if (actualAudioOutputFormat != null) {
                                            throw new RuntimeException("Audio output format changed twice.");
                                        }
                                        actualAudioOutputFormat = audioEncoder.getOutputFormat();
                                        // 2 = audio sample type
                                        muxerWriter.setOutputFormat(2, actualAudioOutputFormat);
                                        drainResult = 1;
                                        break;
                                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                                        drainResult = 0;
                                        break;
                                    default:
                                        if (actualAudioOutputFormat == null) {
                                            throw new RuntimeException("Could not determine actual output format.");
                                        }
                                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                            // The end-of-stream buffer keeps its flags but gets
                                            // offset, size and time of 0, so it reaches the writer
                                            // with no payload.
                                            bufferInfo.set(0, 0, 0, bufferInfo.flags);
                                            isAudioEncoderEOS = true;
                                        }
                                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                                            // The buffer goes back to the encoder only after
                                            // writeSampleData has used it.
                                            muxerWriter.writeSampleData(2, audioEncoder.getOutputBuffer(index), bufferInfo);
                                            audioEncoder.releaseOutputBuffer(index, false);
                                            drainResult = 2;
                                        } else {
                                            // The codec config data was already handed to the muxer with the output format.
                                            audioEncoder.releaseOutputBuffer(index, false);
                                            drainResult = 1;
                                        }
                                        break;
                                }
                            } else {
                                drainResult = 0;
                            }
                            // Both 1 and 2 keep draining. Only 0 leaves this loop, meaning nothing
                            // is ready or the encoder is already at EOS.
                            if (drainResult == 0) {
                                break;
                            }
                            stepped = true;
                        }

                        // Step 2: drain the audio decoder into the transcoder's queue
                        int decodeResult;
                        // Unlike steps 1, 3 and 4, this loop stops after one data buffer (2), so
                        // at most one decoded buffer is queued per round. Format and buffer
                        // changes (1) repeat the loop.
                        do {
                            if (!isAudioDecoderEOS) {
                                int index = audioDecoder.dequeueOutputBuffer(bufferInfo, 0);
                                switch (index) {
                                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                        decodeResult = 1;
                                        break;
                                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                        // Records the decoder's real PCM layout. Step 3 uses
                                        // inputSampleRate and the channel counts to turn sample
                                        // positions into timestamps.
                                        audioTranscoder.decoderOutputFormat = audioDecoder.getOutputFormat();
                                        audioTranscoder.inputSampleRate = audioTranscoder.decoderOutputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                        int outputSampleRate = audioTranscoder.encoderFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                        // Nothing in this method resamples. The decoder tells its real rate
                                        // before its first buffer, so the encoder, which has had no input
                                        // yet, is set up again at that rate when the track format differs.
                                        if (audioTranscoder.inputSampleRate != outputSampleRate) {
                                            audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, audioTranscoder.inputSampleRate);
                                            audioEncoder.stop();
                                            audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                                            audioEncoder.start();
                                        }
                                        audioTranscoder.inputChannelCount = audioTranscoder.decoderOutputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                                        audioTranscoder.outputChannelCount = audioTranscoder.encoderFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                                        if (audioTranscoder.inputChannelCount != 1 && audioTranscoder.inputChannelCount != 2) {
                                            com.blankj.utilcode.util.LogUtils.dTag("RVBTAG",
                                                    "Input channel count (" + audioTranscoder.inputChannelCount + ") not supported.");
                                        }
                                        if (audioTranscoder.outputChannelCount != 1 && audioTranscoder.outputChannelCount != 2) {
                                            com.blankj.utilcode.util.LogUtils.dTag("RVBTAG",
                                                    "Output channel count (" + audioTranscoder.outputChannelCount + ") not supported.");
                                        }
                                        // The channel counts pick the remixer: 2 in and 1 out
                                        // gives DOWNMIX, 1 in and 2 out gives UPMIX, and equal
                                        // counts give PASSTHROUGH. Counts other than 1 or 2 are
                                        // only logged above.
                                        if (audioTranscoder.inputChannelCount > audioTranscoder.outputChannelCount) {
                                            audioTranscoder.remixer = AudioRemixer.DOWNMIX;
                                        } else if (audioTranscoder.inputChannelCount < audioTranscoder.outputChannelCount) {
                                            audioTranscoder.remixer = AudioRemixer.UPMIX;
                                        } else {
                                            audioTranscoder.remixer = AudioRemixer.PASSTHROUGH;
                                        }
                                        // Cleared for the new format; step 3 sets it again from
                                        // the timestamp of each decoded buffer it splits.
                                        audioTranscoder.overflowBuffer.presentationTimeUs = 0L;
                                        decodeResult = 1;
                                        break;
                                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                                        decodeResult = 0;
                                        break;
                                    default:
                                        // In the queue, index -1 with time 0 marks end of stream,
                                        // which step 3 turns into the encoder's EOS input. Non-EOS
                                        // buffers of size 0 are not queued.
                                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                            audioTranscoder.queueDecodedBuffer(-1, 0L);
                                            isAudioDecoderEOS = true;
                                        } else if (bufferInfo.size > 0) {
                                            audioTranscoder.queueDecodedBuffer(index, bufferInfo.presentationTimeUs);
                                        }
                                        decodeResult = 2;
                                        break;
                                }
                            } else {
                                decodeResult = 0;
                            }
                            if (decodeResult != 0) {
                                stepped = true;
                            }
                        } while (decodeResult == 1);

                        // Step 3: feed decoded (remixed) audio into the encoder
                        while (true) {
                            ShortBuffer pendingOverflow = audioTranscoder.overflowBuffer.data;
                            boolean hasOverflow = pendingOverflow != null && pendingOverflow.hasRemaining();
                            boolean fed;
                            // There is work when a decoded buffer is queued or the overflow still
                            // holds remixed samples. The overflow branch is taken first whenever
                            // it has data, so samples reach the encoder in order.
                            if (!audioTranscoder.filledBuffers.isEmpty() || hasOverflow) {
                                int inputIndex = audioTranscoder.encoder.dequeueInputBuffer(0);
                                if (inputIndex >= 0) {
                                    ShortBuffer outBuffer = audioTranscoder.encoder.getInputBuffer(inputIndex).asShortBuffer();
                                    if (hasOverflow) {
                                        // first hand over what did not fit last time
                                        ShortBuffer overflowData = audioTranscoder.overflowBuffer.data;
                                        int overflowLimit = overflowData.limit();
                                        int overflowSize = overflowData.remaining();
                                        long overflowStartUs = audioTranscoder.overflowBuffer.presentationTimeUs;
                                        int position = overflowData.position();
                                        // The overflow holds already remixed samples, so its
                                        // position is divided by the output channel count. For
                                        // example, position 4096 at 44100 Hz with 2 channels gives
                                        // 4096000000 / 44100 = 92879, then / 2 = 46439 µs past
                                        // overflowStartUs.
                                        long presentationTimeUs = position * 1000000L / audioTranscoder.inputSampleRate
                                                / audioTranscoder.outputChannelCount + overflowStartUs;
                                        outBuffer.clear();
                                        // put copies up to the limit, which is set here to the
                                        // input buffer's capacity. If at least that many samples
                                        // were left, the overflow is then emptied with limit 0;
                                        // otherwise its old limit comes back.
                                        overflowData.limit(outBuffer.capacity());
                                        outBuffer.put(overflowData);
                                        if (overflowSize >= outBuffer.capacity()) {
                                            overflowData.clear().limit(0);
                                        } else {
                                            overflowData.limit(overflowLimit);
                                        }
                                        // The size is in bytes, and each 16-bit sample takes 2
                                        // bytes, hence position * 2.
                                        audioTranscoder.encoder.queueInputBuffer(inputIndex, 0, outBuffer.position() * 2, presentationTimeUs, 0);
                                        fed = true;
                                    } else {
                                        AudioTranscoder.AudioBuffer decoded = audioTranscoder.filledBuffers.poll();
                                        // -1 is the end-of-stream marker from step 2. Sending EOS
                                        // ends this loop because fed is false.
                                        if (decoded.bufferIndex == -1) {
                                            audioTranscoder.encoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                            fed = false;
                                        } else {
                                            ShortBuffer decodedData = decoded.data;
                                            ShortBuffer overflowData = audioTranscoder.overflowBuffer.data;
                                            outBuffer.clear();
                                            // clear makes the decoded buffer readable from its
                                            // start up to its capacity before it is compared with
                                            // the encoder buffer's free space.
                                            decodedData.clear();
                                            if (decodedData.remaining() > outBuffer.remaining()) {
                                                // the rest that does not fit goes to the overflow buffer
                                                decodedData.limit(outBuffer.capacity());
                                                audioTranscoder.remixer.remix(decodedData, outBuffer);
                                                decodedData.limit(decodedData.capacity());
                                                int position = decodedData.position();
                                                // The decoded data is still in the input layout, so
                                                // the input channel count is used. For example,
                                                // position 2048 at 48000 Hz stereo gives 2048000000
                                                // / 48000 = 42666, then / 2 = 21333 µs.
                                                long consumedUs = position * 1000000L / audioTranscoder.inputSampleRate
                                                        / audioTranscoder.inputChannelCount;
                                                // The overflow was left empty with limit 0; it is
                                                // opened up before the rest is written into it.
                                                overflowData.clear();
                                                // The rest is remixed into the overflow and flipped
                                                // for reading. Its timestamp is the decoded buffer's
                                                // time plus the part already sent, so the next round
                                                // continues from there.
                                                audioTranscoder.remixer.remix(decodedData, overflowData);
                                                overflowData.flip();
                                                audioTranscoder.overflowBuffer.presentationTimeUs = decoded.presentationTimeUs + consumedUs;
                                            } else {
                                                audioTranscoder.remixer.remix(decodedData, outBuffer);
                                            }
                                            // The encoder input takes the decoded buffer's own
                                            // timestamp, since its first samples start there.
                                            audioTranscoder.encoder.queueInputBuffer(inputIndex, 0, outBuffer.position() * 2, decoded.presentationTimeUs, 0);
                                            // The decoder output buffer is returned only after
                                            // both remix calls have read decoded.data. The
                                            // AudioBuffer then goes back to the empty pool for
                                            // reuse.
                                            audioTranscoder.decoder.releaseOutputBuffer(decoded.bufferIndex, false);
                                            audioTranscoder.emptyBuffers.add(decoded);
                                            fed = true;
                                        }
                                    }
                                } else {
                                    // With no free encoder input buffer, this loop stops and the
                                    // same work is tried next round.
                                    fed = false;
                                }
                            } else {
                                fed = false;
                            }
                            if (!fed) {
                                break;
                            }
                            stepped = true;
                        }

                        // Step 4: feed samples from the extractor into the audio decoder
                        while (true) {
                            boolean fed;
                            if (!isFileEOS) {
                                // A negative index means the extractor has no more samples of the
                                // selected tracks.
                                int sampleTrackIndex = extractor.getSampleTrackIndex();
                                // A sample of another track stops this loop so that stepPipeline
                                // can take it. Only audio samples, or the end, are handled here.
                                if (sampleTrackIndex < 0 || sampleTrackIndex == audioTrackIndex) {
                                    int inputBufferIndex = audioDecoder.dequeueInputBuffer(0);
                                    if (inputBufferIndex >= 0) {
                                        if (sampleTrackIndex >= 0) {
                                            int sampleSize = extractor.readSampleData(audioDecoder.getInputBuffer(inputBufferIndex), 0);
                                            boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
                                            // The extractor's sync flag becomes the codec's
                                            // key-frame flag, and the sample time passes through
                                            // in microseconds.
                                            audioDecoder.queueInputBuffer(inputBufferIndex, 0, sampleSize, extractor.getSampleTime(), isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                                            extractor.advance();
                                            fed = true;
                                        } else {
                                            // Out of samples: an empty EOS input tells the decoder
                                            // to finish, and isFileEOS keeps this step from
                                            // running again.
                                            audioDecoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                            isFileEOS = true;
                                            fed = false;
                                        }
                                    } else {
                                        fed = false;
                                    }
                                } else {
                                    fed = false;
                                }
                            } else {
                                fed = false;
                            }
                            if (!fed) {
                                break;
                            }
                            stepped = true;
                        }
                        // progress is false only when stepPipeline returned false and none of the
                        // four audio steps moved anything.
                        progress = stepped;
                    } else {
                        progress = true;
                    }
                    if (!progress) {
                        try {
                            // An interrupt is only logged, and the loop keeps going.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            Log.d("VAPORGRAM", "ERROR 5: ");
                        }
                    }
                }
                // Codecs are stopped here and released in the finally. The muxer is stopped only
                // after both tracks have written their last sample.
                audioDecoder.stop();
                audioEncoder.stop();
            } else {
                // Without audio, the export runs the same video-only loop as SilentVideoExporter.
                muxerWriter.skipAudio = 1;
                videoTranscoder = new TrackTranscoder(extractor, trackInfo.videoTrackIndex, outputVideoFormat, muxerWriter, new ExportFrameCallback(this));
                videoTranscoder.setup();
                while (!videoTranscoder.finished) {
                    if (!videoTranscoder.stepPipeline()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            Log.d("VAPORGRAM", "ERROR 6: ");
                        }
                    }
                }
            }
            // Stopped only when the export ends normally; on an exception the finally releases the
            // muxer without stopping it.
            muxer.stop();
        } finally {
            // Runs in every case, releasing the pipeline and codecs before the muxer, and the
            // extractor last. A codec that was never created is still null and is skipped.
            filterPipeline.release();
            if (videoTranscoder != null) videoTranscoder.release();
            if (audioDecoder != null) audioDecoder.release();
            if (audioEncoder != null) audioEncoder.release();
            muxer.release();
            extractor.release();
        }
    }
}
