/*
 * Screen where the user re-enters the password for the account already held as the current user.
 * onCreate binds the views, fills in the user name saved in the "userInfo" preferences and wires
 * the login button. The click handler validates the input and hands off to login, which sends the
 * name and an MD5 hash of the password through RequestUtil.loginManager. On success, login stores
 * the returned user and opens ImprovePersonalMateria. LoginLoader is a separate AsyncTask path
 * that reads a LoginReader in the background and reports a result string to the UI thread.
 */
package hong.cai.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.app.ExceptionType;
import hong.cai.app.HcActivity;
import hong.cai.beans.User;
import hong.cai.dialog.ProgressDlg;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.reader.LoginReader;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class SecureLogon extends HcActivity {
	private Button secureLogonLogin;
	private EditText secureLogonName;
	private EditText secureLogonPassword;
	private Animation myAnimation;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.secure_logon);
		// findView must run before init, because init writes the saved name into secureLogonName.
		findView();
		init();
		setViewListener();
		
	}
	@Override
    protected void init() 
    {
    	super.init();
		myAnimation = AnimationUtils.loadAnimation(this, R.anim.click_scale);

		// Mode 0 opens the private preferences file; a missing "name" key leaves the field empty.
		SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
		String nameString = userInfo.getString("name", "");
		secureLogonName.setText(nameString);
    }
	private void findView()
	{
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
		secureLogonLogin = (Button)findViewById(R.id.secure_logon_login);
		secureLogonName = (EditText) findViewById(R.id.secure_logon_user_name);
		secureLogonPassword = (EditText) findViewById(R.id.secure_logon_user_password);
	}
	private void setViewListener()
	{
		secureLogonLogin.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				String name = secureLogonName.getText().toString().trim();
				String pwd = secureLogonPassword.getText().toString().trim();
				// Checks run in order and stop at the first failure: empty name, then a name
				// different from the current user's, then empty password. Only when all three pass
				// is login called. For example, typing "a" while the current user is "b" shows the
				// wrong-name toast even if the password is blank.
				User user = SecureLogon.this.getCurrentUser();
				if (name.equals("")) {
					Toast.makeText(SecureLogon.this, "请输入用户名", Toast.LENGTH_SHORT).show();
					
				} else if (!user.getName().equals(name)) {
					Toast.makeText(SecureLogon.this, "用户名错误", Toast.LENGTH_SHORT).show();
				} else if (pwd.equals("")) {
					Toast.makeText(SecureLogon.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					SecureLogon.this.login(name, pwd);
				}
			}
		
		});
	}
	/**
	 * Background login path: doInBackground yields "0" on success, an error message when the
	 * reader's code is non-zero, or null when an exception was caught. onPostExecute branches on
	 * those three cases.
	 */
	public class LoginLoader extends AsyncTask<String, Integer, String> // Params,
																	// Progress,
																	// Result
	{
		/**
		 * The progress dialog is shown as soon as the task object is constructed, before execute.
		 * Every branch of onPostExecute dismisses it.
		 */
		private ProgressDialog dialog = SecureLogon.this.showProgress();
		/**
		 * Set only on the background thread when an exception is caught, and read in onPostExecute
		 * to choose the log message.
		 */
		ExceptionType exceptionType = null;
		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				LoginReader reader = new LoginReader(params[0], params[1]);
				if (reader.geteCode() == 0) {
					User user = reader.getUser();
					SecureLogon.this.setUser(user);
					s = "0";
				} else {
					s = "用户名或密码错误";
				}
			}
			catch (SocketTimeoutException se) {
				se.printStackTrace();
				exceptionType = ExceptionType.SocketTimeoutException;
			}catch (IOException ie){
				ie.printStackTrace();
				exceptionType = ExceptionType.IOException;
			}catch (Exception e) {
				e.printStackTrace();
				exceptionType = ExceptionType.Exception;
			} 
			return s;
		}

		// doInbackground完成后运行，result参数为上面的return值
		@Override
		protected void onPostExecute(String result) {
			// Null means an exception ended doInBackground, so a generic network message is shown
			// and the screen stays open.
			if(result == null){
				String badInernetString = getResources().getString(R.string.bad_internet);
				Toast.makeText(SecureLogon.this, badInernetString, Toast.LENGTH_SHORT).show();
				if (exceptionType == ExceptionType.Exception) {
					Log.e("EXCEPTION", "ExceptionType.Exception");
				}
				if(exceptionType == ExceptionType.IOException){
					Log.e("EXCEPTION", "ExceptionType.IOException");
				}
				if(exceptionType == ExceptionType.SocketTimeoutException){
					Log.e("EXCEPTION", "ExceptionType.SocketTimeoutException");
				}
				if (dialog != null) {
					dialog.dismiss();
				}
				return;
			}
			// On "0" this screen is finished before the next one starts; any other string is the
			// error text and is shown as is.
			if (result.equals("0")) {
				SecureLogon.this.finish();
				Intent mIntent = new Intent();
				mIntent.setClass(getBaseContext(), ImprovePersonalMateria.class);
				startActivity(mIntent);
			} else {
				Toast.makeText(SecureLogon.this, result, Toast.LENGTH_LONG).show();
			}
			if (dialog != null) {
				dialog.dismiss();
			}

		}
	}

	private ProgressDialog showProgress() {
		ProgressDlg dlg = new ProgressDlg();
		return dlg.showProgress(this, "登录");
	}
    public void login(String userName,String password){
    	// The dialog is final so both listener callbacks can reach it, and each callback dismisses
    	// it before doing anything else.
    	final ProgressDialog dialog = showProgress();
    	RequestUtil.loginManager(userName, HCHttpRequestClient.MD5EnCode(password), new OnBasicDataLoadListener<User>() {
			
			@Override
			public void onBaseDataLoaded(User data) {
				if (dialog != null)
					dialog.dismiss();
				// The server receives only the hash, while the returned user object is given the
				// password exactly as typed before it is passed to setUser.
				data.setPwd(password);
				SecureLogon.this.setUser(data);
				HCBaseActivity.getInstance().reSetTitleView(new TitleView(SecureLogon.this));
				Intent mIntent = new Intent();
				mIntent.setClass(getBaseContext(), ImprovePersonalMateria.class);
				// Unlike the LoginLoader path, this path leaves SecureLogon open and passes
				// key_mode as true to the next screen.
				mIntent.putExtra("key_mode", true);
				startActivity(mIntent);
			}
			
			@Override
			public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
				if (dialog != null)
					dialog.dismiss();
				Toast.makeText(SecureLogon.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		});
    }
	@Override
    public void onDestroy() 
    {
    	// RESULT_OK is set on every destroy, whichever path closed the screen.
    	setResult(RESULT_OK);
    	super.onDestroy();
    }
}
