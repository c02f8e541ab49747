/*
 * Carries one route search's outcome as plain fields behind getters and setters, with no logic or
 * checks of its own. Each setter stores the reference it is given, so a list or Bundle changed
 * after it is set changes what every reader sees. Fields keep their defaults until a search writes
 * them: null for the collections and zero for the numbers. A reader before the first search
 * therefore gets null from the list getters.
 */
package com.valvatix.isubwaymanager.models;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The results of the current route search, written by SearchPathProcess and read by the map and
 * the result views. aniCurrentPoint is the route animation cursor: the map draws the rows before
 * it.
 */
public class SearchDataModel {
    /**
     * Nested rows of the route, null until a search sets it, so a caller reading it before any
     * search must allow for null.
     */
    private ArrayList<ArrayList<Bundle>> arrPathData = null;
    private ArrayList<Bundle> arrTransferData = null;
    private ArrayList<Bundle> arrPathIcon = null;
    private ArrayList<Bundle> arrSearchPathData = null;
    private Bundle dicInfoData = null;
    private Bundle searchData = null;
    private int transferCount = 0;
    private int transferTime1 = 0;
    private int transferTime2 = 0;
    private int totalTime = 0;
    private int searchType = 0;
    private float distance = 0.0f;
    /**
     * Index into the drawn rows: 0 means the animation has drawn none yet, and nothing here bounds
     * it to the row count.
     */
    private int aniCurrentPoint = 0;

    public ArrayList<ArrayList<Bundle>> getArrPathData() {
        return arrPathData;
    }

    public void setArrPathData(ArrayList<ArrayList<Bundle>> arrPathData) {
        this.arrPathData = arrPathData;
    }

    public ArrayList<Bundle> getArrTransferData() {
        return arrTransferData;
    }

    public void setArrTransferData(ArrayList<Bundle> arrTransferData) {
        this.arrTransferData = arrTransferData;
    }

    public ArrayList<Bundle> getArrPathIcon() {
        return arrPathIcon;
    }

    public void setArrPathIcon(ArrayList<Bundle> arrPathIcon) {
        this.arrPathIcon = arrPathIcon;
    }

    public ArrayList<Bundle> getArrSearchPathData() {
        return arrSearchPathData;
    }

    public void setArrSearchPathData(ArrayList<Bundle> arrSearchPathData) {
        this.arrSearchPathData = arrSearchPathData;
    }

    public Bundle getDicInfoData() {
        return dicInfoData;
    }

    public void setDicInfoData(Bundle dicInfoData) {
        this.dicInfoData = dicInfoData;
    }

    public void setSearchData(Bundle searchData) {
        this.searchData = searchData;
    }

    public int getTransferCount() {
        return transferCount;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public void setTransferTime1(int transferTime1) {
        this.transferTime1 = transferTime1;
    }

    public int getTransferTime2() {
        return transferTime2;
    }

    public void setTransferTime2(int transferTime2) {
        this.transferTime2 = transferTime2;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getAniCurrentPoint() {
        return aniCurrentPoint;
    }

    /**
     * Stored as given, with no check against the size of the rows it indexes, so the caller moving
     * the cursor has to keep it in range.
     */
    public void setAniCurrentPoint(int aniCurrentPoint) {
        this.aniCurrentPoint = aniCurrentPoint;
    }
}
