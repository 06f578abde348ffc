/*
 * Entry screen: it starts the ad services, owns the shared background-music player and font in
 * Constans, and routes to play, high scores, the store or a music toggle. onCreate must run before
 * the other screens, since they use the Constans.type, Constans.player and Constans.airpush it
 * sets up. Play starts at the highest unlocked level from the "MilitaryMemoria" preferences, and
 * the music choice is saved there under "music".
 */
package com.quasanex.games.memoria.disney2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.GINbEsVI.VcqBYmvC87539.Airpush;
import com.pad.android.xappad.AdController;

public class Menu extends  Activity implements View.OnClickListener {
	public AdController nCont;
	public AdController iCont;
	public com.pad.android.iappad.AdController myController;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Airpush
        Constans.airpush = new Airpush(getApplicationContext());
        // Starts the Airpush push notifications and icon ad with the application context, so they
        // are not tied to this activity.
        Constans.airpush.startPushNotification(false);
		Constans.airpush.startIconAd();
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);

		final Menu menu = this;
        final LinearLayout layout = (LinearLayout) findViewById(R.id.main_layout);
        layout.post(new Runnable() {
            @Override
            public void run() {
                // determine screen size
                DisplayMetrics dm = new DisplayMetrics();
                menu.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                // choose the ad zone by screen width
                String myAdId = Constans.leadboltID_BannerSmall;
                // Screens at least 468 pixels wide get the big banner zone; narrower ones keep the
                // small one.
                if (screenWidth >= 468)
                    myAdId = Constans.leadboltID_BannerBig;
                // Create the ad controller
                myController = new com.pad.android.iappad.AdController(menu, myAdId);
                myController.setAsynchTask(true);
                // Initiate a generic request to load it with an ad
                myController.loadAd();
            }
        });

		AdController nCont = new AdController(getApplicationContext(), Constans.leadboltID_Notification); // Notification Ad Zone Key
		nCont.loadNotification();

		iCont = new AdController(getApplicationContext(), Constans.leadboltID_Icon); // Icon Ad Zone Key
		iCont.loadIcon();

		// Any older player is released first, so recreating the menu never leaves a second copy of
		// the music running.
		if (Constans.player != null)
			Constans.player.release();
		Constans.player = MediaPlayer.create(this, R.raw.fon_music);
		Constans.player.setLooping(true); // Устанавливаем повтор
		Constans.player.setVolume(1.0f, 1.0f); // Устанавливаем громкость
		// create the Typeface from the asset
		Constans.type = Typeface.createFromAsset(
				getAssets(), "my_font.ttf");
		Button btn = (Button) findViewById(R.id.button_start);
		btn.setTypeface(Constans.type);
		btn.setOnClickListener(this);
		Button btn1 = (Button) findViewById(R.id.button_highscore);
		btn1.setTypeface(Constans.type);
		btn1.setOnClickListener(this);
		Button btn2 = (Button) findViewById(R.id.button_more_apps);
		btn2.setTypeface(Constans.type);
		btn2.setOnClickListener(this);
		Button btn3 = (Button) findViewById(R.id.button_music);
		btn3.setTypeface(Constans.type);
		btn3.setOnClickListener(this);
          	
		// Music defaults to on when the preference was never written.
		Constans.isMusic = getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).getBoolean("music",true);
		if(Constans.isMusic)
		{
			btn3.setText("Music: on");	
			Constans.player.start();
		}
		else
		{
			btn3.setText("Music: off");
		}
		// Cleared so the menu's own next pause or resume handles the music normally.
		Constans.isGoOnMyActivity = false;

	}

	@Override
	public void onPause() {
		if (!Constans.isGoOnMyActivity  && Constans.isMusic) {
			Constans.player.pause();
		}
		Constans.isGoOnMyActivity = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		if (!Constans.isGoOnMyActivity && Constans.isMusic) {
			Constans.player.start();
		}	
		Constans.isGoOnMyActivity = false;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_start: {

			// Set before startActivity, so this screen's pause doesn't stop the music while the
			// next screen opens.
			Constans.isGoOnMyActivity = true;
			// Play resumes at maxLevel. With only level 1 unlocked it goes straight to Game2;
			// otherwise SelectLevel lets the player choose.
			Constans.currentLevel = getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).getInt("maxLevel", 1);
			if(Constans.currentLevel == 1)
			{
				final Intent i = new Intent(this, Game2.class);
				startActivity(i);
			}
			else
			{
				final Intent i = new Intent(this, SelectLevel.class);
				startActivity(i);
			}
			break;
		}
		case R.id.button_highscore: {
			Constans.isGoOnMyActivity = true;				          		
			final Intent i = new Intent(this, Highscore.class);
			startActivity(i);	        		
			break;
		}	       	
		case R.id.button_more_apps:
			// Opens the developer's store listing in whatever app handles the view intent.
			// isGoOnMyActivity is not set, so the music pauses while the player is away.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
			startActivity(intent);
			break;
		case R.id.button_music: {
			// Flips the saved preference and then reads it back, so Constans.isMusic and the
			// button label follow what was stored.
			getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).edit().putBoolean("music", 
				!getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).getBoolean("music",true)).commit();
			Button btn = (Button) findViewById(R.id.button_music); 
			Constans.isMusic = getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).getBoolean("music",true); 
			if(Constans.isMusic)
			{
				btn.setText("Music: on");	
				Constans.player.start();
			}
			else
			{
				btn.setText("Music: off");
				Constans.player.pause();
			}             	     	        	

		}    
			break;
		}
	}
	public void rate(View view){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the store page for this app's package through the market: scheme.
		intent.setData(Uri
				.parse("market://details?id=com.quasanex.games.memoria.disney2"));
		startActivity(intent);	
	}

	@Override
    public boolean onKeyDown(int keyCode ,KeyEvent event) 
    {
    	  // Shows the Airpush smart wall before the normal back handling continues.
    	  if (keyCode == KeyEvent.KEYCODE_BACK ) 
    		  Constans.airpush.startSmartWallAd();	      	   
    	return super.onKeyDown(keyCode, event);
    }
	@Override
    public void onDestroy()
    {		    	 
    	super.onDestroy();
    }
}
