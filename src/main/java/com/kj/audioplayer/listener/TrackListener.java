package com.kj.audioplayer.listener;

import com.kj.audioplayer.model.AudioResource;

/**
 * Per-track events; every callback receives the AudioResource it concerns, progress as an int.
 */
public interface TrackListener {
    void onTrackStarted(AudioResource track);   // Track playback has started.
    void onTrackProgress(AudioResource track, int progress); // Track is playing.
    void onTrackPaused(AudioResource track); // Has paused.
    void onTrackCompleted(AudioResource track); // Track playback has completed.
    void onTrackError(AudioResource track);   // Track has encountered an error.
}
