package com.valvatix.isubwaymanager.cellRow;

import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

/**
 * Row shown when there is no station real-time information.
 */
public class StationRealTimeNoDataRow {
    private View cell_View;

    /**
     * Cached after the first lookup in getNoDataView.
     */
    private TextView noDataView;

    /**
     * @param view the row view
     */
    public StationRealTimeNoDataRow(View view) {
        cell_View = view;
    }

    /**
     * Sets the message text.
     *
     * @param title the message; ignored when null
     */
    public void setTitleData(String title) {
        // A null title leaves the previous message on screen.
        if (title == null) return;

        getNoDataView().setText(title);
    }

    /**
     * @return the message view, looked up on first use
     */
    public TextView getNoDataView() {
        if (noDataView == null) {
            noDataView = cell_View.findViewById(R.id.noDataView);
        }

        return noDataView;
    }
}
