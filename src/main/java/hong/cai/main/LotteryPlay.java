/*
 * Screen listing the lottery play types. findView binds the nine lottery labels plus the inherited
 * footBar and titleBar. init runs the base init and then draws each label in fake bold. findView
 * has to run first, because init dereferences the label fields, which are null until then.
 */
package hong.cai.main;

import android.os.Bundle;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

public class LotteryPlay extends HcActivity{
	
	private TextView ssq;
	private TextView threeD;
	private TextView dLT;
	private TextView qXC;
	private TextView p3;
	private TextView p5;
	private TextView qlc;
	private TextView twoX5;
	private TextView shiyiyun;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_play);
		findView();
		
		init();
	}

	private void findView() {
		ssq = (TextView) findViewById(R.id.lottery_play_ssq);
		threeD = (TextView) findViewById(R.id.lottery_play_3d);
		dLT = (TextView) findViewById(R.id.lottery_play_dlt);
		qXC = (TextView) findViewById(R.id.lottery_play_qxc);
		p3 = (TextView) findViewById(R.id.lottery_play_p3);
		p5 = (TextView) findViewById(R.id.lottery_play_p5);
		qlc=(TextView)findViewById(R.id.lottery_play_qlc);
		twoX5=(TextView)findViewById(R.id.lottery_play_tc_22x5);
		shiyiyun=(TextView)findViewById(R.id.lottery_play_tc_shiyiyun);
		// footBar and titleBar are inherited fields. They are assigned here, before super.init
		// runs in init.
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
	}
	
	
	protected void init() {
		super.init();
		// Fake bold thickens the glyphs through the label's Paint, with no bold typeface needed.
		ssq.getPaint().setFakeBoldText(true);
		qlc.getPaint().setFakeBoldText(true);
		threeD.getPaint().setFakeBoldText(true);
		twoX5.getPaint().setFakeBoldText(true);
		p3.getPaint().setFakeBoldText(true);
		p5.getPaint().setFakeBoldText(true);
		qXC.getPaint().setFakeBoldText(true);
		dLT.getPaint().setFakeBoldText(true);
		shiyiyun.getPaint().setFakeBoldText(true);
		
	}
	
}
