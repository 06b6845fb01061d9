/*
 * Shows the static "about us" page: it inflates the layout, binds the headings and the shared
 * title and foot bars, writes the installed app's version name into a label, and renders three
 * headings in synthetic bold. The steps run once, in order, from onCreate.
 */
package hong.cai.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

public class AboutUs extends HcActivity{
	private TextView aboutUs;
	private TextView lottery;
	private TextView connectUs;
	private TextView weibo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		findView();
		// Must follow setContentView, since it looks up tv_ver in the inflated layout.
		findVersion();
		setBold();
	}
	
	private void findView(){
		aboutUs = (TextView) findViewById(R.id.about_us);
		lottery = (TextView) findViewById(R.id.about_us_lottery);
		connectUs = (TextView) findViewById(R.id.about_us_conect);
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
	}
	
	private void findVersion(){
		TextView tv = (TextView)findViewById(R.id.tv_ver);
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Looks up this app's own package with flags 0; only versionName is used.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		tv.setText(packInfo.versionName);
	}
	
	/**
	 * Fake bold draws the headings thicker through their paint without switching to a bold
	 * typeface, and requires findView to have bound the three views first.
	 */
	private void setBold(){
		TextPaint aboutUsPaint = aboutUs.getPaint();
		TextPaint lotteryPaint = lottery.getPaint();
		TextPaint connectUsPaint = connectUs.getPaint();
		aboutUsPaint.setFakeBoldText(true);
		lotteryPaint.setFakeBoldText(true);
		connectUsPaint.setFakeBoldText(true);
	}
}
