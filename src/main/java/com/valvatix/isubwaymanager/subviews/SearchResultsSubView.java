package com.valvatix.isubwaymanager.subviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.isubwaymanager.MainActivity;
import com.valvatix.isubwaymanager.R;
import com.valvatix.isubwaymanager.models.AppDataManager;
import com.valvatix.isubwaymanager.process.SearchDataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Custom view for the search-results screen. It builds its menu bar, info area and path tabs once
 * in the constructor, reads the current state from AppDataManager and SearchDataManager, and sends
 * every user action to the hosting MainActivity.
 */
public class SearchResultsSubView extends RelativeLayout implements View.OnClickListener {

    /**
     * Assumed to be a MainActivity; the click handlers cast it to MainActivity, so building this
     * view with any other context fails at the first forwarded click.
     */
    Context mContext = null;
    AppDataManager appManager = null;

    ImageButton weekButton = null;
    ImageButton aniButton = null;
    /**
     * Last week code passed to setWeekButton, kept so the shown image and the stored value agree.
     */
    int iWeekCode = 0;

    TextView searchInfoDesc01 = null;
    TextView searchInfoDesc02 = null;
    TextView searchInfoDesc03 = null;

    Button searchTabButton1 = null;
    Button searchTabButton2 = null;
    Button searchTabButton4 = null;

    // 현재 선택된 탭 상태
    int iSelectedTabIndex = 0;

    public SearchResultsSubView(Context context) {
        super(context);

        mContext = context;
        appManager = AppDataManager.shared();

        // The layout is inflated and attached before the init methods run, because their
        // findViewById calls search only this view's children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.subview_search_results_view, null);
        addView(itemView);

        initMenuBar();
        initInfoView();
        initSearchBar();
    }

    // 검색 정보 표시하기
    public void cmdSearchInfo() {

        // 요일 구분 버튼
        setWeekButton(appManager.getWeekType());
        // Syncs the tab highlight with the stored path type without calling MainActivity, unlike a
        // user tab click.
        cmdSearchBarButton(appManager.getSearchPathType());

        // 검색 결과 정보 표시
        cmdSearchInfoView();
    }

    // 메뉴바 초기화
    private void initMenuBar() {
        LinearLayout menuBer = findViewById(R.id.searchMenuBer);
        // The bar buttons are looked up on the freshly inflated view, since it is not yet attached
        // to menuBer.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.bar_search_results_menu, null);

        weekButton = itemView.findViewById(R.id.navi_search_button1);
        weekButton.setOnClickListener(this);

        aniButton = itemView.findViewById(R.id.navi_search_button2);
        aniButton.setOnClickListener(this);

        ImageButton button4 = itemView.findViewById(R.id.navi_search_button4);
        button4.setOnClickListener(this);

        ImageButton button5 = itemView.findViewById(R.id.navi_search_button5);
        button5.setOnClickListener(this);

        ImageButton button6 = itemView.findViewById(R.id.navi_search_button6);
        button6.setOnClickListener(this);

        menuBer.addView(itemView);
    }

    // 검색 정보 초기화
    private void initInfoView() {
        LinearLayout searchInfo = findViewById(R.id.searchInfo);
        searchInfo.setOnClickListener(this);

        searchInfoDesc01 = findViewById(R.id.searchInfoDesc01);
        searchInfoDesc02 = findViewById(R.id.searchInfoDesc02);
        searchInfoDesc03 = findViewById(R.id.searchInfoDesc03);
    }

    // 경로 탭바 초기화
    private void initSearchBar() {
        searchTabButton1 = findViewById(R.id.search_tab_button1);
        searchTabButton1.setOnClickListener(this);

        searchTabButton2 = findViewById(R.id.search_tab_button2);
        searchTabButton2.setOnClickListener(this);

        searchTabButton4 = findViewById(R.id.search_tab_button4);
        searchTabButton4.setOnClickListener(this);
    }

    /**
     * Stores the index and then highlights tab 1 for 0 or tab 2 for 1; any other value clears both
     * highlights. The fourth tab is never shown as selected.
     */
    private void cmdSearchBarButton(int pathIndex) {
        iSelectedTabIndex = pathIndex;          // 현재 탭 위치값 저장

        searchTabButton1.setSelected(false);
        searchTabButton2.setSelected(false);

        switch (iSelectedTabIndex) {
            case 0: searchTabButton1.setSelected(true); break;
            case 1: searchTabButton2.setSelected(true); break;
        }
    }

    // 검색 결과 조회 - 메뉴바 클릭 이벤트 처리
    private void cmdSearchMenuButtonAction(int buttonIndex) {
        // Only positive indices reach MainActivity; the callers pass 1, 2, 4, 5, 6 or 9, and the
        // index is forwarded unchanged.
        if (null != mContext && buttonIndex > 0) {
            ((MainActivity) mContext).onSearchResultsMenu(buttonIndex);
        }
    }

    /**
     * The highlight is updated before MainActivity is told, so a repeat click on the same tab
     * returns early and sends nothing.
     */
    private void cmdSearchTabButtonAction(int buttonIndex) {
        // 현재 선택된 상태인 경우에는 무시한다.
        if (iSelectedTabIndex == buttonIndex) return;

        cmdSearchBarButton(buttonIndex);

        if (null != mContext && buttonIndex >= 0) {
            ((MainActivity) mContext).onSearchResultsTab(buttonIndex);
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.navi_search_button1) { cmdMenuBer_Button1(); }
        else if (id == R.id.navi_search_button2) { cmdMenuBer_Button2(); }
        else if (id == R.id.navi_search_button4) { cmdMenuBer_Button4(); }
        else if (id == R.id.navi_search_button5) { cmdMenuBer_Button5(); }
        else if (id == R.id.navi_search_button6) { cmdMenuBer_Button6(); }
        else if (id == R.id.search_tab_button1) { cmdSearchTabButtonAction(0); }
        else if (id == R.id.search_tab_button2) { cmdSearchTabButtonAction(1); }
        else if (id == R.id.search_tab_button4) {
            // The fourth tab does not change the selected index; it only asks MainActivity to show
            // the results view.
            if (null != mContext) {
                ((MainActivity) mContext).onShowSearchResultsView();
            }
        }
        else if (id == R.id.searchInfo) { cmdSearchInfoClick(); }
    }

    private void cmdMenuBer_Button1() {
        // The week type is changed in AppDataManager first, and the returned code updates the
        // image before MainActivity receives index 1.
        setWeekButton(appManager.cmdChangeWeekTypeEvent());
        cmdSearchMenuButtonAction(1);
    }

    private void cmdMenuBer_Button2() {
        cmdSearchMenuButtonAction(2);
    }

    private void cmdMenuBer_Button4() {
        cmdSearchMenuButtonAction(4);
    }

    private void cmdMenuBer_Button5() {
        cmdSearchMenuButtonAction(5);
    }

    private void cmdMenuBer_Button6() {
        cmdSearchMenuButtonAction(6);
    }

    // 검색 정보 클릭
    private void cmdSearchInfoClick() {
        // A tap on the info area goes through the same menu path using index 9.
        cmdSearchMenuButtonAction(9);
    }

    // 요일 구분 버튼 이미지 설정하기
    private void setWeekButton(int weekIndex) {
        iWeekCode = weekIndex;

        // Code 1 uses the week2 image and code 2 the week3 image; 0 and any other value fall back
        // to week1.
        if (iWeekCode == 1) {
            weekButton.setImageResource(R.drawable.img_bar_menu_week2);
        } else if (iWeekCode == 2) {
            weekButton.setImageResource(R.drawable.img_bar_menu_week3);
        } else {
            weekButton.setImageResource(R.drawable.img_bar_menu_week1);
        }
    }

    // 경로 애니메이션 중지/시작 버튼 이미지 설정하기
    public void setAniButton(boolean mode /* 애니메이션 시작 모드는 false 중지 모드는 true */) {
        // true shows the stop image and false shows the play image, matching the parameter note.
        if (mode) {
            aniButton.setImageResource(R.drawable.img_bar_menu_ani_stop);
        } else {
            // 중지 > 시작 전환 이미지
            aniButton.setImageResource(R.drawable.img_bar_menu_ani_play);
        }
    }

    // 검색 결과 정보 표시하기
    private void cmdSearchInfoView() {
        // Does nothing until a search path exists, so the three text lines keep their previous
        // content.
        if (!SearchDataManager.shared().isSearchPathFlag()) return;

        Bundle info = SearchDataManager.shared().getSearchPathModel().getDicInfoData();
        int totalTime = info.getInt("iTotalTime");
        int transferCount = info.getInt("iTCount");

        // 시간 검색 구분
        int searchTimeType = appManager.getSearchTimeType();
        // 열차 운행 종료 여부 확인
        boolean endFlag = false;
        // A run can only be marked as ended in time search type 1, when the total time is negative
        // or the bundle's endFlag is set.
        if (searchTimeType == 1 && (totalTime < 0 || info.getBoolean("endFlag"))) {
            endFlag = true;
        }

        // Minutes are split into hours and remainder; for example, 135 gives 2 h 15 min and 120
        // gives 2 h with the minutes part dropped. Below 60, hour is 0 and the raw total is shown
        // in minutes, so a negative total such as -5 prints as -5 minutes.
        int hour = totalTime / 60;
        int mm = totalTime % 60;
        String searchDesc01;

        // Six sentence forms come from three choices: whether there are transfers, whether there
        // is at least one hour, and whether there are leftover minutes.
        if (transferCount > 0) {
            if (hour > 0) {
                if (mm > 0) {
                    searchDesc01 = String.format("%d개역(환승%d번) 이동시간은 약%d시간 %d분입니다",
                            info.getInt("iCount"), transferCount, hour, mm);
                } else {
                    searchDesc01 = String.format("%d개역(환승%d번) 이동시간은 약%d시간입니다",
                            info.getInt("iCount"), transferCount, hour);
                }
            } else {
                searchDesc01 = String.format("%d개역(환승%d번) 이동시간은 약 %d분입니다",
                        info.getInt("iCount"), transferCount, totalTime);
            }
        } else {
            if (hour > 0) {
                if (mm > 0) {
                    searchDesc01 = String.format("%d개역의 이동시간은 약%d시간 %d분입니다",
                            info.getInt("iCount"), hour, mm);
                } else {
                    searchDesc01 = String.format("%d개역의 이동시간은 약%d시간입니다",
                            info.getInt("iCount"), hour);
                }
            } else {
                searchDesc01 = String.format("%d개역의 이동시간은 약 %d분입니다",
                        info.getInt("iCount"), totalTime);
            }
        }
        searchInfoDesc01.setText(searchDesc01);

        // This default note is used for types other than 1, and for types 2 and 0 when there are
        // no transfers.
        String searchDesc02 = "( 열차의 평균 이동시간으로 계산됩니다. )";
        if (searchTimeType == 1) {
            if (endFlag) {
                searchDesc02 = "( 열차의 운행이 종료되었습니다. )";
            } else {
                String startTime = info.getString("startTime");
                String endTime = info.getString("endTime");

                try {
                    // kk reads a 1 to 24 hour clock; the output uses the Korean AM/PM marker and a
                    // 12-hour hh, so 14:05:00 becomes the PM form of 02시05분.
                    SimpleDateFormat inFormat = new SimpleDateFormat("kk:mm:ss", Locale.KOREA);
                    SimpleDateFormat outFormat = new SimpleDateFormat("ahh시mm분", Locale.KOREA);
                    startTime = outFormat.format(inFormat.parse(startTime));
                    endTime = outFormat.format(inFormat.parse(endTime));
                } catch (ParseException e) {
                    // When parsing fails, both times keep their raw strings and are still shown in
                    // the note below.
                    e.printStackTrace();
                }

                // Both values are inserted as they are, whether formatted or not.
                searchDesc02 = String.format("( %s 출발, %s 도착예정 )", startTime, endTime);
            }
        } else if (searchTimeType == 2) {
            if (transferCount > 0) {
                // 평균 이동시간, 평균환승 시간으로 계산됩니다.
                searchDesc02 = "( 평균 이동시간, 평균환승 시간으로 계산됩니다. )";
            }
        } else {
            if (transferCount > 0) {
                searchDesc02 = "( 환승시간을 제외한 이동시간만 계산됩니다. )";
            }
        }

        searchInfoDesc02.setText(searchDesc02);

        // Starts empty so the breakdown line is hidden unless a case below fills it.
        String searchDesc03 = "";
        if (searchTimeType == 1) {
            if (transferCount > 0) {
                // Once a run has ended, the waiting time is left out and only travel and transfer
                // minutes are added to the total.
                if (endFlag) {
                    searchDesc03 = String.format("( 이동시간 %d분 + 환승시간 %d분 = 총 %d분 )",
                            info.getInt("iMoveTime"), info.getInt("iTransferTime"), totalTime);
                } else {
                    searchDesc03 = String.format("( 이동 %d분 + 환승 %d분 + 대기 %d분 = 총 %d분 )",
                            info.getInt("iMoveTime"), info.getInt("iTransferTime"), info.getInt("waitTime"), totalTime);
                }
            } else {
                // A direct route in type 1 shows travel plus waiting time; no transfer field is
                // read.
                searchDesc03 = String.format("( 이동시간 %d분 + 대기시간 %d분 = 총 %d분 )",
                        info.getInt("iMoveTime"), info.getInt("waitTime"), totalTime);
            }
        } else if (searchTimeType == 2) {
            // Type 2 adds a breakdown only when there are transfers; all other types leave this
            // line empty.
            if (transferCount > 0) {
                searchDesc03 = String.format("( 이동시간 %d분 + 환승시간 %d분 = 총 %d분 )",
                        info.getInt("iMoveTime"), info.getInt("iTransferTime"), totalTime);
            }
        }

        // GONE rather than INVISIBLE, so an empty breakdown takes no space in the layout.
        if (searchDesc03.length() > 0) {
            searchInfoDesc03.setVisibility(VISIBLE);
        } else {
            searchInfoDesc03.setVisibility(GONE);
        }

        searchInfoDesc03.setText(searchDesc03);
    }

}
