/*
 * Wraps a section header view: setTitle writes to the title text view, and both child views are
 * found by id on first use and then cached.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class StationTimeTableHeaderRow {
	
	private View cell_View;
	
	private ImageView indicatorIcon;
	private TextView titleView;
	
	public StationTimeTableHeaderRow(View v) {
		
		cell_View = v;
	}
	
	public void setTitle(String text) {
		
		getTitleView().setText(text);
	}

	public TextView getTitleView() {
		
		if(titleView == null)
			titleView = (TextView)cell_View.findViewById(R.id.titleView);
		
		return titleView;
	}

	/**
	 * This class only hands out the icon view and never changes it itself.
	 */
	public ImageView getImageView() {
		
		if(indicatorIcon == null)
			indicatorIcon = (ImageView)cell_View.findViewById(R.id.indicatorIcon);
		
		return indicatorIcon;
	}
}
