/*
 * Detail screen for a bet record that is still waiting for its draw. It reads a MySchemeList from
 * the "lottery" extra. JCZQ and JCLQ records only get the no-item label. Any other record is
 * fetched by schemeId and numeric lottery id while a large progress bar is shown, and on success
 * init fills in the type and period, the draw time, the multiple, the chase id, the cost, the
 * purchase time and the numbers. The back button finishes the screen; the bet button builds an
 * intent from the record's type.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.classes.MySchemeList;
import hong.cai.classes.Scheme;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.webService.RequestUtil;

/**
 * 
 * 等待开奖记录
 */
public class WaittingFor extends HcActivity {
	private Button back;
	private Button cllectMyNumber;
	private Button betMyNumber;

	private TextView lotteryType;		// 历史彩种
	private TextView state; 			// 中奖状态
	private TextView myNumber; 			// 我的号码
	private TextView beitou; 			// 倍投
	private TextView zhuihao; 			// 追号
	private TextView sum; 				// 总金额
	private TextView time; 				// 购买时间
    private TextView noItemTextView;// 无数据标签
    private ProgressBar bigProgressBar; 
    private ScrollView scrollView; 
    
    /**
     * Kept as a field because the bet button's listener reads lotteryType from it.
     */
    private MySchemeList data;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waitting_for);
		
		findView();
		// The "lottery" extra must be present; a missing extra gives null and fails at the
		// lotteryType check below.
		data = (MySchemeList) getIntent().getSerializableExtra("lottery");
		// JCZQ and JCLQ records show only the no-item label. No request is made; only the button
		// listeners are set.
		if("JCZQ".equals(data.lotteryType)||"JCLQ".equals(data.lotteryType)){
			setViewListener();
			// 0 is VISIBLE and 4 is INVISIBLE, so the progress bar and scroll view still take up
			// layout space.
			noItemTextView.setVisibility(0);
			bigProgressBar.setVisibility(4); 
			scrollView.setVisibility(4);
		}else{
			// The numeric lottery id is turned into a string by concatenation before the request.
			requestLotteryInfo(data.schemeId, LotteryType.getLotteryId(data.lotteryType)+"");
			setViewListener();
		}
		

	}
	//编辑页面数据
	public void init(Scheme data) {
		super.init();

		String qiHaoString = data.periodNumber;
		String ttype = data.lotteryType;
		// For "PL" records the play type is used as the display key, so each PL variant gets its
		// own name.
		if("PL".equals(ttype)){
			ttype = data.playType;
		}
		
		String typeString = LotteryType.getLotteryType(ttype);

		// A type name X with period "001" is shown as "X(001期)".
		lotteryType.setText(typeString + "(" + qiHaoString + "期" + ")");

		String date = data.prizeSendTimeStr;
		// With no draw time the state is just "等待开奖"; otherwise the draw time is added in
		// parentheses.
		if(date == null){
			state.setText("等待开奖");
		}else{
			state.setText("等待开奖" + " (" + date + "开奖)");
		}
		
		beitou.setText(data.multiple + "倍");
		zhuihao.setText(data.chaseId+"");
		sum.setText(data.schemeCost + "元"); 
		time.setText(data.createTimeStr);
		// SINGLE-mode content is cast to String and shown as it is; any other mode is formatted by
		// the inherited initMyNumber from the compound content and the lottery type.
		if("SINGLE".equals(data.mode)){
			myNumber.setText((String)data.content); 
		}else{
			initMyNumber(data.compoundContentStr, data.lotteryType, myNumber);
		}
	}

	// 从布局文件里得到控件
	private void findView() {
		back = (Button) findViewById(R.id.waitting_for_return);
		cllectMyNumber = (Button) findViewById(R.id.waitting_for_collect_my_number);
		betMyNumber = (Button) findViewById(R.id.waitting_for_bet_my_number);

		lotteryType = (TextView) findViewById(R.id.waitting_for_lottery_type);
		state = (TextView) findViewById(R.id.waitting_for_state);
		myNumber = (TextView) findViewById(R.id.waitting_for_my_number);
		beitou = (TextView) findViewById(R.id.waitting_for_beitou);
		zhuihao = (TextView) findViewById(R.id.waitting_for_after);
		sum = (TextView) findViewById(R.id.waitting_for_sum);
		time = (TextView) findViewById(R.id.waitting_for_time);
		noItemTextView=(TextView)findViewById(R.id.my_lottery_no_item);
		bigProgressBar=(ProgressBar)findViewById(R.id.my_lottery_progress_big); 
		scrollView=(ScrollView)findViewById(R.id.scrollView1);
	}
	 //请求 购彩详情 信息
    public void requestLotteryInfo(String schemeID,String wLotteryId){
    	//开始标题的进度条
    	bigProgressBar.setVisibility(0);
		// 8 is GONE, so the details stay hidden until the request succeeds.
		scrollView.setVisibility(8);
    	RequestUtil.lotteryDetailManager(schemeID,wLotteryId,new OnBasicDataLoadListener<Scheme>() {

			@Override
			public void onBaseDataLoaded(Scheme data) {
				//停止转圈
		    	bigProgressBar.setVisibility(8);
		    	// The scroll view is shown before init fills it, both on the callback path.
		    	scrollView.setVisibility(0);
				init(data);
			}

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode,
					String errorMsg) {
				//停止转圈
		    	bigProgressBar.setVisibility(8);
		    	// On error only the progress bar is hidden; the scroll view stays GONE, so the
		    	// toast is all the user sees.
		    	Toast.makeText(WaittingFor.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
    }
	private void setViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WaittingFor.this.finish();
			}
		});

		// The collect button's click is taken but does nothing.
		cllectMyNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		betMyNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The record's type code picks the target: the intent gets fixed "strategy" and
				// "playNo" extras, and CathecticSSQ is set as its class only for SSQ.
				String loNo = data.lotteryType;
				int loType = LotteryType.convert(loNo);

				Intent intent = new Intent();
				intent.putExtra("strategy", "00000");
				intent.putExtra("playNo", "0000");
				if (loType == LotteryType.SSQ_TYPE) {
					intent.setClass(WaittingFor.this, CathecticSSQ.class);
				}
			}

		});
	}

}
