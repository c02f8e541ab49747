/*
 * Robolectric tests run the route search end to end. Each test picks station codes, a departure
 * time and search options on the shared AppDataManager, runs
 * SearchDataManager.startSearchPathEvent, and then checks the stations, times, transfer count,
 * fare and distance that the search model holds. The managers are shared instances that live
 * across tests. For that reason setUp loads the app data again and resets the search process
 * before each test. The helpers search, info and rows turn one search and its result into plain
 * values for the assertions.
 */
package com.valvatix.isubwaymanager.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.PointDataManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDataManagerTest {
    AppDataManager appManager;
    SearchDataManager searchManager;

    @Before
    public void setUp() {
        appManager = AppDataManager.shared();
        appManager.initAppData(RuntimeEnvironment.getApplication());
        while (appManager.getWeekType() != 0) appManager.cmdChangeWeekTypeEvent();
        SearchPathProcess.shared().initSearchProcess();
        searchManager = SearchDataManager.shared();
    }

    /**
     * Searches from start to finish (through pass when given) leaving at time, as a new search.
     */
    private boolean search(String start, String pass, String finish, String time) {
        PointDataManager pointManager = PointDataManager.shared();
        // Each code is looked up with getArrStationDataCode and its first match is used, so a code
        // with no station fails at get(0).
        pointManager.setStartData(appManager.getArrStationDataCode(start).get(0));
        // Passing null clears the pass point on the shared PointDataManager, so a pass station
        // from an earlier search does not carry over.
        pointManager.setPassData(pass == null ? null : appManager.getArrStationDataCode(pass).get(0));
        pointManager.setFinishData(appManager.getArrStationDataCode(finish).get(0));
        searchManager.setNewNowTimeData(time);
        Bundle point = pointManager.getSelectedPoint();
        // The area code is added to the selected-point bundle before it is handed to the search.
        point.putInt("areaCode", appManager.getAreaCode());
        return searchManager.startSearchPathEvent(point, true, true);
    }

    private Bundle info() {
        return searchManager.getSearchPathModel().getDicInfoData();
    }

    /**
     * The route's rows as "name:line", the timetable rows as "name:line@departure".
     */
    private String rows(boolean times) {
        StringBuilder text = new StringBuilder();
        // A transfer shows up as two rows for the same station, one for each line, as in "신도림:2
        // 신도림:1".
        for (Bundle row : searchManager.getSearchPathModel().getArrSearchPathData()) {
            text.append(row.getString("stationName")).append(':').append(row.getString("lineCode"));
            if (times) text.append('@').append(row.getString("timeString"));
            text.append(' ');
        }
        // trim drops the last separator, and a route with no rows gives "".
        return text.toString().trim();
    }

    @Test
    public void aSearchGivesTheStationsTimesFareAndGoesToTheHistory() {
        // The search asks for 08:01:00 and the route starts on the 08:02:00 train, the first one
        // after the asked time.
        assertTrue(search("1001", null, "1009", "08:01:00"));
        assertEquals("인천:1@08:02:00 부평:1@08:04:30 구로:1@08:07:00 신도림:1@08:09:30 영등포:1@08:12:00 "
                + "서울역:1@08:14:30 시청:1@08:17:00 종로3가:1@08:19:30 청량리:1@08:21:30", rows(true));
        assertEquals(0, info().getInt("iTCount"));
        assertEquals(21, info().getInt("iTotalTime"));
        assertEquals("08:02:00", info().getString("startTime"));
        assertEquals("08:21:30", info().getString("endTime"));
        assertEquals(1500, searchManager.getPriceValue());
        assertEquals(12.01f, searchManager.getTotalDistance(), 0.001f);
        // The search just run is at index 0 of the history.
        assertEquals("청량리", appManager.getHistoryData().get(0).getString("finishName"));
    }

    @Test
    public void minimumTimeAndMinimumTransfersTakeDifferentRoutes() {
        appManager.setSearchPathType(0);
        search("2002", null, "1007", "08:00:00");
        // Path type 0 changes lines once at 신도림, which costs 3 transfer minutes and gives a fare
        // of 1400.
        assertEquals("문래:2 신도림:2 신도림:1 영등포:1 서울역:1 시청:1", rows(false));
        assertEquals(1, info().getInt("iTCount"));
        assertEquals(3, info().getInt("iTransferTime"));
        assertEquals(1400, searchManager.getPriceValue());

        appManager.setSearchPathType(1);
        search("2002", null, "1007", "08:00:00");
        assertEquals("문래:2 당산:2 합정:2 홍대입구:2 신촌:2 충정로:2 시청:2", rows(false));
        assertEquals(0, info().getInt("iTCount"));
    }

    @Test
    public void expressTrainsAreTakenUnlessExcluded() {
        search("1001", null, "1009", "08:00:00");
        // With no restriction the 08:00:00 express is taken. It calls at fewer stations, and its
        // first row carries exFlag 1.
        assertEquals("인천:1@08:00:00 구로:1@08:03:42 영등포:1@08:07:24 서울역:1@08:09:30 종로3가:1@08:13:12 청량리:1@08:14:48", rows(true));
        assertEquals(1, searchManager.getSearchPathModel().getArrSearchPathData().get(0).getInt("exFlag"));

        // Direct type 2 drops the express, so the trip starts on the 08:02:00 regular train, as in
        // the first test.
        appManager.setSearchDirectType(2);
        search("1001", null, "1009", "08:00:00");
        assertEquals("08:02:00", info().getString("startTime"));
        assertEquals(0, searchManager.getSearchPathModel().getArrSearchPathData().get(0).getInt("exFlag"));
    }

    @Test
    public void theTimeTypeDecidesTheItineraryAndServiceEndsAfterTheLastTrain() {
        // At 24:30:00 no train is left, so endFlag is set and the start time holds text instead of
        // a time.
        search("1001", null, "1009", "24:30:00");
        assertTrue(info().getBoolean("endFlag"));
        assertEquals("운행종료", info().getString("startTime"));

        // Time type 1 returns an empty start time, and the same trip totals 14 under type 1 but 9
        // under type 2.
        appManager.setSearchTimeTypeDefaults(1);
        search("2002", null, "1007", "08:00:00");
        assertEquals("", info().getString("startTime"));
        assertEquals(14, info().getInt("iTotalTime"));
        appManager.setSearchTimeTypeDefaults(2);
        search("2002", null, "1007", "08:00:00");
        assertEquals(9, info().getInt("iTotalTime"));
    }

    @Test
    public void excludedLinesAndSeoulStationTransfersAreAvoided() {
        search("2005", null, "1006", "08:00:00");
        assertEquals("홍대입구:2 합정:2 합정:10 서울역:10", rows(false));
        appManager.setSearchNotLine10(true);
        search("2005", null, "1006", "08:00:00");
        assertFalse(rows(false).contains(":10"));

        search("10006", null, "1008", "08:00:00");
        assertTrue(rows(false).startsWith("용산:10 서울역:10 서울역:1"));
        appManager.setSearchNotCode010(true);
        search("10006", null, "1008", "08:00:00");
        assertEquals("용산:10 서울역:10 합정:10 합정:2 홍대입구:2 신촌:2 충정로:2 시청:2 시청:1 종로3가:1", rows(false));
    }

    @Test
    public void firstAndLastTrainSetTheStartTime() {
        search("1001", null, "1009", "12:00:00");
        // checkSubwayFirstTime and checkSubwayLastTime write the chosen start into the search
        // manager's old-time bundle.
        SearchPathProcess.shared().checkSubwayFirstTime();
        // 인천 is the first train's origin (wSub 88): it leaves at its listed time.
        assertEquals("05:30:00", searchManager.getOldNowTimeData().getString("startTimeData"));
        SearchPathProcess.shared().checkSubwayLastTime();
        assertEquals("23:54:00", searchManager.getOldNowTimeData().getString("startTimeData"));

        search("2002", null, "1007", "12:00:00");
        SearchPathProcess.shared().checkSubwayFirstTime();
        assertEquals("05:54:00", searchManager.getOldNowTimeData().getString("startTimeData"));
        SearchPathProcess.shared().checkSubwayLastTime();
        Bundle last = searchManager.getOldNowTimeData();
        // The check adds hour, minutes and seconds into seconds: 23 * 3600 + 54 * 60 = 85,640.
        assertEquals(23 * 3600 + 54 * 60, last.getInt("hour") * 3600 + last.getInt("minutes") * 60 + last.getInt("seconds"));
        // Runs again from the stored point with the new time. The arrival is written as 24:09:00,
        // past 24 rather than wrapped to 00.
        searchManager.startSearchPathEvent(searchManager.getSearchPointData(), false, true);
        assertEquals("24:09:00", info().getString("endTime"));

        // Both walks, at 서울역 and then at 시청, come off the bound: the last start still arrives.
        search("2007", null, "10006", "12:00:00");
        SearchPathProcess.shared().checkSubwayLastTime();
        searchManager.startSearchPathEvent(searchManager.getSearchPointData(), false, true);
        assertEquals("23:48:00", info().getString("startTime"));
        assertFalse(info().getBoolean("endFlag"));
    }

    @Test
    public void aPassStationSplitsTheRoute() {
        search("1001", "10003", "2010", "08:00:00");
        ArrayList<Bundle> rows = searchManager.getSearchPathModel().getArrSearchPathData();
        // The pass station splits the route at 대곡, which appears twice, and passType marks the
        // first row 1 and the last row 2.
        assertTrue(rows(false).contains("대곡:10 대곡:10"));
        assertEquals("대곡", info().getString("passName"));
        assertEquals(1, rows.get(0).getInt("passType"));
        assertEquals(2, rows.get(rows.size() - 1).getInt("passType"));
    }
}
