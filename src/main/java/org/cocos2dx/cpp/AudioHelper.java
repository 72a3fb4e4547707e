/*
 * Plays short sound effects from the app's assets through one SoundPool, keyed by asset name. A
 * name is loaded on its first play request and its pool id is cached in sounds. Loading is
 * asynchronous, so that first request is queued in waitingToPlay and played later by the
 * load-complete listener. If the audio service or the pool is missing, load and play do nothing.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper to handle sound
 */
public class AudioHelper {
    private static final int streamType = AudioManager.STREAM_MUSIC;
    private static final int MAX_STREAMS = 5;
    /**
     * The music stream's current level as a fraction of its maximum, e.g. level 6 of 15 gives 0.4.
     */
    private float volume;

    @NonNull
    private Map<String, Integer> sounds = new HashMap<>();
    //Sounds asked to play before SoundPool finished loading them
    @NonNull
    private final Set<Integer> waitingToPlay = new HashSet<>();
    @Nullable
    private AudioManager audioManager;
    @Nullable
    private SoundPool soundPool;
    @NonNull
    AssetManager assetManager;
    private boolean loaded;

    public AudioHelper(@NonNull Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        assetManager = activity.getAssets();

        // Leaving soundPool null here makes every later load and play return at once.
        if (audioManager == null) return;
        //Get the current media volume level
        volume = (float) audioManager.getStreamVolume(streamType) / audioManager.getStreamMaxVolume(streamType);
        //Set the volume buttons to control game music volume
        activity.setVolumeControlStream(streamType);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            // The pool plays at most five sounds at once.
            soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(MAX_STREAMS).build();
        } else {
            soundPool = new SoundPool(MAX_STREAMS, streamType, 0);
        }

        if (soundPool == null) return;

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
                // play also locks this object, so the listener waits until play has queued the id
                // before checking for it.
                synchronized (AudioHelper.this) {
                    // remove is true only for ids queued by play, and status 0 means the load
                    // succeeded. Sounds loaded in advance therefore stay silent here.
                    if (waitingToPlay.remove(sampleId) && status == 0) {
                        soundPool.play(sampleId, 0.25f, 0.25f, 1, 0, 1.0f);
                    }
                }
            }
        });
    }

    public void load(String soundName) {
        if (soundPool == null) return;
        // If the asset cannot be opened, id 0 is still stored under the name, so the file is not
        // loaded again.
        int soundId = 0;
        try {
            AssetFileDescriptor fd = assetManager.openFd(soundName);
            soundId = soundPool.load(fd, 1);
            fd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sounds.put(soundName, soundId);
    }

    public synchronized void play(String soundName) {
        if (soundPool == null) return;
        // The first request for a name starts the load and queues its id. The sound then plays
        // from the load-complete listener rather than here.
        if (!sounds.containsKey(soundName)) {
            load(soundName);
            //Loading is asynchronous: play once it completes
            waitingToPlay.add(sounds.get(soundName));
            return;
        }
        int soundId = sounds.get(soundName);
        // Both channels play at 0.25 with priority 1, no looping and normal speed.
        soundPool.play(soundId, 0.25f, 0.25f, 1, 0, 1.0f);
    }
}
