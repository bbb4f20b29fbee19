/*
 * Probes one file path synchronously: process runs FFprobeKit on the calling thread, parses the
 * JSON output with Gson into Data, and passes it to the static toVideoInfo to check and convert.
 * Any exception in probing, parsing or converting ends in onFailure, as does a null result. As a
 * result, exactly one listener method is called per process call.
 */
package ads;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.google.gson.Gson;

import maa.zallavo.utils.pojos.Data;
import maa.zallavo.utils.pojos.Stream;

/**
 * Reads a video's facts with ffprobe (first video stream, packets counted) and maps its JSON
 * through the pojos into a VideoInfo.
 */
public final class VideoProcessor {
    public final String path;

    public interface ResultListener {
        void onSuccess(VideoInfo videoInfo);

        void onFailure();
    }

    public VideoProcessor(String path) {
        this.path = path;
    }

    /**
     * Runs ffprobe and answers on the calling thread: onSuccess with the facts, onFailure when the
     * file has no readable video stream.
     */
    public final void process(ResultListener listener) {
        VideoInfo info;
        try {
            // With -count_packets, ffprobe reads the whole stream to fill nb_read_packets, so long
            // files take longer to probe; -v error holds the log level at errors.
            String json = FFprobeKit.executeWithArguments(new String[]{"-v", "error", "-select_streams", "v:0", "-count_packets",
                    "-show_entries", "stream=width,height,r_frame_rate,nb_read_packets,duration:format=duration", "-of", "json", path}).getOutput();
            info = toVideoInfo(path, new Gson().fromJson(json, Data.class));
        } catch (Exception e) {
            info = null;
        }
        if (info == null) {
            listener.onFailure();
        } else {
            listener.onSuccess(info);
        }
    }

    /**
     * Maps ffprobe's JSON: duration from the stream (the container's when the stream has none),
     * fps from r_frame_rate ("30000/1001" or "25"), frames from nb_read_packets. Null when there is
     * no video stream or no duration.
     */
    public static VideoInfo toVideoInfo(String path, Data data) {
        if (data == null || data.getStreams() == null || data.getStreams().isEmpty()) {
            return null;
        }
        Stream stream = data.getStreams().get(0);
        String duration = stream.getDuration() != null ? stream.getDuration() : data.getFormat() != null ? data.getFormat().getDuration() : null;
        if (duration == null || stream.getWidth() <= 0 || stream.getHeight() <= 0) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.path = path;
        // Turns seconds as text into rounded milliseconds: "12.345678" gives 12346.
        info.duration = Math.round(Double.parseDouble(duration) * 1000);
        String[] rate = String.valueOf(stream.getRFrameRate()).split("/");
        // "24000/1001" becomes about 23.976. A null rate becomes the text "null", which throws
        // NumberFormatException; process turns that into onFailure.
        info.fps = rate.length == 2 ? Float.parseFloat(rate[0]) / Float.parseFloat(rate[1]) : Float.parseFloat(rate[0]);
        // Without a packet count, frames are estimated from fps and duration: 29.97 fps over 12346
        // ms gives 370.
        info.framesCount = stream.getNbReadPackets() != null ? Long.parseLong(stream.getNbReadPackets()) : Math.round(info.fps * info.duration / 1000d);
        info.width = (int) stream.getWidth();
        info.height = (int) stream.getHeight();
        return info;
    }
}
