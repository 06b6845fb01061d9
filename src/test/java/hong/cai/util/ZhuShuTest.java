package hong.cai.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZhuShuTest {

	@Test
	public void ballLotteryBetCounts() {
		// 双色球: C(r,6) * b, nothing below 6+1
		assertEquals(1, ZhuShu.getSSQ(6, 1));
		assertEquals(7 * 3, ZhuShu.getSSQ(7, 3));
		assertEquals(0, ZhuShu.getSSQ(5, 16));
		assertEquals(0, ZhuShu.getSSQ(33, 0));
		// 大乐透: C(f,5) * C(b,2), nothing below 5+2
		assertEquals(1, ZhuShu.getDLT(5, 2));
		assertEquals(6 * 3, ZhuShu.getDLT(6, 3));
		assertEquals(0, ZhuShu.getDLT(5, 1));
		// 七乐彩 C(n,7), 22选5 C(n,5)
		assertEquals(1, ZhuShu.getQLC(7));
		assertEquals(8, ZhuShu.getQLC(8));
		assertEquals(0, ZhuShu.getQLC(6));
		assertEquals(6, ZhuShu.get225(6));
		assertEquals(0, ZhuShu.get225(4));
		assertEquals(26334, ZhuShu.get225(22));
		// 七星彩: product of the seven positions, nothing with fewer positions
		assertEquals(2 * 3, ZhuShu.getQXC(1, 2, 1, 3, 1, 1, 1));
		assertEquals(0, ZhuShu.getQXC(1, 1, 1, 1, 1, 1));
		assertEquals(0, ZhuShu.getQXC(1, 1, 0, 1, 1, 1, 1));
	}
}
