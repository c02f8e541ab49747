/*
 * Keeps the open SQLite handles: one area data file, one user file for History and Favorites, and
 * per-line timetable files opened on first use and cached in timeDBs. openDataBase closes all of
 * them before opening the new area, so no timetable handle from another area survives. Every
 * SELECT goes through query, which binds all arguments as strings and turns each row into a
 * Bundle. A train search takes two queries: one picks a single tCode, then getArrTrainStops
 * fetches that train's stops between the two station codes.
 */
package com.valvatix.isubwaymanager.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * Opens the area's SQLite files that DBFileUtil copied into the databases folder, plus the user
 * file, and runs the queries behind AppDataManager. Every row comes back as a fresh Bundle: direct,
 * point and rowid as int, pointX and pointY as float, every other column as a String.
 */
public class DBHandler {
    /**
     * The single instance, created lazily by shared().
     */
    static DBHandler _shared;

    /**
     * A timetable row's arrival in seconds since midnight; hours run past 24 after midnight.
     */
    private static final String TIME = "(hour * 3600 + tData * 60 + tSub)";

    /**
     * Its departure: arrival plus dwell, the origin (88) and terminal (99) markers counting as 0.
     */
    private static final String DEPARTURE = "(hour * 3600 + tData * 60 + tSub + CASE WHEN wSub IN (88, 99) THEN 0 ELSE wSub END)";

    /**
     * A tap selects among the stations within this many map pixels in each axis.
     */
    private static final float TAP_RANGE = 200.0f;

    private Context mContext = null;
    private int iAreaCode = 0;
    private SQLiteDatabase dataDB = null;
    private SQLiteDatabase userDB = null;
    /**
     * Keyed by line code and valid only for iAreaCode; closeDataBase clears it.
     */
    private final SparseArray<SQLiteDatabase> timeDBs = new SparseArray<>();

    public static DBHandler shared() {
        if (_shared == null) {
            synchronized (DBHandler.class) {
                if (_shared == null) {
                    _shared = new DBHandler();
                }
            }
        }
        return _shared;
    }

    public void openDataBase(Context context, int areaCode) {
        mContext = context.getApplicationContext();
        // Closing first also empties timeDBs, so the next getTimeDB opens the new area's file.
        closeDataBase();
        iAreaCode = areaCode;
        // Area 2 opens "SubwayData02.sqlite"; the literal 0 supplies the padding for one-digit
        // areas.
        dataDB = openFile(String.format(Locale.US, "SubwayData0%d.sqlite", areaCode));
        userDB = openFile("SubwayUserData.sqlite");
    }

    public void closeDataBase() {
        if (dataDB != null) dataDB.close();
        if (userDB != null) userDB.close();
        for (int i = 0; i < timeDBs.size(); i++) timeDBs.valueAt(i).close();
        timeDBs.clear();
    }

    private SQLiteDatabase openFile(String fileName) {
        // Opens an existing file only, since the CREATE flag is absent, so a missing file throws.
        // NO_LOCALIZED_COLLATORS removes the need for the android_metadata locale table.
        return SQLiteDatabase.openDatabase(mContext.getDatabasePath(fileName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    private SQLiteDatabase getTimeDB(int lineCode) {
        SQLiteDatabase timeDB = timeDBs.get(lineCode);
        if (timeDB == null) {
            timeDB = openFile(String.format(Locale.US, "SubwayTime0%d_%02d.sqlite", iAreaCode, lineCode));
            timeDBs.put(lineCode, timeDB);
        }
        return timeDB;
    }

    private ArrayList<Bundle> query(SQLiteDatabase db, String sql, Object... args) {
        String[] params = new String[args.length];
        // rawQuery binds only strings, so numbers arrive as text. That is why the train queries
        // wrap comparisons against computed times in CAST(? AS INTEGER), whereas plain columns
        // rely on their column affinity.
        for (int i = 0; i < args.length; i++) params[i] = String.valueOf(args[i]);

        ArrayList<Bundle> arrData = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, params);
        while (cursor.moveToNext()) {
            Bundle row = new Bundle();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String key = cursor.getColumnName(i);
                // The column name alone picks the Bundle type, so a new column of these names must
                // hold numbers.
                switch (key) {
                    case "direct":
                    case "point":
                    case "rowid":
                        row.putInt(key, cursor.getInt(i));
                        break;
                    case "pointX":
                    case "pointY":
                        row.putFloat(key, cursor.getFloat(i));
                        break;
                    default:
                        // getString gives the text form of numeric columns, for example the
                        // station codes.
                        row.putString(key, cursor.getString(i));
                }
            }
            arrData.add(row);
        }
        cursor.close();
        return arrData;
    }

    // ########## 역 정보 ##########
    public ArrayList<Bundle> getArrStationPoint(float pointX, float pointY) {
        return query(dataDB, "SELECT * FROM Station WHERE pointX BETWEEN ? AND ? AND pointY BETWEEN ? AND ? ORDER BY subCode",
                pointX - TAP_RANGE, pointX + TAP_RANGE, pointY - TAP_RANGE, pointY + TAP_RANGE);
    }

    public ArrayList<Bundle> getArrStationInfoListAll() {
        return query(dataDB, "SELECT * FROM Station ORDER BY subCode");
    }

    public ArrayList<Bundle> getArrTransferSubCodeDataAll() {
        return query(dataDB, "SELECT * FROM Transfer ORDER BY tSubCode");
    }

    public ArrayList<Bundle> getArrStationSubCodeToAreaCode(int stationAreaCode) {
        return query(dataDB, "SELECT * FROM Station WHERE areaCode = ? ORDER BY subCode", stationAreaCode);
    }

    public ArrayList<Bundle> getArrTransferInfo(Bundle info) {
        // A dSubCode of 9 in the table matches any requested value.
        return query(dataDB, "SELECT * FROM Transfer WHERE stationCode = ? AND tStationCode = ? AND dSubCode1 IN (?, 9) AND dSubCode2 IN (?, 9)",
                info.getString("stationCode"), info.getString("tStationCode"), info.getString("dSubCode1"), info.getString("dSubCode2"));
    }

    public ArrayList<Bundle> getArrStationDataCode(String stationCode) {
        // The join adds the line name to each row of the station code.
        return query(dataDB, "SELECT Station.*, lineName FROM Station JOIN Line USING (lineCode) WHERE stationCode = ?", stationCode);
    }

    public ArrayList<Bundle> getArrStationInfoCode2(String stationCode) {
        // Returns the stations sharing the given station's areaCode group, one per line in line
        // order.
        return query(dataDB, "SELECT Station.*, lineName FROM Station JOIN Line USING (lineCode) "
                + "WHERE areaCode = (SELECT areaCode FROM Station WHERE stationCode = ?) ORDER BY lineCode", stationCode);
    }

    public ArrayList<Bundle> getArrLineData(int lineCode) {
        return query(dataDB, "SELECT * FROM Line WHERE lineCode = ?", lineCode);
    }

    /**
     * Exit or bus rows of the station's group, sorted by gate: "3" as 30 and "3-1" as 31.
     */
    public ArrayList<Bundle> getArrStationGateInfo(String tableName, int stationCode) {
        // The join on areaCode returns the rows of every station in the group, not only the given
        // one.
        return query(dataDB, "SELECT " + tableName + ".* FROM " + tableName + " JOIN Station USING (areaCode) WHERE stationCode = ? "
                + "ORDER BY CASE WHEN gateNumber LIKE '%-%' THEN CAST(REPLACE(gateNumber, '-', '') AS INTEGER) "
                + "ELSE CAST(gateNumber || '0' AS INTEGER) END", stationCode);
    }

    // ########## 열차 시각 ##########
    /**
     * One train's stops from the model's start towards its end, in travel order: the earliest
     * train of the type leaving the start at or after the bound. Type 0 takes ordinary trains, 1
     * express trains, 99 either; excl lists train codes to skip as "a,b,c".
     */
    public ArrayList<Bundle> getArrSearchTrainPathData(Bundle bound, SearchPathModel model, int wDay, int type, String excl) {
        // The argument order must follow the placeholders: station, week, direction, then the
        // codes from trainFilter, then the bound added below.
        ArrayList<Object> args = new ArrayList<>(Arrays.asList(model.getStationCode1(), wDay, model.getDirection()));
        String sql = "SELECT tCode FROM TimeTable WHERE stationCode = ? AND weekType = ? AND direction = ?"
                + trainFilter(type, excl, args) + " AND " + DEPARTURE + " >= CAST(? AS INTEGER) ORDER BY " + DEPARTURE + " LIMIT 1";
        // Added after trainFilter because the time placeholder comes last in the SQL.
        args.add(toSeconds(bound));
        return getArrTrainStops(sql, args, model);
    }

    /**
     * The latest train of the type that runs from the model's start to its end and reaches the
     * end by the bound plus its dwell, or at all without a bound; its stops as above.
     */
    public ArrayList<Bundle> getArrLastTrainPathData(Bundle bound, SearchPathModel model, int wDay, int type, String excl) {
        ArrayList<Object> args = new ArrayList<>(Arrays.asList(model.getStationCode2(), wDay, model.getDirection()));
        String sql = "SELECT tCode FROM TimeTable WHERE stationCode = ? AND weekType = ? AND direction = ?" + trainFilter(type, excl, args)
                + " AND tCode IN (SELECT tCode FROM TimeTable WHERE stationCode = ?)";
        args.add(model.getStationCode1());
        if (bound != null) {
            int wSub = bound.getInt("wSub");
            sql += " AND " + TIME + " <= CAST(? AS INTEGER)";
            // The bound's own dwell widens the limit. Hour 8, minutes 30, seconds 0 and wSub 20
            // allow arrivals up to 30600 + 20 = 30620, while 88 or 99 adds nothing.
            args.add(toSeconds(bound) + (wSub == 88 || wSub == 99 ? 0 : wSub));
        }
        return getArrTrainStops(sql + " ORDER BY " + TIME + " DESC LIMIT 1", args, model);
    }

    private String trainFilter(int type, String excl, ArrayList<Object> args) {
        // A type other than 0 or 1, such as 99, adds no exFlag condition.
        String filter = type == 0 ? " AND exFlag = 0" : type == 1 ? " AND exFlag > 0" : "";
        if (excl != null) {
            String[] codes = excl.split(",");
            // An excl of "a,b" adds " AND tCode NOT IN (?, ?)" and appends both codes to args in
            // the same order.
            filter += " AND tCode NOT IN (" + String.join(", ", Collections.nCopies(codes.length, "?")) + ")";
            args.addAll(Arrays.asList(codes));
        }
        return filter;
    }

    private int toSeconds(Bundle time) {
        // Missing keys read as 0, so an empty Bundle means midnight.
        return time.getInt("hour") * 3600 + time.getInt("minutes") * 60 + time.getInt("seconds");
    }

    private ArrayList<Bundle> getArrTrainStops(String sql, ArrayList<Object> args, SearchPathModel model) {
        SQLiteDatabase timeDB = getTimeDB(model.getLineCode());
        ArrayList<Bundle> arrTrain = query(timeDB, sql, args.toArray());
        // With no matching train, the empty list is returned without a second query.
        if (arrTrain.size() == 0) return arrTrain;
        // Taking min and max lets one query serve both directions. The stops kept are those whose
        // codes lie between the two ends, and ordering by time puts them in travel order.
        return query(timeDB, "SELECT * FROM TimeTable WHERE tCode = ? AND stationCode BETWEEN ? AND ? ORDER BY " + TIME,
                arrTrain.get(0).getString("tCode"), Math.min(model.getStationCode1(), model.getStationCode2()),
                Math.max(model.getStationCode1(), model.getStationCode2()));
    }

    public ArrayList<Bundle> getArrStationTimeDataToType(int stationCode, int wDay, int lineCode, int dType) {
        return query(getTimeDB(lineCode), "SELECT * FROM TimeTable WHERE stationCode = ? AND weekType = ? AND direction = ? ORDER BY " + TIME,
                stationCode, wDay, dType);
    }

    public ArrayList<Bundle> getArrTrainTimeTable(String tCode, int lineCode, int weekType, int direction) {
        return query(getTimeDB(lineCode), "SELECT * FROM TimeTable WHERE tCode = ? AND weekType = ? AND direction = ? ORDER BY " + TIME,
                tCode, weekType, direction);
    }

    // ########## 히스토리, 즐겨찾기 ##########
    public ArrayList<Bundle> getHistoryData() {
        // Newest first; rowid is selected explicitly because SELECT * does not include it, and
        // deleteHistoryData needs it.
        return query(userDB, "SELECT rowid, * FROM History ORDER BY rowid DESC");
    }

    /**
     * Stores a route of pointInfo (see PointDataManager.getSelectedPoint) in History or Favorites.
     */
    public void insertPathData(String tableName, Bundle pointInfo, String dateTime) {
        // Stores the area of the currently open files, not any areaCode inside pointInfo.
        userDB.execSQL("INSERT INTO " + tableName + " (areaCode, startName, startCode, passName, passCode, finishName, finishCode, dateTime) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{iAreaCode, pointInfo.getString("startName"), pointInfo.getString("startCode"),
                pointInfo.getString("passName"), pointInfo.getString("passCode"), pointInfo.getString("finishName"),
                pointInfo.getString("finishCode"), dateTime});
    }

    public void deleteHistoryData(int rowid) {
        userDB.execSQL("DELETE FROM History WHERE rowid = ?", new Object[]{rowid});
    }

    public void deleteHistoryDataAll() {
        // Clears History only; Favorites rows stay.
        userDB.execSQL("DELETE FROM History");
    }
}
