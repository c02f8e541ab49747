package com.valvatix.isubwaymanager.process;

import android.os.Bundle;

import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.PointDataManager;
import com.valvatix.isubwaymanager.models.SearchDataModel;
import com.valvatix.isubwaymanager.models.SearchPathModel;
import com.valvatix.isubwaymanager.models.StationDataModel;
import com.valvatix.isubwaymanager.models.TimeDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;

public class SearchPathProcess {
	
	/**
	 * Single shared instance handed out by shared(); setSearchPathProcess can swap it for another
	 * non-null instance.
	 */
	static SearchPathProcess _shared;
	
	/**
	 * Manager singletons fetched by initSearchProcess. They stay null until then, and initValue,
	 * both searches and the fare steps all call through appManager, so initSearchProcess must run
	 * before anything else.
	 */
	private AppDataManager appManager = null;
	private TimeDataManager timeManager = null;
	private SearchDataManager searchManager = null;
	
	/**
	 * Station rows from appManager, indexed by sub code: every lookup is
	 * arrStationDataAll.get(subCode). A row's 'tSubCode' and 'tCount' lead into
	 * arrTransferDataAll, whose rows for one station sit at tSubCode, tSubCode + 1, and so on up
	 * to tCount rows.
	 */
	private ArrayList<Bundle> arrStationDataAll = null;
	private ArrayList<Bundle> arrTransferDataAll = null;
	/**
	 * Flat list of point bundles found by the route search in the last startSearchPathEvent call,
	 * one leg after the other when a pass station is set; recreated or cleared at the start of
	 * each call.
	 */
	private ArrayList<Bundle> arrPathData = null;
	
	/**
	 * Per-station working models built by initValue in the same order as arrStationDataAll, so
	 * both lists share the sub code as index. Besides the copied neighbour, time and distance
	 * values, each model carries scratch path data that both searches reset before they start.
	 */
	ArrayList<StationDataModel> arrStationModel;
	
	/**
	 * Search options copied from appManager by startSearchPathEvent. iSearchType changes how
	 * transfers are costed and which start stations are listed; iAreaType picks the fare rules in
	 * _checkSearchPriceProc.
	 */
	int iSearchType;
	int iSearchTimeType;
	int iAreaType;
	
	/**
	 * Current clock, read by _getSearchPathListDataProc and used by _timeDataProcNow to turn each
	 * stop's time into minutes from now.
	 */
	int iHourNow;
	int iMinutesNow;
	int iSecondsNow;
	
	/**
	 * Copy of the direct-run option; the value 2 turns off the paired type-0/type-1 timetable
	 * queries in _checkSubwayLastTime and _getSearchPathListDataToTimeTable. clearData resets it
	 * to 1.
	 */
	int iSearchDirectType;
	
	boolean bSearchNotLine09;
	boolean bSearchNotLine10;
	boolean bSearchNotLine13;
	boolean bSearchNotLine16;
	boolean bSearchNotCode010;
	int iSearchNotCode010;
	boolean bSearchNotCode013;
	int iSearchNotCode013;
	
	boolean bSearchLine16Flag;
	
	/**
	 * Fare state filled by _checkStationData01 and _checkStationData02 while startSearchPathEvent
	 * walks the route, then read by _checkSearchPriceProc. The bAdd16 flags record which of three
	 * line-16 code bands were visited.
	 */
	boolean bAdd16_01;
	boolean bAdd16_02;
	boolean bAdd16_03;
	
	/**
	 * Line-13 markers: one flag per listed station code seen on the route, plus fLine13_00 for any
	 * other station, which includes stations on most other lines.
	 */
	boolean fLine13_00;
	
	boolean fLine13_041;
	boolean fLine13_042;
	boolean fLine13_043;
	boolean fLine13_044;
	boolean fLine13_045;
	
	boolean fLine13_054;
	boolean fLine13_055;
	boolean fLine13_056;
	boolean fLine13_057;
	boolean fLine13_058;
	boolean fLine13_059;
	boolean fLine13_060;
	boolean fLine13_061;
	boolean fLine13_062;
	
	/**
	 * Area-2 line-5 code bands: below 5008, 5008 to 5012, and 5013 upward.
	 */
	boolean fBusan5_01;
	boolean fBusan5_02;
	boolean fBusan5_03;
	
	boolean bInLine01;
	boolean bOutLine01;
	
	boolean bInLine13;
	boolean bOutLine13;
	
	boolean bInLine15;
	boolean bOutLine15;
	
	boolean bInLine18;
	boolean bInLine19;
	boolean bInLine20;
	
	/**
	 * Distances ridden on the marked parts of each line, summed hop by hop.
	 */
	float fAddonValue01;
	float fAddonValue13;
	float fAddonValue15;
	float fAddonValue18;
	float fAddonValue19;
	float fAddonValue20;
	
	/**
	 * Float markers rather than prices: iAddonPrice takes 0, 1, 2, 5 or 16, and iAddonPrice13
	 * becomes 13 once any line-13 station is seen; _checkSearchPriceProc only tests them against
	 * these values.
	 */
	float iAddonPrice;
	float iAddonPrice13;
	
	// 인스턴스의 유일성을 보장하기 위해 synchronized (동기) 를 사용합니다.
	public static SearchPathProcess shared() {
		// Double-checked creation: the unsynchronized test skips the lock once the instance
		// exists, and the second test inside the lock stops two threads that both saw null from
		// each building one.
		if(_shared == null) {
			synchronized(SearchPathProcess.class) {
				if(_shared == null) {
					_shared = new SearchPathProcess();
				}
			}
		}
		
		return _shared;
	}
	
	public void setSearchPathProcess(SearchPathProcess object) {
		// A null argument is ignored, so the shared instance is never cleared this way.
		if(object != null) {
			_shared = object;
		}
	}
	
	public void initSearchProcess() {
		
		// The managers must be in place before initValue, which reads the station and transfer
		// tables from appManager.
		appManager = AppDataManager.shared();
		timeManager = TimeDataManager.shared();
		searchManager = SearchDataManager.shared();
		
		initValue();
	}
	
	public void resetData() {
		
		// The lists are dropped before clearData and initValue run; the order matters because
		// clearData zeroes iSearchNotCode010 and iSearchNotCode013 and only initValue sets them
		// again from the station table.
		if(arrStationDataAll != null) {
			arrStationDataAll.clear();
			arrStationDataAll = null;
		}
		
		if(arrTransferDataAll != null) {
			arrTransferDataAll.clear();
			arrTransferDataAll = null;
		}
		
		if(arrStationModel != null) {
			arrStationModel.clear();
			arrStationModel = null;
		}
		
		clearData();
		initValue();
	}
	
	private void initValue() {
		// Both lists are the appManager's results; the per-station models below are rebuilt from
		// them on every call.
		arrStationDataAll = appManager.getArrStationInfoListAll();
		arrTransferDataAll = appManager.getArrTransferSubCodeDataAll();
		
		if(arrStationModel == null) arrStationModel = new ArrayList<StationDataModel>();
		else arrStationModel.clear();
		
		// Slot layout used by both searches: int 0 is the transfer flag, 1 and 2 the next sub code
		// per direction, 3 and 4 the hop time per direction, 5 and 6 the nDTime hop time, floats 0
		// and 1 the hop distance. Direction d (1 or 2) then reads its next station from
		// getIntData(d), its time from getIntData(d + 2 or d + 4) and its distance from
		// getFloatData(d - 1); for d = 2 with offset 4 the time comes from slot 6, nDTime2.
		for(Bundle aData : arrStationDataAll) {
			StationDataModel model = new StationDataModel();
			// Integer.valueOf throws NumberFormatException if any of these strings is missing or
			// not numeric, so one bad station row stops initialisation.
			model.setIntData(0, Integer.valueOf(aData.getString("transfer")));
			model.setIntData(1, Integer.valueOf(aData.getString("nSubCode1")));
			model.setIntData(2, Integer.valueOf(aData.getString("nSubCode2")));
			model.setIntData(3, Integer.valueOf(aData.getString("nTime1")));
			model.setIntData(4, Integer.valueOf(aData.getString("nTime2")));
			model.setIntData(5, Integer.valueOf(aData.getString("nDTime1")));
			model.setIntData(6, Integer.valueOf(aData.getString("nDTime2")));
			model.setFloatData(0, Float.valueOf(aData.getString("nDistance1")));
			model.setFloatData(1, Float.valueOf(aData.getString("nDistance2")));
			arrStationModel.add(model);
			
			if(aData.getString("stationName").equals("서울역")) {
				int aLineCode = Integer.valueOf(aData.getString("lineCode"));
				if(aLineCode == 10) {
					iSearchNotCode010 = Integer.valueOf(aData.getString("tSubCode"));
				} else if(aLineCode == 13) {
					iSearchNotCode013 = Integer.valueOf(aData.getString("tSubCode"));
				}
			}
			
		}
		
		// The clock is filled later by _getSearchPathListDataProc.
		iHourNow = 0;
		iMinutesNow = 0;
		iSecondsNow = 0;
	}
	
	private void _resetSearchPriceValue() {
		
		// Clears every fare marker. Called from clearData, from _setSearchPathData, and again in
		// startSearchPathEvent right before the route walk, so the markers reflect only the route
		// being priced.
		fAddonValue01 = 0.0f;
		fAddonValue13 = 0.0f;
		fAddonValue15 = 0.0f;
		
		iAddonPrice = 0.0f;
		iAddonPrice13 = 0.0f;
		
		bAdd16_01 = false;
		bAdd16_02 = false;
		bAdd16_03 = false;
		
		fLine13_00 = false;
		
		fLine13_041 = false;
		fLine13_042 = false;
		fLine13_043 = false;
		fLine13_044 = false;
		fLine13_045 = false;
		
		fLine13_054 = false;
		fLine13_055 = false;
		fLine13_056 = false;
		fLine13_057 = false;
		fLine13_058 = false;
		fLine13_059 = false;
		fLine13_060 = false;
		fLine13_061 = false;
		fLine13_062 = false;
		
		fBusan5_01 = false;
		fBusan5_02 = false;
		fBusan5_03 = false;
		
		bInLine01 = false;
		bOutLine01 = false;
		
		bInLine13 = false;
		bOutLine13 = false;
		
		bInLine15 = false;
		bOutLine15 = false;
		
		fAddonValue18 = 0.0f;
		bInLine18 = false;
		
		fAddonValue19 = 0.0f;
		bInLine19 = false;
		
		fAddonValue20 = 0.0f;
		bInLine20 = false;
	}
	
	public void clearData() {
		
		iHourNow = 0;
		iMinutesNow = 0;
		iSecondsNow = 0;
		
		// Default direct-run type until startSearchPathEvent copies the option from appManager.
		iSearchDirectType = 1;
		
		bSearchNotLine09 = false;
		bSearchNotLine10 = false;
		bSearchNotLine13 = false;
		bSearchNotLine16 = false;
		
		bSearchNotCode010 = false;
		// Left at 0 here; resetData follows with initValue, which finds both codes again, while a
		// bare clearData leaves them at 0 until the next initValue.
		iSearchNotCode010 = 0;
		bSearchNotCode013 = false;
		iSearchNotCode013 = 0;
		
		bSearchLine16Flag = false;
		
		_resetSearchPriceValue();
		
		// Nulling the list makes startSearchPathEvent allocate a new one on its next call.
		if(arrPathData != null) {
			arrPathData.clear();
			arrPathData = null;
		}
	}
	
	// ########## 막차 시간 ##########
	public boolean checkSubwayFinishTime(Bundle info) {
		// info supplies the bound for the route's last query model; see _checkSubwayLastTime for
		// the keys it reads.
		return _checkSubwayLastTime(searchManager.getSearchPathModel(), info);
	}
	
	public boolean checkSubwayFirstTime() {
		// Reads the route stored on the searchManager's model, so a search must have stored one
		// first.
		return _checkSubwayFirstTime(searchManager.getSearchPathModel());
	}
	
	private boolean _checkSubwayFirstTime(SearchDataModel model) {
		
		// The result is false on every path; the caller gets the first-train time only through
		// searchManager.setNewNowTimeData.
		if(model == null) return false;
		
		// Switches the search-time option to 0 before reading the timetable, whatever happens
		// below.
		appManager.setSearchTimeType(0);
		
		// Only the very first point of the first stretch is looked up; its dType picks the
		// timetable direction, and the week type is shifted by one before being passed as the day
		// code, as _checkSubwayLastTime also does.
		Bundle firstPoint = model.getArrPathData().get(0).get(0);
		int nWDay = appManager.getWeekType() + 1;
		int nLineCode = Integer.valueOf(firstPoint.getString("lineCode"));
		int nDType = firstPoint.getInt("dType");
		int nStationCode = Integer.valueOf(firstPoint.getString("stationCode"));
		
		ArrayList<Bundle> arrTrainTime = appManager.getArrStationTimeDataToType(nStationCode, nWDay, nLineCode, nDType);
		
		if(arrTrainTime.size() > 0) {
			
			Bundle firstTrain = arrTrainTime.get(0);
			
			int nHour = Integer.valueOf(firstTrain.getString("hour"));
			int nMinutes = Integer.valueOf(firstTrain.getString("tData"));
			int nWait = Integer.valueOf(firstTrain.getString("wSub"));
			// Seconds plus the dwell from 'wSub', where 88 and 99 count as no dwell. Example:
			// tData 59, tSub 50 and wSub 20 give 70 seconds, so minutes become 60 and seconds 10,
			// and the minute overflow then moves the hour up by one.
			int nSeconds = Integer.valueOf(firstTrain.getString("tSub")) + (nWait == 88 || nWait == 99 ? 0 : nWait);
			
			if(nSeconds > 59) {
				nMinutes += (nSeconds / 60);
				nSeconds = nSeconds % 60;
				
				if(nMinutes > 59) {
					nMinutes -= 60;
					nHour++;
				}
			}
			
			searchManager.setNewNowTimeData(String.format("%02d:%02d:%02d", nHour, nMinutes, nSeconds));
		}
		
		// Clears the list returned by appManager once its first entry has been read.
		arrTrainTime.clear();
		return false;
	}
	
	public boolean checkSubwayLastTime() {
		return _checkSubwayLastTime(searchManager.getSearchPathModel(), null);
	}
	
	/**
	 * Walks the route's query models from the last back to the first. For each one it asks for the
	 * latest train that reaches the model's end in time for the bound set by the model after it.
	 * The bound then moves to that train's time at the model's start. The final bound plus dwell
	 * is stored as the new current time. Returns false when the model or its lists are null, or
	 * when no train reaches a model's end in time for its bound.
	 */
	private boolean _checkSubwayLastTime(SearchDataModel model, Bundle timeInfo) {
		
		if(model == null) return false;
		
		ArrayList<Bundle> arrTransferPathData = model.getArrTransferData();
		ArrayList<ArrayList<Bundle>> arrPointData = model.getArrPathData();
		
		if(arrPointData == null || arrTransferPathData == null) {
			return false;
		}
		
		// Breaks every stored stretch into query models with getSearchPoint; each model keeps the
		// stretch's list index plus the start and end indexes of its part, which later steps use
		// to read points back from arrPointData.
		ArrayList<SearchPathModel> pathInfo = new ArrayList<SearchPathModel>();
		
		for(int i = 0; i < arrPointData.size(); i++) {
			getSearchPoint(pathInfo, arrPointData.get(i), i);
		}
		
		int iAreaCode = appManager.getAreaCode();
		int nWDay = appManager.getWeekType() + 1;
		
		ArrayList<String> arrTrainTransferCode = new ArrayList<String>();
		
		// Transfer records are consumed from the last one backwards, in step with the models.
		int nTransferIndex = arrTransferPathData.size();
		if(nTransferIndex > 0) nTransferIndex--;
		
		int nHour = 0;
		int nMinutes = 0;
		int nSeconds = 0;
		int nWaitSeconds = 0;
		int nTotalSeconds = 0;
		boolean bTimeStatus = false;
		
		// With timeInfo the search is bounded from the start: '_hour', '_tData', '_tSub' and
		// 'wSub' give the bound for the last model, and 'hour', 'minutes', 'seconds' form
		// nTotalSeconds, which later breaks ties between the two candidate train lists.
		if(timeInfo != null) {
			nHour = timeInfo.getInt("_hour");
			nMinutes = timeInfo.getInt("_tData");
			nSeconds = timeInfo.getInt("_tSub");
			nWaitSeconds = timeInfo.getInt("wSub");
			nTotalSeconds = timeInfo.getInt("seconds") + (timeInfo.getInt("hour") * 3600 + timeInfo.getInt("minutes") * 60);
			bTimeStatus = true;
		}
		
		// 마지막 구간부터 역순으로 막차 시간을 조회합니다.
		int nModelIndex = pathInfo.size() - 1;
		// nModelIndex only decreases when a train is accepted for the current model; a rejected
		// train leaves it in place, so the same model, or the first half of a split, is queried
		// again with that train excluded.
		boolean bFirstModel = true;
		
		SearchPathModel tempModel = null;
		ArrayList<Bundle> arrLastTrain = null;
		Bundle newTimeBundle = null;
		
		while(nModelIndex >= 0) {
			
			SearchPathModel aSearchModel = pathInfo.get(nModelIndex);
			int nCodeCount = arrTrainTransferCode.size();
			
			int direction = aSearchModel.getDirection();
			int nLineCode = aSearchModel.getLineCode();
			int nEndStationCode = aSearchModel.getStationCode2();
			
			int nStationCode01 = 0;
			int nStationCode02 = 0;
			
			if(aSearchModel.getCheckCode1() > 0) {
				nStationCode01 = aSearchModel.getCheckCode1();
				nStationCode02 = aSearchModel.getCheckCode2();
			}
			
			// The last model is bounded only by timeInfo; without it newTimeBundle stays null for
			// this query.
			if(bFirstModel) {
				
				if(bTimeStatus) {
					newTimeBundle = new Bundle();
					newTimeBundle.putInt("hour", nHour);
					newTimeBundle.putInt("minutes", nMinutes);
					newTimeBundle.putInt("seconds", nSeconds);
					newTimeBundle.putInt("wSub", nWaitSeconds);
				}
				
				bTimeStatus = false;
				
			} else if(arrTrainTransferCode.size() == 0) {
				
				// Reached for a new model after an accepted train or a split: the bound is the
				// accepted train's time at the start of the following model, less the transfer
				// time when the next transfer record names the station where this model's stretch
				// ends. Retries of the same model skip this block and keep the bound already in
				// newTimeBundle.
				if(arrTransferPathData.size() > nTransferIndex && nTransferIndex >= 0) {
					
					Bundle transferInfo = arrTransferPathData.get(nTransferIndex);
					ArrayList<Bundle> aPointData = arrPointData.get(aSearchModel.getListIndex());
					Bundle lastPoint = aPointData.get(aPointData.size() - 1);
					
					if((aPointData.size() <= 0 || !transferInfo.getString("stationCode").equals("2075")) && transferInfo.getString("stationName").equals(lastPoint.getString("stationName"))) {
						
						// 환승 시간을 차감합니다.
						nMinutes -= Integer.valueOf(arrTransferPathData.get(nTransferIndex).getString("transferTime2"));
						
						// Borrows at most one hour, which covers transfer times up to 60 minutes.
						// Example: bound 10:03 with transferTime2 5 gives minutes -2, then 58 with
						// the hour down to 9.
						if(nMinutes < 0) {
							nMinutes += 60;
							nHour--;
						}
						
						nTransferIndex--;
					}
				}
				
				newTimeBundle = new Bundle();
				newTimeBundle.putInt("hour", nHour);
				newTimeBundle.putInt("minutes", nMinutes);
				newTimeBundle.putInt("seconds", nSeconds);
				newTimeBundle.putInt("wSub", nWaitSeconds);
			}
			
			String transferCodes = null;
			
			// Excluded train codes joined with commas, so '12' and '34' become '12,34'; the string
			// stays null when nothing is excluded.
			for(String aKey : arrTrainTransferCode) {
				if(transferCodes == null) {
					transferCodes = aKey;
				} else {
					transferCodes = transferCodes + "," + aKey;
				}
			}
			
			// In area 1 on these lines two queries are made, with type 0 and type 1, and one list
			// is kept; the last entry of each list is that train at the model's end.
			if(iAreaCode == 1 && iSearchDirectType != 2 && (nLineCode == 1 || nLineCode == 4 || nLineCode == 9 || nLineCode == 10 || nLineCode == 12 || nLineCode == 15 || nLineCode == 17)) {
				
				ArrayList<Bundle> arrLastTrain01 = appManager.getArrLastTrainPathData(newTimeBundle, aSearchModel, nWDay, 0, transferCodes);
				ArrayList<Bundle> arrLastTrain02 = appManager.getArrLastTrainPathData(newTimeBundle, aSearchModel, nWDay, 1, transferCodes);
				Bundle lastTrain01 = null;
				Bundle lastTrain02 = null;
				
				if(arrLastTrain01.size() > 0) {
					lastTrain01 = arrLastTrain01.get(arrLastTrain01.size() - 1);
				}
				
				if(arrLastTrain02.size() > 0) {
					lastTrain02 = arrLastTrain02.get(arrLastTrain02.size() - 1);
				}
				
				// Both queries found a train. They count as reaching the same end when their last
				// stations match, or, in direction 2, when both last stations lie in the model's
				// check-code pair.
				if(lastTrain01 != null && lastTrain02 != null) {
					
					int nStationCode001 = Integer.parseInt(lastTrain01.getString("stationCode"));
					int nStationCode002 = Integer.parseInt(lastTrain02.getString("stationCode"));
					
					boolean bLastTrainInfo = false;
					
					if(nStationCode001 == nStationCode002) {
						bLastTrainInfo = true;
					}
					
					if(direction == 2 && bLastTrainInfo == false && nStationCode01 > 0) {
						
						if(nStationCode001 == nStationCode01 || nStationCode001 == nStationCode02) {
							if(nStationCode002 == nStationCode01 || nStationCode002 == nStationCode02) {
								bLastTrainInfo = true;
							}
						}
					}
					
					if(bLastTrainInfo == true) {
						
						// Without timeInfo the last model has no bound to reset.
						if(newTimeBundle != null) {
							newTimeBundle.putInt("hour", nHour);
							newTimeBundle.putInt("minutes", nMinutes);
							newTimeBundle.putInt("seconds", nSeconds);
						}
						
						// Arrival times at the end in seconds of day. Equal times are settled by
						// the stretch's last point: a nonzero 'point' value, or a station code in
						// 1101..1199 or above 1206, keeps the type-1 list, anything else the
						// type-0 list.
						int nLastTrainData01 = (Integer.parseInt(lastTrain01.getString("hour")) * 3600) + (Integer.parseInt(lastTrain01.getString("tData")) * 60) + Integer.parseInt(lastTrain01.getString("tSub"));
						
						int nLastTrainData02 = (Integer.parseInt(lastTrain02.getString("hour")) * 3600) + (Integer.parseInt(lastTrain02.getString("tData")) * 60) + Integer.parseInt(lastTrain02.getString("tSub"));
						
						if(nLastTrainData01 == nLastTrainData02) {
							
							ArrayList<Bundle> aPointData = arrPointData.get(aSearchModel.getListIndex());
							Bundle lastPoint = aPointData.get(aPointData.size() - 1);
							
							if(lastPoint.getInt("point") > 0) {
								arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
							} else {
								
								int nPoint = Integer.parseInt(lastPoint.getString("stationCode"));
								
								if(nPoint > 1100 && nPoint < 1200) {
									arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
								} else if(nPoint > 1206) {
									arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
								} else {
									arrLastTrain = new ArrayList<Bundle>(arrLastTrain01);
								}
							}
							
						} else {
							
							// Different times: the list whose end time equals the caller's chosen
							// time wins, otherwise the later arrival, as the walk looks for the
							// latest train that still fits.
							if(nTotalSeconds == nLastTrainData01) {
								arrLastTrain = new ArrayList<Bundle>(arrLastTrain01);
							} else if(nTotalSeconds == nLastTrainData02) {
								arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
							} else if(nLastTrainData01 >= nLastTrainData02) {
								arrLastTrain = new ArrayList<Bundle>(arrLastTrain01);
							} else {
								arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
							}
						}
						
					} else {
						
						// The two lists end at different stations. Their first entries give
						// departure times in minutes of day. With more than four entries in each
						// list, nDataType is true when the current bound plus 30 minutes is later
						// than both departures; with fewer, when the departures are at most 2
						// minutes apart.
						Bundle fBundle01 = arrLastTrain01.get(0);
						Bundle fBundle02 = arrLastTrain02.get(0);
						
						int nTrainData01 = (Integer.parseInt(fBundle01.getString("hour")) * 60) + Integer.parseInt(fBundle01.getString("tData"));
						
						int nTrainData02 = (Integer.parseInt(fBundle02.getString("hour")) * 60) + Integer.parseInt(fBundle02.getString("tData"));
						
						boolean nDataType = false;
						
						if(arrLastTrain01.size() > 4 && arrLastTrain02.size() > 4) {
							
							int nPlusMinute = nHour * 60 + nMinutes + 30;
							
							if(nPlusMinute > nTrainData01 && nPlusMinute > nTrainData02) {
								nDataType = true;
							} else {
								nDataType = false;
							}
							
						} else {
							
							int minusValue = nTrainData01 > nTrainData02 ? nTrainData01 - nTrainData02 : nTrainData02 - nTrainData01;
							
							if(minusValue > 2) {
								nDataType = false;
							} else {
								nDataType = true;
							}
						}
						
						// Walks the stretch from its end back toward its start, index1 excluded,
						// and keeps the list whose last station is met first; at each point the
						// type-1 list is checked before the type-0 list, and if neither station is
						// met no list is kept.
						if(nDataType) {
							
							int nIndex01 = aSearchModel.getIndex1();
							int nIndex02 = aSearchModel.getIndex2();
							
							ArrayList<Bundle> aPointData = arrPointData.get(aSearchModel.getListIndex());
							
							for(int i = nIndex02; i > nIndex01; i--) {
								
								int nLastCode = Integer.parseInt(aPointData.get(i).getString("stationCode"));
								
								if(nStationCode002 == nLastCode) {
									arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
									break;
								}
								
								if(nStationCode001 == nLastCode) {
									arrLastTrain = new ArrayList<Bundle>(arrLastTrain01);
									break;
								}
							}
							
						} else {
							
							// Otherwise the list with the later departure is kept; a tie goes to
							// the type-1 list.
							if(nTrainData01 > nTrainData02) {
								arrLastTrain = new ArrayList<Bundle>(arrLastTrain01);
							} else {
								arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
							}
						}
					}
					
				} else if(lastTrain01 != null && lastTrain02 == null) {
					
					arrLastTrain = new ArrayList<Bundle>(arrLastTrain01);
				} else if(lastTrain01 == null && lastTrain02 != null) {
					
					arrLastTrain = new ArrayList<Bundle>(arrLastTrain02);
				}
				
				if(arrLastTrain == null) { // 두 열차 모두 제외하고 다음 열차를 조회
					
					if(arrLastTrain01.size() > 0) {
						arrTrainTransferCode.add(arrLastTrain01.get(0).getString("tCode"));
					}
					
					if(arrLastTrain02.size() > 0) {
						arrTrainTransferCode.add(arrLastTrain02.get(0).getString("tCode"));
					}
				}
				
				arrLastTrain01.clear();
				arrLastTrain02.clear();
				
			} else if(iAreaCode == 1 && nLineCode == 2) { // 2호선 계열
				
				if(direction == 1) {
					
					if(nEndStationCode == 2075) {
						
						if(tempModel == null) {
							tempModel = new SearchPathModel();
						}
						
						tempModel.setModelData(aSearchModel);
						tempModel.setStationCode1(2075);
						
						ArrayList<Bundle> arrLastTrain01 = appManager.getArrLastTrainPathData(newTimeBundle, tempModel, nWDay, 0, transferCodes);
						
						Bundle firstTrain = null;
						
						// A single result is taken as it is; with several, the loop keeps the one
						// with the latest time that is still later than the bound, or later than 0
						// without a bound, and keeps none if all are earlier.
						if(arrLastTrain01.size() > 0) {
							
							if(arrLastTrain01.size() == 1) {
								firstTrain = arrLastTrain01.get(0);
							} else {
								
								int preTime;
								
								if(newTimeBundle != null) {
									preTime = (newTimeBundle.getInt("hour") * 3600) + (newTimeBundle.getInt("minutes") * 60) + newTimeBundle.getInt("seconds");
								} else {
									preTime = 0;
								}
								
								for(Bundle aBundle : arrLastTrain01) {
									int usedTime = (Integer.parseInt(aBundle.getString("hour")) * 3600) + (Integer.parseInt(aBundle.getString("tData")) * 60) + Integer.parseInt(aBundle.getString("tSub"));
									
									if(usedTime > preTime) {
										firstTrain = aBundle;
										preTime = usedTime;
									}
								}
							}
						}
						
						if(firstTrain != null) {
							int nTrainHour = Integer.parseInt(firstTrain.getString("hour"));
							int nTrainMinutes = Integer.parseInt(firstTrain.getString("tData"));
							int nTrainSeconds = Integer.parseInt(firstTrain.getString("tSub"));
							int nTrainWait = Integer.parseInt(firstTrain.getString("wSub"));
							
							newTimeBundle = new Bundle();
							newTimeBundle.putInt("hour", nTrainHour);
							newTimeBundle.putInt("minutes", nTrainMinutes);
							newTimeBundle.putInt("seconds", nTrainSeconds);
							newTimeBundle.putInt("wSub", nTrainWait);
							
							if(tempModel == null) {
								tempModel = new SearchPathModel();
							}
							
							tempModel.setModelData(aSearchModel);
							tempModel.setStationCode2(2076);
							
							arrLastTrain = appManager.getArrLastTrainPathData(newTimeBundle, tempModel, nWDay, 0, transferCodes);
							
							// The first train is only appended when the second query returned
							// something, so an empty second query leaves arrLastTrain empty.
							if(arrLastTrain.size() > 0) {
								arrLastTrain.add(firstTrain);
							}
							
							arrLastTrain01.clear();
						}
						
					} else {
						
						arrLastTrain = appManager.getArrLastTrainPathData(newTimeBundle, aSearchModel, nWDay, 0, transferCodes);
						
						// A trailing 2075 entry is dropped when it is not the only entry.
						if(arrLastTrain.size() > 1 && Integer.parseInt(arrLastTrain.get(arrLastTrain.size() - 1).getString("stationCode")) == 2075) {
							arrLastTrain.remove(arrLastTrain.size() - 1);
						}
					}
					
				} else if(nEndStationCode == 2075) {
					
					if(tempModel == null) {
						tempModel = new SearchPathModel();
					}
					
					tempModel.setModelData(aSearchModel);
					tempModel.setStationCode1(2075);
					
					ArrayList<Bundle> arrLastTrain01 = appManager.getArrLastTrainPathData(newTimeBundle, tempModel, nWDay, 0, transferCodes);
					
					Bundle firstTrain = null;
					
					if(arrLastTrain01.size() > 0) {
						
						if(arrLastTrain01.size() == 1) {
							firstTrain = arrLastTrain01.get(0);
						} else {
							
							int preTime;
							
							if(newTimeBundle != null) {
								preTime = (newTimeBundle.getInt("hour") * 3600) + (newTimeBundle.getInt("minutes") * 60) + newTimeBundle.getInt("seconds");
							} else {
								preTime = 0;
							}
							
							for(Bundle aBundle : arrLastTrain01) {
								int usedTime = (Integer.parseInt(aBundle.getString("hour")) * 3600) + (Integer.parseInt(aBundle.getString("tData")) * 60) + Integer.parseInt(aBundle.getString("tSub"));
								
								if(usedTime > preTime) {
									firstTrain = aBundle;
									preTime = usedTime;
								}
							}
						}
					}
					
					if(firstTrain != null) {
						int nTrainHour = Integer.parseInt(firstTrain.getString("hour"));
						int nTrainMinutes = Integer.parseInt(firstTrain.getString("tData"));
						int nTrainSeconds = Integer.parseInt(firstTrain.getString("tSub"));
						int nTrainWait = Integer.parseInt(firstTrain.getString("wSub"));
						
						newTimeBundle = new Bundle();
						newTimeBundle.putInt("hour", nTrainHour);
						newTimeBundle.putInt("minutes", nTrainMinutes);
						newTimeBundle.putInt("seconds", nTrainSeconds);
						newTimeBundle.putInt("wSub", nTrainWait);
						
						if(tempModel == null) {
							tempModel = new SearchPathModel();
						}
						
						tempModel.setModelData(aSearchModel);
						tempModel.setStationCode2(2074);
						
						arrLastTrain = appManager.getArrLastTrainPathData(newTimeBundle, tempModel, nWDay, 0, transferCodes);
						
						if(arrLastTrain.size() > 0) {
							arrLastTrain.add(firstTrain);
						}
						
						arrLastTrain01.clear();
					}
					
				} else {
					
					arrLastTrain = appManager.getArrLastTrainPathData(newTimeBundle, aSearchModel, nWDay, 0, transferCodes);
					
					if(arrLastTrain.size() > 1 && Integer.parseInt(arrLastTrain.get(arrLastTrain.size() - 1).getString("stationCode")) == 2075) {
						arrLastTrain.remove(arrLastTrain.size() - 1);
					}
				}
				
				// The accepted train's code is recorded at once so that, if the start check below
				// rejects it, the next query of this model skips it; an accepted model clears the
				// list.
				if(arrLastTrain != null && arrLastTrain.size() > 0) {
					arrTrainTransferCode.add(arrLastTrain.get(0).getString("tCode"));
				}
				
			} else {
				
				arrLastTrain = appManager.getArrLastTrainPathData(newTimeBundle, aSearchModel, nWDay, 0, transferCodes);
				
				if(arrLastTrain != null && arrLastTrain.size() > 0) {
					arrTrainTransferCode.add(arrLastTrain.get(0).getString("tCode"));
				}
			}
			
			// With no train and no newly excluded code, a new pass would repeat the same query.
			if((arrLastTrain == null || arrLastTrain.size() == 0) && arrTrainTransferCode.size() == nCodeCount) return false;
			
			// A train fits when its first entry is the model's start station, or when the start
			// and that first entry both lie in the model's check-code pair.
			if(arrLastTrain != null && arrLastTrain.size() > 0) {
				
				int nModelStartCode = aSearchModel.getStationCode1();
				int nInfo = Integer.parseInt(arrLastTrain.get(0).getString("stationCode"));
				
				boolean bTrainInfo = false;
				
				if(nModelStartCode == nInfo) {
					bTrainInfo = true;
				}
				
				if(bTrainInfo == false && nStationCode01 > 0) {
					if(nStationCode01 == nModelStartCode || nStationCode02 == nModelStartCode) {
						if(nStationCode01 == nInfo || nStationCode02 == nInfo) {
							bTrainInfo = true;
						}
					}
				}
				
				if(bTrainInfo == true) { // 출발역과 열차 정보가 일치할 경우 이전 구간으로 이동
					
					// The train's time at the model start becomes the bound for the previous
					// model, and its dwell is kept for the final time.
					Bundle firstTrain = arrLastTrain.get(0);
					nHour = Integer.valueOf(firstTrain.getString("hour"));
					nMinutes = Integer.valueOf(firstTrain.getString("tData"));
					nSeconds = Integer.valueOf(firstTrain.getString("tSub"));
					nWaitSeconds = Integer.valueOf(firstTrain.getString("wSub"));
					
					arrTrainTransferCode.clear();
					nModelIndex--;
					bFirstModel = false;
					
				} else {
					
					// A train that does not start at the model's start is excluded. With more than
					// two entries and its last station strictly inside the stretch, the model is
					// replaced by two models split at that station; when that station is an end of
					// the stretch, the train's first entry becomes the new bound and the same
					// model is queried again.
					arrTrainTransferCode.add(arrLastTrain.get(0).getString("tCode"));
					
					if(arrLastTrain.size() > 2) {
						
						int nListIndex = aSearchModel.getListIndex();
						int nIndex01 = aSearchModel.getIndex1();
						int nIndex02 = aSearchModel.getIndex2();
						
						ArrayList<Bundle> aPointData = arrPointData.get(nListIndex);
						int nLastCode = Integer.parseInt(arrLastTrain.get(arrLastTrain.size() - 1).getString("stationCode"));
						
						for(int i = nIndex01; i <= nIndex02; i++) {
							
							Bundle aPoint = aPointData.get(i);
							
							if(nLastCode == Integer.parseInt(aPoint.getString("stationCode"))) {
								
								if(i > nIndex01 && i < nIndex02) { // 구간을 나누어 다시 조회
									
									int nSubCode = Integer.parseInt(aPoint.getString("subCode"));
									
									// Inserting at nModelIndex + 1 and + 2 and then removing
									// nModelIndex leaves the start-to-split half at nModelIndex
									// and the split-to-end half right after it; the loop queries
									// the half at nModelIndex next.
									pathInfo.add(nModelIndex + 1, new SearchPathModel(aSearchModel.getLineCode(), aSearchModel.getDirection(), aSearchModel.getStationCode1(), nLastCode, aSearchModel.getSubCode1(), nSubCode, nListIndex, nIndex01, i));
									pathInfo.add(nModelIndex + 2, new SearchPathModel(aSearchModel.getLineCode(), aSearchModel.getDirection(), nLastCode, aSearchModel.getStationCode2(), nSubCode, aSearchModel.getSubCode2(), nListIndex, i, nIndex02));
									pathInfo.remove(nModelIndex);
									arrTrainTransferCode.clear();
									break;
								}
								
								Bundle firstTrain = arrLastTrain.get(0);
								nHour = Integer.parseInt(firstTrain.getString("hour"));
								nMinutes = Integer.parseInt(firstTrain.getString("tData"));
								nSeconds = Integer.parseInt(firstTrain.getString("tSub"));
								nWaitSeconds = Integer.parseInt(firstTrain.getString("wSub"));
								
								newTimeBundle = new Bundle();
								newTimeBundle.putInt("hour", nHour);
								newTimeBundle.putInt("minutes", nMinutes);
								newTimeBundle.putInt("seconds", nSeconds);
								newTimeBundle.putInt("WSub", nWaitSeconds);
								break;
							}
						}
					}
				}
			}
			
			// The list is cleared and dropped, since the checks above test arrLastTrain for null
			// and must not see the previous pass's result.
			if(arrLastTrain != null) {
				arrLastTrain.clear();
				arrLastTrain = null;
			}
		}
		
		// Final bound plus dwell (88 and 99 count as none), carried into minutes and hours.
		// Example: bound 23:59:50 with dwell 20 gives 70 seconds, hence 10 seconds and 60 minutes,
		// which carry into hour 24; the stored string is '24:00:10', as the hour is not wrapped.
		int nTotalSecondsValue = nSeconds + (nWaitSeconds == 88 || nWaitSeconds == 99 ? 0 : nWaitSeconds);
		
		if(nTotalSecondsValue > 59) {
			
			nMinutes += nTotalSecondsValue / 60;
			nTotalSecondsValue = nTotalSecondsValue % 60;
			
			if(nMinutes > 59) {
				nHour += nMinutes / 60;
				nMinutes = nMinutes % 60;
			}
		}
		
		searchManager.setNewNowTimeData(String.format("%02d:%02d:%02d", nHour, nMinutes, nTotalSecondsValue));
		return true;
	}
	// ########## 막차 시간 ##########
	
	public boolean startSearchPathEvent(Bundle pointInfo) {
		// Options are read again from appManager on every search, so a changed option takes effect
		// at the next call.
		iSearchType = appManager.getSearchPathType();
		iAreaType = appManager.getAreaCode();
		
		iSearchTimeType = appManager.getSearchTimeType();
		
		if(arrPathData == null) {
			arrPathData = new ArrayList<Bundle>();
		} else {
			arrPathData.clear();
		}
		
		iSearchDirectType = appManager.getSearchDirectType();
		
		bSearchNotLine09 = appManager.getSearchNotLine09();
		bSearchNotLine10 = appManager.getSearchNotLine10();
		bSearchNotLine13 = appManager.getSearchNotLine13();
		bSearchNotLine16 = appManager.getSearchNotLine16();
		
		bSearchNotCode010 = appManager.getSearchNotCode010();
		bSearchNotCode013 = appManager.getSearchNotCode013();
		
		// A station that is not a transfer station ('transfer' '0') can only be left along its own
		// line, so an exclusion of that line is lifted when the start, finish or pass station is
		// such a station.
		int stLineCode = Integer.valueOf(pointInfo.getString("startLineCode"));
		if(stLineCode == 9 || stLineCode == 10 || stLineCode == 13 || stLineCode == 16) {
			
			int stSubCode = Integer.valueOf(pointInfo.getString("startSubCode"));
			Bundle stationInfo = arrStationDataAll.get(stSubCode);
			int stCode = Integer.valueOf(stationInfo.getString("transfer"));
			
			if(stCode == 0) { // 환승역이 아닐 경우
				if(stLineCode == 9) {
					bSearchNotLine09 = false;
				} else if(stLineCode == 10) {
					bSearchNotLine10 = false;
				} else if(stLineCode == 13) {
					bSearchNotLine13 = false;
				} else if(stLineCode == 16) {
					bSearchNotLine16 = false;
				}
			}
		}
		
		int fiLineCode = Integer.valueOf(pointInfo.getString("finishLineCode"));
		if(fiLineCode == 9 || fiLineCode == 10 || fiLineCode == 13 || fiLineCode == 16) {
			
			int fiSubCode = Integer.valueOf(pointInfo.getString("finishSubCode"));
			Bundle stationInfo = arrStationDataAll.get(fiSubCode);
			int fiCode = Integer.valueOf(stationInfo.getString("transfer"));
			
			if(fiCode == 0) { // 환승역이 아닐 경우
				if(fiLineCode == 9) {
					bSearchNotLine09 = false;
				} else if(fiLineCode == 10) {
					bSearchNotLine10 = false;
				} else if(fiLineCode == 13) {
					bSearchNotLine13 = false;
				} else if(fiLineCode == 16) {
					bSearchNotLine16 = false;
				}
			}
		}
		
		// Only a nonzero passLineCode is checked; the pass sub code is stored below either way.
		if(Integer.valueOf(pointInfo.getString("passLineCode")) != 0) {
			
			int paLineCode = Integer.valueOf(pointInfo.getString("passLineCode"));
			if(paLineCode == 9 || paLineCode == 10 || paLineCode == 13 || paLineCode == 16) {
				
				int paSubCode = Integer.valueOf(pointInfo.getString("passSubCode"));
				Bundle stationInfo = arrStationDataAll.get(paSubCode);
				int paCode = Integer.valueOf(stationInfo.getString("transfer"));
				
				if(paCode == 0) { // 환승역이 아닐 경우
					if(paLineCode == 9) {
						bSearchNotLine09 = false;
					} else if(paLineCode == 10) {
						bSearchNotLine10 = false;
					} else if(paLineCode == 13) {
						bSearchNotLine13 = false;
					} else if(paLineCode == 16) {
						bSearchNotLine16 = false;
					}
				}
			}
		}
		
		// The chosen sub codes are stored in searchManager before the search runs.
		searchManager.setStartPoint(Integer.valueOf(pointInfo.getString("startSubCode")));
		searchManager.setFinishPoint(Integer.valueOf(pointInfo.getString("finishSubCode")));
		searchManager.setPassPoint(Integer.valueOf(pointInfo.getString("passSubCode")));
		
		// Each endpoint is reduced to name, areaCode and sub code. areaCode is the key the search
		// works with: _initStartPoint lists every station sharing the start's areaCode as a start,
		// and a path ends at any station with the finish's areaCode.
		Bundle startInfo = new Bundle();
		startInfo.putString("stationName", pointInfo.getString("startName"));
		startInfo.putInt("areaCode", Integer.valueOf(pointInfo.getString("startAreaCode")));
		startInfo.putString("subCode", pointInfo.getString("startSubCode"));
		
		Bundle finishInfo = new Bundle();
		finishInfo.putString("stationName", pointInfo.getString("finishName"));
		finishInfo.putInt("areaCode", Integer.valueOf(pointInfo.getString("finishAreaCode")));
		finishInfo.putString("subCode", pointInfo.getString("finishSubCode"));
		
		Bundle passInfo = new Bundle();
		passInfo.putString("stationName", pointInfo.getString("passName"));
		passInfo.putInt("areaCode", Integer.valueOf(pointInfo.getString("passAreaCode")));
		passInfo.putString("subCode", pointInfo.getString("passSubCode"));
		
		// The PointDataManager bundles lose 'lineCode' here and only get it back from a found
		// route, as the line of its first and last point; without a route they stay without it.
		Bundle startData = PointDataManager.shared().getStartData();
		Bundle finishData = PointDataManager.shared().getFinishData();
		Bundle passData = null;
		
		startData.remove("lineCode");
		finishData.remove("lineCode");
		
		boolean pathStatus = false;
		
		// An empty pass name gives a single search from start to finish, whose points carry
		// passType 1.
		if(passInfo.getString("stationName").equals("") || passInfo.size() == 0) {
			
			ArrayList<Bundle> arrPointInfo = _startSearchPathProc(startInfo, finishInfo, 1);
			
			if(arrPointInfo.size() > 0) {
				
				int nStationCode01 = Integer.valueOf(arrPointInfo.get(0).getString("code"));
				int nStationCode02 = Integer.valueOf(arrPointInfo.get(arrPointInfo.size() - 1).getString("code"));
				
				arrPathData.addAll(arrPointInfo);
				
				startData.putString("lineCode", arrStationDataAll.get(nStationCode01).getString("lineCode"));
				finishData.putString("lineCode", arrStationDataAll.get(nStationCode02).getString("lineCode"));
			}
			
		} else {
			
			// Via the pass station: two searches, passType 1 then 2, with their points appended in
			// order. If the second leg finds nothing, the finish line code is taken from the last
			// point of the first leg.
			passData = PointDataManager.shared().getPassData();
			
			ArrayList<Bundle> arrPointInfo = _startSearchPathProc(startInfo, passInfo, 1);
			
			if(arrPointInfo.size() > 0) {
				
				for(Bundle aPData : arrPointInfo) {
					arrPathData.add(aPData);
				}
				
				int nStationCode01 = Integer.valueOf(arrPointInfo.get(0).getString("code"));
				int nStationCode02 = Integer.valueOf(arrPointInfo.get(arrPointInfo.size() - 1).getString("code"));
				
				arrPointInfo = _startSearchPathProc(passInfo, finishInfo, 2);
				
				if(arrPointInfo.size() > 0) {
					
					for(Bundle aPData : arrPointInfo) {
						arrPathData.add(aPData);
					}
					
					int nPassStationCode = Integer.valueOf(arrPointInfo.get(0).getString("code"));
					nStationCode02 = Integer.valueOf(arrPointInfo.get(arrPointInfo.size() - 1).getString("code"));
					
					passData.putString("lineCode", arrStationDataAll.get(nPassStationCode).getString("lineCode"));
					
				}
				
				startData.putString("lineCode", arrStationDataAll.get(nStationCode01).getString("lineCode"));
				finishData.putString("lineCode", arrStationDataAll.get(nStationCode02).getString("lineCode"));
			}
			
		}
		
		// Must be reset before _setSearchPathData sets it and before _checkDistanceData reads it.
		bSearchLine16Flag = false;
		// With no route found _setSearchPathData is never called and false is returned.
		if(arrPathData.size() > 0) {
			pathStatus = _setSearchPathData(arrPathData, pointInfo);
		}
		
		// A second, distance-first search gives the fare distance; with a pass station the two
		// legs are added.
		float pathDistance01 = 0.0F;
		float pathDistance02 = 0.0f;
		
		if(passInfo.getString("stationName").equals("") || passInfo.size() == 0) {
			
			pathDistance02 = _checkDistanceData(startInfo, finishInfo);
			
		} else {
			pathDistance01 = _checkDistanceData(startInfo, passInfo);
			pathDistance02 = _checkDistanceData(passInfo, finishInfo);
			pathDistance02 += pathDistance01;
		}
		
		float fDistance = 0.0f;
		
		// Resets the fare markers, then feeds every point of the time-best route, with its hop
		// distance and a 0/1 direction, to the area's station check.
		_resetSearchPriceValue();
		Iterator<Bundle> chkItr = arrPathData.iterator();
		
		while(chkItr.hasNext()){
			
			Bundle chkInfo = chkItr.next();
			int chkStationCode = Integer.valueOf(chkInfo.getString("code"));
			
			Bundle sInfo = arrStationDataAll.get(chkStationCode);
			
			fDistance += chkInfo.getFloat("distance");
			// Point directions are 1 or 2; the station checks use 0 or 1 to shift their boundary
			// codes.
			int nDirection = chkInfo.getInt("direction") - 1;
			
			if(iAreaType == 1) {
				
				_checkStationData01(sInfo, chkInfo.getFloat("distance"), nDirection);
				
			} else if(iAreaType == 2) {
				
				_checkStationData02(sInfo, chkInfo.getFloat("distance"), nDirection);
				
			}
		}
		
		// 두 거리 중 짧은 거리로 요금을 계산
		if(!(fDistance > pathDistance02)) pathDistance02 = fDistance;
		
		// The fare uses the smaller of the ridden distance fDistance and the distance-search
		// result; a distance search that finds nothing returns 0, which is then the smaller one.
		searchManager.setPriceValue(_checkSearchPriceProc(pathDistance02));
		
		return pathStatus;
	}
	
	private ArrayList<Bundle> _startSearchPathProc(Bundle startInfo, Bundle finishInfo, int passType) {
		
		// Scratch slots of every station model: path data 0 marks a station as reached, 1 holds
		// its recorded time, 2 marks a transfer station whose transfers were already expanded.
		for(StationDataModel aModel : arrStationModel) aModel.resetPathData();
		
		int nSearchType = 0;
		
		// The offset added to the direction picks the hop-time slot: 4 (direct type 1) reads the
		// nDTime values, 2 reads nTime, per the layout built in initValue.
		int nSearchDirectType = appManager.getSearchDirectType();
		if(nSearchDirectType == 1) {
			nSearchType = 4;
		} else {
			nSearchType = 2;
		}
		
		int nFinishAreaCode = finishInfo.getInt("areaCode");
		// Each start station contributes two one-entry paths, one per direction, all at time 0.
		ArrayList<ArrayList<Bundle>> pathInfo = _initStartPoint(startInfo, finishInfo, passType, true);
		
		ArrayList<ArrayList<Bundle>> successReturnInfo = new ArrayList<ArrayList<Bundle>>();
		boolean bSearchProcStatus = true;
		
		int loopCount = 0;
		
		// Holds the indexes of the partial paths tied for the smallest time in the current round,
		// in ascending order.
		int[] pathIndex = new int[256];
		
		// Each round takes every partial path whose last entry has the smallest time and extends
		// it by one station, forking at transfer stations; forks are appended to pathInfo and
		// compete in later rounds.
		while(bSearchProcStatus) {
			
			Arrays.fill(pathIndex, 0);
			int nLoopCount = 0;
			
			int nTimeData = 99999999;
			
			// 소요 시간이 가장 짧은 경로들을 선택
			for(int i = 0; i < pathInfo.size(); i++) {
			  
				ArrayList<Bundle> tData = pathInfo.get(i);
				int tTime = tData.get(tData.size() - 1).getInt("time");
				
				if(tTime < nTimeData) {
					pathIndex[0] = i;
					nLoopCount = 1;
					nTimeData = tTime;
				} else if(tTime == nTimeData) {
					pathIndex[nLoopCount] = i;
					nLoopCount++;
				}
			}
			
			// Removals shift later paths down, so each stored index is reduced by the number
			// removed so far in this round. Example: ties at 2 and 5 with path 2 removed leave the
			// second at index 4.
			int nRemovedCount = 0; // 삭제된 경로 수
			
			for(int i = 0; i < nLoopCount; i++) {
				
				int loopIndex = pathIndex[i] - nRemovedCount;
				ArrayList<Bundle> sIndexData = null;
				
				if(pathInfo.size() > loopIndex) {
					sIndexData = pathInfo.get(loopIndex);
				}
				
				Bundle lastEntry = sIndexData.get(sIndexData.size() - 1);
				
				int fTime = lastEntry.getInt("time");
				
				int stCode = Integer.valueOf(lastEntry.getString("code"));
				StationDataModel stationInfo = arrStationModel.get(stCode);
				
				// Reaching any station of the finish group ends the search, but only when the last
				// hop was ridden, as transfer and start entries carry distance 0. The other tied
				// paths of this round are still processed, so several results with the same time
				// can be collected.
				if(Integer.valueOf(arrStationDataAll.get(stCode).getString("areaCode")) == nFinishAreaCode) {
					
					if(sIndexData.get(sIndexData.size() - 1).getFloat("distance") > 0.0f) {
						successReturnInfo.add(sIndexData);
						bSearchProcStatus = false;
					}
					
				} else if(stationInfo.getPathData(0) == 1 && stationInfo.getPathData(1) < fTime) {
					
					// The station was already reached with a smaller recorded time, so this path
					// is dropped.
					int maxIndex = pathInfo.size();
					pathInfo.remove(sIndexData);
					nRemovedCount += maxIndex - pathInfo.size();
					
				} else {
					
					// The station is claimed with this path's time before the next hop is read
					// from the slot of the path's direction.
					stationInfo.setPathData(0, 1);
					stationInfo.setPathData(1, fTime);
					
					int nDirection = lastEntry.getInt("direction");
					int fCode = stationInfo.getIntData(nDirection);
					
					// The value 9999 in the next-station slot ends this path: it is removed
					// instead of extended.
					if(fCode == 9999) { // 마지막
						int maxIndex = pathInfo.size();
						pathInfo.remove(sIndexData);
						nRemovedCount += maxIndex - pathInfo.size();
						
					} else {
						
						StationDataModel fStationInfo = arrStationModel.get(fCode);
						
						// Arrival at the next station adds the hop time from the slot chosen by
						// nSearchType; the hop distance comes from float slot direction - 1.
						int nNextTime = fTime + stationInfo.getIntData(nDirection + nSearchType);
						float fPreDistance = stationInfo.getFloatData(nDirection - 1);
						
						stationInfo.setPathData(1, nNextTime);
						
						Bundle mInfo = new Bundle();
						// The path list is extended in place, so every fork copied from it below
						// already includes the arrival at the next station.
						mInfo.putString("code", "" + fCode);
						mInfo.putInt("time", nNextTime);
						mInfo.putInt("passType", passType);
						mInfo.putFloat("distance", fPreDistance);
						mInfo.putInt("direction", lastEntry.getInt("direction"));
						mInfo.putInt("tCount", lastEntry.getInt("tCount"));
						sIndexData.add(mInfo);
						
						// At a transfer station not yet expanded, each of its transfer rows is
						// tried: rows tSubCode through tSubCode + tCount - 1 of
						// arrTransferDataAll.
						if(fStationInfo.getIntData(0) > 0 && fStationInfo.getPathData(2) == 0) {
							
							Bundle fStationData = arrStationDataAll.get(fCode);
							
							int tSubCode = Integer.valueOf(fStationData.getString("tSubCode"));
							int tCount = Integer.valueOf(fStationData.getString("tCount"));
							
							// All transfers are skipped at a station whose tSubCode equals one of
							// the named-station codes while that code's exclusion is on.
							boolean bTransferSearch01 = tSubCode == iSearchNotCode010 ? !bSearchNotCode010 : true;
							boolean bTransferSearch02 = tSubCode == iSearchNotCode013 ? !bSearchNotCode013 : true;
							
							if(bTransferSearch01 && bTransferSearch02) {
								for(int ti = 0; ti < tCount; ti++) {
									
									Bundle tData = arrTransferDataAll.get(tSubCode + ti);
									
									boolean bLine09 = Integer.valueOf(tData.getString("tLineCode")) == 9 ? !bSearchNotLine09 : true;
									
									boolean bLine10;
									if(Integer.valueOf(tData.getString("tLineCode")) == 10) {
										bLine10 = !bSearchNotLine10;
										
										if(bLine10 && arrStationDataAll.get(Integer.valueOf(tData.getString("subCode"))).getString("stationName").equals("서울역")) {
											bLine10 = !bSearchNotCode010;
										}
									} else {
										bLine10 = true;
									}
									
									boolean bLine13;
									if(Integer.valueOf(tData.getString("tLineCode")) == 13) {
										bLine13 = !bSearchNotLine13;
										
										if(bLine13 && arrStationDataAll.get(Integer.valueOf(tData.getString("subCode"))).getString("stationName").equals("서울역")) {
											bLine13 = !bSearchNotCode013;
										}
									} else {
										bLine13 = true;
									}
									
									boolean bLine16 = Integer.valueOf(tData.getString("tLineCode")) == 16 ? !bSearchNotLine16 : true;
									
									if(!(bLine09 && bLine10 && bLine13 && bLine16)) continue;
									
									int tDirection01 = Integer.valueOf(tData.getString("dSubCode1"));
									// dSubCode1 must match the arriving direction, with 9
									// accepting either.
									if(!(tDirection01 == nDirection || tDirection01 == 9)) continue;
									
									int nTransferTime01 = Integer.valueOf(tData.getString("transferTime1"));
									// A transferTime1 of 999 or more marks a transfer that is
									// never taken.
									if(!(nTransferTime01 < 999)) continue;
									
									int nTransferTime02 = Integer.valueOf(tData.getString("transferTime2"));
									// For search type 0 a transfer is skipped when transferTime2
									// is positive and transferTime1 is not larger than it.
									if(nTransferTime02 > 0 && iSearchType == 0 && nTransferTime01 <= nTransferTime02) continue;
									
									int tSubCode01 = Integer.valueOf(tData.getString("subCode"));
									StationDataModel gStationInfo = arrStationModel.get(tSubCode01);
									
									// A target already reached earlier than this arrival is left
									// alone; otherwise it is claimed and marked expanded, so no
									// other path expands it again.
									if(gStationInfo.getPathData(0) == 1 && gStationInfo.getPathData(1) < nNextTime) { // 중첩 시 처리
										continue;
									}
									
									gStationInfo.setPathData(0, 1);
									gStationInfo.setPathData(2, 1);
									
									int tDirection02 = Integer.valueOf(tData.getString("dSubCode2"));
									// dSubCode2 picks the direction taken on the target line: 1,
									// 2, or 9 for forks in both directions, each fork a copy of
									// the path so far.
									if(tDirection02 == 1 || tDirection02 == 9) {
										
										// The copy is shallow: the point bundles are shared and
										// only the list is new.
										pathInfo.add(new ArrayList<Bundle>(sIndexData));
										
										int nTCount = lastEntry.getInt("tCount");
										int nAddTime;
										
										// A transfer with time above 0 counts as one more transfer
										// and costs its minutes in seconds, plus, for search type
										// 1, 900 seconds for the first or 660 times the count
										// after that. Example: 3 minutes as the second transfer
										// under type 1 costs 180 + 1320 = 1500 seconds.
										if(nTransferTime01 > 0) {
											
											nTCount++;
											nAddTime = nTransferTime01 * 60; // 초 연산 처리
											
											if(iSearchType == 1) {
												if(nTCount > 1) {
													nAddTime += nTCount * 660;
												} else {
													nAddTime += 900;
												}
											}
										} else {
											// A zero-time transfer removes the copy's arrival
											// entry, so the path continues straight from the
											// target sub code without counting a transfer.
											ArrayList<Bundle> sIndexDataTemp = pathInfo.get(pathInfo.size() - 1);
											sIndexDataTemp.remove(sIndexDataTemp.size() - 1);
											nAddTime = 0;
										}
										
										int nTimeValue = nAddTime + nNextTime;
										
										Bundle tInfo = new Bundle();
										tInfo.putInt("direction", 1);
										tInfo.putInt("time", nTimeValue);
										tInfo.putInt("tCount", nTCount);
										tInfo.putInt("passType", passType);
										tInfo.putFloat("distance", 0.0f);
										tInfo.putString("code", tData.getString("subCode"));
										pathInfo.get(pathInfo.size() - 1).add(tInfo);
										
										// The target's recorded time is only raised here, never
										// lowered.
										if(nTimeValue > gStationInfo.getPathData(1)) gStationInfo.setPathData(1, nTimeValue);
										
									}
									
									if(tDirection02 == 2 || tDirection02 == 9) {
										
										pathInfo.add(new ArrayList<Bundle>(sIndexData));
										
										int nTCount = lastEntry.getInt("tCount");
										int nAddTime;
										
										if(nTransferTime01 > 0) {
											
											nTCount++;
											nAddTime = nTransferTime01 * 60; // 초 연산 처리
											
											if(iSearchType == 1) {
												if(nTCount > 1) {
													nAddTime += nTCount * 660;
												} else {
													nAddTime += 900;
												}
											}
										} else {
											ArrayList<Bundle> sIndexDataTemp = pathInfo.get(pathInfo.size() - 1);
											sIndexDataTemp.remove(sIndexDataTemp.size() - 1);
											nAddTime = 0;
										}
										
										int nTimeValue = nAddTime + nNextTime;
										
										Bundle tInfo = new Bundle();
										tInfo.putInt("direction", 2);
										tInfo.putInt("time", nTimeValue);
										tInfo.putInt("tCount", nTCount);
										tInfo.putInt("passType", passType);
										tInfo.putFloat("distance", 0.0f);
										tInfo.putString("code", tData.getString("subCode"));
										pathInfo.get(pathInfo.size() - 1).add(tInfo);
										
										if(nTimeValue > gStationInfo.getPathData(1)) gStationInfo.setPathData(1, nTimeValue);
										
									}
									
								}
							}
						}
					}
				}
			}
			
			// The search stops when a result was found, when no partial path is left, or after
			// 1001 rounds.
			if(bSearchProcStatus) {
				if(pathInfo.size() > 0 && loopCount <= 1000) {
					loopCount++;
				} else bSearchProcStatus = false;
			}
			
		}
		
		// All results come from the same round and share its minimum time, so in practice only the
		// last-hop distances are compared below.
		ArrayList<Bundle> arrReturnInfo = new ArrayList<Bundle>();
		
		int aCount = successReturnInfo.size();
		if(aCount > 0) {
			if(aCount > 1) {
				ArrayList<Bundle> bData = successReturnInfo.get(successReturnInfo.size() - 1);
				int time = bData.get(bData.size() - 1).getInt("time");
				float distance = bData.get(bData.size() - 1).getFloat("distance");
				
				int nIndex = 0;
				for(int i = 1; i < aCount; i++) {
					bData = successReturnInfo.get(i);
					int nTime = bData.get(bData.size() - 1).getInt("time");
					float nDistance = bData.get(bData.size() - 1).getFloat("distance");
					
					if(nTime == time) { // 시간이 같은경우 거리 비교함.
						if(nDistance < distance) {
							nIndex = i;
							distance = nDistance;
							time = nTime;
						}
						
					} else { // 시간이 다른경우 시간을 비교함.
						
						if(nTime < time) {
							nIndex = i;
							distance = nDistance;
							time = nTime;
						}
						
					}
				}
				
				arrReturnInfo.addAll(successReturnInfo.get(nIndex));
				
			} else {
				
				arrReturnInfo.addAll(successReturnInfo.get(0));
			}
		}
		
		return arrReturnInfo;
	}
	
	private ArrayList<ArrayList<Bundle>> _initStartPoint(Bundle startPoint, Bundle finish, int passType, boolean sLine16) {
		
		// The second leg starts with tCount 10, so in _setSearchPathData its first point shows a
		// larger tCount than the first leg had, unless that leg made ten or more transfers, and is
		// treated as a transfer point.
		int mType = 0;
		if(passType == 2) mType = 10;
		
		ArrayList<ArrayList<Bundle>> pathSlot = new ArrayList<ArrayList<Bundle>>();
		ArrayList<Bundle> startInfo = null;
		
		// Search type 2 passes true to the station listing; the other types pass false.
		if(iSearchType == 2) {
			startInfo = appManager.getArrStationSubCodeToAreaCode(startPoint.getInt("areaCode"), true);
		} else {
			startInfo = appManager.getArrStationSubCodeToAreaCode(startPoint.getInt("areaCode"), false);
		}
		
		if(startInfo.size() > 0) {
			
			for(Bundle sData : startInfo) {
				
				int nLineCode = Integer.valueOf(sData.getString("lineCode"));
				
				boolean bSearchStatus = true;
				
				if(bSearchNotLine09 && nLineCode == 9) bSearchStatus = false;
				if(bSearchNotLine10 && nLineCode == 10) bSearchStatus = false;
				if(bSearchNotLine13 && nLineCode == 13) bSearchStatus = false;
				if(bSearchNotLine16 && nLineCode == 16) bSearchStatus = false;
				if(sLine16 == false && nLineCode == 16) bSearchStatus = false;
				
				if(bSearchStatus) {
					
					ArrayList<Bundle> pointData01 = new ArrayList<Bundle>();
					
					Bundle pointInfo01 = new Bundle();
					pointInfo01.putInt("direction", 1);
					pointInfo01.putInt("time", 0);
					pointInfo01.putInt("tCount", mType);
					pointInfo01.putInt("passType", passType);
					pointInfo01.putFloat("distance", 0.0f);
					pointInfo01.putString("code", sData.getString("subCode"));
					pointData01.add(pointInfo01);
					pathSlot.add(pointData01);
					
					ArrayList<Bundle> pointData02 = new ArrayList<Bundle>();
					
					Bundle pointInfo02 = new Bundle();
					pointInfo02.putInt("direction", 2);
					pointInfo02.putInt("time", 0);
					pointInfo02.putInt("tCount", mType);
					pointInfo02.putInt("passType", passType);
					pointInfo02.putFloat("distance", 0.0f);
					pointInfo02.putString("code", sData.getString("subCode"));
					pointData02.add(pointInfo02);
					pathSlot.add(pointData02);
				}
			}
			
		}
		
		return pathSlot;
	}
	
	/**
	 * Turns the flat point list into one list per ridden stretch, with a transfer record for each
	 * change, and stores the totals on the searchManager's model; returns false only for a null
	 * list.
	 */
	private boolean _setSearchPathData(ArrayList<Bundle> pointInfo, Bundle sInfo) {
		
		int nPreDirection = 0;
		
		if(pointInfo == null) return false;
		
		ArrayList<ArrayList<Bundle>> pathInfo = new ArrayList<ArrayList<Bundle>>(); // 실질 경로 정보
		ArrayList<Bundle> transferInfo = new ArrayList<Bundle>(); // 트렌스퍼 정보 저장
		
		_resetSearchPriceValue();
		
		// Weight added to both times of every transfer; a weighted result below 1 becomes 0.
		int mType = appManager.getTransferTimeWeight();
		
		ArrayList<Bundle> mData = new ArrayList<Bundle>();
		
		int nPreSubCode = 0;
		int nIndex = 0;
		int mTotalTime = 0;
		int mTransferCount = 0;
		int nTransferTime1 = 0;
		int nTransferTime2 = 0;
		int pCount = 0;
		int pointType = 0;
		int nLastPoint = 0;
		int pathCount = 0;
		int nPreTime = 0;
		int nTimeData = 0;
		float fTotalDistance = 0.0f;
		int passType = 1;
		
		while(nIndex < pointInfo.size()) {
			
			Bundle pInfo = pointInfo.get(nIndex);
			int nSubCode01 = Integer.valueOf(pInfo.getString("code"));
			int nDirection01 = pInfo.getInt("direction");
			
			if(pointInfo.size() <= ++nIndex) {
				nLastPoint = 1;
			}
			
			int nInfoPosCode;
			boolean bTransfer;
			
			// A rise in tCount marks a transfer: the stretch built so far is closed, and the
			// transfer record is looked up from the last ridden station to this one with the
			// directions before and after.
			if(pCount < pInfo.getInt("tCount")) { // 환승
				
				pCount = pInfo.getInt("tCount");
				
				pathInfo.add(mData);
				mData = new ArrayList<Bundle>();
				
				Bundle aInfo = arrStationDataAll.get(nSubCode01);
				Bundle sDataInfo = arrStationDataAll.get(nPreSubCode);
				
				Bundle tInfo = new Bundle();
				tInfo.putString("stationCode", sDataInfo.getString("stationCode"));
				tInfo.putString("lineCode", sDataInfo.getString("lineCode"));
				tInfo.putString("tStationCode", aInfo.getString("stationCode"));
				tInfo.putString("dSubCode1", "" + nPreDirection);
				tInfo.putString("dSubCode2", "" + nDirection01);
				
				ArrayList<Bundle> tData = appManager.getArrTransferInfo(tInfo);
				
				if(tData.size() > 0) {
					
					mTransferCount++;
					Bundle aTransfer = tData.get(0);
					
					// Example: transferTime1 '4' with weight -1 adds 3 to the running total
					// nTransferTime1; with weight -5 it adds 0.
					int nTransferTime01 = Integer.valueOf(aTransfer.getString("transferTime1")) + mType;
					if(nTransferTime01 < 1) nTransferTime01 = 0;
					nTransferTime1 += nTransferTime01;
					
					int nTransferTime02 = Integer.valueOf(aTransfer.getString("transferTime2")) + mType;
					if(nTransferTime02 < 1) nTransferTime02 = 0;
					nTransferTime2 += nTransferTime02;
					
					// A transfer point's own time is this transfer's weighted time2 in seconds.
					nTimeData = nTransferTime02 * 60;
					nInfoPosCode = Integer.valueOf(aTransfer.getString("infoPosCode"));
					
					// With a nonzero weight the record's two times are replaced by the running
					// totals so far, not by this transfer's own values.
					if(mType != 0) {
						aTransfer.remove("transferTime1");
						aTransfer.remove("transferTime2");
						
						aTransfer.putString("transferTime1", "" + nTransferTime1);
						aTransfer.putString("transferTime2", "" + nTransferTime2);
						transferInfo.add(aTransfer);
					} else {
						transferInfo.add(aTransfer);
					}
				} else {
					nInfoPosCode = 0;
				}
				
				// A rise in passType marks the join between the two legs (pointType 13); any other
				// transfer gets pointType 3.
				if(passType < pInfo.getInt("passType")) {
					passType = pInfo.getInt("passType");
					pointType = 13;
				} else {
					pointType = 3; // 환승시 포인트 변경
				}
				
				// nPreDirection stays unchanged across a transfer point, so two transfer points in
				// a row still look up from the direction last ridden.
				nDirection01 = nPreDirection;
				bTransfer = true;
				
			} else { // 단순 통과역.
				
				// Ridden points are 11 for the first, 12 for the last and 1 otherwise; pathCount
				// numbers them, so the 'count' of the final ridden point is the number of ridden
				// points minus one.
				if(pointType == 0) {
					pointType = 11; // 출발
				} else if(nLastPoint != 0) {
					pointType = 12; // 도착
				} else {
					pointType = 1;
				}
				
				pathCount++;
				nPreSubCode = nSubCode01; // 이전 역사 정보 저장
				nInfoPosCode = 0;
				bTransfer = false;
				nTimeData = 0;
			}
			
			Bundle pointInfo02 = arrStationDataAll.get(nSubCode01);
			
			// The time into a ridden point is the previous point's nTime in its direction, also
			// added to the running 'nowTime'; transfer points keep their transfer seconds and add
			// nothing. Example: a previous nTime1 of 120 gives this point nTime 120 and a nowTime
			// 120 higher.
			if(bTransfer == false) {
				mTotalTime += nPreTime;
				nTimeData = nPreTime;
			}
			
			// The key is 'nTime1' or 'nTime2', by the point's direction.
			nPreTime = Integer.valueOf(pointInfo02.getString("nTime" + pInfo.getInt("direction")));
			
			Bundle mInfo = new Bundle();
			mInfo.putString("stationCode", pointInfo02.getString("stationCode"));
			mInfo.putString("stationName", pointInfo02.getString("stationName"));
			mInfo.putString("nStationName1", pointInfo02.getString("nStationName1"));
			mInfo.putString("nStationName2", pointInfo02.getString("nStationName2"));
			mInfo.putString("lineCode", pointInfo02.getString("lineCode"));
			
			mInfo.putString("toilet", pointInfo02.getString("toilet"));
			mInfo.putString("exitDoor", pointInfo02.getString("exitDoor"));
			mInfo.putString("crossing", pointInfo02.getString("crossing"));
			mInfo.putInt("direct", pointInfo02.getInt("direct"));
			mInfo.putInt("point", pointInfo02.getInt("point"));
			
			mInfo.putString("subCode", pointInfo02.getString("subCode"));
			mInfo.putFloat("pointX", pointInfo02.getFloat("pointX"));
			mInfo.putFloat("pointY", pointInfo02.getFloat("pointY"));
			
			mInfo.putInt("nowTime", mTotalTime);
			
			mInfo.putInt("nTime", nTimeData);
			mInfo.putInt("count", pathCount - 1);
			mInfo.putInt("pointType", pointType);
			
			mInfo.putInt("tTime1", nTransferTime1);
			mInfo.putInt("tTime2", nTransferTime2);
			mInfo.putInt("infoPosCode", nInfoPosCode);
			
			mInfo.putInt("dType", pInfo.getInt("direction"));
			mInfo.putInt("passType", pInfo.getInt("passType"));
			mInfo.putInt("direction", pInfo.getInt("direction"));
			mInfo.putFloat("distance", pInfo.getFloat("distance"));
			
			if(bSearchLine16Flag == false && Integer.valueOf(pointInfo02.getString("lineCode")) == 16) {
				bSearchLine16Flag = true;
			}
			
			fTotalDistance += pInfo.getFloat("distance");
			
			mData.add(mInfo);
			
			// The last point closes the final stretch.
			if(nLastPoint != 0) {
				pathInfo.add(mData);
				mData = null;
			}
			
			nPreDirection = nDirection01;
		}
		
		fTotalDistance += 0.01f;
		// The model from searchManager is filled in place, so the list builds and last-train
		// checks all read this route afterwards.
		SearchDataModel results = searchManager.getSearchPathModel();
		results.setTransferCount(mTransferCount);
		results.setTransferTime1(nTransferTime1);
		results.setTransferTime2(nTransferTime2);
		results.setTotalTime(mTotalTime);
		results.setSearchType(iSearchType);
		results.setDistance(fTotalDistance);
		results.setSearchData(sInfo);
		results.setArrPathData(pathInfo);
		results.setArrTransferData(transferInfo);
		searchManager.setTotalDistance(fTotalDistance);
		
		return true;
		
	}
	
	/**
	 * Rebuilds the summary and the display rows from the path icons stored by an earlier list
	 * build; returns false when no rows result.
	 */
	public boolean getSearchInfoDataProc(int searchTimeType) {
		iSearchTimeType = searchTimeType;
		
		SearchDataModel searchData = searchManager.getSearchPathModel();
		Bundle mInfo = _getSearchInfoDataProc(searchData.getDicInfoData());
		searchData.setDicInfoData(mInfo);
		
		ArrayList<Bundle> tData = new ArrayList<>();
		
		ArrayList<Bundle> pInfo = searchData.getArrPathIcon();
		if(pInfo.size() > 0) {
			ArrayList<Bundle> results = _getSearchPathListDataProc(pInfo, mInfo);
			for(Bundle aInfo : results) {
				tData.add(aInfo);
			}
		}
		
		boolean status = false;
		
		if(tData.size() > 0) {
			searchData.setArrSearchPathData(tData);
			status = true;
		}
		
		return status;
	}
	
	private ArrayList<Bundle> _getSearchPathListDataProc(ArrayList<Bundle> arrInfo, Bundle searchInfo) {
		
		int nWeek = appManager.getWeekType();
		
		// The clock is read first because _timeDataProcNow, called for every row below, compares
		// against these fields.
		Bundle nowData = timeManager.getNowTimeData(nWeek);
		if(nowData.size() > 0) { // 시간정보가 추출되었을 경우
			iHourNow = nowData.getInt("hour");
			iMinutesNow = nowData.getInt("minutes");
			iSecondsNow = nowData.getInt("seconds");
		} else { // 현재 시간 정보가 추출되지 않을 경우
			iHourNow = 0;
			iMinutesNow = 0;
			iSecondsNow = 0;
		}
		
		ArrayList<Bundle> mPInfo = new ArrayList<Bundle>();
		
		// Transfer records, consumed in order as rows with pointType 9 match them by station name.
		ArrayList<Bundle> tData = searchManager.getSearchPathModel().getArrTransferData();
		
		int nIndex = 0;
		int nIndex02 = 0;
		
		Bundle pInfo01 = null;
		
		for(Bundle bInfo : arrInfo) {
			
			nIndex++;
			
			int exCode = bInfo.getInt("exFlag");
			int piCode = bInfo.getInt("pointType");
			
			String timeData = String.valueOf(bInfo.getInt("timeData"));
			String nowTime = bInfo.getString("timeString");
			
			boolean bFinishStatus = false;
			
			if(iSearchTimeType == 1) {
				bFinishStatus = bInfo.getBoolean("endFlag");
			}
			
			Bundle sInfo;
			
			// pointType 9 marks the end of a ridden stretch. If the next transfer record names
			// this station, it supplies the labels; otherwise labels are made here from the next
			// row: a change of exFlag, a transfer to a row still in service, or the default label
			// when nothing follows.
			if(piCode == 9) {
				
				if(nIndex02 < tData.size()) {
					pInfo01 = tData.get(nIndex02);
				}
				
				boolean bTransStatus = false;
				
				if(pInfo01 != null && pInfo01.getString("stationName").equals(bInfo.getString("stationName"))) {
					bTransStatus = true;
				}
				
				if(bTransStatus == true) {
					
					nIndex02++;
					
					int transferTimeData02 = 0;
					
					String nStationName = "";
					String nLineCode = "";
					
					if(arrInfo.size() > nIndex) {
						Bundle pInfo02 = arrInfo.get(nIndex); // 다음 역 정보
						
						transferTimeData02 = pInfo02.getInt("timeData");
						nStationName = pInfo02.getString("dName");
						nLineCode = pInfo02.getString("lineCode");
					} else {
						transferTimeData02 = bInfo.getInt("timeData");
					}
					
					// Minutes until the next row, so 25 and 32 give '7'; the final row gets 0.
					String transferTimeData = String.format("%d", transferTimeData02 - bInfo.getInt("timeData"));
					
					sInfo = new Bundle();
					sInfo.putAll(bInfo);
					
					sInfo.putInt("type", 11);
					sInfo.putInt("exFlag", exCode);
					sInfo.putBoolean("endFlag", bFinishStatus);
					sInfo.putString("transferTimeData", transferTimeData);
					sInfo.putString("nowTime", nowTime);
					sInfo.putString("nDName", nStationName);
					sInfo.putString("nLineCode", nLineCode);
					sInfo.putString("time", timeData);
					sInfo.putString("timeDesc", _timeDataProcNow(nowTime));
					
					sInfo.putString("destination", pInfo01.getString("destination"));
					sInfo.putString("tDestination", pInfo01.getString("tDestination"));
					
					sInfo.putString("transferInfo", pInfo01.getString("transferInfo"));
					sInfo.putString("infoPosCode", pInfo01.getString("infoPosCode"));
					
					mPInfo.add(sInfo);
					
				} else {
					
					String transferInfo = "운행종료";
					String infoPosCode = "0";
					
					String nStationName = "";
					String nLineCode = "";
					
					int transferTimeData02 = 0;
					
					if(arrInfo.size() > nIndex) {
						Bundle pInfo02 = arrInfo.get(nIndex); // 다음 역 정보
						
						transferTimeData02 = pInfo02.getInt("timeData");
						nStationName = pInfo02.getString("dName");
						nLineCode = pInfo02.getString("lineCode");
						
						int aCode = bInfo.getInt("exFlag");
						int bCode = pInfo02.getInt("exFlag");
						
						if(aCode != bCode) {
							
							// A change of exFlag labels by the next row's flag, 0 getting the
							// first literal and any other value the second; next station 4013 then
							// gets position code 4, others 2.
							if(bCode == 0) {
								transferInfo = "일반";
							} else {
								transferInfo = "급행";
							}
							
							if(Integer.parseInt(pInfo02.getString("stationCode")) == 4013) {
								infoPosCode = "4";
							} else {
								infoPosCode = "2";
							}
							
						} else if(pInfo02.getBoolean("endFlag") == false) {
							
							// A transfer to a row still in service gets a position code chosen by
							// this station's name: one literal gives 7, another 1, all others 2.
							String stationName = bInfo.getString("stationName");
							
							if(stationName.equals("대곡")) {
								infoPosCode = "7";
							} else if(bInfo.getString("stationName").equals("고색")) {
								infoPosCode = "1";
							} else {
								infoPosCode = "2";
							}
							
							transferInfo = "환승";
						}
						
					} else {
						transferTimeData02 = bInfo.getInt("timeData");
						infoPosCode = "0";
						transferInfo = "운행종료";
					}
					
					String transferTimeData = String.format("%d", transferTimeData02 - bInfo.getInt("timeData"));
					
					sInfo = new Bundle();
					sInfo.putAll(bInfo);
					
					sInfo.putInt("type", 11);
					sInfo.putInt("exFlag", exCode);
					sInfo.putBoolean("endFlag", bFinishStatus);
					sInfo.putString("transferTimeData", transferTimeData);
					sInfo.putString("nowTime", nowTime);
					sInfo.putString("nDName", nStationName);
					sInfo.putString("nLineCode", nLineCode);
					sInfo.putString("time", timeData);
					sInfo.putString("timeDesc", _timeDataProcNow(nowTime));
					
					sInfo.putString("transferInfo", transferInfo);
					sInfo.putString("infoPosCode", infoPosCode);
					
					mPInfo.add(sInfo);
				}
			} else {
				
				// Rows that are not stretch ends become type 10 with the same time fields.
				sInfo = new Bundle();
				sInfo.putAll(bInfo);
				
				sInfo.putInt("type", 10);
				sInfo.putInt("exFlag", exCode);
				sInfo.putBoolean("endFlag", bFinishStatus);
				sInfo.putString("nowTime", nowTime);
				sInfo.putString("time", timeData);
				sInfo.putString("timeDesc", _timeDataProcNow(nowTime));
				
				mPInfo.add(sInfo);
			}
			
		}
		
		return mPInfo;
	}
	
	private Bundle _getSearchInfoDataProc(Bundle dicInfo) {
		
		ArrayList<Bundle> mInfoData = searchManager.getSearchPathModel().getArrPathIcon();
		
		Bundle oldTimeData = searchManager.getOldNowTimeData();
		Bundle nowTimeData = searchManager.getNowTimeData();
		
		// The end flag of the final row is copied into the summary.
		boolean bFinishStatus = mInfoData.get(mInfoData.size() - 1).getBoolean("endFlag");
		
		int chkHour = nowTimeData.getInt("hour");
		int chkMinutes = nowTimeData.getInt("minutes");
		
		int mHour;
		int mMinutes;
		
		// The start time comes from the old current time when the start-wait option is on, else
		// from the first row's 'timeString'; a label without a colon, or a null turned into 'null'
		// by the concatenation, gives 00:00.
		if(appManager.getStartWaitTimeFlag()) {
			
			mHour = oldTimeData.getInt("hour");
			mMinutes = oldTimeData.getInt("minutes");
			
		} else {
			
			String nowTime = "" + mInfoData.get(0).getString("timeString");
			String[] dataSet;
			
			if(nowTime != null && nowTime.contains(":") && (dataSet = nowTime.split(":")).length > 1) {
				mHour = Integer.valueOf(dataSet[0]);
				mMinutes = Integer.valueOf(dataSet[1]);
			} else {
				mMinutes = 0;
				mHour = 0;
			}
			
		}
		
		// 시(hour) 차이를 분으로 환산
		if(mHour >= chkHour) {
			// Both times are brought to minutes relative to the smaller hour. Example: start 9:50
			// and now 10:05 give 5 + 60 = 65 against 50, so 15 minutes elapsed.
			if(mHour > chkHour) {
				mMinutes += (mHour - chkHour) * 60;
			}
		} else {
			chkMinutes += (chkHour - mHour) * 60;
		}
		
		int mCNumber = chkMinutes - mMinutes;
		
		int mCount = 0;
		int mTransferCount = 0;
		String mPName = null;
		
		// The current station is the last row whose minutes are within the elapsed time; rows of
		// pointType 3 count as transfers, all others as stations.
		for(Bundle aInfo : mInfoData) {
			
			if(aInfo.getInt("timeData") <= mCNumber) {
				mPName = aInfo.getString("stationName");
			}
			
			if(aInfo.getInt("pointType") != 3) {
				mCount++;
			} else {
				mTransferCount++;
			}
		}
		
		if(mPName == null) {
			mPName = mInfoData.get(0).getString("stationName");
		}
		
		// The summary copies the stored point data and the list summary, then overrides the
		// counts, elapsed time and current station.
		Bundle pointInfo = searchManager.getSearchPointData();
		
		Bundle aInfo = new Bundle();
		aInfo.putAll(pointInfo);
		
		aInfo.putInt("type", 1);
		aInfo.putInt("iCount", mCount);
		aInfo.putInt("iTCount", mTransferCount);
		aInfo.putInt("iTimeData", mCNumber);
		aInfo.putBoolean("endFlag", bFinishStatus);
		aInfo.putString("nowStation", mPName);
		aInfo.putInt("iTotalTime", dicInfo.getInt("iTotalTime"));
		aInfo.putInt("iMoveTime", dicInfo.getInt("iMoveTime"));
		aInfo.putInt("iTransferTime", dicInfo.getInt("iTransferTime"));
		
		aInfo.putInt("searchType", dicInfo.getInt("searchType"));
		aInfo.putInt("waitTime", dicInfo.getInt("waitTime"));
		aInfo.putFloat("totalDistance", dicInfo.getFloat("totalDistance"));
		aInfo.putString("startTime", dicInfo.getString("startTime"));
		aInfo.putString("endTime", dicInfo.getString("endTime"));
		
		aInfo.putString("startName", pointInfo.getString("startName"));
		aInfo.putString("startLineCode", pointInfo.getString("startLineCode"));
		
		aInfo.putString("finishName", pointInfo.getString("finishName"));
		aInfo.putString("finishLineCode", pointInfo.getString("finishLineCode"));
		
		aInfo.putString("passName", pointInfo.getString("passName"));
		aInfo.putString("passLineCode", pointInfo.getString("passLineCode"));
		
		return aInfo;
	}
	
	
	/**
	 * Same frontier search as _startSearchPathProc but ordered by running distance 'tDistance':
	 * transfers add no distance, the per-transfer line and named-station filters are not applied,
	 * and transfer targets with areaCode 113 are skipped. Returns the summed hop distance of the
	 * result with the fewest entries, or 0 when none is found.
	 */
	private float _checkDistanceData(Bundle startPoint, Bundle finish) {
		
		for(StationDataModel aModel : arrStationModel) aModel.resetPathData();
		
		int nFinishAreaCode = finish.getInt("areaCode");
		ArrayList<ArrayList<Bundle>> pathInfo = _initStartPoint(startPoint, finish, 1, bSearchLine16Flag);
		
		ArrayList<ArrayList<Bundle>> successReturnInfo = new ArrayList<ArrayList<Bundle>>();
		boolean bSearchProcStatus = true;
		
		int loopCount = 0;
		
		int[] pathIndex = new int[256];
		
		while(bSearchProcStatus) {
			
			Arrays.fill(pathIndex, 0);
			int nLoopCount = 0;
			
			float nDistanceData = 1E08F;
			
			// 누적 거리가 가장 짧은 경로들을 선택
			for(int i = 0; i < pathInfo.size(); i++) {
			  
				// Start entries have no 'tDistance'; Bundle.getFloat returns 0 for a missing key,
				// so starts sort first.
				ArrayList<Bundle> tData = pathInfo.get(i);
				float tDistance = tData.get(tData.size() - 1).getFloat("tDistance");
				
				if(tDistance < nDistanceData) {
					pathIndex[0] = i;
					nLoopCount = 1;
					nDistanceData = tDistance;
				} else if(tDistance == nDistanceData) {
					pathIndex[nLoopCount] = i;
					nLoopCount++;
				}
			}
			
			int nRemovedCount = 0; // 삭제된 경로 수
			
			for(int i = 0; i < nLoopCount; i++) {
				
				int loopIndex = pathIndex[i] - nRemovedCount;
				ArrayList<Bundle> sIndexData = null;
				
				if(pathInfo.size() > loopIndex) {
					sIndexData = pathInfo.get(loopIndex);
				}
				
				Bundle lastEntry = sIndexData.get(sIndexData.size() - 1);
				
				float fDistance = lastEntry.getFloat("tDistance");
				
				int stCode = Integer.valueOf(lastEntry.getString("code"));
				StationDataModel stationInfo = arrStationModel.get(stCode);
				
				// As in the time search, only a ridden last hop ends the search.
				if(Integer.valueOf(arrStationDataAll.get(stCode).getString("areaCode")) == nFinishAreaCode) {
					
					if(sIndexData.get(sIndexData.size() - 1).getFloat("distance") > 0.0f) {
						successReturnInfo.add(sIndexData);
						bSearchProcStatus = false;
					}
					
				} else if(stationInfo.getPathData(0) == 1 && stationInfo.getDistanceData() < fDistance) {
					
					int maxIndex = pathInfo.size();
					pathInfo.remove(sIndexData);
					nRemovedCount += maxIndex - pathInfo.size();
					
				} else {
					
					stationInfo.setPathData(0, 1);
					stationInfo.setDistanceData(fDistance);
					
					int nDirection = lastEntry.getInt("direction");
					int fCode = stationInfo.getIntData(nDirection);
					
					if(fCode == 9999) { // 마지막
						int maxIndex = pathInfo.size();
						pathInfo.remove(sIndexData);
						nRemovedCount += maxIndex - pathInfo.size();
						
					} else {
						
						StationDataModel fStationInfo = arrStationModel.get(fCode);
						
						// The station's recorded distance first takes the running distance and
						// then the distance at the next station.
						float fPreDistance = stationInfo.getFloatData(nDirection - 1);
						float fNextDistance = fDistance + fPreDistance;
						stationInfo.setDistanceData(fNextDistance);
						
						Bundle mInfo = new Bundle();
						mInfo.putString("code", "" + fCode);
						mInfo.putFloat("distance", fPreDistance);
						mInfo.putFloat("tDistance", fNextDistance);
						mInfo.putInt("direction", lastEntry.getInt("direction"));
						mInfo.putInt("tCount", lastEntry.getInt("tCount"));
						sIndexData.add(mInfo);
						
						if(fStationInfo.getIntData(0) > 0 && fStationInfo.getPathData(2) == 0) {
							
							Bundle fStationData = arrStationDataAll.get(fCode);
							
							int tSubCode = Integer.valueOf(fStationData.getString("tSubCode"));
							int tCount = Integer.valueOf(fStationData.getString("tCount"));
							
							for(int ti = 0; ti < tCount; ti++) {
								
								Bundle tData = arrTransferDataAll.get(tSubCode + ti);
								int nTransferCode = Integer.valueOf(tData.getString("subCode"));
								
								if(Integer.valueOf(arrStationDataAll.get(nTransferCode).getString("areaCode")) == 113) continue;
								
								int tDirection01 = Integer.valueOf(tData.getString("dSubCode1"));
								if(!(tDirection01 == nDirection || tDirection01 == 9)) continue;
								
								int nTransferTime01 = Integer.valueOf(tData.getString("transferTime1"));
								if(!(nTransferTime01 < 999)) continue;
								
								int tSubCode01 = Integer.valueOf(tData.getString("subCode"));
								StationDataModel gStationInfo = arrStationModel.get(tSubCode01);
								
								if(gStationInfo.getPathData(0) == 1 && gStationInfo.getDistanceData() < fNextDistance) { // 중첩 시 처리
									continue;
								}
								
								gStationInfo.setPathData(0, 1);
								gStationInfo.setPathData(2, 1);
								
								int tDirection02 = Integer.valueOf(tData.getString("dSubCode2"));
								if(tDirection02 == 1 || tDirection02 == 9) {
									
									pathInfo.add(new ArrayList<Bundle>(sIndexData));
									
									int nTCount = lastEntry.getInt("tCount");
									
									if(nTransferTime01 > 0) {
										nTCount++;
									} else {
										ArrayList<Bundle> sIndexDataTemp = pathInfo.get(pathInfo.size() - 1);
										sIndexDataTemp.remove(sIndexDataTemp.size() - 1);
									}
									
									// A transfer keeps the running distance unchanged.
									float fTransferDistance = fNextDistance;
									
									Bundle tInfo = new Bundle();
									tInfo.putInt("direction", 1);
									tInfo.putInt("tCount", nTCount);
									tInfo.putFloat("distance", 0.0f);
									tInfo.putFloat("tDistance", fTransferDistance);
									tInfo.putString("code", tData.getString("subCode"));
									pathInfo.get(pathInfo.size() - 1).add(tInfo);
									
									if(fTransferDistance > gStationInfo.getDistanceData()) gStationInfo.setDistanceData(fTransferDistance);
									
								}
								
								if(tDirection02 == 2 || tDirection02 == 9) {
									
									pathInfo.add(new ArrayList<Bundle>(sIndexData));
									
									int nTCount = lastEntry.getInt("tCount");
									
									if(nTransferTime01 > 0) {
										nTCount++;
									} else {
										ArrayList<Bundle> sIndexDataTemp = pathInfo.get(pathInfo.size() - 1);
										sIndexDataTemp.remove(sIndexDataTemp.size() - 1);
									}
									
									float fTransferDistance = fNextDistance;
									
									Bundle tInfo = new Bundle();
									tInfo.putInt("direction", 2);
									tInfo.putInt("tCount", nTCount);
									tInfo.putFloat("distance", 0.0f);
									tInfo.putFloat("tDistance", fTransferDistance);
									tInfo.putString("code", tData.getString("subCode"));
									pathInfo.get(pathInfo.size() - 1).add(tInfo);
									
									if(fTransferDistance > gStationInfo.getDistanceData()) gStationInfo.setDistanceData(fTransferDistance);
									
								}
								
							}
						}
					}
				}
			}
			
			if(bSearchProcStatus) {
				if(pathInfo.size() > 0 && loopCount <= 1000) {
					loopCount++;
				} else bSearchProcStatus = false;
			}
			
		}
		
		ArrayList<Bundle> arrReturnInfo = new ArrayList<Bundle>();
		
		int aCount = successReturnInfo.size();
		if(aCount > 0) {
			if(aCount > 1) {
				// Results are compared by entry count, the first of the shortest kept.
				int nIndex = 0;
				int nMinCount = successReturnInfo.get(0).size();
				
				for(int i = 1; i < aCount; i++) {
					int nCount = successReturnInfo.get(i).size();
					
					if(nMinCount > nCount) {
						nMinCount = nCount;
						nIndex = i;
					}
				}
				
				arrReturnInfo.addAll(successReturnInfo.get(nIndex));
				
			} else {
				
				arrReturnInfo.addAll(successReturnInfo.get(0));
			}
		}
		
		float fTotalDistance = 0.0f;
		
		// Only hop distances are summed; transfer entries add 0.
		for(Bundle aInfo : arrReturnInfo) {
			fTotalDistance += aInfo.getFloat("distance");
		}
		
		return fTotalDistance;
	}
	
	/**
	 * Area-1 fare flags for one station. fDistance is the distance of the hop that reached it, and
	 * nDirection is 0 or 1, shifting each boundary code by one.
	 */
	private void _checkStationData01(Bundle aInfo, float fDistance, int nDirection) {
		
		int stationCode = Integer.valueOf(aInfo.getString("stationCode"));
		int lineCode = Integer.valueOf(aInfo.getString("lineCode"));
		
		switch (lineCode) {
			case 1: {
				
				int nC1 = 1224 + nDirection;
				
				if(stationCode >= nC1 && (stationCode <= 1299 || stationCode >= 1500)) {
					
					if(stationCode > nC1 && stationCode < 1299) {
						bOutLine01 = true;
						fAddonValue01 += fDistance;
					} else {
						fAddonValue01 += fDistance;
					}
					
				} else {
					bInLine01 = true;
				}
				
				break;
			}
			
			case 13:
				
				if(stationCode < 13026 + nDirection) {
					fAddonValue13 += fDistance;
				}
				
				// 이어서 15호선 구간 검사를 수행
				
			case 15: {
				
				int nC3 = 15022 + nDirection;
				if(stationCode < nC3) {
					bInLine15 = true;
				} else if(stationCode > nC3) {
					bOutLine15 = true;
					fAddonValue15 += fDistance;
				} else {
					fAddonValue15 += fDistance;
				}
				
				break;
			}
			
			case 18:
				fAddonValue18 += fDistance;
				break;
				
			case 19:
				fAddonValue19 += fDistance;
				break;
				
			case 20:
				fAddonValue20 += fDistance;
				break;
				
			default:
				break;
		}
		
		// Every line-13 station turns on iAddonPrice13 and one marker: codes 13041-13045 and
		// 13054-13056 count as inner, 13058-13062 as outer, 13057 as neither, and other line-13
		// codes, like stations on lines other than 18, 19 and 20, set fLine13_00 and bOutLine13.
		// Having both 13056 and 13058 sets both markers whichever comes first.
		if(lineCode == 13) {
			
			iAddonPrice13 = 13;
			
			if(stationCode == 13041) {
				fLine13_041 = true;
				bInLine13 = true;
			} else if(stationCode == 13042) {
				fLine13_042 = true;
				bInLine13 = true;
			} else if(stationCode == 13043) {
				fLine13_043 = true;
				bInLine13 = true;
			} else if(stationCode == 13044) {
				fLine13_044 = true;
				bInLine13 = true;
			} else if(stationCode == 13045) {
				fLine13_045 = true;
				bInLine13 = true;
			} else if(stationCode == 13054) {
				fLine13_054 = true;
				bInLine13 = true;
			} else if(stationCode == 13055) {
				fLine13_055 = true;
				bInLine13 = true;
			} else if(stationCode == 13056) {
				fLine13_056 = true;
				bInLine13 = true;
				
				if(fLine13_058) {
					bOutLine13 = true;
				}
			} else if(stationCode == 13057) {
				fLine13_057 = true;
			} else if(stationCode == 13058) {
				fLine13_058 = true;
				bOutLine13 = true;
				
				if(fLine13_056) {
					bInLine13 = true;
				}
			} else if(stationCode == 13059) {
				fLine13_059 = true;
				bOutLine13 = true;
			} else if(stationCode == 13060) {
				fLine13_060 = true;
				bOutLine13 = true;
			} else if(stationCode == 13061) {
				fLine13_061 = true;
				bOutLine13 = true;
			} else if(stationCode == 13062) {
				fLine13_062 = true;
				bOutLine13 = true;
			} else {
				fLine13_00 = true;
				bOutLine13 = true;
			}
		} else {
			
			if(lineCode == 18) {
				bInLine18 = true;
			} else if(lineCode == 19) {
				bInLine19 = true;
			} else if(lineCode == 20) {
				bInLine20 = true;
			} else {
				fLine13_00 = true;
				bOutLine13 = true;
			}
			
		}
		
		// Line-16 bands: below 16051 sets bAdd16_01, 16052 to 16055 sets bAdd16_02, above 16056
		// sets bAdd16_03; the codes 16051 and 16056 themselves set none.
		if(lineCode == 16) {
			
			iAddonPrice = 16;
			
			int chkCode = Integer.valueOf(aInfo.getString("stationCode"));
			boolean b16Status = false;
			
			if(chkCode == 16051) b16Status = true;
			if(chkCode == 16056) b16Status = true;
			
			if(!b16Status) {
				if(Integer.valueOf(aInfo.getString("stationCode")) < 16051) {
					bAdd16_01 = true;
				} else if(Integer.valueOf(aInfo.getString("stationCode")) < 16056) {
					bAdd16_02 = true;
				} else if(Integer.valueOf(aInfo.getString("stationCode")) > 16056) {
					bAdd16_03 = true;
				}
			}
		} else {
			
			if(iAddonPrice <= 1.0f) {
				iAddonPrice = 1;
			} else if(iAddonPrice13 == 13.0F) {
				if(stationCode < 13025) {
					
					iAddonPrice13 = 13.0f;
				}
			} else if(iAddonPrice == 16.0F) {
				iAddonPrice = 16;
			}
		}
		
	}
	
	private void _checkStationData02(Bundle aInfo, float fDistance, int nDirection) {
		
		int stationCode = Integer.valueOf(aInfo.getString("stationCode"));
		int lineCode = Integer.valueOf(aInfo.getString("lineCode"));
		
		if(lineCode == 5) {
			
			if(this.iAddonPrice == 0.0F) {
				this.iAddonPrice = 2;
			} else if(iAddonPrice == 1.0F) {
				iAddonPrice = 5;
			}
			
			if(stationCode < 5008) {
				fBusan5_01 = true;
			} else if(stationCode < 5013) {
				fBusan5_02 = true;
			} else {
				fBusan5_03 = true;
			}
			
		} else {
			
			if(iAddonPrice <= 1.0f) {
				iAddonPrice = 1;
			} else {
				iAddonPrice = 5;
			}
			
			fAddonValue01 += fDistance;
		}
		
	}
	
	/**
	 * Fare for the ridden distance fDistance in the selected area; 0 for an unknown area.
	 */
	private int _checkSearchPriceProc(float fDistance) {
		
		int nReturnValue = 0;
		float calcValue = fDistance;
		
		switch (iAreaType) {
			case 1:
				
				if(bInLine13) {
					calcValue -= fAddonValue13;
				}
				
				if(bInLine18) {
					calcValue -= fAddonValue18;
				}
				
				if(bInLine19) {
					calcValue -= fAddonValue19;
				}
				
				if(bInLine20) {
					calcValue -= fAddonValue20;
				}
				
				if(bInLine01 && bOutLine01) {
					calcValue -= fAddonValue01;
				} else {
					fAddonValue01 = 0.0f;
				}
				
				if(bInLine15 && bOutLine15) {
					calcValue -= fAddonValue15;
				} else {
					fAddonValue15 = 0.0f;
				}
				
				// Base fare 1400 up to 10 km, then 100 per 5 km step to 50 km and 100 per 8 km
				// step beyond, from 2050; the +0.99 before truncation rounds most part steps up.
				// Example: 23 km gives 13 x 0.2 + 0.99 = 3.59, so 3 steps and 1700; 60 km gives 10
				// x 0.125 + 0.99 = 2.24, so 2250. A distance of 0.02 or less gets no base fare.
				if(calcValue > 0.02f) {
					if(calcValue <= 10) {
						nReturnValue = 1400;
					} else if(calcValue <= 50) {
						nReturnValue = (int)(((calcValue - 10) * 0.200f) +  0.99f) * 100 + 1400;
					} else {
						nReturnValue = (int)(((calcValue - 50) * 0.125f) +  0.99f) * 100 + 2050;
					}
				}
				
				if(fAddonValue01 > 0) {
					nReturnValue += (int)((fAddonValue01 / 4) + 0.99f) * 100;
				}
				
				if(fAddonValue15 > 0) {
					nReturnValue += (int)((fAddonValue15 / 5) + 0.99f) * 100;
				}
				
				// Line-13 charges apply once a line-13 station was seen. With both inner and outer
				// markers the fare rises by 1050 plus a step for the farthest of 13059-13062
				// reached, or 200 less at 13058; an inner-only route touching 13041 and 13054 but
				// not 13055 drops by 100.
				if(iAddonPrice13 == 13) {
					
					if(bInLine13) {
						
						if(bOutLine13) {
							
							nReturnValue += 1050;
							
							if(fLine13_062) {
								nReturnValue += 1750;
							} else if(fLine13_061) {
								nReturnValue += 1250;
							} else if(fLine13_060) {
								nReturnValue += 950;
							} else if(fLine13_059) {
								nReturnValue += 350;
							} else if(fLine13_058) {
								nReturnValue -= 200;
							}
							
						} else if(fLine13_041 && fLine13_054 && !fLine13_055) {
							nReturnValue -= 100;
						}
						
					} else { // 기본 요금을 고정 요금으로 대체
						
						// A route with no inner line-13 station replaces the base fare with a
						// fixed amount picked by which of 13058, 13059, 13061 and 13062 were
						// reached.
						if(fLine13_062) {
							
							if(fLine13_058) {
								nReturnValue = 1750;
							} else if(!fLine13_059) {
								nReturnValue = 1050;
							} else {
								nReturnValue = 1650;
							}
							
						} else if(fLine13_061 && fLine13_058) {
							nReturnValue = 1150;
						} else {
							nReturnValue = 1050;
						}
						
					}
					
				}
				
				// Line-16 charge by band set: all three 2200, bands 1 and 2 1700, bands 2 and 3
				// 1600, band 1 alone 700, none 0, and any other mix (band 2 or 3 alone, or bands 1
				// and 3) 1200.
				if(iAddonPrice == 16) {
					
					if(bAdd16_01 && bAdd16_02 && bAdd16_03) {
						
						nReturnValue += 2200;
						
					} else if(bAdd16_01 && bAdd16_02) {
						
						nReturnValue += 1700;
						
					} else {
						
						if(bAdd16_02 && bAdd16_03) {
							nReturnValue += 1600;
						} else if(bAdd16_02 == false && bAdd16_03 == false) {
							
							if(bAdd16_01) {
								nReturnValue += 700;
							}
							
						} else {
							
							nReturnValue += 1200;
							
						}
						
					}
					
				}
				
				if(bInLine18) {
					nReturnValue += 1300;
				}
				
				if(bInLine19) {
					
					int nBaseValue = nReturnValue != 0 ? nReturnValue : 1050;
					
					if(fAddonValue19 < 10.1F) {
						nReturnValue = nBaseValue + 200;
					} else if(fAddonValue19 < 15.1F) {
						nReturnValue = nBaseValue + 300;
					} else {
						nReturnValue = nBaseValue + 400;
					}
					
				}
				
				break;
				
			case 2:
				
				nReturnValue = 1650;
				if(!(fAddonValue01 > 10)) nReturnValue = 1450;
				
				if(iAddonPrice == 5) nReturnValue = nReturnValue + 500;
				
				if(fBusan5_01 && fBusan5_02 && fBusan5_03) nReturnValue = nReturnValue + 200;
				
				break;
				
			// Areas 3 and 4 charge a flat 1250; area 5 charges 1250 below 10 km and 1350 from 10
			// km.
			case 3:
				
				nReturnValue = 1250;
				
				break;
				
			case 4:
				
				nReturnValue = 1250;
				
				break;
				
			case 5:
				
				nReturnValue = 1250;
				
				if(calcValue >= 10) {
					
					nReturnValue = 1350;
				}
				
				break;
				
			default:
				break;
			}
		
		return nReturnValue;
	}
	
	
	/**
	 * Builds the stop list for the stored route: time type 1 matches it against timetables, any
	 * other type uses the stored hop times. Returns false when no route is stored; the
	 * end-of-service flag is cleared before either build.
	 */
	public boolean getSearchPathListData(int nSearchTimeType) {
		
		SearchDataModel searchData = searchManager.getSearchPathModel();
		if(searchData.getArrPathData() == null) {
			return false;
		}
		
		searchManager.setEndTimeFlag(false);
		
		if(nSearchTimeType == 1) {
			return _getSearchPathListDataToTimeTable(searchData);
		} else {
			return _getSearchPathListDataType(searchData, nSearchTimeType);
		}
		
	}
	
	
	private void getSearchPoint(ArrayList<SearchPathModel> sPathInfo, ArrayList<Bundle> pathData, int nListIndex) {
		Bundle firstBundle = pathData.get(0);
		
		int lineCode = Integer.valueOf(firstBundle.getString("lineCode"));
		
		boolean bConfirm = false;
		
		if(appManager.getAreaCode() == 1) { // 서울, 수도권
			
			if(lineCode == 15 && pathData.get(0).getInt("direct") == 0) {
				bConfirm = false;
			} else {
				bConfirm = true;
			}
		}
		
		if(bConfirm) {
		
			if(lineCode == 2) {
				getSearchLine2Point(sPathInfo, pathData, nListIndex);
			} else {
				_getSearchPoint(sPathInfo, pathData, nListIndex);
			}
			
		} else { // 출발역 <-> 종점역 까지 경로 사용
			
			int nIndex2 = pathData.size() - 1;
			Bundle finishPathBundle = pathData.get(nIndex2);
			
			int nDirection = pathData.get(0).getInt("direction");
			int nStartCode = Integer.parseInt(firstBundle.getString("stationCode"));
			int nFinishCode = Integer.parseInt(finishPathBundle.getString("stationCode"));
			int nStartSubCode = Integer.parseInt(firstBundle.getString("subCode"));
			int nFinishSubCode = Integer.parseInt(finishPathBundle.getString("subCode"));
			
			sPathInfo.add(new SearchPathModel(lineCode, nDirection, nStartCode, nFinishCode, nStartSubCode, nFinishSubCode, nListIndex, 0, nIndex2));
			
		}
		
	}
	
	/**
	 * A line-2 stretch that passes 2075 strictly inside becomes two models meeting at 2075;
	 * otherwise the whole stretch is one model.
	 */
	private void getSearchLine2Point(ArrayList<SearchPathModel> sPathInfo, ArrayList<Bundle> pathData, int nListIndex) {
		
		int nIndex = 0;
		
		Bundle firstBundle = pathData.get(0);
		Bundle finishPathBundle = pathData.get(pathData.size() - 1);
		
		int nDirection = firstBundle.getInt("direction");
		int nLineCode = Integer.parseInt(firstBundle.getString("lineCode"));
		
		boolean bPass2075 = false;
		
		Iterator<Bundle> chkItr = pathData.iterator(); // (예외처리) 2075 역 경유 시
		while(chkItr.hasNext()) {
			
			if(Integer.parseInt(chkItr.next().getString("stationCode")) == 2075) {
				bPass2075 = true;
				break;
			}
		}
		
		if(bPass2075 && Integer.parseInt(firstBundle.getString("stationCode")) != 2075 && Integer.parseInt(finishPathBundle.getString("stationCode")) != 2075) {
			
			// 2075 역을 기준으로 구간을 나눕니다.
			int nDirection02 = firstBundle.getInt("direction");
			
			for(int i = 0; i < pathData.size(); i++) {
				
				if(Integer.parseInt(pathData.get(i).getString("stationCode")) == 2075) {
					nIndex = i;
					break;
				}
				
			}
			
			if(nIndex > 0) {
				
				Bundle middleBundle = pathData.get(nIndex);
				
				int nStartCode = Integer.parseInt(firstBundle.getString("stationCode"));
				int nMiddleCode = Integer.parseInt(middleBundle.getString("stationCode"));
				int nStartSubCode = Integer.parseInt(firstBundle.getString("subCode"));
				int nMiddleSubCode = Integer.parseInt(middleBundle.getString("subCode"));
				
				sPathInfo.add(new SearchPathModel(nLineCode, nDirection02, nStartCode, nMiddleCode, nStartSubCode, nMiddleSubCode, nListIndex, 0, nIndex));
				
				if(pathData.size() > nIndex + 1) {
					
					int nLineCode02 = Integer.parseInt(firstBundle.getString("lineCode"));
					int nStartCode02 = Integer.parseInt(middleBundle.getString("stationCode"));
					int nFinishCode02 = Integer.parseInt(finishPathBundle.getString("stationCode"));
					int nStartSubCode02 = Integer.parseInt(middleBundle.getString("subCode"));
					int nFinishSubCode02 = Integer.parseInt(finishPathBundle.getString("subCode"));
					
					sPathInfo.add(new SearchPathModel(nLineCode02, nDirection02, nStartCode02, nFinishCode02, nStartSubCode02, nFinishSubCode02, nListIndex, nIndex, pathData.size() - 1));
					return;
				}
			}
			
			return;
		}
		
		int nIndex2 = pathData.size() - 1;
		int nStartCode = Integer.parseInt(firstBundle.getString("stationCode"));
		int nFinishCode = Integer.parseInt(finishPathBundle.getString("stationCode"));
		int nStartSubCode = Integer.parseInt(firstBundle.getString("subCode"));
		int nFinishSubCode = Integer.parseInt(finishPathBundle.getString("subCode"));
		
		sPathInfo.add(new SearchPathModel(nLineCode, nDirection, nStartCode, nFinishCode, nStartSubCode, nFinishSubCode, nListIndex, 0, nIndex2));
		
	}
	
	
	/**
	 * Splits a stretch at its point stations. Each pointSet row holds a start index and that
	 * point's 'point' value; row 0 starts at index 0.
	 */
	private void _getSearchPoint(ArrayList<SearchPathModel> sPathInfo, ArrayList<Bundle> pathData, int nListIndex) {
		
		// [구간 시작 인덱스, point 값]
		int[][] pointSet = new int[20][2];
		
		// Only interior points are scanned, and none when bPoint is false, which happens for path
		// type 1 if the first and last point differ in 'direct'. A row is closed by a point value
		// of 9, or, outside path type 1, by a value of 1 after a row with 0; otherwise a later
		// point overwrites it.
		int nLoopCount = pathData.size() - 1;
		int nDirection02 = pathData.get(0).getInt("direction");
		
		pointSet[0][1] = pathData.get(0).getInt("point");
		
		boolean bPoint = !(appManager.getSearchPathType() == 1 && pathData.get(0).getInt("direct") != pathData.get(pathData.size() - 1).getInt("direct"));
		
		int nCount = 1;
		int nPointCount = 0;
		int preCode = 0;
		
		for(int i = 1; i < nLoopCount; i++) {
			
			int pointCode = pathData.get(i).getInt("point");
			
			if(pointCode > 0 && bPoint) {
				
				pointSet[nCount][0] = i;
				pointSet[nCount][1] = pointCode;
				
				if(pointSet[nCount][1] == 9 || (appManager.getSearchPathType() != 1 && pointSet[nCount - 1][1] == 0 && pointSet[nCount][1] == 1)) {
					nCount++;
				}
				
				// nPointCount decides below whether to split: a 9 sets it to 100, and other values
				// count one each unless the station before had point value 1.
				if(pointCode == 9) {
					nPointCount = 100;
				} else if(preCode != 1) {
					nPointCount++;
				}
				
			}
			
			preCode = pointCode;
		}
		
		int lastPointCode = pathData.get(pathData.size() - 1).getInt("point");
		
		if(pointSet[nCount][1] == 9) {
			nCount++;
		}
		
		// The open row either gets the last index as its end, or, when its value differs from the
		// last point's and its start index is not 0, is closed and followed by a new row at the
		// last index.
		if(pointSet[nCount][1] != lastPointCode && pointSet[nCount][0] != 0) {
			nCount++;
			pointSet[nCount][0] = pathData.size() - 1;
			pointSet[nCount][1] = lastPointCode;
		} else {
			pointSet[nCount][0] = pathData.size() - 1;
		}
		
		// Example with bPoint true: points 0,0,9,0,0,0 give rows [0,0], [2,9], [5,0] and
		// nPointCount 100, so two models 0-2 and 2-5; points 0,0,1,0,0,0 under path type 0 give
		// nPointCount 1 and one model 0-5.
		if((lastPointCode > 0 ? nPointCount + 2 : nPointCount) >= 2) {
		
			for(int i = 0; i < nCount; i++) {
				
				int nIndex1 = pointSet[i][0]; // <- 시작 정보
				int nIndex2 = pointSet[i + 1][0]; // <- 종료 정보
				
				Bundle firstBundle = pathData.get(nIndex1);
				Bundle finishPathBundle = pathData.get(nIndex2);
				
				int nLineCode = Integer.parseInt(firstBundle.getString("lineCode"));
				int nStartCode = Integer.parseInt(firstBundle.getString("stationCode"));
				int nFinishCode = Integer.parseInt(finishPathBundle.getString("stationCode"));
				int nStartSubCode = Integer.parseInt(firstBundle.getString("subCode"));
				int nFinishSubCode = Integer.parseInt(finishPathBundle.getString("subCode"));
				
				sPathInfo.add(new SearchPathModel(nLineCode, nDirection02, nStartCode, nFinishCode, nStartSubCode, nFinishSubCode, nListIndex, nIndex1, nIndex2));
			}
			
		} else {
			
			int nIndex2 = pathData.size() - 1;
			
			Bundle firstBundle = pathData.get(0);
			Bundle finishPathBundle = pathData.get(nIndex2);
			
			int nLineCode = Integer.parseInt(firstBundle.getString("lineCode"));
			int nStartCode = Integer.parseInt(firstBundle.getString("stationCode"));
			int nFinishCode = Integer.parseInt(finishPathBundle.getString("stationCode"));
			int nStartSubCode = Integer.parseInt(firstBundle.getString("subCode"));
			int nFinishSubCode = Integer.parseInt(finishPathBundle.getString("subCode"));
			
			sPathInfo.add(new SearchPathModel(nLineCode, nDirection02, nStartCode, nFinishCode, nStartSubCode, nFinishSubCode, nListIndex, 0, nIndex2));
			
		}
		
		// When the outer end (start of the first model in the list for direction 1, end of the
		// last model for direction 2) is 1100 or 1200, or 10200 or 10300, that model gets the pair
		// as check codes, so either code of the pair counts as a match later.
		if(sPathInfo.size() > 0) {
			
			SearchPathModel aModel;
			int nStationCode;
			int nCheckCode1;
			int nCheckCode2 = 0;
			
			if(nDirection02 == 1) {
				aModel = sPathInfo.get(0);
				nStationCode = aModel.getStationCode1();
			} else {
				aModel = sPathInfo.get(sPathInfo.size() - 1);
				nStationCode = aModel.getStationCode2();
			}
			
			if(nStationCode == 1100 || nStationCode == 1200) {
				nCheckCode1 = 1100;
				nCheckCode2 = 1200;
			} else if(nStationCode == 10200 || nStationCode == 10300) {
				nCheckCode1 = 10200;
				nCheckCode2 = 10300;
			} else {
				nCheckCode1 = 0;
			}
			
			if(nCheckCode1 > 0) {
				aModel.setCheckCode1(nCheckCode1);
				aModel.setCheckCode2(nCheckCode2);
			}

		}
		
	}
	
	/**
	 * Removes the first transfer record whose stationCode equals nCode; null lists and codes of 0
	 * or less are ignored. Leaving the loop right after the removal keeps the iterator from
	 * advancing over the changed list, which would throw ConcurrentModificationException.
	 */
	private void removeTransferData(ArrayList<Bundle> transferData, int nCode) {
		if(transferData == null || nCode <= 0) return;
		
		Iterator<Bundle> chkItr = transferData.iterator();
		while(chkItr.hasNext()) {
			Bundle aData = chkItr.next();
			
			if(Integer.parseInt(aData.getString("stationCode")) == nCode) {
				transferData.remove(aData);
				break;
			}
		}
		
	}
	
	/**
	 * Replaces the transfer record sharing the given station's areaCode with one looked up using
	 * that station's code and line '12', at the same index; nothing changes when no record matches
	 * or the lookup comes back empty.
	 */
	private void replaceTransferData(ArrayList<Bundle> transferData, Bundle dicInfo) {
		if(transferData == null || dicInfo == null) return;
		
		int nAreaCode = Integer.parseInt(dicInfo.getString("areaCode"));
		int nStationCode = Integer.parseInt(dicInfo.getString("stationCode"));
		
		Bundle setInfo = null;
		
		Iterator<Bundle> chkItr = transferData.iterator();
		while(chkItr.hasNext()) {
			Bundle aData = chkItr.next();
			
			if(Integer.parseInt(aData.getString("areaCode")) == nAreaCode) {
				setInfo = aData;
				break;
			}
			
		}
		
		if(setInfo != null) {
			Bundle newData = new Bundle(setInfo);
			newData.putString("stationCode", "" + nStationCode);
			newData.putString("lineCode", "12");
			
			ArrayList<Bundle> aData = appManager.getArrTransferInfo(newData);
			
			if(aData.size() > 0) {
				
				// 변경 처리
				int aIndex = transferData.indexOf(setInfo);
				transferData.remove(aIndex);
				transferData.add(aIndex, aData.get(0));
			}
			
		}
		
	}
	
	
	/**
	 * Timetable build: walks the query models forward from the old current time, picks a train for
	 * each, and adds one row per station the train serves; once no train is found, the remaining
	 * models are filled with estimated times and the end-of-service flag. Stores the rows and a
	 * summary on the model.
	 */
	private boolean _getSearchPathListDataToTimeTable(SearchDataModel search) {
		ArrayList<Bundle> arrTransfer = search.getArrTransferData();
		ArrayList<ArrayList<Bundle>> arrSearchPointPath = search.getArrPathData();
		
		if(arrSearchPointPath == null || arrTransfer == null) {
			return false;
		}
		
		// Only the outer list is copied; the inner lists and point bundles are the model's own, so
		// the through-run merges below also rewrite the stored route.
		ArrayList<ArrayList<Bundle>> pathInfoData = new ArrayList<ArrayList<Bundle>>(arrSearchPointPath);
		
		ArrayList<SearchPathModel> searchPathInfoList = new ArrayList<SearchPathModel>();
		
		for(int i = 0; i < pathInfoData.size(); i++) {
			getSearchPoint(searchPathInfoList, pathInfoData.get(i), i);
		}
		
		boolean bStartWaitTimeFlag = appManager.getStartWaitTimeFlag();
		int iAreaCode = appManager.getAreaCode();
		int nWDay = appManager.getWeekType() + 1;
		
		Bundle firstBundle = searchManager.getOldNowTimeData();
		
		int nHour = firstBundle.getInt("hour");
		int nMinutes = firstBundle.getInt("minutes");
		int nSeconds = firstBundle.getInt("seconds");
		
		// 새벽 4시 30분 이전은 전날 시간으로 처리
		if(nHour < 5 && (nHour < 4 || nMinutes < 30)) {
			// Example: 01:10 becomes 25:10 and 04:29 becomes 28:29, while 04:30 stays as it is.
			nHour += 24;
		}
		
		ArrayList<Bundle> arrMoveType = new ArrayList<Bundle>();
		ArrayList<String> arrTrainCode = new ArrayList<String>();
		
		SearchPathModel tempModel = null;
		ArrayList<Bundle> arrTrainTime = null;
		
		int nExFlag = 0;
		boolean fFinTimeFlag = false;
		int nModelIndex = 0;
		int nTotalTime = 0;
		int nTotalSeconds = 0;
		int nAddSeconds = 0;
		int nTransferIndex = 0;
		int nWaitSeconds = 0;
		int nWaitMinutes = 0;
		boolean bFirstSearch = true;
		int nLastTrainCode = 0;
		int nLastLineCode = 0;
		
		while(searchPathInfoList.size() > nModelIndex) {
			
			SearchPathModel searchModel = searchPathInfoList.get(nModelIndex);
			
			int nModelDirection = searchModel.getDirection();
			int nLineCode = searchModel.getLineCode();
			int nStationCode1 = searchModel.getStationCode1();
			int nStationCode2 = searchModel.getStationCode2();
			
			int nTransCode = 0;
			int nTransCode2 = 0;
			
			if(searchModel.getCheckCode1() > 0) {
				nTransCode = searchModel.getCheckCode1();
				nTransCode2 = searchModel.getCheckCode2();
			}
			
			if(fFinTimeFlag) { // 운행 종료 이후 구간은 예상 시간으로 채웁니다.
				
				// Estimated rows advance the clock by each point's stored 'nTime' seconds with
				// carries. Example: clock 10:58:40 with nTime 150 moves 2 minutes and 30 seconds;
				// the 70 seconds carry to 10:59:10, the 2 minutes then give 11:01:10, and 3
				// minutes are added to the total.
				int nListIndex = searchModel.getListIndex();
				int nIndex1 = searchModel.getIndex1();
				int nIndex2 = searchModel.getIndex2();
				
				ArrayList<Bundle> aPointData = pathInfoData.get(nListIndex);
				
				int i = nIndex1;
				while(i <= nIndex2) {
					
					Bundle aPoint = aPointData.get(i);
					boolean bRemoved = false;
					
					// A previous row already marked as ended at this same station is dropped, so
					// this stretch's first row takes its place.
					if(i == nIndex1 && arrMoveType.size() > 0) {
						Bundle lastMove = arrMoveType.get(arrMoveType.size() - 1);
						
						if(lastMove.getBoolean("endFlag") && Integer.parseInt(lastMove.getString("stationCode")) == Integer.parseInt(aPoint.getString("stationCode"))) {
							arrMoveType.remove(arrMoveType.size() - 1);
							bRemoved = true;
						}
					}
					
					// At the stretch end, point type 1 becomes 9; at the stretch start, 11 for the
					// first row of the whole list, else 3 for a transfer.
					int nPointType;
					if(nIndex2 <= i) {
						nPointType = aPoint.getInt("pointType") == 1 ? 9 : aPoint.getInt("pointType");
					} else if(nIndex1 == i && !bRemoved) {
						nPointType = arrMoveType.size() == 0 ? 11 : 3;
					} else {
						nPointType = aPoint.getInt("pointType");
					}
					
					int nTime = aPoint.getInt("nTime");
					int nMoveMinutes = nTime / 60;
					int nNewSeconds = nTime % 60 + nSeconds;
					int nNewMinutes;
					
					if(nNewSeconds > 59) {
						nNewMinutes = nMinutes + nNewSeconds / 60;
						nNewSeconds %= 60;
					} else {
						nNewMinutes = nMinutes;
					}
					
					nNewMinutes += nMoveMinutes;
					
					int nNewHour;
					if(nNewMinutes > 59) {
						nNewHour = nHour + 1;
						nNewMinutes -= 60;
					} else {
						nNewHour = nHour;
					}
					
					int nAddMinutes = nNewMinutes + (nNewHour - nHour) * 60 - nMinutes;
					
					if(nNewSeconds - (nNewSeconds - nSeconds) < -30) {
						nAddMinutes--;
					}
					
					nTotalTime += nAddMinutes;
					
					Bundle pointBundle = new Bundle();
					pointBundle.putInt("pointType", nPointType);
					pointBundle.putInt("timeData", nTotalTime);
					pointBundle.putInt("passType", aPoint.getInt("passType"));
					pointBundle.putInt("direction", aPoint.getInt("direction"));
					pointBundle.putInt("exFlag", nExFlag);
					pointBundle.putInt("timeValue1", 0);
					pointBundle.putInt("timeValue2", 0);
					pointBundle.putFloat("pointX", aPoint.getFloat("pointX"));
					pointBundle.putFloat("pointY", aPoint.getFloat("pointY"));
					pointBundle.putBoolean("endFlag", fFinTimeFlag);
					pointBundle.putString("timeString", "운행종료");
					pointBundle.putString("dName", "");
					pointBundle.putString("stationCode", aPoint.getString("stationCode"));
					pointBundle.putString("stationName", aPoint.getString("stationName"));
					pointBundle.putString("lineCode", aPoint.getString("lineCode"));
					pointBundle.putString("toilet", aPoint.getString("toilet"));
					pointBundle.putString("exitDoor", aPoint.getString("exitDoor"));
					pointBundle.putString("crossing", aPoint.getString("crossing"));
					arrMoveType.add(pointBundle);
					
					i++;
					nMinutes = nNewMinutes;
					nHour = nNewHour;
					nSeconds = nNewSeconds;
				}
				
				nModelIndex++;
				
			} else {
				
				// Bound for the query: the current clock on the first model; on a fresh later
				// model, the clock plus the transfer time when the next transfer record names this
				// stretch's first station; a retry keeps firstBundle from the previous pass.
				if(arrMoveType.size() == 0) {
					
					firstBundle = new Bundle();
					firstBundle.putInt("hour", nHour);
					firstBundle.putInt("minutes", nMinutes);
					firstBundle.putInt("seconds", nSeconds);
					
				} else if(arrTrainCode.size() == 0) {
					
					if(arrTransfer.size() > nTransferIndex) {
						
						Bundle transferInfo = arrTransfer.get(nTransferIndex);
						int nIndex1 = searchModel.getIndex1();
						int nIndex2 = searchModel.getIndex2();
						Bundle firstPoint = pathInfoData.get(searchModel.getListIndex()).get(0);
						
						if((nIndex2 - nIndex1 <= 0 || !transferInfo.getString("stationCode").equals("2075")) && transferInfo.getString("stationName").equals(firstPoint.getString("stationName"))) {
							
							// 환승 시간을 더합니다.
							int nTransferTime = Integer.valueOf(arrTransfer.get(nTransferIndex).getString("transferTime2"));
							nTotalTime += nTransferTime;
							nTotalSeconds += nTransferTime * 60;
							// Example: clock 10:58 with a 5-minute transfer gives 63 minutes, so
							// 11:03; only one hour is carried.
							nMinutes += nTransferTime;
							
							if(nMinutes > 59) {
								nMinutes -= 60;
								nHour++;
							}
							
							nTransferIndex++;
						}
					}
					
					firstBundle = new Bundle();
					firstBundle.putInt("hour", nHour);
					firstBundle.putInt("minutes", nMinutes);
					firstBundle.putInt("seconds", nSeconds);
				}
				
				String transferCodes = null;
				
				for(String aKey : arrTrainCode) {
					if(transferCodes == null) {
						transferCodes = aKey;
						continue;
					}
					
					transferCodes = transferCodes + "," + aKey;
				}
				
				// 직통 운행 구간은 두 구간을 하나로 합쳐서 조회합니다.
				if(nLineCode == 10) {
					
					if(searchModel.getStationCode2() == 10315 && nModelDirection == 2) {
						
						if(searchModel.getStationCode1() >= 10312) {
							
							int nNextIndex = nModelIndex + 1;
							
							if(pathInfoData.size() > nNextIndex) {
								
								SearchPathModel nextModel = searchPathInfoList.get(nNextIndex);
								
								if(nextModel.getLineCode() == 15 && nextModel.getDirection() == 2) {
									
									ArrayList<Bundle> arrTrainData = appManager.getArrSearchTrainPathData(firstBundle, searchModel, nWDay, 0, null);
									
									if(arrTrainData != null && arrTrainData.size() > 0 && Integer.parseInt(arrTrainData.get(arrTrainData.size() - 1).getString("stationCode")) == 10315) {
										
										Bundle lastTrain = arrTrainData.get(arrTrainData.size() - 1);
										int nTrainHour = Integer.valueOf(lastTrain.getString("hour"));
										int nTrainMinutes = Integer.valueOf(lastTrain.getString("tData")) + 2;
										int nTrainSeconds = Integer.valueOf(lastTrain.getString("tSub"));
										
										if(nTrainMinutes > 59) {
											nTrainMinutes -= 60;
											nTrainHour++;
										}
										
										int nNewStationCode = searchModel.getStationCode1() + 4694;
										int nNewSubCode = searchModel.getSubCode1() + 103;
										
										SearchPathModel newModel = new SearchPathModel();
										newModel.setLineCode(nextModel.getLineCode());
										newModel.setDirection(nextModel.getDirection());
										newModel.setStationCode2(nextModel.getStationCode2());
										newModel.setSubCode2(nextModel.getSubCode2());
										newModel.setStationCode1(nNewStationCode);
										newModel.setSubCode1(nNewSubCode);
										newModel.setListIndex(searchModel.getListIndex());
										newModel.setIndex1(0);
										newModel.setIndex2(nextModel.getIndex2());
										
										Bundle transferTime = new Bundle();
										transferTime.putInt("hour", nTrainHour);
										transferTime.putInt("minutes", nTrainMinutes);
										transferTime.putInt("seconds", nTrainSeconds);
										
										ArrayList<Bundle> arrTransferTrain = appManager.getArrSearchTrainPathData(transferTime, nextModel, nWDay, 99, null);
										ArrayList<Bundle> arrDirectTrain = appManager.getArrSearchTrainPathData(firstBundle, newModel, nWDay, 99, null);
										
										boolean bMerge;
										
										if(arrTransferTrain.size() > 0 && arrDirectTrain.size() > 0) {
											
											Bundle firstTrain = arrTransferTrain.get(0);
											int nFirstCode = Integer.parseInt(firstTrain.getString("stationCode"));
											
											Bundle matchTrain = null;
											
											for(Bundle aTrain : arrDirectTrain) {
												if(nFirstCode == Integer.parseInt(aTrain.getString("stationCode"))) {
													matchTrain = aTrain;
													break;
												}
											}
											
											if(matchTrain != null) {
												// Merge when the through train reaches the transfer
												// train's first station before that train's time
												// plus a margin of 3600 seconds for search type 1 or
												// 60 otherwise; with no transfer train, any through
												// train merges.
												int nMargin = iSearchType == 1 ? 3600 : 60;
												
												bMerge = Integer.parseInt(firstTrain.getString("hour")) * 3600 + Integer.parseInt(firstTrain.getString("tData")) * 60 + Integer.parseInt(firstTrain.getString("tSub")) + nMargin > Integer.parseInt(matchTrain.getString("hour")) * 3600 + Integer.parseInt(matchTrain.getString("tData")) * 60 + Integer.parseInt(matchTrain.getString("tSub"));
											} else {
												bMerge = false;
											}
											
										} else {
											bMerge = arrDirectTrain.size() > 0;
										}
										
										if(bMerge) {
											
											// Merging renumbers this stretch's points to
											// consecutive line-15 codes, appends the next stretch
											// without its first, shared point, drops that stretch,
											// puts the merged model in place of both, removes the
											// junction's transfer record and moves every later
											// model's list index down by one.
											ArrayList<Bundle> aPointData = pathInfoData.get(searchModel.getListIndex());
											
											for(Bundle aPoint : aPointData) {
												aPoint.putString("stationCode", "" + nNewStationCode);
												aPoint.putString("subCode", "" + nNewSubCode);
												aPoint.putString("lineCode", "15");
												nNewStationCode++;
												nNewSubCode++;
											}
											
											ArrayList<Bundle> nextPointData = pathInfoData.get(nextModel.getListIndex());
											nextPointData.remove(0);
											aPointData.addAll(nextPointData);
											pathInfoData.remove(nextModel.getListIndex());
											
											newModel.setIndex2(aPointData.size() - 1);
											
											searchPathInfoList.remove(nModelIndex);
											searchPathInfoList.remove(nModelIndex);
											searchPathInfoList.add(nModelIndex, newModel);
											
											removeTransferData(arrTransfer, searchModel.getStationCode2());
											
											for(; nNextIndex < searchPathInfoList.size(); nNextIndex++) {
												SearchPathModel aModel = searchPathInfoList.get(nNextIndex);
												aModel.setListIndex(aModel.getListIndex() - 1);
											}
											
											// Locals are reloaded so the rest of this pass queries
											// the merged model.
											searchModel = searchPathInfoList.get(nModelIndex);
											nModelDirection = searchModel.getDirection();
											nLineCode = searchModel.getLineCode();
											nStationCode1 = searchModel.getStationCode1();
											nStationCode2 = searchModel.getStationCode2();
										}
									}
								}
							}
						}
						
					} else if(searchModel.getStationCode1() == 10312 && searchModel.getStationCode2() == 10311 && nModelDirection == 1) {
						
						int nNextIndex = nModelIndex + 1;
						
						if(pathInfoData.size() > nNextIndex) {
							
							SearchPathModel nextModel = searchPathInfoList.get(nNextIndex);
							
							if(nextModel.getLineCode() == 12 && nextModel.getDirection() == 1) {
								
								ArrayList<Bundle> arrTrainData = appManager.getArrSearchTrainPathData(firstBundle, searchModel, nWDay, 0, null);
								
								if(arrTrainData != null && arrTrainData.size() > 0 && Integer.parseInt(arrTrainData.get(arrTrainData.size() - 1).getString("stationCode")) == 10311) {
									
									Bundle lastTrain = arrTrainData.get(arrTrainData.size() - 1);
									int nTrainHour = Integer.valueOf(lastTrain.getString("hour"));
									int nTrainMinutes = Integer.valueOf(lastTrain.getString("tData")) + 2;
									int nTrainSeconds = Integer.valueOf(lastTrain.getString("tSub"));
									
									if(nTrainMinutes > 59) {
										nTrainMinutes -= 60;
										nTrainHour++;
									}
									
									int nNewStationCode = searchModel.getStationCode1() + 1737;
									int nNewSubCode = searchModel.getSubCode1() + 87;
									
									SearchPathModel newModel = new SearchPathModel();
									newModel.setLineCode(nextModel.getLineCode());
									newModel.setDirection(nextModel.getDirection());
									newModel.setStationCode2(nextModel.getStationCode2());
									newModel.setSubCode2(nextModel.getSubCode2());
									newModel.setStationCode1(nNewStationCode);
									newModel.setSubCode1(nNewSubCode);
									newModel.setListIndex(searchModel.getListIndex());
									newModel.setIndex1(0);
									newModel.setIndex2(nextModel.getIndex2());
									
									Bundle transferTime = new Bundle();
									transferTime.putInt("hour", nTrainHour);
									transferTime.putInt("minutes", nTrainMinutes);
									transferTime.putInt("seconds", nTrainSeconds);
									
									ArrayList<Bundle> arrTransferTrain = appManager.getArrSearchTrainPathData(transferTime, nextModel, nWDay, 99, null);
									ArrayList<Bundle> arrDirectTrain = appManager.getArrSearchTrainPathData(firstBundle, newModel, nWDay, 99, null);
									
									boolean bMerge;
									
									if(arrTransferTrain.size() > 0 && arrDirectTrain.size() > 0) {
										
										Bundle firstTrain = arrTransferTrain.get(0);
										int nFirstCode = Integer.parseInt(firstTrain.getString("stationCode"));
										
										Bundle matchTrain = null;
										
										for(Bundle aTrain : arrDirectTrain) {
											if(nFirstCode == Integer.parseInt(aTrain.getString("stationCode"))) {
												matchTrain = aTrain;
												break;
											}
										}
										
										if(matchTrain != null) {
											int nMargin = iSearchType == 1 ? 3600 : 60;
											
											bMerge = Integer.parseInt(firstTrain.getString("hour")) * 3600 + Integer.parseInt(firstTrain.getString("tData")) * 60 + Integer.parseInt(firstTrain.getString("tSub")) + nMargin > Integer.parseInt(matchTrain.getString("hour")) * 3600 + Integer.parseInt(matchTrain.getString("tData")) * 60 + Integer.parseInt(matchTrain.getString("tSub"));
										} else {
											bMerge = false;
										}
										
									} else {
										bMerge = arrDirectTrain.size() > 0;
									}
									
									if(bMerge) {
										
										ArrayList<Bundle> aPointData = pathInfoData.get(searchModel.getListIndex());
										
										for(Bundle aPoint : aPointData) {
											aPoint.putString("stationCode", "" + nNewStationCode);
											aPoint.putString("subCode", "" + nNewSubCode);
											aPoint.putString("lineCode", "12");
											nNewStationCode--;
											nNewSubCode--;
										}
										
										ArrayList<Bundle> nextPointData = pathInfoData.get(nextModel.getListIndex());
										nextPointData.remove(0);
										aPointData.addAll(nextPointData);
										pathInfoData.remove(nextModel.getListIndex());
										
										newModel.setIndex2(aPointData.size() - 1);
										
										searchPathInfoList.remove(nModelIndex);
										searchPathInfoList.remove(nModelIndex);
										searchPathInfoList.add(nModelIndex, newModel);
										
										removeTransferData(arrTransfer, searchModel.getStationCode2());
										
										for(; nNextIndex < searchPathInfoList.size(); nNextIndex++) {
											SearchPathModel aModel = searchPathInfoList.get(nNextIndex);
											aModel.setListIndex(aModel.getListIndex() - 1);
										}
										
										searchModel = searchPathInfoList.get(nModelIndex);
										nModelDirection = searchModel.getDirection();
										nLineCode = searchModel.getLineCode();
										nStationCode1 = searchModel.getStationCode1();
										nStationCode2 = searchModel.getStationCode2();
										
										replaceTransferData(arrTransfer, arrStationDataAll.get(searchModel.getSubCode2()));
									}
								}
							}
						}
					}
					
				} else if(nLineCode == 15) {
					
					if(searchModel.getStationCode2() == 15009 && nModelDirection == 1) {
						
						int nNextIndex = nModelIndex + 1;
						
						if(searchPathInfoList.size() > nNextIndex) {
							
							SearchPathModel nextModel = searchPathInfoList.get(nNextIndex);
							
							if(nextModel.getLineCode() == 10 && nextModel.getDirection() == 1 && searchModel.getStationCode2() >= 10312) {
								
								int nNewStationCode = nextModel.getStationCode2() + 4694;
								int nNewSubCode = nextModel.getSubCode2() + 103;
								
								SearchPathModel newModel = new SearchPathModel();
								newModel.setLineCode(searchModel.getLineCode());
								newModel.setDirection(searchModel.getDirection());
								newModel.setStationCode1(searchModel.getStationCode1());
								newModel.setSubCode1(searchModel.getSubCode1());
								newModel.setStationCode2(nNewStationCode);
								newModel.setSubCode2(nNewSubCode);
								newModel.setListIndex(searchModel.getListIndex());
								newModel.setIndex1(0);
								newModel.setIndex2(nextModel.getIndex2());
								
								ArrayList<Bundle> arrTrainData = appManager.getArrSearchTrainPathData(firstBundle, newModel, nWDay, 99, null);
								
								if(arrTrainData != null && arrTrainData.size() > 0 && Integer.parseInt(arrTrainData.get(arrTrainData.size() - 1).getString("stationCode")) == nNewStationCode) {
									
									int nFirstStationCode = nextModel.getStationCode1() + 4694;
									int nFirstSubCode = nextModel.getSubCode1() + 103;
									
									ArrayList<Bundle> nextPointData = pathInfoData.get(nextModel.getListIndex());
									nextPointData.remove(0);
									
									int nStationCodeValue = nFirstStationCode;
									
									for(Bundle aPoint : nextPointData) {
										aPoint.putString("stationCode", "" + nStationCodeValue);
										aPoint.putString("subCode", "" + nFirstSubCode);
										aPoint.putString("lineCode", "15");
										nStationCodeValue--;
										nFirstSubCode--;
									}
									
									ArrayList<Bundle> aPointData = pathInfoData.get(searchModel.getListIndex());
									aPointData.addAll(nextPointData);
									pathInfoData.remove(nextModel.getListIndex());
									
									newModel.setIndex2(aPointData.size() - 1);
									
									searchPathInfoList.remove(nModelIndex);
									searchPathInfoList.remove(nModelIndex);
									searchPathInfoList.add(nModelIndex, newModel);
									
									removeTransferData(arrTransfer, nFirstStationCode);
									
									for(; nNextIndex < searchPathInfoList.size(); nNextIndex++) {
										SearchPathModel aModel = searchPathInfoList.get(nNextIndex);
										aModel.setListIndex(aModel.getListIndex() - 1);
									}
									
									searchModel = searchPathInfoList.get(nModelIndex);
									nModelDirection = searchModel.getDirection();
									nLineCode = searchModel.getLineCode();
									nStationCode1 = searchModel.getStationCode1();
									nStationCode2 = searchModel.getStationCode2();
								}
							}
						}
					}
					
				} else if(nLineCode == 12 && searchModel.getStationCode2() == 12125 && nModelDirection == 1) {
					
					int nNextIndex = nModelIndex + 1;
					
					if(searchPathInfoList.size() > nNextIndex) {
						
						SearchPathModel nextModel = searchPathInfoList.get(nNextIndex);
						
						if(nextModel.getLineCode() == 10 && nextModel.getDirection() == 2) {
							
							ArrayList<Bundle> nextPointData = pathInfoData.get(nextModel.getListIndex());
							
							if(Integer.parseInt(nextPointData.get(nextPointData.size() - 1).getString("stationCode")) == 10312) {
								
								int nNewStationCode = nextModel.getStationCode2() + 1812;
								int nNewSubCode = nextModel.getSubCode2() + 52;
								
								SearchPathModel newModel = new SearchPathModel();
								newModel.setLineCode(searchModel.getLineCode());
								newModel.setDirection(searchModel.getDirection());
								newModel.setStationCode1(searchModel.getStationCode1());
								newModel.setSubCode1(searchModel.getSubCode1());
								newModel.setStationCode2(nNewStationCode);
								newModel.setSubCode2(nNewSubCode);
								newModel.setListIndex(searchModel.getListIndex());
								newModel.setIndex1(0);
								newModel.setIndex2(nextModel.getIndex2());
								
								ArrayList<Bundle> arrTrainData = appManager.getArrSearchTrainPathData(firstBundle, newModel, nWDay, 99, null);
								
								if(arrTrainData != null && arrTrainData.size() > 0 && Integer.parseInt(arrTrainData.get(arrTrainData.size() - 1).getString("stationCode")) == nNewStationCode) {
									
									int nFirstStationCode = nextModel.getStationCode1() + 1812;
									int nFirstSubCode = nextModel.getSubCode1() + 52;
									
									ArrayList<Bundle> mergePointData = pathInfoData.get(nextModel.getListIndex());
									
									for(Bundle aPoint : mergePointData) {
										aPoint.putString("stationCode", "" + nFirstStationCode);
										aPoint.putString("subCode", "" + nFirstSubCode);
										aPoint.putString("lineCode", "12");
										
										Bundle stationInfo = arrStationDataAll.get(nFirstSubCode);
										aPoint.putString("nStationName1", stationInfo.getString("nStationName1"));
										aPoint.putString("nStationName2", stationInfo.getString("nStationName2"));
										nFirstStationCode++;
										nFirstSubCode++;
									}
									
									int nRemoveCode = Integer.parseInt(mergePointData.get(0).getString("stationCode"));
									mergePointData.remove(0);
									
									ArrayList<Bundle> aPointData = pathInfoData.get(searchModel.getListIndex());
									aPointData.addAll(mergePointData);
									pathInfoData.remove(nextModel.getListIndex());
									
									newModel.setIndex2(aPointData.size() - 1);
									
									searchPathInfoList.remove(nModelIndex);
									searchPathInfoList.remove(nModelIndex);
									searchPathInfoList.add(nModelIndex, newModel);
									
									removeTransferData(arrTransfer, nRemoveCode);
									
									for(; nNextIndex < searchPathInfoList.size(); nNextIndex++) {
										SearchPathModel aModel = searchPathInfoList.get(nNextIndex);
										aModel.setListIndex(aModel.getListIndex() - 1);
									}
									
									searchModel = searchPathInfoList.get(nModelIndex);
									nModelDirection = searchModel.getDirection();
									nLineCode = searchModel.getLineCode();
									nStationCode1 = searchModel.getStationCode1();
									nStationCode2 = searchModel.getStationCode2();
									
									replaceTransferData(arrTransfer, arrStationDataAll.get(searchModel.getSubCode2()));
								}
							}
						}
					}
				}
				
				boolean bSplitPath = appManager.getSearchPathType() == 0;
				
				if(!bSplitPath && iAreaCode == 1) {
					if(nLineCode == 2) {
						bSplitPath = true;
					} else if(nLineCode == 1 && (nModelDirection == 2 ? nStationCode1 < 1020 && nStationCode2 > 1200 : nStationCode1 > 1200 && nStationCode2 < 1020)) {
						bSplitPath = true;
					}
				}
				
				boolean bTrainFound;
				
				// Two queries, type 0 and type 1, as in _checkSubwayLastTime, one list kept.
				if(iAreaCode == 1 && iSearchDirectType != 2 && (nLineCode == 1 || nLineCode == 4 || nLineCode == 9 || nLineCode == 10 || nLineCode == 12 || nLineCode == 15 || nLineCode == 17)) {
					
					ArrayList<Bundle> arrFirstTrain01 = appManager.getArrSearchTrainPathData(firstBundle, searchModel, nWDay, 0, transferCodes);
					ArrayList<Bundle> arrFirstTrain02 = appManager.getArrSearchTrainPathData(firstBundle, searchModel, nWDay, 1, transferCodes);
					Bundle lastTrain01 = null;
					Bundle lastTrain02 = null;
					
					if(arrFirstTrain01.size() > 0) {
						lastTrain01 = arrFirstTrain01.get(arrFirstTrain01.size() - 1);
					}
					
					if(arrFirstTrain02.size() > 0) {
						lastTrain02 = arrFirstTrain02.get(arrFirstTrain02.size() - 1);
					}
					
					bTrainFound = !(lastTrain01 == null && lastTrain02 == null);
					
					// Lists ending at different stations: the farther end in the travel direction
					// (higher code for direction 1, lower for 2) is looked for at each index from
					// the longer list's size down, and if either list holds it, the type-0 list is
					// kept.
					if(lastTrain01 != null && lastTrain02 != null) {
						
						int nStationCode = Integer.parseInt(lastTrain01.getString("stationCode"));
						int nStationCode02 = Integer.parseInt(lastTrain02.getString("stationCode"));
						
						boolean bLastTrainInfo = false;
						
						if(nStationCode == nStationCode02) {
							bLastTrainInfo = true;
						}
						
						if(nModelDirection == 2 && bLastTrainInfo == false && nTransCode > 0) {
							if(nStationCode == nTransCode || nStationCode == nTransCode2) {
								if(nStationCode02 == nTransCode || nStationCode02 == nTransCode2) {
									bLastTrainInfo = true;
								}
							}
						}
						
						if(bLastTrainInfo == false) {
							
							if(nModelDirection == 1 ? nStationCode <= nStationCode02 : nStationCode >= nStationCode02) {
								nStationCode = nStationCode02;
							}
							
							int nCount;
							if(arrFirstTrain01.size() > arrFirstTrain02.size()) {
								nCount = arrFirstTrain01.size();
							} else {
								nCount = arrFirstTrain02.size();
							}
							
							Bundle matchTrain = null;
							
							while(true) {
								
								if(matchTrain == null && arrFirstTrain01.size() > nCount && nStationCode == Integer.parseInt(arrFirstTrain01.get(nCount).getString("stationCode"))) {
									matchTrain = arrFirstTrain01.get(nCount);
								}
								
								if(arrFirstTrain02.size() > nCount && nStationCode == Integer.parseInt(arrFirstTrain02.get(nCount).getString("stationCode"))) {
									matchTrain = arrFirstTrain02.get(nCount);
								}
								
								if(nCount <= 0) {
									if(matchTrain != null) {
										arrTrainTime = new ArrayList<Bundle>(arrFirstTrain01);
									}
									break;
								}
								
								nCount--;
							}
							
						} else {
							
							int nTrainTime01 = Integer.parseInt(lastTrain01.getString("hour")) * 3600 + Integer.parseInt(lastTrain01.getString("tData")) * 60 + Integer.parseInt(lastTrain01.getString("tSub"));
							int nTrainTime02 = Integer.parseInt(lastTrain02.getString("hour")) * 3600 + Integer.parseInt(lastTrain02.getString("tData")) * 60 + Integer.parseInt(lastTrain02.getString("tSub"));
							
							// 직전에 탄 열차는 1분 늦은 것으로 처리
							if(Integer.parseInt(lastTrain01.getString("tCode")) == nLastTrainCode) {
								nTrainTime02 += 60;
							} else if(Integer.parseInt(lastTrain02.getString("tCode")) == nLastTrainCode) {
								nTrainTime01 += 60;
							}
							
							// Equal arrival times are settled as in _checkSubwayLastTime: a
							// nonzero 'point' on the stretch's last point, or a code in 1101..1199
							// or above 1206, keeps the type-1 list; otherwise the earlier arrival
							// wins.
							if(nTrainTime01 == nTrainTime02) {
								
								ArrayList<Bundle> aPointData = pathInfoData.get(searchModel.getListIndex());
								Bundle lastPoint = aPointData.get(aPointData.size() - 1);
								
								if(lastPoint.getInt("point") > 0) {
									arrTrainTime = new ArrayList<Bundle>(arrFirstTrain02);
								} else {
									int nPoint = Integer.parseInt(lastPoint.getString("stationCode"));
									
									if((nPoint > 1100 && nPoint < 1200) || nPoint > 1206) {
										arrTrainTime = new ArrayList<Bundle>(arrFirstTrain02);
									} else {
										arrTrainTime = new ArrayList<Bundle>(arrFirstTrain01);
									}
								}
								
							} else if(nTrainTime01 < nTrainTime02) {
								arrTrainTime = new ArrayList<Bundle>(arrFirstTrain01);
							} else {
								arrTrainTime = new ArrayList<Bundle>(arrFirstTrain02);
							}
						}
						
					} else if(lastTrain01 != null && lastTrain02 == null) {
						
						arrTrainTime = new ArrayList<Bundle>(arrFirstTrain01);
					} else if(lastTrain01 == null && lastTrain02 != null) {
						
						arrTrainTime = new ArrayList<Bundle>(arrFirstTrain02);
					}
					
					// No list kept: both first-entry codes are excluded and the model is queried
					// again on the next pass.
					if(arrTrainTime == null) {
						
						if(arrFirstTrain01.size() > 0) {
							arrTrainCode.add(arrFirstTrain01.get(0).getString("tCode"));
						}
						
						if(arrFirstTrain02.size() > 0) {
							arrTrainCode.add(arrFirstTrain02.get(0).getString("tCode"));
						}
					}
					
					arrFirstTrain01.clear();
					arrFirstTrain02.clear();
					
				} else if(iAreaCode == 1 && nLineCode == 2) { // 수도권 2호선
					
					if(nModelDirection == 1) {
						
						if(nStationCode2 == 2075) {
							
							if(tempModel == null) {
								tempModel = new SearchPathModel();
							}
							
							tempModel.setModelData(searchModel);
							tempModel.setStationCode2(2076);
							
							ArrayList<Bundle> arrTrainTimeData = appManager.getArrSearchTrainPathData(firstBundle, tempModel, nWDay, 0, transferCodes);
							
							if(arrTrainTimeData.size() > 0) {
								
								Bundle lastTrain = arrTrainTimeData.get(arrTrainTimeData.size() - 1);
								
								if(Integer.parseInt(lastTrain.getString("stationCode")) == 2076 && !"성수".contentEquals(lastTrain.getString("dName"))) {
									
									int nTrainHour = Integer.parseInt(lastTrain.getString("hour"));
									int nTrainMinutes = Integer.parseInt(lastTrain.getString("tData"));
									int nTrainSeconds = Integer.parseInt(lastTrain.getString("tSub"));
									int nArriveTime = nTrainHour * 3600 + nTrainMinutes * 60 + nTrainSeconds;
									
									firstBundle = new Bundle();
									firstBundle.putInt("hour", nTrainHour);
									firstBundle.putInt("minutes", nTrainMinutes);
									firstBundle.putInt("seconds", nTrainSeconds + 40);
									
									if(tempModel == null) {
										tempModel = new SearchPathModel();
									}
									
									tempModel.setModelData(searchModel);
									tempModel.setStationCode1(2075);
									
									ArrayList<Bundle> arrNextTrain = appManager.getArrSearchTrainPathData(firstBundle, tempModel, nWDay, 0, transferCodes);
									
									if(arrNextTrain.size() == 1) {
										arrTrainTimeData.add(arrNextTrain.get(0));
									} else {
										for(Bundle aTrain : arrNextTrain) {
											int nDiff = Integer.parseInt(aTrain.getString("hour")) * 3600 + Integer.parseInt(aTrain.getString("tData")) * 60 + Integer.parseInt(aTrain.getString("tSub")) - nArriveTime;
											
											if(nDiff >= 0 && nDiff < 1000) {
												arrTrainTimeData.add(aTrain);
												break;
											}
										}
									}
									
									Bundle finalTrain = arrTrainTimeData.get(arrTrainTimeData.size() - 1);
									// When the extended list ends at 2075 with a dwell of 99, 30
									// seconds are carried into the next model's bound through
									// nAddSeconds.
									nAddSeconds = Integer.parseInt(finalTrain.getString("stationCode")) == 2075 && Integer.parseInt(finalTrain.getString("wSub")) == 99 ? 30 : 0;
									
									arrNextTrain.clear();
								}
								
								arrTrainTime = arrTrainTimeData;
							}
							
						} else {
							
							int nOldHour = firstBundle.getInt("hour");
							int nOldMinutes = firstBundle.getInt("minutes");
							int nOldSeconds = firstBundle.getInt("seconds");
							
							if(nAddSeconds > 0) {
								firstBundle = new Bundle();
								firstBundle.putInt("hour", nOldHour);
								firstBundle.putInt("minutes", nOldMinutes);
								firstBundle.putInt("seconds", nOldSeconds + nAddSeconds);
								nAddSeconds = 0;
							}
							
							arrTrainTime = appManager.getArrSearchTrainPathData(firstBundle, searchModel, nWDay, 0, transferCodes);
							
							// After the first accepted train, leading trains are dropped unless
							// they leave (arrival plus dwell, 88 and 99 counting as none) between
							// 0 and 999 seconds after the previous clock. Example: clock 10:00:00
							// and a train at 10:20:00 give 1200, so it is dropped.
							if(!bFirstSearch) {
								
								int nOldTime = nOldHour * 3600 + nOldMinutes * 60 + nOldSeconds;
								
								while(arrTrainTime.size() != 0) {
									
									Bundle aTrain = arrTrainTime.get(0);
									int nWait = Integer.parseInt(aTrain.getString("wSub"));
									
									if(nWait == 88 || nWait == 99) {
										nWait = 0;
									}
									
									int nDiff = Integer.parseInt(aTrain.getString("hour")) * 3600 + Integer.parseInt(aTrain.getString("tData")) * 60 + Integer.parseInt(aTrain.getString("tSub")) + nWait - nOldTime;
									
									if(nDiff >= 0 && nDiff < 1000) {
										break;
									}
									
									arrTrainTime.remove(0);
								}
							}
							
							if(arrTrainTime.size() > 1 && Integer.parseInt(arrTrainTime.get(arrTrainTime.size() - 1).getString("stationCode")) == 2075) {
								arrTrainTime.remove(arrTrainTime.size() - 1);
							}
						}
						
					} else if(nStationCode2 == 2075) {
						
						// Direction 2 ending at 2075 uses 2074 in the same way as 2076 above.
						if(tempModel == null) {
							tempModel = new SearchPathModel();
						}
						
						tempModel.setModelData(searchModel);
						tempModel.setStationCode2(2074);
						
						ArrayList<Bundle> arrTrainTimeData = appManager.getArrSearchTrainPathData(firstBundle, tempModel, nWDay, 0, transferCodes);
						
						if(arrTrainTimeData.size() > 0) {
							
							Bundle lastTrain = arrTrainTimeData.get(arrTrainTimeData.size() - 1);
							
							if(Integer.parseInt(lastTrain.getString("stationCode")) == 2074 && !"성수".contentEquals(lastTrain.getString("dName"))) {
								
								int nTrainHour = Integer.parseInt(lastTrain.getString("hour"));
								int nTrainMinutes = Integer.parseInt(lastTrain.getString("tData"));
								int nTrainSeconds = Integer.parseInt(lastTrain.getString("tSub"));
								int nArriveTime = nTrainHour * 3600 + nTrainMinutes * 60 + nTrainSeconds;
								
								firstBundle = new Bundle();
								firstBundle.putInt("hour", nTrainHour);
								firstBundle.putInt("minutes", nTrainMinutes);
								firstBundle.putInt("seconds", nTrainSeconds + 40);
								
								if(tempModel == null) {
									tempModel = new SearchPathModel();
								}
								
								tempModel.setModelData(searchModel);
								tempModel.setStationCode1(2075);
								
								ArrayList<Bundle> arrNextTrain = appManager.getArrSearchTrainPathData(firstBundle, tempModel, nWDay, 0, transferCodes);
								
								if(arrNextTrain.size() == 1) {
									arrTrainTimeData.add(arrNextTrain.get(0));
								} else {
									for(Bundle aTrain : arrNextTrain) {
										int nDiff = Integer.parseInt(aTrain.getString("hour")) * 3600 + Integer.parseInt(aTrain.getString("tData")) * 60 + Integer.parseInt(aTrain.getString("tSub")) - nArriveTime;
										
										if(nDiff >= 0 && nDiff < 1000) {
											arrTrainTimeData.add(aTrain);
											break;
										}
									}
								}
								
								Bundle finalTrain = arrTrainTimeData.get(arrTrainTimeData.size() - 1);
								
								if(Integer.parseInt(finalTrain.getString("stationCode")) == 2075 && Integer.parseInt(finalTrain.getString("wSub")) == 99) {
									nAddSeconds = 30;
								}
								
								arrNextTrain.clear();
							}
							
							arrTrainTime = arrTrainTimeData;
						}
						
					} else {
						
						int nOldHour = firstBundle.getInt("hour");
						int nOldMinutes = firstBundle.getInt("minutes");
						int nOldSeconds = firstBundle.getInt("seconds");
						
						if(nAddSeconds > 0) {
							firstBundle = new Bundle();
							firstBundle.putInt("hour", nOldHour);
							firstBundle.putInt("minutes", nOldMinutes);
							firstBundle.putInt("seconds", nOldSeconds + nAddSeconds);
							nAddSeconds = 0;
						}
						
						arrTrainTime = appManager.getArrSearchTrainPathData(firstBundle, searchModel, nWDay, 0, transferCodes);
						
						if(!bFirstSearch) {
							
							int nOldTime = nOldHour * 3600 + nOldMinutes * 60 + nOldSeconds;
							
							while(arrTrainTime.size() != 0) {
								
								Bundle aTrain = arrTrainTime.get(0);
								int nWait = Integer.parseInt(aTrain.getString("wSub"));
								
								if(nWait == 88 || nWait == 99) {
									nWait = 0;
								}
								
								int nDiff = Integer.parseInt(aTrain.getString("hour")) * 3600 + Integer.parseInt(aTrain.getString("tData")) * 60 + Integer.parseInt(aTrain.getString("tSub")) + nWait - nOldTime;
								
								if(nDiff >= 0 && nDiff < 1000) {
									break;
								}
								
								arrTrainTime.remove(0);
							}
						}
						
						if(arrTrainTime.size() > 1 && Integer.parseInt(arrTrainTime.get(arrTrainTime.size() - 1).getString("stationCode")) == 2075) {
							arrTrainTime.remove(arrTrainTime.size() - 1);
						}
					}
					
					// A found train's code is excluded at once so that a rejected train is skipped
					// on the retry; an accepted model clears the list.
					if(arrTrainTime == null || arrTrainTime.size() <= 0) {
						bTrainFound = false;
					} else {
						arrTrainCode.add(arrTrainTime.get(0).getString("tCode"));
						bTrainFound = true;
					}
					
				} else {
					
					arrTrainTime = appManager.getArrSearchTrainPathData(firstBundle, searchModel, nWDay, 0, transferCodes);
					
					if(arrTrainTime == null || arrTrainTime.size() <= 0) {
						bTrainFound = false;
					} else {
						arrTrainCode.add(arrTrainTime.get(0).getString("tCode"));
						bTrainFound = true;
					}
				}
				
				// A train is accepted when its last station is the model's end, directly or
				// through the check-code pair.
				if(arrTrainTime != null && arrTrainTime.size() > 0) {
					
					int nStationCode = searchModel.getStationCode2();
					int nStationCode02 = Integer.parseInt(arrTrainTime.get(arrTrainTime.size() - 1).getString("stationCode"));
					
					boolean bLastTrainInfo = false;
					
					if(nStationCode == nStationCode02) { // 열차와 종착역이 일치할 경우
						bLastTrainInfo = true;
					}
					
					if(bLastTrainInfo == false && nTransCode > 0) {
						if(nStationCode == nTransCode || nStationCode == nTransCode2) {
							if(nStationCode02 == nTransCode || nStationCode02 == nTransCode2) {
								bLastTrainInfo = true;
							}
						}
					}
					
					if(bLastTrainInfo == true) {
						
						Bundle lastTrain = arrTrainTime.get(arrTrainTime.size() - 1);
						int nModelLineCode = searchModel.getLineCode();
						int nTrainCode = Integer.parseInt(lastTrain.getString("tCode"));
						nExFlag = Integer.parseInt(lastTrain.getString("exFlag"));
						
						boolean bSameTrain;
						
						// 같은 열차를 계속 타는 경우 환승역 정보를 제거
						if(nLastTrainCode == nTrainCode && nLastLineCode == nModelLineCode) {
							// Dropping the previous stretch's final row lets this stretch's first
							// row take its place, and bSameTrain keeps that row from being marked
							// as a transfer start.
							arrMoveType.remove(arrMoveType.size() - 1);
							bSameTrain = true;
						} else {
							bSameTrain = false;
						}
						
						int nIndex1 = searchModel.getIndex1();
						int nIndex2 = searchModel.getIndex2();
						ArrayList<Bundle> aPointData = pathInfoData.get(searchModel.getListIndex());
						
						int nTrainIndex = 0;
						int nPointIndex = nIndex1;
						
						// Two-index walk: the point index always advances and the train index only
						// on a match, so stations without a train entry get no row.
						while(aPointData.size() > nPointIndex && arrTrainTime.size() > nTrainIndex) {
							
							Bundle aPoint = aPointData.get(nPointIndex);
							Bundle aTrain = arrTrainTime.get(nTrainIndex);
							
							boolean equals = aPoint.getString("stationCode").equals(aTrain.getString("stationCode"));
							
							if(!equals && nTransCode > 0) {
								int nPointCode = Integer.parseInt(aPoint.getString("stationCode"));
								int nTrainStationCode = Integer.parseInt(aTrain.getString("stationCode"));
								
								if((nTransCode == nPointCode || nTransCode2 == nPointCode) && (nTransCode == nTrainStationCode || nTransCode2 == nTrainStationCode)) {
									equals = true;
								}
							}
							
							if(equals) {
								
								int indexOf = aPointData.indexOf(aPoint);
								int nPointType;
								
								if(nIndex2 <= indexOf) {
									nPointType = aPoint.getInt("pointType") == 1 ? 9 : aPoint.getInt("pointType");
								} else if(indexOf == nIndex1 && !bSameTrain) {
									nPointType = arrMoveType.size() == 0 ? 11 : 3;
								} else {
									nPointType = aPoint.getInt("pointType");
								}
								
								String dName = aTrain.getString("dName");
								if(dName == null) {
									dName = "";
								}
								
								int nTrainHour = Integer.valueOf(aTrain.getString("hour"));
								int nTrainMinutes = Integer.valueOf(aTrain.getString("tData"));
								int nTrainSeconds = Integer.valueOf(aTrain.getString("tSub"));
								
								float pointX = aPoint.getFloat("pointX");
								float pointY = aPoint.getFloat("pointY");
								
								// Minutes and seconds from the current clock to this stop,
								// borrowing a minute for negative seconds. With the start-wait
								// option off, the first stop only arms the flag, so waiting before
								// the first train is not counted.
								int nDiffMinutes = nTrainMinutes + (nTrainHour - nHour) * 60 - nMinutes;
								int nDiffSeconds = nTrainSeconds - nSeconds;
								
								if(nDiffSeconds < 0) {
									nDiffMinutes--;
									nDiffSeconds += 60;
								}
								
								if(bStartWaitTimeFlag) {
									nWaitMinutes += nDiffMinutes;
									nWaitSeconds += nDiffSeconds;
									nTotalSeconds += nDiffMinutes * 60 + nDiffSeconds;
									// Total minutes round the seconds to the nearest minute: 89
									// seconds give 1, 90 give 2.
									nTotalTime = (nTotalSeconds + 30) / 60;
								} else {
									bStartWaitTimeFlag = true;
								}
								
								int nTimeValue1 = nTrainHour * 3600 + nTrainMinutes * 60 + nTrainSeconds;
								int nWait = Integer.valueOf(aTrain.getString("wSub"));
								
								String timeString;
								int nTimeValue2;
								
								// The departure string adds the dwell with carries, so 10:59:50
								// with dwell 30 gives 11:00:20. For the dwell codes 88 and 99 the
								// arrival is shown; 88 moves the time to timeValue2, and 99 sets
								// timeValue2 to 0.
								if(nWait != 88 && nWait != 99) {
									
									int nDepartSeconds = nTrainSeconds + nWait;
									nTimeValue2 = nTimeValue1 + nWait;
									
									int nDepartMinutes;
									int nDepartHour;
									
									if(nDepartSeconds > 59) {
										nDepartMinutes = nTrainMinutes + nDepartSeconds / 60;
										nDepartSeconds %= 60;
										
										if(nDepartMinutes > 59) {
											nDepartMinutes -= 60;
											nDepartHour = nTrainHour + 1;
										} else {
											nDepartHour = nTrainHour;
										}
									} else {
										nDepartHour = nTrainHour;
										nDepartMinutes = nTrainMinutes;
									}
									
									timeString = String.format("%02d:%02d:%02d", nDepartHour, nDepartMinutes, nDepartSeconds);
									
								} else {
									
									timeString = String.format("%02d:%02d:%02d", nTrainHour, nTrainMinutes, nTrainSeconds);
									
									if(nWait == 88) {
										nTimeValue2 = nTimeValue1;
										nTimeValue1 = 0;
									} else {
										nTimeValue2 = 0;
									}
								}
								
								Bundle pointBundle = new Bundle();
								pointBundle.putInt("pointType", nPointType);
								pointBundle.putInt("timeData", nTotalTime);
								pointBundle.putInt("exFlag", nExFlag);
								pointBundle.putInt("passType", aPoint.getInt("passType"));
								pointBundle.putInt("direction", aPoint.getInt("direction"));
								pointBundle.putInt("timeValue1", nTimeValue1);
								pointBundle.putInt("timeValue2", nTimeValue2);
								pointBundle.putFloat("pointX", pointX);
								pointBundle.putFloat("pointY", pointY);
								pointBundle.putBoolean("endFlag", fFinTimeFlag);
								pointBundle.putString("timeString", timeString);
								pointBundle.putString("dName", dName);
								pointBundle.putString("stationCode", aPoint.getString("stationCode"));
								pointBundle.putString("stationName", aPoint.getString("stationName"));
								pointBundle.putString("lineCode", aPoint.getString("lineCode"));
								pointBundle.putString("toilet", aPoint.getString("toilet"));
								pointBundle.putString("exitDoor", aPoint.getString("exitDoor"));
								pointBundle.putString("crossing", aPoint.getString("crossing"));
								arrMoveType.add(pointBundle);
								
								nPointIndex++;
								nTrainIndex++;
								// The clock moves to the arrival time at this stop, not its
								// departure.
								nMinutes = nTrainMinutes;
								nHour = nTrainHour;
								nSeconds = nTrainSeconds;
								bFirstSearch = false;
								
							} else {
								nPointIndex++;
							}
						}
						
						// Model done: exclusions are cleared, and its train and line are kept so
						// that a following model on the same train continues its rows.
						arrTrainCode.clear();
						nModelIndex++;
						nLastTrainCode = nTrainCode;
						nLastLineCode = nModelLineCode;
						
					} else {
						
						// A train ending elsewhere is excluded; with more than two entries and
						// splitting allowed, the model is split at the train's last station if it
						// lies strictly inside, or the train's start time becomes the bound if
						// that station is an end of the stretch.
						arrTrainCode.add(arrTrainTime.get(0).getString("tCode"));
						
						if(arrTrainTime.size() > 2 && bSplitPath) {
							
							int nListIndex = searchModel.getListIndex();
							int nIndex1 = searchModel.getIndex1();
							int nIndex2 = searchModel.getIndex2();
							
							ArrayList<Bundle> aPointData = pathInfoData.get(nListIndex);
							int nLastCode = Integer.parseInt(arrTrainTime.get(arrTrainTime.size() - 1).getString("stationCode"));
							
							for(int i = nIndex1; i <= nIndex2; i++) {
								
								Bundle aPoint = aPointData.get(i);
								
								if(nLastCode == Integer.parseInt(aPoint.getString("stationCode"))) {
									
									if(i > nIndex1 && i < nIndex2) { // 구간을 나누어 다시 조회
										
										int nSubCode = Integer.parseInt(aPoint.getString("subCode"));
										
										searchPathInfoList.add(nModelIndex + 1, new SearchPathModel(searchModel.getLineCode(), searchModel.getDirection(), searchModel.getStationCode1(), nLastCode, searchModel.getSubCode1(), nSubCode, nListIndex, nIndex1, i));
										searchPathInfoList.add(nModelIndex + 2, new SearchPathModel(searchModel.getLineCode(), searchModel.getDirection(), nLastCode, searchModel.getStationCode2(), nSubCode, searchModel.getSubCode2(), nListIndex, i, nIndex2));
										searchPathInfoList.remove(nModelIndex);
										arrTrainCode.clear();
										break;
									}
									
									Bundle firstTrain = arrTrainTime.get(0);
									nHour = Integer.parseInt(firstTrain.getString("hour"));
									nMinutes = Integer.parseInt(firstTrain.getString("tData"));
									nSeconds = Integer.parseInt(firstTrain.getString("tSub"));
									
									firstBundle = new Bundle();
									firstBundle.putInt("hour", nHour);
									firstBundle.putInt("minutes", nMinutes);
									firstBundle.putInt("seconds", nSeconds);
									break;
								}
							}
						}
					}
					
				} else if(!bTrainFound) {
					// No train at all switches to estimated rows, starting with this same model on
					// the next pass.
					fFinTimeFlag = true;
				}
				
				if(arrTrainTime != null) {
					arrTrainTime.clear();
					arrTrainTime = null;
				}
			}
		}
		
		int nMoveTime;
		
		// After end of service, every transfer record counts and move time is the total less the
		// transfer time; otherwise 50 seconds are added before whole minutes are taken. Example:
		// 30 minutes and 100 seconds give 30 + 150 / 60 = 32.
		if(fFinTimeFlag) {
			nTransferIndex = arrTransfer.size();
			nMoveTime = nTotalTime - search.getTransferTime2();
		} else {
			nWaitSeconds += 50;
			nMoveTime = nWaitMinutes + nWaitSeconds / 60;
		}
		
		int nTransferCount = nTransferIndex;
		// Waiting time is what the total leaves after transfer and move time.
		int nWaitTime = nTotalTime - (search.getTransferTime2() + nMoveTime);
		
		int timeOldValue = -1;
		
		// A transfer row at station 6001 that is not more than one minute after the row before
		// removes that earlier row and becomes an ordinary point, with one transfer fewer.
		for(int i = 0; i < arrMoveType.size(); i++) {
			
			Bundle aData = arrMoveType.get(i);
			int nTimeData = aData.getInt("timeData");
			
			if(aData.getInt("pointType") == 3 && Integer.valueOf(aData.getString("stationCode")) == 6001 && nTimeData <= timeOldValue) {
				i--;
				nTransferCount--;
				arrMoveType.remove(i);
				aData.remove("pointType");
				aData.putInt("pointType", 1);
			}
			
			timeOldValue = nTimeData + 1;
		}
		
		// Start and end strings come from the first and last rows.
		String startTime = arrMoveType.get(0).getString("timeString");
		String endTime = arrMoveType.get(arrMoveType.size() - 1).getString("timeString");
		
		Bundle iInfo = new Bundle();
		iInfo.putString("startTime", startTime);
		iInfo.putString("endTime", endTime);
		iInfo.putInt("iTotalTime", nTotalTime);
		iInfo.putInt("iMoveTime", nMoveTime);
		iInfo.putInt("waitTime", nWaitTime);
		iInfo.putInt("iTCount", nTransferCount);
		iInfo.putInt("iTransferTime", search.getTransferTime2());
		iInfo.putInt("searchType", search.getSearchType());
		iInfo.putFloat("totalDistance", search.getDistance());
		
		ArrayList<Bundle> lastPathData = pathInfoData.get(pathInfoData.size() - 1);
		// 'iCount' is the 'count' of the route's final point, set in _setSearchPathData.
		iInfo.putInt("iCount", lastPathData.get(lastPathData.size() - 1).getInt("count"));
		
		search.setArrPathIcon(arrMoveType);
		search.setDicInfoData(iInfo);
		
		searchManager.setEndTimeFlag(fFinTimeFlag);
		
		return arrMoveType.size() > 0;
	}
	
	/**
	 * Sets the now-point flag when the clock lies between 41 minutes before the start and 10
	 * minutes after the end; hours below 3 in either string count as the next day. Example: start
	 * '09:10' gives 9 x 60 + 10 - 41 = 509, so from 08:30 on the start test passes.
	 */
	private void _isSearchTimeType(String sStartTime, String sEndTime) {
		
		Calendar instance = Calendar.getInstance();
		int nHour = instance.get(Calendar.HOUR_OF_DAY);
		int nNowMinutes = instance.get(Calendar.MINUTE) + nHour * 60;
		
		String[] arrStartTime = sStartTime.split(":");
		
		boolean bNowPointInfo = false;
		boolean bAfterStart;
		
		if(arrStartTime.length > 1) {
			int nStartHour = Integer.valueOf(arrStartTime[0]);
			
			bAfterStart = nNowMinutes > Integer.valueOf(arrStartTime[1]) + ((nStartHour < 3 ? nStartHour + 24 : nStartHour) * 60 - 41);
		} else {
			bAfterStart = false;
		}
		
		if(bAfterStart) {
			String[] arrEndTime = sEndTime.split(":");
			
			if(arrEndTime.length > 1) {
				int nEndHour = Integer.valueOf(arrEndTime[0]);
				
				if(nNowMinutes < Integer.valueOf(arrEndTime[1]) + ((nEndHour < 3 ? nEndHour + 24 : nEndHour) * 60 + 10)) {
					bNowPointInfo = true;
				}
			}
		} else {
			bNowPointInfo = bAfterStart;
		}
		
		appManager.setNowPointInfoFlag(bNowPointInfo);
	}
	
	/**
	 * Estimated list without timetables: each point's stored 'nowTime' seconds, rounded to
	 * minutes, plus the running transfer time 'tTime1' give its minutes, or the rounded time alone
	 * for type 3. Example: nowTime 150 and tTime1 4 give (150 + 30) / 60 + 4 = 7.
	 */
	private boolean _getSearchPathListDataType(SearchDataModel model, int nDataType) {
		
		ArrayList<ArrayList<Bundle>> pathInfo = model.getArrPathData();
		ArrayList<Bundle> tData = new ArrayList<>();
		
		int nOverTime = 0;
		int nowTime = 0;
		
		for(ArrayList<Bundle> aData : pathInfo) {
			
			int pCount = 0;
			
			while(pCount < aData.size()) {
				
				Bundle sBundle = aData.get(pCount);
				
				nowTime = (sBundle.getInt("nowTime") + 30) / 60;
				nOverTime = sBundle.getInt("tTime1") + nowTime;
				
				pCount++;
				int nPointType = sBundle.getInt("pointType");
				
				if(nDataType == 3) nOverTime = nowTime;
				
				// exFlag is 1 for line codes above 100, else 0.
				int nFlag = Integer.valueOf(sBundle.getString("lineCode")) > 100 ? 1 : 0;
				
				Bundle newInfo = new Bundle();
				newInfo.putInt("pointType", nPointType);
				newInfo.putInt("timeData", nOverTime);
				newInfo.putInt("passType", sBundle.getInt("passType"));
				newInfo.putInt("direction", sBundle.getInt("direction"));
				newInfo.putInt("exFlag", nFlag);
				
				newInfo.putFloat("pointX", sBundle.getFloat("pointX"));
				newInfo.putFloat("pointY", sBundle.getFloat("pointY"));
				
				newInfo.putBoolean("endFlag", false);
				
				newInfo.putString("dName", "");
				newInfo.putString("stationCode", sBundle.getString("stationCode"));
				newInfo.putString("stationName", sBundle.getString("stationName"));
				newInfo.putString("lineCode", sBundle.getString("lineCode"));
				
				newInfo.putString("toilet", sBundle.getString("toilet"));
				newInfo.putString("exitDoor", sBundle.getString("exitDoor"));
				newInfo.putString("crossing", sBundle.getString("crossing"));
				
				tData.add(newInfo);
			}
		}
		
		int nTransferCount = model.getTransferCount();
		
		// 환승역 데이터 제거
		int timeOldValue = -1;
		// Same rule as the timetable build: a transfer row at 6001 within a minute of the row
		// before removes that earlier row and becomes an ordinary point.
		int nIndex = 0;
		
		while(nIndex < tData.size()) {
			
			Bundle sInfo = tData.get(nIndex);
			int nTimeData = sInfo.getInt("timeData");
			
			if(sInfo.getInt("pointType") == 3 && Integer.valueOf(sInfo.getString("stationCode")) == 6001 && nTimeData <= timeOldValue) {
				nIndex--;
				nTransferCount--;
				tData.remove(nIndex);
				sInfo.remove("pointType");
				sInfo.putInt("pointType", 1);
			}
			
			nIndex++;
			timeOldValue = nTimeData + 1;
		}
		
		Bundle fBundle = new Bundle();
		fBundle.putString("startTime", "");
		fBundle.putString("endTime", "");
		
		// The totals come from the last point processed: its minutes with transfers and its move
		// minutes.
		fBundle.putInt("iTotalTime", nOverTime);
		fBundle.putInt("iMoveTime", nowTime);
		fBundle.putInt("waitTime", 0);
		
		fBundle.putInt("iTCount", nTransferCount);
		fBundle.putInt("iTransferTime", model.getTransferTime2());
		fBundle.putInt("searchType", model.getSearchType());
		fBundle.putFloat("totalDistance", model.getDistance());
		
		ArrayList<Bundle> arrValue = pathInfo.get(pathInfo.size() - 1);
		fBundle.putInt("iCount", arrValue.get(arrValue.size() - 1).getInt("count"));
		
		model.setArrPathIcon(tData);
		model.setDicInfoData(fBundle);
		
		searchManager.setEndTimeFlag(false);
		
		return tData.size() > 0;
	}
	
	
	/**
	 * Parses the string and delegates; a non-numeric string throws NumberFormatException.
	 */
	private String _timeDataProcString(String sData) {
		return _timeDataProcint(Integer.valueOf(sData));
	}
	
	/**
	 * A negative value yields the fixed label; any other value yields the old current time as
	 * 'HH:MM', normalised. Example: 23 hours and 75 minutes become 24:15 and then '00:15'.
	 */
	private String _timeDataProcint(int sData) {
		
		if(sData < 0) { // 운행종료
			
			return "운행종료";
		}
		
		String timeData = "";
		
		Bundle startTimeData = searchManager.getOldNowTimeData();
		
		int nHour = startTimeData.getInt("hour");
		int nMinutes = startTimeData.getInt("minutes");
		
		if(nMinutes > 59) {
			nHour += nMinutes / 60;
			nMinutes = nMinutes % 60;
		}
		
		if(nHour > 23) {
			nHour = nHour - 24;
		}
		
		timeData = String.format("%02d:%02d", nHour, nMinutes);
		
		
		return timeData;
		
	}
	
	/**
	 * Minutes from the current clock to an 'HH:MM:SS' string, rounding on the seconds difference:
	 * 30 or more adds a minute, -30 or less takes one away. Example: now 10:00:40 and '10:05:10'
	 * give a difference of -30 seconds, so '4'. Strings with fewer than three parts give ''.
	 */
	private String _timeDataProcNow(String sData) {
		if(sData == null) return "";
		String timeData = null;
		
		String[] arrTime = sData.split(":");
		
		if(arrTime.length > 2) {
			
			int nHour = Integer.valueOf(arrTime[0]);
			int nMinutes = Integer.valueOf(arrTime[1]);
			int nSeconds = Integer.valueOf(arrTime[2]);
			
			// Hours below 3 count as the next day. The field itself is shifted, so later calls
			// keep the shifted hour until the clock is read again.
			if(iHourNow < 3) iHourNow += 24;	
			if(nHour < 3) nHour += 24;
			
			nHour = nHour - iHourNow;
			nSeconds = nSeconds - iSecondsNow;
			
			if(nSeconds >= 30) {
				nMinutes += 1;
			} else if(nSeconds <= -30) {
				nMinutes -= 1;
			}
			
			timeData = "" + ((nHour * 60 + nMinutes) - iMinutesNow);
		}
		
		if(timeData == null) timeData = "";
		return timeData;
		
	}
	
}
