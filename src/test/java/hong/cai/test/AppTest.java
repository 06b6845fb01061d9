package hong.cai.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanel;

import stub.server.HbcpServer;

/**
 * Base of the tests that run the app against the stub server: a fresh server per test, reached through
 * the JVM proxy settings as the app's fixed address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected HbcpServer server;

	@Before
	public void startServer() throws Exception {
		server = HbcpServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		serverUp();
	}

	/** Scrolls the list to its last row and lets it come to rest there, which asks for the next page. */
	protected static void stopAtTheEnd(ListView lv) {
		int last = lv.getCount() - 1;
		lv.setSelection(last);
		waitFor(() -> lv.getLastVisiblePosition() == last);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Points the app at the server again. */
	protected void serverUp() {
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	/** Points the app at a port where nothing listens, as when the server can't be reached. */
	protected static void serverDown() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (requests and tasks run on real threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** All the text that the visible views under v show, one piece a line. */
	protected static String text(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(text(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** The top panel of the selected tab: 0 left, 1 right, 2 extension. */
	protected static HCPanel top(int type) {
		return HCBaseActivity.getInstance().getItemManger().getSelectedItem().getPanel(type, false);
	}

	/** The first view under v that shows exactly the text s. */
	protected static View find(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = find(((ViewGroup) v).getChildAt(i), s);
			if (r != null)
				return r;
		}
		return null;
	}

	/** A field of the stub server (or another object) that the tests read. */
	protected static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	protected static String text(Activity a) {
		return text(a.getWindow().getDecorView());
	}
}
