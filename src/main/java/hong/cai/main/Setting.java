/*
 * Settings screen with a single auto-login checkbox backed by the "autoLogin" key in the
 * "userInfo" preferences. The box is loaded on create and written back on destroy; the back button
 * only closes the screen.
 */
package hong.cai.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import hong.cai.app.HcActivity;

public class Setting extends HcActivity {
	private Button back;
	private CheckBox loginCheckBox;
    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// findView runs before init because init sets the checkbox.
		findView();
		setViewListenser();
		init();
	}
	@Override
    protected void init() 
    {   
		SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
		// With no saved value, the box starts checked.
		Boolean isLogin = userInfo.getBoolean("autoLogin", true);
		loginCheckBox.setChecked(isLogin);
    }
	private void setViewListenser() {
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				Setting.this.finish();
			}
		}
		);
	}
	private void findView() {
		back = (Button)findViewById(R.id.setting_return);
		loginCheckBox = (CheckBox) findViewById(R.id.setting_auto_login_checkbox);
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
		SharedPreferences.Editor edit = userInfo.edit();
		// commit writes synchronously, so the checkbox state is saved on every destroy, whatever
		// closed the screen.
		edit.putBoolean("autoLogin", loginCheckBox.isChecked());
		edit.commit();
	}
}
