// Stand-in for the notification and icon ad service: it shows no ad and sends no request.
package com.pad.android.xappad;

import android.content.Context;

public class AdController {
	public AdController(Context context, String zoneId) {
	}

	public void loadNotification() {
	}

	public void loadIcon() {
	}
}
