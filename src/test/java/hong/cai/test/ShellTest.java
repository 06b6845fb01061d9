/*
 * Drives the app through Robolectric from its manifest launcher to the tab shell and checks what
 * the start brings: the tab labels, auto-login with name and balance, tab switching and the back
 * key, the right panel filled from the server, and the update offer with broken-off and resumed
 * downloads. Each test calls launch(), which waits for the loading screen to finish and then
 * builds the activity that screen started. Tests that change the server's data or the shared
 * preferences do so before launch(), so the start sees the changed values.
 */
package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;


import com.google.gson.JsonObject;
import com.tormera.lib.uf.HCPanelManager;


import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hong.cai.data.SystemData;
import hong.cai.main.HCRootActivity;
import hong.cai.main.History;
import hong.cai.main.KaijiangList;
import hong.cai.main.R;
import hong.cai.main.lib.base.network.DiscontinuityDownLoadUtil;

/** The start path (LoadingActivity to the tab shell), the title bar and the right default panel. */
public class ShellTest extends AppTest {

	/** Starts the launcher activity from the manifest as the phone does and returns the root it hands over to. */
	@SuppressWarnings("unchecked")
	static HCRootActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the launcher intent through the package manager, so the test starts whatever
		// activity the manifest marks as the entry point.
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs the activity through create, start and resume, as the system would for a
		// fresh start.
		Activity loading = Robolectric.buildActivity((Class<Activity>) Class.forName(main.getComponent().getClassName()), main).setup().get();
		// The main looper is not run meanwhile, so replies are handed on only when the root is up, as on the phone.
		for (long end = System.currentTimeMillis() + 10000; !loading.isFinishing() && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		// Fails here with a clear assertion when the loading screen has not finished within the 10
		// seconds, rather than later on a null intent.
		assertTrue(loading.isFinishing());
		// Takes the intent the loading screen started, which carries any extras it handed on to
		// the root.
		Intent next = shadowOf(loading).getNextStartedActivity();
		// The cast fails with ClassCastException if the loading screen started anything other than
		// HCRootActivity.
		return (HCRootActivity) Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	@Test
	public void startsThroughLoadingToTheTabShell() throws Exception {
		HCRootActivity root = launch();
		String s = text(root);
		for (String tab : new String[] { "购彩中心", "推荐号码", "开奖结果", "我的", "更多", "登录", "注册" })
			assertTrue(tab, s.contains(tab));
		// The server's "records" field, as text, must hold the quoted key "mid", so the start has
		// sent a request with that key.
		assertTrue(field(server, "records").toString().contains("\"mid\""));
	}

	@Test
	public void autoLoginShowsNameAndBalance() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("name", "test").putString("pwd", "123456").putBoolean("autoLogin", true).commit();
		HCRootActivity root = launch();
		// Auto-login finishes after the root is up, so the greeting is polled for instead of
		// checked at once.
		waitFor(() -> text(root).contains("您好，test"));
		assertTrue(text(root).contains("余额：100.00"));
	}

	@Test
	public void tabsSwitchAndBackClosesThenExitsOnSecondPress() throws Exception {
		HCRootActivity root = launch();
		((ViewGroup) root.findViewById(com.tormera.lib.R.id.ll_tab_panel)).getChildAt(2).performClick();
		// The selected tab's left panel should be the draw list once the third tab button is
		// clicked.
		KaijiangList list = (KaijiangList) root.getItemManger().getSelectedItem().getPanel(HCPanelManager.TYPE_LEFT, false);
		ListView lv = (ListView) list.getView().findViewById(R.id.kaijiang_list_list);
		// The list fills from the server after the tab opens, so the test waits for rows before
		// clicking the first one.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		lv.performItemClick(null, 0, 0);
		assertTrue(root.getItemManger().getSelectedItem().getPanel(HCPanelManager.TYPE_RIGHT, false) instanceof History);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press closes the History panel rather than leaving, and the close
		// finishes later, hence the wait.
		root.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		waitFor(() -> root.getItemManger().getSelectedItem().getPanels(HCPanelManager.TYPE_RIGHT).isEmpty());
		// With no right panel left, a second press only warns with the will_exit toast and leaves
		// the activity open.
		root.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(root.getString(R.string.will_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(!root.isFinishing());
		// A third press right after the warning finishes the root, so the order of the three
		// presses matters.
		root.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(root.isFinishing());
	}

	@Test
	public void rightPanelFillsBannerNewsAndDrawFromServer() throws Exception {
		HCRootActivity root = launch();
		waitFor(() -> text(root).contains("期)") && text(root).contains("大乐透奖池突破8亿")); // the draw and the news come by two requests
		String s = text(root);
		assertTrue(s, s.contains("双色球") && s.contains("(2024001期)") && s.contains("大乐透奖池突破8亿"));
		ViewGroup banner = (ViewGroup) root.findViewById(R.id.galleryFlow);
		ViewGroup gallery = (ViewGroup) banner.getChildAt(0);
		// Banner images load after their views exist, so the test waits until the first image has
		// a drawable.
		waitFor(() -> gallery.getChildCount() > 0 && ((ImageView) gallery.getChildAt(0)).getDrawable() != null);
		// The first banner item carries the tag "reg" under the key R.id.activityListView.
		assertEquals("reg", gallery.getChildAt(0).getTag(R.id.activityListView));
	}

	@Test
	public void offersTheUpdateWhenTheServerHasANewerVersion() throws Exception {
		((JsonObject) field(server, "data")).getAsJsonObject("version").addProperty("version", 2);
		HCRootActivity root = launch();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The dialog's context must wrap the root activity, not the loading screen, which has
		// already finished.
		assertEquals(root, ((ContextWrapper) d.getContext()).getBaseContext());
		assertEquals(root.getString(R.string.update_msg), shadowOf(d).getMessage());
	}

	/** An update download that breaks off (the server drops it) is offered again at the next start. */
	@Test
	public void updateBrokenOffIsOfferedAgain() throws Exception {
		JsonObject version = ((JsonObject) field(server, "data")).getAsJsonObject("version");
		version.addProperty("version", 2);
		version.addProperty("url", "http://203.0.113.10/hbcp/Gone.apk");
		launch();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Gives the background download one second to start and break off before the app is
		// started again.
		Thread.sleep(1000);
		HCRootActivity root = launch();
		// Waits for a dialog other than the first offer, so the message checked below belongs to
		// the second launch.
		waitFor(() -> ShadowDialog.getLatestDialog() != offer);
		assertEquals(root.getString(R.string.update_msg), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void updateResumedAfterABrokenOffDownloadGetsTheWholeFile() throws Exception {
		((JsonObject) field(server, "data")).getAsJsonObject("version").addProperty("version", 2);
		byte[] apk = Files.readAllBytes(Paths.get("stubs/server/stub/server/Lottery.apk"));
		File part = new File(DiscontinuityDownLoadUtil.SAVE_PATH, "Lottery.apk");
		part.getParentFile().mkdirs();
		// Integer division keeps the first half: a 1001-byte file gives 500 bytes on disk.
		Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 2)); // an earlier 更新 broken off halfway
		// Marks the update data as set up in the "update" preferences before launch, so the start
		// keeps the half file already on disk.
		RuntimeEnvironment.getApplication().getSharedPreferences("update", Context.MODE_PRIVATE).edit().putBoolean("is_inited", true).commit();
		launch();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The cached file version reaches 2 only once the download has ended.
		waitFor(() -> SystemData.getCacheFileVersion() == 2);
		// Whether the download resumed or started over, the file must match the server's file byte
		// for byte, with no bytes doubled or missing.
		assertTrue(Arrays.equals(apk, Files.readAllBytes(part.toPath())));
	}
}
