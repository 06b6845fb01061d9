package hong.cai.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

import hong.cai.beans.User;
import hong.cai.classes.MySchemeList;
import hong.cai.classes.PeriodList;
import hong.cai.classes.Ticket;
import hong.cai.classes.TicketProperty;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.webService.RequestUtil;

/** The stub server through the app's own request classes. */
public class StubServerTest extends AppTest {

	private User login(String name, String pwd) {
		Reply<User> r = new Reply<>();
		RequestUtil.loginManager(name, HCHttpRequestClient.MD5EnCode(pwd), r);
		return r.await().data;
	}

	private double balance(User u) {
		Reply<User> r = new Reply<>();
		RequestUtil.userAccountInfoManager(u.getId(), u.transPwd, r);
		return r.await().data.getBalance();
	}

	@Test
	public void registerThenLogIn() {
		Reply<User> reg = new Reply<>();
		RequestUtil.RegisterManager("newman", HCHttpRequestClient.MD5EnCode("abc123"), "13700137000", "95", "0000", reg);
		assertEquals("newman", reg.await().data.getName());
		assertEquals("newman", login("newman", "abc123").getName());
		Reply<User> again = new Reply<>();
		RequestUtil.RegisterManager("newman", HCHttpRequestClient.MD5EnCode("x"), "13700137001", "95", "0000", again);
		assertEquals(3, (int) again.await().errorCode);
	}

	@Test
	public void betLowersBalanceIsListedAndWinIsCredited() throws Exception {
		User u = login("test", "123456");
		Reply<PeriodList> period = new Reply<>();
		RequestUtil.periodListManager("0", period);
		String no = period.await().list.get(0).periodNumber;

		Ticket t = new Ticket();
		t.wLotteryId = "0";
		t.ticketProperty = new ArrayList<>();
		t.ticketProperty.add(new TicketProperty(1, no, 2, 1, 1, 0, null, null, null, "01,02,03,04,05,06|07", u.getId(),
				u.transPwd, false, 0, 0, false, null));
		Reply<TicketProperty> bought = new Reply<>();
		RequestUtil.ticketManager(t, bought);
		assertEquals("0", bought.await().list.get(0).process);
		assertEquals(98, balance(u), 0.001);

		Reply<MySchemeList> mine = new Reply<>();
		RequestUtil.queryAllLotteryManager("15", "0", u.getId(), u.transPwd, mine);
		MySchemeList scheme = mine.await().list.get(0);
		assertEquals(no, scheme.periodNumber);

		String draw = "{\"lotteryType\":\"SSQ\",\"periodNumber\":\"" + no + "\",\"result\":\"01,02,03,04,05,06,07\","
				+ "\"winners\":[{\"schemeId\":\"" + scheme.schemeId + "\",\"prize\":10}]}";
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/admin/draw")
				.openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write(draw.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		assertEquals(108, balance(u), 0.001);
		Reply<MySchemeList> won = new Reply<>();
		RequestUtil.winRecordListManager(15, 0, Integer.parseInt(u.getId()), u.transPwd, won);
		assertEquals("10", won.await().list.get(0).prize.replaceAll("\\.0+$", ""));
		assertNull(won.errorCode);
	}
}
