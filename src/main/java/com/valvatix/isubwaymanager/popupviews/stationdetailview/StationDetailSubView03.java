/*
 * Shows a station's exits and nearby bus stops in one list. The constructor inflates the layout
 * and binds an adapter to the shared arrayList. setStationCode then refills that list from
 * AppDataManager, merging the exit and bus Bundles in gate order and tagging each one with a
 * cellType. The adapter reads cellType to choose a gate row or a bus stop row, and reuses a
 * recycled row only when its marker id matches that row type.
 */
package com.valvatix.isubwaymanager.popupviews.stationdetailview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.cellRow.CellStationDetailBusStopRow;
import com.valvatix.isubwaymanager.cellRow.CellStationDetailGateRow;
import com.valvatix.isubwaymanager.models.AppDataManager;

import java.util.ArrayList;

public class StationDetailSubView03 extends RelativeLayout {
	
	Context mContext = null;
	
	AppDataManager appManager = null;
	/**
	 * Backing list held by the adapter; getStationExitInfo clears and refills it in place, so the
	 * same adapter stays bound.
	 */
	ArrayList<Bundle> arrayList = null;
	ArrayAdapter<Bundle> listData = null;
	
	int iStationCode = 0;
	
	public StationDetailSubView03(Context context) {
		super(context);
		
		mContext = context;
		appManager = AppDataManager.shared();
		
		View rootView = LayoutInflater.from(context).inflate(R.layout.subview_station_detail_view02, null);
		
		addView(rootView);
		
		initListView();
	}
	
	private void initListView() {
		// 테이블 초기화
		arrayList = new ArrayList<Bundle>();
		
		// ArrayList Adapter
		listData = new arrayListAdapter(mContext, 0, arrayList);
		
		// 테이블뷰 생성
		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setAdapter(listData);
	}
	
	/**
	 * Skips reloading when the code is unchanged; because iStationCode starts at 0, passing 0
	 * first loads nothing.
	 */
	public void setStationCode(int iStationCode) {
		if (this.iStationCode == iStationCode) return;
		
		this.iStationCode = iStationCode;
		
		getStationExitInfo();
	}
	
	// Merges exit and bus stop entries into one list, ordered by gate number
	private void getStationExitInfo() {
		arrayList.clear();
		
		ArrayList<Bundle> arrStationExitInfo = appManager.getArrStationExitInfo(iStationCode);
		ArrayList<Bundle> arrStationBusInfo = appManager.getArrStationBusInfo(iStationCode);
		
		int iExitIndex = 0;
		int iBusIndex = 0;
		
		Bundle stationExitInfo = null;
		Bundle stationBusInfo = null;
		
		int iGateNumber = 9999;
		
		while (true) {
			// 9999 stays in place when a list is used up, so the other list's entry wins the
			// comparison below.
			int iTempGateNumber1 = 9999;
			int iTempGateNumber2 = 9999;
			
			if (arrStationExitInfo.size() > iExitIndex) {
				stationExitInfo = arrStationExitInfo.get(iExitIndex);
				
				String tmpGateNumber = stationExitInfo.getString("gateNumber");
				
				// Builds a sortable key by appending a digit: "3" becomes 30 and "3-1" becomes 31,
				// so a main gate sorts before its sub-gates. A non-numeric value makes parseInt
				// throw NumberFormatException.
				if (tmpGateNumber.contains("-"))
					iTempGateNumber1 = Integer.parseInt(tmpGateNumber.replace("-", ""));
				else
					iTempGateNumber1 = Integer.parseInt(tmpGateNumber + "0");
			} else {
				stationExitInfo = null;
			}
			
			if (arrStationBusInfo.size() > iBusIndex) {
				stationBusInfo = arrStationBusInfo.get(iBusIndex);
				
				String tmpGateNumber = stationBusInfo.getString("gateNumber");
				
				if (tmpGateNumber.contains("-"))
					iTempGateNumber2 = Integer.parseInt(tmpGateNumber.replace("-", ""));
				else
					iTempGateNumber2 = Integer.parseInt(tmpGateNumber + "0");
			} else {
				stationBusInfo = null;
			}
			
			// The loop ends only once both indexes have passed the ends of their lists.
			if (stationExitInfo == null && stationBusInfo == null) break;

			// Takes the smaller key; on a tie both branches below run, so exit 20 and bus 20 are
			// both added, exit first, and both indexes advance.
			iGateNumber = iTempGateNumber1 > iTempGateNumber2 ? iTempGateNumber2 : iTempGateNumber1;
			
			if (iTempGateNumber1 == iGateNumber) {
				String gateInfo = stationExitInfo.getString("gateInfo");
				gateInfo = gateInfo.replace(",", ", ");
				
				// Changes this Bundle in place: cellType 1 selects the gate row in getView.
				stationExitInfo.putInt("cellType", 1);
				stationExitInfo.remove("gateInfo");
				stationExitInfo.putString("gateInfo", gateInfo);
				
				arrayList.add(stationExitInfo);
				
				iExitIndex++;
			}
			
			if (iTempGateNumber2 == iGateNumber) {
				String busNumber = stationBusInfo.getString("busNumber");
				// For example, "1,2 (A)" becomes "1, 2(A)".
				busNumber = busNumber.replace(",", ", ");
				busNumber = busNumber.replace(" (", "(");
				
				stationBusInfo.putInt("cellType", 2);
				stationBusInfo.remove("busNumber");
				stationBusInfo.putString("busNumber", busNumber);
				
				arrayList.add(stationBusInfo);
				
				iBusIndex++;
			}
		}
		
		// Tells the ListView that the backing list changed, then scrolls back to the first row.
		listData.notifyDataSetChanged();
		
		ListView listView = (ListView)findViewById(R.id.listView);
		listView.setSelection(0);
	}
	
	public class arrayListAdapter extends ArrayAdapter<Bundle> {
		Context context;
		
		public arrayListAdapter(Context context, int resource, ArrayList<Bundle> objects) {
			super(context, resource, objects);
			
			// 뷰 컨텍스트
			this.context = context;
		}

		// 각 셀에 대한 정의
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 현재 열의 데이터
			Bundle data = arrayList.get(position);
			// cellType 1 gives a gate row; any other value, including the 2 set for bus entries,
			// gives a bus stop row.
			int iCellType = data.getInt("cellType");
			
			if (iCellType == 1) {
				// 결과를 반환할 뷰
				CellStationDetailGateRow cellRow;
				
				// The layout id stored with setId marks which row type a recycled view holds, so a
				// bus row is not reused as a gate row; on a mismatch a new row is inflated and its
				// holder is kept in the tag.
				if(convertView != null && convertView.getId() == R.layout.cell_station_detail_gate_row)
					cellRow = (CellStationDetailGateRow)convertView.getTag();
				else { 
					convertView = LayoutInflater.from(context).inflate(R.layout.cell_station_detail_gate_row, null);
					cellRow = new CellStationDetailGateRow(convertView);
					convertView.setTag(cellRow);
					convertView.setId(R.layout.cell_station_detail_gate_row);
				}
				
				cellRow.setGateData(data);
			} else {
				// 결과를 반환할 뷰
				CellStationDetailBusStopRow cellRow;
				
				if(convertView != null && convertView.getId() == R.layout.cell_station_detail_bus_stop_row)
					cellRow = (CellStationDetailBusStopRow)convertView.getTag();
				else { 
					convertView = LayoutInflater.from(context).inflate(R.layout.cell_station_detail_bus_stop_row, null);
					cellRow = new CellStationDetailBusStopRow(convertView);
					convertView.setTag(cellRow);
					convertView.setId(R.layout.cell_station_detail_bus_stop_row);
				}
				
				cellRow.setBusStopData(data);
			}
			
			return convertView;
		}
	}
}
