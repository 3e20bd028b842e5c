/*
 * Launches the launcher entry twice under Robolectric, with AsyncTasks queued on a paused
 * executor. launch drains that executor after setup, then idles the main looper, so background
 * work and its posted results finish before the checks. The first run shows two dialogs and starts
 * only the user log service. After CategoriesActivity has opened once, a second launch shows two
 * other dialogs and starts three services.
 */
package com.sms.punch.collection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sms.punch.collection.Activities.CategoriesActivity;
import com.sms.punch.collection.Activities.SMSCollectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's start: the launcher's main menu on a first run and on a later run. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Paused, so queued AsyncTasks run only when runAll is called. It must be installed before the
	 * first launch.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();

	private Activity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.sms.punch.collection");
		// This confirms the manifest makes SMSCollectionActivity the entry the launcher opens.
		assertEquals(SMSCollectionActivity.class.getName(), launcher.getComponent().getClassName());
		// Clearing first makes shownDialogTitles report only the dialogs of this launch.
		ShadowDialog.reset();
		Activity menu = Robolectric.buildActivity(SMSCollectionActivity.class, launcher).setup().get();
		// Background tasks run first, then the looper, so the results they posted are delivered
		// before the method returns.
		executor.runAll();
		shadowOf(getMainLooper()).idle();
		return menu;
	}

	private static List<String> shownDialogTitles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			titles.add(String.valueOf(shadowOf(dialog).getTitle()));
		return titles;
	}

	private static List<String> startedServices(Activity activity) {
		List<String> started = new ArrayList<String>();
		// Each call removes one intent from the activity's queue, so the list holds every start in
		// order and the queue is left empty.
		for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null;)
			started.add(i.getComponent().getShortClassName());
		return started;
	}

	@Test
	public void firstRunShowsTheMenuWithItsNotesAndALaterRunStartsTheSync() {
		// The override must precede the first activity, or its tasks would go to the default
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Activity first = launch();
		assertEquals("Latest SMS", ((TextView) first.findViewById(R.id.btn_latest_sms)).getText().toString());
		assertEquals(List.of("Whats New !!!", "Instructions"), shownDialogTitles());
		assertEquals(List.of(".Utilities.UserLogService"), startedServices(first));

		// Opening the SMS collection once marks the app as set up.
		assertNotNull(Robolectric.buildActivity(CategoriesActivity.class).setup().get());
		Activity later = launch();
		assertEquals(List.of("Select SMS Language Filter", "Please Rate Us"), shownDialogTitles());
		// The user log was not sent (no service ran), so it is asked for again.
		assertEquals(List.of(".Utilities.UserLogService", ".Utilities.SMSService", ".Utilities.NotificationService"),
				startedServices(later));
	}
}
