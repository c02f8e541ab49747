/*
 * Calls the data layer directly on the bundled databases. It checks station lookups by map point
 * and code, train searches bounded by time and filtered by type and excluded trains, and
 * timetables and whole train runs. It also covers route history, settings saved and reloaded by a
 * new manager, and switching areas. Each test first runs initAppData on the shared AppDataManager
 * with the test application. Rows come back as Bundles of strings, so the helpers collect one key
 * from each row and turn hour, tData and tSub into seconds of day.
 */
package com.valvatix.isubwaymanager.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    AppDataManager appManager;

    @Before
    public void setUp() {
        appManager = AppDataManager.shared();
        appManager.initAppData(RuntimeEnvironment.getApplication());
    }

    private ArrayList<String> values(ArrayList<Bundle> rows, String key) {
        ArrayList<String> values = new ArrayList<>();
        // Row order is kept, so the joined strings below also check the order of the rows.
        for (Bundle row : rows) values.add(row.getString(key));
        return values;
    }

    private int seconds(Bundle row) {
        // An hour of 24 or more is kept rather than wrapped: 24, 13 and 30 give 86400 + 780 + 30 =
        // 87210.
        return Integer.parseInt(row.getString("hour")) * 3600 + Integer.parseInt(row.getString("tData")) * 60 + Integer.parseInt(row.getString("tSub"));
    }

    @Test
    public void stationQueriesFindTapsLinesNeighboursAndGates() {
        // A point 150 off on each axis from the station at (3000, 3000) finds both of its records,
        // 1006 first. A point 250 off on x alone finds none.
        ArrayList<Bundle> near = DBHandler.shared().getArrStationPoint(3150f, 2850f);
        assertEquals("[1006, 10005]", values(near, "stationCode").toString());
        assertEquals(3000f, near.get(0).getFloat("pointX"), 0f);
        assertTrue(DBHandler.shared().getArrStationPoint(3250f, 3000f).isEmpty());

        assertTrue(appManager.checkTransferFlag("1006"));
        assertFalse(appManager.checkTransferFlag("1002"));
        assertEquals("[1호선, 경의중앙선]", values(appManager.getArrStationInfoCode2("10005"), "lineName").toString());
        Bundle station = appManager.getArrStationDataCode("1002").get(0);
        assertEquals("인천", station.getString("nStationName1"));
        assertEquals("1003", station.getString("nStationCode2"));
        assertEquals(0, station.getInt("direct"));
        // Both an unknown code 0 and a null code give an empty list rather than null, while an
        // unknown name lookup gives null.
        assertTrue(appManager.getArrStationDataCode("0").isEmpty());
        assertTrue(appManager.getArrStationDataCode(null).isEmpty());
        assertEquals("시청", appManager.getStationNameInfo("2008"));
        assertNull(appManager.getStationNameInfo("9999"));

        // Gate numbers are strings, so entries such as 2-1 sit alongside the plain numbers.
        assertEquals("[1, 2, 2-1, 10]", values(appManager.getArrStationExitInfo(10005), "gateNumber").toString());
        assertEquals("[1, 10]", values(appManager.getArrStationBusInfo(1006), "gateNumber").toString());
        assertTrue(appManager.getArrStationExitInfo(1002).isEmpty());
    }

    @Test
    public void trainQueriesFollowTheBoundTypeAndExclusions() {
        // 인천 → 청량리 runs in direction 2; ordinary trains leave 인천 every 8 min from 05:30 on weekdays.
        SearchPathModel model = new SearchPathModel(1, 2, 1001, 1009, 0, 8, 0, 0, 8);
        // The bound is 08:00:00, since seconds is unset until further down.
        Bundle bound = new Bundle();
        bound.putInt("hour", 8);
        bound.putInt("minutes", 0);

        ArrayList<Bundle> local = appManager.getArrSearchTrainPathData(bound, model, 1, 0, null);
        // Type 0 returns one train's whole run, nine stops from 1001 to 1009. It starts at the
        // first departure after the bound, 08:02, and its times rise strictly under a single
        // tCode.
        assertEquals(9, local.size());
        assertEquals("1001", local.get(0).getString("stationCode"));
        assertEquals(8 * 3600 + 2 * 60, seconds(local.get(0)));
        assertEquals("1009", local.get(8).getString("stationCode"));
        for (int i = 1; i < local.size(); i++) {
            assertTrue(seconds(local.get(i)) > seconds(local.get(i - 1)));
            assertEquals(local.get(0).getString("tCode"), local.get(i).getString("tCode"));
        }

        ArrayList<Bundle> express = appManager.getArrSearchTrainPathData(bound, model, 1, 1, null);
        // Type 1 keeps express trains only, which stop at six of the nine stations.
        assertEquals("[1001, 1003, 1005, 1006, 1008, 1009]", values(express, "stationCode").toString());
        assertEquals("1", express.get(0).getString("exFlag"));

        String excluded = local.get(0).getString("tCode") + "," + express.get(0).getString("tCode");
        // Listing both tCodes, comma-separated, leaves those trains out, so the next train, at
        // 08:10, is returned.
        assertEquals(8 * 3600 + 10 * 60, seconds(appManager.getArrSearchTrainPathData(bound, model, 1, 99, excluded).get(0)));
        bound.putInt("seconds", 1);
        bound.putInt("minutes", 2);
        // Moving the bound to 08:02:01 skips the 08:02 train as well, so a departure before the
        // bound is never returned.
        assertEquals(8 * 3600 + 10 * 60, seconds(appManager.getArrSearchTrainPathData(bound, model, 1, 0, null).get(0)));

        // The last train leaves 인천 at 23:54 and reaches 청량리 at 24:13:30; with a bound, the last one by then.
        ArrayList<Bundle> last = appManager.getArrLastTrainPathData(null, model, 1, 0, null);
        // With a null bound the last train of the day is used, reaching its final stop at
        // 24:13:30.
        assertEquals(24 * 3600 + 13 * 60 + 30, seconds(last.get(last.size() - 1)));
        bound.putInt("hour", 23);
        bound.putInt("minutes", 0);
        bound.putInt("seconds", 0);
        bound.putInt("wSub", 30);
        last = appManager.getArrLastTrainPathData(bound, model, 1, 0, null);
        // With a bound of 23:00 and wSub 30, the last train whose run ends by then reaches its
        // final stop at 22:53:30.
        assertEquals(22 * 3600 + 53 * 60 + 30, seconds(last.get(last.size() - 1)));
        // This search returns an empty list rather than null.
        assertTrue(appManager.getArrSearchTrainPathData(bound, new SearchPathModel(1, 2, 1002, 1003, 1, 2, 0, 0, 1), 1, 1, null).isEmpty());
    }

    @Test
    public void timetablesGiveTheFirstTrainOfEachDayAndATrainsWholeRun() {
        ArrayList<Bundle> weekday = appManager.getArrStationTimeDataToType(1001, 1, 1, 2);
        ArrayList<Bundle> holiday = appManager.getArrStationTimeDataToType(1001, 3, 1, 2);
        // Timetable type 1 starts at 05:30 and type 3 at 05:40, and type 2 holds fewer trains than
        // type 1.
        assertEquals(5 * 3600 + 30 * 60, seconds(weekday.get(0)));
        assertEquals("88", weekday.get(0).getString("wSub"));
        assertEquals(5 * 3600 + 40 * 60, seconds(holiday.get(0)));
        assertTrue(weekday.size() > appManager.getArrStationTimeDataToType(1001, 2, 1, 2).size());
        ArrayList<Bundle> terminal = appManager.getArrStationTimeDataToType(1009, 1, 1, 2);
        assertEquals(24 * 3600 + 13 * 60 + 30, seconds(terminal.get(terminal.size() - 1)));
        // The terminal 1009 has arrivals up to 24:13:30 but no departures, and every entry at 1001
        // is a departure.
        assertTrue(appManager.getArrStationDepartureData(1009, 1, 1, 2).isEmpty());
        assertEquals(weekday.size(), appManager.getArrStationDepartureData(1001, 1, 1, 2).size());

        ArrayList<Bundle> run = appManager.getArrTrainTimeTable(weekday.get(0).getString("tCode"), 1, 1, 2);
        // A tCode gives the train's whole run in nine rows, each naming its destination. An
        // unknown tCode returns null rather than an empty list.
        assertEquals(9, run.size());
        assertEquals("88", run.get(0).getString("wSub"));
        assertEquals("30", run.get(4).getString("wSub"));
        assertEquals("99", run.get(8).getString("wSub"));
        assertEquals("청량리", run.get(0).getString("dName"));
        assertNull(appManager.getArrTrainTimeTable("1", 1, 1, 2));
    }

    private Bundle route(String start, String pass, String finish) {
        // Clears the shared selection, then sets start, an optional pass and finish from each
        // code's first record. It returns the selection as the one Bundle that history stores.
        PointDataManager pointManager = PointDataManager.shared();
        pointManager.clearPointData();
        pointManager.setStartData(appManager.getArrStationDataCode(start).get(0));
        pointManager.setPassData(pass == null ? null : appManager.getArrStationDataCode(pass).get(0));
        pointManager.setFinishData(appManager.getArrStationDataCode(finish).get(0));
        return pointManager.getSelectedPoint();
    }

    @Test
    public void historyKeepsDeletesAndChecksItsRoutes() {
        appManager.setHistoryData(route("1001", null, "1009"));
        appManager.setHistoryData(route("2002", "10003", "1007"));

        ArrayList<Bundle> history = appManager.getHistoryData();
        assertEquals(2, history.size());
        // History comes back newest first, so the later route, via 대곡, is row 0, and a route with
        // no pass stores an empty passName.
        assertEquals("대곡", history.get(0).getString("passName"));
        assertEquals("", history.get(1).getString("passName"));
        assertTrue(history.get(0).getString("dateTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // A saved row passes the check only while its start name and area code still match the
        // data, so changing either fails it.
        assertTrue(appManager.checkStationPath(history.get(0)));
        assertTrue(PointDataManager.shared().setSelectedPoint(history.get(1)));
        assertEquals("인천", PointDataManager.shared().getStartData().getString("stationName"));
        assertNull(PointDataManager.shared().getPassData());

        Bundle renamed = new Bundle(history.get(0));
        renamed.putString("startName", "신림");
        assertFalse(appManager.checkStationPath(renamed));
        Bundle otherArea = new Bundle(history.get(0));
        otherArea.putString("areaCode", "2");
        assertFalse(appManager.checkStationPath(otherArea));

        // Rows are deleted by rowid, and deleteHistoryDataAll empties the list.
        assertTrue(appManager.deleteHistoryData(history.get(1).getInt("rowid")));
        assertEquals("[대곡]", values(appManager.getHistoryData(), "passName").toString());
        appManager.deleteHistoryDataAll();
        assertTrue(appManager.getHistoryData().isEmpty());
    }

    @Test
    public void settingsSurviveANewManagerAndTheTimeTypeFollowsThem() {
        appManager.setSearchPathType(1);
        appManager.setSearchTimeTypeDefaults(2);
        appManager.setSearchNotLine10(true);
        appManager.setMapStartPointType(3);
        appManager.setMapTimeInfoFlag(false);
        appManager.saveUserData();

        // A new manager reads back through initAppData whatever saveUserData wrote.
        AppDataManager loaded = new AppDataManager();
        loaded.initAppData(RuntimeEnvironment.getApplication());
        assertEquals(1, loaded.getSearchPathType());
        // setSearchTimeTypeDefaults(2) reads back as time type 3. Setting 0 falls back to that
        // default, while 1 is kept as given.
        assertEquals(3, loaded.getSearchTimeType());
        assertTrue(loaded.getSearchNotLine10());
        assertFalse(loaded.getSearchNotLine09());
        assertEquals(3, loaded.getMapStartPointType());
        assertFalse(loaded.getMapTimeInfoFlag());

        loaded.setSearchTimeType(1);
        assertEquals(1, loaded.getSearchTimeType());
        loaded.setSearchTimeType(0);
        assertEquals(3, loaded.getSearchTimeType());
        int week = loaded.getWeekType();
        // cmdChangeWeekTypeEvent returns the new week type, one more than before, modulo three.
        assertEquals((week + 1) % 3, loaded.cmdChangeWeekTypeEvent());
    }

    @Test
    public void anAreaSwitchLoadsThatAreasStationsAndMap() throws Exception {
        appManager.setAreaCode(2);
        // Setting the area code alone loads nothing. initAreaData brings in area 2's five
        // stations, its map asset path, which must open, and its timetables.
        appManager.initAreaData();
        ArrayList<Bundle> stations = appManager.getArrStationInfoListAll();
        assertEquals(5, stations.size());
        assertEquals("서면", stations.get(0).getString("stationName"));
        assertEquals("map/subway_map_02.png", appManager.getMapImage());
        RuntimeEnvironment.getApplication().getAssets().open(appManager.getMapImage()).close();
        assertEquals("서면", appManager.getArrStationTimeDataToType(1003, 1, 1, 1).get(0).getString("dName"));
    }
}
