package com.valvatix.isubwaymanager.models;

/**
 * One real-time arrival line: a title and a subtitle.
 */
public class RealTimeCellModel {
    private final String title;
    private final String subTitle;

    public RealTimeCellModel(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
