/*
 * Abstract base for bet views that react to ball-selection changes from HCSelectNumberView and
 * report the bet to the listener held in mBetChangeLister. Subclasses supply results, clearing,
 * warning text and random picks; resetFocus and keyDown do nothing unless overridden.
 */
package hong.cai.view.cqssc;

import android.content.Context;
import android.widget.LinearLayout;

import hong.cai.view.hcselectnumberview.HCSelectNumberView;

import java.io.Serializable;

public abstract class CQSSCBetView extends LinearLayout
		implements HCSelectNumberView.OnSelectedBallsChangedListener, Serializable {
	protected OnBetChangeListener mBetChangeLister;

	public CQSSCBetView(Context context) {
		super(context);
	}
	/**
	 * 添加改变投注结果的监听理器
	 * @param listener OnBetChangeListener
	 */
	public void setOnBetChangeListener(OnBetChangeListener listener) {
		mBetChangeLister = listener;
	}
	
	public abstract String[] getBetResult();
	
	public abstract String[] getBetResultSrc();
	
	public abstract void clear();
	
	public abstract int getWarnStringResId();
	
	@Override
	public abstract void onSelectedBallsChanged(int tagId, Integer[] selectedBalls);
	
	public abstract void selectRandNums();
	
	public void resetFocus(){
		
	}
	
	public void keyDown(int keyCode) {
		
	}
}
