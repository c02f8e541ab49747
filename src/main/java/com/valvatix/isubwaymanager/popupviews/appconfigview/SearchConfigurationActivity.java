/*
 * Shows a list of route-search settings, lets the user change each one through a single-choice
 * dialog, and stores the results in the shared AppDataManager. onCreate loads three settings into
 * working fields, builds the row models and their option-label lists in initArrayList, then
 * attaches MultiAdapters, which draws each row from those same fields and lists. Tapping a type-3
 * row opens a dialog. The pick either updates a working field (time type, express type, wait-time
 * flag) or writes straight to AppDataManager (animation and the six exclusion flags). Each exit
 * path, the title-bar buttons and the back key, runs saveSearchSettings before finish; it stores
 * only the working fields that differ from the stored values.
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

import java.util.ArrayList;

public class SearchConfigurationActivity extends Activity implements View.OnClickListener {
	/**
	 * The MENU_ constants are the dataType values carried by type-3 AppConfigModel rows; the item
	 * click handler, the dialog callback and setCellInfo all switch on them to pick an option list
	 * and a stored value.
	 */
	public final static int MENU_SEARCH_TYPE 		= 10;
	public final static int MENU_SEARCH_DIRECT 	= 20;
	public final static int MENU_TIME_SETTING 		= 30;
	public final static int MENU_ANI_SETTING 		= 40;
	public final static int MENU_NOT_SETTING_9 	= 51;
	public final static int MENU_NOT_SETTING_10 	= 52;
	public final static int MENU_NOT_SETTING_13 	= 53;
	public final static int MENU_NOT_SETTING_16 	= 54;
	public final static int MENU_NOT_TRANSFER_10 	= 55;
	public final static int MENU_NOT_TRANSFER_13 	= 56;

	AppDataManager appManager = null;
	MultiAdapters listData = null;

	/**
	 * Row order here is the ListView position order; onItemClick indexes this list directly with
	 * the clicked position, so the adapter must be built over this same list object.
	 */
	ArrayList<AppConfigModel> arrayList = new ArrayList<AppConfigModel>();

	/**
	 * Option-label lists: an option's index in its list is the value that is stored or compared,
	 * so the order of the add calls fixes the meaning of each index. arrSettingMenu3 and
	 * arrSettingMenu41 to 46 are filled only when the area code is 1, and stay empty otherwise.
	 */
	ArrayList<String> arrSettingMenu1 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu2 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu3 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu6 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu41 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu42 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu43 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu44 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu45 = new ArrayList<String>();
	ArrayList<String> arrSettingMenu46 = new ArrayList<String>();

	/**
	 * Working copies loaded in onCreate. saveSearchSettings compares them with the stored values
	 * when the screen closes.
	 */
	int iSearchTimeType = 0;
	int iSearchDirectType = 1;

	/**
	 * true selects index 1 of arrSettingMenu2 and false selects index 0, both in the dialog and in
	 * the row text.
	 */
	boolean bStartWaitTimeFlag = false;
	
	/**
	 * Taken from the "viewType" intent extra; 1 selects the two-button bar and routes the back key
	 * to cmdTableBer_Button2, and any other value gives the three-button bar.
	 */
	int iViewType = 0;
	/**
	 * Returned to the caller as "resetFlag". It becomes true on any dialog pick, even one that
	 * re-selects the current value, and again when saveSearchSettings finds a changed value.
	 */
	boolean resetFlag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_app_config_list_view);

		appManager = AppDataManager.shared();

		// Loaded before initListView so that the first draw of each row already shows the stored
		// values.
		iSearchTimeType = appManager.getSearchTimeTypeDefaults();
		iSearchDirectType = appManager.getSearchDirectType();

		bStartWaitTimeFlag = appManager.getStartWaitTimeFlag();

		iViewType = getIntent().getIntExtra("viewType", 0);
        if( iViewType == 1 ) 	initTableBar2();
		else 					initTableBar1();
		
		// initArrayList must run before initListView, because the adapter keeps a reference to
		// arrayList and setCellInfo reads the label lists filled here.
		initArrayList();
        initListView();
	}
	
	private void initTableBar1(){
        LinearLayout titleBer = (LinearLayout)findViewById(R.id.titleBer);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, then attached to the titleBer container at the end of the
        // method.
        View barView = inflater.inflate(R.layout.bar_titlebar_3button, null);
        TextView textView = ((TextView)barView.findViewById(R.id.title));
        textView.setText("검색 설정");

        // The activity is the listener for every bar button; onClick tells them apart by view id.
        Button button = (Button)barView.findViewById(R.id.navi_titlebar_3button1);
        button.setText("닫기");
        button.setOnClickListener(this);
        
        titleBer.addView(barView);
    }
    private void initTableBar2(){
        LinearLayout titleBer = (LinearLayout)findViewById(R.id.titleBer);
        LayoutInflater inflater = LayoutInflater.from(this);
        View barView = inflater.inflate(R.layout.bar_titlebar_2button, null);
        TextView textView = ((TextView)barView.findViewById(R.id.title));
        textView.setText("검색 설정");
        
        Button button = (Button)barView.findViewById(R.id.navi_titlebar_2button1);
        button.setText("뒤로");
        button.setOnClickListener(this);
        
        button = (Button)barView.findViewById(R.id.navi_titlebar_2button2);
        button.setText("닫기");
        button.setOnClickListener(this);
        
        titleBer.addView(barView);
    }
	
	private void initArrayList() {
		// 1. 검색 시간계산 옵션
		// search cost
		arrayList.add(new AppConfigModel(1, 0, false,	"경로검색 시간계산 옵션"));
		// A null title is fine for type-3 rows, because setCellInfo builds their text from the
		// current setting. Of the two rows that do carry a title, only the animation row shows it,
		// as "title : label".
		arrayList.add(new AppConfigModel(3, MENU_SEARCH_TYPE, false, null));
	
		// 2. 경로검색 급행적용 옵션
		// search Express adopted option
		if (appManager.getAreaCode() == 1) {
			arrayList.add(new AppConfigModel(1, 0, false,"경로검색 급행적용 옵션"));
			arrayList.add(new AppConfigModel(3, MENU_SEARCH_DIRECT, false, null));

			arrSettingMenu3.add("급행열차일반열차 자동설정");
			arrSettingMenu3.add("경로검색 급행구간 우선적용");
			arrSettingMenu3.add("급행열차 경로검색 제외");
		}

		// 3. 경로검색 설정시간 옵션 
		// path search set time option
		arrayList.add(new AppConfigModel(1, 0, false,	"경로검색 시간설정 옵션"));
		arrayList.add(new AppConfigModel(3, MENU_TIME_SETTING, false, "출발지 대기시간 계산"));

		// 4. 경로검색 애니메이션 옵션
		// search animation options
		arrayList.add(new AppConfigModel(1, 0, false,	"경로검색 애니메이션 옵션"));
		arrayList.add(new AppConfigModel(3, MENU_ANI_SETTING, false, "경로검색 애니메이션"));

		//5. 경로검색 제외 옵션
		if (appManager.getAreaCode() == 1) {
			arrayList.add(new AppConfigModel(1, 0, false,	"경로검색 제외 옵션"));

			// Six exclusion rows, each tied to one boolean in AppDataManager: true maps to index 0
			// (the exclude label) and false to index 1 (the include label).
			arrayList.add(new AppConfigModel(3, MENU_NOT_SETTING_9, false, null));
			arrayList.add(new AppConfigModel(3, MENU_NOT_SETTING_10, false, null));
			arrayList.add(new AppConfigModel(3, MENU_NOT_SETTING_13, false, null));
			arrayList.add(new AppConfigModel(3, MENU_NOT_SETTING_16, false, null));
			
			arrayList.add(new AppConfigModel(3, MENU_NOT_TRANSFER_10, false, null));
			arrayList.add(new AppConfigModel(3, MENU_NOT_TRANSFER_13, false, null));

			// 9호선 환승
			arrSettingMenu41.add("9호선 환승 제외");
			arrSettingMenu41.add("9호선 환승 포함");
			// 경의중앙선 환승
			arrSettingMenu42.add("경의중앙선 환승 제외");
			arrSettingMenu42.add("경의중앙선 환승 포함");
			// 공항철도 환승
			arrSettingMenu43.add("공항철도 환승 제외");
			arrSettingMenu43.add("공항철도 환승 포함");
			// 신분당선 환승
			arrSettingMenu44.add("신분당선 환승 제외");
			arrSettingMenu44.add("신분당선 환승 포함");
			// 서울역 경의중앙선 제외
			arrSettingMenu45.add("서울역(경의중앙선) 환승 제외");
			arrSettingMenu45.add("서울역(경의중앙선) 환승 포함");
			// 서울역 공항철도 제외
			arrSettingMenu46.add("서울역(공항철도) 환승 제외");
			arrSettingMenu46.add("서울역(공항철도) 환승 포함");
		}

		//'-----------------------------------------------------------------------------------------------------------
		//'경로검색 시간계산 관련
		//'-----------------------------------------------------------------------------------------------------------
		arrSettingMenu1.add("역별시각표 기준으로 계산");
		// The label index equals iSearchTimeType, and setCellInfo calls get(iSearchTimeType)
		// directly, so the stored value has to lie in 0..2.
		arrSettingMenu1.add("평균 환승시간을 적용하여 계산");
		arrSettingMenu1.add("열차 이동시간만 적용하여 계산");
        //'---------------------------------------------------------------------------------------------------
        //'출발지 대기시간 계산 안함
        //'---------------------------------------------------------------------------------------------------
		arrSettingMenu2.add("출발지 대기시간 계산안함");
		arrSettingMenu2.add("출발지 대기시간 계산");

        //'---------------------------------------------------------------------------------------------------
        //'경로검색 애니메이션
        //'---------------------------------------------------------------------------------------------------
		arrSettingMenu6.add("사용함");
		// Index 0 means the animation flag is true.
		arrSettingMenu6.add("사용안함");
	}
   
    private void initListView() {
    	// The adapter is created once and reused if this method runs again.
    	if (listData == null) listData = new MultiAdapters(this, arrayList);

        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(listData);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int selectedIndex, long id) {
				// Only type-3 rows open a dialog; header rows (type 1) match no case and do
				// nothing.
				int type = arrayList.get(selectedIndex).getCellType();
				switch (type) {
					case 3:{
						int dataType = arrayList.get(selectedIndex).getDataType();
						// The default 1 is used only when no case matches, and then arrSubMenu
						// stays null and the return below fires before any dialog is built.
						int checkedItem = 1;
						ArrayList<String> arrSubMenu = null;
						switch (dataType) {
							case MENU_SEARCH_TYPE: // 열별 시각표 기준 계산 관련
								checkedItem = iSearchTimeType;
								arrSubMenu = arrSettingMenu1;
								break;
							case MENU_SEARCH_DIRECT: // 급행 적용
								checkedItem = iSearchDirectType;
								arrSubMenu = arrSettingMenu3;
								break;
							case MENU_NOT_SETTING_9: // 9호선 환승 제외
								arrSubMenu = arrSettingMenu41;
								// Inverted mapping, for example: getSearchNotLine09() true gives
								// 0, so the "exclude" label is preselected in the dialog.
								checkedItem = appManager.getSearchNotLine09() ? 0 : 1;
								break;
							case MENU_NOT_SETTING_10: // 경의중앙선 환승 제외
								arrSubMenu = arrSettingMenu42;
								checkedItem = appManager.getSearchNotLine10() ? 0 : 1;
								break;
							case MENU_NOT_SETTING_13: // 공항철도 환승 제외
								arrSubMenu = arrSettingMenu43;
								checkedItem = appManager.getSearchNotLine13() ? 0 : 1;
								break;
							case MENU_NOT_SETTING_16: // 신분당선 환승 제외
								arrSubMenu = arrSettingMenu44;
								checkedItem = appManager.getSearchNotLine16() ? 0 : 1;
								break;
							case MENU_NOT_TRANSFER_10: // 서울역 경의중앙선 제외
								arrSubMenu = arrSettingMenu45;
								checkedItem = appManager.getSearchNotCode010() ? 0 : 1;
								break;
							case MENU_NOT_TRANSFER_13: // 서울역 공항철도 제외
								arrSubMenu = arrSettingMenu46;
								checkedItem = appManager.getSearchNotCode013() ? 0 : 1;
								break;
							case MENU_TIME_SETTING: // 출발지 대기시간 계산 안함
								// This mapping is the opposite of the exclusion rows: a true flag
								// preselects index 1.
								checkedItem = bStartWaitTimeFlag ?  1 : 0;
								arrSubMenu = arrSettingMenu2;
								break;

							case MENU_ANI_SETTING: // 경로검색 애니메이션
								checkedItem = appManager.getPathAniFlag() ?  0 : 1;
								arrSubMenu = arrSettingMenu6;
								break;
									
						}
						if (arrSubMenu == null) return;
						ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SearchConfigurationActivity.this, android.R.layout.select_dialog_singlechoice);
						for (int i=0;i<arrSubMenu.size();i++) arrayAdapter.add(arrSubMenu.get(i));

						AlertDialog.Builder builder = new AlertDialog.Builder(SearchConfigurationActivity.this);
						builder.setTitle("설정 메뉴");
						// which is the picked index in arrSubMenu; the selectedIndex captured from
						// the outer click tells the callback which row it belongs to.
						builder.setSingleChoiceItems(arrayAdapter,checkedItem, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {                       
								switch (arrayList.get(selectedIndex).getDataType()) {
									case MENU_SEARCH_TYPE: // 열별 시각표 기준 계산 관련
										iSearchTimeType = which;
										break;
									case MENU_SEARCH_DIRECT: // 급행 열차
										iSearchDirectType = which;
										break;
									case MENU_TIME_SETTING: // 출발지 대기시간 계산 안함
										// Index 0 gives false and index 1 gives true; picking the
										// second label turns on departure wait-time calculation,
										// which is saved only when the screen closes.
										bStartWaitTimeFlag = which != 0;
										break;
										
									case MENU_ANI_SETTING: // 경로검색 애니메이션
										// The animation and exclusion choices are written to
										// AppDataManager at once, not kept in working fields, so
										// saveSearchSettings never compares them.
										if (which == 0) AppDataManager.shared().setPathAniFlag(true);
										else 			AppDataManager.shared().setPathAniFlag(false);
										break;
										
									case MENU_NOT_SETTING_9: // 9호선
										AppDataManager.shared().setSearchNotLine09(which == 0);
										break;
									case MENU_NOT_SETTING_10: // 경의중앙선
										AppDataManager.shared().setSearchNotLine10(which == 0);
										break;
									case MENU_NOT_SETTING_13: // 공항철도
										AppDataManager.shared().setSearchNotLine13(which == 0);
										break;
									case MENU_NOT_SETTING_16: // 신분당선
										AppDataManager.shared().setSearchNotLine16(which == 0);
										break;
									case MENU_NOT_TRANSFER_10: // 서울역(경의중앙선)
										AppDataManager.shared().setSearchNotCode010(which == 0);
										break;
									case MENU_NOT_TRANSFER_13: // 서울역(공항철도)
										AppDataManager.shared().setSearchNotCode013(which == 0);
										break;
								}
								// Set on every pick, even one that re-selects the current value;
								// notifyDataSetChanged then redraws the rows from the updated
								// fields and flags.
								resetFlag = true;
								listData.notifyDataSetChanged();
								dialog.dismiss();
							}
		                })
		                .setNegativeButton("메뉴 닫기", null);
						
						AlertDialog showDialog = builder.create();
						showDialog.show();
					}
				}
				
			}
    	});
    }
   
    
    @Override
    public void onBackPressed() {
        // The back key behaves like the left-hand bar button for the current bar type.
        if( iViewType == 1 ) cmdTableBer_Button2();
        else cmdTableBer_Button1();
    }
    
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.navi_titlebar_3button1: cmdTableBer_Button1(); break;
            case R.id.navi_titlebar_2button1: cmdTableBer_Button2(); break;
        }
        // A second, separate switch; the three ids are distinct, so at most one command runs per
        // click.
        switch(v.getId()) {
        case R.id.navi_titlebar_2button2: cmdTableBer_Button3(); break;
        }
    }
    
    // close button of the 3-button bar
    private void cmdTableBer_Button1() {
        // Saves before putting resetFlag in the result, because saveSearchSettings can still set
        // it to true.
        saveSearchSettings();
        
        Intent intent = getIntent();
        intent.putExtra("resetFlag", resetFlag);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    // back button of the 2-button bar
    private void cmdTableBer_Button2() {
        saveSearchSettings();
        
        Intent intent = getIntent();
        // The back path returns "resFlag" 0 and the two-button close path returns 1, so the caller
        // can tell them apart; neither path adds "resetFlag".
        intent.putExtra("resFlag", 0);
        setResult(RESULT_OK, intent);
        finish();
        // Sets the slide-right animation used for this activity's exit.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }
    
    // close button of the 2-button bar
    private void cmdTableBer_Button3() {
        saveSearchSettings();
        
        Intent intent = getIntent();
        intent.putExtra("resFlag", 1);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    // 검색 설정관련 값 재설정
    private void saveSearchSettings() {
    	// 1. 출발지 대기시간 계산
    	if (appManager.getStartWaitTimeFlag() != bStartWaitTimeFlag) {
    		// Each working value is compared with the stored one, and only values that differ are
    		// written. Example: loaded iSearchTimeType 0 and the user picks 2, so 2 is stored. If
    		// the user picks 2 and then 0 again, nothing is written here, but resetFlag is already
    		// true from the dialog.
    		resetFlag = true;
    		appManager.setStartWaitTimeFlag(bStartWaitTimeFlag);
    	}
    	
    	// 2. 지하철역 시각표 기준
    	if (appManager.getSearchTimeTypeDefaults() != iSearchTimeType) {
    		resetFlag = true;
    		appManager.setSearchTimeTypeDefaults(iSearchTimeType);
    	}
    	
    	// 3. 급행적용 기준
    	if (appManager.getSearchDirectType() != iSearchDirectType) {
    		resetFlag = true;
    		appManager.setSearchDirectType(iSearchDirectType);
    	}
    }

	/**
	 * As an inner class, the adapter reads the activity's working fields and label lists directly,
	 * so a redraw after a dialog pick shows the new value without any copying.
	 */
	public class MultiAdapters extends BaseAdapter implements View.OnClickListener {
		@Override
		protected void finalize() throws Throwable {
			// free drops the inflater and list references before the superclass finalizer runs.
			free();
			
			super.finalize();
		}
		private void free() {
			inflater = null;
			infoList = null;
		}
		
		private LayoutInflater inflater = null;
		private ViewHolder mViewHolder = null;
		/**
		 * This is the same list object as the activity's arrayList, not a copy.
		 */
		ArrayList<AppConfigModel> infoList;
		
		public MultiAdapters(Context context, ArrayList<AppConfigModel> infoList) {
			inflater = LayoutInflater.from(context);
			this.infoList = infoList;
		}
		
		public int getCount() {	
			return infoList.size();
		}
		
		public AppConfigModel getItem(int position) {
			return infoList.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		public int getViewTypeCount() {
			return 1;
		}
		
		public int getItemViewType(int position) {
			// Returns the model's cell type, which is 1 or 3 for the rows built in initArrayList.
			return infoList.get(position).getCellType();
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			int resID = 0;
			// Types 2 to 4 share one row layout; an unknown type leaves resID at 0.
			int iCellType = infoList.get(position).getCellType();
			switch(iCellType) {
				case 1: 	resID = R.layout.cell_header_title_row; break;
				case 2: 	resID = R.layout.cell_list_title_row;   break;
				case 3: 	resID = R.layout.cell_list_title_row;   break;
				case 4: 	resID = R.layout.cell_list_title_row;   break;
			}
			
			// The layout id is stored as the view's id at creation, so a recycled view from a
			// different layout is inflated fresh; for example, a header view offered for a type-3
			// row is not reused.
			if (view == null || view.getId() != resID) {
				mViewHolder = new ViewHolder();
				
				view = inflater.inflate(resID, null);
				// Both layouts are wrapped in a CellHeaderTitleRow, which setCellInfo uses to set
				// the text.
				mViewHolder.headerRow = new CellHeaderTitleRow(view);
				
				view.setId(resID);
				view.setTag(mViewHolder);
			}
			else mViewHolder = (ViewHolder) view.getTag();
			
			// setCellInfo writes through the shared mViewHolder field, which the lines above have
			// just pointed at this view; calling setCellInfo on its own would write to whichever
			// view was bound last.
			setCellInfo(position);
			
			return view;
		}
		
		public void onClick(View v) {
		}
		
		public void setCellInfo(int position) {
			String dataTitle = null;
	    	// Type-3 rows show the label of the current setting; every other row shows the model's
	    	// own title.
	    	if (infoList.get(position).getCellType() == 3) {
	    		int idx = 0;
	    		switch (infoList.get(position).getDataType()) {
					// search cost
					case MENU_SEARCH_TYPE:
						// The label index is iSearchTimeType itself, which is 0..2 for the three
						// options.
						dataTitle = arrSettingMenu1.get(iSearchTimeType);
						break;
					// 급행
					case MENU_SEARCH_DIRECT:
						idx = iSearchDirectType;
						dataTitle = arrSettingMenu3.get(idx);
						break;
					// 출발지 대기시간 계산 관련
					case MENU_TIME_SETTING:
						idx = bStartWaitTimeFlag ?  1 : 0;
						dataTitle = arrSettingMenu2.get(idx);
						break;
					case MENU_NOT_SETTING_9:
						idx = appManager.getSearchNotLine09() ? 0 : 1;
						dataTitle = arrSettingMenu41.get(idx);
						break;
					case MENU_NOT_SETTING_10:
						idx = appManager.getSearchNotLine10() ? 0 : 1;
						dataTitle = arrSettingMenu42.get(idx);
						break;
					case MENU_NOT_SETTING_13:
						idx = appManager.getSearchNotLine13() ? 0 : 1;
						dataTitle = arrSettingMenu43.get(idx);
						break;
					case MENU_NOT_SETTING_16:
						idx = appManager.getSearchNotLine16() ? 0 : 1;
						dataTitle = arrSettingMenu44.get(idx);
						break;
					case MENU_NOT_TRANSFER_10:
						idx = appManager.getSearchNotCode010() ? 0 : 1;
						dataTitle = arrSettingMenu45.get(idx);
						break;
					case MENU_NOT_TRANSFER_13:
						idx = appManager.getSearchNotCode013() ? 0 : 1;
						dataTitle = arrSettingMenu46.get(idx);
						break;
					case MENU_ANI_SETTING:
						// Only this row joins the model title to the label, for example the title
						// followed by " : " and arrSettingMenu6.get(0) when the flag is true.
						if (appManager.getPathAniFlag()) dataTitle = infoList.get(position).getTitleData() + " : " + arrSettingMenu6.get(0);
						else                             dataTitle = infoList.get(position).getTitleData() + " : " + arrSettingMenu6.get(1);
						break;
						// With no match dataTitle stays null, so setTitle is skipped and a
						// recycled view keeps its previous text.
						default:
							break;
					}
	    	}
	    	else dataTitle = infoList.get(position).getTitleData();
	    	
	    	if (dataTitle != null) mViewHolder.headerRow.setTitle(dataTitle);
		}
		
		/**
		 * Stored as the row view's tag, so a reused view gets its CellHeaderTitleRow back without
		 * a fresh lookup.
		 */
		class ViewHolder {
			public CellHeaderTitleRow headerRow;
		}
	}
}
