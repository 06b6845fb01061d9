/*
 * Sends a password-reset request for the phone number in the form. The field starts out filled
 * with the "name" entry saved in the "userInfo" preferences. A non-empty value opens a progress
 * dialog and calls forgetPwdmanager. Success shows an alert whose button closes the screen, and
 * failure shows a toast with the server message.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.beans.User;
import hong.cai.dialog.ProgressDlg;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.webService.RequestUtil;

public class RetrievePassword extends HcActivity {
	private static final String TAG = "RetrievePassword";


	private Button submitButton;

	private EditText phonEditText;

	private String name;


	private ProgressDialog mProgress;

	private String userName;

	public static int RETRIEVE_PASSWORD = 0x000001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_password);
		findView();
		// The "name" value is read before init, because init copies the field into the phone box;
		// a missing key gives an empty string.
		SharedPreferences sp = getSharedPreferences("userInfo", 0);
		name = sp.getString("name","");
		this.init();
		setViewListener();
	}



	@Override
	protected void init() {
        phonEditText.setText(name);
	}



	private void findView() {
		phonEditText = (EditText)this.findViewById(R.id.retrieve_password_phone);
		submitButton = (Button)this.findViewById(R.id.retrieve_password_submit);
	}

	private void setViewListener(){
		submitButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				findPwdRequest();
			}
		});
	}

	protected void findPwdRequest() {

		userName = phonEditText.getText().toString();
		// Only an exactly empty string is rejected; the text is not trimmed, so input made only of
		// spaces is sent.
		if(userName.equals("")){
			Toast.makeText(RetrievePassword.this,"请输入手机号", Toast.LENGTH_SHORT).show();
		}else{

			mProgress = new ProgressDlg().showProgress(RetrievePassword.this, "正在提交，请稍后...");
			Log.v(TAG, "name == "+ userName);
			RequestUtil.forgetPwdmanager(userName, new OnBasicDataLoadListener<User>() {

				@Override
				public void onBaseDataLoaded(User data) {
					// The progress dialog is dismissed before the result alert is built, so the
					// two never show together.
					mProgress.dismiss();
					AlertDialog.Builder dialog = new AlertDialog.Builder(RetrievePassword.this)
					.setTitle("找回密码")
					.setMessage("正在请求，请稍候查收短信...")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The screen only finishes after the user acknowledges the alert.
								closeActivity();
							}
						});
					dialog.show();
				}

				@Override
				public void onBaseDataLoadErrorHappened(int errorCode,
						String errorMsg) {
					mProgress.dismiss();
					// Code 0 is silent. Other codes show errorMsg without its first two
					// characters.
					if (errorCode != 0) {
						Toast.makeText(RetrievePassword.this.getBaseContext(),
								errorMsg.substring(2, errorMsg.length()),
								Toast.LENGTH_LONG).show();
					}

				}
			});

		}
	}



	private void closeActivity(){
		finish();
	}



}
