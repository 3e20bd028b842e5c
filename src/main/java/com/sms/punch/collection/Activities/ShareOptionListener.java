/*
 * Routes a quick-menu choice in the favorites activity to a share target, chosen by the selected
 * item's id. Ids 3 and 4 look up WhatsApp or Viber with the PackageManager and show an install
 * toast if the lookup throws; otherwise they open the activity's share dialog for that package. Id
 * 2 opens the Twitter dialog and id 1 opens the system chooser for plain text. Every path shares
 * the activity's shareText, and other ids do nothing.
 */
package com.sms.punch.collection.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.sms.punch.collection.Utilities.ItemSelectListener;
import com.sms.punch.collection.Utilities.SharePackages;
import com.sms.punch.collection.Utilities.UtilityManager;

final class ShareOptionListener
    implements ItemSelectListener
{

    final FavoriteSMSActivity favoriteActivity;

    ShareOptionListener(FavoriteSMSActivity activity)
    {
        favoriteActivity = activity;
    }

    public final void onItemSelected(int pos)
    {
        // The position only finds the item; its id picks the action, so reordering the menu does
        // not change what each entry does.
        switch (favoriteActivity.quickMenu.getItem(pos).getId())
        {
        case 3:
            try
            {
                PackageManager packageManager = favoriteActivity.getPackageManager();
                // getPackageInfo throws when the package is not installed, and the outer catch
                // turns that into the install toast.
                packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                // This inner try reports dialog failures as errors, keeping them apart from the
                // not-installed case.
                try
                {	
                	// paused is cleared before the WhatsApp dialog opens; the Viber case sets it
                	// to true instead.
                	favoriteActivity.paused = false;
                	favoriteActivity.showShareDialog(favoriteActivity.shareText, "Share on " + "WhatsApp", SharePackages.whatsAppPackage);
                	
                }
                catch (Exception exception)
                {
                    UtilityManager.reportError("MessageActivity - onItemclick - ShareVia\n" + exception.getLocalizedMessage(),
                            favoriteActivity.context, exception, "MessageActivity");
                }
            }
            catch (Exception notInstalled)
            {
                Toast.makeText(favoriteActivity.getApplicationContext(), "First Install WatsApp Please!!! ", Toast.LENGTH_LONG).show();
            }
            break;
            
        case 4:
            try
            {
                PackageManager packageManager = favoriteActivity.getPackageManager();
                packageManager.getPackageInfo("com.viber.voip", PackageManager.GET_META_DATA);
                try
                {
                	favoriteActivity.paused = true;
                	favoriteActivity.showShareDialog(favoriteActivity.shareText, "Share on " + "Viber", SharePackages.viberPackage);                	
                }
                catch (Exception exception)
                {
                    UtilityManager.reportError("MessageActivity - onItemclick - ShareVia\n" + exception.getLocalizedMessage(),
                            favoriteActivity.context, exception, "MessageActivity");
                }
            }
            catch (Exception notInstalled)
            {
                Toast.makeText(favoriteActivity.getApplicationContext(), "First Install Viber Please!!! ", Toast.LENGTH_LONG).show();
            }
            break;
        case 2:
        	
        	// This case has no try, so any exception here reaches the caller.
        	favoriteActivity.showTwitterDialog(favoriteActivity.shareText);
        	
            break;
        case 1:
            try
            {
                // ACTION_SEND with EXTRA_TEXT is wrapped in a chooser, so the user picks the
                // receiving app each time.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", favoriteActivity.shareText);
                favoriteActivity.startActivity(Intent.createChooser(intent, "Share Text"));
            }
            catch (Exception exception)
            {
                UtilityManager.reportError("MessageActivity - onItemclick - ShareVia\n" + exception.getLocalizedMessage(),
                        favoriteActivity.context, exception, "MessageActivity");
            }
            break;
        }
    }
}
