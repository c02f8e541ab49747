/*
 * Runs the subway map screen. It takes the shared AppDataManager, PointDataManager and
 * SearchDataManager singletons in onCreate, and every later step reads and changes them. A map tap
 * gives a station code to the name panel, and onSelectedTabButton stores the chosen line's row in
 * dicStationInfo. Tapping the panel opens a menu that sets the start, pass or finish station. Once
 * a start and a finish both exist, a search runs and its result is drawn, optionally step by step
 * through aniHandler. Sub-screens report back through onActivityResult, keyed by the request
 * codes, and the settings are written in onPause.
 */
package com.valvatix.isubwaymanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvatix.isubwaymanager.apputils.AppUtil;
import com.valvatix.isubwaymanager.cellRow.StationTimeDataRow;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.PointDataManager;
import com.valvatix.isubwaymanager.models.SearchDataModel;
import com.valvatix.isubwaymanager.models.TimeDataManager;
import com.valvatix.isubwaymanager.popupviews.appconfigview.AppConfigurationActivity;
import com.valvatix.isubwaymanager.popupviews.appconfigview.SearchConfigurationActivity;
import com.valvatix.isubwaymanager.popupviews.pathhistoryview.PathHistoryListActivity;
import com.valvatix.isubwaymanager.popupviews.searchresultsdetailview.SearchResultsDetailViewActivity;
import com.valvatix.isubwaymanager.popupviews.stationdetailview.StationDetailSubView03;
import com.valvatix.isubwaymanager.popupviews.timetableview.StationTimeTableViewActivity;
import com.valvatix.isubwaymanager.process.SearchDataManager;
import com.valvatix.isubwaymanager.process.SearchPathProcess;
import com.valvatix.isubwaymanager.subviews.SearchResultsSubView;
import com.valvatix.isubwaymanager.subviews.StationNameSubView;
import com.valvatix.isubwaymanager.subwaymapview.MapImageView;

import java.util.ArrayList;

/**
 * The map screen: a tap selects a station, whose panel and menu set the route's stations; a route
 * is searched once start and finish are set and shown on the map and in the results panel.
 */
public class MainActivity extends Activity implements View.OnClickListener, MapImageView.MapImageListener, StationNameSubView.StationNameViewListener {
    /**
     * Request codes that tell onActivityResult which sub-screen returned; they are used only by
     * this class's startActivityForResult calls.
     */
    private static final int REQUEST_SEARCH_CONFIG = 901;
    private static final int REQUEST_HISTORY = 902;
    private static final int REQUEST_APP_CONFIG = 903;
    /**
     * Milliseconds between animation steps. A 10-point path starts at point 1, and runs 2 to 11 of
     * aniTask take about 1.5 s before the run that reaches 11 stops.
     */
    private static final int ANI_STEP_TIME = 150;

    /**
     * Singletons cached in onCreate; they stay null until then.
     */
    AppDataManager appManager = null;
    PointDataManager pointManager = null;
    SearchDataManager searchManager = null;

    MapImageView mapImageView = null;
    LinearLayout stationLayout = null;
    LinearLayout searchResultsLayout = null;
    StationNameSubView stationNameSubView = null;
    View timeDataView = null;
    StationTimeDataRow timeDataRow = null;
    SearchResultsSubView searchResultsSubView = null;

    /**
     * The station row shown in the panel, of the line whose tab is selected.
     */
    Bundle dicStationInfo = null;
    /**
     * Area shown on the map. It is compared with the stored setting after the settings screen
     * returns, and it suffixes the last-selected-point preference keys.
     */
    int iAreaCode = 0;

    /**
     * Created with the activity, so aniTask runs on the main thread next to the views it redraws.
     */
    Handler aniHandler = new Handler();
    /**
     * Whether the step animation is running; results button 2 flips it.
     */
    boolean bAniFlag = false;

    private final Runnable aniTask = new Runnable() {
        @Override
        public void run() {
            // Each step reveals one more path point and redraws; the map presumably draws points
            // below aniCurrentPoint.
            SearchDataModel dataModel = searchManager.getSearchPathModel();
            dataModel.setAniCurrentPoint(dataModel.getAniCurrentPoint() + 1);
            mapImageView.mapReDraw();
            // The chain ends once the counter passes the point count. The final value, size + 1,
            // equals the show-everything value that cmdPathAnimation sets.
            if (dataModel.getAniCurrentPoint() <= dataModel.getArrSearchPathData().size()) {
                aniHandler.postDelayed(this, ANI_STEP_TIME);
            } else {
                bAniFlag = false;
                searchResultsSubView.setAniButton(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initAppData has to come first, because it loads the area code and opens the databases
        // that the other managers and getAreaCode depend on.
        appManager = AppDataManager.shared();
        appManager.initAppData(this);
        SearchPathProcess.shared().initSearchProcess();
        pointManager = PointDataManager.shared();
        searchManager = SearchDataManager.shared();
        iAreaCode = appManager.getAreaCode();

        stationNameSubView = new StationNameSubView(this);
        stationNameSubView.setStationNameViewListener(this);
        stationNameSubView.setOnClickListener(this);
        // Inflated without a parent and added to stationLayout below the name panel.
        timeDataView = LayoutInflater.from(this).inflate(R.layout.cell_station_time_data_row, null);
        timeDataRow = new StationTimeDataRow(timeDataView);
        stationLayout = findViewById(R.id.stationLayout);
        stationLayout.addView(stationNameSubView);
        stationLayout.addView(timeDataView);

        searchResultsSubView = new SearchResultsSubView(this);
        searchResultsLayout = findViewById(R.id.searchResultsLayout);
        searchResultsLayout.addView(searchResultsSubView);

        findViewById(R.id.historyButton).setOnClickListener(this);
        findViewById(R.id.configButton).setOnClickListener(this);

        mapImageView = findViewById(R.id.mapImageView);
        // The map is set up before the listener is attached and the image is reset.
        mapImageView.initMapView();
        mapImageView.setMapImageListener(this);
        mapImageView.resetMapImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The results detail screen may have searched again meanwhile.
        if (searchResultsLayout.getVisibility() == View.VISIBLE) showSearchResults(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appManager.saveUserData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. For the handled request codes, RESULT_OK is expected to
        // come with a non-null data Intent.
        if (resultCode != RESULT_OK) return;

        // A history pick with resFlag 3 searches that route again. It uses the returned start time
        // if one was given, otherwise the current time, and passes true so the route is stored in
        // History again.
        if (requestCode == REQUEST_HISTORY && data.getIntExtra("resFlag", 0) == 3) {
            String timeData = data.getStringExtra("timeData");
            if (timeData != null) {
                searchManager.setNewNowTimeData(timeData);
            } else {
                searchManager.getNewNowTimeData();
            }
            cmdStartSearchPath(true);
        } else if (requestCode == REQUEST_SEARCH_CONFIG && data.getBooleanExtra("resetFlag", false)) {
            cmdStartSearchPath(false);
        } else if (requestCode == REQUEST_APP_CONFIG) {
            // A changed area reloads everything. Otherwise only the time row is rebuilt, since its
            // on/off setting may have changed.
            if (appManager.getAreaCode() != iAreaCode) {
                cmdChangeAreaData();
            } else if (dicStationInfo != null) {
                cmdStationTimeInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == stationNameSubView) {
            // dicStationInfo is the row last set by onSelectedTabButton.
            showStationMenuView(dicStationInfo);
        } else if (v.getId() == R.id.historyButton) {
            startActivityForResult(new Intent(this, PathHistoryListActivity.class), REQUEST_HISTORY);
        } else if (v.getId() == R.id.configButton) {
            startActivityForResult(new Intent(this, AppConfigurationActivity.class), REQUEST_APP_CONFIG);
        }
    }

    // ########## 지도 ##########
    @Override
    public void onMapImageLoadStart() {
    }

    /**
     * Places the map as the start-position setting says: 0 stays centred, 1 the last selected
     * station, 2 and 3 the start or finish station of the latest search of this area.
     */
    @Override
    public void onMapImageLoadEnd() {
        int startPointType = appManager.getMapStartPointType();

        if (startPointType == 1) {
            mapImageView.moveLastMapPoint();
        } else if (startPointType == 2 || startPointType == 3) {
            // getHistoryData lists the newest entries first, so the map centres on the latest
            // valid route of this area. If none passes checkStationPath, the map keeps its
            // position.
            for (Bundle pathData : appManager.getHistoryData()) {
                if (appManager.checkStationPath(pathData)) {
                    // The first row of the station code supplies the map point.
                    Bundle station = appManager.getArrStationDataCode(pathData.getString(startPointType == 2 ? "startCode" : "finishCode")).get(0);
                    mapImageView.setScaleAndCenter(mapImageView.getMidZoomLevel(), new PointF(station.getFloat("pointX"), station.getFloat("pointY")));
                    break;
                }
            }
        }
    }

    @Override
    public void onScrollMoveAction() {
    }

    @Override
    public void onSelectedStation(Bundle data) {
        // Only the code goes to the panel; the chosen line's row comes back through
        // onSelectedTabButton.
        stationNameSubView.setStationCode(data.getString("stationCode"));
    }

    // ########## 역 선택 ##########
    @Override
    public void onSelectedTabButton(Bundle stationInfoDic) {
        dicStationInfo = stationInfoDic;
        // The same row becomes the map's selected point, so the map and the panel show one
        // station.
        pointManager.setSelectedData(stationInfoDic);

        // The keys carry the area code, so each area keeps its own last point; moveLastMapPoint
        // starts from these values.
        AppUtil.setMySharedPreferences(this, "LastSelectedPointX" + iAreaCode, stationInfoDic.getFloat("pointX"));
        AppUtil.setMySharedPreferences(this, "LastSelectedPointY" + iAreaCode, stationInfoDic.getFloat("pointY"));

        stationLayout.setVisibility(View.VISIBLE);
        cmdStationTimeInfo();
        mapImageView.selectedStationData(stationInfoDic);
        mapImageView.mapReDraw();
    }

    /**
     * The next departure of each direction under the station panel, with 역선택시 시간정보 표시 on.
     */
    private void cmdStationTimeInfo() {
        // With the setting off, the row is hidden and no timetable is queried.
        if (!appManager.getMapTimeInfoFlag()) {
            timeDataView.setVisibility(View.GONE);
            return;
        }

        Bundle cellData = new Bundle();
        // Directions 1 and 2 each get one slot. The week type is shifted by one, so 평일 (0) queries
        // wDay 1.
        for (int direction = 1; direction <= 2; direction++) {
            // An empty default leaves a direction blank when no train remains today.
            cellData.putString("timeTable" + direction, "");
            ArrayList<Bundle> arrDeparture = appManager.getArrStationDepartureData(Integer.valueOf(dicStationInfo.getString("stationCode")),
                    appManager.getWeekType() + 1, Integer.valueOf(dicStationInfo.getString("lineCode")), direction);
            for (Bundle aTrain : arrDeparture) {
                // Departures come sorted by time. The first one whose remaining time is not
                // negative is the next train; a train leaving in 0 seconds still counts.
                if (TimeDataManager.shared().getRemainTime(aTrain) >= 0) {
                    TimeDataManager.shared().setTimeSlotData(cellData, direction, aTrain);
                    break;
                }
            }
        }
        timeDataRow.setCellData(cellData, 0);
        timeDataView.setVisibility(View.VISIBLE);
    }

    private void showStationMenuView(final Bundle stationData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(stationData.getString("stationName"));
        // The item order fixes which values: 0 start, 1 pass, 2 finish, 3 timetable, 4 exits and
        // buses.
        CharSequence[] popupItems = new CharSequence[]{"출발역 지정", "경유역 지정", "도착역 지정", "시각표 보기", "출구·버스 정보"};
        builder.setItems(popupItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The timetable and exit items only open views and leave the route points
                // unchanged.
                if (which == 3) {
                    Intent intent = new Intent(MainActivity.this, StationTimeTableViewActivity.class);
                    intent.putExtra("stationCode", stationData.getString("stationCode"));
                    startActivity(intent);
                    return;
                } else if (which == 4) {
                    showStationExitView(stationData);
                    return;
                }

                if (which == 0) {
                    pointManager.setStartData(stationData);
                } else if (which == 1) {
                    pointManager.setPassData(stationData);
                } else {
                    // which is 2 here, since 3 and 4 returned above.
                    pointManager.setFinishData(stationData);
                }
                mapImageView.mapReDraw();

                // A search starts only when both ends are set. It uses the current time and passes
                // true, so the route is also stored in History.
                if (pointManager.getStartData() != null && pointManager.getFinishData() != null) {
                    searchManager.getNewNowTimeData();
                    cmdStartSearchPath(true);
                }
            }
        });
        builder.setPositiveButton("닫기", null);
        builder.show();
    }

    private void showStationExitView(Bundle stationData) {
        StationDetailSubView03 detailView = new StationDetailSubView03(this);
        detailView.setStationCode(Integer.valueOf(stationData.getString("stationCode")));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(stationData.getString("stationName") + " 출구·버스 정보");
        builder.setView(detailView);
        builder.setPositiveButton("닫기", null);
        builder.show();
    }

    // ########## 경로 검색 ##########
    /**
     * Searches the route of the set stations from the stored start time; a new search
     * (reSearchPathFlag) is also saved to the history.
     */
    private void cmdStartSearchPath(boolean reSearchPathFlag) {
        // areaCode is added to the point bundle before it is handed to the search.
        Bundle point = pointManager.getSelectedPoint();
        point.putInt("areaCode", appManager.getAreaCode());
        searchManager.startSearchPathEvent(point, reSearchPathFlag, true);

        // A failed search shows a short toast and clears every route point.
        if (!searchManager.isSearchPathFlag()) {
            Toast.makeText(this, "검색된 경로가 없습니다.", Toast.LENGTH_SHORT).show();
            // The engine leaves the points without lineCode, so the next choices start afresh.
            pointManager.clearPointData();
        }
        // The route is animated only when the path-animation setting is on.
        showSearchResults(appManager.getPathAniFlag());
    }

    private void showSearchResults(boolean aniFlag) {
        // Any pending step is dropped before the results change underneath it.
        aniHandler.removeCallbacks(aniTask);
        if (searchManager.isSearchPathFlag()) {
            searchResultsSubView.cmdSearchInfo();
            searchResultsLayout.setVisibility(View.VISIBLE);
            cmdPathAnimation(aniFlag);
        } else {
            searchResultsLayout.setVisibility(View.GONE);
            mapImageView.mapReDraw();
        }
    }

    /**
     * Reveals the route step by step, or stops and shows all of it.
     */
    private void cmdPathAnimation(boolean aniFlag) {
        // The old chain is removed first, so restarting never leaves two chains advancing the same
        // counter.
        aniHandler.removeCallbacks(aniTask);
        bAniFlag = aniFlag;
        searchResultsSubView.setAniButton(aniFlag);

        SearchDataModel dataModel = searchManager.getSearchPathModel();
        if (aniFlag) {
            dataModel.setAniCurrentPoint(1);
            aniHandler.postDelayed(aniTask, ANI_STEP_TIME);
        } else {
            // Setting the counter to size + 1 reveals the whole path at once, the same end state
            // the animation reaches.
            dataModel.setAniCurrentPoint(dataModel.getArrSearchPathData().size() + 1);
        }
        mapImageView.mapReDraw();
    }

    private void cmdClosePath() {
        // The animation stops before the search data is cleared, because aniTask reads the search
        // model.
        aniHandler.removeCallbacks(aniTask);
        searchManager.clearSearchPathData();
        pointManager.clearPointData();
        searchResultsLayout.setVisibility(View.GONE);
        mapImageView.mapReDraw();
    }

    private void cmdChangeAreaData() {
        // The new area code is stored first so later checks compare against it. The old route is
        // cleared before initAreaData reopens the new area's files, and the search engine is reset
        // after that.
        iAreaCode = appManager.getAreaCode();
        cmdClosePath();
        appManager.initAreaData();
        SearchPathProcess.shared().resetData();

        // The old station row belongs to the previous area, so the panel is hidden and the
        // selection dropped.
        dicStationInfo = null;
        pointManager.setSelectedData(null);
        stationLayout.setVisibility(View.GONE);
        mapImageView.resetMapImage();
    }

    // ########## 검색 결과 ##########
    public void onSearchResultsMenu(int buttonIndex) {
        // Button indexes: 1 recomputes the result info, 2 toggles the animation, 4 stores the
        // route as a favourite, 5 opens the search settings, 6 closes the route, 9 opens the
        // detail screen. Any other index does nothing.
        switch (buttonIndex) {
            case 1:
                searchManager.reStartSearchInfoDataProc();
                showSearchResults(false);
                break;
            case 2:
                cmdPathAnimation(!bAniFlag);
                break;
            case 4:
                appManager.setFavoritesPath(pointManager.getSelectedPoint());
                break;
            case 5:
                startActivityForResult(new Intent(this, SearchConfigurationActivity.class), REQUEST_SEARCH_CONFIG);
                break;
            case 6:
                cmdClosePath();
                break;
            case 9:
                onShowSearchResultsView();
                break;
        }
    }

    public void onSearchResultsTab(int tabIndex) {
        // A results tab changes the stored path type and searches again without a history entry.
        appManager.setSearchPathType(tabIndex);
        cmdStartSearchPath(false);
    }

    public void onShowSearchResultsView() {
        startActivity(new Intent(this, SearchResultsDetailViewActivity.class));
    }
}
