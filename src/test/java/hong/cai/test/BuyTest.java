/*
 * Drives the app's buying flow under Robolectric against the stub server the base class starts.
 * Each test builds the root activity, adds a shadow accelerometer so a shake can fill a random
 * pick, and then works on the selected tab's panels: 0 is the lottery list, 2 the picker, 1 the
 * basket or whatever screen the basket opens. The helpers run in a fixed order: open a lottery,
 * tap balls or shake, confirm into the basket, then submit, which goes through login on the first
 * purchase. Results are checked on screen as flattened view text and on the server through its
 * stored schemes and balances.
 */
package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCTabItem;

import hong.cai.app.HcApp;
import hong.cai.main.AccountRecharge;
import hong.cai.main.BetWarnActivity;
import hong.cai.main.BettingQLC;
import hong.cai.main.CathecticQLC;
import hong.cai.main.HCRootActivity;
import hong.cai.main.R;

/** Buying tickets: the lottery list, the pickers of the five ball lotteries and their basket. */
public class BuyTest extends AppTest {

	/**
	 * Index order matters: the picks and bets tables in betCountsAndAmountsWithMultipleAndChase
	 * and the expected scheme order in eachLotteryIsBoughtStoredAndPaid both follow this array.
	 */
	private static final String[] NAMES = { "双色球", "大乐透", "七乐彩", "七星彩", "22选5" };
	private HCRootActivity root;
	private HCTabItem tab;
	private SensorManager sensors;
	/**
	 * Created when the field is set up, but the sensor manager only knows it after startApp adds
	 * it; shake sends its events through this same object.
	 */
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void startApp() {
		// setup() takes the activity through create, start and resume, so the tab and its panels
		// exist before they are read below.
		root = Robolectric.buildActivity(HCRootActivity.class).setup().get();
		sensors = (SensorManager) root.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		// Captured once per test; later getPanel calls on it see whatever panels were opened
		// since.
		tab = HCBaseActivity.getInstance().getItemManger().getSelectedItem();
	}

	@Test
	public void listShowsLotteriesOnSaleAndOpensPickerWithBasket() {
		ListView lv = list();
		String all = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			all += flat(lv.getAdapter().getView(i, null, lv)) + "|";
		assertTrue(all, all.matches("双色球 第\\d{7}期 截止时间：[-\\d]{10} 20:00:00 \\|大乐透 第\\d{5}期 .*\\|七乐彩 .*\\|排列三 .*\\|排列五 .*"
				+ "\\|福彩3D .*\\|七星彩 .*\\|22选5 .*\\|时时彩 第\\d{11}期 .*"));
		open("七乐彩");
		assertTrue(tab.getPanel(2, false) instanceof CathecticQLC && tab.getPanel(1, false) instanceof BettingQLC);
		// Row 2 is 七乐彩 by the order the regex above pins, so its period must match the one the
		// picker shows.
		String row = text(lv.getAdapter().getView(2, null, lv));
		assertTrue(row.contains("第" + text(picker().findViewById(R.id.xh_label_current_period)).trim() + "期"));
	}

	@Test
	public void ssqPickReachesBasketWithCountAndAmount() {
		open("双色球");
		// Seven reds and two blues: C(7,6) = 7 red sets × 2 blues = 14 bets, at 2 each 28, which
		// the next line checks.
		tap(R.id.balls1, 1, 2, 3, 4, 5, 6, 7);
		tap(R.id.balls2, 8, 9);
		assertTrue(flat(picker()).contains("共 14 注 28 元"));
		picker().findViewById(R.id.xh_confirm).performClick();
		basket().findViewById(R.id.tv_warn).performClick(); // the risk warning, then back: the order stays once
		// The warning opens as panel 1 over the basket; after back, the basket must still show the
		// order exactly once, with 14 bets.
		assertTrue(tab.getPanel(1, false) instanceof BetWarnActivity);
		back();
		String b = flat(basket());
		assertTrue(b, b.contains("01 02 03 04 05 06 07 08 09 ") && b.contains("共 14 注，金额 28 元"));
	}

	@Test
	public void eachLotteryIsBoughtStoredAndPaid() {
		// Logs in only on the first pass, because the session stays for the rest of the loop; each
		// later submit buys at once.
		for (int i = 0; i < NAMES.length; i++) {
			open(NAMES[i]);
			shake();
			picker().findViewById(R.id.xh_confirm).performClick();
			if (i == 0)
				login("rich");
			submit();
			// A copy of i, because the lambda below needs an effectively final value.
			int n = i + 1;
			// After n purchases of one 2-yuan bet each, the screen must show 1000 − 2n, for
			// example 996.00 after the second.
			waitFor(() -> server.schemes("rich").size() == n && text(root).contains("余额：" + (1000 - 2 * n) + ".00"));
			back();
		}
		String s = server.schemes("rich").toString();
		assertTrue(s, s.matches("\\[SSQ \\d+ (\\d\\d,){5}\\d\\d\\|\\d\\d 1 1 2, DLT \\d+ (\\d\\d,){4}\\d\\d\\|\\d\\d,\\d\\d 1 1 2, "
				+ "SEVEN \\d+ (\\d\\d,){6}\\d\\d 1 1 2, SEVENSTAR \\d+ (\\d\\d,){6}\\d\\d 1 1 2, TC22TO5 \\d+ (\\d\\d,){4}\\d\\d 1 1 2\\]"));
		// Five single 2-yuan bets taken from 1000 leave 990.
		assertEquals(990, server.balance("rich"), 0);
	}

	@Test
	public void newUserVerifiesPhoneGetsGiftAndBuys() {
		shakenSsqInBasket();
		login("newbie");
		submit();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("13700137000", ((EditText) d.findViewById(R.id.et_code_phone)).getText().toString());
		d.findViewById(R.id.tv_resend).performClick(); // 222: the server sends the code
		waitFor(() -> server.sentCode("13700137000") != null);
		((EditText) d.findViewById(R.id.et_code)).setText(server.sentCode("13700137000"));
		d.findViewById(R.id.btn_verificode_ok).performClick(); // 223: checked, gift credited, then bought
		waitFor(() -> server.schemes("newbie").size() == 1);
		// The expected balance is 10 + 3 − 2 = 11; the last term is the one shaken 2-yuan bet.
		assertEquals(10 + 3 - 2, server.balance("newbie"), 0);
	}

	@Test
	public void lowBalanceOpensRechargeAndBuysNothing() {
		shakenSsqInBasket();
		((EditText) basket().findViewById(R.id.text_beitou_number)).setText("51");
		login("test");
		submit();
		assertEquals("账户余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		assertTrue(tab.getPanel(1, false) instanceof AccountRecharge);
		assertEquals(Arrays.asList(), server.schemes("test"));
		assertEquals(100, server.balance("test"), 0);
	}

	/** Bet count and amount (bets × 2 × multiple × chase periods) of each lottery's picks in the basket. */
	@Test
	public void betCountsAndAmountsWithMultipleAndChase() {
		// Picks per lottery, by group, in NAMES order; the 七星彩 row gives one group per position,
		// and its two two-digit positions make 2 × 2 = 4 bets.
		int[][][] picks = { { { 1, 2, 3, 4, 5, 6, 7, 8 }, { 1, 2 } }, // C(8,6)×2
				{ { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 1, 2, 3 } }, // C(9,5)×C(3,2)
				{ { 1, 2, 3, 4, 5, 6, 7, 8 } }, // C(8,7)
				{ { 0, 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7, 8 } }, // 2×2
				{ { 1, 2, 3, 4, 5, 6 } } }; // C(6,5)
		int[] bets = { 56, 378, 8, 4, 6 };
		int[] groups = { R.id.balls1, R.id.balls2, R.id.balls3, R.id.balls4, R.id.balls5, R.id.balls6, R.id.balls7 };
		for (int i = 0; i < NAMES.length; i++) {
			open(NAMES[i]);
			for (int g = 0; g < picks[i].length; g++)
				tap(groups[g], picks[i][g]);
			assertTrue(NAMES[i], flat(picker()).contains("共 " + bets[i] + " 注 " + 2 * bets[i] + " 元"));
			picker().findViewById(R.id.xh_confirm).performClick();
			// Two taps on the multiple and one on the chase take them to 3 and 2, so each bet
			// costs 2 × 3 × 2 = 12, the factor checked below.
			basket().findViewById(R.id.btn_beitou_plus).performClick();
			basket().findViewById(R.id.btn_beitou_plus).performClick();
			basket().findViewById(R.id.btn_zhuihao_plus).performClick();
			// The condition already holds, so this only runs the main looper once and lets the
			// plus clicks settle.
			waitFor(() -> true);
			String b = flat(basket());
			assertTrue(b, b.contains("共 " + bets[i] + " 注，金额 " + 12 * bets[i] + " 元"));
			// Case 1 is 大乐透: the basket shows eight of the nine front balls, then "...", then the
			// back balls.
			if (i == 1)
				assertTrue(b, b.contains("01 02 03 04 05 06 07 08... 01 02 03 ")); // back balls of a 9-ball front
			back();
		}
	}

	@Test
	public void plusStopsAtNinetyNine() {
		shakenSsqInBasket();
		((EditText) basket().findViewById(R.id.text_beitou_number)).setText("99");
		((EditText) basket().findViewById(R.id.text_zhuihao_number)).setText("99");
		// Both fields start at 99 and plus must not raise them, so one bet costs 1 × 2 × 99 × 99 =
		// 19602.
		basket().findViewById(R.id.btn_beitou_plus).performClick();
		basket().findViewById(R.id.btn_zhuihao_plus).performClick();
		assertTrue(flat(basket()).contains("共 1 注，金额 19602 元"));
	}

	@Test
	public void failedResendCanBeRetried() throws Exception {
		shakenSsqInBasket();
		login("newbie");
		submit();
		Dialog d = ShadowDialog.getLatestDialog();
		// The resend request now fails; the test waits until the latest dialog is no longer shown,
		// then taps resend on the same code dialog with the server back, which must still send a
		// code.
		serverDown();
		d.findViewById(R.id.tv_resend).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		serverUp();
		d.findViewById(R.id.tv_resend).performClick();
		waitFor(() -> server.sentCode("13700137000") != null);
	}

	/** One shaken 双色球 bet, taken to the basket. */
	private void shakenSsqInBasket() {
		open("双色球");
		shake();
		picker().findViewById(R.id.xh_confirm).performClick();
	}

	private static String flat(View v) {
		// Collapses every whitespace run to one space, so texts from many views can be matched as
		// one line.
		return text(v).replaceAll("\\s+", " ");
	}

	private ListView list() {
		// The list view is looked up by id 1; the wait is needed because its rows come from the
		// server on another thread.
		ListView lv = (ListView) tab.getPanel(0, false).getView().findViewById(1);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		return lv;
	}

	/** Taps the lottery's row in 购彩中心. */
	private void open(String name) {
		ListView lv = list();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (text(lv.getAdapter().getView(i, null, lv)).startsWith(name + "\n"))
				lv.performItemClick(null, i, 0);
		waitFor(() -> true);
	}

	private View picker() {
		return tab.getPanel(2, false).getView();
	}

	private View basket() {
		return tab.getPanel(1, false).getView();
	}

	private void tap(int group, int... balls) {
		for (int b : balls)
			picker().findViewById(group).findViewById(10000 + b).performClick();
	}

	private void shake() {
		// One strong reading along x is enough for the picker to fill a random pick, which the
		// tests confirm right after shaking.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 0, 0 }).build());
	}

	/** Agrees to the rules, taps 确认投注 and answers the question with 确定. */
	private void submit() {
		((CheckBox) basket().findViewById(R.id.btn_agree_rule)).setChecked(true);
		basket().findViewById(R.id.xh_confirm).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/** Submits while logged out and logs in through the login dialog that this opens. */
	private void login(String name) {
		// While logged out, submitting opens the login dialog instead of buying, so the caller has
		// to submit again after login.
		submit();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.login_dialog_user_name)).setText(name);
		((TextView) d.findViewById(R.id.login_dialog_user_password)).setText("123456");
		d.findViewById(R.id.login_dialog_button).performClick();
		// Login finishes on another thread; the current user is set only when it has succeeded.
		waitFor(() -> HcApp.getApp().getCurrentUser() != null);
	}

	private void back() {
		root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Advances the looper by a second so delayed panel changes after back have run before the
		// next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
