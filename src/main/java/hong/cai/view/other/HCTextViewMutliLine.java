/*
 * Text view that keeps a caller-set maximum line count, which has no limit by default, and draws
 * itself exactly as a standard TextView does.
 */
package hong.cai.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class HCTextViewMutliLine extends TextView {

	/** 输出日志标签 */
	private static final String TAG = "EMTextViewMutliLine";
	/** 空格增长率 */
	private static final float SPACE_FACT = 0.1f;
	/** 默认最大行数 */
	private static final int DEFAULT_MAX_LINE = Integer.MAX_VALUE;
	/** 默认省略字符串 */
	private static final String DEFAULT_ELLIPSIZE = "...";

	private int mMaxLine;

	public HCTextViewMutliLine(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	/**
	 * @description: 初始化对象
	 */
	private void initView() {
		mMaxLine = DEFAULT_MAX_LINE;
	}

	/**
	 * @description: 设置读取最大行数
	 * 
	 * @param lines
	 *            最大行数
	 */
	public void setEMMaxLines(int lines) {
		// The value is stored without a range check.
		mMaxLine = lines;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Every draw pass writes a verbose log entry before the normal TextView drawing.
		Log.v("test", "onDraw start...........................................");
		super.onDraw(canvas);
	}
}
