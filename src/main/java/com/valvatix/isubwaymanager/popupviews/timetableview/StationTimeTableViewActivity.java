/*
 * Shows one station's timetable for today's week type as a list of hour headers, each followed by
 * rows holding up to one departure per direction. onCreate resolves the station and the week type
 * first, because both the title bar and the list building read them. The list is filled into
 * arrayList before the adapter is attached. The adapter picks a header or data row view by whether
 * the Bundle has a "title" key. Tapping a data slot passes that slot's timetable Bundle to the
 * train-run screen.
 */
package com.valvatix.isubwaymanager.popupviews.timetableview;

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
import com.valvatix.isubwaymanager.cellRow.StationTimeDataRow;
import com.valvatix.isubwaymanager.cellRow.StationTimeTableHeaderRow;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.TimeDataManager;
import com.valvatix.isubwaymanager.popupviews.TrainTimeTableView.TrainTimeTableViewActivity;

import java.util.ArrayList;

/**
 * Departures of the station in extra "stationCode" for the current week type, by hour: slot 1 of
 * a row is direction 1, slot 2 direction 2. A tapped departure opens that train's run.
 */
public class StationTimeTableViewActivity extends Activity {

	AppDataManager appManager = null;
	TimeDataManager timeManager = null;
	Bundle stationData = null;
	int weekType = 0;
	ArrayList<Bundle> arrayList = new ArrayList<Bundle>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_list_view);

		appManager = AppDataManager.shared();
		timeManager = TimeDataManager.shared();
		// Timetables take the week type 1 to 3.
		weekType = appManager.getWeekType() + 1;
		// get(0) takes the first row for the code and throws if the code matches none, so the
		// extra must name a known station.
		stationData = appManager.getArrStationDataCode(getIntent().getStringExtra("stationCode")).get(0);

		initTableBar();
		getTimeTableList();

		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(new arrayListAdapter(this, 0, arrayList));
	}

	private void initTableBar() {
		LinearLayout titleBer = (LinearLayout)findViewById(R.id.titleBer);
		View view = LayoutInflater.from(this).inflate(R.layout.bar_titlebar_3button, null);

		// Indexed by weekType - 1, so weekType must stay within 1 to 3.
		String[] weekNames = new String[]{"평일", "토요일", "공휴일"};
		TextView tvTitle = (TextView)view.findViewById(R.id.title);
		tvTitle.setText(String.format("%s(%s) %s", stationData.getString("stationName"), stationData.getString("lineName"), weekNames[weekType - 1]));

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

	/**
	 * An hour header row, then rows pairing that hour's departures of the two directions in order.
	 */
	private void getTimeTableList() {
		ArrayList<Bundle> arrTime1 = getDepartureList(1);
		ArrayList<Bundle> arrTime2 = getDepartureList(2);
		int index1 = 0;
		int index2 = 0;

		// Merges the two lists by hour, taking each list in its given order; a finished list
		// reports Integer.MAX_VALUE, so the other list alone sets the hour. Example: direction 1
		// at hours 5, 5, 6 and direction 2 at hour 5 give header 05, a row with both, then a row
		// with direction 1 only, then header 06 and one row.
		while (index1 < arrTime1.size() || index2 < arrTime2.size()) {
			int hour1 = getDepartureHour(arrTime1, index1);
			int hour2 = getDepartureHour(arrTime2, index2);
			int hour = Math.min(hour1, hour2);

			Bundle header = new Bundle();
			// Hours of 24 and up wrap for display: a 25:10 departure is listed under 01시.
			header.putString("title", String.format("%02d시", hour % 24));
			arrayList.add(header);

			// Ends once neither list's next departure falls in this hour; hour is never
			// Integer.MAX_VALUE here, because the outer test guarantees that one list still has a
			// row.
			while (hour1 == hour || hour2 == hour) {
				Bundle cellData = new Bundle();
				// Blank defaults, so a row with only one direction leaves the other slot empty.
				cellData.putString("timeTable1", "");
				cellData.putString("timeTable2", "");
				if (hour1 == hour) {
					timeManager.setTimeSlotData(cellData, 1, arrTime1.get(index1));
					cellData.putBundle("train1", arrTime1.get(index1++));
					hour1 = getDepartureHour(arrTime1, index1);
				}
				if (hour2 == hour) {
					timeManager.setTimeSlotData(cellData, 2, arrTime2.get(index2));
					cellData.putBundle("train2", arrTime2.get(index2++));
					hour2 = getDepartureHour(arrTime2, index2);
				}
				arrayList.add(cellData);
			}
		}
	}

	/**
	 * The hour of the index-th departure, or Integer.MAX_VALUE past the last.
	 */
	private int getDepartureHour(ArrayList<Bundle> arrTime, int index) {
		// Uses the full departure including dwell, so a dwell that crosses the hour moves the row
		// to the next hour.
		return index < arrTime.size() ? timeManager.getDepartureTime(arrTime.get(index)) / 3600 : Integer.MAX_VALUE;
	}

	private ArrayList<Bundle> getDepartureList(int direction) {
		return appManager.getArrStationDepartureData(Integer.valueOf(stationData.getString("stationCode")), weekType,
				Integer.valueOf(stationData.getString("lineCode")), direction);
	}

	private void showTrainTimeTable(Bundle trainData, int direction) {
		Intent intent = new Intent(this, TrainTimeTableViewActivity.class);
		intent.putExtra("direction", direction);
		intent.putExtra("lineCode", Integer.valueOf(stationData.getString("lineCode")));
		// The train's arrival here in seconds; the run screen marks this station by it.
		intent.putExtra("tTime", Integer.valueOf(trainData.getString("hour")) * 3600 + Integer.valueOf(trainData.getString("tData")) * 60
				+ Integer.valueOf(trainData.getString("tSub")));
		// wSub goes separately because tTime above is the arrival without it.
		intent.putExtra("wSub", Integer.valueOf(trainData.getString("wSub")));
		intent.putExtra("weekType", weekType);
		intent.putExtra("exFlag", Integer.valueOf(trainData.getString("exFlag")));
		intent.putExtra("stationCode", stationData.getString("stationCode"));
		intent.putExtra("tCode", trainData.getString("tCode"));
		startActivity(intent);
	}

	public class arrayListAdapter extends ArrayAdapter<Bundle> {
		Context context;

		public arrayListAdapter(Context context, int resource, ArrayList<Bundle> objects) {
			super(context, resource, objects);
			this.context = context;
		}

		/**
		 * Row views store their layout id as the view id, so a recycled view is reused only for
		 * its own row kind.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Bundle data = arrayList.get(position);

			if (data.containsKey("title")) {
				StationTimeTableHeaderRow headerRow;
				// The view id doubles as a row-kind marker set at inflation, so a data row view is
				// never cast to a header holder.
				if (convertView != null && convertView.getId() == R.layout.cell_station_time_table_header_row) {
					headerRow = (StationTimeTableHeaderRow)convertView.getTag();
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.cell_station_time_table_header_row, null);
					headerRow = new StationTimeTableHeaderRow(convertView);
					convertView.setTag(headerRow);
					convertView.setId(R.layout.cell_station_time_table_header_row);
				}
				headerRow.setTitle(data.getString("title"));
				return convertView;
			}

			StationTimeDataRow cellRow;
			if (convertView != null && convertView.getId() == R.layout.cell_station_time_data_row) {
				cellRow = (StationTimeDataRow)convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.cell_station_time_data_row, null);
				cellRow = new StationTimeDataRow(convertView);
				convertView.setTag(cellRow);
				convertView.setId(R.layout.cell_station_time_data_row);
			}
			cellRow.setCellData(data, 0);

			// Listeners are reset on every bind, so a recycled view never opens the train of the
			// row it showed before; an empty slot has no train Bundle, and a tap on it does
			// nothing.
			for (int index = 1; index <= 2; index++) {
				final int direction = index;
				final Bundle trainData = data.getBundle("train" + direction);
				cellRow.getTimeLayout(index).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (trainData != null) showTrainTimeTable(trainData, direction);
					}
				});
			}
			return convertView;
		}
	}
}
