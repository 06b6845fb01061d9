/*
 * Callback interface returning a SimpleBetInfo; it extends Serializable, so it can go in Intent
 * extras.
 */
package hong.cai.main;

import hong.cai.classes.SimpleBetInfo;

import java.io.Serializable;

public interface OnAddRandBetListener extends Serializable{
	public SimpleBetInfo onAddRandBet();
}
