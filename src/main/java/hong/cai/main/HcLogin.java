/*
 * Signs a user in: the name field is prefilled from the "userInfo" preferences, and the login
 * button shows a progress dialog and sends the name with an MD5 of the password through
 * RequestUtil.loginManager. On success the callback saves the credentials, copies the returned
 * account into a User handed to setUser, then either returns RESULT_OK to the caller or opens
 * HcAccount in the left panel. findView must run before init, since init reads the views it looks
 * up and the callbacks fill the User it creates. Register is opened for a result, and any result
 * that comes back closes this screen.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanelManager;

import hong.cai.app.HcActivity;
import hong.cai.beans.User;
import hong.cai.dialog.ProgressDlg;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

public class HcLogin extends HcActivity {

    private static final String TAG = "HcLogin";

    private EditText nameEditText;

    private EditText pwdEditText;

    private CheckBox loginCheckBox;

    private Button loginButton;

    private Button registerButton;

    private TextView forgeTextView;

    private boolean isHcAccount;

    private ProgressDialog mProgress;

    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_login);
        findView();
        init();
    }

    /*
     * 重写 放弃登录
     */
    @Override
    protected void goToLogin() {
    }

    @Override
    protected void onResume() {
        // Calls goAccount on each resume for as long as getCurrentUser returns a user, before the
        // superclass resume runs.
        if (getCurrentUser() != null) {
            goAccount();
        }
        super.onResume();
    }

    @Override
    protected void init() {
        super.init();
        // Restores only the saved name and the auto-login flag before the listeners are wired; the
        // password field is never refilled.
        getNameAndPwd();
        // 忘记密码
        forgeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(HcLogin.this, RetrievePassword.class);
                startActivity(mIntent);
            }
        });

        // 登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDlg dlg = new ProgressDlg();
                // The dialog is stored in mProgress before loginRequest runs, because both login
                // callbacks dismiss it; calling loginRequest without this step would leave
                // mProgress unset.
                mProgress = dlg.showProgress(HcLogin.this, intWord(R.string.account_login_progress));
                loginRequest();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getBaseContext(), Register.class);
                mIntent.putExtra("key_type", HCPanelManager.TYPE_LEFT);
                mIntent.putExtra("key_mode", false);
                // Opened with request code 1; onActivityResult finishes this screen whatever code
                // comes back.
                startActivityForResult(mIntent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result closes this screen before super is called, whatever its request or
        // result code.
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void loginRequest() {

        // Both fields are trimmed, so surrounding spaces never reach the server, and the trimmed
        // password is also what gets saved.
        final String name = nameEditText.getText().toString().trim();
        final String pwd = pwdEditText.getText().toString().trim();
        // Only the MD5 of the password is sent; the plain trimmed value stays captured in the
        // callback so it can be saved locally.
        RequestUtil.loginManager(name, HCHttpRequestClient.MD5EnCode(pwd), new OnBasicDataLoadListener<User>() {
            @Override
            public void onBaseDataLoaded(User data) {
                mProgress.dismiss();
                // Saves the name as the server returned it, together with the typed password,
                // using the checkbox state at the moment of success.
                doAuto(data.getName(), pwd);
                Toast.makeText(getBaseContext(), intWord(R.string.account_login_success), Toast.LENGTH_LONG).show();
                // Fields are copied one by one into the single mUser created in findView, so
                // repeated logins reuse one object; the password stored is the plain trimmed one,
                // not the MD5.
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
                setUser(mUser);
                if (getShowType() == HCPanelManager.TYPE_RIGHT) {
                    // Opened on the right by a panel that needs a user (the 时时彩 basket, the
                    // recharge menu): back to it, which goes on with its order.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getBaseContext(), HcAccount.class);
                    mIntent.putExtra("key_mode", true);
                    startActivityInLeftPanel(mIntent);
                }
                // The title view is replaced after either branch.
                HCBaseActivity.getInstance().reSetTitleView(new TitleView(HcLogin.this));
            }

            @Override
            public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
                mProgress.dismiss();
                // An errorCode of 0 closes the dialog with no message; any other code shows the
                // message without its first two characters, so a 10-character message shows its
                // last 8.
                if (errorCode != 0) {
                    Toast.makeText(getBaseContext(), errorMsg.substring(2, errorMsg.length()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected void findView() {
        loginButton = (Button) findViewById(R.id.main_login_login_button);

        nameEditText = (EditText) findViewById(R.id.main_login_user_name);
        pwdEditText = (EditText) findViewById(R.id.main_login_user_password);
        forgeTextView = (TextView) findViewById(R.id.main_login_forgot_password);

        registerButton = (Button) findViewById(R.id.main_login_register_button);

        loginCheckBox = (CheckBox) findViewById(R.id.setting_auto_login_checkbox);

        footBar = (FootBar) findViewById(R.id.footBar);
        titleBar = (HcTitle) findViewById(R.id.titleBar);
        mUser = new User();
    }

    private void doAuto(String name, String pwd) {
        // setNameAndPwd receives the checkbox state at login time, not the state restored when the
        // screen opened.
        setNameAndPwd(name, pwd, loginCheckBox.isChecked());
    }

    private void getNameAndPwd() {
        // Reads the private "userInfo" preferences; a missing name gives an empty field and a
        // missing autoLogin entry defaults to checked.
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        String nameString = userInfo.getString("name", "");
        nameEditText.setText(nameString);
        Boolean isAutoLogin = userInfo.getBoolean("autoLogin", true);
        loginCheckBox.setChecked(isAutoLogin);
    }

    private void forgetDialog(AlertDialog.Builder mAlertD) {
        mAlertD.setTitle(intWord(R.string.register_waiter)).setMessage(intWord(R.string.register_waiter_phone))
                .setPositiveButton(intWord(R.string.Ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "400-555-0100"));
                        startActivity(intent);
                    }
                }).setNegativeButton(intWord(R.string.Cancel), null).show();
    }

    protected String intWord(int strId) {
        // Resolves a string resource id against this activity's resources.
        return getResources().getString(strId);
    }

}
