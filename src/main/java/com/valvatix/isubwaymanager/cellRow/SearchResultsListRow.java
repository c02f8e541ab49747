/*
 * Fills one station row of a route search list from a Bundle. It first derives a time state from
 * endFlag and dName, and an icon key from the line code and exFlag. Point types 3, 11 and 13 also
 * get the destination, line name and line icon. Every row then gets the minutes and clock text,
 * two line-segment images picked by point type, a station point icon and three facility
 * indicators. Names and image file names come from the AppDataManager singleton and are resolved
 * to drawables by name through the given context's resources.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.AppDataManager;

/**
 * Row of a route search result showing one station on the route.
 */
public class SearchResultsListRow {
    /**
     * Stored on each setCellData call with a non-null bundle and read later by setInfoImage03, so
     * that helper only works after setCellData has set it.
     */
    private Context mContext;
    private View cell_View;

    /**
     * @param view the row view
     */
    public SearchResultsListRow(View view) {
        cell_View = view;
    }

    /**
     * Binds the station data to the row views.
     *
     * @param context  the context used to resolve image resources
     * @param m        the station data
     * @param isMulti  whether a pass-through station is drawn with the transfer line background
     */
    public void setCellData(Context context, Bundle m, boolean isMulti) {
        if (m != null) {
            this.mContext = context;
            String dName = m.getString("dName");
            // Yields 3 when endFlag is true, otherwise 1 for a non-empty dName and 0 for an empty
            // one. dName must be present because its length is read here. It may later become -1
            // (see the nowTime branch), which together with 3 makes the minutes gray.
            int timeState = m.getBoolean("endFlag") ? 3 : (dName.length() > 0) ? 1 : 0;
            int pointType = m.getInt("pointType");
            // lineCode is stored as a string and must hold a decimal integer, or parseInt throws
            // NumberFormatException.
            int lineCode = Integer.parseInt(m.getString("lineCode"));
            int exFlag = m.getInt("exFlag");
            int iconFlag = (exFlag == 1 || exFlag == 2) ? ((lineCode < 100) ? 100*lineCode+exFlag : lineCode) : ((lineCode > 100) ? (int)(lineCode*0.01f) : lineCode);
            String str = "";
            // Only these point types touch the destination, second line name and second line icon
            // views; for other types those views are left as they are.
            if (pointType == 3 || pointType == 11 || pointType == 13) {
                TextView destName = cell_View.findViewById(R.id.destName);
                if (destName != null) {
                    if (timeState == 1 || timeState == 2) {
                        if (dName.length() > 0) {
                            // Appends 행 unless the name contains 순환, then brackets it, so "X"
                            // becomes "[X행]".
                            str = !dName.contains("순환") ? dName+"행" : dName;
                            str = "["+str+"]";
                        } else {
                            str = "[정보없음]";
                        }
                        destName.setText(str);
                    } else if (m.getString("nowTime") != null) {
                        timeState = -1;
                        destName.setText("[열차없음]");
                    }
                    destName.setVisibility(View.VISIBLE);
                }
                TextView lineName2View = cell_View.findViewById(R.id.lineName02);
                if (lineName2View != null) {
                    // A null name hides the view with GONE, so it takes no layout space.
                    String lineName = AppDataManager.shared().getLineName(lineCode);
                    if (lineName != null) {
                        lineName2View.setText(lineName);
                        lineName2View.setVisibility(View.VISIBLE);
                    } else {
                        lineName2View.setText("");
                        lineName2View.setVisibility(View.GONE);
                    }
                }
                ImageView lineIcon2View = cell_View.findViewById(R.id.lineIcon02);
                if (lineIcon2View != null) {
                    String imgFileName = AppDataManager.shared().getLineIconImage(iconFlag);
                    // No default type or package is passed to getIdentifier, so the file name from
                    // AppDataManager must carry its resource type itself. An unknown name yields
                    // id 0.
                    int resId = mContext.getResources().getIdentifier(imgFileName, null, mContext.getPackageName());
                    lineIcon2View.setImageDrawable(mContext.getResources().getDrawable(resId));
                    lineIcon2View.setVisibility(View.VISIBLE);
                }
            }
            TextView timeData1View = cell_View.findViewById(R.id.timeData1);
            TextView timeData2View = cell_View.findViewById(R.id.timeData2);
            int timeData = m.getInt("timeData");
            // A negative timeData means service has ended. The end text goes in the second time
            // view and the minutes are cleared, skipping the color and nowTime logic.
            if (timeData < 0) {
                timeData2View.setVisibility(View.VISIBLE);
                timeData2View.setText("[운행종료]");
                timeData1View.setText("");
            } else {
                // Rows in state -1 or 3 are gray; all others use an opaque red (alpha ff).
                if (timeState == -1 || timeState == 3) {
                    timeData1View.setTextColor(Color.GRAY);
                } else {
                    timeData1View.setTextColor(0xffdd4444);
                }

                timeData1View.setText("" + timeData + "분");

                String nowTime = m.getString("nowTime");
                if (nowTime == null) {
                    timeData2View.setVisibility(View.GONE);
                    timeData2View.setText("");
                } else {
                    timeData2View.setVisibility(View.VISIBLE);
                    // An 8-character value with a colon is taken as HH:mm:ss and cut to HH:mm, so
                    // "14:05:30" shows "[14:05]". Any other text is bracketed as is.
                    timeData2View.setText("[" + ((nowTime.length() == 8 && nowTime.contains(":")) ? nowTime.substring(0, 5) : nowTime) + "]");
                }
            }


            ((TextView) cell_View.findViewById(R.id.stationName)).setText(m.getString("stationName"));

            ImageView lineImage1View = cell_View.findViewById(R.id.lineImage1);
            ImageView lineImage2View = cell_View.findViewById(R.id.lineImage2);

            // The line color drawable is looked up once and shared by whichever image views the
            // point type below assigns it to.
            String imgFileName = AppDataManager.shared().getLineColorImage(lineCode);
            int resId = mContext.getResources().getIdentifier(imgFileName, null, mContext.getPackageName());
            Drawable lineImage = mContext.getResources().getDrawable(resId);

            int type = m.getInt("pointType");
            // The point type decides which of the two segment images shows the line color and
            // which shows the transfer background. Types 3 and 8/9 mirror each other, types 11 and
            // 12 hide one side with INVISIBLE so it keeps its space, and type 13 follows isMulti.
            switch (type) {
                case 3:
                    lineImage2View.setImageDrawable(lineImage);
                    lineImage1View.setVisibility(View.VISIBLE);
                    lineImage2View.setVisibility(View.VISIBLE);
                    lineImage1View.setImageResource(R.drawable.img_transfer_line_bg);
                    break;
                case 8:
                case 9:
                    lineImage1View.setImageDrawable(lineImage);
                    lineImage1View.setVisibility(View.VISIBLE);
                    lineImage2View.setVisibility(View.VISIBLE);
                    lineImage2View.setImageResource(R.drawable.img_transfer_line_bg);
                    break;
                case 11:
                    lineImage2View.setImageDrawable(lineImage);
                    lineImage1View.setVisibility(View.INVISIBLE);
                    lineImage2View.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    lineImage1View.setImageDrawable(lineImage);
                    lineImage1View.setVisibility(View.VISIBLE);
                    lineImage2View.setVisibility(View.INVISIBLE);
                    break;
                case 13:
                    if (isMulti) {
                        lineImage2View.setImageDrawable(lineImage);
                        lineImage1View.setVisibility(View.VISIBLE);
                        lineImage2View.setVisibility(View.VISIBLE);
                        lineImage1View.setImageResource(R.drawable.img_transfer_line_bg);
                    } else {
                        lineImage1View.setImageDrawable(lineImage);
                        lineImage2View.setImageDrawable(lineImage);
                        lineImage1View.setVisibility(View.VISIBLE);
                        lineImage2View.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    lineImage1View.setImageDrawable(lineImage);
                    lineImage2View.setImageDrawable(lineImage);
                    lineImage1View.setVisibility(View.VISIBLE);
                    lineImage2View.setVisibility(View.VISIBLE);
                    break;
            }

            // Pass-through stations get a fixed icon. Every other type looks up a point icon by
            // the iconFlag computed above, and the view is only updated when a drawable comes
            // back.
            if (pointType == 13) {
                ((ImageView) cell_View.findViewById(R.id.lineIcon)).setImageResource(R.drawable.img_mapicon_pass);
            } else {
                imgFileName = AppDataManager.shared().getLinePointIconImage(iconFlag);
                resId = mContext.getResources().getIdentifier(imgFileName, null, mContext.getPackageName());
                Drawable pointIcon = mContext.getResources().getDrawable(resId);
                if (pointIcon != null) {
                    ((ImageView) cell_View.findViewById(R.id.lineIcon)).setImageDrawable(pointIcon);
                }
            }

            // These three values are stored as strings and must parse as integers, or
            // Integer.valueOf throws NumberFormatException.
            int toiletFlag = Integer.valueOf(m.getString("toilet"));
            int exitDoorFlag = Integer.valueOf(m.getString("exitDoor"));
            int crossingFlag = Integer.valueOf(m.getString("crossing"));

            // toilet drives the first indicator, crossing the second and exitDoor the third, which
            // differs from the order the flags were read in.
            setInfoImage01(toiletFlag);
            setInfoImage02(crossingFlag);
            setInfoImage03(exitDoorFlag);
        }
    }

    /**
     * Visible only for flag 1 or 3; every other value hides the view with GONE.
     */
    private void setInfoImage01(int infoIndex) {
        ImageView infoImage1View = cell_View.findViewById(R.id.infoImage01);
        switch (infoIndex) {
            case 1:
            case 3:
                infoImage1View.setVisibility(View.VISIBLE);
                return;
        }
        infoImage1View.setVisibility(View.GONE);
    }

    /**
     * Uses the opposite sense from the first indicator: visible only for 0 or 2, and GONE for
     * anything else.
     */
    private void setInfoImage02(int infoIndex) {
        ImageView infoImage2View = cell_View.findViewById(R.id.infoImage02);
        switch (infoIndex) {
            case 0:
            case 2:
                infoImage2View.setVisibility(View.VISIBLE);
                return;
        }
        infoImage2View.setVisibility(View.GONE);
    }

    /**
     * Picks one of three drawables for 0 to 2. Any other value changes nothing, so the view keeps
     * whatever image it already had. It needs mContext, which setCellData sets first.
     */
    private void setInfoImage03(int infoIndex) {
        Drawable imageDrawable = null;
        switch (infoIndex) {
            case 0:
                imageDrawable = mContext.getResources().getDrawable(R.drawable.img_addon_info_icon2_0);
                break;
            case 1:
                imageDrawable = mContext.getResources().getDrawable(R.drawable.img_addon_info_icon2_1);
                break;
            case 2:
                imageDrawable = mContext.getResources().getDrawable(R.drawable.img_addon_info_icon2_2);
                break;
        }
        if (imageDrawable != null) {
            ImageView infoImage3View = cell_View.findViewById(R.id.infoImage03);
            infoImage3View.setImageDrawable(imageDrawable);
        }
    }
}
