/*
 * Header bar that inflates the title_unlogin_view layout and shows either its logged-in group,
 * with greeting and balance, or its logged-out group. The choice depends on whether HcApp has a
 * current user when the view is constructed. Both constructors run findView before
 * setOnClickListener, because the listeners attach to views that findView looks up. Tapping login,
 * register or the recharge area opens the matching TitleDlg dialog.
 */
package hong.cai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hong.cai.app.HcApp;
import hong.cai.beans.User;
import hong.cai.dialog.TitleDlg;
import hong.cai.main.R;

import java.text.DecimalFormat;

/**
 * 封装的头文件
 */
public class TitleView extends LinearLayout {
	private Context mContext;
	private LinearLayout unLoginLinearLayout,loginLinearLayout,rechangeLinearLayout,
			loginFocusLL,registerFocusLL;
	private TextView loginUserName,loginUserMony,titleRechange,loginText,registerText;
	private User mUser;
	private LayoutInflater mInflater;
	private DecimalFormat df;
	private TitleDlg td;
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		findView();
		setOnClickListener();
	}


	public TitleView(Context context) {
		super(context,null);
		mContext = context;
		findView();
		setOnClickListener();
	}
	
	private void findView(){
		mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.title_unlogin_view, null);
		unLoginLinearLayout = (LinearLayout) view.findViewById(R.id.title_unlogin_linearlayout);
		loginLinearLayout = (LinearLayout) view.findViewById(R.id.title_login_linearlayout);
		rechangeLinearLayout = (LinearLayout) view.findViewById(R.id.title_rechange_ll);
		loginFocusLL = (LinearLayout) view.findViewById(R.id.title_login_ll);
		registerFocusLL = (LinearLayout) view.findViewById(R.id.title_register_ll);
		
		loginUserName = (TextView) view.findViewById(R.id.title_user_name);
		loginUserMony = (TextView) view.findViewById(R.id.title_user_mony);
		titleRechange = (TextView) view.findViewById(R.id.title_rechange);
		loginText= (TextView) view.findViewById(R.id.title_unlogin_view);
		registerText = (TextView) view.findViewById(R.id.title_register_view);
		// The user is read only here, so the greeting and balance shown reflect the user at
		// construction time.
		mUser = HcApp.getApp().getCurrentUser();
		// Always prints two decimals and at least one integer digit, so 12.5 becomes 12.50 and 0
		// becomes 0.00.
		df = new DecimalFormat("######0.00");
		this.td = new TitleDlg(mContext);
		
		if (mUser != null) {
			unLoginLinearLayout.setVisibility(View.GONE);
			loginLinearLayout.setVisibility(View.VISIBLE);
			init();
		} else {
			loginLinearLayout.setVisibility(View.GONE);
			unLoginLinearLayout.setVisibility(View.VISIBLE);
		}
		// The layout is inflated with a null root, then added here as a child.
		this.addView(view);
	}
	
	
	private void init(){
		loginUserName.setText("您好，"+mUser.getName());
		loginUserMony.setText("余额："+df.format(mUser.getBalance()));
	}
	
	private void setOnClickListener(){
		// The click targets are the container layouts, not the text views inside them.
		loginFocusLL.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				td.showLoginTitleDlg();
			}
		});
		
		registerFocusLL.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				td.showRegisterDlg();
			}
		});
		
		
		rechangeLinearLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				td.showRechangeDlg();
			}
		});
	}
	
	
}
