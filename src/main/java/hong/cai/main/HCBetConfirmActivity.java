/*
 * Shows the bet confirmation screen for a lottery play. Bets passed in an HCLottery extra, or
 * drawn at random, become one list row per bet, while mBetValues keeps the same bets grouped as
 * they were added. The multiple and chase counters and the row count drive the amount shown.
 * Confirming checks the rule box, login, optional phone verification and balance, fetches a period
 * number when needed, then sends one ticket entry per group. The request's result comes back
 * through this activity's list listener, which shows the outcome and closes the screen.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.beans.User;
import hong.cai.classes.HCLottery;
import hong.cai.classes.PeriodList;
import hong.cai.classes.SimpleBetInfo;
import hong.cai.classes.Ticket;
import hong.cai.classes.TicketProperty;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.util.RefreshAmount;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;

public class HCBetConfirmActivity extends HcActivity 
	implements View.OnClickListener, SingleLineBetConfirmAdapter.OnDataChangeListener, OnListDataLoadListener<TicketProperty>{

	public static final String KEY_FROM = "ischild";
	public static final String KEY_TYPE = "play_type";
	private static final String TAG = "HCBetConfirmActivity";
	private static final int REQUEST_CODE_BET = 1;
	private static final int REQUEST_CODE_CONFIG =2;
	private static final int DEFAULT_MULTI_COUNT = 1;
	private static final int DEFAULT_CHASING_COUNT = 1;
	private static final int DEFAULT_COUNT = 1;
	private static final int PRICE_PER_BET = 2;
	/**
	 * Milliseconds the result dialog stays up before the screen finishes.
	 */
	private static final int TIME_SHOW_BET_RESULT=1000;
	private TimeCount tc;
	private TextView tvResend;
	/**
	 * Blocks a second code request while true; it is set when a code is requested and cleared by
	 * the 120 s timer or by a failed send.
	 */
	private boolean isSend=false;
	private Button btnClear;
	private ListView hlBet;
	private SingleLineBetConfirmAdapter mAdapter;
	private AlertDialog dlg;
	private HCLottery mLotteryUtil;
	private int mMultiCount;
	private int mChasingCount;
	/**
	 * True from sendOrder until a ticket result or error arrives; configBet does nothing while it
	 * is set, so only one order is pending at a time.
	 */
	private boolean mIsConfirmed;
	private boolean mWonStopOfChase;
	private Dialog mBetDialog;
	/**
	 * Bets grouped as they were added; the counts of all groups add up to the adapter's row count,
	 * which deleteBet relies on.
	 */
	private ArrayList<BetValue> mBetValues;
	private LinearLayout mListCon;
	private LinearLayout mCon;
	private Button confirmButton;

	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		setContentView(R.layout.betting);
		super.onCreate(savedInstanceState);	
		
		initView();		
	}

	private void initView() {
		mBetValues = new ArrayList<HCBetConfirmActivity.BetValue>();

		mMultiCount = DEFAULT_MULTI_COUNT;
		mChasingCount = DEFAULT_CHASING_COUNT;

		hlBet = (ListView) findViewById(R.id.betting_order_list);
		mAdapter = new SingleLineBetConfirmAdapter(this);
		mAdapter.setOnDataChangeListener(this);
		hlBet.setAdapter(mAdapter);
		hlBet.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Long-pressing a row deletes it; returning false leaves the event unconsumed.
				deleteBet(position);
				return false;
			}
			
		});
		TextView tv = (TextView) findViewById(R.id.autoAddLottery);
		tv.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.auto_add_five);
		tv.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.auto_add_ten);
		tv.setOnClickListener(this);
		tv = (TextView) findViewById(R.id.title);
		tv.setText(R.string.ssc);


		ImageView iv = (ImageView) findViewById(R.id.btn_beitou_minus);
		iv.setOnClickListener(this);
		iv = (ImageView) findViewById(R.id.btn_beitou_plus);
		iv.setOnClickListener(this);
		iv = (ImageView) findViewById(R.id.btn_zhuihao_minus);
		iv.setOnClickListener(this);
		iv = (ImageView) findViewById(R.id.btn_zhuihao_plus);
		iv.setOnClickListener(this);

		btnClear = (Button) findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(this);	
		confirmButton = (Button) findViewById(R.id.xh_confirm);
		confirmButton.setOnClickListener(this);

		mListCon = (LinearLayout) findViewById(R.id.con_list);
		mListCon.setOnClickListener(this);
		initFocusListener();
		// Loads the bets passed in the starting intent right away.
		notifyDataChange();
	}	

	@Override
	public void onStart() {
		notifyDataChange();
		super.onStart();

	}

	public void notifyDataChange() {
		if (getIntent() != null) {
			mLotteryUtil = (HCLottery) getIntent().getSerializableExtra("hong.cai.lib.intf.OnAddRandBetListener");
			// The flag defaults to true, so an intent without it still loads its bets.
			if(getIntent().getBooleanExtra("haveData", true))
			{
			addAdapterData();
			updateView();
			// Consumed: a restart of this panel must not add the same bets again.
			getmData().putBoolean("haveData", false);
			}
		}
	}
	
	private void LoadAdapterData()
	{
		
		new Thread(){
			public void run() {
				
                  mBetValues.clear();
				mAdapter.setData(getBetData());
				
				
				
				
				super.run();
			}
		}.start();
		
	}
	
	
	private void addAdapterData()
	{
		
		// run() is called directly rather than start(), so the body executes on the calling thread
		// and the adapter holds the new rows before updateView reads their count.
		new Thread(){
			public void run() {
				
                 
				mAdapter.addData(getBetData());
				super.run();
			}
		}.run();
		
	}
	
	
	/**
	 * Turns the current play into rows: each result string becomes one row of count 1, and the
	 * whole play is recorded once in mBetValues with a count equal to the number of strings, e.g.
	 * 4 strings give 4 rows and one group of 4.
	 */
	private ArrayList<SimpleBetInfo> getBetData() {
		ArrayList<SimpleBetInfo> bets = new ArrayList<SimpleBetInfo>();
		String[] values = mLotteryUtil.getBetsResult();
		Log.v(TAG, "Bet values is:" + mLotteryUtil.getBetsValue());
		mBetValues.add(new BetValue(mLotteryUtil.getPlayType(), mLotteryUtil.getBetsValue(), values.length));
		for(String tmp : values) {
			bets.add(new SimpleBetInfo(tmp, mLotteryUtil.getPlayTypeIndex(),DEFAULT_COUNT));
		}
		return bets;
	}

	private void updateView() {
		TextView tv = null;
		tv = (TextView) findViewById(R.id.text_beitou_number);
		tv.setText(String.valueOf(mMultiCount));
		tv = (TextView) findViewById(R.id.text_zhuihao_number);
		tv.setText(String.valueOf(mChasingCount));
		tv = (TextView) findViewById(R.id.text_order_number);
		tv.setText(String.valueOf(mAdapter.getData().size()));
		tv = (TextView) findViewById(R.id.text_amount);
		// Amount = rows × multiple × chase × 2 per bet, e.g. 3 rows, multiple 2 and chase 5 give
		// 60.
		tv.setText(String.valueOf(mAdapter.getData().size() * mMultiCount * mChasingCount * PRICE_PER_BET));		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_clear:
			clearBets();
			break;
		case R.id.xh_confirm:
			configBet();
			
			
            break;
		case R.id.auto_add_ten:
			addRandBet(10);
			break;
		case R.id.auto_add_five:
			addRandBet(5);
			break;
		case R.id.autoAddLottery:
			addRandBet(1);
			break;
		case R.id.con_list:
			if(mListCon.hasFocus()) {
				hlBet.requestFocus();
			}
			break;
		case R.id.btn_beitou_minus:
			minusMultiBet();
			break;
		case R.id.btn_beitou_plus:
			addMultiBet();
			break;
		case R.id.btn_zhuihao_minus:
			minusChasingBet();
			break;
		case R.id.btn_zhuihao_plus:
			addChasingBet();
			break;
		case R.id.tv_warn:
			goToWarnActivity();
			break;
		}
	}

	private void goToWarnActivity() {
		Intent intent = new Intent();
		intent.setClass(this, BetWarnActivity.class);
		startActivity(intent);
	}

	/**
	 * Runs only when no order is pending and the rule box is checked; with no user it opens the
	 * login screen and resumes in onActivityResult, otherwise it asks for confirmation before
	 * commit.
	 */
	private void configBet() {
		if(!mIsConfirmed) {
			CheckBox agree = (CheckBox) findViewById(R.id.btn_agree_rule);
			if(agree.isChecked()) {
				final User user = getApplication().getCurrentUser();
				if(user == null) {
					Login();
				} else{
					new AlertDialog.Builder(this)
					.setMessage("您确定要代购吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							commit(user);
						}
					} )
					.setNegativeButton("取消", null)
					.create().show();
				}
				
			}else{
				Toast.makeText(this, R.string.agree_warn, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void commit(User user) {
		mUser = user;
		// Only an active new user whose phone is not yet checked must verify by code first; every
		// other user goes straight to commitOrder.
		if(mUser.isActive()){
			if(mUser.isNewUser()){

				if(!mUser.isCheckPhone()){
					verifiDialog();
				}else{
					commitOrder(user);
				}	

			}else{
				commitOrder(user);
			}
		}else{
			commitOrder(user);
			
		}
		

	}
	
	
	
	private String codePhone;
	private String code;
	/**
	 * Opens the verification dialog: the resend view requests an SMS code for the entered phone,
	 * and OK, once both phone and code are filled in, checks the code through isVerifiCode, which
	 * commits the order on success.
	 */
	public void verifiDialog(){
		dlg = new AlertDialog.Builder(this).create();  
        dlg.show();  
        Window window = dlg.getWindow();  
        window.setContentView(R.layout.verifi_code_dialog);
        final TextView tv_OK = (TextView) window.findViewById(R.id.btn_verificode_ok);
        TextView tv_cal = (TextView) window.findViewById(R.id.btn_verificode_again);
        final EditText etCode = (EditText) window.findViewById(R.id.et_code);
        final EditText etPhone = (EditText) window.findViewById(R.id.et_code_phone);
        final TextView tishiTextView = (TextView) window.findViewById(R.id.tishiTextView);
        tvResend = (TextView) window.findViewById(R.id.tv_resend);
        // A stored phone is filled in; an empty or null one leaves the field with a hint.
        if(mUser.getPhone()!=null&&!mUser.getPhone().equals("")){
        	etPhone.setText(mUser.getPhone());
        }else{
        	etPhone.setHint("请输入手机号码！");
        }
        
        tv_OK.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codePhone = etPhone.getEditableText().toString().trim();
				code=etCode.getEditableText().toString().trim();
				Log.e("TEST", "code="+code);
				if(codePhone.equals("")){
					
					tishiTextView.setVisibility(View.VISIBLE);
				}else{
					if(code!=null&&!code.equals("")){
						isVerifiCode();
						dlg.dismiss();
						
					}else{
						Toast.makeText(getBaseContext(), "请点击“获取验证码”，查收并填写验证码！", Toast.LENGTH_LONG).show();
					}
				}
					

			}
		});
        
        tv_cal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
        
        tvResend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				codePhone = etPhone.getEditableText().toString().trim();
				if(codePhone.equals("")){
					
					tishiTextView.setVisibility(View.VISIBLE);
				}else{
					tishiTextView.setVisibility(View.GONE);
					if(isSend){
						Toast.makeText(getBaseContext(), "请查看手机短信，请120秒后没收到再点击获取！", Toast.LENGTH_LONG).show();
						
					}else{
						isSend=true;
						// 120000 ms total with 1000 ms ticks; isSend stays true until onFinish, so
						// a code can be requested at most once per 120 s.
						tc = new TimeCount(120000, 1000);//构造CountDownTimer对象
				          tc.start();//开始计时
						
						final ProgressDialog dialog=ProgressDialog.show(HCBetConfirmActivity.this, "", "正在发送，请稍等...");
						RequestUtil.sendCodeManager(codePhone, "CHECKPHONE", mUser.transPwd, mUser.getId(), new OnBasicDataLoadListener<User>(){

							@Override
							public void onBaseDataLoaded(User data) {
								dialog.dismiss();
								Toast.makeText(getBaseContext(), "验证码已发送，请注意查收...", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
								dialog.dismiss();
								// A failed send stops the timer and clears isSend, so the code can
								// be requested again at once.
								tc.cancel();
								isSend=false;
								Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_LONG).show();
							}


						});
					}
						
				}
			}
			
		});
       
	}

	/**
	 * 校验手机验证码，成功后提交订单。
	 */
	protected void isVerifiCode() {
		final ProgressDialog dialog=ProgressDialog.show(this, "", "您的手机号需要验证，正在发送验证码，请稍等...");
		RequestUtil.codeVerificationManager(codePhone, "CHECKPHONE", code, new OnBasicDataLoadListener<User>(){

			@Override
			public void onBaseDataLoaded(User data) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "已成功赠送彩金，请查收！", Toast.LENGTH_LONG).show();
				// The order goes out only after the server accepts the code; on error nothing is
				// sent.
				commitOrder(mUser);
			}

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_LONG).show();
			}


		});
	}

	private void Login() {
		Intent intent = new Intent();
		intent.setClass(this, HcLogin.class);
		startActivityForResult(intent, REQUEST_CODE_CONFIG);
	}

	private void addManualBet() {
		Intent intent = new Intent();
		intent.setClass(this, ChongQingLotteryActivity.class);
		intent.putExtra(KEY_FROM, true);
		intent.putExtra(KEY_TYPE, mLotteryUtil.getPlayTypeIndex());
		
		
		
		startActivityForResult(intent, REQUEST_CODE_BET);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v(TAG, "onActivityResult;resultCode:" + resultCode);
		if(requestCode == REQUEST_CODE_BET) {
			switch (resultCode) {
			case RESULT_OK:
				// A manual bet screen returns a new HCLottery, whose bets are appended to the
				// current list.
				mLotteryUtil = (HCLottery) data.getSerializableExtra("hong.cai.lib.intf.OnAddRandBetListener");
				addAdapterData();
				
				break;
			}
		}else if(requestCode == REQUEST_CODE_CONFIG) {
			switch (resultCode) {
			case RESULT_OK:
				// After a login, commit resumes with the now logged-in user; a cancelled login
				// does nothing.
				User user = getApplication().getCurrentUser();
				if(user != null) {
					commit(user);
				}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void commitOrder(User user) {
		// The balance must cover the full amount for every period of the chase, the same figure
		// updateView shows.
		if(checkBalance(user, (mAdapter.getData().size() * mMultiCount * mChasingCount * PRICE_PER_BET))){
			if(mLotteryUtil.mPeriodNumber == null) {
				// With no period number yet, the period list for lottery id 3 (the id the ticket
				// uses) is fetched and the first entry's number is used before sending.
				RequestUtil.periodListManager(String.valueOf(3), new OnListDataLoadListener<PeriodList>(){

					@Override
					public void onListDataLoaded(ArrayList<PeriodList> data) {
						mLotteryUtil.mPeriodNumber = data.get(0).periodNumber;
						sendOrder(getApplication().getCurrentUser());
					}

					@Override
					public void onListDataLoadErrorHappened(int errorCode,
							String errorMsg) {
						Toast.makeText(HCBetConfirmActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
					}

				});
			}else {
				sendOrder(user);
			}

		}
	}

	private void sendOrder(User user) {
		mIsConfirmed = true;
		CheckBox cbx = (CheckBox) findViewById(R.id.cbx_agree);
		mWonStopOfChase = cbx.isChecked();

		Ticket ticket = new Ticket();
		ticket.wLotteryId = String.valueOf(3);
		ArrayList<TicketProperty> betValues = new ArrayList<TicketProperty>();
		boolean isChase;
		// Only more than one period counts as a chase.
		if (mChasingCount > 1) {
			isChase = true;
		}
		else {
			isChase = false;
		}
		for(BetValue value : mBetValues) {
			// Each group becomes one ticket entry: per period it costs count × multiple × 2, and
			// in total that times the chase count, e.g. a group of 3 with multiple 2 and chase 5
			// gives 12 and 60.
			TicketProperty tmp = new TicketProperty(0, mLotteryUtil.mPeriodNumber,
					value.count * mMultiCount * PRICE_PER_BET, mMultiCount, value.count, value.type, "", "", "",
					value.value, user.getId(),
					user.transPwd, isChase, mChasingCount, value.count * mMultiCount * mChasingCount * PRICE_PER_BET, mWonStopOfChase ,
			"");
			betValues.add(tmp);
		}
		ticket.ticketProperty = betValues;
		// This activity is the listener, so the result arrives in onListDataLoaded or
		// onListDataLoadErrorHappened, both of which use the mBetDialog created on the next line.
		RequestUtil.ticketManager(ticket, this);
		showBetLoadingView();
	}

	private void showBetLoadingView() {
		View diaView = View.inflate(this, R.layout.view_bet_loading, null);
		mBetDialog = new Dialog(this, R.style.bet_dialog);
		mBetDialog.setContentView(diaView);
		mBetDialog.show();
	}

	private boolean checkBalance(User user, int sum) {
		boolean checkOk = false;
		// A balance equal to the sum passes.
		if(user.getBalance() >= sum ) {
			checkOk = true;
		}else {
			Toast.makeText(this, R.string.no_enough_balance, Toast.LENGTH_SHORT).show();
		}
		return checkOk;
	}

	private void addRandBet(int num) {
		for (int i = 0; i < num; i++) {
			// Each random bet adds one row and a matching single-bet group.
			SimpleBetInfo bet = mLotteryUtil.onAddRandBet();
			mAdapter.addBet(bet);
			mBetValues.add(new BetValue(mLotteryUtil.getPlayType(), bet.getBetValue(), 1));
		}
	}

	private void clearBets() {
		mMultiCount = DEFAULT_MULTI_COUNT;
		mChasingCount = DEFAULT_CHASING_COUNT;
		// Both lists are cleared together so rows and groups stay aligned.
		mAdapter.clear();
		mBetValues.clear();
	}

	/**
	 * Deletes the row at a list position (newest first) and its bet from mBetValues: rows follow
	 * mBetValues in order, count rows each. A play of several bets is split into its remaining
	 * single bets.
	 */
	private void deleteBet(int position) {
		ArrayList<SimpleBetInfo> rows = mAdapter.getData();
		// Positions count from the newest row, so with 5 rows position 0 is index 4. With groups
		// of counts 2 and 3, index 4 falls in the second group (start 2); that group is removed
		// and rows 2 and 3 go back in its place as single bets, inserted from last to first so
		// they keep their order.
		int index = rows.size() - 1 - position, start = 0;
		for (int i = 0; i < mBetValues.size(); i++) {
			BetValue value = mBetValues.get(i);
			if (index < start + value.count) {
				mBetValues.remove(i);
				for (int j = start + value.count - 1; j >= start; j--) {
					if (j != index)
						mBetValues.add(i, new BetValue(value.type, rows.get(j).getBetValue(), 1));
				}
				break;
			}
			start += value.count;
		}
		mAdapter.deleteCell(position);
	}

	private void addChasingBet() {
		mChasingCount ++;
		updateView();
	}

	private void minusChasingBet() {
		// The chase count never drops below 1; the multiple below follows the same rule.
		if(mChasingCount > 1) {
			mChasingCount --;
			updateView();
		}
	}

	private void addMultiBet() {
		mMultiCount ++;
		updateView();
	}

	private void minusMultiBet() {
		if (mMultiCount > 1) {
			mMultiCount --;
			updateView();
		}
	}

	@Override
	public void onDataChanged() {
		updateView();
	}

	@Override
	public void onListDataLoaded(ArrayList<TicketProperty> data) {
		int sucCount = 0 ;
		int failureCount = 0;
		for (TicketProperty pro : data) {
			// A process value of "0" marks success; every other entry counts as a failure and
			// shows its own message.
			if(pro.process.equals("0")) {
				sucCount ++;
			}else {
				failureCount ++;

				Toast.makeText(this, pro.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
		int resultStringResid;
		// A single failure is enough for the failure message.
		if(failureCount == 0) {
			resultStringResid = R.string.bet_result_ok;
		}else {
			resultStringResid = R.string.bet_result_failure;
		}
		mBetDialog.findViewById(R.id.pb_loading).setVisibility(View.GONE);
		TextView tv = (TextView) mBetDialog.findViewById(R.id.tv_status);
		tv.setText(resultStringResid);
		backToPreView();
		RefreshAmount.refreshMoney(this);
		// Clearing the pending flag lets configBet run again.
		mIsConfirmed = false;

	}

	/**
	 * Waits TIME_SHOW_BET_RESULT on a background thread so the result stays visible, then
	 * dismisses the dialog and finishes on the UI thread, the only thread that may touch views.
	 */
	private void backToPreView() {
		new Thread(){
			public void run(){
				try {
					sleep(TIME_SHOW_BET_RESULT);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mBetDialog.dismiss();
							finish();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}

	@Override
	public void onListDataLoadErrorHappened(int errorCode, String errorMsg) {
		mBetDialog.dismiss();
		// The message is shown without its first two characters when it has at least two; shorter
		// or null messages pass unchanged.
		Toast.makeText(this, (errorMsg != null && errorMsg.length() >= 2) ? errorMsg.substring(2) : errorMsg, Toast.LENGTH_SHORT).show();
		mIsConfirmed = false;
	}



	/**
	 * When the outer container gains focus, its children may take focus and focus moves to the
	 * confirm button.
	 */
	private void initFocusListener() {
		mCon = (LinearLayout) findViewById(R.id.ll_outer_con);
		mCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				Log.v("TEST", "onFocused changed..................................." + hasFocus);
				if(hasFocus) {
					mCon.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
					confirmButton.requestFocus();
				}
			}
		});
	}
	/**
	 * One group of bets as sent: play type, bet string and how many list rows it covers.
	 */
	class BetValue {
		int type;
		String value;
		int count;
		public BetValue(int type, String value, int count) {
			this.type = type;
			this.value = value;
			this.count = count;
		}
	}

	/**
	 * Counts down the code-resend wait; only its finish matters, which clears isSend.
	 */
	class TimeCount extends CountDownTimer {        
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔    
        }    
        @Override    
        public void onFinish() {//计时完毕时触发    
        	isSend=false;
        }    
        @Override    
        public void onTick(long millisUntilFinished) {
        } 
	}
}
