/*
 * Fills a bus stop cell from a Bundle. The stop name, followed by its code in brackets when there
 * is one, goes in the number view, and the bus numbers go in the description view. Both text views
 * are looked up on first use and cached.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CellStationDetailBusStopRow {
    private View cell_View;
    
    private TextView numberTextView = null;
    private TextView descTextView = null;
    private View backView = null;
    
    public CellStationDetailBusStopRow(View view) {
        this.cell_View = view;
    }
    
    /**
     * Reads the keys busStopName, busStopCode and busNumber; busStopCode must be present because
     * its length is read directly. Example: name "Main St" with code "01234" shows "Main St
     * [01234]", while an empty code shows "Main St".
     */
    public void setBusStopData(Bundle bundle) {
        String busStopNumber;
        if (bundle.getString("busStopCode").length() > 0)
            busStopNumber = bundle.getString("busStopName") + " [" + bundle.getString("busStopCode") + "]";
        else
            busStopNumber = bundle.getString("busStopName");
        getNumberTextView().setText(busStopNumber);
        
        getDescTextView().setText(bundle.getString("busNumber"));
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
