/*
 * Covers 福彩3D, 排列三, 排列五 and 七星彩's random add: each test opens a lottery, picks or adds numbers,
 * and checks bet counts, basket rows and the schemes the server stores. open builds the root
 * activity on first use and returns the picker and basket panels of the selected tab. A play type
 * is chosen from a popup, the basket is read row by row, and buy gets through the login dialog
 * before waiting for the server's schemes, which are read by reflection.
 */
package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanel;
import com.tormera.lib.uf.HCTabItem;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hong.cai.app.HcApp;
import hong.cai.lib.logic.classes.Lottery;
import hong.cai.main.HCRootActivity;
import hong.cai.main.R;
import stub.server.HbcpServer;

/** 福彩3D, 排列三, 排列五 (and 七星彩's random add): pick, basket, bet. */
public class DigitLotteryTest extends AppTest {

	@Test
	public void threeDGroupThreeAndSumPicksAreBoughtWithTheirPlayType() {
		// 组三 of 1, 2, 3 gives 3 × 2 = 6 bets; 和值 of sums 4 and 5 gives 4 + 5 = 9 groups without a
		// triple; together 15 in the basket.
		HCPanel[] p = open("WELFARE3D");
		playType(p[0], 1); // 组三
		tap(p[0], R.id.balls1, 1, 2, 3);
		confirm(p[0], "6");
		playType(p[0], 3); // 和值
		tap(p[0], R.id.balls1, 4, 5);
		confirm(p[0], "9");
		// The basket lists the latest pick first.
		assertEquals(Arrays.asList("[组选和值] 4,5", "[组三] 123"), rows(p[1]));
		assertEquals("15", text(p[1], R.id.text_order_number));
		buy(p[1], 2);
		// Each scheme reads type, play, mode, value, units, cost; the sum pick has 9 units at 18,
		// the 组三 pick 6 units at 12.
		assertEquals(Arrays.asList("WELFARE3D 4 0 04,05 9 18", "WELFARE3D 1 0 01,02,03 6 12"), schemes());
	}

	@Test
	public void pailie5DirectIsBought() {
		HCPanel[] p = open("PLP5Direct");
		tap(p[0], R.id.balls1, 0);
		tap(p[0], R.id.balls2, 9);
		tap(p[0], R.id.balls3, 1, 2);
		tap(p[0], R.id.balls4, 3);
		tap(p[0], R.id.balls5, 4);
		// Digits per position 1 × 1 × 2 × 1 × 1 give 2 bets.
		confirm(p[0], "2");
		assertEquals(Arrays.asList("0 9 12 3 4"), rows(p[1]));
		buy(p[1], 1);
		// In the scheme value, positions are joined with '-' and the digits of one position with
		// ',', each padded to two digits.
		assertEquals(Arrays.asList("PL 0 0 00-09-01,02-03-04 2 4"), schemes());
	}

	/** 直选 {0,1}×{2}×{3,4,5}; 组三 and 组六 of 1–4; 组选和值 of the sums 3, 4 and 10 (2 + 4 + 13 groups; no 111). */
	@Test
	public void betCountsOfEveryPlayType() {
		for (String lottery : new String[] { "WELFARE3D", "PLP3Direct" }) {
			HCPanel[] p = open(lottery);
			// The first pick uses the picker's starting play type: 2 × 1 × 3 = 6 bets.
			tap(p[0], R.id.balls1, 0, 1);
			tap(p[0], R.id.balls2, 2);
			tap(p[0], R.id.balls3, 3, 4, 5);
			confirm(p[0], "6");
			playType(p[0], 1);
			// 组三 of four digits is 4 × 3 = 12, 组六 is C(4,3) = 4, and the sums 3, 4 and 10 give 19;
			// the basket total must be 6 + 12 + 4 + 19 = 41.
			tap(p[0], R.id.balls1, 1, 2, 3, 4);
			confirm(p[0], "12");
			playType(p[0], 2);
			tap(p[0], R.id.balls1, 1, 2, 3, 4);
			confirm(p[0], "4");
			playType(p[0], 3);
			tap(p[0], R.id.balls1, 3, 4, 10);
			confirm(p[0], "19");
			assertEquals(lottery, "41", text(p[1], R.id.text_order_number));
		}
	}

	@Test
	public void randomAddCoversEveryDigit() {
		for (String lottery : new String[] { "WELFARE3D", "PLP3Direct", "PLP5Direct", "SEVENSTAR" }) {
			HCPanel[] p = open(lottery);
			for (int i = 0; i < 10; i++)
				p[1].getView().findViewById(R.id.auto_add_ten).performClick();
			String digits = String.join("", rows(p[1]));
			for (char d = '0'; d <= '9'; d++)
				assertTrue(lottery + " " + d, digits.indexOf(d) >= 0);
		}
	}

	/** Half an hour before the sale ends, the countdown shows 0 days 0 hours. */
	@Test
	public void countdownUnderAnHourShowsNoDaysOrHours() throws Exception {
		for (String lottery : new String[] { "PLP5Direct", "SEVENSTAR", "TC22TO5", "PLP3Direct" }) {
			HCPanel[] p = open(lottery);
			long end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(p[0], R.id.xh_label_end_time)).getTime();
			// Moves the looper to half an hour before the parsed end time; when less than that
			// remains, max keeps the step at zero.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, end - System.currentTimeMillis() - 1800000)));
			assertEquals(lottery, "0 0", text(p[0], R.id.lastDayView) + " " + text(p[0], R.id.lastHourView));
		}
	}

	/**
	 * Built by open on first use, so several opens within one test share one activity.
	 */
	private HCRootActivity root;

	/** Opens the lottery from the 购彩中心 list: {picker, basket}. */
	private HCPanel[] open(String key) {
		if (root == null)
			root = Robolectric.buildActivity(HCRootActivity.class).setup().get();
		HCTabItem item = HCBaseActivity.getInstance().getItemManger().getSelectedItem();
		ListView list = (ListView) item.getPanel(0, false).getView().findViewById(1);
		// Waits for more than eight rows, that is for the whole list the server sends, before
		// searching it.
		waitFor(() -> list.getAdapter().getCount() > 8);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Lottery l = (Lottery) list.getAdapter().getItem(i);
			// The key is compared with the type and play type joined, so one key names both.
			if (key.equals(l.type + l.playType))
				list.performItemClick(null, i, 0);
		}
		waitFor(() -> true);
		return new HCPanel[] { item.getPanel(2, false), item.getPanel(1, false) };
	}

	private static void playType(HCPanel picker, int index) {
		picker.getView().findViewById(R.id.btn_selection_type).performClick();
		// Items of the play type popup have ids of 10000 plus their index.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(10000 + index)
				.performClick();
	}

	private static void tap(HCPanel picker, int balls, int... numbers) {
		for (int n : numbers)
			picker.getView().findViewById(balls).findViewById(10000 + n).performClick();
	}

	/** Checks the picker's bet count and hands the pick to the basket. */
	private static void confirm(HCPanel picker, String bets) {
		assertEquals(bets, text(picker, R.id.touzhu_amount));
		picker.getView().findViewById(R.id.xh_confirm).performClick();
		waitFor(() -> true);
	}

	private static String text(HCPanel panel, int id) {
		return ((TextView) panel.getView().findViewById(id)).getText().toString();
	}

	private static List<String> rows(HCPanel basket) {
		ListView list = (ListView) basket.getView().findViewById(R.id.betting_order_list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(text(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim());
		return out;
	}

	/** Confirms the basket, logs in as "test" when the login dialog comes, confirms again; waits for the tickets. */
	private void buy(HCPanel basket, int tickets) {
		// The first pass meets the login dialog because the user is logged out; the second
		// confirm, after login, sends the order. Each pass accepts the confirmation alert first.
		for (int i = 0; i < 2; i++) {
			basket.getView().findViewById(R.id.xh_confirm).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> true);
			if (i == 0) {
				AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
				((EditText) login.findViewById(R.id.login_dialog_user_name)).setText("test");
				((EditText) login.findViewById(R.id.login_dialog_user_password)).setText("123456");
				login.findViewById(R.id.login_dialog_button).performClick();
				waitFor(() -> HcApp.getApp().getCurrentUser() != null);
			}
		}
		waitFor(() -> schemes().size() == tickets);
	}

	/** The server's schemes: "type playType mode value units cost". */
	private List<String> schemes() {
		List<String> out = new ArrayList<>();
		try {
			// Reads the server's private list, then for each entry six fields by name in a fixed
			// order; any reflection failure becomes an assertion error.
			Field f = HbcpServer.class.getDeclaredField("schemes");
			f.setAccessible(true);
			for (Object s : (List<?>) f.get(server)) {
				StringBuilder b = new StringBuilder();
				for (String n : new String[] { "type", "play", "mode", "value", "units", "cost" }) {
					Field g = s.getClass().getDeclaredField(n);
					g.setAccessible(true);
					b.append(b.length() > 0 ? " " : "").append(g.get(s));
				}
				out.add(b.toString());
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return out;
	}
}
