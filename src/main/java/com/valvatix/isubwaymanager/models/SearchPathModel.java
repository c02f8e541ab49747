/*
 * Holds one record of integer codes and indexes as mutable, package-visible fields, each pair
 * suffixed 1 and 2. The values can be set through a constructor, copied wholesale from another
 * instance with setModelData, or reset with clear. The two check codes stand apart: only their own
 * setters change them, so clear and setModelData leave them as they were.
 */
package com.valvatix.isubwaymanager.models;

public class SearchPathModel {
    /**
     * All fields start at 0, and 0 is also the value clear restores, so a fresh instance and a
     * cleared one read the same apart from the check codes.
     */
    int lineCode = 0;
    int direction = 0;
    int stationCode1 = 0;
    int stationCode2 = 0;
    int subCode1 = 0;
    int subCode2 = 0;
    /**
     * Neither constructor takes these two values, and clear and setModelData skip them, so they
     * stay 0 until setCheckCode1 or setCheckCode2 is called.
     */
    int checkCode1 = 0;
    int checkCode2 = 0;
    int listIndex = 0;
    int index1 = 0;
    int index2 = 0;

    public SearchPathModel() {
        clear();
    }

    /**
     * Sets every field except the two check codes, which keep their initial 0.
     */
    public SearchPathModel(int lineCode, int direction, int stationCode1, int stationCode2, int subCode1, int subCode2, int listIndex, int index1, int index2) {
        clear();
        this.lineCode = lineCode;
        this.direction = direction;
        this.stationCode1 = stationCode1;
        this.stationCode2 = stationCode2;
        this.subCode1 = subCode1;
        this.subCode2 = subCode2;
        this.listIndex = listIndex;
        this.index1 = index1;
        this.index2 = index2;
    }

    /**
     * Copies the nine fields clear resets from model, so this instance's own check codes survive
     * the copy; model must not be null or the first field read throws NullPointerException.
     */
    public void setModelData(SearchPathModel model) {
        clear();

        lineCode = model.lineCode;
        direction = model.direction;
        stationCode1 = model.stationCode1;
        stationCode2 = model.stationCode2;
        subCode1 = model.subCode1;
        subCode2 = model.subCode2;
        listIndex = model.listIndex;
        index1 = model.index1;
        index2 = model.index2;
    }

    /**
     * Resets nine fields to 0 but not checkCode1 or checkCode2, so a previous check code value
     * outlives a clear.
     */
    public void clear() {
        lineCode = 0;
        direction = 0;
        stationCode1 = 0;
        stationCode2 = 0;
        subCode1 = 0;
        subCode2 = 0;
        listIndex = 0;
        index1 = 0;
        index2 = 0;
    }

    public int getLineCode() {
        return lineCode;
    }

    public void setLineCode(int lineCode) {
        this.lineCode = lineCode;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getStationCode1() {
        return stationCode1;
    }

    public void setStationCode1(int stationCode1) {
        this.stationCode1 = stationCode1;
    }

    public int getStationCode2() {
        return stationCode2;
    }

    public void setStationCode2(int stationCode2) {
        this.stationCode2 = stationCode2;
    }

    public int getSubCode1() {
        return subCode1;
    }

    public void setSubCode1(int subCode1) {
        this.subCode1 = subCode1;
    }

    public int getSubCode2() {
        return subCode2;
    }

    public void setSubCode2(int subCode2) {
        this.subCode2 = subCode2;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public int getIndex1() {
        return index1;
    }

    public void setIndex1(int index1) {
        this.index1 = index1;
    }

    public int getIndex2() {
        return index2;
    }

    public void setIndex2(int index2) {
        this.index2 = index2;
    }

    public int getCheckCode1() {
        return checkCode1;
    }

    public void setCheckCode1(int checkCode1) {
        this.checkCode1 = checkCode1;
    }

    public int getCheckCode2() {
        return checkCode2;
    }

    public void setCheckCode2(int checkCode2) {
        this.checkCode2 = checkCode2;
    }
}
