/*
 * Only the selected flag changes after construction. getLanguages builds one object per Languages
 * row, setChecked flips the flag, and saveLanguages writes isSelected back under getId.
 */
package com.sms.punch.collection.model;

/**
 * A language filter: its id (1000 to 1003), the name the dialogs list, whether it is selected
 * (the dialogs' checked state is the same flag) and the value the service knows it by.
 */
public final class Language
{
	private int id;
	private String name;
	private boolean selected;
	private int value;

	public Language(int id, String name, boolean selected, int value)
	{
		this.id = id;
		this.name = name;
		this.selected = selected;
		this.value = value;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * setChecked writes the same flag that isSelected reads, and saveLanguages stores that flag.
	 */
	public void setChecked(boolean checked)
	{
		selected = checked;
	}

	public int getValue()
	{
		return value;
	}
}
