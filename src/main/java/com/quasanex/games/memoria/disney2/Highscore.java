/*
 * Shows the stored best remaining time for each unlocked level and lets the player wipe them.
 * onCreate reads "maxLevel" and the "time"+n keys from the "MilitaryMemoria" preferences into a
 * list of strings. An ArrayAdapter shows that list with rows in Constans.type. After a confirm
 * dialog, the clear button resets those keys and rebuilds the list the same way. Constans.type
 * must already be set by the menu, and the pause and resume hooks share the isGoOnMyActivity music
 * rule with the other screens.
 */
package com.quasanex.games.memoria.disney2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Highscore  extends Activity  implements View.OnClickListener{
	List<String> levels;
    ListView lv;
    Context context;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_highscore);
		context = this;
		// The buttons load their own copy of the font from assets, while the list rows use the
		// shared Constans.type.
		Typeface type = Typeface.createFromAsset(
	   		      getAssets(),"my_font.ttf");
		Button btn = (Button)findViewById(R.id.button_clear);
		btn.setTypeface(type);   					 
		btn.setOnClickListener(this);
	
		Button btn1 = (Button)findViewById(R.id.button_back);
		btn1.setTypeface(type);         	     	        	
		btn1.setOnClickListener(this);  
		
		lv=(ListView) findViewById(R.id.listView_highscores);
		levels = new ArrayList<String>();
				
		// Only levels up to maxLevel are listed. maxLevel defaults to 1, so a fresh install shows
		// one row, "Level 1: 0", where 0 means no record yet.
		int levelCount =  getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).getInt("maxLevel", 1);
		for(int i=0;i<levelCount;i++)
			levels.add("Level " + (i+1) + ": " + getSharedPreferences("MilitaryMemoria",MODE_PRIVATE)
  				.getInt("time"+ (i+1), 0) );
		
				       
         lv.setAdapter(
        		 new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, levels) { 
        			 @Override
        			 public View getView(int position, View convertView, ViewGroup parent) {
        			  // simple_list_item_1 inflates a single TextView, so the row view can be cast
        			  // directly to restyle its font and colour.
        			  View view = super.getView(position, convertView, parent);
        			  ((TextView) view).setTypeface(Constans.type);  
        			  ((TextView) view).setTextColor(context.getResources().getColor(R.color.my_color));
        			  return view;
        		 }});

	}
	
	@Override
	public void onPause() {
		// Leaves the music playing when the app is switching screens itself; both hooks clear the
		// flag, so only that one transition is skipped.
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
	public void onBackPressed()
	{	
		// Marks the return to the menu as an in-app move, so the music keeps playing.
		Constans.isGoOnMyActivity = true;
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_clear:             	
        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
        			this);
 
        	// set title
        	alertDialogBuilder.setTitle("Clear highscore");
 
        	// set dialog message
        	alertDialogBuilder
        		.setMessage("You realy want clearing your results?")
        		.setCancelable(false)
        		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog,int id) {
        				// Resetting maxLevel also relocks every level above 1. Time keys are
        				// written for all levelCount levels, not just the unlocked ones.
        				SharedPreferences settings = getSharedPreferences("MilitaryMemoria",MODE_PRIVATE);
        				SharedPreferences.Editor editor = settings.edit();
        				// Clearing also locks the game back to level 1, and each level's time key
        				// goes back to 0 (no record).
        				editor.putInt("maxLevel", 1);
        				for(int i=0;i<Constans.levelCount;i++)
        					editor.putInt("time" + (i + 1), 0);
        				editor.commit();
			      		
			      		
			      		// The list is rebuilt and a new adapter is set. After the reset this gives
			      		// a single row, "Level 1: 0s.", and only these rebuilt rows carry the "s."
			      		// suffix.
			      		levels = new ArrayList<String>();
			      				
			      		int levelCount =  getSharedPreferences("MilitaryMemoria",MODE_PRIVATE).getInt("maxLevel", 1);
			      		for(int i=0;i<levelCount;i++)
			      			levels.add("Level " + (i+1) + ": " + getSharedPreferences("MilitaryMemoria",MODE_PRIVATE)
		      				.getInt("time"+ (i+1), 0) + "s.");
			      						       
			               lv.setAdapter(
			              		 new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, levels) { 
			              			 @Override
			              			 public View getView(int position, View convertView, ViewGroup parent) {
			              			  View view = super.getView(position, convertView, parent);
			              			  ((TextView) view).setTypeface(Constans.type);  
			              			  ((TextView) view).setTextColor(context.getResources().getColor(R.color.my_color));
			              			  return view;
			              		 }});
        				
        			}
        		  })
        		.setNegativeButton("No",new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog,int id) {
        				// Only closes the dialog; nothing in the preferences changes.
        				dialog.cancel();
        			}
        		});
 
        		// create alert dialog
        		AlertDialog alertDialog = alertDialogBuilder.create();
 
        		// show it
        		alertDialog.show();
			
		   break;
		 case R.id.button_back:               	            	        		
			 // Leaves without setting isGoOnMyActivity, unlike the system back key.
			 finish();   	        		
			 break;						            					            		
		}
	} 
}
