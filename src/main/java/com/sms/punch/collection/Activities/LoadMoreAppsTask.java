/*
 * Builds a fixed list of nine AppInfo entries for MoreAppsActivity in the background, then wraps
 * them in a MoreAppsAdapter for the activity's list. The progress dialog is shown before the work
 * and dismissed once the adapter is set. Each entry gives a title, a drawable name and a package
 * name, and the adapter reads the drawable name and the title.
 */
package com.sms.punch.collection.Activities;

import android.os.AsyncTask;

import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.model.AppInfo;

	final class LoadMoreAppsTask extends
			AsyncTask<Object, Object, Object> {

		final MoreAppsActivity activity;

	 LoadMoreAppsTask(MoreAppsActivity moreAppsActivity) {
			activity = moreAppsActivity;
		}

		protected final Object doInBackground(Object... params) {
			try {


				// The array has nine slots, and each index 0 to 8 is filled below; the adapter
				// reads every slot when drawing its row.
				activity.apps = new AppInfo[9];

				// The second argument is a drawable resource name, which MoreAppsAdapter resolves
				// at run time by prefixing drawable/ and calling getIdentifier.
				activity.apps[0] = new AppInfo("Ghost in Cam",
						"ico_ghostfree", "is.ghostcameraphoto.free");

				activity.apps[1] = new AppInfo("Best Quotes & Sayings",
						"ico_quotes", "best.quotes.sayings.free");

				activity.apps[2] = new AppInfo(

				"Valentine’s Day Live Wallpaper Free", "ico_vallwall",
						"is.valentinelivewallpaper.free");

				activity.apps[3] = new AppInfo("Valentine’s Wallpaper & Wishes",
						"ico_vall", "is.valentines.wallpapers.wishes");
				activity.apps[4] = new AppInfo("Best Poems and Quotes",
						"ico_bestpoem", "best.poems.quotes.free");

				activity.apps[5] = new AppInfo("Wall",
						"ico_wall", "is.backgrounds.wallpapers");

				activity.apps[6] = new AppInfo("Jokes for Fun",
						"ico_jokes_main", "jokes.fun.collection");

				activity.apps[7] = new AppInfo("SMSPunch",
						"ico_smspunch", "is.smspunch.freesms");

				activity.apps[8] = new AppInfo("Santa Catch","ico_santa", "is.christmas.santaclaus.games");



			}

			catch (Exception ex) {
				UtilityManager.reportError(
						"AsyncLoadList - DoInBackGround \n"
								+ ex.getLocalizedMessage(), activity.context, ex,
						"MoreAppsActivity");
			}
			return null;
		}

		protected final void onPostExecute(Object result) {
			try {
				super.onPostExecute(result);
				// The adapter is created here, on the UI thread, after doInBackground has filled
				// apps, because its constructor hands that array to the list.
				activity.adapter = new MoreAppsAdapter(
						activity);
				activity.setListAdapter(activity.adapter);
				activity.progressDialog.dismiss();
			} catch (Exception e) {
				UtilityManager.reportError(
						"AsyncLoadList - onPostExecute \n"
								+ e.getLocalizedMessage(), activity.context, e,
						"MoreAppsActivity");
			}

		}

		protected final void onPreExecute() {
			try {
				super.onPreExecute();
				activity.progressDialog.show();
			} catch (Exception e) {
				UtilityManager.reportError(
						"AsyncLoadList - onPreExecute \n"
								+ e.getLocalizedMessage(), activity.context, e,
						"MoreAppsActivity");
			}

		}
	}
