/*
 * A narrow view of a player: its duration and a start call.
 */
package player;

/** What a player's listeners get: the media's duration and a way to start it. */
public interface MediaInfo {
    long getDuration();

    void start();
}
