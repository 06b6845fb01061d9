/*
 * Shows a warning page from the app's bundled assets in a WebView, with the WebView background set
 * to color 0 so the layout behind it shows through.
 */
package hong.cai.main;

import android.os.Bundle;
import android.webkit.WebView;

import hong.cai.app.HcActivity;

public class BetWarnActivity extends HcActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bet_warn);

		initView();
	}

	private void initView() {
		WebView wb = (WebView) findViewById(R.id.wb_intro);
		wb.setBackgroundColor(0); // set background color, that is,
									// transparent here
		wb.loadUrl("file:///android_asset/bet_warn.html");
	}
}
