/*
 * Robolectric tests of the 推荐号码 tab: the expert recommendation list, its three news buttons and
 * lists, and the analysis and news detail panels opened from rows. Each is checked against the
 * test server's data and again with the server down. openTab and row come from DrawResultsTest. v
 * looks up views in the panel at a given level, with 0 the tab itself and 1 the detail panel laid
 * over it.
 */
package hong.cai.test;

import static hong.cai.test.DrawResultsTest.openTab;
import static hong.cai.test.DrawResultsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hong.cai.main.AnalysisRecommend;
import hong.cai.main.NewsDetail;
import hong.cai.main.R;

/** 推荐号码 tab (expert recommendations, three news lists), the analysis and the news detail. */
public class NewsTest extends AppTest {

	static View v(int type, int id) {
		return top(type).getView().findViewById(id);
	}

	/**
	 * Waits for at least one row, so that callers can click rows at once.
	 */
	ListView recommendations() {
		openTab("推荐号码");
		ListView l = (ListView) v(0, R.id.experts_recommend_list);
		waitFor(() -> l.getCount() > 0);
		return l;
	}

	/** Taps a news button and waits for its list. */
	ListView news(int button) {
		v(0, button).performClick();
		// The list counts as loaded once the loading mask is gone.
		waitFor(() -> v(0, R.id.ll_mask_con).getVisibility() == View.GONE);
		return (ListView) v(0, R.id.news_list);
	}

	@Test
	public void listsOfEachType() {
		ListView l = recommendations();
		assertEquals(3, l.getCount());
		assertEquals("双色球 双色球第2024002期推荐", row(l, 0));
		assertEquals("大乐透 大乐透第24002期推荐", row(l, 1));
		assertEquals("3D 福彩3D第2024002期推荐", row(l, 2));
		// Builds row 0 from the adapter to check which drawable resource its icon came from.
		ImageView icon = l.getAdapter().getView(0, null, l).findViewById(R.id.experts_recommend_item_img);
		assertEquals(R.drawable.logo_union_lotto_small, shadowOf(icon.getDrawable()).getCreatedFromResId());
		v(0, R.id.bt1).performClick();
		v(0, R.id.bt2).performClick(); // ignored while type 1 loads
		ListView n = news(R.id.bt1);
		assertEquals(1, n.getCount());
		assertEquals("双色球头奖开出5注", row(n, 0));
		// The tapped news button stays marked as selected.
		assertTrue(v(0, R.id.bt1).isSelected());
		n = news(R.id.bt2);
		assertEquals("大乐透奖池突破8亿 时时彩玩法介绍", row(n, 0) + " " + row(n, 1));
		n = news(R.id.bt3);
		assertEquals(1, n.getCount());
		assertEquals("七乐彩购彩技巧", row(n, 0));
	}

	/** A news list that fails to load leaves the buttons working. */
	@Test
	public void failedNewsListLeavesTheButtonsWorking() throws Exception {
		recommendations();
		serverDown();
		news(R.id.bt1);
		serverUp();
		// After the failed list, another button must still load its list.
		assertEquals("七乐彩购彩技巧", row(news(R.id.bt3), 0));
	}

	@Test
	public void analysisShowsItsFieldsAndBackClosesIt() {
		// A null view is enough, since the click is dispatched by position.
		recommendations().performItemClick(null, 0, 0);
		waitFor(() -> top(1) instanceof AnalysisRecommend && text(top(1).getView()).contains("双色球推荐"));
		// Trimming and turning newlines into spaces lets the whole panel text be compared as one
		// line.
		assertEquals("返回 双色球推荐 分享 上期回顾 上期红球偏大，蓝球07开出。 本期分析 本期看好红球区间一、二。 03 08 12 19 25 30 + 11 01 02 03 04 05 06 + 07",
				text(top(1).getView()).trim().replace('\n', ' '));
		v(1, R.id.analysis_recommend_return).performClick();
		// Back removes the analysis panel and shows the recommendation list again.
		assertNull(top(1));
		assertTrue(v(0, R.id.experts_recommend_list).isShown());
	}

	@Test
	public void analysisLoadErrorIsShownAndBackClosesIt() throws Exception {
		ListView l = recommendations();
		serverDown();
		l.performItemClick(null, 0, 0);
		// The failure is reported by a toast, and the panel still opens so that back can close it.
		waitFor(() -> top(1) instanceof AnalysisRecommend && ShadowToast.shownToastCount() > 0);
		v(1, R.id.analysis_recommend_return).performClick();
		assertNull(top(1));
	}

	@Test
	public void newsDetailShowsTitleContentAndPicture() {
		recommendations();
		news(R.id.bt2).performItemClick(null, 0, 0);
		// The detail counts as loaded once its scroll layout turns visible.
		waitFor(() -> top(1) instanceof NewsDetail && v(1, R.id.news_detail_scroll_layout).getVisibility() == View.VISIBLE);
		assertEquals("资讯详情 大乐透奖池突破8亿  大乐透奖池滚存至8亿元。", text(top(1).getView()).trim().replace('\n', ' '));
		v(1, R.id.news_detail_img).performClick();
		// Tapping the picture opens a dialog that is still showing.
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void newsDetailWithTheServerDownStopsLoadingAndSaysSo() throws Exception {
		recommendations();
		ListView n = news(R.id.bt2);
		serverDown();
		n.performItemClick(null, 0, 0);
		// A failed detail load must hide the progress indicator as well as show the network toast.
		waitFor(() -> top(1) instanceof NewsDetail && v(1, R.id.news_detail_progress).getVisibility() == View.GONE);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("网络连接失败"));
	}
}
