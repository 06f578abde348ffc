/*
 * Robolectric test of the level chooser reached through Start when three levels are unlocked. It
 * checks the listed rows, plays the second level and checks that level's label and board size. It
 * then checks that the chooser's own back button finishes it.
 */
package com.quasanex.games.memoria.disney2;

import static com.quasanex.games.memoria.disney2.MenuTest.next;
import static com.quasanex.games.memoria.disney2.MenuTest.prefs;
import static com.quasanex.games.memoria.disney2.MenuTest.startMenu;
import static com.quasanex.games.memoria.disney2.MenuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {
	@Test
	public void startListsUnlockedLevelsAndPlaysThePickedOne() {
		prefs().edit().putInt("maxLevel", 3).commit();
		Menu menu = startMenu().get();
		menu.findViewById(R.id.button_start).performClick();
		SelectLevel chooser = next(menu, SelectLevel.class);
		ListView levels = chooser.findViewById(R.id.listView_levels);
		assertEquals(3, levels.getAdapter().getCount());
		assertEquals("Level 3", levels.getAdapter().getItem(2));

		// Position 1 is the second row, so Level 2 starts.
		levels.performItemClick(null, 1, 1);
		Game2 game = next(chooser, Game2.class);
		assertEquals("Level 2", text(game, R.id.stepview));
		GridView field = game.findViewById(R.id.field);
		// Level 2 lays its 20 cards out in 4 columns.
		assertEquals(4, field.getNumColumns());
		assertEquals(20, field.getAdapter().getCount());

		// The on-screen back button finishes the chooser.
		chooser.findViewById(R.id.button_sl_back).performClick();
		assertTrue(chooser.isFinishing());
	}
}
