/*
 * Shows a title and description pair from a Bundle in a station detail cell, using the keys title
 * and desc. A null bundle leaves the cell unchanged, and both text views are found by id on first
 * use and cached.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CellStationDetailRow01 {
    private View cell_View;
    
    private TextView titleView;
    private TextView descView;
    
    public CellStationDetailRow01(View view) {
        this.cell_View = view;
    }
    
    public void setCellData(Bundle bundle) {
        // Returning early on null leaves both views showing whatever text they held before.
        if(bundle == null) return;
        
        getTitleView().setText(bundle.getString("title"));
        getDescView().setText(bundle.getString("desc"));
    }
    
    public TextView getTitleView() {
        if (titleView == null) titleView = (TextView)cell_View.findViewById(R.id.titleView);
        return titleView;
    }
    
    public TextView getDescView() {
        if (descView == null) descView = (TextView)cell_View.findViewById(R.id.descView);
        return descView;
    }

}
