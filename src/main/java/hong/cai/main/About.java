/*
 * Builds the "About" menu screen, whose rows lead to the FAQ, the about-us page, a text share
 * chooser, feedback and logout. onCreate runs in a fixed order: it checks network status, binds
 * the views, runs init, then attaches the listeners, because init and the listeners use the bound
 * rows. A shared currentItemId keeps repeated taps from opening a target twice until onResume
 * clears it. A static reference to the latest created instance lets other code reach
 * goSuggestionFeedback.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import hong.cai.app.CheckNetStatus;
import hong.cai.app.HcActivity;
import hong.cai.dialog.TitleDlg;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

import java.util.ArrayList;
import java.util.List;

public class About extends HcActivity {
	private TableRow aboutProblem;
	private TableRow aboutUs;
	private TableRow aboutShare;
	private TableRow aboutHelp;
	private View logOutTableRow;
	ProgressDialog dialog;
	private AlertDialog dlg;
	private TextView logoutText;
	private View hotLineRow;
	private List<ResolveInfo> mShareInfo;
	private String[] shareStrings;
	private String attentionURL;
	private String title;
	/**
	 * Set once in onCreate from CheckNetStatus before any view is bound.
	 */
	private boolean netStatus = true;
	/**
	 * Resource id of the last row tapped, or 0 when none is pending; the row listeners compare
	 * against it to ignore repeat taps.
	 */
	private int currentItemId = 0;
	private int currentFocusId = 0;
	/**
	 * Assigned in onCreate, so it holds the most recently created screen and is null before the
	 * first one.
	 */
	private static About mInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		mInstance = this;

		netStatus = new CheckNetStatus(getContext()).netWorkStatus();
		// findView must come before init, since init uses aboutHelp and the share strings are
		// loaded afterwards.
		findView();
		init();
		setViewListener();
	}
	
	/**
	 * Returns the static reference without checking whether that activity is still alive; it is
	 * null if no About has been created yet.
	 */
	public static synchronized About getInstance(){
		return mInstance;
	}


	@Override
	protected void init() {
		super.init();
		// Lets the help row take focus from touch as well as from keys.
		aboutHelp.setFocusableInTouchMode(true);
		shareStrings = getResources().getStringArray(R.array.share_strings);
	}

	/**
	 * The empty body turns the inherited gotoAbout into a no-op while this screen is shown.
	 */
	@Override
	protected void gotoAbout() {
	}

	private void setViewListener() {
		aboutProblem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 防止用户连续点击
				if (currentItemId != R.id.about_problem) {
					currentItemId = R.id.about_problem;
					currentFocusId = R.id.about_problem;
					Intent mIntent = new Intent();
					mIntent.setClass(About.this, FrequentlyQuestions.class);
					mIntent.putExtra("key_mode", true);
					startActivity(mIntent);
				}
			}
		});

		aboutShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 防止用户连续点击
				if (currentItemId != R.id.about_share) {
					currentItemId = R.id.about_share;
					currentFocusId = R.id.about_share;

					String contentString = getResources().getString(
							R.string.about_recomend_content);
					// Sends plain text through ACTION_SEND wrapped in a chooser, so the user picks
					// the target app; the chooser is started from the root activity.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, intWord(R.string.register_shear));
					intent.putExtra(Intent.EXTRA_TEXT, contentString);
					getRootActivity().startActivity(
							Intent.createChooser(intent,
									intWord(R.string.register_shear)));
				}
			}
		});

		aboutHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止用户连续点击
				if (currentItemId != R.id.about_help) {
					currentItemId = R.id.about_help;
					currentFocusId = R.id.about_help;
					// 如果未登录，无法提交
					if (getCurrentUser() == null) {
						TitleDlg mDlg = new TitleDlg(About.this, true);
						mDlg.showLoginTitleDlg();
					} else {
						goSuggestionFeedback();
					}
				}
			}
		});
		 
		aboutUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 防止用户连续点击
				if (currentItemId != R.id.about_us) {
					currentItemId = R.id.about_us;
					currentFocusId = R.id.about_us;

					Intent mIntent = new Intent();
					mIntent.setClass(About.this, AboutUs.class);
					mIntent.putExtra("key_mode", true);
					startActivity(mIntent);
				}
			}
		});

		// Logout has no repeat-tap guard and runs on every tap.
		logOutTableRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userLogout();
			}
		});
	}
	
	/**
	 * Public so code holding getInstance can open the feedback screen directly.
	 */
	public void goSuggestionFeedback(){
		Intent mIntent = new Intent();
		mIntent.setClass(this, SuggestionFeedback.class);
		mIntent.putExtra("key_mode", true);
		startActivity(mIntent);
	}

	/**
	 * Lists the activities that can accept a plain-text ACTION_SEND in the default category.
	 */
	private List<ResolveInfo> getShareTargets() {
		List<ResolveInfo> mInfo = new ArrayList<ResolveInfo>();
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		mInfo = getPackageManager()
				.queryIntentActivities(intent, 0);
		return mInfo;
	}

	private void findView() {
		aboutUs = (TableRow) findViewById(R.id.about_us);
		logoutText = (TextView) findViewById(R.id.about_logout);
		aboutProblem = (TableRow) findViewById(R.id.about_problem);
		aboutShare = (TableRow) findViewById(R.id.about_share);
		aboutHelp = (TableRow) this.findViewById(R.id.about_help);
		logOutTableRow = (TableRow) findViewById(R.id.about_out);
		hotLineRow = (TableRow) findViewById(R.id.about_hotline);
		// footBar and titleBar are inherited fields that this screen fills from its own layout.
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
		// The help row is the initial focus target.
		currentFocusId = R.id.about_help;
	}

	protected String intWord(int strId) {
		return getResources().getString(strId);
	}

	/**
	 * Erases every saved key in "userInfo", then writes autoLogin as false so the next start does
	 * not sign in automatically; commit writes synchronously.
	 */
	private void userLogout() {
		SharedPreferences userInfo = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.clear();
		editor.putBoolean("autoLogin", false);
		editor.commit();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Clearing the last tapped id on return lets every row open its target again.
		currentItemId = 0;
	}
}
