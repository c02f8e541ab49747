/*
 * Builds the transfer row of a route search result from a Bundle. transferInfo is sorted into a
 * quick-transfer code, a one-character express flag or a service-ended message. Each kind is then
 * combined with the next train's destination and the exit-door flag into one sentence. A separate
 * block shows the transfer wait in minutes, or a no-train message.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

/**
 * Row of a route search result describing a transfer.
 */
public class SearchResultsTransferRow {
    private View cell_View;


    /**
     * @param view the row view
     */
    public SearchResultsTransferRow(View view) {
        cell_View = view;
    }

    /**
     * Binds the transfer data to the row views.
     *
     * @param m the transfer data
     */
    public void setCellData(Bundle m) {
        if (m != null) {
            String nDName = m.getString("nDName");
            // nDName must be present. An empty value is turned into null, which later means there
            // is no connecting train.
            if (nDName.length() < 1) {
                nDName = null;
            }
            String tInfo = m.getString("transferInfo");
            // type 0 covers quick-transfer codes and any other text, 2 a one-character flag, and 1
            // text containing 운행종료. The "=" test runs first, so it wins over the others.
            int type = 0;
            if (tInfo.contains("=")) {
                // The "=" separators become hyphens, so "3=2" turns into "빠른환승 3-2".
                tInfo = "빠른환승 "+tInfo.replace("=","-");
            } else if (tInfo.length() < 2) {
                type = 2;
                // A text shorter than two characters must be numeric, or Integer.valueOf throws.
                // "1" becomes 급행 and any other number becomes 일반.
                if (Integer.valueOf(tInfo) == 1) {
                    tInfo = "급행";
                } else {
                    tInfo = "일반";
                }
            } else if (tInfo.contains("운행종료")) {
                type = 1;
            }

            // Door values outside 0 to 2 leave the text unchanged.
            if (type == 0) {
                int exitDoor = Integer.valueOf(m.getString("exitDoor"));
                switch (exitDoor) {
                    case 0:
                        tInfo = tInfo + " 오른문 하차.";
                        break;
                    case 1:
                        tInfo = tInfo + " 왼쪽문 하차.";
                        break;
                    case 2:
                        tInfo = tInfo + " 하차.";
                        break;
                }
            } else if (type == 1 || type == 2) {
                if (nDName != null) {
                    if (type == 1) {
                        // For type 1 the destination replaces the text, and 행 is added only to
                        // names of at most four characters without 순환, so "AB" becomes "AB행". Type
                        // 2 keeps its express or normal label.
                        if (nDName.length() > 4 || nDName.contains("순환")) {
                        } else {
                            nDName += "행";
                        }
                        tInfo = nDName;
                    }
                    int exitDoor = Integer.valueOf(m.getString("exitDoor"));
                    switch (exitDoor) {
                        case 0:
                            tInfo = tInfo + " 열차 환승. 오른쪽문 하차.";
                            break;
                        case 1:
                            tInfo = tInfo + " 열차 환승. 왼쪽문 하차.";
                            break;
                        case 2:
                            tInfo = tInfo + " 열차 환승.";
                            break;
                    }
                } else {
                    // Without a connecting train the exit-door flag is ignored and only the end
                    // message is shown.
                    tInfo = "열차의 운행이 종료되었습니다.";
                }
            } else {
                int exitDoor = Integer.valueOf(m.getString("exitDoor"));
                switch (exitDoor) {
                    case 0:
                        tInfo = "내리실 문은 오른쪽입니다.";
                        break;
                    case 1:
                        tInfo = "내리실 문은 왼쪽입니다.";
                        break;
                    case 2:
                        tInfo = "열차를 환승합니다.";
                        break;
                }
            }
            ((TextView) cell_View.findViewById(R.id.exitData)).setText(tInfo);

            // transferTimeData is a numeric string and must parse as an integer.
            int timeData = Integer.valueOf(m.getString("transferTimeData"));

            // Minutes are shown only when the wait is non-negative, endFlag is false and a
            // connecting destination exists. In every other case the no-train text is shown and
            // the number and unit are cleared.
            if (timeData >= 0 && !m.getBoolean("endFlag")) {
                if (nDName != null) {
                    ((TextView) cell_View.findViewById(R.id.titleView01)).setText("환승 예상시간 약");
                    ((TextView) cell_View.findViewById(R.id.timeData)).setText(""+timeData);
                    ((TextView) cell_View.findViewById(R.id.titleView02)).setText("분");
                } else {
                    ((TextView) cell_View.findViewById(R.id.titleView01)).setText("환승가능 열차없음.");
                    ((TextView) cell_View.findViewById(R.id.timeData)).setText("");
                    ((TextView) cell_View.findViewById(R.id.titleView02)).setText("");
                }
            } else {
                ((TextView) cell_View.findViewById(R.id.titleView01)).setText("환승가능 열차없음.");
                ((TextView) cell_View.findViewById(R.id.timeData)).setText("");
                ((TextView) cell_View.findViewById(R.id.titleView02)).setText("");
            }
        }
    }
}
