/*
 * Callback that receives the current selection sets, one set per number group.
 */
package hong.cai.view.lottery;

import java.io.Serializable;
import java.util.Set;

public interface OnNumberChangeListener extends Serializable{

	void onNumberChange(Set<Integer>... selectedNum);
	
}
