package hong.cai.test;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import hong.cai.main.HcLogin;

/** A server that can't be reached: the request envelope's network error, as the login screen shows it. */
public class RequestEnvelopeTest extends UserTest {

	@Test
	public void loginWithTheServerDownEndsInTheNetworkToast() throws Exception {
		serverDown();
		start();
		AccountTest.login("test", "123456");
		waitFor(() -> toast("网络连接失败"));
		assertTrue(top(0) instanceof HcLogin);
	}
}
