/*
 * Shows the detail screen for a subway route search: a summary of station count, travel time
 * breakdown and fare, a two-tab sub view, and a menu bar for switching week type, saving a
 * favorite, opening search settings and closing. On create it registers itself with the shared
 * SearchDataManager as the result view context, and it exposes onResSearchPathData and
 * onItemClickPathData for that manager to call back. Searches are built from the selected point
 * bundle of PointDataManager plus the area code, and a settings result carrying resetFlag runs the
 * search again. Back and the close button clear that context before finishing.
 */
package com.valvatix.isubwaymanager.popupviews.searchresultsdetailview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.models.PointDataManager;
import com.valvatix.isubwaymanager.models.SearchDataModel;
import com.valvatix.isubwaymanager.popupviews.appconfigview.SearchConfigurationActivity;
import com.valvatix.isubwaymanager.popupviews.timetableview.StationTimeTableViewActivity;
import com.valvatix.isubwaymanager.process.SearchDataManager;

public class SearchResultsDetailViewActivity extends Activity implements View.OnClickListener {

    /**
     * Shared singletons fetched in onCreate; every command below assumes they are already set.
     */
    AppDataManager appManager = null;
    SearchDataManager searchManager = null;

    ImageButton weekButton = null;

    TextView searchInfoDesc01 = null;
    TextView searchInfoDesc02 = null;
    TextView searchInfoDesc03 = null;

    Button tabButton1 = null;
    Button tabButton2 = null;
    SearchDataModel dataModel = null;

    /**
     * Tab currently chosen, 1 or 2, passed to the sub view on each refresh; initTabMenuBar sets it
     * to 1 before the first refresh.
     */
    int iSelectedIndex = 0;

    SearchResultsDetailSubView detailSubView = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Request code 901 matches the settings screen started by cmdMenuBer_Button5; only a
            // true resetFlag from it starts a new search, with reSearchPathFlag false. Results for
            // request 200 from the timetable screen fall through unhandled.
            if (requestCode == 901) {
                boolean resetFlag = data.getBooleanExtra("resetFlag", false);
                if (resetFlag) cmdStartSearchPathEvent(false);
            }

        }
    }

    /**
     * Back goes through the close button handler so the search manager's result context is cleared
     * before finish, the same as tapping close.
     */
    @Override
    public void onBackPressed() {

        cmdMenuBer_Button6();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results_detail_view);

        appManager = AppDataManager.shared();
        searchManager = SearchDataManager.shared();
        // Registering this activity gives the search manager a context to report results and item
        // clicks to; cmdMenuBer_Button6 sets it back to null.
        searchManager.setSearchResultViewContext(this);

        initMenuBar();
        initInfoView();
        // The init calls must run before cmdSearchInfoView and showDetailSubView, which write to
        // the text views, week button and tab index they set up.
        initTabMenuBar();

        cmdSearchInfoView();

        showDetailSubView(true);

    }

    private void initMenuBar() {

        LinearLayout searchMenuBar = (LinearLayout) findViewById(R.id.searchMenuBer);
        // The menu bar layout is inflated on its own and appended to the searchMenuBer container;
        // only buttons 1, 4, 5 and 6 get this activity as click listener.
        View viewMenuBar = LayoutInflater.from(this).inflate(R.layout.bar_search_results_menu, null);

        weekButton = (ImageButton) viewMenuBar.findViewById(R.id.navi_search_button1);
        weekButton.setOnClickListener(this);

        ImageButton imageButton = null;

        imageButton = (ImageButton) viewMenuBar.findViewById(R.id.navi_search_button4);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) viewMenuBar.findViewById(R.id.navi_search_button5);
        imageButton.setOnClickListener(this);

        imageButton = (ImageButton) viewMenuBar.findViewById(R.id.navi_search_button6);
        imageButton.setOnClickListener(this);

        searchMenuBar.addView(viewMenuBar);

    }

    private void initInfoView() {

        searchInfoDesc01 = (TextView) findViewById(R.id.searchInfoDesc01);
        searchInfoDesc02 = (TextView) findViewById(R.id.searchInfoDesc02);
        searchInfoDesc03 = (TextView) findViewById(R.id.searchInfoDesc03);

    }

    private void initTabMenuBar() {

        tabButton1 = (Button) findViewById(R.id.list_tab_button1);
        tabButton1.setOnClickListener(this);

        tabButton2 = (Button) findViewById(R.id.list_tab_button2);
        tabButton2.setOnClickListener(this);

        setSelectedIndex(1);
    }

    /**
     * Dispatches menu bar and tab clicks by view id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id==R.id.navi_search_button1) {

            cmdMenuBer_Button1();

        } else if (id==R.id.navi_search_button4) {

            cmdMenuBer_Button4();

        } else if (id==R.id.navi_search_button5) {

            cmdMenuBer_Button5();

        } else if (id==R.id.navi_search_button6) {

            cmdMenuBer_Button6();

        } else if (id==R.id.list_tab_button1) {

            cmdListTabButtonAction(1);

        } else if (id==R.id.list_tab_button2) {

            cmdListTabButtonAction(2);

        }
    }

    /**
     * Cycles the week type stored in AppDataManager, shows the matching button image, then reruns
     * the search with time type 0.
     */
    private void cmdMenuBer_Button1() {

        int weekType = appManager.cmdChangeWeekTypeEvent();
        setWeekButton(weekType);

        _searchTimeTypeToData(0);

    }

    /**
     * Saves the currently selected point bundle as a favorite path.
     */
    private void cmdMenuBer_Button4() {

        Bundle bundle = PointDataManager.shared().getSelectedPoint();
        appManager.setFavoritesPath(bundle);

    }


    private void cmdMenuBer_Button5() {

        Intent intent = new Intent(this, SearchConfigurationActivity.class);
        startActivityForResult(intent, 901);

    }

    /**
     * Clears the result view context set in onCreate, then finishes.
     */
    private void cmdMenuBer_Button6() {

        searchManager.setSearchResultViewContext(null);
        finish();
    }


    /**
     * Time type 1 starts a search with both flags false. Any other type starts a search with both
     * flags true after refreshing the current time when no path exists yet, or reprocesses the
     * info data of the existing path. The only caller passes 0.
     */
    private void _searchTimeTypeToData(int searchTimeType) {

        Bundle bundle = PointDataManager.shared().getSelectedPoint();
        bundle.putInt("areaCode", appManager.getAreaCode());

        if (searchTimeType==1) {

            searchManager.startSearchPathEvent(bundle, false, false);

        } else {

            boolean searchPathFlag = searchManager.isSearchPathFlag();

            if (searchPathFlag==false) {

                searchManager.getNewNowTimeData();
                searchManager.startSearchPathEvent(bundle, true, true);

            } else {

                searchManager.reStartSearchInfoDataProc();
            }
        }
    }

    /**
     * Week type 1 and 2 map to the week2 and week3 images; any other value, including 0, shows
     * week1.
     */
    private void setWeekButton(int weekType) {
        if (weekType==1) {
            weekButton.setImageResource(R.drawable.img_bar_menu_week2);
        } else if (weekType==2) {
            weekButton.setImageResource(R.drawable.img_bar_menu_week3);
        } else {
            weekButton.setImageResource(R.drawable.img_bar_menu_week1);
        }
    }

    private void cmdListTabButtonAction(int index) {
        setSelectedIndex(index);
        showDetailSubView(false);
    }

    /**
     * Both tabs are hidden while the selection changes and shown again at the end; the chosen tab
     * gets selected state and is brought to front so it draws over the other. An index other than
     * 1 or 2 is stored but changes no selection state.
     */
    private void setSelectedIndex(int _index) {

        tabButton1.setVisibility(View.INVISIBLE);
        tabButton2.setVisibility(View.INVISIBLE);

        iSelectedIndex = _index;

        if (_index==1) {

            tabButton1.setSelected(true);
            tabButton2.setSelected(false);

            tabButton1.bringToFront();
            tabButton1.invalidate();

        } else if (_index==2) {

            tabButton1.setSelected(false);
            tabButton2.setSelected(true);

            tabButton2.bringToFront();
            tabButton2.invalidate();

        }

        tabButton1.setVisibility(View.VISIBLE);
        tabButton2.setVisibility(View.VISIBLE);
    }


    /**
     * Public entry for a new search from the selected point with the area code added; the third
     * flag is always true here, unlike the week-change path.
     */
    public void cmdStartSearchPathEvent(boolean reSearchPathFlag) {

        Bundle bundle = PointDataManager.shared().getSelectedPoint();
        bundle.putInt("areaCode", appManager.getAreaCode());

        searchManager.startSearchPathEvent(bundle, reSearchPathFlag, true);
    }


    /**
     * Refreshes the week button from the stored week type, creates the sub view once and adds it
     * to contentView, then passes it the tab index. reloadFlag is true on create and after new
     * results, false on tab switches.
     */
    private void showDetailSubView(boolean reloadFlag) {

        int weekType = appManager.getWeekType();
        setWeekButton(weekType);

        if (detailSubView==null) {
            LinearLayout _contentView = (LinearLayout) findViewById(R.id.contentView);
            detailSubView = new SearchResultsDetailSubView(this);
            _contentView.addView(detailSubView);
        }

        detailSubView.setSelectedIndex(iSelectedIndex, reloadFlag);

    }


    /**
     * Opens the timetable screen for the bundle's station code; its request code 200 gets no
     * handling in onActivityResult.
     */
    private void showTimeTableView(Bundle bundle) {

        Intent intent = new Intent(this, StationTimeTableViewActivity.class);

        String stationCode = bundle.getString("stationCode");
        intent.putExtra("stationCode", stationCode);

        startActivityForResult(intent, 200);

    }


    /**
     * Names containing 서울역 already end in 역, so they get the suffix without another 역; others get
     * 역 added. The dialog offers one item that opens the timetable, plus a close button.
     */
    private void showStationMenuView(final Bundle bundle)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String _stationName = bundle.getString("stationName");

        if (_stationName.contains("서울역")) {
            _stationName += "이 선택되었습니다.";
        } else {
            _stationName += "역이 선택되었습니다.";
        }

        builder.setTitle(_stationName);

        CharSequence[] popupItems = new CharSequence[]{"시각표 상세보기"};
        builder.setItems(popupItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (which==0) {

                    showTimeTableView(bundle);

                }
            }
        });

        builder.setPositiveButton("닫기", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        builder.show();

    }


    /**
     * Search result callback: on failure the screen is left as is, on success the summary and the
     * sub view are reloaded.
     */
    public void onResSearchPathData(boolean result) {

        if (result) {

            cmdSearchInfoView();

            showDetailSubView(true);
        }
    }


    /**
     * Type 0 reloads the sub view, 4 switches to tab 2, 2 and 5 open the timetable dialog in modes
     * 1 and 2, and 9 to 11 open the station menu; other types are ignored.
     */
    public void onItemClickPathData(Bundle updateData) {

        int requestType = updateData.getInt("type");

        if (requestType==0) {

            showDetailSubView(true);

        } else if (requestType==4) {

            cmdListTabButtonAction(2);

        } else if (requestType==2) {

            searchManager.showTimeTableDataDialog(this, 1, false);

        } else if (requestType==5) {

            searchManager.showTimeTableDataDialog(this, 2, false);

        } else {

            // Station click types open the station menu
            switch (requestType)
            {
                case 9:
                case 10:
                case 11:
                    showStationMenuView(updateData);
                    break;

            }

        }

    }

    /**
     * Fills the three summary lines from the search path info bundle; with no full path it returns
     * early and the lines keep their previous text.
     */
    private void cmdSearchInfoView() {

        boolean fullPathFlag = SearchDataManager.shared().isSearchPathFlag();

        if (fullPathFlag==false) {

            return;
        }

        Bundle totalInfoData = SearchDataManager.shared().getSearchPathModel().getDicInfoData();

        int iTotalTime = totalInfoData.getInt("iTotalTime");
        int iTCount = totalInfoData.getInt("iTCount");

        int searchTimeType = appManager.getSearchTimeType();

        // Set when the path has no usable wait time (negative total or end flag)
        boolean _noWaitData = false;

        // Only time type 1 checks for missing wait data; other types leave the flag false.
        if (searchTimeType==1) {
            if (iTotalTime<0) _noWaitData = true;
            boolean endTransferFlag = totalInfoData.getBoolean("endFlag");
            if (endTransferFlag) _noWaitData = true;
        }

        // Example: iTotalTime 125 gives 2 hours 5 minutes; 120 gives 2 hours and the minutes
        // phrase is dropped; 45 gives 0 hours, so the minutes-only branch prints the whole 45.
        int iHour = iTotalTime / 60;
        int iMin = iTotalTime % 60;
        String totalTimeText = "";

        // With transfers the text includes the transfer count; without them only the station count
        // from iCount and the time appear.
        if (iTCount>0) {

            if (iHour>0) {

                if (iMin>0) {
                    totalTimeText = String.format("%d개역(환승%d번) 이동시간은 약%d시간 %d분입니다", totalInfoData.getInt("iCount"), iTCount, iHour, iMin);
                } else {
                    totalTimeText = String.format("%d개역(환승%d번) 이동시간은 약%d시간입니다", totalInfoData.getInt("iCount"), iTCount, iHour);
                }

            } else {
                totalTimeText = String.format("%d개역(환승%d번) 이동시간은 약 %d분입니다", totalInfoData.getInt("iCount"), iTCount, iTotalTime);
            }

        } else {

            if (iHour>0) {

                if (iMin>0) {
                    totalTimeText = String.format("%d개역의 이동시간은 약%d시간 %d분입니다", totalInfoData.getInt("iCount"), iHour, iMin);
                } else {
                    totalTimeText = String.format("%d개역의 이동시간은 약%d시간입니다", totalInfoData.getInt("iCount"), iHour);
                }

            } else {
                totalTimeText = String.format("%d개역의 이동시간은 약 %d분입니다", totalInfoData.getInt("iCount"), iTotalTime);
            }
        }

        searchInfoDesc01.setText(totalTimeText);

        String totalDescText = "( 열차의 평균 이동시간으로 계산됩니다. )";

        // Type 1 breaks the total into move, transfer and wait. Type 2 drops the wait term. Other
        // types show a note only when there are transfers. Without transfers, types 2 and other,
        // and type 1 without wait data, keep the default average-time note.
        if (searchTimeType==1) {

            if (iTCount>0) {

                if (_noWaitData) {

                    totalDescText = String.format("( 이동시간 %d분 + 환승시간 %d분 = 총 %d분 )",
                            totalInfoData.getInt("iMoveTime"), totalInfoData.getInt("iTransferTime"), iTotalTime);

                } else {

                    totalDescText = String.format("( 이동 %d분 + 환승 %d분 + 대기 %d분 = 총 %d분 )",
                            totalInfoData.getInt("iMoveTime"), totalInfoData.getInt("iTransferTime"), totalInfoData.getInt("waitTime"), iTotalTime);
                }

            } else if (!_noWaitData) {

                totalDescText = String.format("( 이동시간 %d분 + 대기시간 %d분 = 총 %d분 )",
                        totalInfoData.getInt("iMoveTime"), totalInfoData.getInt("waitTime"), iTotalTime);
            }

        } else if (searchTimeType==2) {

            if (iTCount>0) {

                totalDescText = String.format("( 이동시간 %d분 + 환승시간 %d분 = 총 %d분 )",
                        totalInfoData.getInt("iMoveTime"), totalInfoData.getInt("iTransferTime"), iTotalTime);
            }

        } else {

            if (iTCount>0) {

                totalDescText = "( 환승시간을 제외한 이동시간만 계산됩니다. )";
            }

        }

        searchInfoDesc02.setText(totalDescText);

        // Fare and distance come from the search manager; the distance is shown with one decimal,
        // so 12.34 prints as 12.3.
        int totalPrice = SearchDataManager.shared().getPriceValue();
        float fTotalDistance = SearchDataManager.shared().getTotalDistance();

        String infoText = String.format("운임요금(카드기준) : %d원 예상 ( 약%.01fkm )", totalPrice, fTotalDistance);

        searchInfoDesc03.setText(infoText);

    }


}
