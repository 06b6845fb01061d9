/*
 * Shows the signed-in user's profile (real name, ID number, phone, bank, card number and branch
 * location) and lets the user fill in what is missing or change the password. onCreate binds the
 * views and row tap listeners, then fetches the profile; init fills the form, locks fields that
 * already hold a value, masks the ID and card numbers, and shows the save button only when
 * something is missing. Save validates the form, splits the branch text into province, city and
 * branch, and sends it; on success the returned user is copied onto the current user and passed
 * back through init. The password row opens a dialog whose checked entries go to
 * updateUserPassword.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.beans.Bank;
import hong.cai.beans.User;
import hong.cai.dialog.ProgressDlg;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.reader.AllBankReader;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

// 个人资料页面
public class PersonalProfile extends HcActivity {
	
	/**
	 * Progress dialog shown while a profile update is pending; both update callbacks dismiss it.
	 */
	private ProgressDialog pd;
	private Button save;//提交修改	
	private EditText cellNumberTextView, realNameTextView, idNumberTextView,
	         bankNameTextView, cardNOTextView, zoneTextView;	

	private TableRow password;
	
	//下面五个静态变量用于Dialog
	private final static int DIALOG_PASSWORD = 1;
	private final static int DIALOG_BANK = 2;
	private final static int DIALOG_CARD_NUMBER = 3;
	private final static int DIALOG_ZONE = 4;
	private final static int DIALOG_ZHIHANG = 5;		
	
	private LinearLayout  infomation;
	/**
	 * Same object as getCurrentUser(); init copies the fetched values onto it, and submit reads
	 * the unmasked ID and card number from it.
	 */
	private User user;
	/**
	 * True when any required value (name, bank name plus card, ID number, phone) is empty; init
	 * uses it to decide whether the save button is visible.
	 */
	private boolean isEditState = false;
 
	private String realNameString,bankNameString,bankNumString,phone,newPwdString,idCardString,
			zoneString,
			newZoneString, newZhiHangString, newCardNoString,choose,bank;
	
	private TableRow idCardTableRow;
	private TableRow realNameTableRow;
	private TableRow numTableRow;
	private TableRow mobileTableRow;
	private TableRow bankTableRow;
	private TableRow zoneTableRow;
	private TableRow zhihangTableRow;
	
	private AllBankReader allBankReader;
	private Bank bandBank;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_profile);
		user=getCurrentUser();
		findView();
		setViewListener();
		requestUserInfo();
		
	
	}

	public void requestUserInfo() {
		// Load errors are ignored, so on failure the form stays empty and init is never called.
		RequestUtil.userInfo(user, new OnBasicDataLoadListener<User>() {

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode,
					String errorMsg) {
			}

			@Override
			public void onBaseDataLoaded(User origin) {
				init(origin);
			}
		});
	}

	/**
	 * Called both after the first fetch and after a successful update, so it resets isEditState
	 * first and recomputes it from the returned values.
	 */
	public void init(User u){
		super.init();
		if(u!=null){
			isEditState = false;
			idCardString=u.getIdCard();
			realNameString=u.getTrueName();
			bankNameString=u.getBankName();
			bankNumString=u.getBankCard();
			phone=u.getPhone();
			// Joined without separators; the submit listener later splits this text again at the
			// first 省 and 市.
			zoneString=u.getPartBankProvince()+u.getPartBankCity()+u.getPartBankName();
			
			user.setIdCard(idCardString);
			user.setBankCard(bankNumString);
			user.setBankName(bankNameString);
			user.setTrueName(realNameString);
			user.setPhone(phone);
			
			// A filled value is shown and made non-focusable so it cannot be edited; an empty one
			// leaves the field editable and marks the form as needing save.
			if(realNameString!=null&&!"".equals(realNameString)){
				realNameTextView.setFocusable(false);
				realNameTextView.setFocusableInTouchMode(false);
				realNameTextView.setText(realNameString);
			}else {
				isEditState = true;
			}
			
			
 
			
			// Bank name, branch and card number are locked together, and only when both card
			// number and bank name are present. The card text itself is set later by
			// bankNumEncryption.
			if(bankNumString!=null&&!"".equals(bankNumString)&&bankNameString!=null&&!"".equals(bankNameString)){
				bankNameTextView.setFocusable(false);
				bankNameTextView.setFocusableInTouchMode(false);
				bankNameTextView.setText(bankNameString);
				zoneTextView.setFocusable(false);
				zoneTextView.setFocusableInTouchMode(false);
				zoneTextView.setText(zoneString);
				cardNOTextView.setFocusable(false);
				cardNOTextView.setFocusableInTouchMode(false);
			}else{
				isEditState = true;
			}
			
			if(idCardString==null||"".equals(idCardString)){
				isEditState = true;
			}
			
			if(phone!=null&&!"".equals(phone)){
				cellNumberTextView.setFocusable(false);
				cellNumberTextView.setFocusableInTouchMode(false);
				cellNumberTextView.setText(phone);
			}else{
				isEditState = true;
			}
			
			if (isEditState) {
				save.setVisibility(View.VISIBLE);
			} else {
				save.setVisibility(View.INVISIBLE);
			}
					
			// Sets masked text in the ID and card fields; the real values stay in the fields above
			// and on user.
			idEncryption(idCardString);
			bankNumEncryption(bankNumString);
			}
 
	}
	protected void showDialog(int id) {
		switch (id) {
		case DIALOG_PASSWORD: {
			final View modifyPasswordView = LayoutInflater.from(this).inflate(
					R.layout.modify_password_dialog, null);
			new AlertDialog.Builder(this).setTitle("修改密码").setView(
					modifyPasswordView).setPositiveButton(
					"修改",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// 获取修改密码中各个输入框里的内容
							EditText originalEditText = (EditText) modifyPasswordView
									.findViewById(R.id.modify_password_dialog_original_password);
							EditText newPwdEditText = (EditText) modifyPasswordView
									.findViewById(R.id.modify_password_dialog_new_password);
							EditText affirmPwdEditText = (EditText) modifyPasswordView
									.findViewById(R.id.modify_password_dialog_affirm_new_password);
							newPwdString = newPwdEditText.getText().toString()
									.trim();
							
							// Checks run in order and stop at the first failure: empty, shorter
							// than 6, longer than 20, then confirmation mismatch, all after
							// trimming. The original password is not checked here; it goes to the
							// server. A 0 or 1 toast duration is Toast.LENGTH_SHORT or
							// LENGTH_LONG.
							if (newPwdString.length() == 0) {
								Toast.makeText(PersonalProfile.this, "密码不能为空，密码修改失败！", 0).show();
							} else if (newPwdString.length() < 6) {
								Toast.makeText(PersonalProfile.this, "密码不能少于6位数，密码修改失败！", 1).show();
							} else if (newPwdString.length() > 20) {
								Toast.makeText(PersonalProfile.this, "密码不能超出20位数，密码修改失败！", 1).show();
							} else if (!newPwdString.equals(affirmPwdEditText
									.getText().toString().trim())) {
								Toast.makeText(PersonalProfile.this, "密码确认错误，密码修改失败！", 0)
										.show();
							} else {
								updateUserPassword(originalEditText.getText()
										.toString().trim(), newPwdString, user
										.getId(), user.transPwd);
							}

						}
					}).setNegativeButton("取消",null).create().show();
			break;

		}		

		

		}

	}
	
	
	
	// 找到布局中的各个元素对象
	private void findView() {	
		save = (Button)findViewById(R.id.improve_personal_materi_save);
		cellNumberTextView = (EditText)findViewById(R.id.personal_profile_cell_number);
		realNameTextView = (EditText)findViewById(R.id.personal_profile_real_name);
		idNumberTextView = (EditText)findViewById(R.id.personal_profile_id_number);
		bankNameTextView = (EditText)findViewById(R.id.personal_profile_bank_name);
		cardNOTextView = (EditText)findViewById(R.id.personal_profile_card_no);
		zoneTextView = (EditText) findViewById(R.id.personal_profile_zone);
		
		password = (TableRow)findViewById(R.id.personal_profile_password_modification);
		 

		// Each table row below focuses its own EditText when tapped, so the whole row acts as a
		// touch target.
		idCardTableRow = (TableRow) findViewById(R.id.improve_personal_materi_ID_number_tablerow);
     	realNameTableRow = (TableRow) findViewById(R.id.improve_personal_materi_real_name_tablerow);
		numTableRow = (TableRow) findViewById(R.id.improve_personal_materi_bankNum_tablerow);
		mobileTableRow = (TableRow) findViewById(R.id.tableRow_cellphone);
		bankTableRow = (TableRow) findViewById(R.id.improve_personal_materi_bankName_tablerow_2);
		zoneTableRow = (TableRow) findViewById(R.id.improve_personal_materi_zone_tablerow);
		footBar=(FootBar)findViewById(R.id.footBar);
		titleBar=(HcTitle)findViewById(R.id.titleBar);
	}		
	// 添加监听器
	private void setViewListener() {
		
		
		
		// 密码修改点击监听
				password.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialog(DIALOG_PASSWORD);
						
					}
				});
				
				// For fields that init made non-focusable, requestFocus has no effect, so only
				// still-editable fields respond.
				idCardTableRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						idNumberTextView.requestFocus();
					}
				});
				realNameTableRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						realNameTextView.requestFocus();
					}
				});
				numTableRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cardNOTextView.requestFocus();
					}
				});
				mobileTableRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						cellNumberTextView.requestFocus();
					}
				});
				bankTableRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						bankNameTextView.requestFocus();
					}
				});
				zoneTableRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						zoneTextView.requestFocus();
					}
				});
				save.setOnClickListener(submitListener);
	}

 
	//修改按钮监听器
	private View.OnClickListener editListener = new View.OnClickListener() {
		public void onClick(View v) {
			TextView view = (TextView) v;
			if (!isEditState) {
				view.setText("[取消]");
				save.setVisibility(View.VISIBLE);
				cellNumberTextView.setEnabled(true);
				realNameTextView.setEnabled(true);
				idNumberTextView.setEnabled(true);
				bankNameTextView.setEnabled(true);
				cardNOTextView.setEnabled(true);
				zoneTextView.setEnabled(true);
				isEditState = true;
			} else {
				view.setText("[编辑]");
				save.setVisibility(View.GONE);
				cellNumberTextView.setEnabled(false);
				realNameTextView.setEnabled(false);
				idNumberTextView.setEnabled(false);
				bankNameTextView.setEnabled(false);
				cardNOTextView.setEnabled(false);
				zoneTextView.setEnabled(false);
				isEditState = false;
			}
		}
	};
	private OnClickListener submitListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Field values are read as typed, without trimming, so whitespace-only input passes
			// the empty checks.
			String  reanNameString = realNameTextView.getText().toString(),   
			    IDNumber = idNumberTextView.getText().toString(),	bankName = bankNameTextView.getText().toString(),
			    cardNum = cardNOTextView.getText().toString(),	 zone = zoneTextView.getText().toString(),
			    phone = cellNumberTextView.getText().toString();
			// The else-if chain shows one message for the first failing field and sends nothing;
			// only the final else submits.
			if (reanNameString.equals("")) {
				Toast.makeText(PersonalProfile.this, "请填写真实姓名", 0).show();
				return;
			} else if (IDNumber.equals("")) {
				Toast.makeText(PersonalProfile.this, "请输入身份证号码", 0).show();
 
			} else if (bankName.equals("")) {
				Toast.makeText(PersonalProfile.this, "请输入银行", 0).show();
				return;
			} else if (zone.equals("")) {
				Toast.makeText(PersonalProfile.this, "请输入开户地", 0).show();
				return;
			}else if (!(zone.contains("省") && zone.contains("市") && zone.contains("支行"))) {
				Toast.makeText(PersonalProfile.this, "开户地格式错误，开户地包含省、市、支行.", 0).show();
				return;
			}else if (cardNum.equals("")) {
				Toast.makeText(PersonalProfile.this, "请输入银行卡号", 0).show();
				return;
			} else {
				// A value containing "*" is still the masked text from init, so the real value
				// kept on user is sent instead.
				if (IDNumber.contains("*")) {
					IDNumber = user.getIdCard();
				}if (cardNum.contains("*")) {
					cardNum = user.getBankCard();
				}
				// Example: "广东省广州市天河支行" gives p = 2 and c = 5, so province "广东省", city "广州市",
				// branch "天河支行".
				int p = zone.indexOf("省");
				int c = zone.indexOf("市");
				String province = zone.substring(0, p + 1), 
				    city = zone.substring(p + 1, c + 1), branch = zone.substring(c + 1);
				updateUserInfo(user.getId(), user.transPwd, reanNameString, IDNumber, phone,
						cardNum, bankName, province, city, branch);
			}
		}
 
	};
	
	public void updateUserInfo(String userId, String userPwd, String realName,
			String idcard, String mobile, String bankCard, String bankName,
			String partBankProvince, String partBankCity, String partBankName) {
		// The progress dialog is stored in pd so either callback can dismiss it.
		pd = new ProgressDlg().showProgress(PersonalProfile.this, "修改", "正在验证，请稍候...");
		RequestUtil.updateUserInfo(userId, userPwd, realName, idcard, mobile,
				bankCard, bankName, partBankProvince, partBankCity,
				partBankName, new OnBasicDataLoadListener<User>() {

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode,
							String errorMessage) {
						if (pd != null) {
							pd.dismiss();
						}
							Toast.makeText(PersonalProfile.this,
								errorMessage, 1).show();

					}

					@Override
					public void onBaseDataLoaded(User data) {
						if (pd != null) {
							pd.dismiss();
						}
						Toast.makeText(PersonalProfile.this,
								"修改成功", 1).show();
						// The server's copy is written onto the shared current user, including the
						// three branch parts, then init redraws the form from it, which locks the
						// filled fields and masks the numbers again.
						getCurrentUser().setIdCard(data.getIdCard());
						getCurrentUser().setBankName(data.getBankName());
						getCurrentUser().setTrueName(data.getTrueName());
						getCurrentUser().setBankCard(data.getBankCard());
						getCurrentUser().setPhone(data.getPhone());
						getCurrentUser().setPartBankCity(data.getPartBankCity());
						getCurrentUser().setPartBankName(data.getPartBankName());
						getCurrentUser().setPartBankProvince(data.getPartBankProvince());

						init(data);
					}
				});
	}

	public void updateUserPassword(String oldPwd, String newPwd, String userId,
			String userPwd) {
		RequestUtil.modifyPwdManager(oldPwd, newPwd, userId, userPwd,
				new OnBasicDataLoadListener<User>() {
					@Override
					public void onBaseDataLoaded(User u) {
						// The returned transPwd and the new password are stored on the current
						// user so later requests use them; setNameAndPwd receives the same new
						// password.
						getCurrentUser().transPwd = u.transPwd;
						getCurrentUser().setPwd(newPwdString);
						setNameAndPwd(u.getName(),newPwdString);
						Toast.makeText(PersonalProfile.this, "密码修改成功！", 1).show();
					}

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode,String errorMessage) {
						Toast.makeText(PersonalProfile.this, errorMessage, 1).show();
					}
				});
	}
	
	// 身份证号部分打码显示
	public void idEncryption(String id) {
		// Empty or null IDs leave the field as it is and editable.
		if(id==null||id.equals("")){
			return ;
		}
		idNumberTextView.setFocusable(false);
		idNumberTextView.setFocusableInTouchMode(false);
		 StringBuilder stringBuilder = new StringBuilder();
		 
		try {
			 // Keeps all but the last 8 characters and appends five asterisks: an 18-character ID
			 // shows its first 10 characters then "*****". An ID shorter than 8 makes substring
			 // throw, and the catch shows the full ID instead.
			 int size=id.length();
			 int i=size-8;
			 stringBuilder.append(id.substring(0,i)).append("*****");
		} catch (StringIndexOutOfBoundsException e) {
			stringBuilder.append(id.substring(0,
					id.length())).toString();
			e.printStackTrace();
		} catch (NullPointerException e) {
		}finally{
			// Runs after either path, so the field always gets whatever the builder holds.
			idNumberTextView.setText(stringBuilder.toString());
		}

	}
	// 银行卡号部分打码显示
	public void bankNumEncryption(String bankNum) {
		 // A null card number throws NullPointerException, which is caught, so the field is set to
		 // empty text.
		 StringBuilder stringBuilder = new StringBuilder();
		try {
			int size=bankNum.length();
			// Shows the first 6 digits, eight asterisks and the last 2 digits: a 19-digit card
			// shows 6 digits, "********" and 2 digits. A number shorter than 6 throws, and the
			// catch shows it in full.
			stringBuilder.append(bankNum.substring(0, 6)).append("********").append(bankNum.substring(size-2, size));
		} catch (StringIndexOutOfBoundsException e) {
			
			stringBuilder.append(bankNum.substring(0,
					bankNum.length())).toString();
			e.printStackTrace();
		} catch (NullPointerException e) {
		}finally{
			cardNOTextView.setText(stringBuilder.toString());
		}
	}
	
	private void finishMe() {
		finish();
	}

	@Override 
	public void onDestroy() {
		setResult(RESULT_OK);
		super.onDestroy();
	}
}
