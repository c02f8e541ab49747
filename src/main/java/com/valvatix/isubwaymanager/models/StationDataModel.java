package com.valvatix.isubwaymanager.models;

/**
 * Search state of one station row. Int slots: 0 transfer, 1-2 next subCode for direction 1/2, 3-4
 * nTime1/2, 5-6 nDTime1/2. Float slots 0-1 hold the distance for direction 1/2. Path slots: 0
 * visited, 1 best time, 2 transfers already expanded.
 */
public class StationDataModel {
    private final int[] intData = new int[7];
    private final float[] floatData = new float[2];
    private final int[] pathData = new int[3];
    private float distanceData = 0.0f;

    public StationDataModel() {
    }

    public void setIntData(int index, int value) {
        intData[index] = value;
    }

    public int getIntData(int index) {
        return intData[index];
    }

    public void setFloatData(int index, float value) {
        floatData[index] = value;
    }

    public float getFloatData(int index) {
        return floatData[index];
    }

    public void resetPathData() {
        pathData[0] = 0;
        pathData[1] = 0;
        pathData[2] = 0;
        distanceData = 0.0f;
    }

    public int getPathData(int index) {
        return pathData[index];
    }

    public void setPathData(int index, int value) {
        pathData[index] = value;
    }

    public float getDistanceData() {
        return distanceData;
    }

    public void setDistanceData(float distanceData) {
        this.distanceData = distanceData;
    }
}
