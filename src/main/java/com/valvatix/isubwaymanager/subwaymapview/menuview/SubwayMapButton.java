/*
 * Image button that carries extra numeric state for the subway map menu: a horizontal offset, an
 * accumulated old offset, and menu and button indexes. Callers set and read these values, and
 * nothing here uses them for drawing or touch handling.
 */
package com.valvatix.isubwaymanager.subwaymapview.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SubwayMapButton extends ImageButton {
	private float offsetX = 0;
	private int oldOffsetX = 0;
	
	private int menuIndex = 0;
	private int buttonIndex = 0;
	
	public SubwayMapButton(Context context) {
		super(context);
	}
	
	public SubwayMapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public SubwayMapButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}
	
	public float getOffsetX() {
		return this.offsetX;
	}
	
	public int getOldOffsetX() {
		return this.oldOffsetX;
	}
	
	/**
	 * Adds the argument to the stored value instead of replacing it, so repeated calls accumulate.
	 * Example: calls with 10 and then -4 leave 6.
	 */
	public void setOldOffsetX(int oldOffsetX) {
		this.oldOffsetX += oldOffsetX;
	}
	
	public int getMenuIndex() {
		return this.menuIndex;
	}
	
	public void setMenuIndex(int menuIndex) {
		this.menuIndex = menuIndex;
	}
	
	public int getButtonIndex() {
		return this.buttonIndex;
	}
	
	public void setButtonIndex(int buttonIndex) {
		this.buttonIndex = buttonIndex;
	}
}
