/*
 * A RelativeLayout that stores its context and calls an init step that sets nothing up.
 */
package hong.cai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HcTitle extends RelativeLayout {

	private Context mContext;
	
	public HcTitle(Context context) {
		this(context, null);
	}

	public HcTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		
	}

}
