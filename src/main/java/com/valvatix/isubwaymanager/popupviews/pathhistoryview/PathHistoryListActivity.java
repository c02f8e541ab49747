/*
 * Shows saved route history as a list in a popup activity and returns a chosen entry to the
 * activity that launched it. onCreate builds the title bar, loads the history entries from the
 * shared AppDataManager, and binds them to a ListView through the inner adapter. Tapping a row may
 * first ask for a departure time, then hands the entry to PointDataManager and finishes with
 * RESULT_OK. Long-pressing a row deletes that entry, and the left title button deletes all
 * entries. arrayList is shared by the adapter, the click handlers and both delete paths, so each
 * change to it is followed by notifyDataSetChanged.
 */
package com.valvatix.isubwaymanager.popupviews.pathhistoryview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.cellRow.PathListRow;
import com.valvatix.isubwaymanager.cellRow.PathListRow02;
import com.valvatix.isubwaymanager.cellRow.PathListRow03;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.PointDataManager;

import java.util.ArrayList;

public class PathHistoryListActivity extends Activity implements View.OnClickListener {

	AppDataManager appManager = null;
	
	/**
	 * This is the same list object the adapter is built over, so removing or clearing items here
	 * and then notifying the adapter updates the visible rows.
	 */
	ArrayList<Bundle>  arrayList = null;
	ArrayAdapter<Bundle> listData = null;
	
	Button modeFlagButton = null;
	int iModeFlag = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_list_view);
		
		appManager = AppDataManager.shared();
		
		initTableBar();
		// The list must be filled before initListView, because the adapter is constructed over
		// arrayList.
		getArrayList();
		
		initListView();
	}
	
	private void initTableBar() {
		
		LinearLayout titleBer = (LinearLayout)this.findViewById(R.id.titleBer);
		View barView = LayoutInflater.from(this).inflate(R.layout.bar_titlebar_2button, null);
		
		TextView titleTextView = (TextView)barView.findViewById(R.id.title);
		titleTextView.setText("히스토리");
		
		Button topLeftBt = (Button)barView.findViewById(R.id.navi_titlebar_2button1);
		topLeftBt.setText("전체삭제");
		topLeftBt.setOnClickListener(this);
		
		Button topRightBt = (Button)barView.findViewById(R.id.navi_titlebar_2button2);
		topRightBt.setText("닫기");
		topRightBt.setOnClickListener(this);
		
		titleBer.addView(barView);
	}
	
	private void getArrayList() {
		
		// An existing list is cleared rather than replaced, so an adapter already holding it sees
		// the refilled contents.
		if( arrayList == null ) {
			arrayList = new ArrayList<Bundle>();
		}
		else {
			arrayList.clear();
		}
		
		ArrayList<Bundle> historyData = appManager.getHistoryData();
		
		if( historyData.size() > 0 ) {
			for(Bundle pathData : historyData) {
				
				// Entries rejected by checkStationPath are left out of the display but are not
				// deleted from storage.
				if( appManager.checkStationPath(pathData) == true ) {
					arrayList.add(pathData);
				}
			}
		}
		
		// Clearing the fetched list does not affect the Bundles already added to arrayList.
		historyData.clear();
	}
	
	private void initListView() {
		
	    listData = new arrayListAdapter(this, 0, arrayList);
	    ListView listView = (ListView)this.findViewById(R.id.listView);
	    listView.setAdapter(listData);
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				final Bundle bundle = arrayList.get(position);
				PathHistoryListActivity.this.showMenuView(bundle);
			}
		});
	    
	    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	    	
	    	// One listener instance serves every long press, so this field holds the row pressed
	    	// most recently for the dialog callback to read later.
	    	int selectedRow = -1;
	    	
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				selectedRow = position;
				
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

				builder.setTitle("알림");
				// The positive button only dismisses the dialog, and the deletion runs from the
				// negative button.
				builder.setPositiveButton("아니오", new DialogInterface.OnClickListener() {

				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
				    }

				});
				
				builder.setNegativeButton("예", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Bundle delBundle = arrayList.get(selectedRow);
						int rowId = delBundle.getInt("rowid");
						
						// The row leaves the list only when the stored entry is reported deleted,
						// so on failure the list and storage stay in step.
						boolean success = appManager.deleteHistoryData(rowId);
						
						if( success ) {
							arrayList.remove(selectedRow);
							listData.notifyDataSetChanged();

							dialog.dismiss();
						}
					}
				});
				builder.setMessage("선택된 항목을 삭제하시겠습니까?");
				builder.show();
				
				return true;
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		if (viewId == R.id.navi_titlebar_2button1) {

			cmdTableBer_Button1();
		}
		else if (viewId == R.id.navi_titlebar_2button2) {

			cmdTableBer_Button2();
		}
	}
	
	private void cmdTableBer_Button1() {
		
		final AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
		// Because the dialog is not cancelable, it closes only through one of its two buttons.
		alert_confirm.setMessage("전체목록을 삭제하시겠습니까?").setCancelable(false).setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					
						appManager.deleteHistoryDataAll();
                    
                    	if( arrayList != null ) {
                        	arrayList.clear();
                    	}
                    
						listData.notifyDataSetChanged();
					}
				}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
			}
		});
		AlertDialog alert = alert_confirm.create();
		alert.setTitle("알  림");
		alert.show();
	}
	
	private void cmdTableBer_Button2() {

		this.finish();
	}
	
	/**
	 * The launching intent is reused as the result. resFlag 3 and the optional timeData are added
	 * only when setSelectedPoint succeeds; otherwise RESULT_OK is still returned without those
	 * extras. overridePendingTransition(0,0) after finish suppresses the closing animation.
	 */
	private void selectedHistoryAction(Bundle bundle, String timeData) {
		
		Intent intent = getIntent();

        PointDataManager poiManager = PointDataManager.shared();
        boolean success = poiManager.setSelectedPoint(bundle);

        if( success == true ) {
        	
            intent.putExtra("resFlag", 3);
            
            if( timeData != null ) {
            	intent.putExtra("timeData", timeData);
            }
        }
		
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
		this.overridePendingTransition(0,0);
	}
	
	private void showMenuView( final Bundle bundle ) {
		
		// For example, a dateTime ending in " 14:05:30" yields time "14:05:30" and splits to
		// ["14","05","30"]. This gives the menu label "14시 05분" and timeData "14:05:00", with the
		// seconds reset to zero. With no space, indexOf returns -1, so the whole string is used.
		String dateTime = bundle.getString("dateTime");
		
		String time = dateTime.substring(dateTime.indexOf(" ") + 1, dateTime.length() );
		
		String strTime = null;
		
		final String[] strArray = time.split(":");
		
		
		if( strArray.length > 1 ) {
			
			strTime = String.format("%s시 %s분", strArray[0], strArray[1]);
			time = String.format("%s:%s:00", strArray[0], strArray[1]);
		}
		
		// If the time has no colon, strTime stays null, and the entry is returned at once without
		// a departure time.
		if( strTime != null ) {
			
			CharSequence[] items = new CharSequence[]{"현재시간", strTime};
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("출발시간 지정");
			
			final String timeData = time;
			builder.setItems(items,  new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Item 0 selects the current time and passes no timeData, while item 1 passes
					// the time stored with the history entry.
					if( which == 1 ) {
						
						selectedHistoryAction(bundle, timeData);
					}
					else {
						
						selectedHistoryAction(bundle, null);
					}
				}
			});
			
			builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			});
			
			builder.show();
		}
		else {
			
			selectedHistoryAction(bundle, null);
		}
	}
	
	/**
	 * Builds each row from the outer arrayList, which is the same list passed to the superclass.
	 * Each entry's layout is chosen by whether its passName is empty.
	 */
	public class arrayListAdapter extends ArrayAdapter<Bundle> {

		Activity context;

		public arrayListAdapter(Activity context, int textViewResourceId,
				ArrayList<Bundle> arrayList) {
			super(context, textViewResourceId, arrayList);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Bundle     pathData = arrayList.get(position);

			PathListRow cellRow;
			
			// The row view's id holds its layout id so a recycled view is reused only for the same row type
			if( pathData.getString("passName").length() > 0 ) {

				if( convertView != null && convertView.getId() == R.layout.cell_subway_path_list_row03) {
	
					cellRow = (PathListRow03) convertView.getTag();
				}
				else {
					convertView = context.getLayoutInflater().inflate(R.layout.cell_subway_path_list_row03,null);
					cellRow = new PathListRow03(convertView);
					convertView.setTag(cellRow);
					convertView.setId(R.layout.cell_subway_path_list_row03);
				}
			}
			else {

				if( convertView != null && convertView.getId() == R.layout.cell_subway_path_list_row02) {
	
					cellRow = (PathListRow02) convertView.getTag();
				}
				else {
	
					convertView = context.getLayoutInflater().inflate(R.layout.cell_subway_path_list_row02,null);
					cellRow = new PathListRow02(convertView);
					convertView.setTag(cellRow);
					convertView.setId(R.layout.cell_subway_path_list_row02);
				}
			}
			
			// Both row types are handled through PathListRow, so filling the row's views is the
			// same call for either layout.
			cellRow.setCellData( pathData );
			
			return convertView;
		}
	}
}
