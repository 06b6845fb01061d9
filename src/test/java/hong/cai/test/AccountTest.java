/*
 * Robolectric tests that drive the account screens through real clicks on a freshly built
 * HCRootActivity, waiting for server answers with waitFor. Static helpers switch tabs by index,
 * type into fields of a view or dialog, and fill and submit the login and register forms. user()
 * reads the app's current user to check login state. The tests expect server accounts such as
 * test/123456 showing 100.00 and rich showing 1000.00.
 */
package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormera.lib.uf.HCBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hong.cai.app.HcApp;
import hong.cai.beans.User;
import hong.cai.main.HCRootActivity;
import hong.cai.main.HcAccount;
import hong.cai.main.HcLogin;
import hong.cai.main.R;
import hong.cai.main.RetrievePassword;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;

/** Account: log in, register, forgotten password, overview, log out, the title bar's dialogs. */
public class AccountTest extends AppTest {

	HCRootActivity root;

	/**
	 * Each test starts from a new root activity driven through its full lifecycle by setup().
	 */
	@Before
	public void startRoot() {
		root = Robolectric.buildActivity(HCRootActivity.class).setup().get();
	}

	/**
	 * Clicks the i-th child of the tab panel of the activity HCBaseActivity currently reports;
	 * index 3 is the account tab, and 4 is used to leave it.
	 */
	static void tab(int i) {
		((ViewGroup) HCBaseActivity.getInstance().findViewById(com.tormera.lib.R.id.ll_tab_panel)).getChildAt(i).performClick();
	}

	static void type(View v, int id, String s) {
		((EditText) v.findViewById(id)).setText(s);
	}

	static void type(Dialog d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/** Logs in on the 我的 tab's login screen (answer not awaited). */
	static void login(String name, String pwd) {
		tab(3);
		View v = top(0).getView();
		type(v, R.id.main_login_user_name, name);
		type(v, R.id.main_login_user_password, pwd);
		v.findViewById(R.id.main_login_login_button).performClick();
	}

	static User user() {
		return HcApp.getApp().getCurrentUser();
	}

	/**
	 * Fills the registration form inside v and submits it; agree sets the terms checkbox, so tests
	 * can also exercise the refusal path.
	 */
	static void register(View v, String phone, String name, String pwd, boolean agree) {
		type(v, R.id.register_phone, phone);
		type(v, R.id.register_name, name);
		type(v, R.id.register_password, pwd);
		((CheckBox) v.findViewById(R.id.register_pitch_on)).setChecked(agree);
		v.findViewById(R.id.register_button).performClick();
	}

	@Test
	public void logInWrongThenRight() {
		// A wrong password must produce the server's error toast and leave the login screen on
		// top.
		login("test", "bad");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(top(0) instanceof HcLogin);
		login("test", "123456");
		waitFor(() -> top(0) instanceof HcAccount);
		assertTrue(text(root).contains("您好，test"));
		SharedPreferences p = root.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// A successful login stores name, password and autoLogin=true under userInfo; joining them
		// lets one assertion check all three.
		assertEquals("test 123456 true", p.getString("name", "") + " " + p.getString("pwd", "") + " " + p.getBoolean("autoLogin", false));
	}

	/** Logging in keeps the user's choice not to log in automatically. */
	@Test
	public void logInKeepsAutoLoginOff() {
		SharedPreferences p = root.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// commit writes synchronously, so the preference is already false when login runs.
		p.edit().putBoolean("autoLogin", false).commit();
		login("test", "123456");
		waitFor(() -> top(0) instanceof HcAccount);
		// Reading with a default of true makes the check fail if the key was removed, not only if
		// it was set to true.
		assertFalse(p.getBoolean("autoLogin", true));
	}

	@Test
	public void registerThenLoggedIn() {
		tab(3);
		top(0).getView().findViewById(R.id.main_login_register_button).performClick();
		register(top(0).getView(), "13600136000", "newcomer", "abcdef", true);
		waitFor(() -> top(0) instanceof HcAccount);
		assertTrue(text(root).contains("您好，newcomer"));
		// The account screen's own view must also show the new name, not just the greeting
		// somewhere in the root's text.
		waitFor(() -> text(top(0).getView()).contains("newcomer"));
	}

	@Test
	public void registerFormChecks() {
		tab(3);
		top(0).getView().findViewById(R.id.main_login_register_button).performClick();
		View v = top(0).getView();
		// Each row holds phone, name, password and the expected toast id. For example, the
		// 5-character abcde must give register_less_pwd, and the 21-character password
		// register_long_pwd.
		Object[][] cases = { { "", "newcomer", "abcdef", R.string.register_not_phnoe }, { "13600136000", "", "abcdef", R.string.register_not_user },
				{ "12345", "newcomer", "abcdef", R.string.register_wrong_phone }, { "13600136000", "newcomer", "abcde", R.string.register_less_pwd },
				{ "13600136000", "newcomer", "abcdefghij0123456789x", R.string.register_long_pwd } };
		for (Object[] c : cases) {
			register(v, (String) c[0], (String) c[1], (String) c[2], true);
			// Asserted immediately, with no waiting, so each rejection must happen on the client
			// before any request is sent.
			assertEquals(root.getString((Integer) c[3]), ShadowToast.getTextOfLatestToast());
		}
		register(v, "13600136000", "newcomer", "abcdef", false);
		assertEquals(root.getString(R.string.register_not_agreepro), ShadowToast.getTextOfLatestToast());
		// None of the rejected submissions, including the one without agreement, logged anyone in.
		assertNull(user());
		v.findViewById(R.id.register_treaty).performClick();
		// The agreement opens as an AlertDialog whose content view is a WebView loading the
		// bundled asset.
		WebView agreement = (WebView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		assertEquals("file:///android_asset/xieyi.html", shadowOf(agreement).getLastLoadedUrl());
	}

	@Test
	public void forgottenPasswordRequestReachesServer() {
		tab(3);
		top(0).getView().findViewById(R.id.main_login_forgot_password).performClick();
		assertTrue(top(1) instanceof RetrievePassword);
		type(top(1).getView(), R.id.retrieve_password_phone, "13800138000");
		top(1).getView().findViewById(R.id.retrieve_password_submit).performClick();
		// The message is searched in the dialog's decor view, because it is not part of the
		// activity's views.
		waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在请求，请稍候查收短信"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Confirming must close the retrieve-password screen, leaving nothing at the second level.
		waitFor(() -> top(1) == null);
	}

	@Test
	public void overviewShowsServerBalanceAndFrozenOnEveryReturn() throws Exception {
		login("rich", "123456");
		waitFor(() -> top(0) instanceof HcAccount && text(top(0).getView()).contains("可用余额：\n1000.00\n冻结金额：\n0.00"));
		// Built directly with the request client, outside the UI, using the logged-in user's id
		// and transPwd.
		HCHttpRequestClient withdraw = new HCHttpRequestClient("210"); // money frozen at the server meanwhile
		withdraw.addParam("userId", user().getId());
		withdraw.addParam("userPwd", user().transPwd);
		withdraw.addParam("amount", "100");
		withdraw.execute();
		// Leaving and reopening the account tab must reload the figures from the server: 1000
		// becomes 900 available and 100 frozen.
		tab(4);
		tab(3);
		waitFor(() -> text(top(0).getView()).contains("可用余额：\n900.00\n冻结金额：\n100.00"));
	}

	@Test
	public void logOut() {
		login("test", "123456");
		waitFor(() -> top(0) instanceof HcAccount && text(top(0).getView()).contains("100.00"));
		// Log-out asks for confirmation first, and the positive button carries it out.
		top(0).getView().findViewById(R.id.hc_account_lognout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> top(0) instanceof HcLogin);
		assertNull(user());
		// With no current user, the root shows the login and register entries again.
		assertTrue(text(root).contains("登录\n注册"));
	}

	@Test
	public void titleBarRegisterDialog() {
		// The title-bar register entry opens a dialog rather than a screen, and its treaty link
		// opens a further dialog titled register_protocol.
		root.findViewById(R.id.title_register_ll).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.register_treaty).performClick();
		assertEquals(root.getString(R.string.register_protocol), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		type(d, R.id.register_dialog_name, "newcomer");
		type(d, R.id.register_dialog_password, "abcdef");
		type(d, R.id.register_dialog_phone, "13600136000");
		((CheckBox) d.findViewById(R.id.register_pitch_on)).setChecked(true);
		d.findViewById(R.id.register_button).performClick();
		// Success is judged first by a current user appearing, then by the greeting.
		waitFor(() -> user() != null);
		assertTrue(text(root).contains("您好，newcomer"));
	}

	@Test
	public void titleBarLoginDialogOpensAccount() {
		tab(3);
		// Opened while the account tab is showing, so a successful dialog login must replace the
		// login screen with HcAccount.
		root.findViewById(R.id.title_login_ll).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.login_dialog_user_name, "test");
		type(d, R.id.login_dialog_user_password, "123456");
		d.findViewById(R.id.login_dialog_button).performClick();
		waitFor(() -> top(0) instanceof HcAccount && text(top(0).getView()).contains("100.00"));
	}
}
