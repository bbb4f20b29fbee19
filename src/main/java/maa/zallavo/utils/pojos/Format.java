/*
 * Container-level media details mapped by Gson. Bit rate, duration, size and start time are kept
 * as strings, so callers must parse them before doing arithmetic. The program, stream and
 * probe-score counts are longs and read 0 when their keys are absent.
 */
package maa.zallavo.utils.pojos;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Format {
    @SerializedName("bit_rate")
    private String bitRate;
    @SerializedName("duration")
    private String duration;
    @SerializedName("filename")
    private String filename;
    @SerializedName("format_long_name")
    private String formatLongName;
    @SerializedName("format_name")
    private String formatName;
    @SerializedName("nb_programs")
    private long nbPrograms;
    @SerializedName("nb_streams")
    private long nbStreams;
    @SerializedName("probe_score")
    private long probeScore;
    @SerializedName("size")
    private String size;
    @SerializedName("start_time")
    private String startTime;
    private Tags tags;

    public String getBitRate() {
        return bitRate;
    }

    public String getDuration() {
        return duration;
    }

    public String getFilename() {
        return filename;
    }

    public String getFormatLongName() {
        return formatLongName;
    }

    public String getFormatName() {
        return formatName;
    }

    /**
     * The number of programs as reported in the JSON, which need not match the size of any list
     * held in Data.
     */
    public long getNbPrograms() {
        return nbPrograms;
    }

    public long getNbStreams() {
        return nbStreams;
    }

    /**
     * Read straight from the JSON without any range check.
     */
    public long getProbeScore() {
        return probeScore;
    }

    public String getSize() {
        return size;
    }

    public String getStartTime() {
        return startTime;
    }

    public Tags getTags() {
        return tags;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFormatLongName(String formatLongName) {
        this.formatLongName = formatLongName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public void setNbPrograms(long nbPrograms) {
        this.nbPrograms = nbPrograms;
    }

    public void setNbStreams(long nbStreams) {
        this.nbStreams = nbStreams;
    }

    public void setProbeScore(long probeScore) {
        this.probeScore = probeScore;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }
}
