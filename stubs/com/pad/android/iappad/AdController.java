// Stand-in for the banner ad service: it shows no ad and sends no request.
package com.pad.android.iappad;

import android.app.Activity;

public class AdController {
	public AdController(Activity activity, String zoneId) {
	}

	public void setAsynchTask(boolean asynch) {
	}

	public void loadAd() {
	}
}
