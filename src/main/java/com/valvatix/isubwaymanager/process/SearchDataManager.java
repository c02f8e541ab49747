package com.valvatix.isubwaymanager.process;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.SearchDataModel;
import com.valvatix.isubwaymanager.models.TimeDataManager;
import com.valvatix.isubwaymanager.popupviews.searchresultsdetailview.SearchResultsDetailViewActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Runs SearchPathProcess for the screens and keeps what a route search needs around it: the start
 * time, the route's points, the fare and distance, and the results detail screen to call back.
 */
public class SearchDataManager {
	
	static SearchDataManager _shared;
	
	private final SearchDataModel searchPathModel = new SearchDataModel();
	private SearchResultsDetailViewActivity searchResultView = null;
	
	/**
	 * The search start time: hour, minutes and seconds as int, and "startTimeData" as "kk:mm:ss".
	 */
	private Bundle oldNowTimeData = null;
	private Bundle searchPointData = null;
	
	private boolean bSearchPathFlag = false;
	private boolean bEndTimeFlag = false;
	
	private int iStartPoint = 0;
	private int iFinishPoint = 0;
	private int iPassPoint = 0;
	private int iPriceValue = 0;
	private float fTotalDistance = 0.0f;
	
	public static SearchDataManager shared() {
		if(_shared == null) {
			synchronized(SearchDataManager.class) {
				if(_shared == null) {
					_shared = new SearchDataManager();
				}
			}
		}
		
		return _shared;
	}
	
	/**
	 * Searches the route of point (PointDataManager.getSelectedPoint plus the area) from the stored
	 * start time: the route, its itinerary for the search time type, then its summary. A new search
	 * (reSearchPathFlag) goes into the history; with resultFlag the results detail screen hears the
	 * outcome.
	 */
	public boolean startSearchPathEvent(Bundle point, boolean reSearchPathFlag, boolean resultFlag) {
		
		searchPointData = point;
		bSearchPathFlag = SearchPathProcess.shared().startSearchPathEvent(point) && _getSearchPathListData();
		
		if(bSearchPathFlag && reSearchPathFlag) {
			AppDataManager.shared().setHistoryData(point);
		}
		
		if(resultFlag) {
			_onResSearchPathData();
		}
		
		return bSearchPathFlag;
	}
	
	/**
	 * Rebuilds the itinerary and summary of the current route, e.g. for a new week type.
	 */
	public boolean reStartSearchInfoDataProc() {
		bSearchPathFlag = _getSearchPathListData();
		_onResSearchPathData();
		return bSearchPathFlag;
	}
	
	private boolean _getSearchPathListData() {
		int timeType = AppDataManager.shared().getSearchTimeType();
		return SearchPathProcess.shared().getSearchPathListData(timeType) && SearchPathProcess.shared().getSearchInfoDataProc(timeType);
	}
	
	private void _onResSearchPathData() {
		if(searchResultView != null) {
			searchResultView.onResSearchPathData(bSearchPathFlag);
		}
	}
	
	public void setSearchResultViewContext(SearchResultsDetailViewActivity activity) {
		searchResultView = activity;
	}
	
	public void clearSearchPathData() {
		bSearchPathFlag = false;
	}
	
	public SearchDataModel getSearchPathModel() {
		return searchPathModel;
	}
	
	public boolean isSearchPathFlag() {
		return bSearchPathFlag;
	}
	
	public Bundle getSearchPointData() {
		return searchPointData;
	}
	
	// ########## 시간 ##########
	public Bundle getNowTimeData() {
		return TimeDataManager.shared().getNowTimeData(AppDataManager.shared().getWeekType());
	}
	
	public Bundle getOldNowTimeData() {
		if(oldNowTimeData == null) {
			getNewNowTimeData();
		}
		
		return oldNowTimeData;
	}
	
	/**
	 * Makes now the search start time.
	 */
	public Bundle getNewNowTimeData() {
		Bundle nowData = getNowTimeData();
		setNewNowTimeData(String.format(Locale.US, "%02d:%02d:%02d", nowData.getInt("hour"), nowData.getInt("minutes"), nowData.getInt("seconds")));
		return oldNowTimeData;
	}
	
	/**
	 * Sets the search start time from "HH:MM:SS"; the hour may be 24 or more.
	 */
	public void setNewNowTimeData(String timeData) {
		String[] arrTime = timeData.split(":");
		
		oldNowTimeData = new Bundle();
		oldNowTimeData.putInt("hour", Integer.valueOf(arrTime[0]));
		oldNowTimeData.putInt("minutes", Integer.valueOf(arrTime[1]));
		oldNowTimeData.putInt("seconds", Integer.valueOf(arrTime[2]));
		oldNowTimeData.putString("startTimeData", timeData);
	}
	
	public void setEndTimeFlag(boolean endTimeFlag) {
		bEndTimeFlag = endTimeFlag;
	}
	
	// ########## 경로 정보 ##########
	public void setStartPoint(int subCode) {
		iStartPoint = subCode;
	}
	
	public void setFinishPoint(int subCode) {
		iFinishPoint = subCode;
	}
	
	public void setPassPoint(int subCode) {
		iPassPoint = subCode;
	}
	
	public void setPriceValue(int priceValue) {
		iPriceValue = priceValue;
	}
	
	public int getPriceValue() {
		return iPriceValue;
	}
	
	public void setTotalDistance(float totalDistance) {
		fTotalDistance = totalDistance;
	}
	
	public float getTotalDistance() {
		return fTotalDistance;
	}
	
	// ########## 출발, 도착 시간 지정 ##########
	/**
	 * Mode 1 (departure row): the first train, or a train of the departure station's timetable.
	 * Mode 2 (arrival row): the last train, or a train of the arrival station's timetable to
	 * arrive with. The route is then searched again from the chosen time.
	 */
	public void showTimeTableDataDialog(Activity activity, final int mode, boolean bFlag) {
		
		ArrayList<ArrayList<Bundle>> arrPathData = searchPathModel.getArrPathData();
		ArrayList<Bundle> arrPoint = arrPathData.get(mode == 1 ? 0 : arrPathData.size() - 1);
		Bundle point = arrPoint.get(mode == 1 ? 0 : arrPoint.size() - 1);
		
		final ArrayList<Bundle> arrTrainTime = AppDataManager.shared().getArrStationTimeDataToType(Integer.valueOf(point.getString("stationCode")),
				AppDataManager.shared().getWeekType() + 1, Integer.valueOf(point.getString("lineCode")), point.getInt("direction"));
		
		CharSequence[] items = new CharSequence[arrTrainTime.size() + 1];
		items[0] = mode == 1 ? "첫차" : "막차";
		
		for(int i = 0; i < arrTrainTime.size(); i++) {
			Bundle aTrain = arrTrainTime.get(i);
			items[i + 1] = String.format(Locale.US, "%02d:%02d:%02d %s행", Integer.valueOf(aTrain.getString("hour")) % 24,
					Integer.valueOf(aTrain.getString("tData")), Integer.valueOf(aTrain.getString("tSub")), aTrain.getString("dName"));
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(mode == 1 ? "출발시간 지정" : "도착시간 지정");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0) {
					if(mode == 1) SearchPathProcess.shared().checkSubwayFirstTime();
					else SearchPathProcess.shared().checkSubwayLastTime();
				} else {
					setTimeTableData(mode, arrTrainTime.get(which - 1));
				}
				
				startSearchPathEvent(searchPointData, false, true);
			}
		});
		builder.setPositiveButton("취소", null);
		builder.show();
	}
	
	/**
	 * Departs with the train (mode 1), or arrives with it (mode 2), on the next search.
	 */
	private void setTimeTableData(int mode, Bundle trainData) {
		if(mode == 1) {
			int departure = TimeDataManager.shared().getDepartureTime(trainData);
			setNewNowTimeData(String.format(Locale.US, "%02d:%02d:%02d", departure / 3600, departure % 3600 / 60, departure % 60));
		} else {
			Bundle info = new Bundle();
			info.putInt("_hour", Integer.valueOf(trainData.getString("hour")));
			info.putInt("_tData", Integer.valueOf(trainData.getString("tData")));
			info.putInt("_tSub", Integer.valueOf(trainData.getString("tSub")));
			info.putInt("wSub", Integer.valueOf(trainData.getString("wSub")));
			info.putInt("hour", info.getInt("_hour"));
			info.putInt("minutes", info.getInt("_tData"));
			info.putInt("seconds", info.getInt("_tSub"));
			SearchPathProcess.shared().checkSubwayFinishTime(info);
		}
	}
}
