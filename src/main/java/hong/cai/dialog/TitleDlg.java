/*
 * Builds and shows the account dialogs for login, registration and balance recharge, and writes
 * their results back into the app's current user. Each show method inflates a layout through
 * setView, which replaces the shared dlg and mView, so the view lookups that follow hit the newest
 * dialog. Recharge runs as a chain: showRechangeDlg loads pay ways, zhiFuBaoDialog reads an
 * amount, requestOrder fetches and signs an order, requestPay hands it to the mobile secure pay
 * client, and mHandler takes the result and calls fleshMony to refresh the balance. One mProgress
 * field is shared by every network step, and closeProgress clears it between them.
 */
package hong.cai.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.alipy.BaseHelper;
import hong.cai.alipy.MobileSecurePayHelper;
import hong.cai.alipy.MobileSecurePayer;
import hong.cai.alipy.ResultChecker;
import hong.cai.alipy.Rsa;
import hong.cai.app.HcApp;
import hong.cai.beans.User;
import hong.cai.classes.Ipsorder;
import hong.cai.main.R;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.util.RegisterCheck;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TitleDlg
{
	/**
	 * Intent action of the broadcast sent after a successful login; it carries the isHelpUsLogin
	 * extra.
	 */
	private static final String action = "Broatcast_action";
	protected static final String TAG = "TitleDlg";
	private static final int DIALOG_AGGERMENT = 0x0008;
	/**
	 * Dialog currently shown; every setView call replaces it, and success paths and fleshMony
	 * dismiss it.
	 */
	private AlertDialog dlg;
	private Context mContext;
	private View mView;
	private EditText nameEditText;
	private EditText pwdEditText;
	private EditText phoneEdiText;
	private Button loginButton;
	private CheckBox loginCheckBox;
	private TextView registrationAgreement;
	private WebView registrationAgreementView;
	/**
	 * login user
	 */
	private User mUser;
	public static final String ZFB_SAFE = "ALIPAY";
	/**
	 * Progress dialog shared by the login, register, order and pay steps; closeProgress dismisses
	 * it and nulls it, so a second close does nothing.
	 */
	private ProgressDialog mProgress;
	
	private TableRow zhiFuBaoRow;
	private TextView userName;
	private TextView balance;
	/**
	 * App user captured in the constructor; its id and transPwd go with the order and balance
	 * requests.
	 */
	private User rechageUser;
	/**
	 * Created in zhiFuBaoDialog and reused by fleshMony, so a balance refresh needs that dialog to
	 * have been shown first.
	 */
	private DecimalFormat df;
	private EditText rechangeMoney;
	private TableLayout tableLayout;
	private List<String> rechargeList;
	private ProgressBar bar;
	/**
	 * Set only by the two-argument constructor (false otherwise) and forwarded in the login
	 * broadcast.
	 */
	private boolean isHelpus;
	
	
	
	/**
	 * Receives the pay result, since requestPay gives MobileSecurePayer.pay this handler with what
	 * code 1; other codes only reach the base handler.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			try
			{
				String strRet = (String) msg.obj;
				// msg.obj is cast to String before the switch, so a non-String payload throws and
				// is caught by the outer catch.
				Log.e("TitleDlg", strRet);
				switch (msg.what)
				{
				case 1:
				{
					closeProgress();
					BaseHelper.log(TAG, strRet);

					try
					{
						// 解析 resultStatus={...} 中的状态码
						String tradeStatus = "resultStatus={";
						// For a reply like resultStatus={9000};memo=..., the start index moves
						// past "resultStatus={" and the end stops at "};memo=", giving "9000"; a
						// reply without "};memo=" makes substring throw and lands in the catch
						// below.
						int imemoStart = strRet.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(imemoStart, imemoEnd);

						// 校验返回结果的签名
						ResultChecker resultChecker = new ResultChecker(strRet);
						// The signature is checked before the status; a checkSign result of 1
						// reports failure whatever the status code.
						int retVal = resultChecker.checkSign();
						if (retVal == 1)
						{
							BaseHelper.showDialog(mContext, "提示", "充值失败。",
									android.R.drawable.ic_dialog_alert);
						}
						else
						{
							// 公钥与私钥匹配
							if (tradeStatus.equals("9000"))
							{
								// Only status "9000" counts as success, which then reloads the
								// balance through fleshMony.
								Toast.makeText(mContext, "充值成功！", Toast.LENGTH_SHORT).show();
								fleshMony();
							}
							else
							{
								BaseHelper.showDialog(mContext, "提示", "充值失败。",
										android.R.drawable.ic_dialog_info);
							}
						}

					}
					catch (Exception e)
					{
						// Any parse or check exception shows the same failure dialog as a rejected
						// payment.
						e.printStackTrace();
						BaseHelper.showDialog(mContext, "提示", "充值失败。",
								android.R.drawable.ic_dialog_info);
					}

				}
					break;
				}

				super.handleMessage(msg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * mUser starts empty and is filled only after a login or registration succeeds.
	 */
	public TitleDlg(Context context)
	{
		this.mContext = context;
		this.mUser = new User();
		rechageUser = HcApp.getApp().getCurrentUser();
	}

	public TitleDlg(Context context, boolean tag)
	{
		this.mContext = context;
		this.isHelpus = tag;
		this.mUser = new User();
		rechageUser = HcApp.getApp().getCurrentUser();
	}

	/**
	 * Inflates the layout, creates the dialog with zero spacing around it, and shows it at once;
	 * callers look up their views in mView after this returns.
	 */
	private void setView(int dialogLayout)
	{
		mView = LayoutInflater.from(mContext).inflate(dialogLayout, null);
		dlg = new AlertDialog.Builder(mContext).create();
		dlg.setView(mView, 0, 0, 0, 0);
		dlg.show();
	}

	/**
	 * Prefills the saved name and auto-login choice, then on click shows progress before sending
	 * the login request.
	 */
	public void showLoginTitleDlg()
	{
		setView(R.layout.login_dialog);
		loginButton = (Button) mView.findViewById(R.id.login_dialog_button);
		nameEditText = (EditText) mView.findViewById(R.id.login_dialog_user_name);
		pwdEditText = (EditText) mView.findViewById(R.id.login_dialog_user_password);
		loginCheckBox = (CheckBox) mView.findViewById(R.id.setting_auto_login_checkbox);
		getNameAndPwd();

		loginButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// This local dlg shadows the field, which still holds the login dialog that
				// loginRequest dismisses on success.
				ProgressDlg dlg = new ProgressDlg();
				mProgress = dlg.showProgress(mContext, "正在登录...");
				loginRequest();
			}
		});
	}

	/**
	 * Wires the register button to registerRequest, and the agreement link to a read-only view of
	 * the agreement page.
	 */
	public void showRegisterDlg()
	{
		setView(R.layout.register_dialog);
		loginButton = (Button) mView.findViewById(R.id.register_button);
		nameEditText = (EditText) mView.findViewById(R.id.register_dialog_name);
		pwdEditText = (EditText) mView.findViewById(R.id.register_dialog_password);
		phoneEdiText = (EditText) mView.findViewById(R.id.register_dialog_phone);
		loginCheckBox = (CheckBox) mView.findViewById(R.id.register_pitch_on);
		registrationAgreement = (TextView) mView.findViewById(R.id.register_treaty);

		loginButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				registerRequest();
			}
		});
		registrationAgreement.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A new WebView is built on each click, reading the bundled agreement page as GBK
				// text.
				registrationAgreementView = new WebView(mContext);
				registrationAgreementView.getSettings().setDefaultTextEncodingName("GBK");
				registrationAgreementView.loadUrl("file:///android_asset/xieyi.html");
				showDialog();
			}
		});

	}
	
	
	/**
	 * Shows the pay-way picker; the pay-way row opens the amount dialog, while the pay-way list
	 * loads in the background.
	 */
	public void showRechangeDlg(){
		rechargeList = new ArrayList<String>();
		setView(R.layout.rechange_dialog);
		zhiFuBaoRow = (TableRow) mView.findViewById(R.id.account_recharge_alipay);
		tableLayout = (TableLayout) mView.findViewById(R.id.account_recharge_table);
		bar = (ProgressBar) mView.findViewById(R.id.account_recharge_progress);
		zhiFuBaoRow.setOnClickListener(new View.OnClickListener(){
			

			@Override
			public void onClick(View v) {
				// Dismissed first because zhiFuBaoDialog's setView overwrites dlg, leaving this
				// dialog open with no reference.
				dlg.dismiss();
				zhiFuBaoDialog();
				
				
				
			}
		});
		// Runs after the views are found, because its callbacks use rechargeList, bar and
		// tableLayout.
		requestPayWay();
		
	}
	
	
	
	/**
	 * Shows the user's name and balance, and turns a valid amount into an order request.
	 */
	public void zhiFuBaoDialog(){
		setView(R.layout.zhi_fu_bao_dialog);
		loginButton = (Button) mView.findViewById(R.id.zhi_fu_bao_recharge_ok);
		userName = (TextView)mView.findViewById(R.id.zhifubao_recharge_account);
		balance = (TextView)mView.findViewById(R.id.zhifubao_recharge_balance);
		rechangeMoney = (EditText)mView.findViewById(R.id.zhifubao_recharge_jine);
		
		userName.setText(rechageUser.getName());
		// Always two decimals with at least one integer digit: 3.5 shows as "3.50", 0 as "0.00".
		df = new DecimalFormat("######0.00");  
		balance.setText(df.format(rechageUser.getBalance())+"");
		loginButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				String jinEString = rechangeMoney.getText().toString().trim();
				if(jinEString != null && !jinEString.equals("") ){
					try{
						// Parsing rejects non-numeric input via the catch; valid input is sent as
						// the double's text, so "50" becomes "50.0".
						double jinEDouble = Double.parseDouble(jinEString);
						requestOrder(jinEDouble+"","APHONE");
					}catch(NumberFormatException e){
						Toast.makeText(mContext, "请输入充值金额", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "请输入充值金额", 0).show();
				}
				
				
				
			}
		});
		
		
	}
	
	/**
	 * Asks the server for an order for the amount, signs its text and passes the signed string to
	 * requestPay; failures close the progress and show the server message.
	 */
	public void requestOrder(String amount,String userWay){
		
		/*
		 * 从服务器获取订单号
		 */
		mProgress = BaseHelper.showProgress(mContext, null, "正在获取订单详情，请稍候...", false, true);
		RequestUtil.changeManager(new Ipsorder(amount, "APHONE"
				, rechageUser.getId(), ZFB_SAFE + "_PHONE", rechageUser.transPwd), new OnBasicDataLoadListener<Ipsorder>()
		{

			@Override
			public void onBaseDataLoaded(Ipsorder data)
			{
				closeProgress();
				// The memo is cut before "&sign="; for "a=1&b=2&sign=x" the order string is
				// "a=1&b=2", rebuilt as a=1&b=2&sign="<URL-encoded RSA
				// signature>"&sign_type="RSA".
				int orderStrEnd = data.memo.indexOf("&sign=");
				String orderString = data.memo.substring(0,orderStrEnd);
				
				Log.v("send the orderString ==", orderString);
				// 使用商户的私钥对订单串签名
				String signMsg = new StringBuilder().append(orderString)
						.append("&sign=").append("\"")
						.append(URLEncoder.encode(Rsa.sign(orderString, "YOUR_RSA_PRIVATE_KEY")))
						.append("\"")
						.append("&").append("sign_type=")
						.append("\"").append("RSA").append("\"").toString();
				requestPay(signMsg);
			}

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg)
			{
				closeProgress();
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}

		});

	
		
	}

	/**
	 * Starts payment only when detectMobile_sp reports the pay client present; otherwise this
	 * method does nothing more, and the result later arrives at mHandler.
	 */
	public void requestPay(String params){
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
		boolean isMobile_spExist;
		isMobile_spExist = mspHelper.detectMobile_sp();
		if (isMobile_spExist)
		{
			try{
				MobileSecurePayer msp = new MobileSecurePayer();
				boolean bRet = msp.pay(params, mHandler, 1,
						mContext);
				// When the pay call starts, the order progress is swapped for a "paying" progress,
				// which mHandler closes on the result.
				if(bRet){
					closeProgress();
					mProgress = BaseHelper.showProgress(mContext, null, "正在支付", false,
							true);
				}
			}catch(Exception ex){
				ex.printStackTrace();
				Toast.makeText(mContext, R.string.remote_call_failed,
						Toast.LENGTH_SHORT).show();
			}


		}
	
	}
	
	
	
	/**
	 * Reloads the account balance, stores it on the app's current user, updates the amount
	 * dialog's balance text and closes the dialog; errors only show a toast.
	 */
	private void fleshMony(){
		RequestUtil.userAccountInfoManager(rechageUser.getId(), rechageUser.transPwd, new OnBasicDataLoadListener<User>(){

			@Override
			public void onBaseDataLoaded(User data) {
				User nUser = HcApp.getApp().getCurrentUser();
				nUser.setBalance(data.getBalance());
				HcApp.getApp().setUser(nUser);
				balance.setText(df.format(data.getBalance())+"");
				dlg.dismiss();
			}

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
			}
			
		});
	}
	
	/**
	 * Safe to call repeatedly, since the field is nulled after the first dismiss and dismiss
	 * exceptions are swallowed.
	 */
	private void closeProgress()
	{
		try
		{
			if (mProgress != null)
			{
				mProgress.dismiss();
				mProgress = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills rechargeList with the server's pay ways; on success or error the progress bar is
	 * hidden and the table shown.
	 */
	public void requestPayWay(){
		RequestUtil.payWayManager(new OnBasicDataLoadListener<String[]>(){

			@Override
			public void onBaseDataLoaded(String[] data) {
				rechargeList.addAll(Arrays.asList(data));
				bar.setVisibility(View.GONE);
				tableLayout.setVisibility(View.VISIBLE);
				
			}

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
				bar.setVisibility(View.GONE);
				tableLayout.setVisibility(View.VISIBLE);
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}
			
		});
		
	}

	/**
	 * Shows the agreement WebView in a dialog whose only button closes it through AlertDialog's
	 * default dismiss on click.
	 */
	protected void showDialog()
	{
		new AlertDialog.Builder(mContext)
				.setTitle(mContext.getResources().getString(R.string.register_protocol))
				.setView(registrationAgreementView)
				.setPositiveButton(mContext.getResources().getString(R.string.register_close_window),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton)
							{
							}
						}).create().show();
	}

	/**
	 * Checks fields in a fixed order and stops at the first problem: phone empty, name empty,
	 * phone format, password empty, under 6 or over 20 characters (so 6 to 20 pass), then the
	 * agreement checkbox.
	 */
	private void registerRequest()
	{
		String pwd = pwdEditText.getText().toString().trim();
		String phone = phoneEdiText.getText().toString().trim();
		String name = nameEditText.getText().toString().trim();

		if (phone.equals(""))
		{
			Toast.makeText(mContext, "请输入手机号...", Toast.LENGTH_SHORT).show();
		}
		else if (name.equals(""))
		{
			Toast.makeText(mContext, "请输入用户名...", Toast.LENGTH_SHORT).show();
		}
		else if (!RegisterCheck.isPhone(phone))
		{
			Toast.makeText(mContext, "手机号格式不正确...", Toast.LENGTH_LONG).show();
		}
		else if (pwd.equals(""))
		{
			Toast.makeText(mContext, "请输入密码...", Toast.LENGTH_SHORT).show();
		}
		else if (pwd.length() < 6)
		{
			Toast.makeText(mContext, "密码不能少于6位数", Toast.LENGTH_LONG).show();
		}
		else if (pwd.length() > 20)
		{
			Toast.makeText(mContext, "密码不能超出20位数...", Toast.LENGTH_LONG).show();
		}
		else if (!loginCheckBox.isChecked())
		{
			Toast.makeText(mContext, "您没有同意注册协议...", Toast.LENGTH_LONG).show();
		}
		else
		{
			try
			{
				ProgressDlg pdlg = new ProgressDlg();
				mProgress = pdlg.showProgress(mContext, "正在注册...");
				// Only the MD5 of the password is sent.
				RequestUtil.RegisterManager(name, HCHttpRequestClient.MD5EnCode(pwd), phone,
						"APHONE", mContext.getResources().getString(R.string.phone_mid),
						new OnBasicDataLoadListener<User>()
						{

							@Override
							public void onBaseDataLoaded(User data)
							{
								mProgress.dismiss();
								// An empty or null errorMsg means success; isActive picks which
								// success message shows.
								if (data.errorMsg == null || data.errorMsg.equals(""))
								{
									if (data.isActive())
									{
										Toast.makeText(mContext, "恭喜您，注册成功！您已成功获得3元彩金，赶紧去购彩大厅试试手气吧！", Toast.LENGTH_LONG).show();
									}
									else
										Toast.makeText(mContext, "注册成功...", Toast.LENGTH_LONG).show();
									mUser.setId(data.getId());
									mUser.locked = data.locked;
									mUser.transPwd = data.transPwd;
									mUser.setBalance(data.getBalance());
									mUser.setName(data.getName());
									// mUser keeps the password as typed, not the hashed form sent
									// to the server.
									mUser.setPwd(pwd);
									mUser.setPhone(data.getPhone());
									mUser.setCheckPhone(data.isCheckPhone());
									mUser.setActive(data.isActive());
									mUser.setNewUser(data.isNewUser());
									mUser.version = data.version;
									// Installs the new user app-wide before rebuilding the title
									// view, which reads it.
									HcApp.getApp().setUser(mUser);
									setTopView();
									dlg.dismiss();
								}
								else
									Toast.makeText(mContext, data.errorMsg, Toast.LENGTH_LONG).show();
							}

							@Override
							public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg)
							{
								mProgress.dismiss();
								// Error code 0 shows nothing; other codes show the message without
								// its first two characters.
								if (errorCode != 0)
									Toast.makeText(mContext,
											errorMsg.substring(2, errorMsg.length()),
											Toast.LENGTH_LONG).show();
							}
						});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the name and MD5 of the password; on success it saves credentials, copies the reply
	 * into mUser, makes it the app user, refreshes the title, broadcasts and closes the dialog.
	 */
	private void loginRequest()
	{
		String name = nameEditText.getText().toString().trim();
		final String pwd = pwdEditText.getText().toString().trim();
		RequestUtil.loginManager(name, HCHttpRequestClient.MD5EnCode(pwd), "95", "",
				new OnBasicDataLoadListener<User>()
				{

					@Override
					public void onBaseDataLoaded(User data)
					{
						mProgress.dismiss();
						doAuto(data.getName(), pwd);
						Toast.makeText(mContext, "登录成功!", Toast.LENGTH_LONG).show();
						mUser.setId(data.getId());
						mUser.locked = data.locked;
						mUser.transPwd = data.transPwd;
						mUser.setBalance(data.getBalance());
						mUser.setName(data.getName());
						mUser.setPwd(pwd);
						mUser.setPhone(data.getPhone());
						mUser.setCheckPhone(data.isCheckPhone());
						mUser.setActive(data.isActive());
						mUser.setNewUser(data.isNewUser());
						mUser.version = data.version;
						HcApp.getApp().setUser(mUser);
						setTopView();
						// Tells other components that login finished, with the constructor's
						// isHelpus flag as the isHelpUsLogin extra.
						Intent mIntent = new Intent(action);
						isHelpus = isHelpus;
						mIntent.putExtra("isHelpUsLogin", isHelpus);
						mContext.sendBroadcast(mIntent);
						dlg.dismiss();
					}

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg)
					{
						mProgress.dismiss();
						if (errorCode != 0)
							Toast.makeText(mContext, errorMsg.substring(2, errorMsg.length()),
									Toast.LENGTH_LONG).show();

					}
				});
	}

	/**
	 * Replaces the title view of the activity returned by HCBaseActivity.getInstance() so it
	 * reflects the new user.
	 */
	public void setTopView()
	{
		HCBaseActivity.getInstance().reSetTitleView(new TitleView(mContext));
	}

	/**
	 * Always saves the name and the checkbox state; the password is saved only when the box is
	 * checked, and an earlier saved password is left as it was.
	 */
	private void doAuto(String name, String pwd)
	{
		SharedPreferences userInfo = HCBaseActivity.getInstance().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();// 获取编辑器
		editor.putString("name", name);
		editor.putBoolean("autoLogin", loginCheckBox.isChecked());
		if (loginCheckBox.isChecked())
		{
			editor.putString("pwd", pwd);
		}
		editor.commit();
	}

	/**
	 * Restores only the name and checkbox; with no saved value the box defaults to checked.
	 */
	private void getNameAndPwd()
	{
		SharedPreferences userInfo = HCBaseActivity.getInstance().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String nameString = userInfo.getString("name", "");
		nameEditText.setText(nameString);
		Boolean isAutoLogin = userInfo.getBoolean("autoLogin", true);
		loginCheckBox.setChecked(isAutoLogin);
	}

}
