/*
 * Fills one list row with up to two upcoming-train entries, slot 1 and slot 2, read from a Bundle
 * whose keys end in the slot number. setCellData runs _setCellData once per slot. The remaining
 * time picks one of five alternative time layouts, and exactly one is left visible. The
 * destination label gets a colour and prefix based on exFlag. Child views are looked up by id on
 * first use and cached in fields, so each lookup happens at most once per row view unless it
 * returns null.
 */
package com.valvatix.isubwaymanager.cellRow;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class StationTimeDataRow extends PathListRow {
	
	private View cell_View;
	
	private RelativeLayout timeLayout1;
	private RelativeLayout timeLayout2;
	
	/**
	 * Five alternative time displays per slot, indexed 0 to 4 by how much time is left;
	 * _setCellData shows one and hides the rest.
	 */
	private LinearLayout timeType10;
	private LinearLayout timeType11;
	private LinearLayout timeType12;
	private LinearLayout timeType13;
	private LinearLayout timeType14;
	
	private LinearLayout timeType20;
	private LinearLayout timeType21;
	private LinearLayout timeType22;
	private LinearLayout timeType23;
	private LinearLayout timeType24;
	
	private TextView hour10;
	private TextView hour20;
	
	private TextView minutes10;
	private TextView minutes11;
	private TextView minutes12;
	
	private TextView minutes20;
	private TextView minutes21;
	private TextView minutes22;
	
	private TextView seconds12;
	private TextView seconds13;
	
	private TextView seconds22;
	private TextView seconds23;
	
	private TextView title14;
	private TextView title24;
	
	private TextView dName1;
	private TextView desc1;
	
	private TextView dName2;
	private TextView desc2;
	
	public StationTimeDataRow(View v) {
		
		super(v);
		
		cell_View = v;
		
		// Both slot containers are cached up front; getTimeLayout repeats the lookup only if this
		// one found nothing.
		timeLayout1 = (RelativeLayout)cell_View.findViewById(R.id.timeLayout1);
		timeLayout2 = (RelativeLayout)cell_View.findViewById(R.id.timeLayout2);
	}

	/**
	 * The Bundle must hold non-null strings for timeTable, dName and exFlag with this index
	 * appended, and exFlag must parse as an integer, or this throws.
	 */
	private void _setCellData(Bundle data, int index, int routeType) {
		
		String timeTable = data.getString("timeTable"+index);
		TextView dName, desc;
		
		// An empty timeTable means no train for this slot, so the whole slot container is hidden
		// and nothing else is touched.
		if(timeTable.length() > 0) {
			
			desc = getDesc(index);
			desc.setText(timeTable);
			
			int minutes = data.getInt("minutes"+index);
			int seconds = data.getInt("seconds"+index);
			
			// For example, minutes=75 and seconds=30 gives 4530 seconds, which takes the first
			// branch and shows hour 1, minute 15.
			int remainTime = minutes*60 + seconds;
			
			int hour, min;
			String strMin, strSec, strHour;
			
			// Seconds are dropped at this scale; 3600 s or more shows only hours and minutes.
			if(remainTime >= 3600) {
				
				hour = remainTime / 3600;
				min = (remainTime % 3600) / 60;
				
				strHour = hour +"";
				strMin = String.format("%d", min);
				
				getHour0(index).setText(strHour);
				getMinutes0(index).setText(strMin);
				
				// INVISIBLE rather than GONE keeps the hidden layouts' space, so the row's size
				// does not change between modes.
				getTimeType0(index).setVisibility(View.VISIBLE);
				getTimeType1(index).setVisibility(View.INVISIBLE);
				getTimeType2(index).setVisibility(View.INVISIBLE);
				getTimeType3(index).setVisibility(View.INVISIBLE);
				getTimeType4(index).setVisibility(View.INVISIBLE);
				
			} else if(remainTime >= 360) {
				
				// From 6 minutes up to just under an hour, only the Bundle's minutes value is
				// shown, e.g. 400 s shows the minutes field as is.
				getMinutes1(index).setText(minutes +"");
				
				getTimeType0(index).setVisibility(View.INVISIBLE);
				getTimeType1(index).setVisibility(View.VISIBLE);
				getTimeType2(index).setVisibility(View.INVISIBLE);
				getTimeType3(index).setVisibility(View.INVISIBLE);
				getTimeType4(index).setVisibility(View.INVISIBLE);
				
			} else if(remainTime > 60) {
				
				// Between 61 and 359 seconds both parts show, e.g. 2 min 5 s (125 s) shows "2" and
				// "5".
				getMinutes2(index).setText(minutes +"");
				
				strSec = String.format("%d", seconds);
				getSeconds2(index).setText(strSec);
				
				getTimeType0(index).setVisibility(View.INVISIBLE);
				getTimeType1(index).setVisibility(View.INVISIBLE);
				getTimeType2(index).setVisibility(View.VISIBLE);
				getTimeType3(index).setVisibility(View.INVISIBLE);
				getTimeType4(index).setVisibility(View.INVISIBLE);
				
			} else if(remainTime > 30) {
				
				// Between 31 and 60 seconds the total is shown in seconds, e.g. 0 min 45 s shows
				// "45".
				strSec = String.format("%d", remainTime);
				getSeconds3(index).setText(strSec);
				
				getTimeType0(index).setVisibility(View.INVISIBLE);
				getTimeType1(index).setVisibility(View.INVISIBLE);
				getTimeType2(index).setVisibility(View.INVISIBLE);
				getTimeType3(index).setVisibility(View.VISIBLE);
				getTimeType4(index).setVisibility(View.INVISIBLE);
				
			} else {
				
				// 1 to 30 seconds and 0 or less each get a fixed string resource instead of a
				// number.
				if(remainTime > 0)
					getTitle4(index).setText(R.string.time_sec_30);
				else
					getTitle4(index).setText(R.string.time_sec_0);
				
				getTimeType0(index).setVisibility(View.INVISIBLE);
				getTimeType1(index).setVisibility(View.INVISIBLE);
				getTimeType2(index).setVisibility(View.INVISIBLE);
				getTimeType3(index).setVisibility(View.INVISIBLE);
				getTimeType4(index).setVisibility(View.VISIBLE);
			}
			
			dName = getDName(index);
			
			String text = data.getString("dName"+index);
			
			if(text.length() > 0) {
				
				// exFlag 1 or 2 marks an express service, and exFlag 2 selects a different prefix
				// unless routeType is 13.
				if(Integer.valueOf(data.getString("exFlag"+index)) == 1 || Integer.valueOf(data.getString("exFlag"+index)) == 2) {
					
					// express trains are highlighted in red
					dName.setTextColor(0xFFAA3333);
					
					// The prefix is prepended only when the name does not already contain the
					// checked marker text; routeType 13 takes precedence over exFlag in choosing
					// it.
					if(text.contains("\uae09\ud589)") == false) text = ((routeType == 13) ? "(\uc9c1\ud1b5)" : ((Integer.valueOf(data.getString("exFlag"+index)) == 2) ? "(\ud2b9)" : "(\uae09)")) + text;
					
					// If the name already began with the prefix just added, the doubled marker is
					// collapsed back to one; only these two prefixes are collapsed.
					if(text.contains("(\uae09)(\uae09)")) text = text.replace("(\uae09)(\uae09)", "(\uae09)");
					else if(text.contains("(\uc9c1\ud1b5)(\uc9c1\ud1b5)")) text = text.replace("(\uc9c1\ud1b5)(\uc9c1\ud1b5)", "(\uc9c1\ud1b5)");
					
				} else
					dName.setTextColor(0xFF888888);
				
				// Names shorter than 7 characters that lack the checked substring get a
				// one-character suffix, e.g. a 5-character name becomes 6 characters; longer names
				// are shown unchanged.
				dName.setText((text.length() < 7 && text.contains("\uc21c\ud658") == false) ? text +"\ud589" : text);
				
			} else
				dName.setText("");
			
			// The slot is only made visible after its contents are set, so a slot hidden earlier
			// reappears with fresh data.
			getTimeLayout(index).setVisibility(View.VISIBLE);
			
		} else
			getTimeLayout(index).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A null Bundle leaves both slots exactly as they were; otherwise slot 1 is filled before slot
	 * 2.
	 */
	public void setCellData(Bundle data, int routeType) {
		
		if(data == null) return;
		
		_setCellData(data, 1, routeType);
		_setCellData(data, 2, routeType);
	}
	
	/**
	 * Each getter maps index 1 to the first slot's view and every other index to the second
	 * slot's.
	 */
	public TextView getHour0(int index) {
		
		if(index == 1) {
			
			if(hour10 == null)
				hour10 = (TextView)cell_View.findViewById(R.id.hour10);
			
			return hour10;
			
		} else {
			
			if(hour20 == null)
				hour20 = (TextView)cell_View.findViewById(R.id.hour20);
			
			return hour20;
		}
	}

	public TextView getMinutes0(int index) {
		
		if(index == 1) {
			
			if(minutes10 == null)
				minutes10 = (TextView)cell_View.findViewById(R.id.minutes10);
			
			return minutes10;
			
		} else {
			
			if(minutes20 == null)
				minutes20 = (TextView)cell_View.findViewById(R.id.minutes20);
			
			return minutes20;
		}
	}

	public TextView getMinutes1(int index) {
		
		if(index == 1) {
			
			if(minutes11 == null)
				minutes11 = (TextView)cell_View.findViewById(R.id.minutes11);
			
			return minutes11;
			
		} else {
			
			if(minutes21 == null)
				minutes21 = (TextView)cell_View.findViewById(R.id.minutes21);
			
			return minutes21;
		}
	}

	public TextView getMinutes2(int index) {
		
		if(index == 1) {
			
			if(minutes12 == null)
				minutes12 = (TextView)cell_View.findViewById(R.id.minutes12);
			
			return minutes12;
			
		} else {
			
			if(minutes22 == null)
				minutes22 = (TextView)cell_View.findViewById(R.id.minutes22);
			
			return minutes22;
		}
	}

	public TextView getSeconds2(int index) {

		if(index == 1) {
			
			if(seconds12 == null)
				seconds12 = (TextView)cell_View.findViewById(R.id.seconds12);
			
			return seconds12;
			
		} else {
			
			if(seconds22 == null)
				seconds22 = (TextView)cell_View.findViewById(R.id.seconds22);
			
			return seconds22;
		}
	}

	public TextView getSeconds3(int index) {
		
		if(index == 1) {
			
			if(seconds13 == null)
				seconds13 = (TextView)cell_View.findViewById(R.id.seconds13);
			
			return seconds13;
			
		} else {
			
			if(seconds23 == null)
				seconds23 = (TextView)cell_View.findViewById(R.id.seconds23);
			
			return seconds23;
		}
	}

	public TextView getTitle4(int index) {
		
		if(index == 1) {
			
			if(title14 == null)
				title14 = (TextView)cell_View.findViewById(R.id.title14);
			
			return title14;
			
		} else {
			
			if(title24 == null)
				title24 = (TextView)cell_View.findViewById(R.id.title24);
			
			return title24;
		}
	}

	public TextView getDName(int index) {
		
		if(index == 1) {
			
			if(dName1 == null)
				dName1 = (TextView)cell_View.findViewById(R.id.dName1);
			
			return dName1;
			
		} else {
			
			if(dName2 == null)
				dName2 = (TextView)cell_View.findViewById(R.id.dName2);
			
			return dName2;
		}
	}

	public TextView getDesc(int index) {
		
		if(index == 1) {
			
			if(desc1 == null)
				desc1 = (TextView)cell_View.findViewById(R.id.desc1);
			
			return desc1;
			
		} else {
			
			if(desc2 == null)
				desc2 = (TextView)cell_View.findViewById(R.id.desc2);
			
			return desc2;
		}
	}

	public RelativeLayout getTimeLayout(int index) {
		
		if(index == 1) {
			
			if(timeLayout1 == null)
				timeLayout1 = (RelativeLayout)cell_View.findViewById(R.id.timeLayout1);
			
			return timeLayout1;
			
		} else {
			
			if(timeLayout2 == null)
				timeLayout2 = (RelativeLayout)cell_View.findViewById(R.id.timeLayout2);
			
			return timeLayout2;
		}
	}

	public LinearLayout getTimeType0(int index) {
		
		if(index == 1) {
			
			if(timeType10 == null)
				timeType10 = (LinearLayout)cell_View.findViewById(R.id.timeType10);
			
			return timeType10;
			
		} else {
			
			if(timeType20 == null)
				timeType20 = (LinearLayout)cell_View.findViewById(R.id.timeType20);
			
			return timeType20;
		}
	}

	public LinearLayout getTimeType1(int index) {

		if(index == 1) {
			
			if(timeType11 == null)
				timeType11 = (LinearLayout)cell_View.findViewById(R.id.timeType11);
			
			return timeType11;
			
		} else {
			
			if(timeType21 == null)
				timeType21 = (LinearLayout)cell_View.findViewById(R.id.timeType21);
			
			return timeType21;
		}
	}

	public LinearLayout getTimeType2(int index) {
		
		if(index == 1) {
			
			if(timeType12 == null)
				timeType12 = (LinearLayout)cell_View.findViewById(R.id.timeType12);
			
			return timeType12;
			
		} else {
			
			if(timeType22 == null)
				timeType22 = (LinearLayout)cell_View.findViewById(R.id.timeType22);
			
			return timeType22;
		}
	}

	public LinearLayout getTimeType3(int index) {
		
		if(index == 1) {
			
			if(timeType13 == null)
				timeType13 = (LinearLayout)cell_View.findViewById(R.id.timeType13);
			
			return timeType13;
			
		} else {
			
			if(timeType23 == null)
				timeType23 = (LinearLayout)cell_View.findViewById(R.id.timeType23);
			
			return timeType23;
		}
	}

	public LinearLayout getTimeType4(int index) {
		
		if(index == 1) {
			
			if(timeType14 == null)
				timeType14 = (LinearLayout)cell_View.findViewById(R.id.timeType14);
			
			return timeType14;
			
		} else {
			
			if(timeType24 == null)
				timeType24 = (LinearLayout)cell_View.findViewById(R.id.timeType24);
			
			return timeType24;
		}
	}

}
