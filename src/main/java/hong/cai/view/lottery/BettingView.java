/*
 * Abstract LinearLayout base for the number-picking panels: subclasses report selections through
 * the protected onNumberChangeListener and implement clearing, restoring, auto selection and the
 * warning text id, while resetFocus and keyDown default to doing nothing.
 */
package hong.cai.view.lottery;

import android.content.Context;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.Set;

abstract public class BettingView extends LinearLayout implements Serializable{
	public BettingView(Context context) {
		super(context);
	}

	protected OnNumberChangeListener onNumberChangeListener;
	
	public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
		this.onNumberChangeListener = onNumberChangeListener;
	}

	public abstract void clear();
	
	/**
	 * 得到投注条的提示文字ID
	 * @return
	 */
	public abstract int getWarnStringResId();
	
	public abstract void setBalls(Set<Integer>... allBalls);

	public abstract void vibrator();

	public void resetFocus(){};
	
	public void keyDown(int keycode) {};

	public abstract void auto(int... ID);
}
