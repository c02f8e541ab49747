/*
 * Holds one row of a settings list: a cell type that picks the row's layout, a data type code that
 * names the setting the row edits, an indicator flag and an optional title, with clear() setting
 * all four back to zero, false and null.
 */
package com.valvatix.isubwaymanager.popupviews.appconfigview;

public class AppConfigModel  {
	
	int cellType = 0;
	int dataType = 0;
	boolean indicator = false;
	String titleData = null;
	
	public AppConfigModel(int iCell, int iData, boolean isIndi, String strTitle)
	{
		cellType = iCell;
		dataType = iData;
		indicator = isIndi;
		titleData = strTitle;
	}
	
	public void clear()
	{
		cellType = 0;
		dataType = 0;
		indicator = false;
		titleData = null;
	}
	
	public int getCellType() {
		return cellType;
	}
	public void setCellType(int cellType) {
		this.cellType = cellType;
	}
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public boolean isIndicator() {
		return indicator;
	}
	public void setIndicator(boolean indicator) {
		this.indicator = indicator;
	}
	public String getTitleData() {
		return titleData;
	}
	public void setTitleData(String titleData) {
		this.titleData = titleData;
	}
	
	

}
