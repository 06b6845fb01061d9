package hong.cai.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import hong.cai.main.HCRootActivity;
import hong.cai.main.R;

/**
 * Not a test: starts the app as the phone does (launcher from the manifest, stub server in-process),
 * writes the main screen to target/main-screen.png and prints its text. Run: mvn -B -o -q test -Dtest=ScreenShot
 * (add -Dlogin=test/123456 to start with saved credentials).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreenShot extends AppTest {

	@Test
	public void mainScreen() throws Exception {
		String login = System.getProperty("login"); // name/password saved for the auto-login, e.g. -Dlogin=test/123456
		if (login != null)
			RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("name", login.split("/")[0])
					.putString("pwd", login.split("/")[1]).putBoolean("autoLogin", true).commit();
		HCRootActivity root = ShellTest.launch();
		ViewGroup gallery = (ViewGroup) ((ViewGroup) root.findViewById(R.id.galleryFlow)).getChildAt(0);
		waitFor(() -> text(root).contains("期)") && (login == null || text(root).contains("余额"))
				&& gallery.getChildCount() > 0 && ((ImageView) gallery.getChildAt(0)).getDrawable() != null);
		View v = root.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1280, 800);
		Bitmap b = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/main-screen.png\n" + text(root));
	}
}
