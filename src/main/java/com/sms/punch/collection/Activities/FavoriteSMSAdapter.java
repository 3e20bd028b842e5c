/*
 * Binds favorite messages from a cursor into list rows and handles the five buttons on each row.
 * getView fills each row from fixed cursor columns and decrypts the message text. It then builds
 * one FavoriteTag with the text, id and position and attaches it to every button. onClick,
 * registered on all of them, reads that tag and switches on the button id. The favorite flag for
 * each row lives in the activity's positions array: getView reads it to pick the icon and onClick
 * flips it, so the array needs an entry for every cursor position.
 */
package com.sms.punch.collection.Activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sms.punch.collection.R;
import com.sms.punch.collection.Utilities.UtilityManager;
import com.sms.punch.collection.database.LanguageLoader;

final class FavoriteSMSAdapter extends SimpleCursorAdapter implements View.OnClickListener {
	
	final FavoriteSMSActivity activity;
	
	public FavoriteSMSAdapter(final FavoriteSMSActivity activity,Context context, Cursor c, String[] from, int[] to) {
		super(context, R.layout.favoritemessagerow, c, from, to);
		this.activity = activity;
	}
	
	@Override
	public final View getView(final int pos, View inView, ViewGroup parent) {
	    View v = inView;
	    try{
		    // The cursor is moved first because every column read below uses its current row; a
		    // recycled row view is reused and fully refilled.
		    getCursor().moveToPosition(pos);
		    if (v == null) {
		    	LayoutInflater inflater = activity.getLayoutInflater();
		        v = inflater.inflate(R.layout.favoritemessagerow, parent, false);
		
		    }
	
	        ((TextView) v.findViewById(R.id.txt_msgid_fav)).setText(getCursor().getString(1));
	        ((TextView) v.findViewById(R.id.txt_msg_fav)).setText(UtilityManager.decrypt(getCursor().getString(2)));
	        ((TextView)v.findViewById(R.id.txt_fav_cat)).setText(getCursor().getString(4));
	        ((TextView)v.findViewById(R.id.txt_msg_fav_sender)).setText("("+getCursor().getString(6) +")");
	    
	        final FavoriteTag action = new FavoriteTag(activity);
	        final ImageButton fbShare = (ImageButton) v.findViewById(R.id.btn_fbshare_fav);
	        final ImageButton shareBtn = (ImageButton) v.findViewById(R.id.btn_share_fav);
	        final ImageButton sendMobile = (ImageButton)v.findViewById(R.id.btn_send_fav);
	        final ImageButton copyText = (ImageButton)v.findViewById(R.id.btn_copy_fav);
	        final ImageButton fav = (ImageButton)v.findViewById(R.id.btn_img_fav_fav);
		   		     			
	    	fav.setOnClickListener(this);
	    	
	    	// In positions, 1 marks a favorite and any other value means not a favorite; a
	    	// position past the array's length throws into the catch, leaving the row only partly
	    	// bound.
	    	if (activity.positions[pos] == 1) {
	            fav.setImageResource(activity.getResources().getIdentifier("drawable/ico_fav_msg", null, activity.getPackageName()));
	        } else {
	        	fav.setImageResource(activity.getResources().getIdentifier("drawable/ico_unfav_msg", null, activity.getPackageName()));
	        	activity.categoryDatabase = null;
	        }
	    	
	        shareBtn.setOnClickListener(this);
	        fbShare.setOnClickListener(this);
	        sendMobile.setOnClickListener(this);
	        copyText.setOnClickListener(this);
	        // Part count is taken from the text as displayed, after the decrypt call.
	        FavoriteSMSActivity.setPartCountText(((TextView)v.findViewById(R.id.txt_msg_fav)).getText().length(),(TextView) v.findViewById(R.id.txt_msg_fav_length));

		    // The tag takes its text and id back from the filled TextViews, so it matches what is
		    // shown. If column 1 is not a number, parseLong throws, the catch reports it, and the
		    // buttons keep whatever tags a recycled view already had.
		    action.text = ((TextView) v.findViewById(R.id.txt_msg_fav)).getText().toString();
		    action.msgId = Long.parseLong(((TextView) v.findViewById(R.id.txt_msgid_fav)).getText().toString());
		    action.position = pos;
	
		    shareBtn.setTag(action);
		    fbShare.setTag(action);
		    sendMobile.setTag(action);
		    copyText.setTag(action);
		    fav.setTag(action);

	    }catch(Exception e){
	    	UtilityManager.reportError("FavoriteSMSActivity - getView\n"+ e.getLocalizedMessage(),activity.context,e,"FavoriteSMSActivity");
	    }    
       
	    return v;
	}
	
	public final void onClick(View v){
		try{
			final FavoriteTag tag = (FavoriteTag) v.getTag();
			int id = v.getId();
			switch(id){
				case R.id.btn_img_fav_fav:
					// A fresh LanguageLoader is created for each toggle, and the field is set back
					// to null in both branches.
					activity.categoryDatabase = new LanguageLoader(activity.context);
					final ImageButton imgBtn = (ImageButton) v.findViewById(R.id.btn_img_fav_fav);
					// The toggle decides from the row's entry in positions, not from the icon, and
					// flips both; a failed database call is reported, but the entry and icon still
					// change.
					if(activity.positions[tag.position]==1){
						imgBtn.setImageResource(activity.getResources().getIdentifier("drawable/ico_unfav_msg", null, activity.getPackageName()));
						try{
							activity.categoryDatabase.removeFavorite(tag.msgId);
						}catch(Exception e){
							UtilityManager.reportError("FavoriteAdapter - onClick\n"+ e.getLocalizedMessage(),activity.context,e,"FavoriteSMSActivity");
						}
						activity.positions[tag.position] = 0;
						activity.categoryDatabase = null;
						UtilityManager.showShortToast(activity.context, "UnFavorite!!!!!");
						
					}else{
						imgBtn.setImageResource(activity.getResources().getIdentifier("drawable/ico_fav_msg", null, activity.getPackageName()));
						try{
							activity.categoryDatabase.addFavorite(tag.msgId);
						}catch(Exception e){
							UtilityManager.reportError("FavoriteAdapter - onClick - btn_img_fav_fav\n"+ e.getLocalizedMessage(),activity.context,e,"FavoriteSMSActivity");
						}
						activity.positions[tag.position] = 1;
						activity.categoryDatabase = null;
						UtilityManager.showShortToast(activity.context, "Favorite!!!!!");
					}
				break;
					
				case R.id.btn_send_fav:
					try
					{
					    // An sms URI with an empty recipient and an sms_body extra opens a
					    // messaging app with the text filled in; if no app can take it,
					    // startActivity throws and a web page is opened instead.
					    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms","",null));
				        sendIntent.putExtra("sms_body", tag.text);
				        activity.startActivity(sendIntent);
					}
				    catch(Exception e){
				    	Intent webIntent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://link.example/sms"));
						activity.startActivity(webIntent);
				    }
				break;
					
				case R.id.btn_share_fav:
					try{
						// The text is stored on the activity before the quick menu is shown,
						// anchored at this button, so the menu's item handler can read it.
						activity.shareText = tag.text;
						activity.quickMenu.show(v);
						
					}catch(Exception e){
						UtilityManager.reportError("FavoriteSMSActivity - onClick - btn_share_fav\n"+ e.getLocalizedMessage(),activity.context,e,"FavoriteSMSActivity");
					}
				break;
				
				case R.id.btn_fbshare_fav:
					// The row position is recorded in activity.count before the dialog opens.
					activity.count = tag.position;

					activity.showFacebookDialog(tag.text);
						
				break;
				
				case R.id.btn_copy_fav:
					try{
						// This uses the text-only android.text.ClipboardManager.
						ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(tag.text);
						UtilityManager.showLongToast(activity.context, "SMS Copied");
					}catch(Exception e){
						UtilityManager.reportError("FavoriteSMSActivity - onClick - btn_copy_fav\n"+ e.getLocalizedMessage(),activity.context,e,"FavoriteSMSActivity");
					}
				break;
			}
			
		}catch(Exception e){
			UtilityManager.reportError("FavoriteAdapter - onClick\n"+ e.getLocalizedMessage(),activity.context,e,"FavoriteSMSActivity");
		}
	}
		
}
