package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.tormera.lib.uf.HCBaseActivity;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.main.HCRootActivity;
import hong.cai.beans.User;
import hong.cai.main.R;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.util.IDCard;
import hong.cai.util.RegisterCheck;
import hong.cai.webService.RequestUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RequestEnvelopeTest extends AppTest {

	private Reply<User> login(String pwd) {
		Reply<User> r = new Reply<>();
		RequestUtil.loginManager("test", HCHttpRequestClient.MD5EnCode(pwd), r);
		return r.await();
	}

	@Test
	public void envelopeSuccessServerErrorAndNetworkError() throws IOException {
		Reply<User> ok = login("123456");
		assertNull(ok.errorCode);
		assertEquals("test", ok.data.getName());
		assertEquals(100, ok.data.getBalance(), 0.001);

		Reply<User> wrong = login("bad");
		assertNull(wrong.data);
		assertEquals(1, (int) wrong.errorCode);
		assertTrue(wrong.errorMsg.startsWith("01"));

		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		Reply<User> down = login("123456");
		assertNull(down.data);
		assertNotEquals(0, (int) down.errorCode);
		assertTrue(down.errorMsg.length() >= 2);
	}

	@Test
	public void readerErrorEndsInTheNetworkToast() {
		Robolectric.buildActivity(HCRootActivity.class).setup();
		HcActivity panel = (HcActivity) HCBaseActivity.getInstance().getDefaultRightPanel();
		new ReaderTast<String, Integer, String>(panel) {
			@Override
			public String doReader(String... params) throws IOException {
				throw new IOException("down");
			}

			@Override
			public void doComplet(String result) {
				throw new AssertionError("no result expected");
			}
		}.execute();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bad_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void md5PhoneAndIdCardRules() throws Exception {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", HCHttpRequestClient.MD5EnCode("123456"));
		assertTrue(RegisterCheck.isPhone("13800138000"));
		assertFalse(RegisterCheck.isPhone("1380013800"));
		assertFalse(RegisterCheck.isPhone("23800138000"));
		IDCard id = new IDCard();
		assertTrue(id.IDCardValidate("11010519491231002X"));
		assertTrue(id.IDCardValidate("110105491231002"));
		assertFalse(id.IDCardValidate("110105194912310021")); // checksum
		assertFalse(id.IDCardValidate("110105194913310024")); // month 13
		assertFalse(id.IDCardValidate("990105194912310023")); // no such province
		assertFalse(id.IDCardValidate("1101051949123"));
	}
}
