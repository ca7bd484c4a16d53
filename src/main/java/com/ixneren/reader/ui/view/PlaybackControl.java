package com.ixneren.reader.ui.view;

/**
 * Contract for a player: report position and duration as ints, and restore the paused state and
 * position together.
 */
public interface PlaybackControl {

    public int getPosition();

    public int getDuration();

    public void setPlaybackState(boolean paused, int position);
}
