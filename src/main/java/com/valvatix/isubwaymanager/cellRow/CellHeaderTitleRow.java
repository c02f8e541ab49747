/*
 * Holds a list header cell view and sets its title text, looking up the titleView child on first
 * use and caching it.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CellHeaderTitleRow {
    private View cell_View;
    
    private TextView titleView;
    
    public CellHeaderTitleRow(View view) {
        this.cell_View = view;
    }
    
    public void setTitle(String title) {
        getTitleView().setText(title);
    }
    
    /**
     * The cell view must contain a TextView with id titleView; otherwise this returns null and
     * setTitle throws.
     */
    public TextView getTitleView() {
        if (titleView == null) titleView = (TextView)cell_View.findViewById(R.id.titleView);
        return titleView;
    }

}
