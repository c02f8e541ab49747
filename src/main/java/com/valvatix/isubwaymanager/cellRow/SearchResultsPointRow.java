/*
 * Fills the start or finish row of a route search result from a Bundle. nowTime is first
 * reformatted into a localized clock string, then type decides between the start layout and the
 * finish layout. On the finish layout, exitDoor chooses between a door-side message and a plain
 * arrival time. The station name is set for both.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Row of a route search result showing the start or finish station.
 */
public class SearchResultsPointRow {
    private View cell_View;

    /**
     * @param view the row view
     */
    public SearchResultsPointRow(View view) {
        cell_View = view;
    }

    /**
     * Binds the start or finish station data to the row views.
     *
     * @param m the station data
     */
    public void setCellData(Bundle m) {
        if (m != null) {
            String modifiedTimeString = m.getString("nowTime");
            if (modifiedTimeString != null) {
                try {
                    // kk reads hours 1 to 24. The Korean locale makes the a pattern print the
                    // Korean AM/PM marker, so "14:05:30" becomes 오후 followed by "02시05분". On a
                    // ParseException the original nowTime text is kept, because the variable is
                    // only reassigned after a successful parse.
                    SimpleDateFormat sf = new SimpleDateFormat("kk:mm:ss", Locale.KOREA);
                    Date nowTime = sf.parse(modifiedTimeString);
                    SimpleDateFormat sfNew = new SimpleDateFormat("ahh시mm분", Locale.KOREA);
                    modifiedTimeString = sfNew.format(nowTime);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            int type = m.getInt("type");

            // Only type 2 is a start row; every other value takes the finish layout.
            if (type == 2) {
                cell_View.setBackgroundResource(R.drawable.item_start_selector);
                ((ImageView) cell_View.findViewById(R.id.imgIcon)).setImageResource(R.drawable.img_mapicon_start);
                ((TextView) cell_View.findViewById(R.id.destName)).setText("");
                ((TextView) cell_View.findViewById(R.id.timeData1)).setText("");
                ((TextView) cell_View.findViewById(R.id.timeData2)).setText(String.format("[%s 기준]", modifiedTimeString));
            } else {
                cell_View.setBackgroundResource(R.drawable.item_finish_selector);
                ((ImageView) cell_View.findViewById(R.id.imgIcon)).setImageResource(R.drawable.img_mapicon_finish);
                String dName = null;
                // exitDoor must parse as an integer. Only 0 and 1 produce a door-side message; any
                // other value leaves dName null and uses the plain-arrival branch.
                int exitDoor = Integer.valueOf(m.getString("exitDoor"));
                switch (exitDoor) {
                    case 0:
                        dName = "내리실 문은 오른쪽입니다.";
                        break;
                    case 1:
                        dName = "내리실 문은 왼쪽입니다.";
                        break;
                }
                if (dName != null) {
                    ((TextView) cell_View.findViewById(R.id.timeData2)).setText("");
                    TextView destName = cell_View.findViewById(R.id.destName);
                    destName.setText(dName);
                    destName.setTextColor(Color.GRAY);

                    // The service-ended text is the default. It is replaced by the arrival time
                    // only when endFlag is false and a raw nowTime exists.
                    String str = "운행종료 되었습니다.";
                    if (!m.getBoolean("endFlag") && m.getString("nowTime") != null) {
                        str = String.format("[%s 도착]", modifiedTimeString);
                    }
                    ((TextView) cell_View.findViewById(R.id.timeData1)).setText(str);
                } else {
                    ((TextView) cell_View.findViewById(R.id.destName)).setText("");
                    ((TextView) cell_View.findViewById(R.id.timeData1)).setText("");
                    ((TextView) cell_View.findViewById(R.id.timeData2)).setText(String.format("[%s 도착]", modifiedTimeString));
                }
            }

            String stationName = m.getString("stationName");
            ((TextView) cell_View.findViewById(R.id.stationName)).setText(stationName);
        }
    }
}
