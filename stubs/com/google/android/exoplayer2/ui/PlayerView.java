// Stand-in for the ExoPlayer view: an empty frame usable in a layout; the player it is given
// draws nothing into it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player is ignored here, while ExoPlayer's view shows its video.
     */
    public void setPlayer(Player player) {
    }
}
