/*
 * Per-stream media details mapped by Gson. Width and height are longs that read 0 when their keys
 * are absent. Duration, packet count and frame rate are raw strings that callers must parse.
 */
package maa.zallavo.utils.pojos;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Stream {
    @SerializedName("duration")
    private String duration;
    @SerializedName("height")
    private long height;
    @SerializedName("nb_read_packets")
    private String nbReadPackets;
    @SerializedName("r_frame_rate")
    private String rFrameRate;
    @SerializedName("width")
    private long width;

    public String getDuration() {
        return duration;
    }

    public long getHeight() {
        return height;
    }

    public String getNbReadPackets() {
        return nbReadPackets;
    }

    /**
     * The getter name keeps the leading r from the JSON key r_frame_rate.
     */
    public String getRFrameRate() {
        return rFrameRate;
    }

    public long getWidth() {
        return width;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setNbReadPackets(String nbReadPackets) {
        this.nbReadPackets = nbReadPackets;
    }

    public void setRFrameRate(String rFrameRate) {
        this.rFrameRate = rFrameRate;
    }

    public void setWidth(long width) {
        this.width = width;
    }
}
