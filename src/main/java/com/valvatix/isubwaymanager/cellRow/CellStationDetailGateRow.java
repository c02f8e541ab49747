/*
 * Fills a station exit cell from a Bundle, putting the gate number with a fixed Korean suffix in
 * the number view and the gate description in the other view. All three child views, including the
 * background view, are found by id on first use and cached.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CellStationDetailGateRow {
    private View cell_View;
    
    private TextView numberTextView = null;
    private TextView descTextView = null;
    private View backView = null;
    
    public CellStationDetailGateRow(View view) {
        this.cell_View = view;
    }
    
    public void setGateData(Bundle bundle) {
        // Example: gateNumber "3" becomes "3 번출구"; a missing gateNumber becomes "null 번출구" through
        // string concatenation.
        String gateNumber = bundle.getString("gateNumber") + " 번출구";
        getNumberTextView().setText(gateNumber);
        
        getDescTextView().setText(bundle.getString("gateInfo"));
    }
    
    /**
     * Returns the backView child for callers; setGateData does not use it.
     */
    public View getBackView() {
        if (backView == null) backView = cell_View.findViewById(R.id.backView);
        return backView;
    }
    
    public TextView getNumberTextView() {
        if (numberTextView == null) numberTextView = (TextView)cell_View.findViewById(R.id.numberTextView);
        return numberTextView;
    }
    
    public TextView getDescTextView() {
        if (descTextView == null) descTextView = (TextView)cell_View.findViewById(R.id.descTextView);
        return descTextView;
    }
}
