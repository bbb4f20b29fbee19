/*
 * One program entry mapped by Gson, holding its id and its own list of streams. The list is null
 * when the JSON has no "streams" key.
 */
package maa.zallavo.utils.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Program {
    @SerializedName("program_id")
    private long programID;
    @SerializedName("streams")
    private List<Stream> streams;

    public long getProgramID() {
        return programID;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setProgramID(long programID) {
        this.programID = programID;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }
}
