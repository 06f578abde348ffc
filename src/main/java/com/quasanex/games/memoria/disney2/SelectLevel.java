/*
 * Lists one entry per unlocked level, taking the count from the maxLevel preference (default 1),
 * and starts Game2 with Constans.currentLevel set to the picked level. The shared
 * Constans.isGoOnMyActivity flag is set before any move to another screen of the app. That way the
 * following onPause or onResume leaves the shared music player alone, and only leaving the app
 * pauses it.
 */
package com.quasanex.games.memoria.disney2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the unlocked levels; picking one plays it.
 */
public class SelectLevel extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	List<String> levels;
	ListView lv;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This runs before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_level);
		context = this;
		Button btn = (Button)findViewById(R.id.button_sl_back);
		btn.setTypeface(Constans.type);
		btn.setOnClickListener(this);

		lv=(ListView) findViewById(R.id.listView_levels);
		levels = new ArrayList<String>();
		// A missing key yields 1, so Level 1 is always listed.
		int levelCount =  getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).getInt("maxLevel", 1);
		for(int i=0;i<levelCount;i++)
			levels.add("Level " + (i+1));

		lv.setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, levels) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						((TextView) view).setTypeface(Constans.type);
						((TextView) view).setTextColor(context.getResources().getColor(R.color.my_color));
						return view;
					}});
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// List positions are 0-based and levels 1-based, so position 1 plays Level 2.
		Constans.currentLevel = position + 1;
		// Marks this as in-app navigation so the pause that follows keeps the music playing.
		Constans.isGoOnMyActivity = true;
		startActivity(new Intent(this, Game2.class));
	}

	@Override
	public void onPause() {
		// The flag is consumed here and cleared, so a later pause without navigation pauses the
		// music.
		if (!Constans.isGoOnMyActivity  && Constans.isMusic) {
			Constans.player.pause();
		}
		Constans.isGoOnMyActivity = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// Resuming after in-app navigation leaves the player as it is; otherwise music restarts if
		// it is enabled.
		if (!Constans.isGoOnMyActivity && Constans.isMusic) {
			Constans.player.start();
		}
		Constans.isGoOnMyActivity = false;
		super.onResume();
	}
	@Override
	public void onBackPressed()
	{
		// Going back to the previous screen counts as in-app, so the music keeps playing.
		Constans.isGoOnMyActivity = true;
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		// The on-screen back button only finishes this screen and sets no flag.
		finish();
	}
}
