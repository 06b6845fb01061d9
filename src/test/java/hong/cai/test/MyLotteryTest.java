/*
 * Robolectric tests that log in to the local test server, place bets through the app's own
 * requests and publish draws through the server's admin endpoint. They then open 我的彩票 or 账户明细 and
 * compare the lists and detail screens with what was bought and won. Each test starts with login,
 * which builds a fresh HCRootActivity into root. buy records the period on sale in period, which
 * publish and the assertions read, so a publish must follow the buy whose period it draws. The
 * helpers open, tab, row and rows click views and block in waitFor until the spinners are hidden,
 * then return screen text for the regex checks.
 */
package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanel;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import hong.cai.app.HcApp;
import hong.cai.beans.User;
import hong.cai.classes.DrawingOrder;
import hong.cai.classes.PeriodList;
import hong.cai.classes.Ticket;
import hong.cai.classes.TicketProperty;
import hong.cai.main.HCRootActivity;
import hong.cai.main.R;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.webService.RequestUtil;

/** 我的彩票 (tabs, bet detail, chase plan) and 账户明细 against the schemes and funds the server holds. */
public class MyLotteryTest extends AppTest {

	/**
	 * Activity built by login; open and the click helpers search its window, so every test must
	 * call login before opening a screen.
	 */
	HCRootActivity root;
	/**
	 * Set by each buy and read by publish and by the expected texts, so it only ever holds the
	 * most recent buy's period.
	 */
	String period;

	@After
	public void closePanels() { // stops the list's timed refresh before the server goes
		HCBaseActivity.getInstance().getPanelManger().clearPanels(1);
	}

	@Test
	public void tabsListTheServersSchemesOfTheirFilter() throws Exception {
		login();
		// Fifteen 3D tickets plus the DLT chase below make 16 waiting schemes, because the SSQ
		// scheme is drawn by publish and leaves 待开奖.
		buy("5", 1, 1, 1, Collections.nCopies(15, "01,02,03").toArray(new String[0]));
		// The SSQ scheme id is kept so that publish can name it the winner.
		String ssq = buy("0", 1, 1, 1, "01,02,03,04,05,06|07");
		publish("SSQ", "01,02,03,04,05,06,07", ssq);
		// A three-period chase: one unit is 2 yuan per period, so the plan totals 2 * 1 * 3 = 6.
		buy("13", 1, 1, 3, "01,02,03,04,05|06,07");
		View v = open(R.id.hc_account_my_lottery); // 待开奖: 15 rows, the rest on scrolling to the end
		ListView lv = v.findViewById(R.id.my_lottery_list);
		// The first page holds 15 of the 16 waiting schemes, so the 16th only arrives with the
		// next page.
		assertEquals(15, lv.getCount());
		assertTrue(text(v).contains("大乐透") && !text(v).contains("双色球"));
		stopAtTheEnd(lv);
		waitFor(() -> lv.getCount() == 16);
		// The winnings tab lists the prize before tax, 5000000.00, not the 4000000 that is paid
		// out.
		assertTrue(tab(v, R.id.my_lottery_winning_records).matches("(?s).*奖金.*双色球\n\\d+期\n5000000.00元.*"));
		assertEquals(1, lv.getCount());
		assertTrue(tab(v, R.id.my_lottery_all_bets).matches("(?s).*大乐透.*双色球.*3D.*"));
		assertEquals(15, lv.getCount());
		// The chase tab shows that one of three periods has been bought, at 2 yuan.
		assertTrue(tab(v, R.id.my_lottery_additional_number).contains("大乐透\n1/3期\n2元"));
	}

	/** A page that fails to load is asked for again on the next stop at the end. */
	@Test
	public void failedPageLoadsOnTheNextTry() throws Exception {
		View v = sixteenWaiting();
		ListView lv = v.findViewById(R.id.my_lottery_list);
		serverDown();
		stopAtTheEnd(lv);
		// The spinner going away is the sign that the failed request has ended, so that serverUp
		// cannot race it.
		waitFor(() -> !shown(v, R.id.my_lottery_progress_big));
		serverUp();
		// Only this second stop at the end asks for the page again; the test fails if the failed
		// page was marked as loaded.
		stopAtTheEnd(lv);
		waitFor(() -> lv.getCount() == 16);
	}

	/** A page that comes after its tab was left doesn't stop paging on the tab in front. */
	@Test
	public void pagingGoesOnAfterLeavingATabMidLoad() throws Exception {
		View v = sixteenWaiting();
		ListView lv = v.findViewById(R.id.my_lottery_list);
		stopAtTheEnd(lv);
		// Reads 待开奖's own list by reflection, since its page keeps loading while another tab is in
		// front.
		Object waiting = field(top(1), "lottreyDataList1");
		tab(v, R.id.my_lottery_all_bets); // before 待开奖's second page has come
		// The late second page still lands in 待开奖's list and not in the tab now shown.
		waitFor(() -> ((List<?>) waiting).size() == 16);
		// All bets also holds 16 schemes, so its own paging must still be able to fetch the second
		// page.
		stopAtTheEnd(lv);
		waitFor(() -> lv.getCount() == 16);
	}

	@Test
	public void wonSchemeShowsItsDrawAndHowToClaim() throws Exception {
		login();
		// The only scheme bought is drawn as a winner, so the winnings tab has exactly one row.
		publish("SSQ", "01,02,03,04,05,06,07", buy("0", 1, 1, 1, "01,02,03,04,05,06|07"));
		View v = open(R.id.hc_account_my_lottery);
		tab(v, R.id.my_lottery_winning_records);
		String s = row(v, 0);
		// The detail shows the after-tax amount, 4000000.00, and the red and blue numbers on
		// separate lines.
		assertTrue(s, s.contains("双色球(" + period + "期)") && s.contains("\n中奖\n") && s.contains("01 02 03 04 05 06 \n07\n")
				&& s.contains("4000000.00元"));
		top(1).getView().findViewById(R.id.all_bets_winning_rules).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("如何兑奖？", shadowOf(d).getTitle().toString());
		// Confirming the claim dialog must start a phone call intent, which the next lines read
		// from the shadow activity.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(root).peekNextStartedActivity() != null);
		Intent call = shadowOf(root).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000-000-000", call.getDataString());
	}

	@Test
	public void betDetailOfSsqCompoundAnd3d() throws Exception {
		login();
		// Seven red balls with one blue make a compound bet of 7 units, so it costs 2 * 7 = 14
		// yuan.
		buy("0", 0, 7, 1, "01,02,03,04,05,06,07|08");
		buy("5", 1, 1, 1, "00,01,02");
		// A 3D draw with no winners; 0,0,7 does not match the scheme 00,01,02, so it is shown as
		// not won.
		publish("WELFARE3D", "0,0,7", null);
		View v = open(R.id.hc_account_my_lottery);
		String s = tab(v, R.id.my_lottery_all_bets);
		// The newer 3D scheme comes before the SSQ one in the all-bets list.
		assertTrue(s, s.matches("(?s).*3D\n" + period + "期\n2元.*双色球\n\\d+期\n14元.*"));
		s = row(v, 0);
		assertTrue(s, s.contains("3D(" + period + "期)\n玩法：\n直选\n状态：\n未中奖") && s.contains("0  0  7  \n") && s.contains("0  1  2  \n"));
		top(1).getView().findViewById(R.id.all_bets_winning_rules).performClick();
		assertEquals("3D中奖规则", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		// The return button goes back to the list, so that row 1, the SSQ scheme, can be opened
		// from the same view.
		top(1).getView().findViewById(R.id.all_bets_return).performClick();
		s = row(v, 1);
		assertTrue(s, s.contains("等待开奖") && s.contains("01  02  03  04  05  06  07  \n08  \n") && s.contains("14元"));
	}

	@Test
	public void chasePlanListsItsSchemes() throws Exception {
		login();
		buy("13", 1, 1, 3, "01,02,03,04,05|06,07");
		// Kept because the chase's first period is asserted after the plan has moved on to the
		// next one.
		String first = period;
		publish("DLT", "08,09,10,11,12,01,02", null); // not won: the plan buys the next period
		View v = open(R.id.hc_account_my_lottery);
		// Two of three periods have now been bought at 2 yuan each, so the plan has spent 4 yuan.
		assertTrue(tab(v, R.id.my_lottery_additional_number).contains("大乐透\n2/3期\n4元"));
		String s = row(v, 0);
		// The plan's detail lists the newest period first, then the first period.
		assertTrue(s, s.matches("(?s).*大乐透\n\\d+期\n2元\n.*大乐透\n" + first + "期\n2元.*"));
		// Opens row 1 of the chase detail itself, the scheme of the first period, not a row of the
		// account list.
		s = row(top(1).getView(), 1);
		assertTrue(s, s.contains("大乐透(" + first + "期)") && s.contains("追号期数：\n3\n已追期数：\n2\n"));
	}

	@Test
	public void fundRecordsByType() throws Exception {
		login();
		publish("SSQ", "01,02,03,04,05,06,07", buy("0", 1, 1, 1, "01,02,03,04,05,06|07"));
		User u = HcApp.getApp().getCurrentUser();
		List<Object> done = new ArrayList<>();
		// Asks the server for a withdrawal of 10 before the screen opens, so that the 提现 record
		// exists.
		RequestUtil.drawingOrderManager(u.getId(), u.transPwd, "10", "1", new OnBasicDataLoadListener<DrawingOrder>() {
			public void onBaseDataLoaded(DrawingOrder o) { done.add(o); }
			public void onBaseDataLoadErrorHappened(int c, String m) { throw new AssertionError(m); }
		});
		waitFor(() -> done.size() == 1);
		View v = open(R.id.hc_account_detail);
		String all = text(v);
		// The 全部 view lists records newest first; the 1000 recharge comes from the server's data
		// for this user.
		assertTrue(all, all.matches("(?s).*提现\n10.00元.*派奖\n4000000.00元.*投注\n2.00元.*后台通过充值\n1000.00元.*"));
		// Each type tab must show only the records of its own type.
		assertEquals("投注\n2.00元", rows(v, R.id.account_detail_bet));
		assertEquals("提现\n10.00元", rows(v, R.id.account_detail_withdraw_deposit));
		assertEquals("派奖\n4000000.00元", rows(v, R.id.account_detail_money_award));
		assertEquals("后台通过充值\n1000.00元", rows(v, R.id.account_detail_recharge));
	}

	@Test
	public void fundTabLoadsAfterAFailedFirstPage() throws Exception {
		login();
		View v = open(R.id.hc_account_detail);
		serverDown();
		tab(v, R.id.account_detail_recharge); // the first page fails: the spinner goes and the tabs answer again
		serverUp();
		// Once the server is back, the same tab loads, which shows that the failed first page left
		// the tabs usable.
		assertEquals("后台通过充值\n1000.00元", rows(v, R.id.account_detail_recharge));
	}

	/** 待开奖 with 16 schemes: 15 on its first page, the 16th on the next. */
	private View sixteenWaiting() {
		login();
		// Sixteen 3D tickets, one more than the 15 rows a page holds.
		buy("5", 1, 1, 1, Collections.nCopies(16, "01,02,03").toArray(new String[0]));
		return open(R.id.hc_account_my_lottery);
	}

	/**
	 * Logs in as the funded user with the MD5 of the password and waits until HcApp holds the
	 * user, because later requests read its id and transPwd.
	 */
	void login() {
		root = Robolectric.buildActivity(HCRootActivity.class).setup().get();
		RequestUtil.loginManager("rich", HCHttpRequestClient.MD5EnCode("123456"), new OnBasicDataLoadListener<User>() {
			public void onBaseDataLoaded(User u) { HcApp.getApp().setUser(u); }
			public void onBaseDataLoadErrorHappened(int c, String m) { throw new AssertionError(m); }
		});
		waitFor(() -> HcApp.getApp().getCurrentUser() != null);
	}

	/** Buys one ticket per value through the app's own request (101) for the period on sale; the last scheme id. */
	String buy(String wid, int mode, int units, int periods, String... values) {
		// Shared by both callbacks: slot 0 gets the period and slot 1 the order id, and the waits
		// on its size keep the two requests in order.
		List<String> out = new ArrayList<>();
		RequestUtil.periodListManager(wid, new OnListDataLoadListener<PeriodList>() {
			// The first entry of the period list is taken as the period on sale.
			public void onListDataLoaded(ArrayList<PeriodList> l) { out.add(l.get(0).periodNumber); }
			public void onListDataLoadErrorHappened(int c, String m) { throw new AssertionError(m); }
		});
		waitFor(() -> out.size() == 1);
		period = out.get(0);
		User u = HcApp.getApp().getCurrentUser();
		Ticket t = new Ticket();
		t.wLotteryId = wid;
		t.ticketProperty = new ArrayList<>();
		for (String value : values)
			t.ticketProperty.add(new TicketProperty(mode, period, 2 * units, 1, units, 0, "", "", "", value, u.getId(), u.transPwd, periods > 1,
					periods, 2 * units * periods, true, ""));
		RequestUtil.ticketManager(t, new OnListDataLoadListener<TicketProperty>() {
			// With several tickets, the order id of the last one is returned.
			public void onListDataLoaded(ArrayList<TicketProperty> l) { out.add(l.get(l.size() - 1).orderId); }
			public void onListDataLoadErrorHappened(int c, String m) { throw new AssertionError(m); }
		});
		waitFor(() -> out.size() == 2);
		return out.get(1);
	}

	/** The operator publishes the draw of the last bought period (admin request), the scheme given winning 5000000 (4000000 after tax). */
	void publish(String type, String result, String winner) throws Exception {
		// NO_PROXY keeps any proxy setting from diverting the call to the local server.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/admin/draw").openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			// With no winner, the winners array stays empty, so the draw is published with nobody
			// winning.
			o.write(("{\"lotteryType\":\"" + type + "\",\"periodNumber\":\"" + period + "\",\"result\":\"" + result + "\",\"winners\":["
					+ (winner == null ? "" : "{\"schemeId\":\"" + winner + "\",\"prize\":5000000,\"prizeAfterTax\":4000000}") + "]}")
					.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response both waits for the server and checks that it accepted the draw.
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"errorCode\":0"));
	}

	/** Opens the 我的 tab and one of its rows; the screen once loaded. */
	View open(int rowId) {
		// Finds the 我的 label by its text; click climbs to the ancestor that handles the tap.
		click(find(root.getWindow().getDecorView(), root.getString(R.string.my_hc)));
		root.findViewById(rowId).performClick();
		View v = top(1).getView();
		// Checks both spinners because the same helper opens both 我的彩票 and 账户明细.
		waitFor(() -> !shown(v, R.id.my_lottery_progress_big) && !shown(v, R.id.account_detail_progress_big));
		return v;
	}

	/** Taps a tab; the screen's text once loaded. */
	String tab(View v, int id) {
		v.findViewById(id).performClick();
		waitFor(() -> !shown(v, R.id.my_lottery_progress_big) && !shown(v, R.id.account_detail_progress_big));
		return text(v);
	}

	/** Taps a list row; the text of the screen it opens once loaded. */
	String row(View v, int position) {
		HCPanel before = top(1);
		ListView lv = v.findViewById(R.id.my_lottery_list);
		lv.performItemClick(lv.getChildAt(position), position, 0);
		// The detail counts as loaded only when a new panel is on top, its spinner is hidden and
		// an amount in 元 has been filled in.
		waitFor(() -> top(1) != before && !shown(top(1).getView(), R.id.my_lottery_progress_big) && text(top(1).getView()).contains("元"));
		return text(top(1).getView());
	}

	/** Taps a fund-record tab; its rows' type and money. */
	String rows(View v, int id) {
		tab(v, id);
		ListView lv = v.findViewById(R.id.account_detail_list);
		StringBuilder b = new StringBuilder();
		// Walks only the attached child rows, which is enough for the few records in these tests.
		for (int i = 0; i < lv.getChildCount(); i++)
			b.append(i > 0 ? "\n" : "").append(((TextView) lv.getChildAt(i).findViewById(R.id.account_detail_type)).getText()).append("\n")
					.append(((TextView) lv.getChildAt(i).findViewById(R.id.account_detail_sum)).getText());
		return b.toString();
	}

	/**
	 * An id missing from the view counts as hidden, which lets the waits name both screens'
	 * spinners.
	 */
	static boolean shown(View v, int id) {
		View p = v.findViewById(id);
		return p != null && p.getVisibility() == View.VISIBLE;
	}

	static void click(View v) {
		// Climbs from a label to the first ancestor with a click listener, for rows whose text
		// view itself is not clickable.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}
}
