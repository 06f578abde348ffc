/*
 * Each broadcast this receiver gets makes it create an AdController for the notification zone in
 * Constans and load a notification, using the context the system passes in.
 */
package com.quasanex.games.memoria.disney2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pad.android.xappad.AdController;

public class MyBootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//Receiving broadcast message after boot 
		AdController mycontroller = new AdController(context,Constans.leadboltID_Notification); // Notification Ad Zone Key
     	mycontroller.loadNotification();
	}

}
