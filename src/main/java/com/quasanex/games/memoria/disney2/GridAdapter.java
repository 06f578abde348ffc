/*
 * Deals a shuffled memory board into a grid view and tracks each card's state. The constructor
 * picks cols*rows/2 random pictures from the 24 available, adds each one twice and shuffles again.
 * getView draws the picture only for open cards, and the back or empty image otherwise. Callers
 * open cards with openCell. checkOpenCellsPrev turns an unmatched open pair face down,
 * ifDeleteCell removes a matched pair, and checkGameOver reports when no card is face down.
 */
package com.quasanex.games.memoria.disney2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Game board: columns x rows cards, each picture placed twice and shuffled anew for every game.
 * A card is face down, open or removed.
 */
public class GridAdapter extends BaseAdapter {
	/**
	 * These are the states kept per position in arrStatus; CLOSE is 0, so a freshly allocated int
	 * array starts with every card face down.
	 */
	private static final int CLOSE = 0;
	private static final int OPEN = 1;
	private static final int NONE = 2;
	/**
	 * There are 24 pictures, so a board needs at most 48 cards; a larger cols*rows/2 makes all.get
	 * throw IndexOutOfBoundsException.
	 */
	private static final int[] pictures = { R.drawable.map0, R.drawable.map1,
			R.drawable.map2, R.drawable.map3, R.drawable.map4, R.drawable.map5,
			R.drawable.map6, R.drawable.map7, R.drawable.map8, R.drawable.map9,
			R.drawable.map10, R.drawable.map11, R.drawable.map12,
			R.drawable.map13, R.drawable.map14, R.drawable.map15,
			R.drawable.map16, R.drawable.map17, R.drawable.map18,
			R.drawable.map19, R.drawable.map20, R.drawable.map21,
			R.drawable.map22, R.drawable.map23 };
	private Context mContext;
	private int mCols;
	private int mRows;
	/**
	 * Holds the picture resource id for each position; its size is what getCount reports.
	 */
	private List<Integer> arrPict = new ArrayList<Integer>();
	private int[] arrStatus;

	public GridAdapter(Context context, int cols, int rows) {
		mContext = context;
		mCols = cols;
		mRows = rows;
		arrStatus = new int[cols * rows];
		List<Integer> all = new ArrayList<Integer>();
		for (int p : pictures)
			all.add(p);
		Collections.shuffle(all);
		// Taking the first entries of the shuffled list gives distinct random pictures, each added
		// twice; for example, 4x3 takes 6 pictures for 12 cards.
		for (int i = 0; i < cols * rows / 2; i++) {
			arrPict.add(all.get(i));
			arrPict.add(all.get(i));
		}
		// The second shuffle scatters the twins, which would otherwise sit side by side.
		Collections.shuffle(arrPict);
	}

	@Override
	public int getCount() {
		return arrPict.size();
	}

	@Override
	public Object getItem(int position) {
		return arrPict.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(mContext);
		// One row's height is left for the labels above the grid.
		view.setLayoutParams(new GridView.LayoutParams(Game2.width / mCols,
				Game2.height / (mRows + 1)));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// Face-down and removed cards both hide the picture and differ only in the drawable shown.
		if (arrStatus[position] == OPEN)
			view.setImageResource(arrPict.get(position));
		else
			view.setImageResource(arrStatus[position] == CLOSE ? R.drawable.close : R.drawable.none);
		return view;
	}

	/**
	 * Only a face-down card opens, so a repeated click or a click on a removed card returns false
	 * and changes nothing; notifyDataSetChanged makes the grid redraw the card.
	 */
	public boolean openCell(int position) {
		if (arrStatus[position] != CLOSE)
			return false;
		arrStatus[position] = OPEN;
		notifyDataSetChanged();
		return true;
	}

	// True when exactly two cards are open and they show the same picture (same) or not (!same).
	private boolean isOpenPair(boolean same) {
		// With more than two open cards, first keeps the lowest open position and second ends on
		// the highest.
		int first = -1;
		int second = -1;
		for (int i = 0; i < arrStatus.length; i++) {
			if (arrStatus[i] == OPEN) {
				if (first < 0)
					first = i;
				else
					second = i;
			}
		}
		// second >= 0 requires at least two open cards; equals compares the boxed resource ids by
		// value, not by reference.
		return second >= 0 && arrPict.get(first).equals(arrPict.get(second)) == same;
	}

	/**
	 * This only rewrites states, and callers decide whether to redraw.
	 */
	private void setOpenCells(int status) {
		for (int i = 0; i < arrStatus.length; i++)
			if (arrStatus[i] == OPEN)
				arrStatus[i] = status;
	}

	public boolean checkOpenCellsPost() {
		return isOpenPair(true);
	}

	// Only changes the state; the next tick redraws.
	public void ifDeleteCell() {
		// Removed cards become NONE, so openCell refuses them from then on.
		if (isOpenPair(true))
			setOpenCells(NONE);
	}

	/**
	 * With one open card or a matching pair, nothing changes; an unmatched pair goes face down and
	 * is redrawn at once.
	 */
	public void checkOpenCellsPrev() {
		if (isOpenPair(false)) {
			setOpenCells(CLOSE);
			notifyDataSetChanged();
		}
	}

	/**
	 * Open cards do not block a true result, so a board whose last pair is still open already
	 * counts as over.
	 */
	public boolean checkGameOver() {
		for (int status : arrStatus)
			if (status == CLOSE)
				return false;
		return true;
	}
}
