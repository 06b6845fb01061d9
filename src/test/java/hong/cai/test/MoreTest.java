/*
 * Tests the 更多 tab's rows and the activity centre reached from the banner, using AccountTest's
 * static helpers to pick tabs, fill fields and log in. A root activity is built before each test;
 * panel 0 is the tab's own screen, panel 1 the one a row opens. Checks include the screens and
 * intents rows start, feedback stored on the server after a login dialog, activity items opening a
 * web page, registration or recharge, and log out clearing the saved login in SharedPreferences.
 */
package hong.cai.test;

import static hong.cai.test.AccountTest.login;
import static hong.cai.test.AccountTest.tab;
import static hong.cai.test.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;

import java.lang.reflect.Field;

import com.tormera.lib.uf.HCBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hong.cai.main.AboutUs;
import hong.cai.main.AccountRecharge;
import hong.cai.main.FrequentlyQuestions;
import hong.cai.main.HCRootActivity;
import hong.cai.main.HcAccount;
import hong.cai.main.HongCaiActivityCenter;
import hong.cai.main.HongCaiActivityWap;
import hong.cai.main.R;
import hong.cai.main.Register;
import hong.cai.main.SuggestionFeedback;
import stub.server.HbcpServer;

/** 更多 tab rows and the activity centre. */
public class MoreTest extends AppTest {

	HCRootActivity root;

	@Before
	public void startRoot() {
		root = Robolectric.buildActivity(HCRootActivity.class).setup().get();
	}

	void back() {
		// Sends back through the activity's normal key dispatch, not straight to onKeyDown.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void rowsOpenTheirScreens() {
		tab(4);
		View about = top(0).getView();
		about.findViewById(R.id.about_problem).performClick();
		assertTrue(top(1) instanceof FrequentlyQuestions);
		back();
		about.findViewById(R.id.about_us).performClick();
		assertTrue(top(1) instanceof AboutUs);
		// The version text appears only once the page has loaded.
		waitFor(() -> text(top(1).getView()).contains("版本：\n1.0"));
		// The page checked afterwards must be the questions page, not the about page that was on
		// screen before.
		about.findViewById(R.id.about_problem).performClick(); // replaces the shown panel: its page, not the last closed one's
		waitFor(() -> text(top(1).getView()).contains("如何充值？"));
		about.findViewById(R.id.about_share).performClick();
		// Sharing starts a chooser; the send intent with the text is carried inside it under
		// EXTRA_INTENT.
		Intent send = shadowOf(root).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(root.getString(R.string.about_recomend_content), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackAfterLoginDialogIsStoredAndEmptyRefused() throws Exception {
		tab(4);
		// Logged out, this row first opens the login dialog; the feedback panel appears only after
		// login.
		top(0).getView().findViewById(R.id.about_help).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		type(d, R.id.login_dialog_user_name, "test");
		type(d, R.id.login_dialog_user_password, "123456");
		d.findViewById(R.id.login_dialog_button).performClick();
		waitFor(() -> top(1) instanceof SuggestionFeedback);
		View v = top(1).getView();
		v.findViewById(R.id.suggestion_feedback_sumbit).performClick();
		assertEquals(root.getString(R.string.help_us_null_suggestion), ShadowToast.getTextOfLatestToast());
		type(v, R.id.suggestion_feedback_note, "希望增加排列五走势图");
		v.findViewById(R.id.suggestion_feedback_sumbit).performClick();
		// The feedback panel closes after a sent note, so no panel 1 is left.
		waitFor(() -> top(1) == null);
		Field records = HbcpServer.class.getDeclaredField("records");
		records.setAccessible(true);
		assertTrue(String.valueOf(records.get(server)).contains("希望增加排列五走势图"));
	}

	@Test
	public void activityCentreAndItsItems() {
		Gallery banner = (Gallery) ((ViewGroup) root.findViewById(R.id.galleryFlow)).getChildAt(0);
		// The banner has two slides; slide 1 opens the activity centre.
		waitFor(() -> banner.getCount() == 2);
		banner.getAdapter().getView(1, null, banner).performClick(); // the "more" slide
		assertTrue(top(1) instanceof HongCaiActivityCenter);
		ListView list = (ListView) top(1).getView().findViewById(R.id.activityListView);
		waitFor(() -> list.getCount() == 3);
		assertTrue(text(list.getAdapter().getView(2, null, list)).contains("大乐透加奖活动\n时间：2024-01-01-2030-12-31"));
		String url = "http://203.0.113.10/hbcp/act/jiajiang.html";
		// The third item starts a separate web activity with the page in its extra; building that
		// activity with the same intent shows that the WebView loads it.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent wap = shadowOf(root).getNextStartedActivity();
		assertEquals(url, wap.getStringExtra("wapUrl"));
		HongCaiActivityWap page = Robolectric.buildActivity(HongCaiActivityWap.class, wap).setup().get();
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.actWebView)).getLastLoadedUrl());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(top(1) instanceof Register);
		back();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// The recharge screen is checked as the second entry of panel list 1, not through top(1).
		assertTrue(HCBaseActivity.getInstance().getItemManger().getSelectedItem().getPanels(1).get(1) instanceof AccountRecharge);
	}

	@Test
	public void logOutRowClearsSavedLogin() {
		login("test", "123456");
		waitFor(() -> top(0) instanceof HcAccount);
		SharedPreferences p = root.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// The password is saved at login; after 退出, autoLogin is read with true as its default so
		// a missing key fails the check, and name and pwd must both be empty.
		assertEquals("123456", p.getString("pwd", ""));
		tab(4);
		top(0).getView().findViewById(R.id.about_out).performClick();
		assertFalse(p.getBoolean("autoLogin", true));
		assertEquals("", p.getString("name", "") + p.getString("pwd", ""));
	}
}
