/*
 * Bottom bar that inflates the foot_bar layout, keeps references to its five buttons, and starts
 * hidden (GONE) until a caller makes it visible. Callers attach click handling to each button
 * through the set…Onclick methods.
 */
package hong.cai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import hong.cai.main.R;

public class FootBar extends LinearLayout {
	
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	private Button accountButton;
	private Button callButton;
	private Button backButton;
	private Button settingButton;
	private Button kaijiangButton;

	public FootBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Inflated with a null parent and then added to this bar, so the inflated root's layout
		// params are not resolved against this bar.
		View view =  mInflater.inflate(R.layout.foot_bar, null);
		accountButton = (Button) view.findViewById(R.id.bar_account);
		callButton = (Button) view.findViewById(R.id.bar_call);
		backButton = (Button) view.findViewById(R.id.bar_back);
		settingButton = (Button) view.findViewById(R.id.bar_setting);
		kaijiangButton = (Button) view.findViewById(R.id.bar_kaijiang);
		this.addView(view);
		this.setVisibility(View.GONE);
	}
	
	

	/**
	 * Inflates nothing and leaves the buttons null; only the two-argument constructor fills them
	 * for the setters.
	 */
	public FootBar(Context context) {
		super(context, null);
	}
	
	public void setBackOnclick(OnClickListener listener) {
		this.backButton.setOnClickListener(listener);
	}
	
	public void setAccountOnclick(OnClickListener listener) {
		this.accountButton.setOnClickListener(listener);
	}
	
	public void setSettingOnclick(OnClickListener listener) {
		this.settingButton.setOnClickListener(listener);
	}
	public void setCallOnclick(OnClickListener listener) {
		this.callButton.setOnClickListener(listener);
	}
	
	public void setKaijiangOnclick(OnClickListener listener) {
		this.kaijiangButton.setOnClickListener(listener);
	}
	

}
