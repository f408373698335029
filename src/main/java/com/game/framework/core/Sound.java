/*
 * Plays the pooled sample once at normal rate, with equal volume on both channels and the lowest
 * priority.
 */
package com.game.framework.core;

import android.media.SoundPool;

/** A short sound loaded into the SoundPool. */
public class Sound {
    private final SoundPool soundPool;
    private final int soundId;

    Sound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    public void play(float volume) {
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }
}
