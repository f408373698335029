/*
 * Keeps its own prepared flag beside the MediaPlayer, because a stopped player must be prepared
 * again before it can start; the constructor prepares synchronously, so loading blocks the calling
 * thread.
 */
package com.game.framework.core;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** Streamed music from an asset file; after stop() the next play() prepares it again. */
public class Music {
    private final MediaPlayer mediaPlayer;
    /**
     * False only between stop and the next play.
     */
    private boolean prepared;

    Music(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        mediaPlayer.prepare();
        prepared = true;
    }

    public void play() {
        // A call while playing leaves the track where it is.
        if (mediaPlayer.isPlaying()) {
            return;
        }
        try {
            if (!prepared) {
                mediaPlayer.prepare();
                prepared = true;
            }
            mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't prepare music", e);
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        // Guarded so a second stop, or the one in dispose after a stop, is skipped.
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void dispose() {
        // Stops first, then releases the player; this Music can't play again afterwards.
        stop();
        mediaPlayer.release();
    }

    // Other names the callers use for the same calls.
    public void a() {
        play();
    }

    public void b() {
        pause();
    }

    public boolean d() {
        return isPlaying();
    }

    public void a(float volume) {
        setVolume(volume);
    }
}
