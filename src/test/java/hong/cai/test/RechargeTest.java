/*
 * Robolectric tests of recharging: the 账户充值 method menu reached from 我的, the title bar's 充值
 * dialog, and payment through Alipay, UnionPay and Yeepay, with the server's data choosing which
 * ways are offered. Every unpaid path is checked with balanceUnchanged against the test user's
 * balance of 100.0 on the server. YeepayPlugin.setPaid(true) makes the Yeepay stub succeed
 * instead, and notPaid resets it after each test because the flag is static. runStarted is given
 * the payment activity class that the app has started.
 */
package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.yeepay.android.plugin.YeepayPlugin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;


import hong.cai.main.AccountRecharge;
import hong.cai.main.HcAccount;
import hong.cai.main.HcLogin;
import hong.cai.main.R;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import stub.server.HbcpServer;

/** Recharge: the method menu, Alipay, UnionPay, Yeepay. */
public class RechargeTest extends UserTest {

	@After
	public void notPaid() {
		// The paid flag is static and would otherwise carry over into the next test.
		YeepayPlugin.setPaid(false);
	}

	void openMenu() {
		login("test", "123456");
		tap("我的");
		rechargeMenu();
	}

	/** From the 我的 overview: the recharge method menu. */
	void rechargeMenu() {
		tap("账户充值");
		// 充值卡充值 is present in the menu whether or not the pay ways loaded, so it marks the menu as
		// open.
		waitFor(() -> text(root).contains("充值卡充值"));
	}

	void recharge(String method, String amount) {
		openMenu();
		pay(method, amount);
	}

	void pay(String method, String amount) {
		tap(method);
		type(R.id.zhifubao_recharge_jine, amount);
		// Clicks the OK button by id, since its label may also appear elsewhere on the screen.
		click(R.id.zhi_fu_bao_recharge_ok);
	}

	/** The title bar's 充值 dialog, 支付宝充值, the amount typed and sent. */
	void titleBarAlipay(String amount) {
		login("test", "123456");
		tap("充值");
		waitFor(() -> dialogText().contains("支付宝充值"));
		tap("支付宝充值");
		type(R.id.zhifubao_recharge_jine, amount);
		// Taps the dialog's own 充值 button, once the amount is typed.
		tap("充值");
	}

	void balanceUnchanged() throws Exception {
		assertEquals("100.0", serverUser("test", "123456").get("remainMoney").getAsString());
	}

	/**
	 * Searches depth first for a Gallery that is shown and has items; it returns null until the
	 * banner has loaded, so waitFor can poll it.
	 */
	static Gallery gallery(View v) {
		for (int i = 0; v instanceof ViewGroup && !(v instanceof Gallery) && i < ((ViewGroup) v).getChildCount(); i++) {
			Gallery g = gallery(((ViewGroup) v).getChildAt(i));
			if (g != null)
				return g;
		}
		return v instanceof Gallery && v.isShown() && ((Gallery) v).getCount() > 0 ? (Gallery) v : null;
	}

	@Test
	public void menuAsksForLoginAndShowsTheServersPayWays() throws Exception {
		// the operator offers Alipay but not Yeepay, and shows the recharge activity first on the home banner
		server.stop();
		Path data = Files.createTempFile("hbcp", ".json");
		Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/stub/server/data.json")), StandardCharsets.UTF_8)
				.replace("\"ALIPAY\", \"YEEPAY\"", "\"ALIPAY\"").replace("\"clientUrl\": \"reg\"", "\"clientUrl\": \"ips\"")
				.getBytes(StandardCharsets.UTF_8));
		System.setProperty("hbcp.data", data.toString());
		server = HbcpServer.start(0);
		System.clearProperty("hbcp.data");
		Files.delete(data);
		serverUp();
		start();
		waitFor(() -> gallery(root.getWindow().getDecorView()) != null);
		Gallery g = gallery(root.getWindow().getDecorView());
		g.getAdapter().getView(0, null, g).performClick(); // the home banner's first picture, "充值送彩金"
		// The banner needs a logged-in user, so the login screen opens first.
		waitFor(() -> top(1) instanceof HcLogin);
		openMenu();
		String s = text(root);
		// Only the ways the server now offers are listed, and the 易宝 entry is gone.
		assertTrue(s, s.contains("支付宝安全支付") && s.contains("银联安全支付") && !s.contains("易宝充值"));
		tap("银联网银充值（推荐）");
		assertTrue(text(root).contains("银联在线支付"));
	}

	@Test
	public void alipayAnswersNotPaid() throws Exception {
		// An empty amount is refused before any payment starts.
		recharge("支付宝安全支付", "");
		assertTrue(toast("请输入充值金额"));
		type(R.id.zhifubao_recharge_jine, "20");
		click(R.id.zhi_fu_bao_recharge_ok);
		waitFor(() -> dialogText().contains("充值失败。"));
		balanceUnchanged();
	}

	@Test
	public void alipayAmountThatIsNoNumberIsAskedAgain() throws Exception {
		// "." is not a number, so it is asked for again and nothing reaches the server.
		recharge("支付宝安全支付", ".");
		assertTrue(toast("请输入充值金额"));
		balanceUnchanged();
	}

	@Test
	public void titleBarAlipayAnswersNotPaid() throws Exception {
		titleBarAlipay("20");
		waitFor(() -> dialogText().contains("充值失败。"));
		balanceUnchanged();
	}

	@Test
	public void titleBarAlipayRefusesAMistypedAmount() {
		// A mistyped amount with two dots is refused in the title-bar dialog as well.
		titleBarAlipay("2..0");
		assertTrue(toast("请输入充值金额"));
	}

	@Test
	public void titleBarRechargeShowsItsWaysWhenTheyCannotBeLoaded() throws Exception {
		login("test", "123456");
		// With the server down, the dialog still offers its default pay ways.
		serverDown();
		tap("充值");
		waitFor(() -> dialogText().contains("支付宝充值"));
	}

	@Test
	public void menuShowsWhenPayWaysCannotBeLoaded() throws Exception {
		login("test", "123456");
		tap("我的");
		serverDown();
		rechargeMenu();
	}

	@Test
	public void unionPayAnswersNotPaid() throws Exception {
		recharge("银联安全支付", "20");
		runStarted(SplashActivity.class);
		assertTrue(dialogText().contains("支付未完成"));
		balanceUnchanged();
	}

	@Test
	public void yeepayAnswersNotPaid() throws Exception {
		recharge("易宝充值（推荐）", "20");
		// Unpaid Yeepay: the recharge screen stays and re-reads the balance.
		runStarted(YeepayPlugin.class);
		assertTrue(text(root).contains("第三方支付平台，安全，可靠")); // the screen stays and re-reads the balance
		balanceUnchanged();
	}

	@Test
	public void newlyRegisteredUsersYeepayOrderReachesTheServer() throws Exception {
		start();
		// Registers a fresh user through the login tab and then uses its new session for the
		// order.
		AccountTest.tab(3);
		top(0).getView().findViewById(R.id.main_login_register_button).performClick();
		AccountTest.register(top(0).getView(), "13600136000", "newcomer", "abcdef", true);
		waitFor(() -> top(0) instanceof HcAccount);
		rechargeMenu();
		pay("易宝充值（推荐）", "20");
		runStarted(YeepayPlugin.class);
		// Reads the server's request log by reflection to check that the Yeepay order arrived.
		assertTrue(field(server, "records").toString().contains("yeepay"));
	}

	@Test
	public void readerErrorEndsInTheNetworkToast() throws Exception {
		recharge("易宝充值（推荐）", "20");
		// Waits until the payment activity has been started, so that only the balance re-read runs
		// against the stopped server.
		waitFor(() -> shadowOf(root).peekNextStartedActivity() != null);
		serverDown();
		runStarted(YeepayPlugin.class); // not paid: the screen's reader re-reads the balance
		waitFor(() -> toast(root.getString(R.string.bad_internet)));
	}

	/** Back from the recharge menu, and 账户充值 opens it again. */
	@Test
	public void rechargeRowOpensAgainAfterBack() {
		openMenu();
		// Sends a back key straight to the root activity, which closes the menu panel.
		root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> top(1) == null);
		rechargeMenu();
	}

	@Test
	public void paidYeepayClosesTheRechargeScreens() {
		YeepayPlugin.setPaid(true);
		recharge("易宝充值（推荐）", "20");
		runStarted(YeepayPlugin.class);
		// A paid result must close the recharge screens instead of staying on them.
		assertFalse(top(1) instanceof AccountRecharge);
		assertFalse(text(root).contains("第三方支付平台，安全，可靠"));
	}

	@Test
	public void yeepayOrderRefusedAfterAPasswordResetShowsTheReadersMessage() throws Exception {
		openMenu();
		// meanwhile 找回密码 on another phone gives test a new password, so the server takes no order from this session
		HCHttpRequestClient reset = new HCHttpRequestClient("221");
		reset.addParam("userName", "test");
		reset.execute();
		pay("易宝充值（推荐）", "20");
		// The refused order shows the reader's own message instead of the network toast.
		waitFor(() -> toast("参数为空"));
	}
}
