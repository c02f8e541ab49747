/*
 * Holds a list title cell view and gives access to its title text and indicator icon. Each view is
 * found by id on first use and cached for later calls.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CellListTitleRow {
    private View cell_View;
    
    private TextView titleView;
    private ImageView indicatorIcon;
    
    public CellListTitleRow(View view) {
        this.cell_View = view;
    }
    
    public void setTitle(String title) {
        getTitleView().setText(title);
    }
    
    public TextView getTitleView() {
        if (titleView == null) titleView = (TextView)cell_View.findViewById(R.id.titleView);
        return titleView;
    }
    
    /**
     * Returns the indicatorIcon image for callers to change; nothing in this class modifies it.
     */
    public ImageView getImageView() {
        if (indicatorIcon == null) indicatorIcon = (ImageView)cell_View.findViewById(R.id.indicatorIcon);
        return indicatorIcon;
    }

}
