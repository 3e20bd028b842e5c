/*
 * Holds the id, text and icon that QuickMenu reads to build a row. Only the constructors set these
 * three, and there are no setters.
 */
package com.sms.punch.collection.Utilities;

import android.graphics.drawable.Drawable;

/**
 * A menu item with an id, a text and an icon.
 */
public final class QuickMenuItem {

	/**
	 * Constructs a new empty menu item.
	 */
	public QuickMenuItem() {
		// Gives id -1 with null text and icon. QuickMenu then shows a row with no icon and empty
		// text.
		this(-1, null, null);
	}

	/**
	 * Constructs a new menu item with the specified id, text and icon.
	 * 
	 * @param id
	 *            the id of this menu item.
	 * @param text
	 *            the text shown on this menu item.
	 * @param icon
	 *            the icon drawable.
	 */
	public QuickMenuItem(int id, String text, Drawable icon) {
		this.text = text;
		this.icon = icon;
		this.id = id;
	}

	/**
	 * The constructor body runs after this field initializer, so the id passed in always replaces
	 * the -1.
	 */
	private int id = -1;

	/**
	 * The text shown on this menu item.
	 */
	private String text;

	/**
	 * The icon Drawable associated with this menu item.
	 */
	private Drawable icon;

	/**
	 * Returns the text of this menu item.
	 * 
	 * @return the text of this menu item.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns icon of this menu item.
	 * 
	 * @return the icon drawable associated with this menu item.
	 */
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * Returns id of this menu item.
	 * 
	 * @return the id of this menu item.
	 */
	public int getId() {
		return id;
	}

	public void clearSelection() {
		selected = false;
	}

	private boolean selected;

	public boolean isSelected() {
		return selected;
	}
}
