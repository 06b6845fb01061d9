/*
 * Shows an HTML introduction page bundled in the app's assets inside a WebView with a transparent
 * background.
 */
package hong.cai.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CQSSCIntroActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_cqssc_intro);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		WebView wb = (WebView) findViewById(R.id.wb_intro);
		wb.setBackgroundColor(0);
		wb.loadUrl("file:///android_asset/ssc_intro.html");
	}
}
