/*
 * Registers a new account from a name, phone number and password, checked in a fixed order before
 * anything is sent. A valid form opens a progress dialog and sends the registration request with
 * the password MD5-hashed. The success callback copies the returned account fields into mUser,
 * hands it to setUser, sets RESULT_OK and rebuilds the shared title view. The registration
 * agreement is an asset page loaded once into a WebView that every agreement dialog reuses.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.app.HcActivity;
import hong.cai.beans.User;
import hong.cai.dialog.ProgressDlg;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.util.RegisterCheck;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

public class Register extends HcActivity {
	private CheckBox defaultSelection;
	private TextView registrationAgreement;
	private EditText phoneNumber;
	private EditText registerPassword;
	private Button registerButton;
	private EditText nameEditText;
	/**
	 * Created empty in init and filled only after a successful registration response; it is the
	 * object passed to setUser.
	 */
	private User mUser;
	/**
	 * Holds the progress dialog opened on submit so that either request callback can dismiss it;
	 * each callback checks for null first.
	 */
	private ProgressDialog dialog;
	private ScrollView scrollView;
	/**
	 * Built and loaded once in onCreate, then shown by each dialog that showDialog opens, which is
	 * why it has to be detached from its old parent there.
	 */
	private WebView registrationAgreementView;
	private static final int DIALOG_AGGERMENT = 8;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// findView must run before init because init attaches listeners to the views that findView
		// looks up.
		findView();
		init();
		registrationAgreementView = new WebView(this);
		// The asset page is decoded as GBK text; the WebView is only shown later, when the
		// agreement link is tapped.
		registrationAgreementView.getSettings().setDefaultTextEncodingName("GBK");
		registrationAgreementView.loadUrl("file:///android_asset/xieyi.html");
	}
	@Override
	protected void goToLogin() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void init() {
		super.init();
		mUser = new User();
		// A tap on the password field schedules a scroll to y = 70 after 250 ms, so the scroll
		// happens after the touch has been handled.
		this.registerPassword.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						scrollView.scrollTo(0, 70);
					}
				}, 250);
				// Returning false leaves the touch unconsumed, so the EditText still takes focus
				// normally.
				return false;
			}
		});
		// Checks run in this order and stop at the first failure, which shows its own toast: empty
		// phone, empty name, bad phone format, empty password, password shorter than 6, password
		// longer than 20, and agreement not ticked. Only when all pass is the request sent.
		this.registerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pwd = Register.this.registerPassword.getText().toString().trim();
				String phone = Register.this.phoneNumber.getText().toString().trim();
				String name = Register.this.nameEditText.getText().toString().trim();
				if (phone.equals("")) {
					Toast.makeText(Register.this.getBaseContext(), intWord(R.string.register_not_phnoe),
							Toast.LENGTH_SHORT).show();
				} else {
					if (name.equals("")) {
						Toast.makeText(Register.this.getBaseContext(),
								intWord(R.string.register_not_user), Toast.LENGTH_SHORT).show();
					} else {
						if (!RegisterCheck.isPhone(phone)) {
							Toast.makeText(Register.this.getBaseContext(), intWord(R.string.register_wrong_phone),
									Toast.LENGTH_LONG).show();
						} else {
							if (pwd.equals("")) {
								Toast.makeText(Register.this.getBaseContext(),
										intWord(R.string.register_not_pwd), Toast.LENGTH_SHORT).show();
							} else {
								// Accepted password lengths are 6 to 20 after trimming. For
								// example, "abc12" has length 5 and gets the register_less_pwd
								// message.
								if (pwd.length() < 6) {
									Toast.makeText(Register.this.getBaseContext(),
											intWord(R.string.register_less_pwd), Toast.LENGTH_LONG).show();
								} else {
									if (pwd.length() > 20) {
										Toast.makeText(Register.this.getBaseContext(),
												intWord(R.string.register_long_pwd), Toast.LENGTH_LONG).show();
									} else {
										if (!Register.this.defaultSelection.isChecked()) {
											Toast.makeText(Register.this.getBaseContext(),
													intWord(R.string.register_not_agreepro), Toast.LENGTH_LONG).show();
										} else {
											try {

												ProgressDlg dlg = new ProgressDlg();
												// The dialog is stored in the field rather than a
												// local so that the anonymous callbacks below can
												// dismiss it.
												dialog = dlg.showProgress(Register.this, intWord(R.string.register_subminting));
												// Only the MD5 form of the password goes in the
												// request, together with the fixed "APHONE" value
												// and the phone_mid resource string. The plain pwd
												// stays captured for the callback.
												RequestUtil.RegisterManager(name,HCHttpRequestClient.MD5EnCode(pwd),phone,"APHONE",getResources().getString(R.string.phone_mid),
														new OnBasicDataLoadListener<User>() {

															@Override
															public void onBaseDataLoaded(User data) {
																if(dialog != null){
																	dialog.dismiss();
																}
																// Success is judged by an empty or null errorMsg.
																// Any other value is shown to the user as the
																// failure text.
																if (data.errorMsg == null || (data.errorMsg.equals(""))) {
																	// Active accounts get a hard-coded message; other
																	// accounts get the register_success_submint resource
																	// text.
																	if(data.isActive()){
																		Toast.makeText(getBaseContext(), "恭喜您，注册成功！您已成功获得3元彩金，赶紧去购彩大厅试试手气吧！", Toast.LENGTH_LONG).show();
																	}else{
																		Toast.makeText(getBaseContext(), intWord(R.string.register_success_submint), Toast.LENGTH_LONG).show();
																	}
																	mUser.setId(data.getId());
																	mUser.locked = data.locked;
																	mUser.transPwd = data.transPwd;
																	mUser.setBalance(data.getBalance());
																	mUser.setName(data.getName());
																	// The password stored is the plain text the user
																	// typed, taken from the captured pwd, not anything
																	// returned by the server.
																	mUser.setPwd(pwd);
																	mUser.setPhone(data.getPhone());
																	mUser.setCheckPhone(data.isCheckPhone());
																	mUser.setActive(data.isActive());
																	mUser.setNewUser(data.isNewUser());
                                                                    mUser.version = data.version;
                                                                    // setUser runs before setResult(RESULT_OK), so the
                                                                    // account is already stored when the caller sees
                                                                    // success. This screen does not finish itself here.
                                                                    setUser(mUser);
                                                                    setResult(RESULT_OK);
                                                                    HCBaseActivity.getInstance().reSetTitleView(new TitleView(Register.this));
																} else {
																	Toast.makeText(getBaseContext(), data.errorMsg, Toast.LENGTH_LONG).show();
																}
															}

															@Override
															public void onBaseDataLoadErrorHappened(int errorCode,
																									String errorMsg) {
																if(dialog != null){
																	dialog.dismiss();
																}
																// An errorCode of 0 shows nothing. Otherwise the
																// first two characters of errorMsg are dropped; for
																// example, "E:Failed" is shown as "Failed".
																if (errorCode != 0) {
																	Toast.makeText(getBaseContext(), errorMsg.substring(2, errorMsg.length()),
																			Toast.LENGTH_LONG).show();
																}
															}
														});
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		});
		this.registrationAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	/**
	 * Builds a new AlertDialog on every call, so the single agreement WebView must be freed from
	 * the previous dialog's layout before setView.
	 */
	protected void showDialog() {
		// The agreement view is reused, so detach it from the previous dialog first
		if (registrationAgreementView.getParent() != null) {
			((ViewGroup) registrationAgreementView.getParent()).removeView(registrationAgreementView);
		}
		new AlertDialog.Builder(this)
				.setTitle(intWord(R.string.register_protocol))
				.setView(registrationAgreementView)
				.setPositiveButton(intWord(R.string.register_close_window),
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								// The close button both cancels and dismisses the dialog.
								dialog.cancel();
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Resolves a string resource id to its text in the current locale.
	 */
	protected String intWord(int strId) {
		return this.getResources().getString(strId);
	}

	protected void findView() {
		this.defaultSelection = (CheckBox) this.findViewById(R.id.register_pitch_on);
		this.registrationAgreement = (TextView) this.findViewById(R.id.register_treaty);
		this.phoneNumber = (EditText) this.findViewById(R.id.register_phone);
		this.registerPassword = (EditText) this.findViewById(R.id.register_password);
		this.registerButton = (Button) this.findViewById(R.id.register_button);
		this.nameEditText = (EditText) this.findViewById(R.id.register_name);
		this.scrollView = (ScrollView) this.findViewById(R.id.scrollview);
		// footBar and titleBar are not declared in this class; they are inherited and assigned
		// here from this layout.
		footBar = (FootBar)this.findViewById(R.id.footBar);
		titleBar = (HcTitle)this.findViewById(R.id.titleBar);
	}

}
