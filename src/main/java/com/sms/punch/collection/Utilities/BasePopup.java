/*
 * Wraps a PopupWindow that sizes itself to its content. Subclasses pass their layout to
 * setContentView, usually in the constructor, and then call showAt with an anchor view. dismiss
 * closes the popup, either from code or when an item acts.
 */
package com.sms.punch.collection.Utilities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window that shows its content view below the view it is anchored to and closes on a
 * touch outside it.
 */
public abstract class BasePopup
{
	protected final PopupWindow window;

	protected BasePopup(Context context)
	{
		window = new PopupWindow(context);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background is needed for a touch outside to close the window.
		window.setBackgroundDrawable(new ColorDrawable(0xFF333333));
		window.setTouchable(true);
		// Being focusable lets the window receive key events, so the Back key dismisses it.
		window.setFocusable(true);
		window.setOutsideTouchable(true);
	}

	protected void setContentView(View content)
	{
		window.setContentView(content);
	}

	/**
	 * Shows the popup anchored below the given view.
	 */
	protected void showAt(View anchor)
	{
		// showAsDropDown places the window's top-left corner at the anchor's bottom-left corner.
		// It shifts the window when it would otherwise run off the screen.
		window.showAsDropDown(anchor);
	}

	public void dismiss()
	{
		window.dismiss();
	}
}
