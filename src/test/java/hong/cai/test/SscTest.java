package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.lib.uf.HCPanel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hong.cai.app.HcApp;
import hong.cai.lib.logic.classes.Lottery;
import hong.cai.main.CQSSCIntroActivity;
import hong.cai.main.HCRootActivity;
import hong.cai.main.HcLogin;
import hong.cai.main.LotteryCenterActivity;
import hong.cai.main.R;

/** 重庆时时彩: the picker, the basket and the rules page. */
public class SscTest extends AppTest {

	@Test
	public void threeStarDirectIsBoughtForThePeriodOnSale() throws Exception {
		open();
		assertTrue(listRow.contains("第" + text(R.id.xh_label_current_period) + "期"));
		waitFor(() -> !text(R.id.lastMinuteView).isEmpty()); // the countdown, after the server clock (100)
		assertTrue(Integer.parseInt(text(R.id.lastDayView)) * 60 + Integer.parseInt(text(R.id.lastHourView)) < 10);
		tap(R.id.hc_snv_hundreds, 1);
		tap(R.id.hc_snv_ten, 2, 3);
		tap(R.id.hc_snv_single, 4);
		assertEquals("共2注，4元", text(R.id.tv_bet_sum));
		confirm();
		basket.getView().findViewById(R.id.btn_beitou_plus).performClick();
		assertEquals("2 8", text(R.id.text_order_number) + " " + text(R.id.text_amount));
		buy(1);
		assertEquals(Arrays.asList("SSC " + text(R.id.xh_label_current_period) + " 2 01-02,03-04 2 2 8"), schemes());
		assertEquals(null, top(1)); // the basket closes with its picker
	}

	@Test
	public void rulesPageOpens() throws Exception {
		open();
		picker.getView().findViewById(R.id.rulebtn).performClick();
		Intent started = shadowOf(root).getNextStartedActivity();
		assertEquals(CQSSCIntroActivity.class.getName(), started.getComponent().getClassName());
		CQSSCIntroActivity intro = Robolectric.buildActivity(CQSSCIntroActivity.class, started).setup().get();
		assertEquals("file:///android_asset/ssc_intro.html", shadowOf((WebView) intro.findViewById(R.id.wb_intro)).getLastLoadedUrl());
		root.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // stops the picker's timers
	}

	/** Each play type's bet count and the value and play code it is bought with; a random 大小单双 bet coded as picked ones. */
	@Test
	public void betCountsAndValuesOfEveryPlayType() throws Exception {
		open();
		playType(0, 1, R.id.hc_snv_single, 5);
		playType(1, 2, R.id.hc_snv_ten, 1, 2, R.id.hc_snv_single, 3);
		playType(2, 3, R.id.hc_snv, 1, 2, 3);
		playType(3, 2, R.id.hc_snv_hundreds, 0, R.id.hc_snv_ten, 1, R.id.hc_snv_single, 2, 3);
		for (int type = 4; type <= 5; type++)
			playType(type, 2, R.id.hc_snv_ten_thousand, 1, R.id.hc_snv_thousand, 1, R.id.hc_snv_hundreds, 1, R.id.hc_snv_ten, 1, R.id.hc_snv_single, 1, 2);
		playType(6, 2, R.id.hc_snv_ten, 0, 2, R.id.hc_snv_single, 3); // 大单 × 双
		basket.getView().findViewById(R.id.autoAddLottery).performClick();
		waitFor(() -> rows().size() == 15);
		String random = rows().get(0).replace("[大小单双]", "").replace("1注", "").trim();
		String code = "";
		for (String s : random.split(" "))
			code += (code.isEmpty() ? "" : "-") + "?小大?双单".indexOf(s);
		buy(8);
		String p = text(R.id.xh_label_current_period);
		List<String> expected = new ArrayList<>();
		for (String s : new String[] { "0 05 1", "1 01,02-03 2", "11 01,02,03 3", "2 00-01-02,03 2", "3 01-01-01-01-01,02 2",
				"10 01-01-01-01-01,02 2", "12 2,5-4 2", "12 " + code + " 1" })
			expected.add("SSC " + p + " " + s + " 1 " + 2 * Integer.parseInt(s.substring(s.lastIndexOf(' ') + 1)));
		assertEquals(expected, schemes());
	}

	/** Clear drops what was in the basket; deleting one bet of a play sends the play's other bets. */
	@Test
	public void deleteAndClearReachWhatIsSent() throws Exception {
		open();
		tap(R.id.hc_snv_hundreds, 1);
		tap(R.id.hc_snv_ten, 2);
		tap(R.id.hc_snv_single, 3);
		confirm();
		basket.getView().findViewById(R.id.auto_add_five).performClick();
		basket.getView().findViewById(R.id.btn_clear).performClick();
		waitFor(() -> rows().isEmpty());
		playType(2, 3, R.id.hc_snv, 1, 2, 3);
		ListView list = (ListView) basket.getView().findViewById(R.id.betting_order_list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0); // the newest row, 2 3
		waitFor(() -> rows().size() == 2);
		assertEquals("2 4", text(R.id.text_order_number) + " " + text(R.id.text_amount));
		buy(2);
		String p = text(R.id.xh_label_current_period);
		assertEquals(Arrays.asList("SSC " + p + " 11 01,02 1 1 2", "SSC " + p + " 11 01,03 1 1 2"), schemes());
	}

	/** Choosing the play type that is already shown keeps its picks and their count. */
	@Test
	public void choosingTheShownPlayTypeKeepsTheCount() throws Exception {
		open();
		tap(R.id.hc_snv_hundreds, 1);
		tap(R.id.hc_snv_ten, 2, 3);
		tap(R.id.hc_snv_single, 4);
		picker.getView().findViewById(R.id.tv_type).performClick();
		waitFor(() -> true);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(3).performClick();
		assertEquals("共2注，4元", text(R.id.tv_bet_sum));
	}

	/** An order that can't reach the server closes its loading dialog and says why. */
	@Test
	public void failedOrderClosesItsLoadingDialog() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("name", "test").putString("pwd", "123456")
				.putBoolean("autoLogin", true).commit();
		open();
		waitFor(() -> HcApp.getApp().getCurrentUser() != null);
		tap(R.id.hc_snv_hundreds, 1);
		tap(R.id.hc_snv_ten, 2);
		tap(R.id.hc_snv_single, 3);
		confirm();
		basket.getView().findViewById(R.id.xh_confirm).performClick();
		serverDown();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A tap right of a row's last ball, in the grid's right margin, toggles no ball. */
	@Test
	public void tapInTheRightMarginSelectsNoBall() throws Exception {
		open();
		ViewGroup balls = (ViewGroup) ((ViewGroup) picker.getView().findViewById(R.id.hc_snv_single)).getChildAt(0);
		waitFor(() -> balls.getChildCount() > 1);
		View row = balls.getChildAt(0);
		int x = balls.getWidth() - 1, y = row.getTop() + row.getHeight() / 2;
		balls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		balls.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		for (int n = 0; n <= 9; n++)
			assertTrue("ball " + n, !balls.findViewWithTag(n).isSelected());
	}

	/** After the picker's width changes again its grid still holds each ball once, and the picked ball stays picked. */
	@Test
	public void widthChangeKeepsOneBallPerNumber() throws Exception {
		open();
		tap(R.id.hc_snv_single, 4);
		ViewGroup snv = (ViewGroup) picker.getView().findViewById(R.id.hc_snv_single);
		ViewGroup balls = (ViewGroup) snv.getChildAt(0);
		snv.layout(snv.getLeft(), snv.getTop(), snv.getRight() - 1, snv.getBottom());
		waitFor(() -> true);
		int count = 0;
		for (int i = 0; i < balls.getChildCount(); i++)
			count += ((ViewGroup) balls.getChildAt(i)).getChildCount();
		assertEquals(10, count);
		assertTrue(balls.findViewWithTag(4).isSelected());
	}

	/** After the play-type popup's width changes again it still holds each type once. */
	@Test
	public void playTypePopupWidthChangeKeepsOneButtonPerType() throws Exception {
		open();
		picker.getView().findViewById(R.id.tv_type).performClick();
		waitFor(() -> true);
		ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.layout(pop.getLeft(), pop.getTop(), pop.getRight() - 1, pop.getBottom());
		int count = 0;
		for (int i = 0; i < pop.getChildCount(); i++)
			count += ((ViewGroup) pop.getChildAt(i)).getChildCount();
		assertEquals(7, count);
	}

	private HCRootActivity root;
	private HCPanel picker, basket;
	private String listRow;

	/** A period list that can't be loaded is asked for again, and the period then shows. */
	@Test
	public void failedPeriodListIsAskedForAgain() throws Exception {
		tapSsc(true);
		Thread.sleep(1000);
		waitFor(() -> true);
		serverUp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> !text(R.id.xh_label_current_period).isEmpty());
	}

	/** Taps 时时彩 in the 购彩中心 list (away from a period's last seconds): the picker with its basket beside it. */
	private void open() throws Exception {
		tapSsc(false);
		waitFor(() -> !text(R.id.xh_label_current_period).isEmpty());
	}

	/** The tap of open(); with down, the server can't be reached from the tap on. */
	private void tapSsc(boolean down) throws Exception {
		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.MINUTE) % 10 == 9 && c.get(Calendar.SECOND) > 45)
			Thread.sleep((61 - c.get(Calendar.SECOND)) * 1000L);
		root = Robolectric.buildActivity(HCRootActivity.class).setup().get();
		ListView list = (ListView) top(0).getView().findViewById(1);
		waitFor(() -> list.getAdapter().getCount() > 8);
		if (down)
			serverDown();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (Lottery.TYPE_SSC.equals(((Lottery) list.getAdapter().getItem(i)).type)) {
				listRow = text(list.getAdapter().getView(i, null, list));
				list.performItemClick(null, i, 0);
			}
		picker = top(2);
		basket = top(1);
	}

	private String text(int id) {
		TextView tv = (TextView) picker.getView().findViewById(id);
		return (tv != null ? tv : (TextView) basket.getView().findViewById(id)).getText().toString();
	}

	/** Taps balls: each view id is followed by the numbers of its balls. */
	private void tap(int... idsAndBalls) {
		int id = 0;
		for (int n : idsAndBalls)
			if (n > 9)
				id = n;
			else
				picker.getView().findViewById(id).findViewWithTag(n).performClick();
	}

	/** Chooses the play type from the type popup, taps the balls and moves the checked bets to the basket. */
	private void playType(int type, int bets, int... idsAndBalls) {
		picker.getView().findViewById(R.id.tv_type).performClick();
		waitFor(() -> true);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(type).performClick();
		waitFor(() -> true);
		tap(idsAndBalls);
		assertEquals("共" + bets + "注，" + 2 * bets + "元", text(R.id.tv_bet_sum));
		confirm();
	}

	private void confirm() {
		int before = rows().size();
		picker.getView().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> rows().size() > before);
	}

	private List<String> rows() {
		ListView list = (ListView) basket.getView().findViewById(R.id.betting_order_list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(text(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim());
		return out;
	}

	/** Confirms the basket, logging in as "test" in the login panel it opens, which goes back to the basket and its order. */
	private void buy(int tickets) throws Exception {
		basket.getView().findViewById(R.id.xh_confirm).performClick();
		HCPanel login = top(1);
		assertTrue(login instanceof HcLogin);
		((EditText) login.getView().findViewById(R.id.main_login_user_name)).setText("test");
		((EditText) login.getView().findViewById(R.id.main_login_user_password)).setText("123456");
		login.getView().findViewById(R.id.main_login_login_button).performClick();
		waitFor(() -> schemes().size() >= tickets && top(1) == null);
		assertTrue(top(0) instanceof LotteryCenterActivity);
	}

	/** The server's schemes: "type period play value units multiple cost". */
	private List<String> schemes() {
		List<String> out = new ArrayList<>();
		try {
			for (Object s : (List<?>) field(server, "schemes")) {
				String row = "";
				for (String n : "type period play value units multiple cost".split(" "))
					row += (row.isEmpty() ? "" : " ") + field(s, n);
				out.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return out;
	}

}
