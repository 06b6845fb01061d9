/*
 * Sets a new password for the account given by the "tel" extra. init shows that number in a field
 * that ignores edits, then wires the back button, delayed scrolls for the password fields and the
 * submit check. Submit trims the code and both passwords, shows a toast for the first failed rule,
 * and otherwise runs ReaderLoader with tel, code and password. A server code of 0 shows success,
 * sets result 1 and finishes; any other code toasts the server's message.
 */
package hong.cai.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.reader.SetNewPasswordReader;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class PasswordReset extends HcActivity {

	private EditText account;
	private EditText code;
	private EditText newPwd;
	private EditText affirmPwd;
	private Button back;
	private Button submit;
	private ScrollView scrollView;
	/**
	 * Taken from the intent extra "tel", and sent as the first request parameter.
	 */
	private String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		findView();
		init();
	}

	private void findView() {
		back = (Button) findViewById(R.id.find_password_back);
		submit = (Button) findViewById(R.id.find_password_submit);
		account = (EditText) findViewById(R.id.find_password_account);
		code = (EditText) findViewById(R.id.find_password_code);
		newPwd = (EditText) findViewById(R.id.find_password_new_pwd);
		affirmPwd = (EditText) findViewById(R.id.find_password_confirm);
		scrollView = (ScrollView) findViewById(R.id.find_password_scrollview);
	}

	@Override
	protected void init() {
		tel = getIntent().getStringExtra("tel");
		account.setText(tel);
		// Makes the account field read-only: insertions are dropped, deletions restored
		InputFilter disableNickFilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Both branches return the text being replaced, so every edit is undone. Deleting
				// two characters returns those two characters, and typing with no selection
				// returns an empty sequence.
				if (source.length() < 1)
					return dest.subSequence(dstart, dend);
				else
					return dest.subSequence(dstart, dend);
			}
		};
		account.setFilters(new InputFilter[] { disableNickFilter });
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Scrolls to y=30 after 100 ms. Returning false lets the EditText still handle the touch
		// and take focus.
		newPwd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				(new Handler()).postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollTo(0, 30);
					}
				}, 100);
				return false;
			}
		});
		// Same as above, but it scrolls to y=60 after 50 ms.
		affirmPwd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				(new Handler()).postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollTo(0, 60);
					}
				}, 50);
				return false;
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a spaces-only entry count as empty. Padded input such as "
				// abcd1234  " counts 8 characters and passes.
				String codeString = code.getText().toString().trim();
				String pwdString = newPwd.getText().toString().trim();
				String pwdString2 = affirmPwd.getText().toString().trim();
				// Only the first failing check shows a toast, in this order: code empty, new
				// password empty, under 8 chars, over 20 chars, confirm empty, mismatch.
				if (codeString.equals("")) {
					Toast.makeText(PasswordReset.this, "请输入验证码",
							Toast.LENGTH_SHORT).show();
				} else if (pwdString.equals("")) {
					Toast.makeText(PasswordReset.this, "请输入新密码",
							Toast.LENGTH_SHORT).show();
				} else if (pwdString.length() < 8) {
					Toast.makeText(PasswordReset.this, "密码不能少于8位数",
							Toast.LENGTH_LONG).show();
				} else if (pwdString.length() > 20) {
					Toast.makeText(PasswordReset.this, "密码不能超出20位数",
							Toast.LENGTH_LONG).show();
				} else if (pwdString2.equals("")) {
					Toast.makeText(PasswordReset.this, "请确认密码",
							Toast.LENGTH_SHORT).show();
				} else if (!pwdString.equals(pwdString2)) {
					Toast.makeText(PasswordReset.this, "确认密码错误",
							Toast.LENGTH_SHORT).show();
				} else {
					ReaderLoader loader = new ReaderLoader(PasswordReset.this);
					// The parameter order tel, code, password matches params[0..2] in doReader.
					loader.execute(tel, codeString, pwdString);
				}
			}
		});
	}

	private class ReaderLoader extends ReaderTast<String, Integer, String> {
		public ReaderLoader(HcActivity activity) {
			super(activity);
		}

		@Override
		public void doComplet(String result) {
			// "0" is the success marker built by doReader. Result code 1 tells the calling
			// activity the reset went through.
			if (result.equals("0")) {
				Toast.makeText(PasswordReset.this, "密码设置成功！",
						Toast.LENGTH_SHORT).show();
				setResult(1);
				finish();
			} else {
				Toast.makeText(PasswordReset.this, result, Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public String doReader(String... params)
				throws SocketTimeoutException, IOException, Exception {
			SetNewPasswordReader reader = new SetNewPasswordReader(params[0],
					params[1], params[2]);
			// Server code 0 becomes "0". Any other code returns the reader's message, which
			// doComplet shows as a toast.
			return reader.geteCode() == 0 ? "0" : reader.geteString();
		}

	}
}
