/*
 * Detail screen for a winning bet record, laid out like the waiting-for-draw screen but also
 * showing the after-tax prize, whether the prize was paid, and the winning numbers. For a PL
 * record that is P3 rather than P5Direct, a winning number of six or more characters is cut to its
 * first five. JCZQ and JCLQ records only get the no-item label; any other record is fetched by
 * schemeId and numeric lottery id, with init filling the views on success. A "how to claim" link
 * opens a dialog that can dial the service line.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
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
 * 中奖记录
 */
public class WinningRecords extends HcActivity {
	private Button back;
	private Button cllectMyNumber;
	private Button betMyNumber;
	// 文本显示
	private TextView type;
	private TextView bonus;
	private TextView state; 
	private TextView winningNumber; 
	private TextView myNumber; 
	private TextView beitou; 
	private TextView zhuihao;
	private TextView sum; 
	private TextView time; 
	private TextView howto; //如何兑奖
    private TextView noItemTextView;// 无数据标签
    private ProgressBar bigProgressBar; 
    private ScrollView scrollView; 
    /**
     * Decides whether the winning number is cut for P3; onCreate sets a first value and init sets
     * it again from the loaded scheme's playType.
     */
    private boolean isP3 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winning_records);

		findView();
		MySchemeList data = (MySchemeList) getIntent().getSerializableExtra("lottery");
		// A PL record starts with isP3 true here; init corrects it once the scheme's play type is
		// known.
		if("PL".equals(data.lotteryType)){
			if ("P5Direct".equals(data.lotteryType)) {
				isP3 = false;
			}else{
				isP3 = true;
			}
		}
		// JCZQ and JCLQ records show only the no-item label; no request is made, only the listeners
		// are set.
		if("JCZQ".equals(data.lotteryType)||"JCLQ".equals(data.lotteryType)){
			setViewListener();
			noItemTextView.setVisibility(0);
			// 4 is INVISIBLE, so the hidden views keep their layout space.
			bigProgressBar.setVisibility(4); 
			scrollView.setVisibility(4);
		}else{
			requestLotteryInfo(data.schemeId, LotteryType.getLotteryId(data.lotteryType)+"");
			setViewListener();
		}
		

	}
	//数据处理
	public void init(Scheme data) {
		super.init();

		String qiHaoString = data.periodNumber;
		String ttype = data.lotteryType;
		if("PL".equals(ttype)){
			ttype = data.playType;
			// Any PL play type other than P5Direct counts as P3.
			isP3 = !"P5Direct".equals(data.playType);
		}
		String typeString = LotteryType.getLotteryType(ttype);
		type.setText(typeString + "(" + qiHaoString + "期" + ")");

		String remark = data.remark; 
		// remark holds the winning number; if it is null or empty, the winning number view is left
		// unchanged.
		if(!(remark ==null || "".equals(remark))){
			winningNumber.setTextColor(Color.GRAY);
			// For P3, a remark of six or more characters is cut to its first five: "1,2,3,4" is
			// shown as "1,2,3".
			if(isP3 &&!"".equals(remark) && remark.length()>=6){
				winningNumber.setText(remark.substring(0, 5));
			}else{
				winningNumber.setText(remark);
			}
		}
		
		myNumber.setTextColor(Color.GRAY);
		String money = data.prizeAfterTax + "元";
		bonus.setText(money);
		// prizeSended chooses between "已派奖" (paid) and "未派奖" (not paid).
		state.setText(data.prizeSended?"已派奖":"未派奖");
		
		beitou.setText(data.multiple + "倍");
		zhuihao.setText("xxxxxxx");
		time.setText(data.createTimeStr);
		sum.setText(data.schemeCost + "元");
		// SINGLE-mode content is shown as it is; any other mode goes through the inherited
		// initMyNumber.
		if("SINGLE".equals(data.mode)){
			myNumber.setText((String)data.content); 
		}else{
			initMyNumber(data.compoundContentStr, data.lotteryType, myNumber);
		}
			
	}

	// 从布局文件里得到控件
	private void findView() {
		type = (TextView) findViewById(R.id.winning_records_type);
		howto = (TextView) findViewById(R.id.winning_records_howto);
		back = (Button) findViewById(R.id.winning_records_return);
		cllectMyNumber = (Button) findViewById(R.id.winning_records_collect_my_number);
		betMyNumber = (Button) findViewById(R.id.winning_records_bet_my_number);

		bonus = (TextView) findViewById(R.id.winning_records_bonus);
		state = (TextView) findViewById(R.id.winning_records_state);
		winningNumber = (TextView) findViewById(R.id.winning_winning_number);
		myNumber = (TextView) findViewById(R.id.winning_records_my_number);
		beitou = (TextView) findViewById(R.id.winning_records_beitou);
		zhuihao = (TextView) findViewById(R.id.winning_records_after);
		sum = (TextView) findViewById(R.id.winning_records_sum);
		time = (TextView) findViewById(R.id.winning_records_time);
		
		noItemTextView=(TextView)findViewById(R.id.my_lottery_no_item);
		bigProgressBar=(ProgressBar)findViewById(R.id.my_lottery_progress_big); 
		scrollView=(ScrollView)findViewById(R.id.lottery_paly_scrollview);
	}
	 //请求 购彩详情 信息
    public void requestLotteryInfo(String schemeID,String wLotteryId){
    	//开始标题的进度条
    	bigProgressBar.setVisibility(0);
		// 8 is GONE, so the details stay hidden until the request succeeds; on error only the
		// progress bar is hidden.
		scrollView.setVisibility(8);
    	RequestUtil.lotteryDetailManager(schemeID,wLotteryId,new OnBasicDataLoadListener<Scheme>() {

			@Override
			public void onBaseDataLoaded(Scheme data) {
				//停止转圈
		    	bigProgressBar.setVisibility(8);
		    	scrollView.setVisibility(0);
				init(data);
			}

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode,
					String errorMsg) {
				//停止转圈
		    	bigProgressBar.setVisibility(8);
		    	Toast.makeText(WinningRecords.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
    }
	private void setViewListener() {
		// Reads the extra again because onCreate keeps its copy in a local variable.
		final MySchemeList data = (MySchemeList) getIntent()
				.getSerializableExtra("lottery");


		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WinningRecords.this.finish();
			}
		});
		
		howto.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The negative button has a null listener, so it only closes the dialog.
				new AlertDialog.Builder(WinningRecords.this)   
        		.setTitle("如何兑奖？")   
        		.setMessage(R.string.how_to_prize)
        		.setPositiveButton("拨打客服电话", new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				// The call is made only if the number passes
        				// PhoneNumberUtils.isGlobalPhoneNumber; ACTION_CALL dials straight away
        				// instead of opening the dialer.
        				if(PhoneNumberUtils.isGlobalPhoneNumber("4000-000-000")){
        					Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
        					WinningRecords.this.startActivity(i);
        				}
        			}
        		})
        		.setNegativeButton("关闭",null).show();
			}
		});
		cllectMyNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		betMyNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The type code comes from the fixed string "11" rather than from the record; a
				// code of 0 makes CathecticSSQ the intent's target.
				int lotype = LotteryType.convert("11");

				Intent intent = new Intent();
				if(lotype ==0){
					intent.setClass(WinningRecords.this, CathecticSSQ.class);
				}
			}

		});
	}

}
