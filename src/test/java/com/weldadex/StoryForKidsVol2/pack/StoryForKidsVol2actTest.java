/*
 * Robolectric tests that drive StoryForKidsVol2act through its home screen, its key handling, the
 * hare story's page sequence and its static resource-name lookup. Each test builds a fresh
 * activity with setupActivity. The story test registers a static ShadowMediaPlayer media info
 * provider before that, and then steps time on the main looper to end each clip.
 */
package com.weldadex.StoryForKidsVol2.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class StoryForKidsVol2actTest {

	@Test
	public void startsOnHomePage() {
		StoryForKidsVol2act activity = Robolectric.setupActivity(StoryForKidsVol2act.class);
		assertEquals("Fox", ((Button) activity.findViewById(R.id.fox)).getText().toString());
		assertEquals("Hare", ((Button) activity.findViewById(R.id.hare)).getText().toString());
		assertEquals("Donkey", ((Button) activity.findViewById(R.id.donkey)).getText().toString());
		assertTrue(activity.findViewById(R.id.adfirst) instanceof AdView);
	}

	@Test
	public void backMovesTaskToBackAndVolumeKeysAreLeftToTheSystem() {
		StoryForKidsVol2act activity = Robolectric.setupActivity(StoryForKidsVol2act.class);
		// A false result means the activity did not consume the volume key, so the system can
		// still change the volume.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(shadowOf(activity).isTaskMovedToBack());
		assertNotNull(activity.findViewById(R.id.fox));
		// Back is consumed (true) and only then is the task moved to the back.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void hareStoryPlaysEveryPageReleasingEachPlayerThenReturnsHome() throws Exception {
		// Robolectric plays a source only when told its duration.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		StoryForKidsVol2act activity = Robolectric.setupActivity(StoryForKidsVol2act.class);
		// The player created at startup is kept so that the first pass of the loop can check it
		// was released once the story began.
		MediaPlayer previous = activity.mp;
		activity.findViewById(R.id.hare).performClick();
		// Names come from the page number: page 3 expects drawable iphone_3_3, raw audio_3_3 and
		// the text "The hare, page 3.".
		for (int page = 1; page <= 10; page++) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
			previous = activity.mp;
			ImageView picture = activity.findViewById(R.id.imageView);
			assertEquals(R.drawable.class.getField("iphone_3_" + page).getInt(null),
					shadowOf(picture.getBackground()).getCreatedFromResId());
			assertEquals("The hare, page " + page + ".",
					((TextView) activity.findViewById(R.id.textView)).getText().toString());
			assertEquals(R.raw.class.getField("audio_3_" + page).getInt(null),
					shadowOf(activity.mp).getSourceResId());
			assertTrue(activity.mp.isPlaying());
			// Advancing 1000 ms matches the duration given by the provider, so the clip completes
			// and the next page, or the return home after page 10, starts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		}
		assertNotNull(activity.findViewById(R.id.hare));
	}

	@Test
	public void getAllResourceIDsFindsTheNamedFieldAndThrowsForAnUnknownName() {
		assertEquals(R.raw.audio_3_1, StoryForKidsVol2act.getAllResourceIDs(R.raw.class, "audio_3_1"));
		// An unknown field name is expected to throw NullPointerException rather than return a
		// fallback id.
		assertThrows(NullPointerException.class,
				() -> StoryForKidsVol2act.getAllResourceIDs(R.raw.class, "audio_4_1"));
	}
}
