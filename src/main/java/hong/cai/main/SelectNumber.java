/*
 * Shake-to-pick number screen for one lottery issue. init reads the lottery code and issue number
 * from the launching Intent and shows them. It then places a WaveChuHaoBall in the layout to
 * produce the numbers; onResume and onStop are forwarded to that view. The bet button checks that
 * numbers exist and are not still being drawn, and sends a logged-out user to login. Otherwise it
 * passes the numbers as a strategy string to MakeSureNum with one bet and multiplier 1.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.data.StrategyBuilder;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.view.WaveChuHaoBall;

import java.util.List;

public class SelectNumber extends HcActivity {
	private Button collectButton;
	private Button backButton;
	private Button touzhuButton;
	private LinearLayout selectBallZone;
	private WaveChuHaoBall waveBalls;
	private List<Integer> nums;
	private String loNo;
	private int loType;
	private String qiHaoString;
	private TextView typeNameTextView;
	private TextView qiHaoTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_number);
		findView();
		init();
	}

	private void findView() {
		backButton = (Button) findViewById(R.id.select_number_back);
		touzhuButton = (Button) findViewById(R.id.select_number_touzhu);
		typeNameTextView = (TextView) findViewById(R.id.select_number_typeName);
		qiHaoTextView = (TextView) findViewById(R.id.select_number_qiHao);
		collectButton = (Button) findViewById(R.id.select_number_collec);
		selectBallZone = (LinearLayout) findViewById(R.id.select_number_layout);
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
	}

	@Override
	protected void init() {
		super.init();
		Intent i = this.getIntent();
		loNo = i.getStringExtra("loNo");
		// loType drives everything below: the ball layout, the displayed name and how the strategy
		// string is built.
		loType = LotteryType.convert(loNo);
		qiHaoString = i.getStringExtra("qiHao");
		typeNameTextView.setText(LotteryType.getName(loType));
		qiHaoTextView.setText("第" + qiHaoString + "期");
		waveBalls = new WaveChuHaoBall(this);
		selectBallZone.addView(waveBalls);
		waveBalls.setType(loType);
		// Type and row count are set before init and start so the balls are built with them; only
		// SSQ and DLT get seven rows, and other types leave the row count untouched.
		if (loType == LotteryType.SSQ_TYPE || loType == LotteryType.DLT_TYPE) {
			waveBalls.setRowsNum(7);
		}
		waveBalls.init(loType);
		waveBalls.start();

		collectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nums = waveBalls.getNums();
				// Null means no shake has produced numbers yet.
				if (nums == null) {
					Toast.makeText(SelectNumber.this, "请摇动手机选号", Toast.LENGTH_SHORT).show();
					return;
				}
				// While the view is still vibrating, the numbers are not final, so the click is
				// refused.
				if (waveBalls.getIsVibrating()) {
					Toast.makeText(SelectNumber.this, "系统正在为您选号,请稍候再试", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SelectNumber.this.finish();
			}
		});
		touzhuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nums = waveBalls.getNums();
				if (nums == null) {
					Toast.makeText(SelectNumber.this, "请摇动手机选号", Toast.LENGTH_SHORT).show();
					return;
				}
				if (waveBalls.getIsVibrating()) {
					Toast.makeText(SelectNumber.this, "系统正在为您选号,请稍候再试", Toast.LENGTH_SHORT).show();
					return;
				}
				// A logged-out user is sent to login. onActivityResult restarts the bet when a
				// result arrives with request code and result code both equal to 1.
				if (getCurrentUser() == null) {
					Toast.makeText(SelectNumber.this, "请先登录！", Toast.LENGTH_LONG).show();
					goToLogin();
				} else
					startMakeSure();
			}
		});
	}

	private void startMakeSure() {
		String usedstring;
		// SSQ and DLT build the string with getStrategyWithAdd and have '+' turned into '|' here.
		// Every '|' is turned back into '+' when the extra is written, so the strategy extra never
		// carries '|' for any type.
		if (loType == LotteryType.SSQ_TYPE || loType == LotteryType.DLT_TYPE) {
			StrategyBuilder sb = new StrategyBuilder();
			usedstring = sb.getStrategyWithAdd(nums, loType);
			usedstring = usedstring.replace('+', '|');
		} else {
			StrategyBuilder sb = new StrategyBuilder();
			usedstring = sb.getStrategy(nums);
		}
		Intent intent = new Intent(SelectNumber.this, MakeSureNum.class);
		intent.putExtra("strategy", usedstring.replace('|', '+'));
		intent.putExtra("loNo", loNo);
		// Fixed values go with the picked numbers: default play type, one bet, multiplier 1 and
		// zhuiHao 0.
		intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
		intent.putExtra("zhuShu", 1);
		intent.putExtra("beiShu", 1);
		intent.putExtra("zhuiHao", 0);
		startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == 1) {
			startMakeSure();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * waveBalls is built in init during onCreate, so it already exists when onResume first runs.
	 */
	protected void onResume() {
		super.onResume();
		waveBalls.onResume();
	}

	public void onStop() {
		// The ball view is stopped before super.onStop runs.
		waveBalls.onStop();
		super.onStop();
	}
}
