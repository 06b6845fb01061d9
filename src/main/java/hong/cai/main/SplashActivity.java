/*
 * Shows the splash layout, then starts two independent flows: an auto-login from saved credentials
 * and, 100 ms later, a version check. If the check reports no newer version, a leftover downloaded
 * Lottery.apk is deleted and splashhandler is scheduled. If there is a newer version, a dialog
 * that cannot be cancelled lets the user either start UpDateService with the update URL or ignore
 * it, and both choices then schedule splashhandler. splashhandler runs the first-use task while
 * the appInfo flag is still set, opens HongCaiActivity and finishes the splash. The check task,
 * the dialog listeners and splashhandler share handler, updateUrl and isNetStatus.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.User;
import hong.cai.main.service.UpDateService;
import hong.cai.reader.LoginReader;
import hong.cai.reader.RecordSourceReader;
import hong.cai.reader.StartSys;
import hong.cai.util.HttpTool;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 主屏活动
 */
public class SplashActivity extends HcActivity {

    /**
     * Posts splashhandler 50 ms after the version check resolves, whether from doComplet or from
     * either dialog button.
     */
    private Handler handler = new Handler();
    /**
     * Set from startSys just before the update dialog is shown, and read later by the update
     * button's listener.
     */
    private String updateUrl;
    /**
     * Starts true and is never reassigned in this class, so onCreate, the version check and the
     * first-use task all take their network branches.
     */
    private boolean isNetStatus = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        if (isNetStatus) {
            // 检查版本
            Handler handlerTag = new Handler();
            // The version check is posted 100 ms later, so initLogin below starts first; the login
            // result does not hold up navigation, which depends only on the version check.
            handlerTag.postDelayed(new Runnable() {
                public void run() {
                    checNew();
                }
            }, 100);
            initLogin();
        }
    }

    /**
     * 初始化登陆加载。
     *
     */
    private void initLogin() {
        // Credentials come from the private "userInfo" preferences; missing keys read as empty
        // strings.
        SharedPreferences userInfo = getSharedPreferences("userInfo",
                MODE_PRIVATE);
        String name = userInfo.getString("name", "");
        String pwd = userInfo.getString("pwd", "");

        // autoLogin defaults to true when the key is absent, so a stored non-empty name alone is
        // enough to trigger the login; an empty name skips it.
        boolean autoLogin = userInfo.getBoolean("autoLogin", true);
        if (autoLogin && !name.equals("")) {
            // Built without a progress dialog, so doComplet finds dialog null and skips the
            // dismiss.
            LoginLoader1 loader = new LoginLoader1(this);
            loader.execute(name, pwd);
        }

    }

    /**
     * 登录加载类
     */
    public class LoginLoader1 extends ReaderTast<String, Integer, String> {

        /**
         * Stores the given dialog in the inherited dialog field so doComplet can dismiss it after
         * the login finishes.
         */
        public LoginLoader1(HcActivity activity, ProgressDialog progressDialog) {
            super(activity);
            dialog = progressDialog;
        }

        public LoginLoader1(HcActivity activity) {
            super(activity);
        }


        @Override
        public void doComplet(String result) {

            // "0" is the success marker returned by doReader; any other result is the reader's
            // error text and is shown as a long toast.
            if (!result.equals("0")) {
                Toast.makeText(SplashActivity.this.getBaseContext(), result,
                        Toast.LENGTH_LONG).show();
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public String doReader(String... params) throws SocketTimeoutException, IOException, Exception {

            // params[0] is the name and params[1] the password, in the order initLogin passes
            // them; an error code of 0 from the reader counts as success.
            LoginReader reader = new LoginReader(params[0], params[1]);
            if (reader.geteCode() == 0) {
                User user = reader.getUser();
                // Stores the user and saves the credentials through the inherited setters before
                // the client info is updated.
                setUser(user);
                setNameAndPwd(params[0], params[1]);

                // HttpTool.USER is set before updateClientInfo is called.
                HttpTool.USER = user.getName();
                HttpTool.updateClientInfo();
                return "0";
            } else {
                return reader.geteString();
            }

        }

        /**
         * IO failures and timeouts both go to the shared doException handler inherited from
         * ReaderTast.
         */
        @Override
        public void doIOException() {
            doException();
        }

        @Override
        public void doSocketTimeoutException() {
            doException();
        }

    }

    /**
     * 检查新版本
     *
     */
    private void checNew() {
        // The background step fills startSys; doComplet then decides from it whether to clean up
        // and continue, or to offer an update.
        ReaderTast<Integer, Integer, Integer> tast = new ReaderTast<Integer, Integer, Integer>(
                this) {

            private StartSys startSys;

            @Override
            public void doComplet(Integer result) {

                // With no newer version, the splash moves on and any Lottery.apk left at the
                // download location is removed.
                if (!startSys.hasNewVer()) {
                    handler.postDelayed(new splashhandler(), 50);

                    File updateFile = null;
                    File updateDir = null;
                    // The package path is Lottery/Lottery.apk on external storage when the card is
                    // mounted, otherwise Lottery.apk in the app's internal files directory.
                    if (Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())) {
                        // SD卡上创建目录
                        updateDir = new File(Environment
                                .getExternalStorageDirectory(), "Lottery");
                        updateFile = new File(updateDir.getPath(),
                                "Lottery.apk");
                    } else {
                        // 手机内存上创建目录
                        updateDir = SplashActivity.this.getFilesDir();
                        updateFile = new File(updateDir.getPath(),
                                "Lottery.apk");
                        // Runs a shell chmod to make the internal file writable before the delete;
                        // if exec fails, the stack trace is only printed.
                        String command = "chmod +w  " + updateFile.getPath();
                        try {
                            Runtime.getRuntime().exec(command);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (updateFile.exists()) {
                        updateFile.delete();
                    }

                } else {
                    // 添加提示
                    updateUrl = startSys.getUpdateUrl();
                    // The detail text uses '|' between items, and each one becomes a new indented
                    // bullet: "a|b" becomes "a\n\t-b".
                    String detail = startSys.getDetail().replace("|", "\n\t-");

                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            SplashActivity.this);

                    // Because the dialog cannot be cancelled, one of the two buttons must be
                    // pressed, and both lead to splashhandler.
                    alert.setTitle("发现新版本").setMessage(detail).setCancelable(false)
                            .setPositiveButton(
                            "更新",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {

                                    Intent updateIntent = new Intent(
                                            SplashActivity.this,
                                            UpDateService.class);
                                    // The URL goes to UpDateService under the "url" extra; the
                                    // splash then continues to the main screen while the service
                                    // runs.
                                    updateIntent.putExtra("url", updateUrl);
                                    SplashActivity.this
                                            .startService(updateIntent);
                                    handler.postDelayed(new splashhandler(), 50);

                                }
                            })
                            .setNegativeButton(
                            "忽略",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    dialog.dismiss();
                                    handler.postDelayed(new splashhandler(), 50);
                                }
                            });

                    alert.create().show();

                }

            }

            @Override
            public Integer doReader(Integer... params) throws SocketTimeoutException, IOException, Exception {
                // Only the StartSys object is kept; doComplet reads hasNewVer, the URL and the
                // detail from it, so the returned integer carries no information.
                if (isNetStatus) {
                    startSys = new StartSys();
                    startSys.geteCode();
                }
                return 0;
            }

            @Override
            public void doIOException() {
                doException();
            }

            @Override
            public void doSocketTimeoutException() {
                doException();
            }

        };
        tast.execute();

    }

    /**
     * 是否第一次使用
     *
     * @return
     */
    private boolean isFristUse() {
        // "isFirst" in the private "appInfo" preferences defaults to true, so a fresh install
        // counts as first use until used() writes false.
        SharedPreferences userInfo = getSharedPreferences("appInfo",
                MODE_PRIVATE);
        return userInfo.getBoolean("isFirst", true);
    }

    /**
     * 已使用
     */
    private void used() {
        SharedPreferences userInfo = getSharedPreferences("appInfo",
                MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the next isFristUse check.
        SharedPreferences.Editor edit = userInfo.edit();
        edit.putBoolean("isFirst", false);
        edit.commit();
    }

    /**
     * Created along with the activity and executed only from splashhandler on first use; its
     * completion calls used() to clear the first-use flag.
     */
    private ReaderTast<Integer, Integer, Integer> tast = new ReaderTast<Integer, Integer, Integer>(SplashActivity.this) {

        @Override
        public void doComplet(Integer result) {
            SplashActivity.this.used();

        }

        @Override
        public Integer doReader(Integer... params) throws SocketTimeoutException, IOException, Exception {
            if (isNetStatus) {
                RecordSourceReader record = new RecordSourceReader();
            }
            return 0;
        }

        // Left empty, so failures in this task show no message to the user.
        @Override
        public void doException() {
        }

        @Override
        public void doIOException() {
            doException();
        }

        @Override
        public void doSocketTimeoutException() {
            doException();
        }

    };

    /**
     * Posted through handler, so it runs on the main thread after the version check path has
     * finished.
     */
    class splashhandler implements Runnable {

        public void run() {

            // The first-use task is started before navigation and is not waited for.
            if (isFristUse()) {
                tast.execute();
            }
            Intent intent = new Intent(getApplication(),
                    HongCaiActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back from the main
            // screen does not return here.
            SplashActivity.this.finish();
        }
    }

}
