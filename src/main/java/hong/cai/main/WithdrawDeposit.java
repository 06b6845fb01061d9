/*
 * Shows the signed-in user's account name, balance and real name together with the bank card
 * passed in the launching Intent, then checks a typed withdrawal amount and submits it through
 * RequestUtil.drawingOrderManager. onCreate must call findView before init and setViewListener,
 * because both of those write to the views that findView looks up. setViewListener also reads the
 * "bank" extra. A click parses the amount as a whole number and rejects amounts above the balance
 * or below 10; otherwise it shows a progress dialog and sends the request. On success a
 * confirmation dialog appears and its button finishes the activity; on failure the progress dialog
 * is dismissed and the server message is toasted.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.beans.Bank;
import hong.cai.beans.User;
import hong.cai.classes.DrawingOrder;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.text.DecimalFormat;

/**
 * 提现申请界面
 * 
 */
public class WithdrawDeposit extends HcActivity {
	private Button applyFor; // 申请
	private ScrollView scrollView;
	private TextView account; // 账户名
	private TextView balance; // 用户余额
	private TextView bankTextView; // bank
	private TextView nameTextView; // name
	private TextView cardNOTextView; // card NO
	private EditText money; // money
	private Bank bank; // 由Intent传入的Bank 对象
	private DecimalFormat df;
	/**
	 * Kept in a field so that either request callback can dismiss it.
	 */
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_deposit);
		findView();
		init();
		setViewListener();
	}

	/*
	 * 初始化界面
	 */
	@Override
	protected void init() {
		super.init();
		df = new DecimalFormat("######0.0");
		User user = this.getCurrentUser();

		account.setText(user.getName());
		balance.setText(user.getBalance() + "");
		nameTextView.setText(user.getTrueName()); // 用户的真实姓名

	}

	/*
	 * 获取bank的name 与 CardNo
	 */
	private void getBankNameAndCardNo() {
		// The launching Intent must carry a Serializable Bank under the "bank" key, because its
		// name and card number are read right away.
		bank = (Bank) getIntent().getSerializableExtra("bank");
		bankTextView.setText(bank.getName()); // 银行卡名
		cardNOTextView.setText(bank.getCardNum()); // 银行卡号
	}

	private void findView() {
		scrollView = (ScrollView) this
				.findViewById(R.id.withdraw_deposit_scrollview);
		applyFor = (Button) this
				.findViewById(R.id.withdraw_deposit_apply_for);
		account = (TextView) this.findViewById(R.id.withdraw_deposit_account);
		balance = (TextView) this.findViewById(R.id.withdraw_deposit_balance);
		bankTextView = (TextView) this
				.findViewById(R.id.withdraw_deposit_bank);
		nameTextView = (TextView) this
				.findViewById(R.id.withdraw_deposit_name);
		cardNOTextView = (TextView) this.findViewById(R.id.withdraw_deposit_card_no);
		money = (EditText) this.findViewById(R.id.withdraw_deposit_money);

		footBar = (FootBar) this.findViewById(R.id.footBar);
		titleBar = (HcTitle) this.findViewById(R.id.titleBar);
	}

	/**
	 * 请求提现申请
	 */
	public void requestWithdrawDeposit(String amount) {
		dialog = ProgressDialog.show(WithdrawDeposit.this, "",""); 
		// Sends the user id as a string, the user's transPwd field, the amount string as entered
		// and the fixed argument "1".
		RequestUtil.drawingOrderManager(
				getCurrentUser().getId() + "",
				getCurrentUser().transPwd, amount, "1",
				new OnBasicDataLoadListener<DrawingOrder>() {

					@Override
					public void onBaseDataLoaded(DrawingOrder data) {
						dialog.dismiss();
						AlertDialog.Builder builder = new AlertDialog.Builder(WithdrawDeposit.this);
						builder.setTitle("").setMessage("我们将在3个工作日处理").setPositiveButton("确定",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Closing the confirmation also ends the withdrawal screen.
								finish();
							}
						}).create().show();
						
					}

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode,
							String errorMsg) {
						dialog.dismiss();
						Toast.makeText(WithdrawDeposit.this, errorMsg,
								Toast.LENGTH_LONG).show();
					}
				});

	}

	private void setViewListener() {
		// The Bank extra is read once, when the listeners are installed.
		getBankNameAndCardNo();

		applyFor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				User user = getCurrentUser();
				double balance = user.getBalance();
				// Inner spaces are removed as well, so "1 00" becomes "100" before parsing.
				String sumString = money.getText().toString().trim().replace(" ", "");
				if(sumString.equals("")){
					Toast.makeText(WithdrawDeposit.this, "", Toast.LENGTH_SHORT).show();
				}else{
					try{
					// Integer parsing rejects decimals such as "10.5" and values outside int
					// range; both go to the NumberFormatException branch.
					int sum = Integer.parseInt(sumString);
					
					// The balance test runs first, so with a balance of 5 and an input of 8 the
					// user sees the insufficient-balance message rather than the below-minimum
					// one.
					if(sum > balance){
						Toast.makeText(WithdrawDeposit.this, "您的余额不足！", Toast.LENGTH_LONG).show();
					}
					else if(sum < 10){
						Toast.makeText(WithdrawDeposit.this, "您输入的金额少于10元！", Toast.LENGTH_LONG).show();
					}
					else{
						// The cleaned string is sent rather than the parsed int, so an input of
						// "0100" passes validation as 100 but goes out with its leading zero.
						requestWithdrawDeposit(sumString);
					}
					}catch(NumberFormatException e){
						Toast.makeText(WithdrawDeposit.this, "您输入的金额不正确", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}

			}
		});

	}
}
