/*
 * Builds a Host, prints its screen text, then checks that the first stage shown is a StageHead.
 * The help, privacy and play images must all be found, and the activity's layout view must be
 * GONE.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mimevia.toybrick.stage.StageHead;
import com.zenroro.toybrick.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The start: from the launcher to the title screen, which it prints. */
	@Test
	public void launcherReachesTitleWithAdsHidden() {
		Host host = new Host();
		System.out.print(host.screen());
		assertTrue(host.stage() instanceof StageHead);
		assertNotNull(host.image(R.image.btn_help));
		assertNotNull(host.image(R.image.btn_privacy));
		assertNotNull(host.image(R.image.btn_play));
		assertEquals(View.GONE, host.activity.layout.getVisibility());
	}
}
