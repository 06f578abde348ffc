/*
 * Robolectric tests of the Menu screen, plus static helpers that the other test classes import.
 * startMenu launches Menu through the launcher intent, next opens whatever screen the previous one
 * started, prefs opens the game's preference file and text reads a label. The tests cover the
 * button labels, the music toggle and its stored flag, the store links, music pausing only when
 * the app is left, and back finishing each screen.
 */
package com.quasanex.games.memoria.disney2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** Starts the app as its launcher does. */
	static ActivityController<Menu> startMenu() {
		// A long track, so that the looping music does not restart within a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Application app = RuntimeEnvironment.getApplication();
		// Going through the launcher intent makes the test fail if the manifest's launcher
		// activity is no longer Menu.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Menu.class.getName(), launch.getComponent().getClassName());
		// setup runs create, start and resume before returning the controller.
		return Robolectric.buildActivity(Menu.class, launch).setup();
	}

	/** Opens the screen that the given one has just started. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity consumes the recorded intent, so call this once per navigation.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The target is built with that same intent, so any extras reach it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static SharedPreferences prefs() {
		// This is the same preference file SelectLevel reads; mode 0 equals MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MilitaryMemoria", 0);
	}

	static String text(Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	static void pressBack(Activity screen) {
		// Both the down and up events are sent, as a real key press would, since the back action
		// completes on the up event.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startsWithLabelledButtonsAndMusicOn() {
		Menu menu = startMenu().get();
		assertEquals("Start", text(menu, R.id.button_start));
		assertEquals("Highscore", text(menu, R.id.button_highscore));
		assertEquals("More apps", text(menu, R.id.button_more_apps));
		assertEquals("Music: on", text(menu, R.id.button_music));
		// Constans.player is static, so all screens share one player.
		assertTrue(Constans.player.isPlaying());
	}

	@Test
	public void musicButtonFlipsFlagAndLabel() {
		Menu menu = startMenu().get();
		Button music = menu.findViewById(R.id.button_music);
		music.performClick();
		assertEquals("Music: off", music.getText().toString());
		// The default is the opposite of the expected value, so the assert proves the flag was
		// written.
		assertFalse(prefs().getBoolean("music", true));
		assertFalse(Constans.player.isPlaying());
		music.performClick();
		assertEquals("Music: on", music.getText().toString());
		assertTrue(prefs().getBoolean("music", false));
		assertTrue(Constans.player.isPlaying());
	}

	@Test
	public void moreAppsAndRateOpenTheStore() {
		Menu menu = startMenu().get();
		menu.findViewById(R.id.button_more_apps).performClick();
		Intent more = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());

		ArrayList<View> rate = new ArrayList<View>();
		menu.getWindow().getDecorView().findViewsWithText(rate, "Rate", View.FIND_VIEWS_WITH_TEXT);
		rate.get(0).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.quasanex.games.memoria.disney2", market.getDataString());
	}

	@Test
	public void musicPausesOnlyWhenTheAppIsLeft() {
		ActivityController<Menu> menu = startMenu();
		menu.get().findViewById(R.id.button_highscore).performClick();
		// Menu pauses after starting Highscore, and the music must keep playing because the
		// navigation set the shared flag.
		menu.pause();
		ActivityController<Highscore> scores = Robolectric.buildActivity(Highscore.class,
				shadowOf(menu.get()).getNextStartedActivity()).setup();
		assertTrue(Constans.player.isPlaying());
		// Back sets the flag, so the Highscore pause and the Menu resume both leave the music
		// alone.
		scores.get().onBackPressed();
		scores.pause();
		menu.resume();
		assertTrue(Constans.player.isPlaying());
		// A pause with no navigation counts as leaving the app and stops the music; the next
		// resume restarts it.
		menu.pause();
		assertFalse(Constans.player.isPlaying());
		menu.resume();
		assertTrue(Constans.player.isPlaying());
	}

	@Test
	public void backLeavesMenuAndGame() {
		Menu menu = startMenu().get();
		menu.findViewById(R.id.button_start).performClick();
		Game2 game = next(menu, Game2.class);
		pressBack(game);
		// Back finishes Game2, and back again finishes Menu.
		assertTrue(game.isFinishing());
		pressBack(menu);
		assertTrue(menu.isFinishing());
	}
}
