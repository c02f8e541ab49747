package com.valvatix.isubwaymanager.cellRow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.AppDataManager;

/**
 * Row of a route search result summarizing a ride on one line.
 */
public class SearchResultsSimpleRow {
    private View cell_View;



    /**
     * @param view the row view
     */
    public SearchResultsSimpleRow(View view) {
        cell_View = view;
    }

    /**
     * Binds the ride summary to the row views.
     *
     * @param mContext the context used to resolve image resources
     * @param m        the ride data
     */
    public void setCellData(Context mContext, Bundle m) {
        if (m != null) {
            int lineCode = Integer.parseInt(m.getString("lineCode"));

            String imgFileName = AppDataManager.shared().getLineColorImage(lineCode);
            // imgFileName must be a full "type/name" resource name. An unknown name gives id 0,
            // which getDrawable rejects.
            int resId = mContext.getResources().getIdentifier(imgFileName, null, mContext.getPackageName());
            Drawable lineImage = mContext.getResources().getDrawable(resId);
            ((ImageView) cell_View.findViewById(R.id.lineImage)).setImageDrawable(lineImage);

            String str;
            int count = m.getInt("count");
            // Missing count or time read as 0. For count 5 and time 12 the row reads "5개역 경유, 약",
            // then "12", then "분 소요.".
            str = String.format("%d개역 경유, 약",count);
            ((TextView) cell_View.findViewById(R.id.titleView01)).setText(str);
            int timeData = m.getInt("time");
            str = String.format("%d", timeData);
            ((TextView) cell_View.findViewById(R.id.timeData)).setText(str);
            ((TextView) cell_View.findViewById(R.id.titleView02)).setText("분 소요.");
        }
    }
}
