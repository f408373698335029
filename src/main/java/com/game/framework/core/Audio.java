/*
 * Wraps one SoundPool of up to 20 streams that every Sound it makes shares, while each Music gets
 * its own MediaPlayer; a failed load becomes an unchecked exception naming the file.
 */
package com.game.framework.core;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/** Makes sounds (one SoundPool) and music from asset files. */
public class Audio {
    private final Activity activity;
    private final SoundPool soundPool;

    public Audio(Activity activity) {
        this.activity = activity;
        // The hardware volume keys then adjust the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    public Sound newSound(String fileName, int priority) {
        // try-with-resources closes the descriptor as soon as load returns.
        try (AssetFileDescriptor descriptor = activity.getAssets().openFd(fileName)) {
            return new Sound(soundPool, soundPool.load(descriptor, priority));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }

    public Music newMusic(String fileName) {
        try (AssetFileDescriptor descriptor = activity.getAssets().openFd(fileName)) {
            return new Music(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    public void release() {
        // Frees the pool and the sounds loaded into it; Music players are released through their
        // own dispose.
        soundPool.release();
    }
}
