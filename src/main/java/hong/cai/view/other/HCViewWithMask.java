package hong.cai.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import hong.cai.main.R;
import hong.cai.main.lib.intf.OnTextDataLoadListener;

import java.util.ArrayList;

/**
 * Frame that holds a content view with a loading mask above it. FrameLayout draws later children
 * on top, so the mask, added after the content, covers it.
 */
public class HCViewWithMask extends FrameLayout implements OnTextDataLoadListener {

	/** 上下文*/
	private Context mContext;
	
	/** 数据未加载遮掩层*/
	private View mMaskView;
	/** 内容视图*/
	private View mView;
	
	public HCViewWithMask(Context context) {
		super(context);
		initView(context);
	}

	public HCViewWithMask(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public HCViewWithMask(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	
	private void initView(Context context) {
		mContext = context;
		this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	 
		// Inflated without a parent. It is only added to this frame in setView.
		mMaskView = View.inflate(context, R.layout.view_loading_mask, null);
		
	}
	
	public void setView(View view) {
		mView = view;
		// Only a view without a parent is wrapped and added, in place of the content and mask set
		// before. An already attached view is stored, but neither it nor the mask is added here.
		if (mView.getParent() == null) {
			removeAllViews();
			addRootView(mView);
			this.addView(mMaskView);
		}
	}
	
	/**
	 * @description: 添加内容视图容器
	 * 
	 * @param v
	 */
	private void addRootView(View v) {
		LinearLayout viewCon = new LinearLayout(mContext);
		viewCon.addView(mView);
		this.addView(viewCon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
	}
	
	public void showMaskView() {
		mMaskView.setVisibility(View.VISIBLE);
	}
	
	public void hideMaskView() {
		// INVISIBLE still hides the mask, but keeps its layout space.
		mMaskView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onTextDataLoaded(ArrayList<?> data) {
		hideMaskView();
	}

	/**
	 * A load error leaves the mask unchanged.
	 */
	@Override
	public void onTextDataLoadErrorHappened(int errorCode, String errorMsg) {
	}
	
}
