/*
 * Plays illustrated audio stories. A home screen with three buttons picks a story category. Each
 * page of the story then shows a drawable, plays a raw clip and loads an asset text, all named
 * from the category and level. When a clip ends, the completion listener raises the level and
 * calls startaction again until details[category] pages have played, then shows the home screen.
 * One MediaPlayer field is shared and replaced for each page.
 */
package com.weldadex.StoryForKidsVol2.pack;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

public class StoryForKidsVol2act extends Activity {
	MediaPlayer mp;
	String playingSong;
	ImageView imageView;
	TextView textView;
	AdView ad_first;
	AdView ad_second;
	int level = 1, category = 2;
	/**
	 * Page counts are read by category; the buttons set only categories 1 to 3, so index 0 is
	 * never read here.
	 */
	int details[] = { 3, 4, 7, 10 };

	public StoryForKidsVol2act() {
		// Created here so the first release() in startaction has a player to release.
		mp = new MediaPlayer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Setting Portrait Orientation
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		homePage();
	}

	public void homePage() {
		setContentView(R.layout.homepage);
		Button hare = findViewById(R.id.hare);
		Button fox = findViewById(R.id.fox);
		Button donkey = findViewById(R.id.donkey);
		ad_first = findViewById(R.id.adfirst);
		ad_first.bringToFront();

		hare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				level = 1;
				category = 3;
				playAction();

			}
		});

		fox.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				level = 1;
				category = 1;
				playAction();

			}
		});
		donkey.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				level = 1;
				category = 2;
				playAction();
			}
		});
	}

	public void playAction() {
		setContentView(R.layout.main);
		imageView = findViewById(R.id.imageView);
		textView = findViewById(R.id.textView);
		ad_second = findViewById(R.id.addisp);
		ad_second.bringToFront();
		startaction();

	}

	public void startaction() {

		// For example, category 2 and level 3 give audio_2_3, iphone_2_3 and text-2-3.txt.
		playingSong = "audio_" + String.valueOf(category) + "_"
				+ String.valueOf(level);
		try {
			int imgID = getResources().getIdentifier(
					"iphone_" + String.valueOf(category) + "_"
							+ String.valueOf(level), "drawable",
					"com.weldadex.StoryForKidsVol2.pack");

			imageView.setBackgroundResource(imgID);
			int songId = getAllResourceIDs(R.raw.class, playingSong);
			// The old player is freed before the field points at the new clip's player.
			mp.release();
			mp = MediaPlayer.create(this, songId);
			mp.start();
			String text = "text-" + String.valueOf(category) + "-"
					+ String.valueOf(level) + ".txt";
			InputStream is = getAssets().open(text);
			// available() is taken as the whole asset length, which is read in one call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			textView.setWidth(277);
			textView.setText("");
			String contents = new String(buffer);
			textView.setText(textView.getText() + contents);

		} catch (Exception e) {
			Toast.makeText(this, "Error!!!." + e.toString(), Toast.LENGTH_SHORT).show();
		}
		mp.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				level++;
				// For example, hare sets category 3, so levels 1 to 10 play; at 11 playback stops
				// and the home screen returns.
				if (level <= details[category])
					startaction();
				else {
					mp.stop();
					StoryForKidsVol2act.this.homePage();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only moves the task to the background; other keys, such as volume, go on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			moveTaskToBack(true);
		// Home stops playback and ends the process.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(false);
			mp.stop();
			System.exit(0);

		}

		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
				|| super.onKeyDown(keyCode, event);
	}

	/**
	 * Both branches store every public field, so the map holds all fields by name and the lookup
	 * needs an exact match. A missing name gives null, and unboxing it throws
	 * NullPointerException.
	 */
	public static int getAllResourceIDs(Class<?> resourceClass, String song)
			throws IllegalArgumentException {
		final HashMap<String, Integer> resmap = new HashMap<String, Integer>();
		final Field[] fields = resourceClass.getFields();
		try {
			for (int i = 0; i < fields.length; i++) {
				if (song != null) {
					if (fields[i].getName().startsWith(song)) {
						resmap.put(fields[i].getName(), fields[i].getInt(null));
					} else {
						resmap.put(fields[i].getName(), fields[i].getInt(null));
					}
				}
			}
		} catch (Exception e) {
			// Any reflection failure is reported as IllegalArgumentException.
			throw new IllegalArgumentException();
		}
		return resmap.get(song);
	}
}
