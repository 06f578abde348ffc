/*
 * Checks that MyBootReceiver is registered for BOOT_COMPLETED, both through the package manager's
 * manifest lookup and in Robolectric's receiver list. It then sends the broadcast and runs the
 * looper so the receiver handles it, passing if nothing throws.
 */
package com.quasanex.games.memoria.disney2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBootReceiverTest {
	@Test
	public void bootCompletedReachesTheReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// The package manager resolves receivers from the manifest's intent filters.
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(boot, 0);
		assertEquals(MyBootReceiver.class.getName(), found.get(0).activityInfo.name);
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(boot);
		assertTrue(receivers.get(0) instanceof MyBootReceiver);
		app.sendBroadcast(boot);
		// sendBroadcast only queues delivery; idle runs onReceive.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
