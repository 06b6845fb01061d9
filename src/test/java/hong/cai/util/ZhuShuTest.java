/*
 * Checks ZhuShu's bet counts: selections below each game's minimum give zero bets, and get225 over
 * 22 numbers gives 26334.
 */
package hong.cai.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ZhuShuTest {

	@Test
	public void belowTheMinimumNoBetAndALargeSelectionCounted() {
		assertEquals(0, ZhuShu.getSSQ(5, 16));
		assertEquals(0, ZhuShu.getSSQ(33, 0));
		assertEquals(0, ZhuShu.getDLT(5, 1));
		assertEquals(0, ZhuShu.getQLC(6));
		assertEquals(0, ZhuShu.get225(4));
		assertEquals(0, ZhuShu.getQXC(1, 1, 1, 1, 1, 1));
		assertEquals(0, ZhuShu.getQXC(1, 1, 0, 1, 1, 1, 1));
		assertEquals(26334, ZhuShu.get225(22)); // C(22,5): the factorials once overflowed
	}
}
