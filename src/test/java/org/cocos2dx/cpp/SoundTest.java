package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

/** The game's sound effects, played from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Test
    public void soundEffectIsPlayedFromTheAssets() throws IOException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.playSound("click.wav");
        List<ShadowSoundPool.Playback> played = playbacks(activity);
        assertEquals(1, played.size());
        assertEquals(0.25f, played.get(0).leftVolume, 0f);
        // AudioHelper opens the sound as a file descriptor, which only an uncompressed packaged asset allows
        assertNotNull(activity.getAssets().openFd("click.wav"));
    }

    @Test
    public void missingSoundDoesNotStopTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.playSound("missing.wav");
        AppActivity.playSound("click.wav");
        assertEquals(2, playbacks(activity).size());
    }

    /** What the helper's SoundPool has played, as Robolectric recorded it. */
    private static List<ShadowSoundPool.Playback> playbacks(AppActivity activity) {
        SoundPool soundPool = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "audioHelper"), "soundPool");
        return ReflectionHelpers.getField(shadowOf(soundPool), "playedSounds");
    }
}
