/*
 * Fills the expected-position row of a route search result from a Bundle. The header states
 * whether the estimate is based on nowTime or on the departure time, and type2 picks which
 * description sentence is built from the time, destination, line and station fields.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.AppDataManager;

/**
 * Row of a route search result showing the expected current position.
 */
public class SearchResultsNowPointRow {
    private View cell_View;



    /**
     * @param view the row view
     */
    public SearchResultsNowPointRow(View view) {
        cell_View = view;
    }

    /**
     * Binds the current position data to the row views.
     *
     * @param mContext the context
     * @param m        the position data
     */
    public void setCellData(Context mContext, Bundle m) {
        if (m != null) {
            String str;
            String nowTime = m.getString("nowTime");
            // A missing nowTime falls back to the departure-time wording, so the header is always
            // set.
            if (nowTime != null) {
                str = "예상위치 ["+nowTime+" 기준]";
            } else {
                str = "예상위치 [출발시간 기준]";
            }

            ((TextView) cell_View.findViewById(R.id.timeTextView)).setText(str);

            String dName = m.getString("dName");
            int type2 = m.getInt("type2");
            // Values outside 1–6 fall back to the no-information text.
            switch (type2) {
                case 1:
                    String timeDesc = m.getString("timeDesc");
                    // timeDesc must be present. An empty value means still waiting; otherwise it
                    // must be an integer string. A positive value gives "약 N분후 ", so "3" yields "약
                    // 3분후 ", while 0 or less gives "잠시후 ".
                    if (timeDesc.length() == 0) {
                        str = "열차를 기다리는 중입니다.";
                    } else {
                        str = Integer.parseInt(timeDesc) > 0 ? "약 "+timeDesc+"분후 " : "잠시후 ";
                        if (dName != null && dName.length() > 0) {
                            // Uses the same rule as the list row: 행 is appended unless the name
                            // contains 순환.
                            dName = !dName.contains("순환") ? dName+"행" : dName;
                            str += dName + " 열차가 도착예정.";
                        } else {
                            str += "도착예정입니다.";
                        }
                    }
                    break;
                case 2:
                    // lineCode is a numeric string, parsed here to look up the line's display
                    // name.
                    String lineName = AppDataManager.shared().getLineName(Integer.valueOf(m.getString("lineCode")));
                    if (dName != null && dName.length() > 0) {
                        str = lineName + "(" + dName + "행) 환승 중입니다.";
                    } else {
                        str = lineName + " 환승 중입니다.";
                    }
                    break;
                case 3:
                    str = m.getString("stationName") + "으로 이동 중입니다.";
                    break;
                case 4:
                    str = m.getString("stationName") + "으로 정차 중입니다.";
                    break;
                case 5:
                    str = "열차 운행 종료되었습니다.";
                    break;
                case 6:
                    str = m.getString("stationName") + " 도착하였습니다";
                    break;
                default:
                    // null acts as a marker so the check below writes the no-information text.
                    str = null;
            }
            if (str != null) {
                ((TextView) cell_View.findViewById(R.id.descTextView)).setText(str);
            } else {
                ((TextView) cell_View.findViewById(R.id.descTextView)).setText("정보가 없습니다.");
            }
        }
    }
}
