package com.valvatix.isubwaymanager.models;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The station selected on the map and the start, pass and finish stations of the route, each a
 * copy of its station row (pointX and pointY as floats), or null while unset.
 */
public class PointDataManager {
    static PointDataManager _shared;

    private Bundle selectedData = null;
    private Bundle startData = null;
    private Bundle passData = null;
    private Bundle finishData = null;

    public static PointDataManager shared() {
        if (_shared == null) {
            synchronized (PointDataManager.class) {
                if (_shared == null) {
                    _shared = new PointDataManager();
                }
            }
        }
        return _shared;
    }

    public Bundle getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(Bundle data) {
        selectedData = data == null ? null : new Bundle(data);
    }

    public Bundle getStartData() {
        return startData;
    }

    public void setStartData(Bundle data) {
        startData = data == null ? null : new Bundle(data);
    }

    public Bundle getPassData() {
        return passData;
    }

    public void setPassData(Bundle data) {
        passData = data == null ? null : new Bundle(data);
    }

    public Bundle getFinishData() {
        return finishData;
    }

    public void setFinishData(Bundle data) {
        finishData = data == null ? null : new Bundle(data);
    }

    /**
     * The route as SearchPathProcess reads it: name, lineCode, subCode, areaCode (the station
     * group) and stationCode of start, finish and pass, as Strings. Without a pass station
     * passName is "" and its codes are "0".
     */
    public Bundle getSelectedPoint() {
        Bundle pointInfo = new Bundle();
        putPointData(pointInfo, "start", startData);
        putPointData(pointInfo, "finish", finishData);
        putPointData(pointInfo, "pass", passData);
        return pointInfo;
    }

    private void putPointData(Bundle pointInfo, String prefix, Bundle data) {
        pointInfo.putString(prefix + "Name", data == null ? "" : data.getString("stationName"));
        pointInfo.putString(prefix + "LineCode", data == null ? "0" : data.getString("lineCode"));
        pointInfo.putString(prefix + "SubCode", data == null ? "0" : data.getString("subCode"));
        pointInfo.putString(prefix + "AreaCode", data == null ? "0" : data.getString("areaCode"));
        pointInfo.putString(prefix + "Code", data == null ? "0" : data.getString("stationCode"));
    }

    /**
     * Sets start, pass and finish from a history row; false, changing nothing, when its start or
     * finish station is not in the area's data.
     */
    public boolean setSelectedPoint(Bundle pathData) {
        AppDataManager appManager = AppDataManager.shared();
        ArrayList<Bundle> arrStart = appManager.getArrStationDataCode(pathData.getString("startCode"));
        ArrayList<Bundle> arrFinish = appManager.getArrStationDataCode(pathData.getString("finishCode"));
        ArrayList<Bundle> arrPass = appManager.getArrStationDataCode(pathData.getString("passCode"));
        if (arrStart.size() == 0 || arrFinish.size() == 0) return false;

        startData = arrStart.get(0);
        finishData = arrFinish.get(0);
        passData = arrPass.size() > 0 ? arrPass.get(0) : null;
        return true;
    }

    public void clearPointData() {
        startData = null;
        passData = null;
        finishData = null;
    }
}
