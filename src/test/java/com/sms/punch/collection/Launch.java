package com.sms.punch.collection;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sms.punch.collection.Activities.CategoriesActivity;
import com.sms.punch.collection.Activities.SMSCollectionActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servicestandin.ServiceStandIn;

/**
 * The start: `mvn -q test -Dtest=Launch` (left out of the normal test run). Starts the service
 * stand-in, points the app's service addresses at it through the JVM proxy setting, and starts the
 * launcher activity as a new user, then as a later run; prints the texts on screen and writes a
 * PNG of each screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	private final PausedExecutorService executor = new PausedExecutorService();

	@Test
	public void start() throws Exception {
		// The port actually served is read back through getPort for the proxy setting below.
		ServiceStandIn service = ServiceStandIn.start("stubs/data/service-data.txt", 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
		// Set before the first launch so tasks queued in onCreate land in the paused executor that
		// settle drains.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		try {
			show("first run", launch(), "target/launch-first.png");

			// The user opens the SMS collection once, then starts the app again.
			ActivityController<CategoriesActivity> categories = Robolectric.buildActivity(CategoriesActivity.class,
					new Intent("com.sms.punch.collection.Activities.CATEGORIESACTIVITY")).setup();
			settle(categories.get());
			// Taking the screen through to destroyed runs its close-time work, so the second
			// launch sees whatever state the first visit left.
			categories.pause().stop().destroy();
			// Clears the shown-dialog list so show for the later run draws only dialogs from the
			// second launch.
			ShadowDialog.reset();
			show("later run", launch(), "target/launch-later.png");
		} finally {
			service.stop();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/** Starts the launcher activity as the launcher intent does, and the services it asks for. */
	private Activity launch() throws Exception {
		// Mirrors a home-screen launch: action MAIN, category LAUNCHER and an explicit component
		// name.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.sms.punch.collection", SMSCollectionActivity.class.getName());
		Activity activity = Robolectric.buildActivity(SMSCollectionActivity.class, intent).setup().get();
		settle(activity);
		return activity;
	}

	/** Runs what the host runs: started services, background tasks and the main looper. */
	@SuppressWarnings("unchecked")
	private void settle(Activity activity) throws Exception {
		// Empties the started-service queue. Each intent's class is loaded by name and run through
		// create and one startCommand with start id 1, so the service's own work happens as on a
		// device.
		for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null;) {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
			System.out.println("[service started] " + cls.getSimpleName());
			Robolectric.buildService(cls, i).create().startCommand(0, 1);
		}
		// Three rounds let work queued by earlier results run too, such as a task started from
		// onPostExecute; chains longer than that stay pending.
		for (int round = 0; round < 3; round++) {
			executor.runAll();
			shadowOf(getMainLooper()).idle();
		}
	}

	private static void show(String title, Activity activity, String png) throws Exception {
		System.out.println("=== " + title + ": " + activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		printTexts(root, "  ");
		NotificationManager notes = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification note : shadowOf(notes).getAllNotifications())
			System.out.println("[notification] " + note.tickerText);
		// Sized to the decor view as laid out, on a white base because the window background may
		// not paint every pixel.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing())
				continue;
			View decor = dialog.getWindow().getDecorView();
			System.out.println("--- dialog over it:");
			printTexts(decor, "  ");
			// Dialogs get nine tenths of the screen width, for example 432 pixels on a 480-pixel
			// screen. They are measured exactly at that width and at most the screen height.
			int width = root.getWidth() * 9 / 10;
			decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
			decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
			canvas.save();
			// Dims everything drawn so far before the dialog is drawn over it; save and restore
			// undo the translate so each dialog is positioned afresh.
			canvas.drawColor(0x66000000);
			// Centres the dialog: on a 480×800 screen, a dialog 432 wide and 300 high is offset by
			// (24, 250).
			canvas.translate((root.getWidth() - width) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
			decor.draw(canvas);
			canvas.restore();
		}
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder is missing.
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("(screen written to " + png + ")");
	}

	private static void printTexts(View view, String indent) {
		// A hidden view skips its whole subtree, even visible children. Empty text views print
		// nothing, and every depth uses the same indent.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i), indent);
	}
}
