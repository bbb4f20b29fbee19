/*
 * Holds the values of one stream as read from JSON by Gson; the SerializedName annotations bind
 * the snake_case keys nb_read_packets and r_frame_rate to camelCase fields, and the other fields
 * bind by their own names.
 */
package maa.zallavo.utils.modules;

import com.google.gson.annotations.SerializedName;

public class Stream {
    /**
     * Duration and packet count are kept as strings, so callers must parse them to get numbers.
     */
    private String duration;
    /**
     * Height and width are primitive longs, so a key missing from the input leaves them at 0
     * rather than null.
     */
    private long height;
    @SerializedName("nb_read_packets")
    private String nbReadPackets;
    /**
     * Stored as raw text, with nothing here parsing it.
     */
    @SerializedName("r_frame_rate")
    private String rFrameRate;
    private long width;

    public String getDuration() {
        return this.duration;
    }

    public long getHeight() {
        return this.height;
    }

    public String getNbReadPackets() {
        return this.nbReadPackets;
    }

    public String getRFrameRate() {
        return this.rFrameRate;
    }

    public long getWidth() {
        return this.width;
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
