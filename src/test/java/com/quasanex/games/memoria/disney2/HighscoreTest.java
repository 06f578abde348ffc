/*
 * Robolectric test of the Highscore screen reached from the menu. It seeds three unlocked levels
 * and two stored times, then checks the listed rows. It then checks that the negative answer on
 * the clear dialog keeps every value, while the positive answer resets to one level with no times.
 */
package com.quasanex.games.memoria.disney2;

import static com.quasanex.games.memoria.disney2.MenuTest.next;
import static com.quasanex.games.memoria.disney2.MenuTest.prefs;
import static com.quasanex.games.memoria.disney2.MenuTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {
	/**
	 * Clicks Clear and returns the confirmation dialog after checking its title.
	 */
	private static AlertDialog clear(Highscore scores) {
		scores.findViewById(R.id.button_clear).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Clear highscore", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void listsUnlockedLevelsAndClearsThemOnYes() {
		prefs().edit().putInt("maxLevel", 3).putInt("time1", 20).putInt("time2", 15).commit();
		Menu menu = startMenu().get();
		menu.findViewById(R.id.button_highscore).performClick();
		Highscore scores = next(menu, Highscore.class);
		ListView list = scores.findViewById(R.id.listView_highscores);
		ListAdapter levels = list.getAdapter();
		assertEquals(3, levels.getCount());
		assertEquals("Level 1: 20", levels.getItem(0));
		assertEquals("Level 2: 15", levels.getItem(1));
		// A level with no stored time shows 0.
		assertEquals("Level 3: 0", levels.getItem(2));

		// The negative button keeps the list, maxLevel and times unchanged.
		clear(scores).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(3, prefs().getInt("maxLevel", 1));
		assertEquals(20, prefs().getInt("time1", 0));

		clear(scores).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		// After clearing, the list is rebuilt with one row, whose text ends in "s.".
		assertEquals("Level 1: 0s.", list.getAdapter().getItem(0));
		// The defaults differ from the expected values, so these asserts prove that 1 and 0 were
		// actually written rather than the keys being left absent.
		assertEquals(1, prefs().getInt("maxLevel", 3));
		assertEquals(0, prefs().getInt("time2", 15));

		scores.findViewById(R.id.button_back).performClick();
		assertTrue(scores.isFinishing());
	}
}
