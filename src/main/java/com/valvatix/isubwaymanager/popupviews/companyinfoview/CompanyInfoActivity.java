/*
 * Shows an information popup with a title bar holding one back button and a line with the app's
 * version name. The back button and the device back key both close the screen through one shared
 * routine, which also sets the slide-out transition.
 */
package com.valvatix.isubwaymanager.popupviews.companyinfoview;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvatix.isubwaymanager.R;

public class CompanyInfoActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.popup_company_info);
		
		this.initTableBar();
	}
	
	private void initTableBar() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.titleBer);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent and attached to the title bar container only at the end of
		// this method.
		final View v = inflater.inflate(R.layout.bar_titlebar_1button, null);
		
		TextView tv_title = (TextView) v.findViewById(R.id.title);
		tv_title.setText("INFOMATION");
		
		Button btn_back = (Button) v.findViewById(R.id.navi_titlebar_1button1);
		btn_back.setText("뒤로");
		btn_back.setOnClickListener(this);
		
		String appVersion = null;
		
		try {
			// Looks up this app's own package; if the lookup throws, appVersion stays null.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersion = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		TextView versionTextView = (TextView) findViewById(R.id.appVersionInfo);
		// With no version found, the label keeps whatever text the layout gives it.
		if (appVersion != null) versionTextView.setText("Version " + appVersion);
		
		ll.addView(v);
	}
	
	@Override
	public void onBackPressed() {
		// Sends the back key through the button's close path, so both exits animate the same way.
		this.cmdTableBer_Button1();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navi_titlebar_1button1) {
			this.cmdTableBer_Button1();
		}
	}
	
	private void cmdTableBer_Button1() {
		finish();
		// Called right after finish() so the closing uses these slide animations instead of the
		// default transition.
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}

}
