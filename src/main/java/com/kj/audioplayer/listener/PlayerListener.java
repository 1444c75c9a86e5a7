package com.kj.audioplayer.listener;

/**
 * Player-level state changes; per-track events go through TrackListener instead.
 */
public interface PlayerListener {
    void onSeek(int seek); // Player has seeked to a position.
    void onPlay();  // Player playback has started.
    void onPause(); // Player playback has paused.
    void onStop();  // Player has stopped.
    void onComplete();  // Player has completed a track.
}
