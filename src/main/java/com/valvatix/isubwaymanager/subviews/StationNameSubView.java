/*
 * Shows one subway station as a header: its name (with its station number when there is one), up
 * to five line tabs for the lines stored for it, and previous/next buttons naming its neighbouring
 * stations. Station records are Bundles fetched from the shared AppDataManager. setStationCode or
 * setStationInfo loads them into arrStationInfo, then setLineTabView draws the chosen record and
 * reports it to the listener. Clicking previous or next reloads the view from a neighbour's code,
 * while clicking a line tab redraws from the list already loaded. dicStationInfo holds the record
 * on screen and is the record the previous/next buttons navigate from.
 */
package com.valvatix.isubwaymanager.subviews;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.AppDataManager;

import java.util.ArrayList;

public class StationNameSubView extends RelativeLayout implements View.OnClickListener {
    /**
     * Callback fired at the end of every setLineTabView call, with the Bundle of the record now
     * shown.
     */
    public interface StationNameViewListener {
        public abstract void onSelectedTabButton(Bundle stationInfoDic);
    }

    /**
     * No-op listener used whenever no listener is set, so setLineTabView can call selectedListener
     * without a null check.
     */
    private final static StationNameViewListener NULL_STATION_NAME_LISTENER = new StationNameViewListener() {
        // empty methods
        @Override
        public void onSelectedTabButton(Bundle stationInfoDic) {}
    };



    protected StationNameViewListener selectedListener 		= NULL_STATION_NAME_LISTENER;

    Context                         mContext            	= null;
    AppDataManager                  appManager          	= null;

    /**
     * Position in arrStationInfo of the shown record. It decides which tab is drawn as selected
     * and whether a tab click redraws.
     */
    int                             iSelectedIndex	    	= 0;
    ArrayList<Bundle>	            arrStationInfo          = null;
    /**
     * Record currently shown. It is null until the first setLineTabView call, and while it is null
     * the previous/next buttons do nothing because setNextStationInfo returns early.
     */
    Bundle                          dicStationInfo          = null;

    Button                          lineButton1            	= null;
    Button 	                        lineButton2            	= null;
    Button 	                        lineButton3            	= null;
    Button 	                        lineButton4            	= null;
    Button 	                        lineButton5            	= null;

    TextView						stationName1            = null;
    TextView 						stationName2        	= null;
    TextView 						stationName3        	= null;

    TextView						prevButton				= null;
    TextView 						nextButton            	= null;

    LinearLayout                    nameSubView             = null;

    public StationNameSubView(Context context) {
        super	(context);

        mContext    = context;

        View nameView   = LayoutInflater.from(mContext).inflate(R.layout.subview_station_name_view, null);
        addView(nameView);

        nameSubView 	= (LinearLayout) nameView.findViewById(R.id.nameSubView);

        stationName1   	= (TextView) nameView.findViewById(R.id.stationName1);
        stationName2	= (TextView) nameView.findViewById(R.id.stationName2);
        stationName3	= (TextView) nameView.findViewById(R.id.stationName3);

        prevButton		= (TextView) nameView.findViewById(R.id.prevButton);
        nextButton		= (TextView) nameView.findViewById(R.id.nextButton);

        lineButton1	= (Button) nameView.findViewById(R.id.lineButton1);
        lineButton2	= (Button) nameView.findViewById(R.id.lineButton2);
        lineButton3	= (Button) nameView.findViewById(R.id.lineButton3);
        lineButton4	= (Button) nameView.findViewById(R.id.lineButton4);
        lineButton5	= (Button) nameView.findViewById(R.id.lineButton5);

        lineButton1.setOnClickListener(this);
        lineButton2.setOnClickListener(this);
        lineButton3.setOnClickListener(this);
        lineButton4.setOnClickListener(this);
        lineButton5.setOnClickListener(this);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // When the screen is wider than 500 dp, the width is set to 500; then 180 is added and
        // each tab gets a fifth of the result. Example: 1080 px at density 3 is 360 dp, so 1080 +
        // 180 = 1260 and each tab is 252 px. At 1600 px and density 2 the screen is 800 dp, so 500
        // + 180 = 680 and each tab is 136 px.
        int iWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        float	fRate	= getContext().getResources().getDisplayMetrics().density;
        float 	fWidthDp = iWidth / fRate;
        if(fWidthDp > 500)
        {
            iWidth = 500;
        }

        iWidth += 180;

        int iButtonWidth = (int) (iWidth * 0.2f);

        // The cast requires each button's parent in the inflated layout to be a RelativeLayout;
        // otherwise Java throws ClassCastException.
        RelativeLayout.LayoutParams tParam1 = (LayoutParams) lineButton1.getLayoutParams();
        tParam1.width = iButtonWidth;
        lineButton1.setLayoutParams(tParam1);

        RelativeLayout.LayoutParams tParam2 = (LayoutParams) lineButton2.getLayoutParams();
        tParam2.width = iButtonWidth;
        lineButton2.setLayoutParams(tParam2);

        RelativeLayout.LayoutParams tParam3 = (LayoutParams) lineButton3.getLayoutParams();
        tParam3.width = iButtonWidth;
        lineButton3.setLayoutParams(tParam3);

        RelativeLayout.LayoutParams tParam4 = (LayoutParams) lineButton4.getLayoutParams();
        tParam4.width = iButtonWidth;
        lineButton4.setLayoutParams(tParam4);

        RelativeLayout.LayoutParams tParam5 = (LayoutParams) lineButton5.getLayoutParams();
        tParam5.width = iButtonWidth;
        lineButton5.setLayoutParams(tParam5);

        arrStationInfo   = new ArrayList<Bundle>();

        appManager      = AppDataManager.shared();
    }

    @Override
    public void onClick(View view)
    {
        int iViewId = view.getId();

        int iIndex = 0;

        // Previous and next pass neighbour slots 1 and 2 to setNextStationInfo, which read
        // nStationCode1 and nStationCode2 of the shown record.
        if(iViewId == R.id.prevButton)
        {
            setNextStationInfo(dicStationInfo, 1);
        }
        else if(iViewId == R.id.nextButton)
        {
            setNextStationInfo(dicStationInfo, 2);
        }
        else
        {
            if(iViewId == R.id.lineButton1)
            {
                iIndex = 0;
            }
            else if(iViewId == R.id.lineButton2)
            {
                iIndex = 1;
            }
            else if(iViewId == R.id.lineButton3)
            {
                iIndex = 2;
            }
            else if(iViewId == R.id.lineButton4)
            {
                iIndex = 3;
            }
            else if(iViewId == R.id.lineButton5)
            {
                iIndex = 4;
            }

            // Tapping the tab that is already selected does nothing, so the listener is not
            // notified again.
            if(iIndex != iSelectedIndex)
                setLineTabView(iIndex);
        }
    }

    public void setStationCode(String stationCode)
    {
        // Only the first record for the code is used, to get its line code and transfer flag. An
        // empty result leaves the view unchanged.
        ArrayList<Bundle> arrStationData = appManager.getArrStationDataCode(stationCode);

        if(arrStationData.size() > 0)
        {
            Bundle stationInfoDic = arrStationData.get(0);
            boolean bFlag = appManager.checkTransferFlag(stationInfoDic.getString("stationCode"));
            setStationInfo(stationInfoDic.getString("stationCode"), stationInfoDic.getString("lineCode"), bFlag);
        }
    }

    public void setNextStationInfo(Bundle stationInfoDic, int iIndex)
    {
        if(stationInfoDic == null)
            return;

        String stationCode = null;

        // Slot 0 reloads the shown station itself, and slots 1 and 2 load its neighbours. Any
        // other value leaves stationCode null when it is passed on.
        switch (iIndex)
        {
            case 0:
                stationCode = stationInfoDic.getString("stationCode");
                break;

            case 1:
                stationCode = stationInfoDic.getString("nStationCode1");
                break;

            case 2:
                stationCode = stationInfoDic.getString("nStationCode2");
                break;
        }

        setStationCode(stationCode);
    }

    public void setStationInfo(String stationCode, String selectLineCode, boolean bTransfer)
    {
        ArrayList<Bundle>	arrInfo;

        // Transfer stations are looked up with getArrStationInfoCode2 and other stations with
        // getArrStationDataCode. Each returned record becomes one line tab.
        if(bTransfer)
            arrInfo	= appManager.getArrStationInfoCode2(stationCode);
        else
            arrInfo	= appManager.getArrStationDataCode(stationCode);


        // An empty result keeps the previous list and display as they were.
        if(arrInfo.size() > 0)
        {
            arrStationInfo.clear();
            arrStationInfo.addAll(arrInfo);

            // 선택된 노선 인덱스 찾기
            iSelectedIndex = 0;

            // Line codes are compared as integers, so selectLineCode and every record's lineCode
            // must be numeric strings, or Integer.valueOf throws NumberFormatException. Example:
            // with records of lineCode "2" and "4" and a selectLineCode of "4", iSelectedIndex
            // becomes 1. With no match, the first record stays selected.
            int iSelectLineCode = Integer.valueOf(selectLineCode);

            for (int i = 0; i < arrStationInfo.size(); i++) {
                Bundle stationInfoDic = arrStationInfo.get(i);
                int iLineCode 			 = Integer.valueOf(stationInfoDic.getString("lineCode"));

                if(iSelectLineCode == iLineCode)
                {
                    iSelectedIndex = i;
                    break;
                }
            }

            // 화면 설정
            setLineTabView(iSelectedIndex);
        }
    }

    private int checkTransferData(String stationCode)
    {
        int iResult = 0;

        ArrayList<Bundle> arrInfo = appManager.getArrStationDataCode(stationCode);

        if(arrInfo.size() > 0)
        {
            Bundle stationInfoDic = arrInfo.get(0);
            iResult = stationInfoDic.getInt("transfer");
        }

        return iResult;
    }

    private void setLineTabView(int iIndex)
    {
        iSelectedIndex 	= iIndex;
        dicStationInfo 		= arrStationInfo.get(iIndex);

        String strStationName = dicStationInfo.getString("stationName");

        String stationNumber = dicStationInfo.getString("number");

        // With a station number, the name goes in stationName2, the number goes in stationName3
        // and stationName1 is hidden. Without one, stationName1 shows the name alone.
        if(stationNumber.length() > 0)
        {
            stationName1.setVisibility(INVISIBLE);

            stationName2.setVisibility(VISIBLE);
            stationName3.setVisibility(VISIBLE);

            stationName1.setText("");
            stationName2.setText(strStationName);
            stationName3.setText("(역번호:" + stationNumber + ")");
        }
        else
        {
            stationName1.setVisibility(VISIBLE);

            stationName2.setVisibility(INVISIBLE);
            stationName3.setVisibility(INVISIBLE);

            stationName1.setText(strStationName);
            stationName2.setText("");
            stationName3.setText("");

            // Names longer than seven characters use 20 dp instead of 23 dp.
            if(strStationName.length() > 7)
                stationName1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            else
                stationName1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        }

        String neighborStationName = dicStationInfo.getString("nStationName1");
        String prevStationText = "<" + neighborStationName;

        // A missing neighbour name, or the value "0", shows a fixed placeholder text instead of
        // the arrowed name.
        if(neighborStationName == null)
            prevButton.setText("없음");
        else if(neighborStationName.equals("0"))
            prevButton.setText("없음");
        else
            prevButton.setText(prevStationText);

        neighborStationName		= dicStationInfo.getString("nStationName2");
        String nextStationText	= neighborStationName + ">";

        if(neighborStationName == null)
            nextButton.setText("없음");
        else if(neighborStationName.equals("0"))
            nextButton.setText("없음");
        else
            nextButton.setText(nextStationText);

        // All five tabs are hidden first, so tabs beyond the number of records stay hidden.
        lineButton1.setVisibility(INVISIBLE);
        lineButton2.setVisibility(INVISIBLE);
        lineButton3.setVisibility(INVISIBLE);
        lineButton4.setVisibility(INVISIBLE);
        lineButton5.setVisibility(INVISIBLE);

        // Every tab is raised here, and the selected one is raised again inside the loop, which
        // leaves it on top of the others.
        lineButton1.bringToFront();
        lineButton2.bringToFront();
        lineButton3.bringToFront();
        lineButton4.bringToFront();
        lineButton5.bringToFront();

        Button lineButton = null;

        for(int i = 0; i < arrStationInfo.size(); i++)
        {
            Bundle stationInfoDic	= arrStationInfo.get(i);

            // Tabs are filled by position: record i goes to the (i+1)-th button.
            if(i == 0)
                lineButton = lineButton1;
            else if(i == 1)
                lineButton = lineButton2;
            else if(i == 2)
                lineButton = lineButton3;
            else if(i == 3)
                lineButton = lineButton4;
            else if(i == 4)
                lineButton = lineButton5;

            lineButton.setText(stationInfoDic.getString("lineName"));
            lineButton.setVisibility(VISIBLE);

            int iLineCode = Integer.valueOf(stationInfoDic.getString("lineCode"));

            if(iSelectedIndex == i)
            {
                lineButton.setSelected(true);

                // The selected record's line code picks the header background and the
                // previous/next text colour through AppDataManager.
                int iBackImageIndex = appManager.getStationNameImage(iLineCode);

                nameSubView.setBackgroundResource(iBackImageIndex);
                lineButton.bringToFront();
                lineButton.invalidate();

                int iColorIndex = appManager.getStationNameColor(iLineCode);

                prevButton.setTextColor(iColorIndex);
                nextButton.setTextColor(iColorIndex);
            }
            else
            {
                lineButton.setSelected(false);
            }
            // 노선에 따라 Tab 배경 이미지 설정
            int iLineTabImgIndex = appManager.getLineTabImage(iLineCode);
            lineButton.setBackgroundResource(iLineTabImgIndex);
        }

        // The listener is notified on every draw, including the first one from setStationInfo.
        selectedListener.onSelectedTabButton(dicStationInfo);
    }

    public void setStationNameViewListener(StationNameViewListener stationNameViewListener) {
        // Passing null restores the no-op listener instead of storing null.
        if ( stationNameViewListener == null ) {
            this.selectedListener = NULL_STATION_NAME_LISTENER;
        }
        else {
            this.selectedListener = stationNameViewListener;
        }
    }
}
