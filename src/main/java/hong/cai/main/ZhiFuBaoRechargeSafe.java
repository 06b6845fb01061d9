/*
 * Lets the signed-in user top up their account balance through a mobile secure-pay plug-in.
 * Tapping OK parses the amount, and requestOrder asks the server for an order. It re-signs the
 * order string taken from the reply and passes it to requestPay, which starts the plug-in. The
 * plug-in's result arrives in mHandler as an RQF_PAY message, and on success fleshMony reloads the
 * balance and finishes the activity. All steps share mProgress: each step closes the dialog left
 * by the one before it and then may show its own.
 */
package hong.cai.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.alipy.BaseHelper;
import hong.cai.alipy.MobileSecurePayHelper;
import hong.cai.alipy.MobileSecurePayer;
import hong.cai.alipy.ResultChecker;
import hong.cai.alipy.Rsa;
import hong.cai.app.HcActivity;
import hong.cai.beans.User;
import hong.cai.classes.Ipsorder;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;

public class ZhiFuBaoRechargeSafe extends HcActivity {

	protected static final String TAG = "ZhiFuBaoRechargeSafe";

	/**
	 * Request code that onActivityResult matches against.
	 */
	public static int RECHARGE = 11;
	/** 确定 */
	private Button okButton;

	private TextView accountTextView;
	private TextView balanceTextView;
	private EditText jinEEditText;
	private TextView titleTextView;
	private DecimalFormat df;
	private ProgressDialog mProgress = null;
	private String suMoney;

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

		User user = getCurrentUser();
		accountTextView.setText(user.getName());
		// Always two decimals and at least one integer digit, so a balance of 5 shows "5.00" and
		// 0.456 shows "0.46".
		df = new DecimalFormat("######0.00");
		balanceTextView.setText(df.format(user.getBalance()) + "");
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String jinEString = jinEEditText.getText().toString().trim();
				if (null != jinEString && !jinEString.equals("")) {
					suMoney = jinEString;
					double jinEDouble;
					try {
						// Input that is not a number, such as "abc", shows the prompt toast and
						// returns before any server request is made.
						jinEDouble = Double.parseDouble(jinEString);
					} catch (NumberFormatException e) {
						Toast.makeText(ZhiFuBaoRechargeSafe.this, "请输入充值金额",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// The amount is sent in Double's string form, so "10" becomes "10.0" and "1e2"
					// becomes "100.0".
					requestOrder(String.valueOf(jinEDouble), "APHONE");
				} else {
					Toast.makeText(ZhiFuBaoRechargeSafe.this, "请输入充值金额",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Can be called any number of times: nulling mProgress makes later calls do nothing, and an
	 * exception from dismiss is only printed.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before init, because init reads and sets listeners on these views; footBar and
	 * titleBar are fields of the superclass.
	 */
	private void findView() {
		okButton = (Button) findViewById(R.id.zhi_fu_bao_recharge_ok);
		accountTextView = (TextView) findViewById(R.id.zhifubao_recharge_account);
		balanceTextView = (TextView) findViewById(R.id.zhifubao_recharge_balance);
		jinEEditText = (EditText) findViewById(R.id.zhifubao_recharge_jine);

		titleTextView = (TextView) findViewById(R.id.zhi_fu_bao_recharge_title);
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);

		titleTextView.setText("支付宝安全支付");
	}

	private String orderId = null;

	public void requestOrder(String amount, String userWay) {
		mProgress = BaseHelper
				.showProgress(ZhiFuBaoRechargeSafe.this, null,
						"正在获取订单详情，请稍候...", false, true);

		RequestUtil.changeManager(
				new Ipsorder(amount, "APHONE", getCurrentUser().getId(),"ALIPAY_PHONE",getCurrentUser().transPwd),
				new OnBasicDataLoadListener<hong.cai.classes.Ipsorder>() {

					@Override
					public void onBaseDataLoaded(Ipsorder data) {
						orderId = data.id;
						String orderString = null, tempPrex = "&sign=";
						// The memo must contain "&sign=", or substring gets -1 and throws; only
						// the part before it is kept. For a memo of a=1&b=2&sign=xyz the result is
						// a=1&b=2, which is sent as a=1&b=2&sign="<URL-encoded
						// signature>"&sign_type="RSA".
						int orderStrEnd = data.memo.indexOf(tempPrex);
						orderString = data.memo.substring(0, orderStrEnd);
						Log.v("send the orderString ==", orderString);
						requestPay(orderString
								+ "&sign="
								+ "\""
								+ URLEncoder.encode(Rsa.sign(orderString,
										"RSA_PRIVATE_KEY_PLACEHOLDER")) + "\"" 
								+ "&" + "sign_type=" + "\"" + "RSA" + "\"");
					}

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode,
							String errorMsg) {
						// Closes the loading dialog, because no pay step will follow to close it.
						closeProgress();
						Toast.makeText(ZhiFuBaoRechargeSafe.this, errorMsg,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	public void requestPay(String params) {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(this);
		// When the plug-in is not found, the loading dialog is closed and nothing is paid.
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if (!isMobile_spExist) {
			closeProgress();
			return;
		}
		boolean bRet = false;
		try {
			MobileSecurePayer msp = new MobileSecurePayer();
			// True only means the pay call started; the outcome comes later through mHandler with
			// what set to RQF_PAY.
			bRet = msp.pay(params, mHandler, RQF_PAY, this);
			if (bRet) {
				// show the progress bar to indicate that we have started
				// paying.
				closeProgress();
				mProgress = BaseHelper.showProgress(this, null, "正在支付", false,
						true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, R.string.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
		// Covers both a false return and an exception, so the dialog never stays open after a
		// failed start.
		if (!bRet)
			closeProgress();
	}

	private static final int RQF_PAY = 1;

	/**
	 * Built while the activity is constructed, so it runs on the main thread and may touch views
	 * and show dialogs.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				String strRet = (String) msg.obj;
				Log.e(TAG, strRet);
				switch (msg.what) {
				case RQF_PAY: {
					closeProgress();
					BaseHelper.log(TAG, strRet);
					try {
						String tradeStatus = "resultStatus={";
						// "resultStatus={" is 14 characters long. For
						// "resultStatus={9000};memo={...}" the start lands just after the brace
						// and the end at "};memo=", which gives "9000".
						int imemoStart = strRet.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(imemoStart, imemoEnd);

						ResultChecker resultChecker = new ResultChecker(strRet);
						int retVal = resultChecker.checkSign();
						// 1 means the signature check failed
						if (retVal == 1) {

							BaseHelper.showDialog(ZhiFuBaoRechargeSafe.this,
									"提示", "充值失败。", android.R.drawable.ic_dialog_alert);

						} else if (tradeStatus.equals("9000")) {
							Toast.makeText(ZhiFuBaoRechargeSafe.this, "充值成功！", Toast.LENGTH_SHORT).show();
							fleshMony();
						} else {
							BaseHelper.showDialog(ZhiFuBaoRechargeSafe.this,
									"提示", "充值失败。",
									android.R.drawable.ic_dialog_info);
						}
					} catch (Exception e1) {
						// A result string that lacks the expected markers throws here and is
						// reported as a failed recharge.
						e1.printStackTrace();

						BaseHelper.showDialog(ZhiFuBaoRechargeSafe.this,
								"提示", "充值失败。",
								android.R.drawable.ic_dialog_info);
					}
					break;
				}
				default:
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes the pay dialog when control comes back from the started activity. A RECHARGE
		// result of 1 is passed on to this activity's caller.
		closeProgress();

		if (requestCode == RECHARGE && resultCode == 1) {
			setResult(resultCode);
			finish();
		}
		if (requestCode == RECHARGE) {
		}
	}

	/**
	 * Copies only the balance from the server's account data into the stored user, saves it with
	 * setUser, and updates the label before finishing. On error the activity stays open and shows
	 * the message.
	 */
	private void fleshMony() {

		RequestUtil.userAccountInfoManager(getCurrentUser().getId(),getCurrentUser().transPwd,
				new OnBasicDataLoadListener<User>() {
					@Override
					public void onBaseDataLoaded(User data) {
						User mUser = getCurrentUser();
						mUser.setBalance(data.getBalance());

						setUser(mUser);
						balanceTextView.setText(df
								.format(data.getBalance())
								+ "");
						finish();
					}

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode,
							String errorMsg) {
						Toast.makeText(ZhiFuBaoRechargeSafe.this, errorMsg,
								Toast.LENGTH_LONG).show();
					}
				});
	}
}
