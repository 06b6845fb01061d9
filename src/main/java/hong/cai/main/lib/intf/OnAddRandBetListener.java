/*
 * Callback whose implementer returns one newly generated bet as a SimpleBetInfo.
 */
package hong.cai.main.lib.intf;

import hong.cai.main.lib.logic.classes.SimpleBetInfo;

/**
 * 机选一注
 */
public interface OnAddRandBetListener {
	public SimpleBetInfo onAddRandBet();
}
