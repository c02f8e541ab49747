/*
 * Builds and shows a subway route as a scrollable list of rows: a current-position row, a
 * departure row, the route sections, transfer rows and an arrival row. setSelectedIndex triggers
 * getSearchPathData, which clears the shared row list, adds the current-position row, then fills
 * the rest in either detailed or condensed form from the SearchDataManager path model. Each row is
 * a Bundle whose "type" key picks the row layout in the inner adapter. The highlight state
 * iNowCode and bNowFlag is written while the list is built and read later by the adapter's
 * getView.
 */
package com.valvatix.isubwaymanager.popupviews.searchresultsdetailview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.cellRow.SearchResultsListRow;
import com.valvatix.isubwaymanager.cellRow.SearchResultsNowPointRow;
import com.valvatix.isubwaymanager.cellRow.SearchResultsPointRow;
import com.valvatix.isubwaymanager.cellRow.SearchResultsSimpleRow;
import com.valvatix.isubwaymanager.cellRow.SearchResultsTransferRow;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.SearchDataModel;
import com.valvatix.isubwaymanager.process.SearchDataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A list subview that owns its row data and adapter, and sends row taps to the hosting activity.
 */
public class SearchResultsDetailSubView extends RelativeLayout {

    /**
     * 슈퍼클래스를 위한 context
     */
    Context mContext = null;

    /**
     * Shared singletons; searchManager supplies the route model and the departure time, and
     * appManager supplies the search time type used to choose a row layout.
     */
    AppDataManager appManager = null;
    SearchDataManager searchManager = null;

    /**
     * Backing list of the adapter: getSearchPathData mutates it in place and then notifies the
     * adapter, so both must keep referring to this same instance.
     */
    ArrayList<Bundle> arrayList = null;
    ArrayAdapter<Bundle> listData = null;

    /**
     * 2 selects the detailed list and any other value the condensed one; it starts at 0, so a
     * first call with 0 must pass forceFlag or nothing is built.
     */
    int iSelectedIndex = 0;
    /**
     * Station code of the current position as an int, 0 when none was found; the adapter
     * highlights station rows whose code matches it.
     */
    int iNowCode = 0;
    /**
     * Set once a movement or transfer row claims the highlight during a build, so that at most one
     * such row is highlighted and station rows then stay white.
     */
    boolean bNowFlag = false;

    public SearchResultsDetailSubView(Context context) {
        super(context);

        this.mContext = context;

        appManager = AppDataManager.shared();
        searchManager = SearchDataManager.shared();

        // xml 파일을 이용해서 서브뷰 생성 후 해당 객체를 이 뷰 내에 추가
        LayoutInflater li = LayoutInflater.from(context);
        // The inflated layout must contain R.id.listView, which initListView and getSearchPathData
        // look up.
        addView(li.inflate(R.layout.subview_search_results_listview, null));

        // 리스트 아답터 초기화
        initListView();
    }

    private void initListView() {
        arrayList = new ArrayList<>();
        // Resource id 0 is passed because getView below inflates every row itself, so
        // ArrayAdapter's default row inflation is not used.
        listData = new arrayListAdapter(mContext, 0, arrayList);

        ListView listview = findViewById(R.id.listView);
        listview.setAdapter(listData);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's Bundle is handed over as is; the cast below requires this view
                // to have been created with a SearchResultsDetailViewActivity as its context.
                Bundle bundle = arrayList.get(position);
                ((SearchResultsDetailViewActivity)mContext).onItemClickPathData(bundle);
            }
        });
    }

    public void setSelectedIndex(int selectedIndex, boolean forceFlag) {
        // Skips a rebuild when the index is unchanged, unless forceFlag asks for a refresh, for
        // example after the route data changed.
        if (iSelectedIndex == selectedIndex && !forceFlag) return;
        iSelectedIndex = selectedIndex;

        getSearchPathData();
    }

    /**
     * Rebuilds the whole list. The order matters: clearing first, then adding the current-position
     * row, keeps that row at position 0 ahead of the departure row.
     */
    private void getSearchPathData() {
        arrayList.clear();
        _refreshNowPointData();

        ArrayList<Bundle> arrSearchPathData = null;
        if (searchManager.getSearchPathModel() != null) {
            arrSearchPathData = searchManager.getSearchPathModel().getArrSearchPathData();
        }

        // With no model or an empty path, only the current-position row, if any, remains, and the
        // list is still refreshed.
        if (arrSearchPathData != null && arrSearchPathData.size() > 0) {
            if (iSelectedIndex == 2) {
                _setSearchPathDetailList(arrSearchPathData);
            } else {
                _setSearchPathSimpleList(arrSearchPathData);
            }
        }

        // 리스트 데이터 갱신
        listData.notifyDataSetChanged();

        ListView listView = findViewById(R.id.listView);
        // Scrolls back to the top so the current-position row and departure row are visible after
        // a rebuild.
        listView.setSelection(0);
    }

    /**
     * Finds the section the rider is at now and adds one type-0 row describing it, while setting
     * iNowCode; returns without a row when the trip has not started soon enough or is already
     * over.
     */
    private void _refreshNowPointData() {
        SearchDataModel searchDataModel = searchManager.getSearchPathModel();
        if (searchDataModel == null) return;

        // Reset before any early return so that a stale station from an earlier build is not
        // highlighted.
        iNowCode = 0;
        bNowFlag = false;

        Bundle lastBundle = null;
        ArrayList<Bundle> arrSearchPathData = searchDataModel.getArrSearchPathData();
        if (arrSearchPathData != null && arrSearchPathData.size() > 0) {
            // 현재 시간 계산
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours before 3 are counted as 24 to 26 so times after midnight continue the previous
            // service day, e.g. 01:30:00 gives 25*3600 + 30*60 = 91800 seconds.
            if (hour < 3) hour = hour + 24;
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int nowTimeValue = (hour * 60 * 60) + (minute * 60) + second;

            // 첫번째가 현재 이후의 경로이면 null 처리
            int firstTimeValue2 = arrSearchPathData.get(0).getInt("timeValue2");
            // No row if the first section's time is missing or at least 20 minutes (1200 seconds)
            // after now; at now = 30000, a first timeValue2 of 31200 or later stops here.
            if (firstTimeValue2 <= 0 || firstTimeValue2 >= (nowTimeValue + (20 * 60))) return;

            int lastTimeValue1 = arrSearchPathData.get(arrSearchPathData.size() - 1).getInt("timeValue1");
            // No row if the last section's start time is missing or already earlier than now.
            if (lastTimeValue1 <= 0 || lastTimeValue1 < nowTimeValue) return;

            // 현재 지점 데이터 검색
            int showTimeFlag = 0;
            // Takes the first section whose timeValue2 plus 20 seconds is still after now; the
            // flag value records which case matched and is passed on as "type2" for the row to
            // show.
            for (int i = 0; i < arrSearchPathData.size(); i++) {
                Bundle sectionBundle = arrSearchPathData.get(i);

                int timeValue = sectionBundle.getInt("timeValue1");
                int timeValue2 = sectionBundle.getInt("timeValue2");
                if (timeValue2 > 0) {
                    timeValue2 = timeValue2 + 20;
                    if (timeValue2 > nowTimeValue) {
                        int pointType = sectionBundle.getInt("pointType");
                        // Section not yet started: flag 1 for pointType 11, 2 for pointType 3,
                        // otherwise 3.
                        if (timeValue >= nowTimeValue) {
                            if (pointType == 11) {
                                showTimeFlag = 1;
                            } else if (pointType == 3) {
                                showTimeFlag = 2;
                            } else {
                                showTimeFlag = 3;
                            }
                        } else {
                            // Section already started: flag 6 when it is the last section of the
                            // path, 2 for pointType 9, otherwise 4.
                            if (arrSearchPathData.get(arrSearchPathData.size() - 1).equals(sectionBundle)) {
                                showTimeFlag = 6;
                            } else if (pointType == 9) {
                                showTimeFlag = 2;
                            } else {
                                showTimeFlag = 4;
                            }
                        }
                    }
                }

                if (showTimeFlag > 0) {
                    String nowTime = searchManager.getOldNowTimeData().getString("startTimeData");
                    String nowTimeDesc = getTimeDesc(nowTime);
                    String timeDesc = "";
                    if (showTimeFlag == 1) {
                        // Minutes left are whole-minute differences, e.g. timeValue 30600 and now
                        // 30000 give 510 - 500 = 10.
                        int minutes = (timeValue / 60) - (nowTimeValue / 60);
                        timeDesc = "" + minutes;

                        // For flag 1 the station is marked current only when its time is within 20
                        // seconds of now; every other flag marks it right away.
                        nowTimeValue += 20;
                        if (nowTimeValue > timeValue) {
                            iNowCode = Integer.parseInt(sectionBundle.getString("stationCode"));
                        }
                    } else {
                        iNowCode = Integer.parseInt(sectionBundle.getString("stationCode"));
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putInt("type2", showTimeFlag);
                    bundle.putString("nowTime", nowTimeDesc);
                    bundle.putString("timeDesc", timeDesc);
                    bundle.putString("stationName", sectionBundle.getString("stationName"));
                    bundle.putString("lineCode", sectionBundle.getString("lineCode"));
                    bundle.putString("dName", sectionBundle.getString("dName"));
                    lastBundle = bundle;
                    // Only the first matching section produces a row.
                    break;
                }
            }
        }
        if (lastBundle != null) {
            arrayList.add(lastBundle);
        }
    }

    /**
     * Turns a "kk:mm:ss" time string into a Korean-locale string with the AM/PM marker and 12-hour
     * hour and minute, e.g. "14:05:00" becomes the afternoon marker followed by 02시05분.
     */
    private String getTimeDesc(String timeData) {
        // Null comes back as null, and a string that fails to parse comes back unchanged, so
        // callers always get something to display.
        String returnValue = timeData;
        if (timeData != null) {
            try {
                SimpleDateFormat sdfTmp = new SimpleDateFormat("kk:mm:ss", Locale.KOREA);
                Date date = sdfTmp.parse(timeData);
                if (date != null) {
                    sdfTmp = new SimpleDateFormat("ahh시mm분", Locale.KOREA);
                    returnValue = sdfTmp.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return returnValue;
    }

    /**
     * Builds the condensed list: runs of pointType 1 sections are folded into one type-4 movement
     * row placed after the section that ended the run, and type-11 sections get an extra type-3
     * transfer row.
     */
    private void _setSearchPathSimpleList(ArrayList<Bundle> arrSearchPathData) {
        if (arrSearchPathData.size() > 0) {
            // 출발지 정보 추가
            {
                String startTime = searchManager.getOldNowTimeData().getString("startTimeData");
                String startDesc = getTimeDesc(startTime);
                Bundle firstSectionBundle = arrSearchPathData.get(0);
                Bundle showBundle = new Bundle();
                // Copies the first section's keys, then overrides type and time so the departure
                // row shows the search start time rather than the section's own time.
                showBundle.putAll(firstSectionBundle);
                showBundle.putInt("type", 2);
                showBundle.putString("nowTime", startTime);
                showBundle.putString("nowTimeDesc", startDesc);
                arrayList.add(showBundle);
            }

            // 현재 시간 계산
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 3) hour = hour + 24;
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int nowTimeValue = (hour * 60 * 60) + (minute * 60) + second;
            // Reset so that only rows from this build can claim the highlight.
            bNowFlag = false;

            // 구간 정보 추가
            int addCount = 0;
            int addTime = 0;
            int startTime = 0;
            for (Bundle sectionBundle : arrSearchPathData) {
                int sectionPointType = sectionBundle.getInt("pointType");
                if (sectionPointType == 1) {
                    addCount++;
                    continue;
                }

                if (addCount > 0) {
                    // Elapsed time of the run is this section's "time" minus the opener's; e.g.
                    // opener "5", two pointType 1 sections and then "12" give time 7 and count 3,
                    // since the ending section is counted too.
                    addTime = Integer.valueOf(sectionBundle.getString("time")) - addTime;
                    addCount++;

                    boolean nowFlag = false;
                    // Highlights the movement row when the run started at or before now and this
                    // section's timeValue2 has not passed, unless a row already took the
                    // highlight.
                    if (startTime <= nowTimeValue) {
                        if (sectionBundle.getInt("timeValue2") >= nowTimeValue && !bNowFlag) {
                            bNowFlag = true;
                            nowFlag = true;
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    bundle.putInt("count", addCount);
                    bundle.putInt("time", addTime);
                    bundle.putInt("direction", sectionBundle.getInt("direction"));
                    bundle.putString("stationCode", sectionBundle.getString("stationCode"));
                    bundle.putString("lineCode", sectionBundle.getString("lineCode"));
                    bundle.putBoolean("nowFlag", nowFlag);
                    arrayList.add(bundle);

                    addCount = 0;
                    addTime = 0;
                    startTime = 0;
                } else {
                    // A section that is not ending a run becomes the possible start of the next
                    // run.
                    startTime = sectionBundle.getInt("timeValue1");
                }

                // Reached also by the section that just ended a run, so it is still listed after
                // its movement row.
                if (sectionBundle.getInt("type") == 11) {
                    boolean nowFlag = false;
                    // Highlights the transfer while now lies strictly between the arrival time and
                    // the arrival plus transferTimeData minutes, e.g. timeValue2 30000 and "4"
                    // give a window up to 30240.
                    if (sectionBundle.getInt("timeValue2") < nowTimeValue) {
                        int transferTime = Integer.valueOf(sectionBundle.getString("transferTimeData")) * 60;
                        transferTime += sectionBundle.getInt("timeValue2");
                        if (transferTime > nowTimeValue) {
                            if (!bNowFlag) {
                                bNowFlag = true;
                                nowFlag = true;
                            }
                        }
                    }

                    // The section row comes first, followed by the transfer row built from a copy
                    // of the same keys with type 3.
                    arrayList.add(sectionBundle);

                    Bundle showBundle = new Bundle();
                    showBundle.putAll(sectionBundle);
                    showBundle.putInt("type", 3);
                    showBundle.putBoolean("nowFlag", nowFlag);
                    arrayList.add(showBundle);
                    continue;
                }

                // Only sections outside a run are listed, and their "time" becomes addTime in case
                // a run begins next.
                if (addCount == 0) {
                    addTime = Integer.valueOf(sectionBundle.getString("time"));
                    arrayList.add(sectionBundle);
                }
            }

            // 도착지 정보 추가
            {
                // The arrival row copies the last section and takes its time from that section's
                // "nowTime" string.
                Bundle lastSectionBundle = arrSearchPathData.get(arrSearchPathData.size() - 1);
                String nowTime = lastSectionBundle.getString("nowTime");
                String nowTimeDesc = getTimeDesc(nowTime);
                Bundle showBundle = new Bundle();
                showBundle.putAll(lastSectionBundle);
                showBundle.putInt("type", 5);
                showBundle.putString("nowTime", nowTime);
                showBundle.putString("nowTimeDesc", nowTimeDesc);
                arrayList.add(showBundle);
            }
        }
    }

    /**
     * Builds the detailed list: every section is added unchanged, each type-11 section is followed
     * by a type-3 transfer row, and the departure and arrival rows are built just as in the
     * condensed list.
     */
    private void _setSearchPathDetailList(ArrayList<Bundle> arrSearchPathData) {
        if (arrSearchPathData.size() > 0) {
            // 출발지 정보 추가
            {
                String startTime = searchManager.getOldNowTimeData().getString("startTimeData");
                String startDesc = getTimeDesc(startTime);
                Bundle firstSectionBundle = arrSearchPathData.get(0);
                Bundle showBundle = new Bundle();
                showBundle.putAll(firstSectionBundle);
                showBundle.putInt("type", 2);
                showBundle.putString("nowTime", startTime);
                showBundle.putString("nowTimeDesc", startDesc);
                arrayList.add(showBundle);
            }

            // 현재 시간 계산
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 3) hour = hour + 24;
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int nowTimeValue = (hour * 60 * 60) + (minute * 60) + second;
            bNowFlag = false;

            // 구간 정보 추가
            for (Bundle sectionBundle : arrSearchPathData) {
                arrayList.add(sectionBundle);

                if (sectionBundle.getInt("type") == 11) {
                    boolean nowFlag = false;
                    // Same transfer-window test as the condensed list: after arrival but before
                    // arrival plus the transfer minutes, and only if no row was highlighted yet.
                    if (sectionBundle.getInt("timeValue2") < nowTimeValue) {
                        int transferTime = Integer.valueOf(sectionBundle.getString("transferTimeData")) * 60;
                        transferTime += sectionBundle.getInt("timeValue2");
                        if (transferTime > nowTimeValue) {
                            if (!bNowFlag) {
                                bNowFlag = true;
                                nowFlag = true;
                            }
                        }
                    }

                    // 환승 구간 정보를 위해 cell 추가
                    Bundle showBundle = new Bundle();
                    showBundle.putAll(sectionBundle);
                    showBundle.putInt("type", 3);
                    showBundle.putBoolean("nowFlag", nowFlag);
                    arrayList.add(showBundle);
                }
            }

            // 도착지 정보 추가
            {
                Bundle lastSectionBundle = arrSearchPathData.get(arrSearchPathData.size() - 1);
                String nowTime = lastSectionBundle.getString("nowTime");
                String nowTimeDesc = getTimeDesc(nowTime);
                Bundle showBundle = new Bundle();
                showBundle.putAll(lastSectionBundle);
                showBundle.putInt("type", 5);
                showBundle.putString("nowTime", nowTime);
                showBundle.putString("nowTimeDesc", nowTimeDesc);
                arrayList.add(showBundle);
            }
        }
    }

    //*****************************************************************************************************************************/
    //##############################################################################################################################
    // Inner Class
    //##############################################################################################################################

    public class arrayListAdapter extends ArrayAdapter<Bundle> {

        /**
         * Used to inflate row layouts; it is the same context that was passed to the superclass.
         */
        Context context = null;

        public arrayListAdapter(Context context, int textViewResourceId, ArrayList<Bundle> objects) {
            super(context, textViewResourceId, objects);

            this.context = context;
        }

        /**
         * Row views are recycled by storing the layout resource id as the view id, which is why
         * the lint warning is suppressed; a recycled view is reused only when its id matches the
         * layout this row needs.
         */
        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reads from the outer arrayList, which is the same list given to the superclass, so
            // positions line up.
            Bundle bundle = arrayList.get(position);

            int type = bundle.getInt("type");
            if (type == 2 || type == 5) {
                // 출발, 도착
                SearchResultsPointRow cellRow;

                // A view whose id matches this layout already carries its row holder as a tag, so
                // it is reused without inflating again.
                if (convertView != null && convertView.getId() == R.layout.cell_search_results_point_row) {
                    cellRow = (SearchResultsPointRow)convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.cell_search_results_point_row, null);
                    cellRow = new SearchResultsPointRow(convertView);
                    convertView.setTag(cellRow);
                    convertView.setId(R.layout.cell_search_results_point_row);
                }

                cellRow.setCellData(bundle);


            } else if (type == 3) {
                // 환승 구간
                SearchResultsTransferRow cellRow;

                if (convertView != null && convertView.getId() == R.layout.cell_search_results_transfer_row) {
                    cellRow = (SearchResultsTransferRow)convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.cell_search_results_transfer_row, null);
                    cellRow = new SearchResultsTransferRow(convertView);
                    convertView.setTag(cellRow);
                    convertView.setId(R.layout.cell_search_results_transfer_row);
                }

                cellRow.setCellData(bundle);

                if (bundle.getBoolean("nowFlag")) {
                    // Highlight color for the current transfer, white otherwise; both branches set
                    // a color because recycled views may keep an earlier one.
                    convertView.setBackgroundColor(0xfff3f9ff);
                } else {
                    convertView.setBackgroundColor(0xffffffff);
                }

            } else if (type == 4) {
                // 이동 구간
                SearchResultsSimpleRow cellRow;

                if (convertView != null && convertView.getId() == R.layout.cell_search_results_simple_row) {
                    cellRow = (SearchResultsSimpleRow)convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.cell_search_results_simple_row, null);
                    cellRow = new SearchResultsSimpleRow(convertView);
                    convertView.setTag(cellRow);
                    convertView.setId(R.layout.cell_search_results_simple_row);
                }

                cellRow.setCellData(context, bundle);

                if (bundle.getBoolean("nowFlag")) {
                    convertView.setBackgroundColor(0xfff3f9ff);
                } else {
                    convertView.setBackgroundColor(0xffffffff);
                }

            } else if (type == 0) {
                // 현재 지점 정보
                SearchResultsNowPointRow cellRow;

                if (convertView != null && convertView.getId() == R.layout.cell_search_results_now_point_row) {
                    cellRow = (SearchResultsNowPointRow)convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.cell_search_results_now_point_row, null);
                    cellRow = new SearchResultsNowPointRow(convertView);
                    convertView.setTag(cellRow);
                    convertView.setId(R.layout.cell_search_results_now_point_row);
                }

                cellRow.setCellData(context, bundle);


            } else {
                // Any other type is a plain section row copied from the path data, whose layout
                // depends on its pointType.
                int pointType = bundle.getInt("pointType");
                boolean arrivalFlag = false;
                int cellLayout = R.layout.cell_search_results_list_row02;
                // A pointType 13 row directly after a transfer row is drawn with arrivalFlag set;
                // position 0 has no previous row, so the check is skipped there.
                if (pointType == 13){
                    if ((position - 1) >= 0) {
                        Bundle preBundle = arrayList.get(position - 1);
                        if (preBundle.getInt("type") == 3) {
                            arrivalFlag = true;
                        }
                    }
                }

                // Only pointType 3, 11 and 13 rows switch to the row01 layout, and only when the
                // search time type is 1; all other rows use row02.
                if (pointType == 3 || pointType == 11 || pointType == 13){
                    if (appManager.getSearchTimeType() == 1) {
                        cellLayout = R.layout.cell_search_results_list_row01;
                    }
                }

                SearchResultsListRow cellRow;
                // Both list layouts share SearchResultsListRow, but the id check keeps a row01
                // view from being reused for a row02 row.
                if (convertView != null && convertView.getId() == cellLayout) {
                    cellRow = (SearchResultsListRow)convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(context).inflate(cellLayout, null);
                    cellRow = new SearchResultsListRow(convertView);
                    convertView.setTag(cellRow);
                    convertView.setId(cellLayout);
                }

                cellRow.setCellData(context, bundle, arrivalFlag);

                // Station rows are highlighted only when no movement or transfer row claimed the
                // highlight during the last build, which keeps a single highlighted row.
                if (Integer.parseInt(bundle.getString("stationCode")) == iNowCode && !bNowFlag) {
                    convertView.setBackgroundColor(0xfff3f9ff);
                } else {
                    convertView.setBackgroundColor(0xffffffff);
                }
            }

            return convertView;
        }
    }
}
