/*
 * Runs a recharge screen that takes an amount, fetches payment parameters for it on a background
 * task, signs them and launches the YeepayPlugin activity for a result. init wires the OK button,
 * which parses the amount and starts a ZhiFuBaoLoader. The loader builds a YeePayReader off the UI
 * thread, and its onPostExecute either reports an error or builds the plugin Intent. The plugin's
 * result returns to onActivityResult under request code RECHARGE. Result 1 is passed on to this
 * activity's caller and closes the screen; result 2 starts a ReaderTast that reloads the balance
 * into both the stored user and the balance text.
 */
package hong.cai.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yeepay.android.plugin.YeepayPlugin;

import hong.cai.app.ExceptionType;
import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.User;
import hong.cai.beans.YeePay;
import hong.cai.dialog.ProgressDlg;
import hong.cai.reader.GetUserAccInfoReader;
import hong.cai.reader.YeePayReader;
import hong.cai.util.YeepayUtils;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.Random;

public class YiBaoRechargeSafe extends HcActivity {

	private TextView accountTextView;
	private TextView balanceTextView;
	private EditText jinEEditText;//金额
	private Button okButton;
	private TextView titleTextView;
	private TextView tipTextView;
	private DecimalFormat df;
	private static final String CUSTOMER_NUMBER = "";
	private static final String KEY = "";
	/**
	 * onActivityResult reacts only to results that carry this request code.
	 */
	public static int RECHARGE = 11;
	private ProgressDialog mProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhi_fu_bao_recharge);
		findView();
		init();
	}

	@Override
	protected void init() {
		super.init();
		User user = this.getCurrentUser();
		accountTextView.setText(user.getName());
		df = new DecimalFormat("######0.0");
		// df always shows exactly one decimal place: 12 becomes "12.0", and 3.456 becomes "3.5"
		// under DecimalFormat's default half-even rounding.
		balanceTextView.setText(df.format(user.getBalance())+"");
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String jinEString = jinEEditText.getText().toString().trim();
				if (jinEString.equals("")) {
					Toast.makeText(YiBaoRechargeSafe.this, "", Toast.LENGTH_SHORT)
							.show();
				} else {
					double jinEDouble;
					try {
						// Decimal amounts such as 50.5 are accepted, and the parsed value is not
						// range-checked here.
						jinEDouble = Double.parseDouble(jinEString);
					} catch (NumberFormatException e) {
						Toast.makeText(YiBaoRechargeSafe.this, "", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// Each click creates a new task, because an AsyncTask instance can be executed
					// only once.
					ZhiFuBaoLoader zhiFuBaoLoader = new ZhiFuBaoLoader();
					zhiFuBaoLoader.execute(jinEDouble); // 充值

				}
			}
		});
	}

	private void findView() {
		okButton = (Button) findViewById(R.id.zhi_fu_bao_recharge_ok);
		accountTextView = (TextView) findViewById(R.id.zhifubao_recharge_account);
		balanceTextView = (TextView) findViewById(R.id.zhifubao_recharge_balance);;
		jinEEditText = (EditText) findViewById(R.id.zhifubao_recharge_jine);
		titleTextView = (TextView) findViewById(R.id.zhi_fu_bao_recharge_title);
		tipTextView = (TextView) findViewById(R.id.zhi_fu_bao_recharge_tip);

		footBar = (FootBar) this.findViewById(R.id.footBar);
		titleBar = (HcTitle) this.findViewById(R.id.titleBar);
		
		tipTextView.setText("第三方支付平台，安全，可靠");
		titleTextView.setText("");
	}
	
	  @Override
	    protected void onActivityResult(final int requestCode, int resultCode,
	            final Intent data) {
	    	// Result code 1 is forwarded unchanged to whoever started this activity, and then the
	    	// activity closes.
	    	if(requestCode == RECHARGE&&resultCode == 1){
	    		setResult(resultCode);
	    		finish();
	    	}
	    	// Result code 2 keeps the screen open and refreshes the balance instead.
	    	if(requestCode == RECHARGE&&resultCode == 2){
	    		ReaderTast<Integer, Integer, Integer> tast = new ReaderTast<Integer, Integer, Integer>(YiBaoRechargeSafe.this) {
	    			/*
	    			 * 查询余额
	    			 */
					private GetUserAccInfoReader reader;

					@Override
					public Integer doReader(Integer... params)
							throws SocketTimeoutException, IOException, Exception {
						// Building the reader is the whole background step. It is kept in a field
						// so doComplet can read its code and balance; the returned 0 is not used.
						reader = new GetUserAccInfoReader(getCurrentUser());
						return 0;
					}

					@Override
					public void doComplet(Integer result) {
						// Only code 0 updates the stored user and the balance text; any other code
						// leaves both unchanged.
						if(reader.geteCode()==0){
	    	        			User user = getCurrentUser();
	    						user.setBalance(reader.getBalance());
	    						setUser(user);
	    						balanceTextView.setText(df.format(reader.getBalance())+"");
	    						Log.i("", "余额刷新成功");
	    			}
					}
				};
				tast.execute();
	    	}
	    }

	/**
	 * 在后台线程获取易宝支付参数，完成后启动易宝支付插件
	 * 
	 */
	private class ZhiFuBaoLoader extends AsyncTask<Double, Integer, Integer> {

		/**
		 * This field initializer shows the progress dialog as soon as the task object is created
		 * on the UI thread, before execute is called.
		 */
		private ProgressDialog dialog = new ProgressDlg().showProgress(
				YiBaoRechargeSafe.this, "", "");
		/**
		 * Set only when doInBackground catches an exception, and read by onPostExecute to choose a
		 * log line.
		 */
		ExceptionType exceptionType = null;
		private YeePay yeePay;
		private String errString;

		@Override
		protected Integer doInBackground(Double... params) {
			// Stays null if an exception is thrown, so onPostExecute reads null as a network
			// failure, 0 as success and 1 as a server error described by errString.
			Integer integer = null;
			try {
				YeePayReader reader = new YeePayReader(getCurrentUser(), params[0]);
				if (reader.geteCode() == 0) {
					yeePay = reader.getPostBean();
					integer = 0;
				} else {
					errString = reader.geteString();
					integer = 1;
				}
			} catch (SocketTimeoutException se) {
				se.printStackTrace();
				exceptionType = ExceptionType.SocketTimeoutException;
			} catch (IOException ie) {
				ie.printStackTrace();
				exceptionType = ExceptionType.IOException;
			} catch (Exception e) {
				e.printStackTrace();
				exceptionType = ExceptionType.Exception;
			}
			return integer;
		}

		protected void onPostExecute(Integer result) {
			if (result == null) {
				{
					String badInernetString = getResources().getString(
							R.string.bad_internet);
					Toast.makeText(YiBaoRechargeSafe.this, badInernetString,
							Toast.LENGTH_SHORT).show();
					// These checks only choose the log line; the user sees the same bad-internet
					// toast for all three kinds of exception.
					if (exceptionType == ExceptionType.Exception) {
						Log.e("EXCEPTION", "ExceptionType.Exception");
					}
					if (exceptionType == ExceptionType.IOException) {
						Log.e("EXCEPTION", "ExceptionType.IOException");
					}
					if (exceptionType == ExceptionType.SocketTimeoutException) {
						Log.e("EXCEPTION",
								"ExceptionType.SocketTimeoutException");
					}
					if (dialog != null) {
						dialog.dismiss();
					}
					;
				}
			} else {
				if (result == 0) {
					// The Intent carries the server-supplied order fields plus the CUSTOMER_NUMBER
					// constant.
					Intent myIntent = new Intent(getBaseContext(),
							com.yeepay.android.plugin.YeepayPlugin.class);
					myIntent.putExtra("customerNumber", CUSTOMER_NUMBER);
					Random random = new Random();
					String time = System.currentTimeMillis() + "";
					String requestId = time + (random.nextInt() % 10000);
					myIntent.putExtra("requestId", yeePay.getRequestId());
					myIntent.putExtra("support", "");
					myIntent.putExtra("amount", yeePay.getAmount());
					myIntent.putExtra("productName", yeePay.getProductName());
					myIntent.putExtra("time", yeePay.getTime());
					myIntent.putExtra("productDesc", yeePay.getProductDesc());
					// 以$分隔拼接待签名的字符串
					StringBuilder strBuilder = new StringBuilder();
					// Five fields are joined with $ in a fixed order: an empty first field, then
					// request id, amount, product name and time. For example, R1, 50, P and T give
					// "$R1$50$P$T". Changing the order or separator changes the hmac.
					strBuilder.append("").append("$");
					strBuilder.append(yeePay.getRequestId()).append("$");
					strBuilder.append(yeePay.getAmount()).append("$");
					strBuilder.append(yeePay.getProductName()).append("$");
					strBuilder.append(yeePay.getTime());
					// The joined string is signed with KEY, and the result goes into the "hmac"
					// extra.
					String hmac = YeepayUtils.hmacSign(strBuilder.toString(),
							KEY);
					myIntent.putExtra("hmac", hmac);
					// Started for a result so that the plugin's outcome returns to
					// onActivityResult with request code RECHARGE.
					startActivityForResult(myIntent, RECHARGE);
				} else {
					Toast.makeText(YiBaoRechargeSafe.this, errString, Toast.LENGTH_SHORT)
					.show();
				}
				
				// Reached after both the success branch and the server-error branch; the
				// null-result branch dismisses the dialog itself.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}

	}
}
