/*
 * Holds a station detail section header cell and sets its title; the title view and background
 * view are each looked up by id once and cached.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CellStationDetailHeaderRow {
    private View cell_View;
    
    private TextView titleView = null;
    private View backView = null;
    
    public CellStationDetailHeaderRow(View view) {
        this.cell_View = view;
    }
    
    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    /**
     * The background view is only handed out here; setTitle does not touch it.
     */
    public View getBackView() {
        if (backView == null) backView = cell_View.findViewById(R.id.backView);
        return backView;
    }
    
    public TextView getTitleView() {
        if (titleView == null) titleView = (TextView)cell_View.findViewById(R.id.titleView);
        return titleView;
    }

}
