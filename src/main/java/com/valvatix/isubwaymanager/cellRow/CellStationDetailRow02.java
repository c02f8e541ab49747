/*
 * Fills a transfer cell from a Bundle: the current line and direction, the transfer line and
 * direction, an approximate transfer time and a free-text transfer description. Each of the four
 * text views is found by id on first use and cached in a field.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CellStationDetailRow02 {
    private View cell_View;
    
    private TextView destination = null;
    private TextView tDestination = null;
    private TextView transferInfo = null;
    private TextView transferTime = null;
    
    public CellStationDetailRow02(View view) {
        this.cell_View = view;
    }
    
    public void setCellData(Bundle bundle) {
        if(bundle == null) return;
        
        String destination = bundle.getString("lineName")+"("+bundle.getString("destination")+")";
        String tDestination = bundle.getString("tLineName")+"("+bundle.getString("tDestination")+")";
        String transferTime = "약"+bundle.getString("transferTime1")+"분";
        
        getDestination().setText(destination);
        getTDestination().setText(tDestination);
        getTransferTime().setText(transferTime);
        getTransferInfo().setText(bundle.getString("transferInfoDesc"));
    }
    
    public TextView getDestination() {
        if (destination == null) destination = (TextView)cell_View.findViewById(R.id.destination);
        return destination;
    }
    
    public TextView getTDestination() {
        if (tDestination == null) tDestination = (TextView)cell_View.findViewById(R.id.tDestination);
        return tDestination;
    }
    
    public TextView getTransferInfo() {
        if (transferInfo == null) transferInfo = (TextView)cell_View.findViewById(R.id.transferInfo);
        return transferInfo;
    }
    
    public TextView getTransferTime() {
        if (transferTime == null) transferTime = (TextView)cell_View.findViewById(R.id.transferTime);
        return transferTime;
    }
    
}
