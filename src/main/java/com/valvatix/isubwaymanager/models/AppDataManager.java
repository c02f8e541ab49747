/*
 * Holds the user settings in fields and answers the app's data questions through DBHandler.
 * initAppData must run before any query, since it sets the context and handler, reads each setting
 * with its field value as the default, sets today's week type and opens the area files.
 * saveUserData writes back every persisted setting. iWeekType, iSearchTimeType,
 * iTransferTimeWeight and bNowPointInfoFlag are not saved, so they start fresh on each launch.
 * initAreaData reopens the files after the area changes. Most query methods pass straight to
 * DBHandler; the others filter rows, turn empty results into null, or build resource names from
 * line codes.
 */
package com.valvatix.isubwaymanager.models;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.valvatix.isubwaymanager.apputils.AppUtil;
import com.valvatix.isubwaymanager.apputils.DBFileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The settings, kept in AppUtil's preferences and written by saveUserData, and the area's data
 * through DBHandler. Area codes run 1 to 5; week types 0 평일, 1 토요일, 2 공휴일.
 */
public class AppDataManager {
    /**
     * Resolution of the map images against the full-size map; they are bundled at full size.
     */
    public static float scaleValue = 1.0f;

    /**
     * The single instance, created lazily by shared().
     */
    static AppDataManager _shared;

    /**
     * Holds the application context, so this long-lived singleton does not keep an activity alive.
     */
    private Context mContext = null;
    private DBHandler dbHandler = null;

    /**
     * Field initial values are the defaults used when no preference exists yet.
     */
    int iAreaCode = 1;
    /**
     * Not stored; initAppData sets it from the current weekday.
     */
    int iWeekType = 0;
    int iSearchPathType = 0;
    /**
     * 0 follows the search settings (getSearchTimeTypeDefaults() + 1).
     */
    int iSearchTimeType = 0;
    /**
     * Stored under the key "searchTimeType"; the override iSearchTimeType has no key of its own.
     */
    int iSearchTimeTypeDefaults = 0;
    int iSearchDirectType = 0;
    int iTransferTimeWeight = 0;
    int iUserMenuType01 = 0;
    int iMapStartPointType = 0;
    boolean bStartWaitTimeFlag = true;
    boolean bPathAniFlag = true;
    boolean bSearchNotLine09 = false;
    boolean bSearchNotLine10 = false;
    boolean bSearchNotLine13 = false;
    boolean bSearchNotLine16 = false;
    boolean bSearchNotCode010 = false;
    boolean bSearchNotCode013 = false;
    boolean bMapTimeInfoFlag = true;
    boolean bRealTimeUserFlag = false;
    boolean bNowPointInfoFlag = false;

    public static AppDataManager shared() {
        if (_shared == null) {
            synchronized (AppDataManager.class) {
                if (_shared == null) {
                    _shared = new AppDataManager();
                }
            }
        }
        return _shared;
    }

    /**
     * Loads the settings, takes today's week type and opens the area's data.
     */
    public void initAppData(Context context) {
        // Must precede every preference read and query, since all of them use mContext or
        // dbHandler.
        mContext = context.getApplicationContext();
        dbHandler = DBHandler.shared();

        iAreaCode = AppUtil.getAreaCode(mContext);
        // Each read passes the current field value as the default, so a missing key keeps the
        // initial value.
        iSearchPathType = AppUtil.getMySharedPreferences(mContext, "searchPathType", iSearchPathType);
        iSearchTimeTypeDefaults = AppUtil.getMySharedPreferences(mContext, "searchTimeType", iSearchTimeTypeDefaults);
        iSearchDirectType = AppUtil.getMySharedPreferences(mContext, "searchDirectType", iSearchDirectType);
        iUserMenuType01 = AppUtil.getMySharedPreferences(mContext, "userMenuType01", iUserMenuType01);
        iMapStartPointType = AppUtil.getMySharedPreferences(mContext, "mapStartPointType", iMapStartPointType);
        bStartWaitTimeFlag = AppUtil.getMySharedPreferences(mContext, "startWaitTimeFlag", bStartWaitTimeFlag);
        bPathAniFlag = AppUtil.getMySharedPreferences(mContext, "pathAniFlag", bPathAniFlag);
        bSearchNotLine09 = AppUtil.getMySharedPreferences(mContext, "searchNotLine09", bSearchNotLine09);
        bSearchNotLine10 = AppUtil.getMySharedPreferences(mContext, "searchNotLine10", bSearchNotLine10);
        bSearchNotLine13 = AppUtil.getMySharedPreferences(mContext, "searchNotLine13", bSearchNotLine13);
        bSearchNotLine16 = AppUtil.getMySharedPreferences(mContext, "searchNotLine16", bSearchNotLine16);
        bSearchNotCode010 = AppUtil.getMySharedPreferences(mContext, "searchNotCode010", bSearchNotCode010);
        bSearchNotCode013 = AppUtil.getMySharedPreferences(mContext, "searchNotCode013", bSearchNotCode013);
        bMapTimeInfoFlag = AppUtil.getMySharedPreferences(mContext, "mapTimeInfoFlag", bMapTimeInfoFlag);
        bRealTimeUserFlag = AppUtil.getMySharedPreferences(mContext, "realTimeUserFlag", bRealTimeUserFlag);

        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Saturday gives 1, Sunday 2, Monday to Friday 0. A weekday holiday stays 0 until
        // cmdChangeWeekTypeEvent changes it.
        iWeekType = dayOfWeek == Calendar.SATURDAY ? 1 : dayOfWeek == Calendar.SUNDAY ? 2 : 0;

        // Runs last, because it needs iAreaCode loaded above.
        initAreaData();
    }

    /**
     * Copies the area's files out of the assets when needed and opens them.
     */
    public void initAreaData() {
        // Copies the files first, because openDataBase opens them from the databases folder.
        new DBFileUtil(mContext).checkDBfile(iAreaCode);
        dbHandler.openDataBase(mContext, iAreaCode);
    }

    /**
     * Writes every setting to storage.
     */
    public void saveUserData() {
        // A setAreaCode change reaches storage only when this method next runs, as MainActivity
        // does in onPause.
        AppUtil.setMySharedPreferences(mContext, "areaCode", iAreaCode);
        AppUtil.setMySharedPreferences(mContext, "searchPathType", iSearchPathType);
        // The key "searchTimeType" holds the default, matching the read in initAppData.
        AppUtil.setMySharedPreferences(mContext, "searchTimeType", iSearchTimeTypeDefaults);
        AppUtil.setMySharedPreferences(mContext, "searchDirectType", iSearchDirectType);
        AppUtil.setMySharedPreferences(mContext, "userMenuType01", iUserMenuType01);
        AppUtil.setMySharedPreferences(mContext, "mapStartPointType", iMapStartPointType);
        AppUtil.setMySharedPreferences(mContext, "startWaitTimeFlag", bStartWaitTimeFlag);
        AppUtil.setMySharedPreferences(mContext, "pathAniFlag", bPathAniFlag);
        AppUtil.setMySharedPreferences(mContext, "searchNotLine09", bSearchNotLine09);
        AppUtil.setMySharedPreferences(mContext, "searchNotLine10", bSearchNotLine10);
        AppUtil.setMySharedPreferences(mContext, "searchNotLine13", bSearchNotLine13);
        AppUtil.setMySharedPreferences(mContext, "searchNotLine16", bSearchNotLine16);
        AppUtil.setMySharedPreferences(mContext, "searchNotCode010", bSearchNotCode010);
        AppUtil.setMySharedPreferences(mContext, "searchNotCode013", bSearchNotCode013);
        AppUtil.setMySharedPreferences(mContext, "mapTimeInfoFlag", bMapTimeInfoFlag);
        AppUtil.setMySharedPreferences(mContext, "realTimeUserFlag", bRealTimeUserFlag);
    }

    // ########## 설정 ##########
    public int getAreaCode() {
        return iAreaCode;
    }

    public void setAreaCode(int areaCode) {
        iAreaCode = areaCode;
    }

    public int getWeekType() {
        return iWeekType;
    }

    /**
     * 평일 → 토요일 → 공휴일 → 평일.
     */
    public int cmdChangeWeekTypeEvent() {
        // The modulo wraps the value around, so 2 becomes 0.
        iWeekType = (iWeekType + 1) % 3;
        return iWeekType;
    }

    public int getSearchPathType() {
        return iSearchPathType;
    }

    public void setSearchPathType(int searchPathType) {
        iSearchPathType = searchPathType;
    }

    /**
     * 1 timetable, 2 average transfer times, 3 ride times only.
     */
    public int getSearchTimeType() {
        // A positive override wins. Otherwise the stored default 0, 1 or 2 maps to 1, 2 or 3, so a
        // default of 1 yields 2. Calling setSearchTimeType(0) returns control to the default.
        return iSearchTimeType > 0 ? iSearchTimeType : iSearchTimeTypeDefaults + 1;
    }

    public void setSearchTimeType(int searchTimeType) {
        iSearchTimeType = searchTimeType;
    }

    public int getSearchTimeTypeDefaults() {
        return iSearchTimeTypeDefaults;
    }

    public void setSearchTimeTypeDefaults(int searchTimeTypeDefaults) {
        iSearchTimeTypeDefaults = searchTimeTypeDefaults;
    }

    public int getSearchDirectType() {
        return iSearchDirectType;
    }

    public void setSearchDirectType(int searchDirectType) {
        iSearchDirectType = searchDirectType;
    }

    public boolean getStartWaitTimeFlag() {
        return bStartWaitTimeFlag;
    }

    public void setStartWaitTimeFlag(boolean startWaitTimeFlag) {
        bStartWaitTimeFlag = startWaitTimeFlag;
    }

    public boolean getPathAniFlag() {
        return bPathAniFlag;
    }

    public void setPathAniFlag(boolean pathAniFlag) {
        bPathAniFlag = pathAniFlag;
    }

    public boolean getSearchNotLine09() {
        return bSearchNotLine09;
    }

    public void setSearchNotLine09(boolean searchNotLine09) {
        bSearchNotLine09 = searchNotLine09;
    }

    public boolean getSearchNotLine10() {
        return bSearchNotLine10;
    }

    public void setSearchNotLine10(boolean searchNotLine10) {
        bSearchNotLine10 = searchNotLine10;
    }

    public boolean getSearchNotLine13() {
        return bSearchNotLine13;
    }

    public void setSearchNotLine13(boolean searchNotLine13) {
        bSearchNotLine13 = searchNotLine13;
    }

    public boolean getSearchNotLine16() {
        return bSearchNotLine16;
    }

    public void setSearchNotLine16(boolean searchNotLine16) {
        bSearchNotLine16 = searchNotLine16;
    }

    public boolean getSearchNotCode010() {
        return bSearchNotCode010;
    }

    public void setSearchNotCode010(boolean searchNotCode010) {
        bSearchNotCode010 = searchNotCode010;
    }

    public boolean getSearchNotCode013() {
        return bSearchNotCode013;
    }

    public void setSearchNotCode013(boolean searchNotCode013) {
        bSearchNotCode013 = searchNotCode013;
    }

    public int getTransferTimeWeight() {
        return iTransferTimeWeight;
    }

    public int getUserMenuType01() {
        return iUserMenuType01;
    }

    public void setUserMenuType01(int userMenuType01) {
        iUserMenuType01 = userMenuType01;
    }

    public int getMapStartPointType() {
        return iMapStartPointType;
    }

    public void setMapStartPointType(int mapStartPointType) {
        iMapStartPointType = mapStartPointType;
    }

    public boolean getMapTimeInfoFlag() {
        return bMapTimeInfoFlag;
    }

    public void setMapTimeInfoFlag(boolean mapTimeInfoFlag) {
        bMapTimeInfoFlag = mapTimeInfoFlag;
    }

    public boolean getRealTimeUserFlag() {
        return bRealTimeUserFlag;
    }

    public void setRealTimeUserFlag(boolean realTimeUserFlag) {
        bRealTimeUserFlag = realTimeUserFlag;
    }

    public void setNowPointInfoFlag(boolean nowPointInfoFlag) {
        bNowPointInfoFlag = nowPointInfoFlag;
    }

    // ########## 노선 ##########
    public String getLineName(int lineCode) {
        ArrayList<Bundle> arrLine = dbHandler.getArrLineData(lineCode);
        // Returns null when the line code has no row.
        return arrLine.size() > 0 ? arrLine.get(0).getString("lineName") : null;
    }

    public String getLineColorImage(int lineCode) {
        // Builds a resource path string only; it does not check that the drawable exists.
        return "drawable/img_line_color_" + lineCode;
    }

    /**
     * code is a line code, or lineCode * 100 + exFlag for express trains.
     */
    public String getLinePointIconImage(int code) {
        return "drawable/img_line_point_" + code;
    }

    public String getLineIconImage(int code) {
        return getLinePointIconImage(code);
    }

    public int getStationNameImage(int lineCode) {
        // getIdentifier returns 0 when no drawable of that name exists.
        return mContext.getResources().getIdentifier("img_line_color_" + lineCode, "drawable", mContext.getPackageName());
    }

    public int getLineTabImage(int lineCode) {
        return mContext.getResources().getIdentifier("img_line_tab_" + lineCode, "drawable", mContext.getPackageName());
    }

    public int getStationNameColor(int lineCode) {
        // Expects a Line row whose lineColor parseColor accepts, such as #RRGGBB. An unknown line
        // throws on get(0), and a malformed colour throws IllegalArgumentException.
        return Color.parseColor(dbHandler.getArrLineData(lineCode).get(0).getString("lineColor"));
    }

    public String getMapImage() {
        // Zero-pads the area, so area 3 gives "map/subway_map_03.png".
        return String.format(Locale.US, "map/subway_map_%02d.png", iAreaCode);
    }

    // ########## 역 정보 ##########
    public String getStationNameInfo(String stationCode) {
        ArrayList<Bundle> arrStation = dbHandler.getArrStationDataCode(stationCode);
        // Returns null for an unknown code; checkStationPath relies on that when it compares
        // names.
        return arrStation.size() > 0 ? arrStation.get(0).getString("stationName") : null;
    }

    public ArrayList<Bundle> getArrStationInfoListAll() {
        return dbHandler.getArrStationInfoListAll();
    }

    public ArrayList<Bundle> getArrTransferSubCodeDataAll() {
        return dbHandler.getArrTransferSubCodeDataAll();
    }

    /**
     * Every line's entry of the station group stationAreaCode; the same for either flag.
     */
    public ArrayList<Bundle> getArrStationSubCodeToAreaCode(int stationAreaCode, boolean flag) {
        return dbHandler.getArrStationSubCodeToAreaCode(stationAreaCode);
    }

    public ArrayList<Bundle> getArrTransferInfo(Bundle info) {
        return dbHandler.getArrTransferInfo(info);
    }

    public ArrayList<Bundle> getArrStationDataCode(String stationCode) {
        return dbHandler.getArrStationDataCode(stationCode);
    }

    public ArrayList<Bundle> getArrStationInfoCode2(String stationCode) {
        return dbHandler.getArrStationInfoCode2(stationCode);
    }

    public boolean checkTransferFlag(String stationCode) {
        ArrayList<Bundle> arrStation = dbHandler.getArrStationDataCode(stationCode);
        // The transfer column comes back as a String and is parsed here. An unknown station counts
        // as no transfer, and a non-numeric value throws.
        return arrStation.size() > 0 && Integer.valueOf(arrStation.get(0).getString("transfer")) > 0;
    }

    public ArrayList<Bundle> getArrStationExitInfo(int stationCode) {
        // The table name picks exits or bus stops out of the same gate query.
        return dbHandler.getArrStationGateInfo("StationExit", stationCode);
    }

    public ArrayList<Bundle> getArrStationBusInfo(int stationCode) {
        return dbHandler.getArrStationGateInfo("BusStop", stationCode);
    }

    // ########## 열차 시각 ##########
    public ArrayList<Bundle> getArrStationTimeDataToType(int stationCode, int wDay, int lineCode, int dType) {
        return dbHandler.getArrStationTimeDataToType(stationCode, wDay, lineCode, dType);
    }

    /**
     * The trains leaving the station: its timetable rows without the terminal ones (99).
     */
    public ArrayList<Bundle> getArrStationDepartureData(int stationCode, int wDay, int lineCode, int dType) {
        ArrayList<Bundle> arrDeparture = new ArrayList<>();
        for (Bundle aTrain : getArrStationTimeDataToType(stationCode, wDay, lineCode, dType)) {
            // wSub is a String in the row Bundles, so it is compared as text. The origin marker 88
            // is kept, since trains do leave from the origin.
            if (!aTrain.getString("wSub").equals("99")) arrDeparture.add(aTrain);
        }
        return arrDeparture;
    }

    public ArrayList<Bundle> getArrSearchTrainPathData(Bundle bound, SearchPathModel model, int wDay, int type, String excl) {
        return dbHandler.getArrSearchTrainPathData(bound, model, wDay, type, excl);
    }

    public ArrayList<Bundle> getArrLastTrainPathData(Bundle bound, SearchPathModel model, int wDay, int type, String excl) {
        return dbHandler.getArrLastTrainPathData(bound, model, wDay, type, excl);
    }

    /**
     * The whole run of train tCode, or null when it has none.
     */
    public ArrayList<Bundle> getArrTrainTimeTable(String tCode, int lineCode, int weekType, int direction) {
        ArrayList<Bundle> arrTrain = dbHandler.getArrTrainTimeTable(tCode, lineCode, weekType, direction);
        // Turns an empty result into null, so callers test for null rather than size.
        return arrTrain.size() > 0 ? arrTrain : null;
    }

    // ########## 히스토리, 즐겨찾기 ##########
    public ArrayList<Bundle> getHistoryData() {
        return dbHandler.getHistoryData();
    }

    /**
     * Whether a history row belongs to this area and its stations still exist under their names.
     */
    public boolean checkStationPath(Bundle pathData) {
        // areaCode is stored as text. A route from another area is rejected before any name
        // lookup.
        if (Integer.valueOf(pathData.getString("areaCode")) != iAreaCode) return false;
        String passName = pathData.getString("passName");
        // The stored names are the receivers, so a station that no longer exists returns null, the
        // check fails rather than throwing, and a renamed station fails too.
        return pathData.getString("startName").equals(getStationNameInfo(pathData.getString("startCode")))
                && pathData.getString("finishName").equals(getStationNameInfo(pathData.getString("finishCode")))
                && (passName.length() == 0 || passName.equals(getStationNameInfo(pathData.getString("passCode"))));
    }

    public boolean deleteHistoryData(int rowid) {
        // Returns true whatever the delete affected.
        dbHandler.deleteHistoryData(rowid);
        return true;
    }

    public void deleteHistoryDataAll() {
        dbHandler.deleteHistoryDataAll();
    }

    public void setHistoryData(Bundle pointInfo) {
        // Both tables are stamped with the same local date-time format.
        dbHandler.insertPathData("History", pointInfo, getDateTime());
    }

    public void setFavoritesPath(Bundle pointInfo) {
        dbHandler.insertPathData("Favorites", pointInfo, getDateTime());
    }

    private String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date());
    }
}
