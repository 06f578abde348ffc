// Stand-in for the Airpush ad service: it shows no ad and sends no request.
package com.GINbEsVI.VcqBYmvC87539;

import android.content.Context;

public class Airpush {
	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
	}

	public void startIconAd() {
	}

	public void startSmartWallAd() {
	}
}
