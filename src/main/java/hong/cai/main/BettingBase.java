/*
 * Runs the betting-slip screen shared by lottery games. It keeps a list of ball orders, their
 * total bet count, a multiplier and a period count, shows the resulting cost, and hands the slip
 * to the subclass once the user has ticked the agreement box and confirmed. Subclasses supply row
 * views, per-order bet counts, random picks, submission and how returned orders are added. Before
 * submitting, isPhoneChecked may send new active users through an SMS code dialog guarded by a
 * 120-second timer, then compares amount with the balance to either submit or open recharge.
 * Ticket results come back through onListDataLoaded, which updates and later dismisses the loading
 * dialog.
 */
package hong.cai.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.beans.BallOrder;
import hong.cai.beans.User;
import hong.cai.classes.TicketProperty;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.util.RefreshAmount;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public abstract class BettingBase extends HcActivity implements View.OnClickListener, OnListDataLoadListener<TicketProperty> {
	/**
	 * Milliseconds the bet result stays visible in the loading dialog before backToPreView
	 * dismisses it.
	 */
	private static final int TIME_SHOW_BET_RESULT = 1000;	
	protected final static int MODE_MULTIPLE = 0;
	protected final static int MODE_SINGLE = 1;

	/**
	 * Cost of one bet. It is multiplied with the bet count, period count and multiplier in
	 * updateMoneyText.
	 */
	protected int price = 2;
	/**
	 * Multiplier, kept in 1..99 by the plus/minus buttons and by the text watcher on
	 * textBeitouNumber.
	 */
	protected int beishu = 1;
	/**
	 * Number of periods to follow, kept in 1..99 the same way as beishu.
	 */
	protected int zhuihao = 1;
	/**
	 * Sum of the bet counts of every order in bettingOrderDataList. It is raised when an order is
	 * added and lowered by getZhushu when one is removed, so both must stay in step.
	 */
	protected long zhuShu = 0;
	/**
	 * Total cost, derived in updateMoneyText and compared with the user's balance before
	 * submitting.
	 */
	protected long amount = 0;
	protected String endTime;
	protected String periodNo;

	protected ListView bettingOrderList;
	protected BaseAdapter bettingOrderAdapter;
	protected TextView textTitle; 
	protected TextView textOrderNumber;
	protected TextView textMoney;

	/**
	 * Toggled by the stop button, which swaps the button image to match. Its meaning is left to
	 * subclasses.
	 */
	protected boolean stopZhuiHao = true;

	protected TextView btnAutoAdd;
	protected TextView btnAutoAddFive;

	protected ImageButton btnStopZhuihao;
	protected ImageView btnBeitouMinus;
	protected ImageView btnBeitouPlus;
	protected ImageView btnZhuihaoMinus;
	protected ImageView btnZhuihaoPlus;
	protected EditText textBeitouNumber;
	protected EditText textZhuihaoNumber;
	protected Button btnSsqXhConfirm;
	private Button btnClear;
	protected int selectedIndex;
	private LinearLayout mListCon;
	private LinearLayout mCon;
	List<BallOrder> bettingOrderDataList;
	private Dialog mBetDialog;
	/**
	 * True while a sent SMS code is still inside its 120-second window; it blocks another send
	 * until TimeCount finishes or the send fails.
	 */
	private boolean isSend=false;
	private String code;
	private String codePhone;
	private AlertDialog dlg;
	private TextView btnAutoAddTen;
	private TimeCount tc;	
	private TextView tvResend;
	protected User mUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.betting);
		// The list may already exist, so it is only created when missing.
		if (null == bettingOrderDataList) {
			bettingOrderDataList = new ArrayList<BallOrder>();
		}
		findView();
	}

	protected void findView() {
		mListCon = (LinearLayout) findViewById(R.id.con_list);
		mListCon.setOnClickListener(this);
		bettingOrderList = (ListView) findViewById(R.id.betting_order_list);
		btnAutoAddFive = (TextView) findViewById(R.id.auto_add_five);
		btnClear = (Button) findViewById(R.id.btn_clear);
		btnClear.setOnClickListener(this);
		btnAutoAddTen=(TextView) findViewById(R.id.auto_add_ten);
		btnAutoAdd = (TextView) findViewById(R.id.autoAddLottery);
		btnAutoAddFive.setOnClickListener(this);
		btnAutoAddTen.setOnClickListener(this);
		btnAutoAdd.setOnClickListener(this);
		btnBeitouMinus = (ImageView) findViewById(R.id.btn_beitou_minus);
		btnBeitouMinus.setOnClickListener(this);
		btnBeitouPlus = (ImageView) findViewById(R.id.btn_beitou_plus);
		btnBeitouPlus.setOnClickListener(this);
		btnZhuihaoMinus = (ImageView) findViewById(R.id.btn_zhuihao_minus);
		btnZhuihaoMinus.setOnClickListener(this);
		btnZhuihaoPlus = (ImageView) findViewById(R.id.btn_zhuihao_plus);
		btnZhuihaoPlus.setOnClickListener(this);

		btnSsqXhConfirm = (Button) findViewById(R.id.xh_confirm);
		btnSsqXhConfirm.setOnClickListener(this);

		TextView tv = (TextView) findViewById(R.id.tv_warn);
		tv.setOnClickListener(this);

		btnStopZhuihao = (ImageButton) findViewById(R.id.btn_stop_zhuihao);
		btnStopZhuihao.setOnClickListener(this);

		textBeitouNumber = (EditText) findViewById(R.id.text_beitou_number);
		textZhuihaoNumber = (EditText)findViewById(R.id.text_zhuihao_number);
		textBeitouNumber.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty field is ignored, so clearing the text keeps the previous multiplier.
				if (s.length() > 0) {
					int number = Integer.parseInt(s.toString());
					// Over 99 restores the last valid value. Calling setText here fires this
					// watcher again, but with a valid number, so the recursion stops after one
					// round.
					if ( number > 99) {
						Toast.makeText(getBaseContext(), R.string.msg_beishu_too_large, Toast.LENGTH_SHORT).show();
						textBeitouNumber.setText(String.valueOf(beishu));
					} 
					else if (number == 0) {
						beishu = 1;
						textBeitouNumber.setText(String.valueOf(beishu));
					}
					else 
						beishu = Integer.parseInt(s.toString());
					updateMoneyText();
				} 
				// setText puts the cursor at the start, so it is moved back to the end after every
				// change.
				textBeitouNumber.setSelection(textBeitouNumber.getText().length());//在这里设置光标位置
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		textZhuihaoNumber.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Same rules as the multiplier watcher: empty is ignored, over 99 restores the old
				// value, and 0 becomes 1.
				if (s.length() > 0) {
					int number = Integer.parseInt(s.toString());
					if ( number > 99) {
						Toast.makeText(getBaseContext(), R.string.msg_zhuihao_too_large, Toast.LENGTH_SHORT).show();
						textZhuihaoNumber.setText(String.valueOf(zhuihao));
					} 
					else if ( number == 0) {
						zhuihao = 1;
						textZhuihaoNumber.setText(String.valueOf(zhuihao));
					}
					else 
						zhuihao = Integer.parseInt(s.toString());
					updateMoneyText();
				} 
				textZhuihaoNumber.setSelection(textZhuihaoNumber.getText().length());//在这里设置光标位置
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		textOrderNumber = (TextView) findViewById(R.id.text_order_number);
		textMoney = (TextView) findViewById(R.id.text_amount);
		textTitle = (TextView) findViewById(R.id.title);
		bettingOrderAdapter = new BettingOrderAdapter();
		bettingOrderList.setAdapter(bettingOrderAdapter);
		bettingOrderList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The order's bet count is subtracted before it is removed, because getZhushu
				// needs the order that is about to go.
				zhuShu -= getZhushu(bettingOrderDataList.get(position));
				bettingOrderDataList.remove(position);
				bettingOrderAdapter.notifyDataSetChanged();
				updateController();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		initTitle();
		initFocusListener();
		
	}
	
	protected void initTitle() {
	}

	private void initFocusListener() {
		mCon = (LinearLayout) findViewById(R.id.ll_outer_con);
		// When the outer container takes focus, its children are allowed to take focus again and
		// focus moves to the confirm button. onKeyDown blocks the children again when none of them
		// is focused.
		mCon.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mCon.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
					btnSsqXhConfirm.requestFocus(); 
				}
			}
		});
	}
	
	@Override
	public void onStart() {
		if (getIntent() != null) {
			periodNo = getIntent().getStringExtra("periodNo");
		}
		// An intent carrying zhuShu is treated as an order returned in MODE_MULTIPLE and added
		// through the subclass's onActivityResultOK.
		if (getIntent().getExtras().containsKey("zhuShu")) {
			onActivityResultOK(MODE_MULTIPLE, Activity.RESULT_OK, getIntent());
			getmData().remove("zhuShu"); // taken once: a restart must not add the order again
		}
		super.onStart();
	}

	/**
	 * Fills the slip from the launching intent: period, end time, current multiplier and period
	 * count, and one order inserted at the top with its bet count added to zhuShu. The zhuShu
	 * extra is a string parsed as an int.
	 */
	protected void init() {
		super.init();
		Intent intent=getIntent();
		if(intent!=null){
			periodNo = getIntent().getStringExtra("periodNo");
			endTime = intent.getStringExtra("endTime");
			textBeitouNumber.setText(String.valueOf(beishu));
			textZhuihaoNumber.setText(String.valueOf(zhuihao));
			int zhuShu1 = Integer.parseInt(intent.getStringExtra("zhuShu"));
			BallOrder ballOrder = (BallOrder)intent.getSerializableExtra("ballOrder");
			bettingOrderDataList.add(0,ballOrder);
			zhuShu+=zhuShu1;
			bettingOrderAdapter.notifyDataSetChanged();
			updateController();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results reach the subclass, with the original request code; cancelled or
		// other results are dropped.
		switch(resultCode) {
		case Activity.RESULT_OK:
			onActivityResultOK(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes beishu and zhuihao back into their fields and then refreshes the totals. The field
	 * updates fire the text watchers, which accept the same valid values.
	 */
	protected void updateController() {
		textZhuihaoNumber.setText(String.valueOf(zhuihao));
		textBeitouNumber.setText(String.valueOf(beishu));
		updateMoneyText();
	}

	private void updateMoneyText() {
		textOrderNumber.setText(String.valueOf(zhuShu));
		// Example: 3 bets at price 2, over 2 periods with multiplier 5, gives 3 * 2 * 2 * 5 = 60.
		amount = zhuShu * price * zhuihao * beishu;
		textMoney.setText(String.valueOf(amount));
	}

	/**
	 * generate @size distinct numbers from @start to @start + @end - 1
	 * */
	protected Set<Integer> getRandom(int size, int start, int end) {
		Set<Integer> ranList = new TreeSet<Integer>();
		Random ran = new Random();
		while (ranList.size() < size) {
			int numb = ran.nextInt(end) + start;
			ranList.add(numb);
		}
		return ranList;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_clear:
			onClickClear();
			break;
		case R.id.xh_confirm:                     
			CheckBox cbxAgree=(CheckBox) findViewById(R.id.btn_agree_rule);
			// Submission needs the agreement box ticked and then a second confirmation in a
			// dialog; otherwise a warning is shown.
			if(cbxAgree.isChecked())
				new AlertDialog.Builder(BettingBase.this).setMessage("您确定要代购吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						onClickSubmitOrder();
					}
				}).setNegativeButton("取消", null).create().show();
			else 
				Toast.makeText(this, R.string.agree_warn, Toast.LENGTH_SHORT).show();
			break;
		case R.id.auto_add_ten:
			onClickAutoAddLettery(10);
			break;
		case R.id.auto_add_five:
			onClickAutoAddLettery(5);
			break;
		case R.id.autoAddLottery:
			onClickAutoAddLettery();
			break;
		case R.id.con_list:
			if (mListCon.hasFocus()) {
				bettingOrderList.requestFocus();
			}
			break;
		case R.id.btn_beitou_minus:
			// The buttons keep the multiplier and the period count within 1..99, the same range
			// the text watchers enforce.
			if (beishu > 1) {
				beishu--;
				updateController();
			}
			break;
		case R.id.btn_beitou_plus:
			if (beishu < 99) {
				beishu++;
				updateController();
			}
			break;
		case R.id.btn_zhuihao_minus:
			if(zhuihao > 1) {
				zhuihao--;
				updateController();
			}
			break;
		case R.id.btn_zhuihao_plus:
			if (zhuihao < 99) {
				zhuihao++;
				updateController();
			}
			break;
		case R.id.btn_stop_zhuihao:
			stopZhuiHao = !stopZhuiHao;
			btnStopZhuihao.setImageResource(stopZhuiHao ? R.drawable.btn12_pressl : R.drawable.btn13_pressl);
			break;
		case R.id.tv_warn:
			goToWarnActivity();
			break;
		}

	}
	private void onClickClear() {
		// Resets the bet count together with the list so the shown totals drop to zero.
		zhuShu = 0;
		bettingOrderDataList.clear();
		bettingOrderAdapter.notifyDataSetChanged();
		updateController();
	}


	protected void goToCharge() {
		Toast.makeText(this, R.string.msg_balance_not_enough, Toast.LENGTH_LONG).show();
		startActivity(new Intent(getBaseContext(), AccountRecharge.class));
	}
	@Override
	public void onListDataLoaded(ArrayList<TicketProperty> data) {
		// A ticket counts as a success only when its process field is "0". Each failed ticket
		// shows its own error message.
		int sucCount = 0;
		int failureCount = 0;
		for (TicketProperty pro : data) {
			if (pro.process.equals("0")) {
				sucCount++;
			} else {
				failureCount++;
				Toast.makeText(this, pro.errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
		int resultStringResid;

		if (failureCount == 0) {
			resultStringResid = R.string.bet_result_ok;
		} else{
			resultStringResid = R.string.bet_result_failure;
		}

		// Expects mBetDialog to have been created by showBetLoadingView before the tickets were
		// sent.
		mBetDialog.findViewById(R.id.pb_loading).setVisibility(View.GONE);
		TextView tv = (TextView) mBetDialog.findViewById(R.id.tv_status);
		tv.setText(resultStringResid);
		// RESULT_OK is set whether or not every ticket succeeded.
		setResult(RESULT_OK);
		backToPreView();
		RefreshAmount.refreshMoney(this);
	}
	@Override
	public void onListDataLoadErrorHappened(int errorCode, String errorMsg) {
		// On a request error the loading dialog closes at once instead of showing a result.
		mBetDialog.dismiss();
		// The first two characters of the message, its error code, are dropped when it has them.
		Toast.makeText(this, (errorMsg != null && errorMsg.length() >= 2) ? errorMsg.substring(2) : errorMsg, Toast.LENGTH_SHORT).show();
	}

	private void backToPreView() {
		// Waits TIME_SHOW_BET_RESULT on a background thread so the UI thread is not blocked. The
		// dismissal is then posted back to the UI thread, because dialogs must be changed there.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(TIME_SHOW_BET_RESULT);
					runOnUiThread(new Runnable() {
						public void run() {
							mBetDialog.dismiss();	
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}

	private void goToWarnActivity() {
		Intent it = new Intent();
		it.setClass(this, BetWarnActivity.class);
		startActivity(it);
	}


	/**
	 * Rows are built by the subclass's getTableCellView. getItem and getItemId return
	 * placeholders, so callers cannot read orders back through the adapter.
	 */
	protected class BettingOrderAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bettingOrderDataList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getTableCellView(position, convertView, parent);
			// Even rows use one background and odd rows the other, giving a striped list.
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.person_info_list_2_bg);
			} else {
				view.setBackgroundResource(R.drawable.person_info_list_1_bg);
			}
			return view;
		}
	}

	protected abstract View getTableCellView(int position, View convertView, ViewGroup parent);
	/**
	 * Bet count of a single order. It is subtracted from zhuShu when that order is long-pressed
	 * out of the list.
	 */
	protected abstract int getZhushu(BallOrder ballOrder);

	protected abstract void onClickAutoAddLettery();
	protected abstract void onClickSubmitOrder();
	protected abstract void onClickManualAddLottery();
	protected abstract void onActivityResultOK(int requestCode, int resultCode, Intent data);
	/**
	 * Shows the dialog whose progress bar and status text onListDataLoaded later updates. It must
	 * run before ticket results arrive.
	 */
	protected void showBetLoadingView() {
		View diaView = View.inflate(this, R.layout.view_bet_loading,
				null);
		mBetDialog = new Dialog(this, R.style.bet_dialog);
		mBetDialog.setContentView(diaView);
		mBetDialog.show();
	}

	private void showConfirmDialog(final Context mContext) {
		// Built on the UI thread. Exit sets RESULT_OK and finishes the activity; cancel and back
		// leave the screen open.
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mContext)
				.setTitle(R.string.dialog_exit_betting_title)
				.setMessage(R.string.dialog_exit_betting_msg)
				.setPositiveButton(R.string.dialog_exit_betting_btn_exit,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						setResult(RESULT_OK);
						finish();
					}
				})
				.setNegativeButton(R.string.dialog_exit_betting_btn_cancel,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				})
				.show();
			}
		});
	}

	protected abstract void submitTickets(User data);
	/**
	 * Adds num random picks by calling the single-pick version num times; the buttons use 5 and
	 * 10.
	 */
	protected void onClickAutoAddLettery(int num) {
		for (int i=0;i<num;i++){
			onClickAutoAddLettery();
		}
	}

	/**代购进入时 手机号验证
	 * */
	protected void isPhoneChecked(Context mContext,User dataUser) {             
		mUser=dataUser;
		// The SMS check happens only for an active new user whose phone is not verified yet. Every
		// other case goes straight to the balance check: submit when amount is at most the
		// balance, otherwise recharge.
		if( mUser.isActive()){//用户激活
			if(mUser.isNewUser()){//新用户
				if (!mUser.isCheckPhone()) {//未验证手机号
					verifiDialog(mContext);
				} else { //验证过手机号
					if (amount <= dataUser.getBalance()) { 
						submitTickets(dataUser);
					} else {
						goToCharge();
					}
				}
			}else{//老用户
				if (amount <= dataUser.getBalance()) { 
					submitTickets(dataUser);
				} else {
					goToCharge();
				}
			}

		}else {//用户没被激活
			if (amount <= dataUser.getBalance()) { 
				submitTickets(dataUser);
			} else {
				goToCharge();
			}
		}

	}
	/**
	 * 验证手机号方法
	 * 请求生成验证码
	 */
	protected void getVerifi(Activity mContext){
		final ProgressDialog dialog=ProgressDialog.show(this, "","正在获取验证码，请稍等...");
			//发送验证码
			RequestUtil.sendCodeManager(mUser.getPhone(), "CHECKPHONE", mUser.transPwd, mUser.getId(), new OnBasicDataLoadListener<User>(){
				@Override
				public void onBaseDataLoaded(User data) {
					dialog.dismiss();
					Toast.makeText(getBaseContext(), "验证码已发送，请注意查收...", Toast.LENGTH_LONG).show();
					isSend=true;
					tc=new TimeCount(120000, 1000);
					tc.start();
					verifiDialog(mContext);
				}
				@Override
				public void onBaseDataLoadErrorHappened(int errorCode,
						String errorMsg) {
					dialog.dismiss();
					Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_LONG).show();
				}
			});
	}
	/**
	 *  手机号验证
	 */
	public void verifiDialog(Context mContext) {
		LayoutInflater factory = LayoutInflater.from(mContext);
		final View view = factory.inflate(R.layout.verifi_code_dialog, null);
		dlg = new AlertDialog.Builder(mContext).setView(view).create();
		dlg.show();
		TextView tv_OK=(TextView) view.findViewById(R.id.btn_verificode_ok);
		TextView tv_cal=(TextView) view.findViewById(R.id.btn_verificode_again);
		final EditText etCode=(EditText) view.findViewById(R.id.et_code);
		final EditText etPhone=(EditText) view.findViewById(R.id.et_code_phone);
		final TextView tishiTextView=(TextView) view.findViewById(R.id.tishiTextView);
		tvResend = (TextView) view.findViewById(R.id.tv_resend);
		// A stored phone number fills the field; otherwise only a hint is shown.
		if(mUser.getPhone()!=null&&!mUser.getPhone().equals("")){
			etPhone.setText(mUser.getPhone());
		}else {
			etPhone.setHint("请输入手机号码！");
		}	
		tv_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The typed phone and code are kept in fields because isVerifiCode reads them from
				// there.
				codePhone=etPhone.getEditableText().toString().trim();
				code=etCode.getEditableText().toString().trim();
				Log.e("TEST", "code entered");
				// An empty phone shows the hint. A non-empty code starts verification and closes
				// the dialog. An empty code asks the user to fetch one.
				if(codePhone.equals("")){//手机号为空,显示提示
					tishiTextView.setVisibility(View.VISIBLE);
				}else if(code!=null&&!code.equals("")){
					//手机号验证		
					isVerifiCode();
					dlg.dismiss();
				}else 
					Toast.makeText(getBaseContext(), "请点击“获取验证码”，查收并填写验证码！", Toast.LENGTH_LONG).show();
			}
		});
		tv_cal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		//重新发送
		tvResend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				codePhone=etPhone.getEditableText().toString().trim();
				if(codePhone.equals("")){//手机号为空,显示提示
					tishiTextView.setVisibility(View.VISIBLE);
				}else {
					tishiTextView.setVisibility(View.GONE);
					// The timer is started before the request is sent and cancelled if the send
					// fails. This path sends to the number typed in the field, not the stored one.
					if(isSend){//上次获取手机短信未超过120秒
						Toast.makeText(getBaseContext(), "请查看手机短信，请120秒后没收到再点击获取！", Toast.LENGTH_LONG).show();
					}else {
						isSend=true;
						tc=new TimeCount(120000, 1000);
						tc.start();
						final ProgressDialog dialog=ProgressDialog.show(BettingBase.this, "","正在获取，请稍等...");
							//发送验证码
							RequestUtil.sendCodeManager(codePhone, "CHECKPHONE", mUser.transPwd, mUser.getId(), new OnBasicDataLoadListener<User>(){
								@Override
								public void onBaseDataLoaded(User data) {
									dialog.dismiss();
									Toast.makeText(getBaseContext(), "验证码已发送，请注意查收...", Toast.LENGTH_LONG).show();
								}
								@Override
								public void onBaseDataLoadErrorHappened(int errorCode,
										String errorMsg) {
									dialog.dismiss();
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
	 * Checks codePhone and code with the server. On success it marks the phone as checked on mUser
	 * and repeats the balance check that decides between submitting and recharging.
	 */
	protected void isVerifiCode() {
		final ProgressDialog dialog=ProgressDialog.show(this, "","正在发送验证码，请稍等...");
		RequestUtil.codeVerificationManager(codePhone, "CHECKPHONE", code, new OnBasicDataLoadListener<User>(){
			@Override
			public void onBaseDataLoaded(User data) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "已成功赠送彩金，请查收！", Toast.LENGTH_LONG).show();
				mUser.setCheckPhone(true);//设置验证手机号为true
				if (amount <= mUser.getBalance()) { 
					submitTickets(mUser);
				} else {
					goToCharge();
				}
			}
			@Override
			public void onBaseDataLoadErrorHappened(int errorCode,
					String errorMsg) {
				dialog.dismiss();
				Toast.makeText(getBaseContext(), errorMsg, Toast.LENGTH_LONG).show();
			}
		}); 

	}
	/**
	 * Counts down the SMS resend window. Only onFinish acts, clearing isSend so that another code
	 * can be requested.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		public void onFinish() {//计时完毕时触发
			isSend=false;
		}

		public void onTick(long millisUntilFinished){
		}
	}
	@Override
	public boolean onKeyDown(int keyCode) {
		// When no child of the outer container has focus, the children are blocked from taking
		// focus until the container regains it through initFocusListener.
		if (mCon.getFocusedChild() == null) {
			if (mCon.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
				mCon.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

			}
		}
		return super.onKeyDown(keyCode);
	}
}
