/*
 * Runs one level of the pair-matching grid against a countdown. newGame sizes the grid from
 * Constans.crLevel and the time limit from Constans.time for Constans.currentLevel; each tap
 * drives the GridAdapter, a Chronometer ticks the remaining seconds down, and a delayed TTask adds
 * bonus time after a pair is handled. A win stores a per-level best remaining time and unlocks the
 * next level in the "MilitaryMemoria" preferences, while running out of time offers a restart.
 * Constans.currentLevel (1-based) and Constans.type must be set before this activity starts.
 */
package com.quasanex.games.memoria.disney2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pad.android.iappad.AdController;

import java.util.Timer;
import java.util.TimerTask;

public class Game2 extends Activity implements Chronometer.OnChronometerTickListener {
	private GridAdapter mAdapter;
	private GridView mGrid;
	private Chronometer mTimeScreen;
	private TextView mTime;
	private TextView mStepScreen;
	public static int width;
	public static int height;
	private Timer timer1;
	private SoundPool sounds;
	/**
	 * Sample IDs returned by SoundPool.load, later passed to play for the open and win sounds.
	 */
	private int open;
	private int win;
	/**
	 * Seconds remaining: set by newGame, lowered on each chronometer tick and raised by TTask.
	 */
	private int lastTime;
	public AdController myController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_game2);
		
		final Game2 game = this;

		mTime = (TextView) findViewById(R.id.timeview);
		mStepScreen = (TextView) findViewById(R.id.stepview);
		mTimeScreen = (Chronometer) findViewById(R.id.timeCH);
		mTimeScreen.setOnChronometerTickListener(this);
		timer1 = new Timer();
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		mTimeScreen.setTypeface(Constans.type);
		mTime.setTypeface(Constans.type);
		mStepScreen.setTypeface(Constans.type);
		mGrid = (GridView) findViewById(R.id.field);
		mGrid.setEnabled(true);
		sounds = new SoundPool(10, android.media.AudioManager.STREAM_MUSIC, 0);
		open = sounds.load(this, R.raw.open, 1);
		win = sounds.load(this, R.raw.win, 1);
		// currentLevel is 1-based, so level 1 reads crLevel[0] = {3, 4}, which gives 3 columns and
		// 4 rows.
		newGame(Constans.crLevel[Constans.currentLevel - 1][0],
				Constans.crLevel[Constans.currentLevel - 1][1]);

		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Each tap calls the adapter in a fixed order: settle earlier cells, open the
				// tapped one, then ask whether a pair check is due and whether the board is
				// finished. The sound plays only when openCell returns true and music is on.
				mAdapter.ifDeleteCell();
				mAdapter.checkOpenCellsPrev();
				if (mAdapter.openCell(position) && Constans.isMusic) {
					sounds.play(open, 1.0f, 1.0f, 0, 0, 1.0f);
				}
				if (mAdapter.checkOpenCellsPost()) {
					
					// The pending cells are handled one second later by TTask on the timer thread,
					// so the player sees them first.
					timer1.schedule(new TTask(), 1000);
				}
				// if won...
				if (mAdapter.checkGameOver()) {
					if (Constans.isMusic)
						sounds.play(win, 1.0f, 1.0f, 0, 0, 1.0f);
					mTimeScreen.stop();
					ShowGameOver();
				}
			}
		});
		
		final LinearLayout layout = (LinearLayout) findViewById(R.id.layout_adingame);
        // post defers the banner request to a later pass of the UI thread, after the content view
        // is set.
        layout.post(new Runnable() {
            @Override
            public void run() {
                String myAdId = Constans.leadboltID_BannerSmall;
                // Create the ad controller
                myController = new AdController(game, myAdId);
                myController.setAsynchTask(true);
                // Initiate a generic request to load it with an ad
                myController.loadAd();
            }
        });	
		

	}

	// tick every sec
	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Example: level 1 starts at 28. Each tick lowers it by one, and the lose dialog appears
		// only once it drops below zero, where the label is clamped to 0.
		lastTime--;
		mTime.setText("Last: " + lastTime);
		mAdapter.notifyDataSetChanged();
		if (lastTime < 0) {
			mTime.setText("Last: 0");
			mTimeScreen.stop();
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setTitle("Time out!");
			alertbox.setMessage("You lose!");
			alertbox.setNeutralButton("Again",
					new DialogInterface.OnClickListener() {
						// do something when the button is clicked
						public void onClick(DialogInterface dialog, int which) {
							newGame(Constans.crLevel[Constans.currentLevel - 1][0],
									Constans.crLevel[Constans.currentLevel - 1][1]);
						}
					});
			// The dialog can't be cancelled, so the only way out is Again, which rebuilds the same
			// level.
			alertbox.setCancelable(false);
			alertbox.show();
		}
	}

	/**
	 * Resets the timer and countdown and replaces the adapter.
	 */
	public void newGame(int cols, int rows) {
		// time limit for the current level
		lastTime =  Constans.time[Constans.currentLevel - 1];
		mGrid.setNumColumns(cols);
		mAdapter = new GridAdapter(this, cols, rows);
		mGrid.setAdapter(mAdapter);
		// Rebasing to now restarts the chronometer display from zero; the countdown itself lives
		// in lastTime.
		mTimeScreen.setBase(SystemClock.elapsedRealtime());
		mTimeScreen.start();
		mStepScreen.setText("Level " + Constans.currentLevel);
		mTime.setText("Last: " + lastTime);
	}
	//Отложенная обработка открытых ячеек и добавление времени
	class TTask extends TimerTask {
		@Override
		public void run() {
			// Timer runs on a background thread, so the adapter and lastTime are changed on the UI
			// thread instead.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mAdapter.ifDeleteCell();
					// Each handled pair buys Constans.addSame (5) extra seconds.
					lastTime = lastTime + Constans.addSame;
				}
			});
		}
	}

	private void ShowGameOver() {
		mTime.setText("Last: " + lastTime);
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("Congratulations!");
		String message = "";
		if (Constans.currentLevel >= Constans.levelCount)
			message = "You won this game!";
		else {
			message = "Level complete!";
		}
		// The "time"+level key stores the best remaining seconds; more time left is better, and 0
		// reads as no record. Example: stored 12 and finished with 15 left, so 15 is written with
		// "New record!"; finishing with 10 keeps 12.
		SharedPreferences settings = getSharedPreferences("MilitaryMemoria",
				MODE_PRIVATE);
		int timeR = settings.getInt("time" + Constans.currentLevel, 0);

		SharedPreferences.Editor editor = settings.edit();

		message = message + "\nTime: " + lastTime;
		if (timeR != 0) {
			if (timeR < lastTime) {
				editor.putInt("time" + Constans.currentLevel, lastTime);
				message = message + ". New record!";
			}
		} else {
			editor.putInt("time" + Constans.currentLevel, lastTime);
			message = message + ". New record!";
		}
		editor.commit();
		alertbox.setMessage(message);
		alertbox.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Advances to the next level and unlocks it in "maxLevel" if it is new.
						// After the last level, currentLevel becomes 10, is stepped back to
						// levelCount (9), and level 9 is played again.
						Constans.currentLevel++;
						int maxLevel = getSharedPreferences("MilitaryMemoria",
								MODE_PRIVATE).getInt("maxLevel", 1);
						if (maxLevel < Constans.currentLevel) {
							if (Constans.currentLevel > Constans.levelCount) {
								Constans.currentLevel--;
							} else
								getSharedPreferences("MilitaryMemoria",
										MODE_PRIVATE).edit()
										.putInt("maxLevel", Constans.currentLevel)
										.commit();
						}
						newGame(Constans.crLevel[Constans.currentLevel - 1][0],
								Constans.crLevel[Constans.currentLevel - 1][1]);
					}
				});
		alertbox.show();
	}
	
	@Override
    public void onPause(){
      	// isGoOnMyActivity is true when the app itself is switching screens, so the music keeps
      	// playing. Both hooks reset the flag, so only that one transition is skipped.
      	if(! Constans.isGoOnMyActivity && Constans.isMusic)
      		Constans.player.pause();
      	Constans.isGoOnMyActivity = false;
      	super.onPause();
    }
	@Override
	public void onResume(){
	  	if(! Constans.isGoOnMyActivity && Constans.isMusic)
	  		Constans.player.start();
	  	Constans.isGoOnMyActivity = false;
	  	super.onResume();
    }
	@Override
    public void onBackPressed()
    {
      	
      	Constans.isGoOnMyActivity = true;
     	super.onBackPressed();
    }
	@Override
	public void onDestroy() {
		// Cancelling the timer drops any pending TTask, so it can't touch the adapter after the
		// activity is gone.
		timer1.cancel();
		sounds.release();
		super.onDestroy();
	}
	@Override
    public boolean onKeyDown(int keyCode ,KeyEvent event) 
    {
    	  // Constans.airpush is created in Menu.onCreate, so this relies on the menu having run
    	  // first.
    	  if (keyCode == KeyEvent.KEYCODE_BACK ) 
    		  Constans.airpush.startSmartWallAd();	      	   
    	return super.onKeyDown(keyCode, event);
    }
}
