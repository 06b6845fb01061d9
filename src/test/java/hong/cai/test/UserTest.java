package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hong.cai.app.HcApp;
import hong.cai.main.HCRootActivity;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;

/** The app started by a returning user (saved name and password, auto-login), and ways to act on it as a user would. */
public abstract class UserTest extends AppTest {

	protected ActivityController<HCRootActivity> controller;
	protected HCRootActivity root;

	/** Starts the app with the user's saved credentials and waits until it has logged in. */
	protected void login(String name, String pwd) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("name", name)
				.putString("pwd", pwd).putBoolean("autoLogin", true).commit();
		start();
		waitFor(() -> text(root).contains("您好，" + name));
	}

	/** Starts the app anew, as after a restart (no user in memory). */
	protected void start() {
		if (HcApp.getApp() != null)
			HcApp.getApp().setUser(null);
		controller = Robolectric.buildActivity(HCRootActivity.class).setup();
		root = controller.get();
	}

	static View findShown(View v, String s) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = findShown(((ViewGroup) v).getChildAt(i), s);
			if (r != null)
				return r;
		}
		return null;
	}

	/** Taps the visible view that shows the text (in the latest dialog if one is showing). */
	protected void tap(String s) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? findShown(d.getWindow().getDecorView(), s) : null;
		v = v != null ? v : findShown(root.getWindow().getDecorView(), s);
		if (v == null)
			throw new AssertionError("no \"" + s + "\" in\n" + text(root));
		while (!v.isClickable() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		waitFor(() -> true);
	}

	protected void click(int id) {
		root.findViewById(id).performClick();
		waitFor(() -> true);
	}

	protected void type(int id, String s) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d != null && d.isShowing() ? d.findViewById(id) : null;
		((TextView) (v != null ? v : root.findViewById(id))).setText(s);
	}

	protected static boolean toast(String s) {
		return s.equals(ShadowToast.getTextOfLatestToast());
	}

	protected static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? text(d.getWindow().getDecorView()) : "";
	}

	protected static void pressDialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		waitFor(() -> true);
	}

	/** Runs the real Activity that the app started last (a payment plug-in) and returns to the app as Android would. */
	protected void runStarted(Class<? extends Activity> c) {
		waitFor(() -> shadowOf(root).peekNextStartedActivity() != null);
		ShadowActivity.IntentForResult r = shadowOf(root).getNextStartedActivityForResult();
		assertEquals(c.getName(), r.intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, r.intent).create().get();
		controller.pause();
		if (r.requestCode >= 0)
			shadowOf(root).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		controller.resume();
		waitFor(() -> true);
	}

	/** The user as the server has it (login 201), or null when the name and password don't log in. */
	protected JsonObject serverUser(String name, String pwd) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/hbcp/").openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		String p = "{\"userName\":\"" + name + "\",\"userPwd\":\"" + HCHttpRequestClient.MD5EnCode(pwd) + "\"}";
		c.getOutputStream().write(("action=201&params=" + URLEncoder.encode(p, "UTF-8")).getBytes("UTF-8"));
		JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
		return o.has("user") ? o.getAsJsonObject("user") : null;
	}
}
