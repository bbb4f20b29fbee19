/*
 * Root object that Gson fills from media-description JSON holding a format block and lists of
 * programs and streams. Fields bind through their @SerializedName keys. Gson leaves a field null
 * when its key is missing, so callers must check the lists for null.
 */
package maa.zallavo.utils.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("format")
    private Format format;
    @SerializedName("programs")
    private List<Program> programs;
    @SerializedName("streams")
    private List<Stream> streams;

    public Format getFormat() {
        return format;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }
}
