package hong.cai.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import hong.cai.main.HCRootActivity;

public class StartTest extends AppTest {

	@Test
	public void rootShowsTabsTitleAndRightPanel() {
		HCRootActivity root = Robolectric.buildActivity(HCRootActivity.class).setup().get();
		waitFor(() -> text(root).contains("期"));
		String s = text(root);
		System.out.println(s);
		assertTrue(s.contains("购彩中心"));
	}
}
