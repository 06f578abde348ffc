/*
 * Robolectric tests that reach Game2 through the real menu and level chooser, click cards on its
 * grid and advance the main looper to drive the countdown. They check flipping and removal of
 * cards, the five-second bonus per pair, winning with record times and level unlocking, and losing
 * on timeout. Helpers read which drawable a card shows and parse the remaining seconds from the
 * time label.
 */
package com.quasanex.games.memoria.disney2;

import static com.quasanex.games.memoria.disney2.MenuTest.next;
import static com.quasanex.games.memoria.disney2.MenuTest.prefs;
import static com.quasanex.games.memoria.disney2.MenuTest.startMenu;
import static com.quasanex.games.memoria.disney2.MenuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Game2 game;
	private GridView field;

	/** Plays a level as the player opens it: Start, then the level chooser once more are unlocked. */
	private void play(int level) {
		// With only level 1 unlocked, Start opens the game directly. Otherwise the chooser appears
		// and its row at position level - 1 is clicked.
		prefs().edit().putInt("maxLevel", level).commit();
		Menu menu = startMenu().get();
		menu.findViewById(R.id.button_start).performClick();
		if (level == 1) {
			game = next(menu, Game2.class);
		} else {
			SelectLevel chooser = next(menu, SelectLevel.class);
			((ListView) chooser.findViewById(R.id.listView_levels)).performItemClick(null, level - 1, level - 1);
			game = next(chooser, Game2.class);
		}
		field = game.findViewById(R.id.field);
	}

	private void click(int position) {
		field.performItemClick(null, position, position);
	}

	private int shown(int position) {
		// A fresh view built with a null convertView reflects the adapter's current state rather
		// than a cached grid child.
		ImageView card = (ImageView) field.getAdapter().getView(position, null, field);
		return shadowOf(card.getDrawable()).getCreatedFromResId();
	}

	private int last() {
		// The label reads "Last: N", and the prefix is stripped to parse N.
		return Integer.parseInt(text(game, R.id.timeview).substring("Last: ".length()));
	}

	private static void tick(int seconds) {
		// Advances the paused main looper's clock, running any tasks posted within that span, such
		// as countdown ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void openPairs(int pairs) {
		ListAdapter cards = field.getAdapter();
		// shown(i) == close skips cards already open or removed, and the outer loop stops once the
		// requested number of pairs has been opened.
		for (int i = 0; i < cards.getCount() && pairs > 0; i++)
			for (int j = i + 1; j < cards.getCount(); j++)
				if (cards.getItem(i).equals(cards.getItem(j)) && shown(i) == R.drawable.close) {
					click(i);
					click(j);
					pairs--;
				}
	}

	private void clearBoard() {
		// Half the card count is the number of pairs, so this clears the whole board.
		openPairs(field.getAdapter().getCount() / 2);
	}

	private static AlertDialog dialog(String title, String message) {
		// Takes the most recently shown dialog and checks its title and message text.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static void press(AlertDialog dialog) {
		// The game's dialogs are answered with the neutral button; idle runs whatever the click
		// posts.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unmatchedPairTurnsBackAtTheNextClick() throws Exception {
		play(1);
		// setBase and the chronometer's start each tick once.
		assertEquals("Last: 26", text(game, R.id.timeview));
		ListAdapter cards = field.getAdapter();
		assertEquals(12, cards.getCount());
		int other = 1;
		// Finds a card whose picture differs from card 0, so the two opened cards do not match.
		while (cards.getItem(other).equals(cards.getItem(0)))
			other++;
		click(0);
		click(other);
		assertEquals(cards.getItem(0), shown(0));
		assertEquals(cards.getItem(other), shown(other));
		// Both real time and the looper clock pass more than a second before the board is checked
		// again.
		Thread.sleep(1500);
		tick(1);
		assertEquals(25, last());
		// Picks a card that is neither 0 nor other: if other is 1 it picks 2, otherwise 1.
		int third = other == 1 ? 2 : 1;
		// Opening a third card is what turns the unmatched pair face down.
		click(third);
		assertEquals(R.drawable.close, shown(0));
		assertEquals(R.drawable.close, shown(other));
		assertEquals(cards.getItem(third), shown(third));
	}

	@Test
	public void matchedPairLeavesTheBoardAndAddsFiveSeconds() throws Exception {
		play(1);
		ListAdapter cards = field.getAdapter();
		int twin = 1;
		while (!cards.getItem(twin).equals(cards.getItem(0)))
			twin++;
		int before = last();
		click(0);
		click(twin);
		Thread.sleep(1500);
		tick(1);
		assertEquals(R.drawable.none, shown(0));
		assertEquals(R.drawable.none, shown(twin));
		// The matched pair adds five seconds, and the one-second tick takes one away.
		assertEquals(before + 5 - 1, last());
		// A removed card stays removed when clicked.
		click(0);
		assertEquals(R.drawable.none, shown(0));
	}

	@Test
	public void twoPairsWithinASecondEachAddFiveSeconds() throws Exception {
		play(1);
		int before = last();
		openPairs(1);
		Thread.sleep(500);
		openPairs(1);
		Thread.sleep(1500);
		tick(1);
		// Two pairs give 10 bonus seconds, less the single tick.
		assertEquals(before + 10 - 1, last());
	}

	@Test
	public void clearingTheBoardWinsAndOkOpensTheNextLevel() {
		play(1);
		clearBoard();
		int time = last();
		// With no stored time for level 1, the first clear counts as a record.
		press(dialog("Congratulations!", "Level complete!\nTime: " + time + ". New record!"));
		assertEquals(time, prefs().getInt("time1", 0));
		// OK stores the unlocked level, shows Level 2 and deals its 20-card board.
		assertEquals(2, prefs().getInt("maxLevel", 1));
		assertEquals("Level 2", text(game, R.id.stepview));
		assertEquals(20, field.getAdapter().getCount());
	}

	@Test
	public void onlyABetterTimeIsANewRecord() {
		// The time is the seconds left, so higher is better: a stored 1 is beaten, while a stored
		// 999 is kept and the message has no record note.
		prefs().edit().putInt("time1", 1).commit();
		play(1);
		clearBoard();
		int time = last();
		dialog("Congratulations!", "Level complete!\nTime: " + time + ". New record!");
		assertEquals(time, prefs().getInt("time1", 0));

		prefs().edit().putInt("time1", 999).commit();
		play(1);
		clearBoard();
		dialog("Congratulations!", "Level complete!\nTime: " + last());
		assertEquals(999, prefs().getInt("time1", 0));
	}

	@Test
	public void winningTheLastLevelWinsTheGameAndStaysThere() {
		play(9);
		// The last level deals 21 pairs.
		assertEquals(42, field.getAdapter().getCount());
		clearBoard();
		// The final level says "You won this game!", and OK keeps the player on level 9 without
		// raising maxLevel.
		press(dialog("Congratulations!", "You won this game!\nTime: " + last() + ". New record!"));
		assertEquals("Level 9", text(game, R.id.stepview));
		assertEquals(42, field.getAdapter().getCount());
		assertEquals(9, prefs().getInt("maxLevel", 1));
	}

	@Test
	public void runningOutOfTimeLosesAndAgainRestarts() {
		play(1);
		// After 26 seconds no dialog has appeared yet; two more seconds bring the label to 0 and
		// show the timeout dialog.
		tick(26);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tick(2);
		assertEquals("Last: 0", text(game, R.id.timeview));
		press(dialog("Time out!", "You lose!"));
		assertEquals("Level 1", text(game, R.id.stepview));
		// Pressing the button restarts level 1 with the full 26 seconds.
		assertEquals("Last: 26", text(game, R.id.timeview));
	}
}
