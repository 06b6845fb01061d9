/*
 * Shows the rules page for one lottery chosen by the "type" string extra. initView sets the
 * matching title resource and loads the bundled asset intro_<type>.html into a WebView with a
 * transparent background.
 */
package hong.cai.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import hong.cai.app.HcActivity;

public class LotteryRule extends HcActivity {
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		setContentView(R.layout.lottery_rule);
		init();
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		WebView wb = (WebView) findViewById(R.id.wb_intro);
		wb.setBackgroundColor(0);
		// A type that matches no branch keeps the layout's default title, but the asset is still
		// requested. For example, "ssq" sets the ssq title and loads intro_ssq.html.
		if ("ssq".equals(type)) {
			title.setText(R.string.introduce_ssq_title);
		} else if ("dlt".equals(type)) {
			title.setText(R.string.introduce_dlc_title);
		} else if ("qlc".equals(type)) {
			title.setText(R.string.introduce_qlc_title);
		} else if ("qxc".equals(type)) {
			title.setText(R.string.introduce_qxc_title);
		}else if("3d".equals(type)){
			title.setText(R.string.introduce_3d_title);
		}else if("225".equals(type)){
			title.setText(R.string.introduce_225_title);
		}
		else if("pailie3".equals(type)){
			title.setText(R.string.introduce_pailie3_title);
		}else if("pailie5".equals(type)){
			title.setText(R.string.introduce_pailie5_title);
		}
		wb.loadUrl("file:///android_asset/intro_"+type+".html");
		
	}
}
