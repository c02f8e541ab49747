/*
 * Shows a settings screen as a list built from AppConfigModel rows in initArrayList and drawn by
 * the inner MultiAdapters. onCreate runs the title bar, list data and list view setup in that
 * order, so the rows and option labels exist before the adapter draws anything. Tapping a body row
 * opens a single-choice dialog. The pick is written to AppDataManager, or for the region to
 * iAreaCode, and then the list is redrawn. Rows with data type 20 or 76 open other screens
 * instead. Closing saves the region and user data and finishes with RESULT_OK, whether the user
 * closes directly or the search screen returns resFlag 1.
 */
package com.valvatix.isubwaymanager.popupviews.appconfigview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.cellRow.CellHeaderTitleRow;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.popupviews.companyinfoview.CompanyInfoActivity;

import java.util.ArrayList;

public class AppConfigurationActivity extends Activity implements View.OnClickListener {

	AppDataManager appManager = null;
	MultiAdapters listData = null;
	ArrayList<AppConfigModel> arrayList = new ArrayList<AppConfigModel>();
	
	/**
	 * Option labels for the choice dialogs, indexed by the value stored for each setting;
	 * arrSettingMenu5 serves both on/off rows, where index 0 means on and index 1 means off.
	 */
	ArrayList<String> arrSettingMenu1 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu3 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu4 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu5 = new ArrayList<String>();
	
	/**
	 * Zero-based region index, one below the stored area code: a stored 3 gives 2, the third
	 * arrSettingMenu1 label. The dialog changes only this field, and cmdTableBer_Button1 writes it
	 * back plus one when the screen closes.
	 */
	int iAreaCode = 0;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 920 is the search settings screen opened from the data type 20 row. When it
			// reports resFlag 1, this screen also saves and closes. A missing extra reads as 0 and
			// keeps this screen open.
			case 920:
				
				if( data.getIntExtra("resFlag", 0) == 1 )
				{
					cmdTableBer_Button1();
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_config_list_view);
		
		appManager = AppDataManager.shared();
		iAreaCode = appManager.getAreaCode()-1;
		
		// create Table bar
		initTableBar();
		initArrayList();
		initListView();

	}
	
	private void initTableBar()
	{
		// Inflates the three-button title bar into the titleBer container; only the first button
		// is labelled and wired to onClick, which saves and closes.
		LinearLayout barLayout = (LinearLayout) findViewById(R.id.titleBer);
		LayoutInflater inflater = LayoutInflater.from(this);
		View titleLayout = inflater.inflate(R.layout.bar_titlebar_3button, null);
		
		TextView tiTitle = (TextView) titleLayout.findViewById(R.id.title);
		tiTitle.setText("기본 설정");

		Button button1 = (Button) titleLayout.findViewById(R.id.navi_titlebar_3button1);
		button1.setText("닫기");
		button1.setOnClickListener(this);
		barLayout.addView(titleLayout);
	}
	
	/**
	 * Each section is a cell type 1 header followed by its rows. The click handler and setCellInfo
	 * both switch on the data type codes, so a type 3 row with a code missing from those switches
	 * opens no dialog and gets no title.
	 */
	private void initArrayList()
	{
		this.arrayList.add(new AppConfigModel(1, 0, false, "지역선택"));
		// Rows 10, 30 and 40 need no title, because setCellInfo builds their text from the
		// currently chosen label.
		this.arrayList.add(new AppConfigModel(3, 10, false, null));
		
		this.arrayList.add(new AppConfigModel(1, 0, false, "검색설정"));
		this.arrayList.add(new AppConfigModel(2, 20, true, "경로검색 조건 설정"));
		
		this.arrayList.add(new AppConfigModel(1, 0, false, "사용자 지정메뉴"));
		this.arrayList.add(new AppConfigModel(3, 30, false, null));
		
		this.arrayList.add(new AppConfigModel(1, 0, false, "시작위치 지정"));
		this.arrayList.add(new AppConfigModel(3, 40, false, null));
		
		this.arrayList.add(new AppConfigModel(1, 0, false, "App Option"));
		this.arrayList.add(new AppConfigModel(3, 50, false, "역선택시 시간정보 표시"));
		this.arrayList.add(new AppConfigModel(3, 51, false, "실시간 도착정보 표시"));

		this.arrayList.add(new AppConfigModel(1, 0, false, "정보"));
		this.arrayList.add(new AppConfigModel(2, 76, true, "개발자 정보"));
		
		// Label order matters because the dialog's picked index is stored directly; for example,
		// arrSettingMenu1 index 0 becomes stored area code 1 on close.
		this.arrSettingMenu1.add("수도권 지하철");
		this.arrSettingMenu1.add("부산지하철");
		this.arrSettingMenu1.add("대구지하철");
		this.arrSettingMenu1.add("광주지하철");
		this.arrSettingMenu1.add("대전지하철");
		
		this.arrSettingMenu3.add("주변역 검색");
		this.arrSettingMenu3.add("지하철역 검색");
		this.arrSettingMenu3.add("즐겨찾기 메뉴");
		this.arrSettingMenu3.add("히스토리 메뉴");
		this.arrSettingMenu3.add("설정 메뉴");
		this.arrSettingMenu3.add("지정안함");
		
		this.arrSettingMenu4.add("위치 지정 안함");
		this.arrSettingMenu4.add("마지막 선택역 지정");
		this.arrSettingMenu4.add("검색 출발역 지정");
		this.arrSettingMenu4.add("검색 도착역 지정");
		
		this.arrSettingMenu5.add("표시함");
		this.arrSettingMenu5.add("표시안함");
		
	}
	
	private void initListView()
	{
		if( this.listData == null )
		{
			this.listData = new MultiAdapters(this, this.arrayList);
		}
		
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(this.listData);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// Only type 2 and type 3 rows react; header rows of type 1 match neither branch
				// and do nothing.
				int iCell = arrayList.get(position).getCellType();
				if( iCell==2 )	// Title cell
				{
					int iData = arrayList.get(position).getDataType();
					if( iData > 0 )
					{
						// Data type 20 opens the search settings with request 920, which
						// onActivityResult handles; 76 opens the info screen with request 966,
						// whose result nothing here reads.
						if (iData == 20) {
							Intent intent = new Intent(AppConfigurationActivity.this, SearchConfigurationActivity.class);
							intent.putExtra("viewType", 1);
							startActivityForResult(intent, 920);
							overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
						} else if (iData == 76) {
							Intent intent = new Intent(AppConfigurationActivity.this, CompanyInfoActivity.class);
							startActivityForResult(intent, 966);
							overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
						}
					}
				}
				else if(iCell==3) // Body cell
				{
					ArrayList<String> menuItems = null;
					// checkedItem preselects the current value in the dialog; for the two flag
					// rows, true maps to index 0 and false to index 1.
					int checkedItem = 0;
					
					int iData = arrayList.get(position).getDataType();
					switch(iData)
					{
					case 10:
						menuItems = arrSettingMenu1;
						checkedItem = iAreaCode;
						break;
						
					case 30:
						menuItems = arrSettingMenu3;
						checkedItem = appManager.getUserMenuType01();
						break;
						
					case 40:
						menuItems = arrSettingMenu4;
						checkedItem = appManager.getMapStartPointType();
						break;
						
					case 50:
						menuItems = arrSettingMenu5;
						checkedItem = appManager.getMapTimeInfoFlag() ? 0 : 1;
						break;
						
					case 51:
						menuItems = arrSettingMenu5;
						checkedItem = appManager.getRealTimeUserFlag() ? 0 : 1;
						break;
						
					default:
						return;
					}

					if( menuItems==null )
						return;

					// The adapter is filled in list order, so each dialog index equals the index
					// of the same label in the chosen menu list.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(AppConfigurationActivity.this, android.R.layout.select_dialog_singlechoice);
					for(int i=0;i<menuItems.size();i++)
					{
						adapter.add(menuItems.get(i));
					}

					AlertDialog.Builder ad = new AlertDialog.Builder(AppConfigurationActivity.this);
					ad.setTitle("설정 메뉴");

					ad.setSingleChoiceItems(adapter, checkedItem, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// The data type is read again from the row at the captured position to
						// decide which setting the picked index updates.
						int iData = arrayList.get(position).getDataType();
						switch(iData)
						{
						case 10:
							// The region is kept only in iAreaCode here; it reaches AppDataManager
							// when the screen closes.
							iAreaCode = which;
							break;
						case 30:
							appManager.setUserMenuType01(which);
							break;
						case 40:
							appManager.setMapStartPointType(which);
							break;
						case 50:
							if( which==0 ) {
								AppDataManager.shared().setMapTimeInfoFlag(true);
							} else {
								AppDataManager.shared().setMapTimeInfoFlag(false);
							}
							break;
						case 51:
							if( which==0 ) {
								AppDataManager.shared().setRealTimeUserFlag(true);
							} else {
								AppDataManager.shared().setRealTimeUserFlag(false);
							}
							break;
						default:
							break;
						}
						// Redrawing makes setCellInfo rebuild the row text from the new value, so
						// the list shows the pick as soon as the dialog closes.
						AppConfigurationActivity.this.listData.notifyDataSetChanged();
						
						dialog.dismiss();
					}
				}).setNegativeButton("메뉴 닫기", null);

				// Create and display dialog box
				ad.create().show();
					
				}
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
		if( v.getId()==R.id.navi_titlebar_3button1 )
		{
			cmdTableBer_Button1();
		}
		
	}
	
	private void cmdTableBer_Button1()
	{
		// Converts the zero-based region back to the stored one-based code, saves all user data,
		// and returns RESULT_OK with no data to the caller.
		appManager.setAreaCode(iAreaCode+1);
		appManager.saveUserData();		
		
		setResult(RESULT_OK, null);
		finish();
	}

	/*=================================================================================================
	 * Adapter
	 =================================================================================================*/
	public class MultiAdapters extends BaseAdapter implements View.OnClickListener {

		private LayoutInflater inflater = null;
		ArrayList<AppConfigModel> infoList;

		class ViewHolder {
            /**
             * Wraps the inflated row so that a recycled view can be retitled without building a
             * new CellHeaderTitleRow.
             */
            public CellHeaderTitleRow headerRow;
		}

		/**
		 * Holder of the view most recently bound in getView; setCellInfo writes the title through
		 * it, so getView must set it before calling setCellInfo.
		 */
		private ViewHolder mViewHolder = null;

		// 생성자
		public MultiAdapters(Context ct, ArrayList<AppConfigModel> list) {
			this.inflater = LayoutInflater.from(ct);
			this.infoList = list;
		}

		@Override
		protected void finalize() throws Throwable {
			this.free();
			super.finalize();
		}

		private void free() {
			this.inflater = null;
			this.infoList = null;
		}

		@Override
		public int getCount() {
			return infoList.size();
		}

		@Override
		public AppConfigModel getItem(int position) {
			return infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int getViewTypeCount() {
			return 1;
		}
		
		public int getItemViewType(int position) {
			int type = infoList.get(position).getCellType();
			return type;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			// Type 1 rows use the header layout and types 2 to 4 share the list title layout. The
			// chosen layout resource id also becomes the view's id, which marks which layout a
			// recycled view holds.
			int iCellID = 0;
        	int iCellType = infoList.get(position).getCellType();
    		switch(iCellType)
    		{
    		case 1:
    			iCellID = R.layout.cell_header_title_row;
    			break;
    			
    		case 2:
    		case 3:
    		case 4:
    			iCellID = R.layout.cell_list_title_row;
    			break;
    		}

			// 셀 종류에 맞는 레이아웃이 아니면 새로 생성한다.
			if (v == null || v.getId() != iCellID) {

				// A recycled view is reused only when its id equals the needed layout id.
				// Otherwise, for example when a header view is offered for a body row, a fresh
				// view and holder are built.
				mViewHolder = new ViewHolder();
				v = inflater.inflate(iCellID, null);

				mViewHolder.headerRow = new CellHeaderTitleRow(v);
				v.setId(iCellID);
				v.setTag(mViewHolder);

			} else {
				mViewHolder = (ViewHolder) v.getTag();
			}

			// 코드 간결화를 위해 셀 정보 설정은 setCellInfo()에서 처리한다.
			setCellInfo(position);

			return v;

		}// getView 끝

		// 셀 종류와 데이터 종류에 따라 셀의 타이틀 문자열을 설정한다.
		public void setCellInfo(int position) {

			// A null result skips setTitle, leaving whatever title the view already had.
			String dataTitle = null;

			int iCellType = infoList.get(position).getCellType();
    		switch(iCellType)
    		{
    		// Body rows show the current choice: rows 10, 30 and 40 show the label alone, while
    		// rows 50 and 51 show the row title, a colon and the on/off label.
    		case 3:
	    		int iData = infoList.get(position).getDataType();
	    		switch( iData )
	    		{
	    		case 10:	// 지하철 지역
	    			dataTitle = arrSettingMenu1.get(iAreaCode);
	    			break;
	    		case 30:	// UserMenu 선택
	    			// A stored index outside the label list is reset to 0 in AppDataManager before
	    			// display, so a stored 7 against six labels shows the first label.
	    			if( arrSettingMenu3.size() > appManager.getUserMenuType01() ) {
	    				dataTitle = arrSettingMenu3.get(appManager.getUserMenuType01());
	    			} else {
	    				appManager.setUserMenuType01(0);
	    				dataTitle = arrSettingMenu3.get(0);
	    			}
	    			break;
	    		case 40:	// 시작 위치 지정
	    			if( arrSettingMenu4.size() > appManager.getMapStartPointType() ) {
	    				dataTitle = arrSettingMenu4.get(appManager.getMapStartPointType());
	    			} else {
	    				appManager.setMapStartPointType(0);
	    				dataTitle = arrSettingMenu4.get(0);
	    			}
	    			break;
	    		case 50:	// 역선택시 시간정보 표시
	    			if( appManager.getMapTimeInfoFlag() ) {
	    				dataTitle = infoList.get(position).getTitleData() + " : " + arrSettingMenu5.get(0);
	    			} else {
	    				dataTitle = infoList.get(position).getTitleData() + " : " + arrSettingMenu5.get(1);
	    			}
	    			break;
	    		case 51:	// 실시간 도착정보 표시
	    			if( appManager.getRealTimeUserFlag() ) {
	    				dataTitle = infoList.get(position).getTitleData() + " : " + arrSettingMenu5.get(0);
	    			} else {
	    				dataTitle = infoList.get(position).getTitleData() + " : " + arrSettingMenu5.get(1);
	    			}
	    			break;
	    		}
				break;
    			
    		default:
    			// Header and title rows show their stored title text unchanged.
    			dataTitle = infoList.get(position).getTitleData();
    			break;
    		}
    		
			if( dataTitle != null )
			{
				mViewHolder.headerRow.setTitle(dataTitle);
			}

		}

		@Override
		public void onClick(View v) {
		}
	}
}
