/*
 * Shows one train's stop-by-stop timetable in a list, driven by intent extras that name the train,
 * line, day type, direction and a reference time. onCreate reads the extras, builds the title bar,
 * creates the list and its adapter, then getTimeTableList turns AppDataManager's timetable entries
 * into one display Bundle per station and notifies the adapter. initListView must run before
 * getTimeTableList, because the latter appends to arrListData and calls notifyDataSetChanged on
 * listData. The inner adapter binds rows from that same list through TrainTimeTableRow.
 */
package com.valvatix.isubwaymanager.popupviews.TrainTimeTableView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.cellRow.TrainTimeTableRow;
import com.valvatix.isubwaymanager.models.AppDataManager;

import java.util.ArrayList;

public class TrainTimeTableViewActivity extends Activity  {
	
	private Context mContext;
	AppDataManager appManager = null;
	int direction = 0;
	int lineCode = 0;
	int tTime = 0;
	int wValue = 0;
	int weekType = 0;
	int exFlag = 0;
	String stationCode = null;
	String tCode = null;
	/**
	 * The same list instance is handed to the adapter, so rows appended here show up after
	 * notifyDataSetChanged without building a new adapter.
	 */
	ArrayList<Bundle> arrListData = null;
	ArrayAdapter<Bundle> listData = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_time_table_view);

		mContext = this;
		appManager = AppDataManager.shared();
		
		Intent intent = getIntent();
		direction = intent.getIntExtra("direction", 0); // 상행, 하행 구분
		lineCode = intent.getIntExtra("lineCode", 0);   // 노선코드
		tTime = intent.getIntExtra("tTime", 0);         // 기준 시간
		wValue = intent.getIntExtra("wSub", 0);         // 1초단위 값
		weekType  = intent.getIntExtra("weekType", 0);  // 요일구분 1:평일, 2:토요일, 3:공휴일
		exFlag = intent.getIntExtra("exFlag", 0);    // 직통, 급행 구분
		stationCode = intent.getStringExtra("stationCode"); // 기준역 역코드
		tCode = intent.getStringExtra("tCode"); // 차량번호
		
		// The code treats 88 and 99 in a row's wSub as origin and terminal markers, not seconds.
		// Clearing them here keeps them from being subtracted as seconds in the remaining-time
		// calculation.
		if ( wValue == 88 || wValue == 99 ) {
			wValue = 0;
		}
		
		// Order matters: the list and adapter must exist before getTimeTableList fills them.
		initTableBar(); // 타이틀바 초기화
		initListView(); // 리스트뷰 초기화
		
		getTimeTableList(); // 열차 운행정보 가져오기
	}
	
	// 타이틀바 초기화
	private void initTableBar() {
		LinearLayout titleBer = (LinearLayout)findViewById(R.id.titleBer);
		View view = LayoutInflater.from(this).inflate(R.layout.bar_titlebar_3button, null);
		TextView tvTitle = (TextView)view.findViewById(R.id.title);
		
		String title = "열차운행정보";
		// Any weekType other than 1 to 3 leaves the title without a day suffix.
		if (weekType == 1) {
			title += "-평일";
		}  else if (weekType == 2) {
			title += "-토요일";
		} else if (weekType == 3) {
			title += "-공휴일";
		}
		
		tvTitle.setText(title);
		
		Button rightBtn1 = (Button)view.findViewById(R.id.navi_titlebar_3button1);
		rightBtn1.setText("닫기");
		rightBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleBer.addView(view);
	}
	
	// 열차 운행정보 항목리스트
	private void getTimeTableList() {
		int resSel = 0;
		
		String firstStationNm = null;
		String lastStationNm = null;
		
		String firstTime = null;
		String lastTime = null;
		
		String prevStation = null;
		
		String destination = null;
		
		if (tCode != null) {
			int iLineCode = lineCode;
			if (exFlag > 0) {
				iLineCode *= 100;
				iLineCode++;
			}
			
			String pointImageName = AppDataManager.shared().getLinePointIconImage(iLineCode);
			String lineImageName = AppDataManager.shared().getLineColorImage(lineCode);
			
			// getIdentifier is given no type, so each image name must already carry its resource
			// type; a name that is not found yields 0.
			int pointImageId = mContext.getResources().getIdentifier(pointImageName, null, mContext.getPackageName());
			int lineImageId = mContext.getResources().getIdentifier(lineImageName, null, mContext.getPackageName());
			
			ArrayList<Bundle> arrTrainTimeTable = AppDataManager.shared().getArrTrainTimeTable(tCode, lineCode, weekType, direction);
			
			if (arrTrainTimeTable != null) {
				// The first and last raw entries give the route's end station names, even if later
				// rows are skipped.
				firstStationNm = AppDataManager.shared().getStationNameInfo(arrTrainTimeTable.get(0).getString("stationCode"));
				lastStationNm = AppDataManager.shared().getStationNameInfo(arrTrainTimeTable.get(arrTrainTimeTable.size()-1).getString("stationCode"));
				
				for (Bundle bundle : arrTrainTimeTable) {
					String stationName = AppDataManager.shared().getStationNameInfo(bundle.getString("stationCode"));
					
					// Rows with an unknown station, or the same name as the row just added, are
					// skipped, so consecutive duplicates collapse to the first.
					if (stationName == null || stationName.equalsIgnoreCase(prevStation)) {
						continue;
					}
					
					// The fields are strings; a non-numeric value throws NumberFormatException.
					int arriveHour = Integer.valueOf(bundle.getString("hour"));
					int arriveMin = Integer.valueOf(bundle.getString("tData"));
					int arriveSec = Integer.valueOf(bundle.getString("tSub"));
					int wSub = Integer.valueOf(bundle.getString("wSub"));
					
					// Seconds since midnight, e.g. 07:05:30 gives (7*60+5)*60+30 = 25530, the unit
					// tTime is compared in.
					int arriveTimeSec =  (arriveHour * 60 + arriveMin) * 60 + arriveSec;
					
					int etaHour = arriveHour;                    // 도착 시간 시
					int etaMin = arriveMin;                      // 도착 시간 분
					int etaSec = arriveSec;                      // 도착 시간 초
					String etaStr = null;                        // 도착 시간
					int departHour = 0;                          // 출발시간 시
					int departMin = 0;                           // 출발시간 분
					int departSec = 0;                           // 출발시간 초
					String departStr = "종착역";                  // 출발 시간
		            String wait = null;                          // 대기시간
					
					// tSub may exceed 59 and is carried into minutes, with a single 60-minute
					// carry into the hour: 07:58 with 130 seconds gives 08:00:10. The hour is not
					// wrapped past 23.
					if (arriveSec > 59) {
						etaMin += arriveSec/60;
						etaSec = arriveSec%60;
						if (etaMin > 59) {
							etaMin -= 60;
							etaHour++;
						}
					}
					
					// The origin row shows its time as departure, "출발역" as arrival, and the
					// destination text in the wait column. Only the first such row sets firstTime.
					if (wSub == 88) {
						departStr = String.format("%02d:%02d:%02d", etaHour, etaMin, etaSec);
						destination = AppDataManager.shared().getStationNameInfo(arrTrainTimeTable.get(arrTrainTimeTable.size()-1).getString("stationCode"));
						if (destination != null) {
							if (exFlag == 1) {
								if (lineCode == 13) {
									destination += "행 직통열차";
								} else {
									destination += "행 급행열차";
								}
							} else if (exFlag == 2) {
								destination += "행 직통열차";
							} else {
								destination += "행 열차";
							}
						}
						// 출발역 행은 대기시간 자리에 행선지를 표시
						wait = destination;

						etaStr = "출발역";
						
						if (firstTime == null) {
							firstTime = String.format("%02d:%02d:%02d", etaHour, etaMin, etaSec);
						}
					} else if (wSub == 99) {
						// A terminal row shows only its arrival, keeps "종착역" as departure and has
						// no wait text.
						etaStr = String.format("%02d:%02d:%02d", etaHour, etaMin, etaSec);
						
						if (lastTime == null) {
							lastTime = String.format("%02d:%02d:%02d", etaHour, etaMin, etaSec);
						}
					} else {
						etaStr = String.format("%02d:%02d:%02d", etaHour, etaMin, etaSec);
						// The departure is the arrival plus the dwell seconds, e.g. 07:05:50 plus
						// 30 gives 07:06:20.
						etaSec = etaSec + wSub;
						if (etaSec > 59) {
							etaMin += etaSec/60;
							etaSec = etaSec%60;
							if (etaMin > 59) {
								etaMin -= 60;
								etaHour++;
							}
						}
						
						departHour = etaHour;
						departMin = etaMin;
						departSec = etaSec;
						departStr = String.format("%02d:%02d:%02d", departHour, departMin, departSec);
						
						int waitM = 0;
						// The wait text splits the dwell into minutes and seconds: 95 gives 1분35초,
						// 120 gives 2분, and 40 gives 40초.
						if (wSub > 59) {
							waitM = wSub / 60;
							wSub = wSub % 60;
						}
						
						if (waitM > 0) {
							if (wSub > 0) {
								wait = String.format("%d분%d초 정차 후", waitM, wSub);
							} else {
								wait = String.format("%d분 정차 후", waitM);
							}
						} else {
							wait = String.format("%d초 정차 후", wSub);
						}
					}

					int cellType = 0;
					String usageTime1 = null;
					String usageTime2 = null;
					
					// cellType is 1 for stops the train reaches before the reference time, 2 for
					// the stop at exactly that time, and 0 for later stops.
					if (tTime > arriveTimeSec) {
						cellType = 1;
					} else if (tTime == arriveTimeSec) {
						cellType = 2;
						// resSel is this row's index in arrListData, later used as the list scroll
						// position.
						resSel = arrListData.size();
						usageTime1 = "선택역";
					} else {
						// For example, an arrival of 25530, wValue 0 and tTime 25200 give 330
						// seconds, shown as "5분" and "30초".
						int remainTime = (arriveTimeSec - wValue) - tTime;
						int remainMin = remainTime / 60;
						int remainSec = remainTime % 60;
						usageTime1 = String.format("%d분", remainMin);
						usageTime2 = String.format("%02d초", remainSec);
					}
					
					// The nulls become empty strings, so every string the row reads from the
					// Bundle is set.
					if (etaStr == null) {
						etaStr = "";
					}
					
					if (departStr == null) {
						departStr = "";
					}
					
					if (wait == null) {
						wait = "";
					}
					
					if (usageTime1 == null) {
						usageTime1 = "";
					}
					
					if (usageTime2 == null) {
						usageTime2 = "";
					}
					
					Bundle data = new Bundle();
					data.putString("stationName", stationName);
					data.putString("arriveTime", etaStr);
					data.putString("startTime", departStr);
					data.putString("waitTime", wait);
					data.putString("usageTime1", usageTime1);
					data.putString("usageTime2", usageTime2);
					data.putInt("tTime", arriveTimeSec);
					data.putInt("cellType", cellType);
					data.putInt("pointImage", pointImageId);
					data.putInt("lineImage", lineImageId);
					
					prevStation = stationName;
					
					arrListData.add(data);
				}
			}

			if(AppDataManager.shared().getAreaCode() == 1 && lineCode == 2) {
				destination = null;
			}
		}
		
		// destination is only set when an origin row (wSub 88) was seen, so without one the
		// summary panel is hidden.
		if (destination != null) {
			TextView destinationLabel = (TextView)findViewById(R.id.destinationLabel);
			destinationLabel.setText(destination);
					
			TextView startNameLabel = (TextView)findViewById(R.id.startNameLabel);
			startNameLabel.setText(firstStationNm);
			TextView finishNameLabel = (TextView)findViewById(R.id.finishNameLabel);
			finishNameLabel.setText(lastStationNm);
				
			TextView startTiemLabel = (TextView)findViewById(R.id.startTiemLabel);
			startTiemLabel.setText("["+firstTime+"]");
			TextView finishTiemLabel = (TextView)findViewById(R.id.finishTiemLabel);
			finishTiemLabel.setText("["+lastTime+"]");
				
			findViewById(R.id.trainInfoView).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.trainInfoView).setVisibility(View.GONE);
		}
		
		listData.notifyDataSetChanged();
		
		// The list scrolls so the selected row sits about three rows below the top: resSel 10
		// gives 7, while 3 or less is kept as is.
		if (arrListData.size() > 0) {
			int pos = resSel;
			if ((pos - 3) > 0) {
				pos -= 3;
			}
			
			ListView listView = (ListView)findViewById(R.id.listView);
			listView.setSelection(pos);
		}
	}
	
	// 리스트뷰 초기화
	private void initListView() {
		arrListData = new ArrayList<Bundle>();
		listData = new TrainTimeTableListAdapter( this, R.layout.cell_train_timetable_row, arrListData );
		
		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(listData);
	}
	
	// 리스트뷰 어뎁터
	public class TrainTimeTableListAdapter extends ArrayAdapter<Bundle> {
		
		/**
		 * Kept as an Activity so its layout inflater can be used in getView.
		 */
		Activity context = null;
		
		public TrainTimeTableListAdapter(Activity context, int layoutId, ArrayList<Bundle> arrData) {
			super(context, layoutId, arrData);
			this.context = context;
		}
		
		public View getView(int position, View view, ViewGroup parent) {
			TrainTimeTableRow holder = null;
			View rowView = view;
			
			Bundle bundle = arrListData.get(position);
			
			// The row layout's resource id is stamped on each inflated row as a recycling marker;
			// a recycled view without it is replaced and gets a fresh holder.
			if (rowView == null || rowView.getId() != R.layout.cell_train_timetable_row) {
				LayoutInflater inflater = context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.cell_train_timetable_row, null);
				
				holder = new TrainTimeTableRow(rowView, mContext);
				
				rowView.setTag(holder);
				rowView.setId(R.layout.cell_train_timetable_row);
			} else {
				holder = (TrainTimeTableRow) rowView.getTag();
			}
			
			holder.setCellData(bundle, lineCode);
			
			// The connecting line above the first stop is hidden.
			if (position == 0) {
				holder.lineImage1.setVisibility(View.INVISIBLE);
			} else {
				holder.lineImage1.setVisibility(View.VISIBLE);
			}
			
			// position + 2 exceeds the size only for the last row, so the line below the final
			// stop is hidden.
			if ((position + 2) > arrListData.size()) {
				holder.lineImage2.setVisibility(View.INVISIBLE);
			} else {
				holder.lineImage2.setVisibility(View.VISIBLE);
			}
			
			return rowView;
		}
	}
}
