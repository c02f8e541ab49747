package com.valvatix.isubwaymanager.cellRow;

import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.RealTimeCellModel;

/**
 * Row showing a title and subtitle of station real-time information.
 */
public class StationRealTimeDescRow {
    private View cell_View;

    /**
     * Views are looked up once and cached. They stay valid only while cell_View is the same view.
     */
    private TextView titleView;
    private TextView subTitleView;

    /**
     * @param view the row view
     */
    public StationRealTimeDescRow(View view) {
        cell_View = view;
    }

    /**
     * Binds the model's title and subtitle to the row views.
     *
     * @param mModel the model; ignored when null
     */
    public void setModelData(RealTimeCellModel mModel) {
        // A null model leaves the previous text on screen.
        if (mModel == null) return;

        getTitleView().setText(mModel.getTitle());
        getSubTitleView().setText(mModel.getSubTitle());
    }

    /**
     * @return the title view, looked up on first use
     */
    public TextView getTitleView() {
        if (titleView == null) {
            titleView = cell_View.findViewById(R.id.titleView);
        }
        return titleView;
    }

    /**
     * @return the subtitle view, looked up on first use
     */
    public TextView getSubTitleView() {
        if (subTitleView == null) {
            subTitleView = cell_View.findViewById(R.id.subTitleView);
        }
        return subTitleView;
    }

}
