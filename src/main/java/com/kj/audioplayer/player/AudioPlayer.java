/*
 * Collects a track source and the loop and shuffle flags through chained setters, then on play
 * hands them to the shared AudioPlayback on a new thread. The static stop calls AudioPlayback
 * directly, with no instance needed.
 */
package com.kj.audioplayer.player;

import android.content.Context;

import com.kj.audioplayer.log.AudioLog;
import com.kj.audioplayer.model.AudioResource;
import com.kj.audioplayer.playback.AudioPlayback;

public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getSimpleName();

    private AudioResource track;
    private int position;
    private boolean looping;
    private boolean shuffling;

    /**
     * The field starts null on every new instance, so each player gets its own fresh AudioResource
     * to configure.
     */
    public AudioPlayer() {
        if (track == null) {
            track = new AudioResource();
        }
    }

    public AudioPlayer setUrl(String url) {
        track.setUrl(url);
        return this;
    }

    // Sets both flags at once.
    public AudioPlayer setPlaybackFlags(boolean loop) {
        looping = loop;
        shuffling = loop;
        return this;
    }

    public AudioPlayer setShuffle(boolean shuffle) {
        shuffling = shuffle;
        return this;
    }

    // Stops whatever AudioPlayback is playing.
    public static void stop() {
        AudioPlayback.stop();
    }

    public void play(final Context context) {
        if (context == null || context.getApplicationContext() == null) {
            AudioLog.error(TAG, "ERROR: play(): Context cannot be null.");
            return;
        }

        // A resource id of 0 means unset; a nonzero id together with a url is logged and not
        // played.
        if (track.getResId() != 0 && track.getUrl() != null) {
            AudioLog.error(TAG, "ERROR: play(): Cannot set both a music resource and url.");
            return;
        }

        // Each call starts its own thread, and the application context is passed rather than the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioPlayback.getInstance().play(track, position, looping, shuffling,
                        context.getApplicationContext());
            }
        }).start();
    }
}
