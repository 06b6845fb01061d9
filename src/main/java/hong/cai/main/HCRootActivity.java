/*
 * Builds the five-tab main screen and restores a saved login. initTabItems pairs each tab's icon
 * and label with a new activity instance. initLogin signs in from the private "userInfo"
 * preferences when auto-login is enabled, stores the resulting User on HcApp and rebuilds the
 * title view. onResume and onDestroy register this activity as the focused one and stop pending
 * web requests.
 */
package hong.cai.main;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanel;
import com.tormera.lib.uf.HCTabItem;

import hong.cai.app.HcApp;
import hong.cai.beans.User;
import hong.cai.main.lib.base.system.HCApplication;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.IWebServicesUtil;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

public class HCRootActivity extends HCBaseActivity
{

	/**
	 * Static, so it holds whichever TitleView getTitleView built last.
	 */
	private static TitleView mTitleView;

    @Override
    public View getTitleView()
    {
    	mTitleView = new TitleView(this);
        return mTitleView;
    }

    @Override
    public void initTabItems()
    {
    	final HCTabItem mTmpItem0 = new HCTabItem(R.drawable.icon_lottery_center,R.string.lottery_center, new LotteryCenterActivity());
        mTmpItem0.setFirst();
        addItem(mTmpItem0);

        final HCTabItem mTmpItem1 = new HCTabItem(R.drawable.icon_recommend_numbers,R.string.recommended_numbers, new NewActivity());
        addItem(mTmpItem1);

        final HCTabItem mTmpItem2 = new HCTabItem(R.drawable.icon_draw_result,R.string.draw_result, new KaijiangList());
        addItem(mTmpItem2);

        final HCTabItem mTmpItem3 = new HCTabItem(R.drawable.icon_my_hc,R.string.my_hc, new HcAccount());
        // Only the account tab carries a tag, the string "isInMyHc".
        mTmpItem3.setTag("isInMyHc");
        addItem(mTmpItem3);

        final HCTabItem mTmpItem4 = new HCTabItem(R.drawable.icon_more,R.string.more, new About());
        addItem(mTmpItem4);

        setDefaultItem(0);
    }

    // 右边Panel默认显示
    @Override
    public HCPanel getRightDefaultPanel()
    {
        return new RootRightDefaultPanel();
    }

    @Override
    protected void initLogin(){
		// Missing keys fall back to "" and false, so with no saved preferences auto-login is
		// skipped entirely.
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
		final String username = sharedPreferences.getString("name", "");
		final String password = sharedPreferences.getString("pwd", "");
		boolean autoLogin = sharedPreferences.getBoolean("autoLogin", false);
		if(autoLogin && !username.equals("") && !password.equals("")){
			// The password goes to the server as its MD5 digest, while the plain stored value is
			// kept for the User built below.
			RequestUtil.loginManager(username, HCHttpRequestClient.MD5EnCode(password), 
					new OnBasicDataLoadListener<User>() {
						@Override
						public void onBaseDataLoaded(User result) {
								// A new User is filled field by field from the response; only the
								// password comes from preferences rather than from result.
								User mUser = new User();
								mUser.setId(result.getId());
								mUser.locked = result.locked;
								mUser.transPwd = result.transPwd;
								mUser.setBalance(result.getBalance());
								mUser.setName(result.getName());
								mUser.setPwd(password);
								mUser.setPhone(result.getPhone());
								mUser.setCheckPhone(result.isCheckPhone());
								mUser.setActive(result.isActive());
								mUser.setNewUser(result.isNewUser());
								mUser.version=result.version;
								((HcApp) getApplication()).setUser(mUser);
								// Runs after setUser, so the new title view is created once the
								// user is already on the application.
								HCBaseActivity.getInstance().reSetTitleView(new TitleView(HCRootActivity.this));
						}
						
						@Override
						public void onBaseDataLoadErrorHappened(int errorCode,
								String errorMsg) {
							// A failed login only shows a toast; the stored preferences stay as
							// they were.
							Toast.makeText(getBaseContext(), "请重新登录...", Toast.LENGTH_LONG).show();
						}
					});
			
		}
	}
    
    @Override
    protected void onResume()
    {
    	// Registered before super.onResume, so the application already sees this activity as
    	// focused while the base class resumes.
    	HCApplication.getInstance().setFocusableActivity(this);
    	super.onResume();
    }

    @Override
    protected void onDestroy()
    {
    	// Pending requests are stopped through the shared IWebServicesUtil instance before the
    	// base class tears the activity down.
    	IWebServicesUtil.stub.getInstance().stopAllRequestTast();
    	super.onDestroy();
    }
}
