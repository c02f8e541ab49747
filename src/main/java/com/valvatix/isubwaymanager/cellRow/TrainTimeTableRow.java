/*
 * Binds one timetable cell view to a Bundle that describes a single stop. The constructor looks up
 * the child views once. setCellData then picks colors from the cellType value and fills in the
 * station and time text. When a time string carries a marker text instead of a time, it hides the
 * arrival or the departure block. It is meant to be called again each time the same view shows
 * another stop.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

/**
 * Keeps the looked-up child views of one row, so binding data does no view lookups.
 */
public class TrainTimeTableRow
{
    private Context mContext = null;
    private View cell_View = null;

    private TextView usageText1 = null;
    private TextView usageText2 = null;

    private ImageView lineIcon = null;
    public ImageView lineImage1 = null;
    public ImageView lineImage2 = null;

    private TextView stationName = null;
    private TextView arriveTime = null;
    private TextView startTime = null;
    private TextView waitTime = null;

    private LinearLayout timeDesc1 = null;
    private LinearLayout timeDesc2 = null;

    /**
     * v must come from a layout that contains every id below; a missing id leaves its field null,
     * which setCellData does not check.
     */
    public TrainTimeTableRow(View v, Context context)
    {
        this.cell_View = v;
        this.mContext = context;

        this.usageText1 = this.cell_View.findViewById(R.id.usageText1);
        this.usageText2 = this.cell_View.findViewById(R.id.usageText2);

        this.lineIcon = this.cell_View.findViewById(R.id.lineIcon);
        this.lineImage1 = this.cell_View.findViewById(R.id.lineImage1);
        this.lineImage2 = this.cell_View.findViewById(R.id.lineImage2);

        this.stationName = this.cell_View.findViewById(R.id.stationName);
        this.arriveTime = this.cell_View.findViewById(R.id.arriveTime);
        this.startTime = this.cell_View.findViewById(R.id.startTime);
        this.waitTime = this.cell_View.findViewById(R.id.waitTime);

        this.timeDesc1 = this.cell_View.findViewById(R.id.timeDesc1);
        this.timeDesc2 = this.cell_View.findViewById(R.id.timeDesc2);
    }

    /**
     * pos is not read here, and a null Bundle leaves the view exactly as it was.
     */
    public void setCellData(Bundle stationData, int pos)
    {
        if(stationData == null)
        {
            return;
        }

        int cellType = stationData.getInt("cellType");
        int bgColor = 0;
        int stationTextColor = Color.DKGRAY;
        int timeTextColor = 0;

        // cell type 2 and 1 get their own colors, everything else the default look
        if(cellType == 2)
        {
            // In ARGB form the alpha is 0x19, about 10 percent opacity, so this reddish tint lets
            // the view behind it show through.
            bgColor = 0x19E16666;
            timeTextColor = 0xFFE11919;
            stationTextColor = Color.BLACK;
        }
        else if(cellType == 1)
        {
            // Only this type keeps the dark gray station text set as the default above.
            bgColor = 0xFFF9F9F9;
            timeTextColor = Color.DKGRAY;
        }
        else
        {
            bgColor = Color.WHITE;
            timeTextColor = 0xFFCC3333;
            stationTextColor = Color.BLACK;
        }

        this.cell_View.setBackgroundColor(bgColor);

        this.stationName.setTextColor(stationTextColor);
        this.arriveTime.setTextColor(timeTextColor);
        this.startTime.setTextColor(timeTextColor);

        this.stationName.setText(stationData.getString("stationName"));
        // These are cleared first because the departure-station branch below never sets them, so
        // they would otherwise keep text from an earlier bind of this view.
        this.usageText1.setText(null);
        this.usageText2.setText(null);

        String arriveTimeStr = stationData.getString("arriveTime");

        // An arrival string containing the marker text means there is no arrival time, so the
        // arrival block is hidden and the station name gets a suffix instead.
        if(!arriveTimeStr.contains("출발역"))
        {
            this.timeDesc1.setVisibility(View.VISIBLE);
            this.arriveTime.setText(arriveTimeStr);
            this.usageText1.setText(stationData.getString("usageTime1"));
            this.usageText2.setText(stationData.getString("usageTime2"));
        }
        else
        {
            this.timeDesc1.setVisibility(View.GONE);
            stationName.setText(stationData.getString("stationName") + " - 출발역입니다.");
        }

        String startTimeStr = stationData.getString("startTime");

        // Same rule for the last stop: the departure block is hidden and a fixed message goes into
        // waitTime.
        if(!startTimeStr.contains("종착역"))
        {
            this.timeDesc2.setVisibility(View.VISIBLE);
            this.startTime.setText(startTimeStr);
            this.waitTime.setText(stationData.getString("waitTime"));
        }
        else
        {
            this.timeDesc2.setVisibility(View.GONE);
            this.waitTime.setText("열차 종착역입니다.");
        }

        // Both line images use the same drawable resource id read from the Bundle; a missing key
        // gives 0 from getInt.
        int lineImage = stationData.getInt("lineImage");
        this.lineImage1.setImageResource(lineImage);
        this.lineImage2.setImageResource(lineImage);

        int pointImage = stationData.getInt("pointImage");
        this.lineIcon.setImageResource(pointImage);
    }
}
