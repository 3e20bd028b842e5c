/*
 * Builds a vertical list of rows, one per QuickMenuItem, inside the BasePopup window, and tags
 * each row with its index. Call addItem before show; rows added later appear in an open window
 * only if it relayouts. onClick reads a row's tag back, closes the popup and passes the index to
 * the ItemSelectListener.
 */
package com.sms.punch.collection.Utilities;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup menu anchored to the pressed view, listing its items with icon and text. A tap on an
 * item closes the menu and tells the ItemSelectListener the item's position.
 */
public class QuickMenu extends BasePopup implements View.OnClickListener
{
	private final Activity activity;
	private final LinearLayout track;
	private final ArrayList<QuickMenuItem> items = new ArrayList<QuickMenuItem>();
	private ItemSelectListener itemSelectListener;
	private ShareCallback callback;

	public QuickMenu(Activity activity)
	{
		super(activity);
		this.activity = activity;
		track = new LinearLayout(activity);
		track.setOrientation(LinearLayout.VERTICAL);
		track.setPadding(4, 4, 4, 4);
		setContentView(track);
	}

	public void addItem(QuickMenuItem item)
	{
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(10, 8, 16, 8);
		row.setClickable(true);
		// The tag is the item count before adding, so the third item gets 2. It matches getItem
		// because items and the row list only ever grow together.
		row.setTag(Integer.valueOf(items.size()));
		row.setOnClickListener(this);

		// A null icon gives a text-only row.
		if (item.getIcon() != null)
		{
			ImageView icon = new ImageView(activity);
			icon.setImageDrawable(item.getIcon());
			row.addView(icon);
		}
		TextView text = new TextView(activity);
		text.setText(item.getText());
		text.setTextColor(Color.WHITE);
		text.setPadding(10, 0, 0, 0);
		row.addView(text);

		items.add(item);
		track.addView(row);
	}

	public QuickMenuItem getItem(int position)
	{
		// A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
		return items.get(position);
	}

	public void setItemSelectListener(ItemSelectListener listener)
	{
		itemSelectListener = listener;
	}

	public void setCallback(ShareCallback callback)
	{
		this.callback = callback;
	}

	public void show(View anchor)
	{
		showAt(anchor);
	}

	@Override
	public void onClick(View view)
	{
		int position = ((Integer) view.getTag()).intValue();
		// The popup closes before the listener runs, and it closes whether or not a listener is
		// set. Without a listener, a tap only closes the menu.
		dismiss();
		if (itemSelectListener != null)
		{
			itemSelectListener.onItemSelected(position);
		}
	}
}
