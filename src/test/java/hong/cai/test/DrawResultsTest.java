/*
 * Tests the 开奖结果 tab against draws held by the stub server. publish posts a new draw over HTTP to
 * the server's admin path; drawList opens the tab and waits for its adapter, and history taps a
 * row and waits for that lottery's history panel. The tests check the latest draw of each lottery,
 * refresh, paging by ten, reloads after a failed request with serverDown and serverUp, the draw
 * detail page, and how the ball view renders results of each lottery type.
 */
package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import hong.cai.main.HCRootActivity;
import hong.cai.main.History;
import hong.cai.main.R;
import hong.cai.util.LotteryType;
import hong.cai.view.LishiKaijiangBalls;

/** 开奖结果 list, a lottery's history, the draw detail, and draw numbers as balls. */
public class DrawResultsTest extends AppTest {

	/** Starts the app and taps the tab with this label. */
	static void openTab(String label) {
		// Builds a new root activity on each call, then climbs from the label up to the first
		// ancestor that handles clicks, because the label's own text view need not.
		View v = find(Robolectric.buildActivity(HCRootActivity.class).setup().get().getWindow().getDecorView(), label);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	/** Row i of a list as the adapter draws it, its texts joined by spaces. */
	static String row(ListView l, int i) {
		return text(l.getAdapter().getView(i, null, l)).trim().replace('\n', ' ');
	}

	void publish(String type, String period, String result) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/admin/draw").openConnection();
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(String.format("{\"lotteryType\":\"%s\",\"periodNumber\":\"%s\",\"result\":\"%s\",\"prizeTime\":\"2024-02-01 20:30:00\"}", type,
					period, result).getBytes(StandardCharsets.UTF_8));
		}
		// The server answers with an errorCode of 0 when it has accepted the draw.
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"errorCode\":0"));
	}

	ListView drawList() {
		openTab("开奖结果");
		ListView l = top(0).getView().findViewById(R.id.kaijiang_list_list);
		// The adapter is set only once the data has come back from another thread.
		waitFor(() -> l.getAdapter() != null);
		return l;
	}

	/** Taps row i of the draw list and waits for that lottery's history. */
	ListView history(int i) {
		drawList().performItemClick(null, i, 0);
		// Waits for both: the history panel on top and at least one row in it.
		waitFor(() -> top(1) instanceof History && ((ListView) top(1).getView().findViewById(R.id.history_list)).getCount() > 0);
		return top(1).getView().findViewById(R.id.history_list);
	}

	@Test
	public void listShowsLatestDrawOfEachLotteryAndRefreshes() throws Exception {
		ListView l = drawList();
		String[] rows = { "双色球 2024001期 开奖日期2024-01-01 01 05 12 19 26 33 07", "大乐透 24001期 开奖日期2024-01-01 03 11 17 22 34 02 09",
				"七乐彩 2024001期 开奖日期2024-01-01 02 06 11 15 21 25 29 08", "排列三 24001期 开奖日期2024-01-01 4 0 8",
				"排列五 24001期 开奖日期2024-01-01 4 0 8 2 6", "3D 2024001期 开奖日期2024-01-01 3 7 1",
				"七星彩 24001期 开奖日期2024-01-01 1 5 9 3 7 2 6", "22选5 24001期 开奖日期2024-01-01 02 08 13 17 21",
				"重庆时时彩 20240101001期 开奖日期2024-01-01 1 2 3 4 5" };
		assertEquals(rows.length, l.getCount());
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], row(l, i));
		publish("SSQ", "2024002", "02,04,06,08,10,12,14");
		top(0).getView().findViewById(R.id.kaijiang_list_refresh).performClick();
		waitFor(() -> row(l, 0).contains("2024002期"));
		assertEquals("双色球 2024002期 开奖日期2024-02-01 02 04 06 08 10 12 14", row(l, 0));
	}

	@Test
	public void historyPagesTenAtATime() throws Exception {
		// Periods 2 to 12 plus the one already there make 12 draws: the first page holds 10,
		// newest first, and stopping at the end brings the last 2.
		for (int p = 2; p <= 12; p++)
			publish("SSQ", String.format("2024%03d", p), "01,02,03,04,05,06," + p);
		ListView h = history(0);
		assertEquals(10, h.getCount());
		assertEquals("第2024012期 2024-02-01 01 02 03 04 05 06 12", row(h, 0));
		stopAtTheEnd(h);
		waitFor(() -> h.getCount() == 12);
		assertEquals("第2024001期 2024-01-01 01 05 12 19 26 33 07", row(h, 11));
	}

	/** A history page that fails to load is asked for again on the next stop at the end. */
	@Test
	public void failedHistoryPageLoadsOnTheNextTry() throws Exception {
		// With 22 draws, the request for the second page fails while the server is down; the
		// hidden mask_con bar shows that the load has ended.
		for (int p = 2; p <= 22; p++)
			publish("SSQ", String.format("2024%03d", p), "01,02,03,04,05,06," + p);
		ListView h = history(0);
		serverDown();
		stopAtTheEnd(h);
		View bar = top(1).getView().findViewById(R.id.mask_con);
		waitFor(() -> bar.getVisibility() == View.GONE);
		serverUp();
		stopAtTheEnd(h);
		// The retried page brings the count to 20; row 10 is then period 012, ten below the
		// newest, 022.
		waitFor(() -> h.getCount() == 20);
		assertEquals("第2024012期 2024-02-01 01 02 03 04 05 06 12", row(h, 10));
	}

	/** A draw list that fails to load shows 刷新, which loads it. */
	@Test
	public void failedDrawListLoadsOnRefresh() throws Exception {
		serverDown();
		openTab("开奖结果");
		View refresh = top(0).getView().findViewById(R.id.kaijiang_list_refresh);
		// The refresh button is shown only after the load has failed.
		waitFor(() -> refresh.getVisibility() == View.VISIBLE);
		serverUp();
		refresh.performClick();
		ListView l = top(0).getView().findViewById(R.id.kaijiang_list_list);
		waitFor(() -> l.getAdapter() != null && l.getCount() == 9);
	}

	@Test
	public void detailShowsBallsDeadlineAndPrizeTable() {
		// Row 3 of the draw list is 排列三, so its history's first row opens that draw.
		history(3).performItemClick(null, 0, 0); // 排列三
		waitFor(() -> text(top(1).getView()).contains("奖项"));
		String s = text(top(1).getView()).replace('\n', ' ');
		assertTrue(s, s.contains("第24001期开奖 开奖时间:2024-01-01 开奖号码: 4 0 8 本期兑奖截至 2024-03-01 20:30:00"));
		assertTrue(s, s.endsWith("奖项 中奖注数 单注奖金 直选 4000 1040 组三 0 346 组六 9000 173 "));
	}

	@Test
	public void drawNumbersBecomeBalls() {
		// server type, ball type, result -> balls ("+" marks a blue ball)
		String[][] cases = { { "SSQ", "0", "01,05,12,19,26,33,07", "01 05 12 19 26 33 +07" },
				{ "DLT", "4", "03,11,17,22,34,02,09", "03 11 17 22 34 +02 +09" }, { "SEVEN", "2", "02,06,11,15,21,25,29,08", "02 06 11 15 21 25 29 +08" },
				{ "WELFARE3D", "1", "0,5,0", "0 5 0" }, { "PL", "6", "0,0,9,1,2", "0 0 9" }, { "PL", "7", "0,0,9,1,2", "0 0 9 1 2" },
				{ "SEVENSTAR", "5", "1,0,9,3,7,2,0", "1 0 9 3 7 2 0" }, { "TC22TO5", "8", "02,08,13,17,21", "02 08 13 17 21" },
				{ "SSC", "9", "0,2,3,4,0", "0 2 3 4 0" } };
		for (String[] c : cases) {
			LishiKaijiangBalls b = new LishiKaijiangBalls(RuntimeEnvironment.getApplication());
			// Each case builds the ball view from its own type number and the result that
			// LotteryType makes of the server type; the two PL cases differ only in that number
			// and show three or five digits.
			b.init(Integer.parseInt(c[1]), LotteryType.getLotteryType(c[0], c[2]));
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < b.getChildCount(); i++)
				s.append(i > 0 ? " " : "").append(b.getChildAt(i).getId() >= 20000 ? "+" : "").append(((TextView) b.getChildAt(i)).getText());
			assertEquals(c[0], c[3], s.toString());
		}
	}
}
