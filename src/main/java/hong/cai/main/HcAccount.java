/*
 * Shows the signed-in user's name, available balance and frozen amount, and turns each table row
 * into a link to a sub-screen. onResume reloads the balances through
 * RequestUtil.userAccountInfoManager, creates the two-decimal formatter, attaches every click and
 * focus listener and sends a signed-out visitor to HcLogin in the left panel. Row clicks share
 * state: currentTableRow is the highlighted row, and currentItemId blocks repeat launches of the
 * same row until onActivityResult clears it. The static instance lets other code call
 * flashHcAccount to reload the balances.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCBaseActivity;
import com.tormera.lib.uf.HCPanelManager;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.User;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.reader.GetUserAccInfoReader;
import hong.cai.util.HttpTool;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.view.TitleView;
import hong.cai.webService.RequestUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;

public class HcAccount extends HcActivity{
	private static final String TAG="HcAcount";
	/**
	 * Created in onResume with two fixed decimals; read only by updateAccout.
	 */
	private DecimalFormat df;
	private View userInfoBodyLayout;
	private TextView accountUserNameTextView;
	private TextView usefulBalanceTextView;
	private TextView freezeMoneyTextView;
	private TableRow myLotteryTableRow;
	private TableRow accountDetailTableRow;
	private TableRow withdrawDepositTableRow;
	private TableRow personalDataTableRow;
	private TableRow logOutTableRow;
	
	private TableRow rechargeButton;
	private Button refreshButton;
	private Button accountAbout; 
	
	/**
	 * Id of the row whose screen was last launched, or 0 for none; a click on the same id returns
	 * early, and only a RESULT_OK return resets it to 0.
	 */
	private int currentItemId=0;
	/**
	 * Id of the row that should regain focus after a sub-screen returns; findView starts it at the
	 * my-lottery row.
	 */
	private int currentFocusId = 0;
	/**
	 * Row currently drawn with the selected background, or null before the first click; each click
	 * restores the previous row's normal background first.
	 */
	private TableRow currentTableRow=null;
	private Drawable selectedDrawable;
	private static HcAccount mInstance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		setContentView(R.layout.hc_account);
		findView();
	}
	/**
	 * Returns the most recently created account screen, or null before any onCreate; the lock
	 * guards only this read.
	 */
	public synchronized static HcAccount getInstance()
	{
		return mInstance;
	}
	protected void findView(){
		accountUserNameTextView=(TextView)findViewById(R.id.hc_account_user_name);
		usefulBalanceTextView=(TextView)findViewById(R.id.hc_account_available_balance);
		freezeMoneyTextView=(TextView)findViewById(R.id.hc_account_freeze_amount);
		myLotteryTableRow=(TableRow)findViewById(R.id.hc_account_my_lottery);
		accountDetailTableRow=(TableRow)findViewById(R.id.hc_account_detail);
		withdrawDepositTableRow=(TableRow)findViewById(R.id.hc_account_withdraw_deposit);
		personalDataTableRow = (TableRow)findViewById(R.id.hc_account_personal_data);
		logOutTableRow = (TableRow)findViewById(R.id.hc_account_lognout);
		rechargeButton=(TableRow)findViewById(R.id.hc_account_recharge);
		// footBar and titleBar are not declared in this class, so these assign inherited fields.
		footBar=(FootBar)findViewById(R.id.footBar);
		titleBar=(HcTitle)findViewById(R.id.titleBar);
		userInfoBodyLayout = findViewById(R.id.userinfoBodyLayout);
		currentFocusId = R.id.hc_account_my_lottery;
		selectedDrawable = getResources().getDrawable(R.drawable.mylottery_main_list_2_select_bg);
	}
	
	private void initAccount() {
		// Unlike the other rows, logout has no currentItemId check, so every click highlights it
		// and opens the confirmation dialog.
		logOutTableRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//如果上次选中的焦点存在
				if(currentTableRow != null ){
					currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_bg);
					// setBackgroundResource can apply the drawable's own padding to the row, so
					// padding is reset to zero after every background change.
					currentTableRow.setPadding(0, 0, 0, 0);
				}
				currentTableRow = logOutTableRow;
				currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_select_bg);
				currentTableRow.setPadding(0, 0, 0, 0);
				// Cancel only dismisses the dialog; the logout row stays highlighted.
				new AlertDialog.Builder(HcAccount.this)
				.setTitle("退出登录")
				.setMessage("您真的要退出登录吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming clears the user, sets HttpTool.USER to the literal string
						// "null" before updateClientInfo, empties the right-hand panels, rebuilds
						// the title view and only then opens the login screen.
						setUser(null);
						HttpTool.USER="null";
						HttpTool.updateClientInfo();
						HCBaseActivity.getInstance().getPanelManger().clearPanels(HCPanelManager.TYPE_RIGHT);
						HCBaseActivity.getInstance().reSetTitleView(new TitleView(HcAccount.this));
						goToLogin();
					}
				})
				.setNegativeButton("取消", null)
				.show();
				
			}
		});
		myLotteryTableRow.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
				// Ignores a repeat click while this row's screen is outstanding; the five
				// navigation rows share this guard, highlight and launch pattern, each with its
				// own request code: 274, 275, 20, 21 and 22.
				if(currentItemId == R.id.hc_account_my_lottery){return;}
				currentItemId = R.id.hc_account_my_lottery;
				currentFocusId = R.id.hc_account_my_lottery;
				//如果上次选中的焦点存在
				if(currentTableRow != null ){
					currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_bg);
					currentTableRow.setPadding(0, 0, 0, 0);
				}
				currentTableRow = myLotteryTableRow;
				currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_select_bg);
				currentTableRow.setPadding(0, 0, 0, 0);
				Intent mIntent = new Intent();
				mIntent.setClass(HcAccount.this, MyLottery.class);
				// MyLottery starts with an award count of 0 and key_mode true; every sub-screen
				// except recharge receives key_mode.
				mIntent.putExtra("awardCount", 0);
				mIntent.putExtra("key_mode", true);
				startActivityForResult(mIntent,274);
			}
		});
		accountDetailTableRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentItemId == R.id.hc_account_detail){return;}
				currentItemId = R.id.hc_account_detail;
				currentFocusId = R.id.hc_account_detail;
				//如果上次选中的焦点存在
				if(currentTableRow != null ){
					currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_bg);
					currentTableRow.setPadding(0, 0, 0, 0);
				}
				currentTableRow = accountDetailTableRow;
				currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_select_bg);
				currentTableRow.setPadding(0, 0, 0, 0);
				Intent mIntent = new Intent();
				mIntent.setClass(HcAccount.this, AccountDetail.class);
				mIntent.putExtra("key_mode", true);
				startActivityForResult(mIntent,275);
			}
		});
		withdrawDepositTableRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentItemId == R.id.hc_account_withdraw_deposit){return;}
				currentItemId = R.id.hc_account_withdraw_deposit;
				currentFocusId = R.id.hc_account_withdraw_deposit;
				//如果上次选中的焦点存在
				if(currentTableRow != null ){
					currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_bg);
					currentTableRow.setPadding(0, 0, 0, 0);
				}
				currentTableRow = withdrawDepositTableRow;
				currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_select_bg);
				currentTableRow.setPadding(0, 0, 0, 0);
				Intent mIntent = new Intent();
				mIntent.setClass(HcAccount.this, SecureLogon.class);
				mIntent.putExtra("key_mode", true);
				startActivityForResult(mIntent,20);
			}
		});
		personalDataTableRow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentItemId == R.id.hc_account_personal_data){return;}
				currentItemId = R.id.hc_account_personal_data;
				currentFocusId = R.id.hc_account_personal_data;
				//如果上次选中的焦点存在
				if(currentTableRow != null ){
					currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_bg);
					currentTableRow.setPadding(0, 0, 0, 0);
				}
				currentTableRow = personalDataTableRow;
				currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_select_bg);
				currentTableRow.setPadding(0, 0, 0, 0);
				Intent mIntent = new Intent();
				mIntent.setClass(HcAccount.this, PersonalProfile.class);
				mIntent.putExtra("key_mode", true);
				startActivityForResult(mIntent,21);
			}
		});
		rechargeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentItemId == R.id.hc_account_recharge){return;}
				currentItemId = R.id.hc_account_recharge;
				currentFocusId = R.id.hc_account_recharge;
				//如果上次选中的焦点存在
				if(currentTableRow != null ){
					currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_bg);
					currentTableRow.setPadding(0, 0, 0, 0);
				}
				currentTableRow = rechargeButton;
				currentTableRow.setBackgroundResource(R.drawable.mylottery_main_list_2_select_bg);
				currentTableRow.setPadding(0, 0, 0, 0);
				startActivityForResult(new Intent(HcAccount.this, AccountRecharge.class),22);
			}
		});
		// Focus landing on the title bar or on the body layout is handed straight to the
		// my-lottery row.
		titleBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					myLotteryTableRow.requestFocus();
				}
			}
		});
		userInfoBodyLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					myLotteryTableRow.requestFocus();
				}
			}
		});
	}
	
	/**
	 * Does nothing when no user is signed in; otherwise fills the three text views, formatting
	 * both amounts through df.
	 */
	void updateAccout(){
		User user = getCurrentUser();
		if(user != null){
			accountUserNameTextView.setText(user.getName());
			// With the pattern "######0.00", a balance of 1234.5 shows as "1234.50" and 0.3 as
			// "0.30".
			usefulBalanceTextView.setText(df.format(user.getBalance())+"");
			freezeMoneyTextView.setText(df.format(user.getUnBalance())+"");
		}
	}
	
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Focus and a balance reload come first, then the formatter is created and all listeners
    	// are attached again on each resume, replacing the previous ones.
    	myLotteryTableRow.requestFocus();
    	doUpdateAccountAgain();
		df = new DecimalFormat("######0.00");
		initAccount();
		init();
    	// With no signed-in user, the login screen is opened in the left panel in key mode.
    	if(getCurrentUser() == null){
    		Intent mIntent = new Intent();
    		mIntent.setClass(getBaseContext(), HcLogin.class);
    		mIntent.putExtra("key_mode", true);
    		startActivityInLeftPanel(mIntent);
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only RESULT_OK restores focus to the row recorded in currentFocusId and clears
    	// currentItemId so that row can be clicked again; only request code 17 also reloads the
    	// balances.
    	if(resultCode == RESULT_OK){
    		if(currentFocusId == R.id.hc_account_my_lottery)
        	{
        		myLotteryTableRow.requestFocus();
        	}
        	else if(currentFocusId == R.id.hc_account_detail)
        	{
        		accountDetailTableRow.requestFocus();
        	}
        	else if(currentFocusId == R.id.hc_account_withdraw_deposit)
        	{
        		withdrawDepositTableRow.requestFocus();
        	}
        	else if(currentFocusId == R.id.hc_account_personal_data)
        	{
        		personalDataTableRow.requestFocus();
        	}
        	else if(currentFocusId == R.id.hc_account_recharge)
        	{
        		rechargeButton.requestFocus();
        	}
    		currentItemId = 0;
    		if(requestCode == 17){
    			doUpdateAccountAgain();
    		}
    	}
    	
    }


    /**
     * Reader task that fetches balance, frozen amount and award count with GetUserAccInfoReader in
     * doReader, then redraws through updateAccout in doComplet.
     */
    private class UpdateAccountTast extends ReaderTast<Integer, Integer, Integer>{

		public UpdateAccountTast(HcActivity hcActivity) {
			super(hcActivity);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		public void doComplet(Integer result) {
			updateAccout();
		}

		@Override
		public Integer doReader(Integer... params) throws SocketTimeoutException,IOException, Exception {
			User user = getCurrentUser();
			GetUserAccInfoReader reader = new GetUserAccInfoReader(user);
			// An eCode of 0 means success: the three values are copied onto the current user,
			// which is saved with setUser, and 0 is returned; any other code is returned unchanged
			// and the user is left untouched.
			if(reader.geteCode()==0){
				user.setBalance(reader.getBalance());
				user.setUnBalance(reader.getUnBalance());
				user.setAwardCount(reader.getCount());
				setUser(user);
				return 0;
			}
			else {
				return reader.geteCode();
			}
		}

		@Override
		public void doException() {
			// Every failure path, including IO errors and socket timeouts, falls back to a
			// RequestUtil reload rather than rerunning this task.
			doUpdateAccountAgain();
		}

		@Override
		public void doIOException() {
			doException();
		}

		@Override
		public void doSocketTimeoutException() {
			doException();
		}
    }
    
    /**
     * Reloads balances from the server using the user's id and transPwd; with no signed-in user
     * nothing is sent.
     */
    private void doUpdateAccountAgain(){
    	final User user = getCurrentUser();
    	if(user != null){
    		RequestUtil.userAccountInfoManager(user.getId(), user.transPwd, new OnBasicDataLoadListener<User>() {
    			@Override
    			public void onBaseDataLoaded(User result) {
    				// Writes into the User read when the request started, then saves it and
    				// redraws; the award count is not changed here.
    				user.setBalance(result.getBalance());
    				user.setUnBalance(result.getUnBalance());
    				setUser(user);
    				updateAccout();
    			}
    			
    			@Override
    			public void onBaseDataLoadErrorHappened(int errorCode,
    					String errorMsg) {
    				// On failure the server's message is shown as a toast and the displayed
    				// amounts keep their previous values.
    				Toast.makeText(HcAccount.this, errorMsg, Toast.LENGTH_LONG).show();
    				
    			}
    		});
    	}
    }
    
    /**
     * Public entry point for reloading and redrawing the balances from outside this class,
     * reachable through getInstance.
     */
    public void flashHcAccount(){
    	doUpdateAccountAgain();
    }
}
