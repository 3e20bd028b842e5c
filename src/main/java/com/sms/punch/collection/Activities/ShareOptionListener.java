package com.sms.punch.collection.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.sms.punch.collection.Utilities.ItemSelectListener;
import com.sms.punch.collection.Utilities.SharePackages;
import com.sms.punch.collection.Utilities.UtilityManager;

/**
 * Handles quick-menu picks by action type: 1 opens the system share chooser, 2 Twitter, 3
 * WhatsApp, 4 Viber. Other types do nothing.
 */
final class ShareOptionListener
    implements ItemSelectListener
{

    final FavoriteSMSActivity favoriteActivity;

    ShareOptionListener(FavoriteSMSActivity activity)
    {
        super();
        favoriteActivity = activity;
    }

    public final void onItemSelected(int i)
    {
        switch (favoriteActivity.quickMenu.getItem(i).getId())
        {
        case 3: // '\003'
            try
            {
                PackageManager packageManager = favoriteActivity.getPackageManager();
                favoriteActivity.getPackageManager();
                // Checks that the app is installed. getPackageInfo throws NameNotFoundException
                // when it is absent, and the outer catch turns that into an install prompt.
                packageManager.getPackageInfo("com.whatsapp", 128);
                // The inner try keeps a failure in showShareDialog from being shown as a missing
                // app.
                try
                {	
                	favoriteActivity.paused = false;
                	favoriteActivity.showShareDialog(favoriteActivity.shareText, (new StringBuilder(String.valueOf("Share on "))).append("WhatsApp").toString(), SharePackages.whatsAppPackage);
                	
                }
                catch (Exception exception)
                {
                    UtilityManager.reportError((new StringBuilder(
                            "MessageActivity - onItemclick - ShareVia\n")).append(exception.getLocalizedMessage()).toString(),
                            favoriteActivity.context, exception, "MessageActivity");
                }
            }
            catch (Exception exception2)
            {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(favoriteActivity.getApplicationContext(), "First Install WatsApp Please!!! ", 1).show();
            }
            break;
            
        case 4: // '\004'
            try
            {
                PackageManager packageManager2 = favoriteActivity.getPackageManager();
                favoriteActivity.getPackageManager();
                // Same install check as case 3, for the Viber package.
                packageManager2.getPackageInfo("com.viber.voip", 128);
                try
                {
                	favoriteActivity.paused = true;
                	favoriteActivity.showShareDialog(favoriteActivity.shareText, (new StringBuilder(String.valueOf("Share on "))).append("Viber").toString(), SharePackages.viberPackage);                	
                }
                catch (Exception exception3)
                {
                    UtilityManager.reportError((new StringBuilder(
                            "MessageActivity - onItemclick - ShareVia\n")).append(exception3.getLocalizedMessage()).toString(),
                            favoriteActivity.context, exception3, "MessageActivity");
                }
            }
            catch (Exception exception4)
            {
                Toast.makeText(favoriteActivity.getApplicationContext(), "First Install Viber Please!!! ", 1).show();
            }
            break;
        case 2: // '\002'
        	
        	favoriteActivity.showTwitterDialog(favoriteActivity.shareText);
        	
            break;
        case 1: // '\001'
            try
            {
                // A plain-text ACTION_SEND inside a chooser, so the user picks the target app each
                // time.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", favoriteActivity.shareText);
                favoriteActivity.startActivity(Intent.createChooser(intent, "Share Text"));
            }
            catch (Exception exception5)
            {
                UtilityManager.reportError((new StringBuilder(
                        "MessageActivity - onItemclick - ShareVia\n")).append(exception5.getLocalizedMessage()).toString(),
                        favoriteActivity.context, exception5, "MessageActivity");
            }
            break;
        }
    }
}
