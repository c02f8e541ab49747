package com.valvatix.isubwaymanager.models;

import android.os.Bundle;

import java.util.Calendar;
import java.util.Locale;

/**
 * The clock: the current time, and the time left until a timetable row's departure.
 */
public class TimeDataManager {
    static TimeDataManager _shared;

    public static TimeDataManager shared() {
        if (_shared == null) {
            synchronized (TimeDataManager.class) {
                if (_shared == null) {
                    _shared = new TimeDataManager();
                }
            }
        }
        return _shared;
    }

    /**
     * The current hour, minutes and seconds; the same clock for every week type.
     */
    public Bundle getNowTimeData(int weekType) {
        Calendar calendar = Calendar.getInstance();
        Bundle timeData = new Bundle();
        timeData.putInt("hour", calendar.get(Calendar.HOUR_OF_DAY));
        timeData.putInt("minutes", calendar.get(Calendar.MINUTE));
        timeData.putInt("seconds", calendar.get(Calendar.SECOND));
        return timeData;
    }

    /**
     * A timetable row's departure in seconds since midnight: arrival plus dwell, 88 and 99 counting
     * as 0.
     */
    public int getDepartureTime(Bundle trainData) {
        int wSub = Integer.valueOf(trainData.getString("wSub"));
        return Integer.valueOf(trainData.getString("hour")) * 3600 + Integer.valueOf(trainData.getString("tData")) * 60
                + Integer.valueOf(trainData.getString("tSub")) + (wSub == 88 || wSub == 99 ? 0 : wSub);
    }

    /**
     * Seconds from now to a timetable row's departure; hours below 3 count as 24 and up, as in the
     * timetables.
     */
    public int getRemainTime(Bundle trainData) {
        Bundle nowData = getNowTimeData(0);
        int nowHour = nowData.getInt("hour");
        if (nowHour < 3) nowHour += 24;
        return getDepartureTime(trainData) - (nowHour * 3600 + nowData.getInt("minutes") * 60 + nowData.getInt("seconds"));
    }

    /**
     * Fills slot index of a StationTimeDataRow from a timetable row: the departure time, the time
     * left until it, the destination and the express flag.
     */
    public void setTimeSlotData(Bundle cellData, int index, Bundle trainData) {
        int departure = getDepartureTime(trainData);
        int remainTime = getRemainTime(trainData);
        cellData.putString("timeTable" + index, String.format(Locale.US, "%02d:%02d", departure / 3600 % 24, departure % 3600 / 60));
        cellData.putInt("minutes" + index, remainTime / 60);
        cellData.putInt("seconds" + index, remainTime % 60);
        cellData.putString("dName" + index, trainData.getString("dName"));
        cellData.putString("exFlag" + index, trainData.getString("exFlag"));
    }
}
