package com.kj.audioplayer.playback;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.kj.audioplayer.log.AudioLog;
import com.kj.audioplayer.model.AudioResource;

import java.io.IOException;

/**
 * Singleton that owns the one MediaPlayer of the app. play() may run on any thread (AudioPlayer
 * calls it from a new one); every method locks the singleton.
 */
public class AudioPlayback {
    private static final String TAG = AudioPlayback.class.getSimpleName();

    private static AudioPlayback instance;

    private MediaPlayer mediaPlayer;
    /**
     * The track being played, kept after a player error so resume can start it again; null after
     * stop() or a non-looping track's end.
     */
    private AudioResource track;
    private boolean looping;

    private AudioPlayback() {
    }

    /**
     * Synchronized so threads racing on first use still get one instance.
     */
    public static synchronized AudioPlayback getInstance() {
        if (instance == null) {
            instance = new AudioPlayback();
        }
        return instance;
    }

    /**
     * Plays track from position (milliseconds), replacing whatever was playing; the same track
     * already playing just keeps playing. A single track has nothing to shuffle, so shuffling
     * changes nothing.
     */
    public synchronized void play(AudioResource track, int position, boolean looping, boolean shuffling,
                                  Context appContext) {
        // Only a playing player counts as the same track: a paused one is released and the track
        // restarts from position.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && isSameTrack(track)) {
            AudioLog.debug(TAG, "play(): already playing this track.");
            return;
        }
        // Released before anything else, so at most one MediaPlayer exists even when loading the
        // new track fails below.
        releasePlayer();
        this.track = track;
        this.looping = looping;

        MediaPlayer player;
        // A nonzero resId wins over url.
        if (track.getResId() != 0) {
            // create() returns a prepared player, or null when the resource cannot be played.
            player = MediaPlayer.create(appContext, track.getResId());
            if (player == null) {
                AudioLog.error(TAG, "ERROR: play(): Cannot play resource " + track.getResId());
                // Cleared so resume() does not retry a resource that cannot be played.
                this.track = null;
                return;
            }
        } else {
            player = new MediaPlayer();
            try {
                player.setDataSource(track.getUrl());
                player.prepare();
            } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                AudioLog.error(TAG, "ERROR: play(): Cannot play " + track.getUrl() + ": " + e.getMessage());
                player.release();
                // As above for a url that failed to load: the track is forgotten and resume() does
                // nothing.
                this.track = null;
                return;
            }
        }
        player.setLooping(looping);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only a non-looping track ends.
                synchronized (AudioPlayback.this) {
                    // A callback from a player that was already replaced must not release the
                    // current one.
                    if (mp == mediaPlayer) {
                        releasePlayer();
                        AudioPlayback.this.track = null;
                    }
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AudioLog.error(TAG, "ERROR: MediaPlayer error " + what + "/" + extra);
                synchronized (AudioPlayback.this) {
                    if (mp == mediaPlayer) {
                        // The track is kept, so resume() can start it again.
                        releasePlayer();
                    }
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        // Zero or negative positions start from the beginning without a seek.
        if (position > 0) {
            player.seekTo(position);
        }
        player.start();
        // Set only after start(); the listeners compare against this field and wait on the lock
        // play() holds, so they see it set.
        mediaPlayer = player;
        AudioLog.debug(TAG, "play(): started.");
    }

    /**
     * Continues paused playback. If the player was lost to an error, the last track starts again
     * from its beginning. Nothing happens after stop().
     */
    public static void resume(Context context) {
        AudioPlayback playback = getInstance();
        synchronized (playback) {
            if (playback.mediaPlayer != null) {
                if (!playback.mediaPlayer.isPlaying()) {
                    playback.mediaPlayer.start();
                }
            } else if (playback.track != null) {
                // Restarts from 0 with shuffling off; play() takes the same lock again, which Java
                // allows for the thread holding it.
                playback.play(playback.track, 0, playback.looping, false,
                        context.getApplicationContext());
            }
        }
    }

    public static void pause() {
        AudioPlayback playback = getInstance();
        synchronized (playback) {
            if (playback.mediaPlayer != null && playback.mediaPlayer.isPlaying()) {
                playback.mediaPlayer.pause();
            }
        }
    }

    /**
     * Stops and releases the player and forgets the track, so resume() does not start it again.
     */
    public static void stop() {
        AudioPlayback playback = getInstance();
        synchronized (playback) {
            if (playback.mediaPlayer != null) {
                playback.mediaPlayer.stop();
            }
            playback.releasePlayer();
            playback.track = null;
        }
    }

    /**
     * other must be non-null. Tracks match when both resId and url are equal; TextUtils.equals
     * treats two null urls as equal.
     */
    private boolean isSameTrack(AudioResource other) {
        return track != null
                && track.getResId() == other.getResId()
                && TextUtils.equals(track.getUrl(), other.getUrl());
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
