/*
 * Fills a saved two-station path cell from a Bundle, showing the start and finish station names
 * and the saved time string. It overrides PathListRow.setCellData, so a call through a PathListRow
 * reference reaches this version. The three text views are found by id on first use and cached.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.AppDataManager;

public class PathListRow02 extends PathListRow {
    private View cell_View;
    
    private TextView stationName01;
    private TextView stationName02;
    private TextView addDate;
    
    public PathListRow02(View view) {
        super(view);
        this.cell_View = view;
    }
    
    public void setCellData(Bundle bundle) {
        // A null bundle returns early and leaves the previous text in place.
        if(bundle == null) return;
        
        getStationName01().setText(bundle.getString("startName"));
        getStationName02().setText(bundle.getString("finishName"));
        getAddDate().setText(bundle.getString("dateTime"));
    }
    
    public TextView getStationName01() {
        if (stationName01 == null) stationName01 = (TextView)cell_View.findViewById(R.id.stationName01);
        return stationName01;
    }
    
    public TextView getStationName02() {
        if (stationName02 == null) stationName02 = (TextView)cell_View.findViewById(R.id.stationName02);
        return stationName02;
    }
    
    public TextView getAddDate() {
        if (addDate == null) addDate = (TextView)cell_View.findViewById(R.id.addDate);
        return addDate;
    }
    
    public String getLineName(String strLineCode) {
        int lineCode = Integer.parseInt(strLineCode);
        return "("+AppDataManager.shared().getLineName(lineCode)+")";
    }

}
