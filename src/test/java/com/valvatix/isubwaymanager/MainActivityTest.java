/*
 * Drives the main screen and the screens it opens through their views, map taps and dialogs, on
 * the bundled area data. Each test clears the shared point selection and starts a fresh main
 * screen on week type 0 with its map image loaded. Helpers turn map source coordinates into
 * touches, pick dialog items, start the screen the last click asked for, and hand a finished
 * screen's result back to the main screen. Search results are read from the shared
 * SearchDataManager, AppDataManager and PointDataManager singletons, which the activities write.
 * Tests that move the default time zone have it restored after each run.
 */
package com.valvatix.isubwaymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.apputils.AppUtil;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.PointDataManager;
import com.valvatix.isubwaymanager.models.SearchDataModel;
import com.valvatix.isubwaymanager.popupviews.TrainTimeTableView.TrainTimeTableViewActivity;
import com.valvatix.isubwaymanager.popupviews.appconfigview.AppConfigurationActivity;
import com.valvatix.isubwaymanager.popupviews.appconfigview.SearchConfigurationActivity;
import com.valvatix.isubwaymanager.popupviews.companyinfoview.CompanyInfoActivity;
import com.valvatix.isubwaymanager.popupviews.pathhistoryview.PathHistoryListActivity;
import com.valvatix.isubwaymanager.popupviews.searchresultsdetailview.SearchResultsDetailViewActivity;
import com.valvatix.isubwaymanager.popupviews.timetableview.StationTimeTableViewActivity;
import com.valvatix.isubwaymanager.process.SearchDataManager;
import com.valvatix.isubwaymanager.subwaymapview.MapImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the screens as a user does, from the main screen, on the bundled data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    MainActivity main;
    MapImageView mapView;
    /**
     * This is the app's shared instance, so it sees the route state the activity writes.
     */
    SearchDataManager searchManager = SearchDataManager.shared();

    @Before
    public void setUp() {
        // PointDataManager is a singleton, so without this a start or finish picked in an earlier
        // test would carry into this one.
        PointDataManager.shared().clearPointData();
        main = startMain();
    }

    @After
    public void tearDown() {
        // Passing null makes TimeZone fall back to the system zone, undoing setClock.
        TimeZone.setDefault(null);
    }

    /**
     * Makes the clock read hour:00:00 now, by moving the default time zone.
     */
    private void setClock(int hour) {
        long day = 24 * 3600 * 1000L;
        // This is the distance from now to hour:00 of the UTC day, taken modulo a day into 0 up to
        // a day minus 1 ms. For example, with now at 03:00 UTC and hour 8, the offset is 5 h, so
        // local time reads 08:00:00.
        long offset = Math.floorMod(hour * 3600 * 1000L - System.currentTimeMillis(), day);
        // Offsets over half a day are moved back one day to stay within plus or minus 12 h, so 20
        // h becomes -4 h. The cast to int holds because a day in milliseconds fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
    }

    private MainActivity startMain() {
        // The week type cycles 0, 1, 2 on each cmdChangeWeekTypeEvent, so the loop below leaves
        // every test on type 0 whatever an earlier one set.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (AppDataManager.shared().getWeekType() != 0) AppDataManager.shared().cmdChangeWeekTypeEvent();
        mapView = activity.findViewById(R.id.mapImageView);
        // The executor is set before resetMapImage so that the reload it starts already runs
        // inline.
        mapView.setExecutor(Runnable::run);
        mapView.resetMapImage();
        draw(activity);
        return activity;
    }

    /**
     * The map loads its image only while it is drawn.
     */
    private void draw(Activity activity) {
        // Uses the same idle-then-draw cycle as at app start: three rounds give the inline image
        // load time to post and apply its result.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            idle(0);
            decor.draw(new Canvas(bitmap));
        }
    }

    private void idle(int millis) {
        // Idling for a duration also fires delayed messages that fall due within it; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A single tap on the map at source point (x, y).
     */
    private void tapMap(float x, float y) {
        // Converting from map source coordinates hits the same station whatever the current zoom
        // and pan.
        PointF point = mapView.sourceToViewCoord(x, y);
        long time = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same spot, with no move between, makes a single tap
        // rather than a drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        // The 400 ms wait lets tap handling that is posted with a delay run before the caller
        // inspects the screen.
        idle(400);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void chooseInDialog(int item) {
        // This acts on the most recently shown dialog, so the step just before must have opened
        // the intended one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle(0);
    }

    /**
     * Taps the station at (x, y) and picks an item of its menu.
     */
    private void stationMenu(float x, float y, int item) {
        tapMap(x, y);
        // Clicking the selected station's name opens its menu. As the tests use it, item 0 sets
        // the start, 1 the pass, 2 the finish, 3 opens the timetable and 4 shows the exits.
        main.stationNameSubView.performClick();
        chooseInDialog(item);
    }

    /**
     * 문래 to 시청 from the station menus.
     */
    private void searchRoute() {
        // (2000, 2500) is 문래 and (3500, 3000) is 시청 on the default map. Choosing a finish once a
        // start is set runs the search.
        stationMenu(2000, 2500, 0);
        stationMenu(3500, 3000, 2);
    }

    private String routeRows() {
        StringBuilder rows = new StringBuilder();
        for (Bundle row : searchManager.getSearchPathModel().getArrSearchPathData()) {
            // Each path row is written as station:lineCode, so a transfer shows the same station
            // twice with two lines, as in 신도림:2 신도림:1.
            rows.append(row.getString("stationName")).append(':').append(row.getString("lineCode")).append(' ');
        }
        return rows.toString().trim();
    }

    private <T extends Activity> T startNext(Activity from, Class<T> screen) {
        // This takes the latest started intent off the queue. Checking its class before building
        // catches a click that opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Hands a finished screen's result back to the main screen.
     */
    private void returnResult(Activity screen) {
        assertTrue(screen.isFinishing());
        // The screen's own intent identifies the startActivityForResult call it came from, so the
        // main screen receives the result under the request code it used.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(0);
    }

    @Test
    public void tappingAStationShowsItsPanelAndItsNeighboursCanBeTapped() {
        assertEquals(View.GONE, main.findViewById(R.id.stationLayout).getVisibility());
        // The tap at (3010, 2990) lands slightly off 서울역 at (3000, 3000) and still selects it. The
        // saved last point is the station's, 3000, not the tap's 3010.
        tapMap(3010, 2990);

        assertEquals(View.VISIBLE, main.findViewById(R.id.stationLayout).getVisibility());
        assertEquals("서울역", text(main, R.id.stationName2));
        assertEquals("(역번호:106)", text(main, R.id.stationName3));
        assertEquals("1호선", text(main, R.id.lineButton1));
        assertEquals("경의중앙선", text(main, R.id.lineButton2));
        // 서울역 has two lines here, so the third line button is INVISIBLE, keeping its space, rather
        // than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lineButton3).getVisibility());
        assertEquals("<영등포", text(main, R.id.prevButton));
        assertEquals(View.VISIBLE, main.timeDataView.getVisibility());
        assertEquals("서울역", PointDataManager.shared().getSelectedData().getString("stationName"));
        assertEquals(3000f, AppUtil.getMySharedPreferences(main, "LastSelectedPointX1", 0f), 0f);

        // Choosing the second line switches the selection to that line's record of the same
        // station, code 10005, so the next button then steps along that line to 용산.
        main.findViewById(R.id.lineButton2).performClick();
        assertEquals("10005", PointDataManager.shared().getSelectedData().getString("stationCode"));
        assertEquals("서울역", text(main, R.id.stationName1));
        main.findViewById(R.id.nextButton).performClick();
        assertEquals("용산", text(main, R.id.stationName1));
    }

    @Test
    public void theStationMenuSetsTheRouteAndOpensTimetableAndExits() {
        searchRoute();
        assertTrue(searchManager.isSearchPathFlag());
        assertEquals("문래:2 신도림:2 신도림:1 영등포:1 서울역:1 시청:1", routeRows());
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchResultsLayout).getVisibility());
        assertTrue(text(main, R.id.searchInfoDesc01).startsWith("5개역(환승1번)"));
        // The finished search added exactly one history row.
        assertEquals(1, AppDataManager.shared().getHistoryData().size());

        SearchDataModel dataModel = searchManager.getSearchPathModel();
        // The route animation starts at point 1 and advances one point per 150 ms. After 450 ms it
        // reaches 4; after 1500 ms more it stops at the row count plus one, 7 for these six rows.
        assertEquals(1, dataModel.getAniCurrentPoint());
        idle(150 * 3);
        assertEquals(4, dataModel.getAniCurrentPoint());
        idle(150 * 10);
        assertEquals(routeRows().split(" ").length + 1, dataModel.getAniCurrentPoint());

        // The menu now belongs to the last tapped station, 시청, so item 3 opens the timetable for
        // code 1007.
        main.stationNameSubView.performClick();
        chooseInDialog(3);
        StationTimeTableViewActivity timetable = startNext(main, StationTimeTableViewActivity.class);
        assertEquals("1007", timetable.getIntent().getStringExtra("stationCode"));

        // (3000, 3000) is 서울역. Item 4 shows its exits in a dialog listing six gate rows.
        stationMenu(3000, 3000, 4);
        AlertDialog exits = ShadowAlertDialog.getLatestAlertDialog();
        ListView exitList = exits.findViewById(R.id.listView);
        assertEquals(6, exitList.getAdapter().getCount());
        assertEquals("서울역버스환승센터", ((Bundle) exitList.getAdapter().getItem(0)).getString("gateInfo"));
    }

    @Test
    public void aSearchWithNoRouteLetsTheNextChoicesSearch() {
        // A start and finish at the same station give no route, so the flag stays false and the
        // results panel stays hidden.
        stationMenu(2000, 2000, 0);
        stationMenu(2000, 2000, 2);
        assertFalse(searchManager.isSearchPathFlag());
        assertEquals(View.GONE, main.findViewById(R.id.searchResultsLayout).getVisibility());

        stationMenu(500, 1000, 0);
        stationMenu(3000, 3000, 1);
        stationMenu(4250, 3750, 2);
        assertTrue(searchManager.isSearchPathFlag());
        assertEquals("문산:10 일산:10 대곡:10 합정:10 서울역:10 서울역:1 시청:1 시청:2 을지로3가:2 동대문:2", routeRows());
    }

    @Test
    public void theResultsButtonsAndTabsDoTheirJobs() {
        searchRoute();
        main.findViewById(R.id.search_tab_button2).performClick();
        assertEquals(1, AppDataManager.shared().getSearchPathType());
        assertEquals("문래:2 당산:2 합정:2 홍대입구:2 신촌:2 충정로:2 시청:2", routeRows());
        main.findViewById(R.id.search_tab_button1).performClick();
        assertEquals("문래:2 신도림:2 신도림:1 영등포:1 서울역:1 시청:1", routeRows());

        int week = AppDataManager.shared().getWeekType();
        // Button 1 moves the week type on by one modulo three and searches again, so a route is
        // still shown.
        main.findViewById(R.id.navi_search_button1).performClick();
        assertEquals((week + 1) % 3, AppDataManager.shared().getWeekType());
        assertTrue(searchManager.isSearchPathFlag());

        // The first press starts the route animation; a second press while it runs jumps it to its
        // end point.
        main.findViewById(R.id.navi_search_button2).performClick();
        assertTrue(main.bAniFlag);
        main.findViewById(R.id.navi_search_button2).performClick();
        assertEquals(routeRows().split(" ").length + 1, searchManager.getSearchPathModel().getAniCurrentPoint());

        main.findViewById(R.id.navi_search_button4).performClick();
        // The user database is opened read-only just to count the row that button 4 added to
        // Favorites.
        SQLiteDatabase userDB = SQLiteDatabase.openDatabase(main.getDatabasePath("SubwayUserData.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(userDB, "Favorites"));
        userDB.close();

        // 5: search settings; choosing "평균 환승시간" searches again without the timetable.
        main.findViewById(R.id.navi_search_button5).performClick();
        SearchConfigurationActivity settings = startNext(main, SearchConfigurationActivity.class);
        ListView settingList = settings.findViewById(R.id.listView);
        // Row 1 of the settings list opens the time-type dialog. The title-bar button then
        // finishes the screen, whose result makes the main screen search again.
        settingList.performItemClick(null, 1, 0);
        chooseInDialog(1);
        settings.findViewById(R.id.navi_titlebar_3button1).performClick();
        returnResult(settings);
        // Searching without the timetable leaves the route with an empty startTime.
        assertEquals("", searchManager.getSearchPathModel().getDicInfoData().getString("startTime"));

        // The info panel and tab 4 each open the detail screen.
        main.findViewById(R.id.searchInfo).performClick();
        startNext(main, SearchResultsDetailViewActivity.class);
        main.findViewById(R.id.search_tab_button4).performClick();
        startNext(main, SearchResultsDetailViewActivity.class);

        // Button 6 drops the route and the start point and hides the results panel.
        main.findViewById(R.id.navi_search_button6).performClick();
        assertFalse(searchManager.isSearchPathFlag());
        assertNull(PointDataManager.shared().getStartData());
        assertEquals(View.GONE, main.findViewById(R.id.searchResultsLayout).getVisibility());
    }

    /**
     * Returns the index of the first row whose type matches, or -1 if none matches. In the detail
     * test, type 2 offers departures from the start and type 5 arrivals at the finish.
     */
    private int listRow(ListView list, int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Bundle) list.getAdapter().getItem(i)).getInt("type") == type) return i;
        }
        return -1;
    }

    @Test
    public void theDetailScreenSearchesAgainFromAChosenDepartureOrArrival() {
        // The clock is fixed at 08:00 and the start wait turned off, so the header times come from
        // the timetable alone.
        setClock(8);
        AppDataManager.shared().setStartWaitTimeFlag(false);
        searchRoute();
        main.onShowSearchResultsView();
        SearchResultsDetailViewActivity detail = startNext(main, SearchResultsDetailViewActivity.class);
        assertTrue(text(detail, R.id.searchInfoDesc03).startsWith("운임요금(카드기준) : 1400원 예상"));
        ListView list = detail.findViewById(R.id.listView);

        // At 08:00 the first train leaves 문래 at 08:02: the header, without the start wait,
        // counts from it, and the current-point row counts down to its arrival.
        assertEquals("08:02:00", searchManager.getSearchPathModel().getDicInfoData().getString("startTime"));
        // The value -2 matches the 08:02 departure, two minutes after the 08:00 clock.
        assertEquals(-2, searchManager.getSearchPathModel().getDicInfoData().getInt("iTimeData"));
        View nowRow = list.getAdapter().getView(0, null, list);
        assertEquals("약 1분후 신도림행 열차가 도착예정.", ((TextView) nowRow.findViewById(R.id.descTextView)).getText().toString());

        // The first listed train leaves 문래 towards 신도림 at 05:54.
        list.performItemClick(null, listRow(list, 2), 0);
        // Item 1 is the first listed train, so the route is searched again from 05:54 and now ends
        // at 06:09.
        chooseInDialog(1);
        Bundle info = searchManager.getSearchPathModel().getDicInfoData();
        assertEquals("05:54:00", info.getString("startTime"));
        assertEquals("06:09:00", info.getString("endTime"));
        assertEquals("05:54:00", searchManager.getOldNowTimeData().getString("startTimeData"));

        list.performItemClick(null, listRow(list, 5), 0);
        chooseInDialog(0);
        // Times after midnight keep counting past 24 rather than wrapping, as in 24:09:00 here.
        assertEquals("24:09:00", searchManager.getSearchPathModel().getDicInfoData().getString("endTime"));

        // Arriving with the tenth train of the day at 시청.
        list.performItemClick(null, listRow(list, 5), 0);
        // Item 10 picks the tenth train at 시청, index 9 of that station's timetable list. The
        // route's last icon must then arrive at that train's time in seconds of day.
        chooseInDialog(10);
        ArrayList<Bundle> icons = searchManager.getSearchPathModel().getArrPathIcon();
        Bundle train = AppDataManager.shared().getArrStationTimeDataToType(1007, 1, 1, 2).get(9);
        assertEquals(Integer.parseInt(train.getString("hour")) * 3600 + Integer.parseInt(train.getString("tData")) * 60
                + Integer.parseInt(train.getString("tSub")), icons.get(icons.size() - 1).getInt("timeValue1"));

        // No train from 문래 meets the day's first train at 시청, so the start stays as it was.
        String start = searchManager.getOldNowTimeData().getString("startTimeData");
        list.performItemClick(null, listRow(list, 5), 0);
        chooseInDialog(1);
        // When no departure can reach the chosen arrival, the previous start time is kept and the
        // route stays shown.
        assertEquals(start, searchManager.getOldNowTimeData().getString("startTimeData"));
        assertTrue(searchManager.isSearchPathFlag());

        list.performItemClick(null, listRow(list, 10), 0);
        chooseInDialog(0);
        // A type 10 row's item 0 opens the station timetable from the detail screen.
        startNext(detail, StationTimeTableViewActivity.class);
    }

    @Test
    public void theStationTimetableListsDeparturesAndOpensATrainsRun() {
        Intent intent = new Intent(main, StationTimeTableViewActivity.class).putExtra("stationCode", "1002");
        // The timetable is built straight from an intent carrying station code 1002, without
        // passing through the main screen.
        StationTimeTableViewActivity timetable = Robolectric.buildActivity(StationTimeTableViewActivity.class, intent).setup().get();
        ListView list = timetable.findViewById(R.id.listView);
        Bundle header = (Bundle) list.getAdapter().getItem(0);
        assertEquals("05시", header.getString("title"));
        Bundle firstRow = (Bundle) list.getAdapter().getItem(1);
        assertEquals("05:32", firstRow.getString("timeTable2"));
        assertEquals("인천", firstRow.getString("dName1"));

        // Row 3 has a departure on the right only: its empty left half opens nothing.
        list.getAdapter().getView(3, null, list).findViewById(R.id.timeLayout1).performClick();
        // The click on the empty half starts nothing, so the queue holds no intent.
        assertNull(shadowOf(timetable).getNextStartedActivity());

        View rowView = list.getAdapter().getView(1, null, list);
        // Tapping the right half opens that train's run with direction 2 and its departure time in
        // seconds of day, 5 × 3600 + 32 × 60 = 19920.
        rowView.findViewById(R.id.timeLayout2).performClick();
        Intent run = shadowOf(timetable).getNextStartedActivity();
        assertEquals(2, run.getIntExtra("direction", 0));
        assertEquals(5 * 3600 + 32 * 60, run.getIntExtra("tTime", 0));
        assertEquals(30, run.getIntExtra("wSub", 0));

        TrainTimeTableViewActivity train = Robolectric.buildActivity(TrainTimeTableViewActivity.class, run).setup().get();
        ListView stops = train.findViewById(R.id.listView);
        // The run lists nine rows, marks the chosen station in row 1 with 선택역, and names the
        // destination 청량리.
        assertEquals(9, stops.getAdapter().getCount());
        assertEquals("선택역", ((Bundle) stops.getAdapter().getItem(1)).getString("usageTime1"));
        assertEquals("청량리행 열차", text(train, R.id.destinationLabel));
    }

    @Test
    public void aHistoryRowPickedWithItsTimeSearchesFromThatTime() {
        searchRoute();
        main.findViewById(R.id.historyButton).performClick();
        PathHistoryListActivity history = startNext(main, PathHistoryListActivity.class);
        ListView list = history.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        String dateTime = ((Bundle) list.getAdapter().getItem(0)).getString("dateTime");

        list.performItemClick(null, 0, 0);
        // Item 1 of the history menu searches the saved route again from the time stored with the
        // row.
        chooseInDialog(1);
        returnResult(history);
        // dateTime has the form yyyy-MM-dd HH:mm:ss, so characters 11 to 15 are HH:mm, and the
        // seconds are set to 00.
        String time = dateTime.substring(11, 16) + ":00";
        assertEquals(time, searchManager.getOldNowTimeData().getString("startTimeData"));
        assertTrue(searchManager.isSearchPathFlag());
        assertEquals(2, AppDataManager.shared().getHistoryData().size());

        // A fresh history screen reloads its rows, now two of them.
        history = Robolectric.buildActivity(PathHistoryListActivity.class).setup().get();
        list = history.findViewById(R.id.listView);
        list.getOnItemLongClickListener().onItemLongClick(list, list, 0, 0);
        // In this dialog the negative button is the one that deletes the row, leaving one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(1, list.getAdapter().getCount());
        history.findViewById(R.id.navi_titlebar_2button1).performClick();
        // The title-bar button clears all history once its dialog is confirmed with the positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(AppDataManager.shared().getHistoryData().isEmpty());
    }

    @Test
    public void settingsSwitchAmongTheFiveAreasAndShowTheDeveloperInfo() {
        // Entry area−1 is each area's first station. Area 1 comes last, so the test ends back on
        // the default area.
        String[] firstStations = {"인천", "서면", "반월당", "문화전당", "대전역"};
        for (int area : new int[]{2, 3, 4, 5, 1}) {
            main.findViewById(R.id.configButton).performClick();
            AppConfigurationActivity settings = startNext(main, AppConfigurationActivity.class);
            ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 1, 0);
            // Row 1 of the settings list is the area choice, and dialog item area−1 picks that
            // area.
            chooseInDialog(area - 1);
            settings.findViewById(R.id.navi_titlebar_3button1).performClick();
            returnResult(settings);
            // After the area switch the new map image loads only while the screen is drawn.
            draw(main);

            assertEquals(area, AppDataManager.shared().getAreaCode());
            ArrayList<Bundle> stations = AppDataManager.shared().getArrStationInfoListAll();
            assertEquals(firstStations[area - 1], stations.get(0).getString("stationName"));
            // The map for area 1 is 5000 wide in source units, while the other areas' maps are
            // 2600 wide.
            assertEquals(area == 1 ? 5000 : 2600, mapView.getSWidth());
            // These points fall on each area's second station in list order.
            tapMap(area == 1 ? 1000 : 900, area == 1 ? 3000 : 2250);
            assertEquals(stations.get(1).getString("stationName"), PointDataManager.shared().getSelectedData().getString("stationName"));
        }

        main.findViewById(R.id.configButton).performClick();
        AppConfigurationActivity settings = startNext(main, AppConfigurationActivity.class);
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 12, 0);
        // Row 12 of the settings list opens the developer info screen.
        CompanyInfoActivity info = startNext(settings, CompanyInfoActivity.class);
        assertEquals("Version 3.10.22", text(info, R.id.appVersionInfo));
    }

    @Test
    public void theMapStartsWhereTheStartPositionSettingSays() {
        tapMap(3500, 3000);
        // Start type 1 opens the map at the last tapped point. Saving user data first lets the new
        // main screen read it.
        AppDataManager.shared().setMapStartPointType(1);
        AppDataManager.shared().saveUserData();
        main = startMain();
        assertEquals(new PointF(3500, 3000), mapView.getCenter());

        searchRoute();
        // Start type 2 opens the map at the route's start station, 문래 at (2000, 2500).
        AppDataManager.shared().setMapStartPointType(2);
        AppDataManager.shared().saveUserData();
        main = startMain();
        assertEquals(new PointF(2000, 2500), mapView.getCenter());
    }
}
