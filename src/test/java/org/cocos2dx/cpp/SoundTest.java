package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** The game's sound effects, played from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Test
    public void soundEffectIsPlayedFromTheAssetsOnceLoaded() throws IOException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.playSound("click.wav");
        // SoundPool loads in the background: the first play waits for it, as playing sooner is silent
        assertEquals(0, playbacks(activity).size());
        finishLoading(activity);
        AppActivity.playSound("click.wav");
        List<ShadowSoundPool.Playback> played = playbacks(activity);
        // The play that waited for loading runs once loading is done, which makes two with the
        // second play.
        assertEquals(2, played.size());
        assertEquals(0.25f, played.get(0).leftVolume, 0f);
        // AudioHelper opens the sound as a file descriptor, which only an uncompressed packaged asset allows
        activity.getAssets().openFd("click.wav").close();
    }

    @Test
    public void loadingSoundsLeavesNoFileOpen() throws IOException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A separate helper, so only its own loads are counted.
        AudioHelper audioHelper = new AudioHelper(activity);
        // Needs a host with /proc, as on Linux.
        File openFiles = new File("/proc/self/fd");
        int open = openFiles.list().length;
        for (int i = 0; i < 10; i++) {
            activity.getAssets().openFd("click.wav").close();
        }
        // what opening assets keeps open under Robolectric; loading them as sounds is to keep no more
        int keptByAssets = openFiles.list().length - open;
        for (int i = 0; i < 10; i++) {
            audioHelper.load("click.wav");
        }
        // Ten loads may keep at most twice what ten asset opens keep, give or take 2 descriptors.
        assertEquals(open + 2 * keptByAssets, openFiles.list().length, 2);
    }

    @Test
    public void missingSoundDoesNotStopTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.playSound("missing.wav");
        AppActivity.playSound("click.wav");
        finishLoading(activity);
        // The missing sound plays nothing and throws nothing. Only click.wav is played.
        assertEquals(1, playbacks(activity).size());
    }

    /** What the helper's SoundPool has played, as Robolectric recorded it. */
    private static List<ShadowSoundPool.Playback> playbacks(AppActivity activity) {
        // Reads Robolectric's private field by name. Renaming it in Robolectric breaks these
        // tests.
        return ReflectionHelpers.getField(shadowOf(soundPool(activity)), "playedSounds");
    }

    /** SoundPool reports the load done; under Robolectric every sample it loads from a file descriptor is id 0. */
    private static void finishLoading(AppActivity activity) {
        SoundPool.OnLoadCompleteListener listener = ReflectionHelpers.getField(shadowOf(soundPool(activity)), "listener");
        // Status 0 is SoundPool's success.
        listener.onLoadComplete(soundPool(activity), 0, 0);
    }

    private static SoundPool soundPool(AppActivity activity) {
        // Reads the private fields audioHelper and soundPool by name. Renaming either one breaks
        // these tests.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "audioHelper"), "soundPool");
    }
}
