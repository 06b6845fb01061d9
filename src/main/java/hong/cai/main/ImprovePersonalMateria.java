/*
 * Shows a form in which a user enters real name, ID number, bank, account location, card number
 * and phone to bind a bank card, and opens the WithdrawDeposit screen once a card is bound. On
 * create, checkBank asks RequestUtil.userInfo for the user's data. Its callback sets isBind,
 * copies the fields onto the session user, then calls CheckBind. CheckBind either starts
 * WithdrawDeposit with the shared bank, or looks up the form views, fills and locks the known
 * fields, and wires the click listeners. Pressing save checks the form, splits the location into
 * province, city and branch, and sends it through updateUserInfo, whose success path refreshes the
 * session user and bank before opening the withdraw screen.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.ExceptionType;
import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.Bank;
import hong.cai.beans.User;
import hong.cai.dialog.ProgressDlg;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.reader.AllBankReader;
import hong.cai.reader.BindingCardReader;
import hong.cai.reader.IsBindingReader;
import hong.cai.util.IDCard;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.ArrayList;

public class ImprovePersonalMateria extends HcActivity {
	
	protected static final String TAG = "ImprovePersonalMateria";
	/**
	 * Dialog ids that showDialog switches on; the row click listener only ever asks for
	 * DIALOG_NAME and DIALOG_ID.
	 */
	private static final int DIALOG_NAME = 1;
	private static final int DIALOG_ID = 2;
	private static final int DIALOG_BANK = 3;
	private static final int DIALOG_CARD_NUMBER = 4;
	private static final int DIALOG_ZONE = 5;
	private static final int DIALOG_ZHIHANG = 6;
	private Button save;// 保存
	private EditText phoneNumTextView;// 电话号码
	private EditText nameTextView;// 设置真实姓名
	private EditText idTextView;// 设置身份证号码
	private EditText bankTextView;// 设置银行
	private EditText zoneTextView;// 设置开户地
	private EditText cardNOTextView;// 设置银行卡卡号
	private TextView zhihangTextView;// 设置支行
	private ScrollView scrollView;// 滚动
	private TextView bankXZ;
	/**
	 * Static, so the bank names built by ALLBankLoader are shared by every instance of this screen
	 * and survive a new instance.
	 */
	private static String[] BANK_STRINGS;
	/**
	 * 以下是可以修改的元素
	 */
	private TextView zhiHangSR;
	/**
	 * These string fields hold the last value taken from a dialog or from the session user in
	 * init; the submit listener reads the EditTexts directly instead.
	 */
	private String bankString;// 银行
	private String zoneString;// 开户地
	private String nameString;// 真实姓名
	private String idString;// 身份证号码
	private String cardNoString;// 银行卡号码
	private String zhihangString;// 支行
	private TableRow nameTableRow;
	private TableRow idTableRow;

	private ArrayList<Bank> datas;
	private User user;
	/**
	 * True once a bound card is known, either from checkBank's callback or from CheckBindTast;
	 * CheckBind branches on it.
	 */
	private boolean isBind;
	/**
	 * Bank handed to WithdrawDeposit and to BindingCardReader; checkBank replaces it, while
	 * updateUserInfo updates it in place.
	 */
	private Bank bank = new Bank();
	/**
	 * Progress dialog from updateUserInfo, kept in a field so both of its listener callbacks can
	 * dismiss it.
	 */
	private ProgressDialog dialog;
	
	/**
	 * 绑定银行卡事件监听
	 */
	private View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in a fixed order (name, ID, bank, location, phone, location format, card
			// number), and the first empty or bad value shows a toast and stops. The emptiness
			// checks compare with "" and do no trimming, so a value of only spaces passes.
			String reanNameString = nameTextView.getText().toString();
			String IDNumber = idTextView.getText().toString();
			String bankName = bankTextView.getText().toString();
			String cardNum = cardNOTextView.getText().toString();
			String zone = zoneTextView.getText().toString();
			String cellphone = phoneNumTextView.getText().toString();

			if (reanNameString.equals("")) {
				Toast.makeText(ImprovePersonalMateria.this, "请填写真实姓名",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (IDNumber.equals("")) {
				Toast.makeText(ImprovePersonalMateria.this, "请输入身份证号码",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (bankName.equals("")) {
				Toast.makeText(ImprovePersonalMateria.this, "请输入银行",
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (zone.equals("")) {
				Toast.makeText(ImprovePersonalMateria.this, "请输入开户地",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (cellphone.equals("")) {
				Toast.makeText(ImprovePersonalMateria.this, "请输入手机号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The card number is checked only after the location passes the format rule, which
			// needs both 市 and 支行 in the text.
			if (zone.contains("市") && zone.contains("支行")) {
				if (cardNum.equals("")) {
					Toast.makeText(ImprovePersonalMateria.this, "请输入银行卡号",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else {
				Toast.makeText(ImprovePersonalMateria.this, "开户地格式错误，开户地包含市、支行.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Example: "广东省深圳市福田支行" gives provinceIndex 2 and cityIndex 5, so province "广东省", city
			// "深圳市", branch "福田支行". Example: "北京市朝阳支行" has no 省, so provinceIndex is -1, province
			// is "", and city is substring(0, 3), which is "北京市".
			String province;
			int provinceIndex = zone.indexOf("省");
			int cityIndex = zone.indexOf("市");
			if (provinceIndex < 0) {
				province = "";
			}
			else {
				province = zone.substring(0, provinceIndex + 1);
			}
			String city = zone.substring(provinceIndex + 1, cityIndex + 1);
			String branch = zone.substring(cityIndex + 1);
			
			// The phone goes from the phone field, which init may have locked to the server's
			// value, and the transaction password comes from the session user.
			updateUserInfo(user.getId(), user.transPwd, reanNameString, IDNumber, cellphone, cardNum, bankName, 
					province, city, branch);
		}

	};

	/**
	 * The layout is chosen from isBind as it stands when checkBank returns, and the listener's
	 * later call to CheckBind decides what the screen does next.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);	
		checkBank();
		if(isBind){
			setContentView(R.layout.progress);
		}else{
			setContentView(R.layout.improve_personal_materi);
		}
	}

	/**
	 * The retry goes through checkBank, and so through RequestUtil, not through another
	 * CheckBindTast.
	 */
	private void doCheckBindTastAgain() {
		checkBank();
	}

	/**
	 * Asks IsBindingReader whether the current user already has a bound card. It ignores its
	 * params and reads getCurrentUser instead. A result of 0 marks the user bound and takes the
	 * reader's bank. Any other code is returned as is, and code 1 shows the "please bind first"
	 * toast before CheckBind runs.
	 */
	private class CheckBindTast extends ReaderTast<User, Integer, Integer> {

		public CheckBindTast(HcActivity activity) {
			super(activity);
		}

		@Override
		public void doComplet(Integer result) {
			if (result == 1) {
				Toast.makeText(ImprovePersonalMateria.this, "未绑定，请先绑定", Toast.LENGTH_SHORT).show();
			}
			CheckBind();
		}

		@Override
		public Integer doReader(User... params) throws SocketTimeoutException,
				IOException, Exception {
			User user = getCurrentUser();
			IsBindingReader reader = new IsBindingReader(user);
			if (reader.geteCode() == 0) {
				isBind = true;
				bank = reader.getBank();
				return 0;
			} else {
				return reader.geteCode();
			}
		}

		/**
		 * The IO and timeout handlers both come through here, so every failure kind retries the
		 * bind check.
		 */
		@Override
		public void doException() {
			doCheckBindTastAgain();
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
	 * The unbound branch needs the form layout from onCreate, because findView looks up its view
	 * ids. init then reads those views, and setViewListener reads the user that init sets, so the
	 * three calls must keep this order.
	 */
	private void CheckBind(){
		Log.v("ImprovePersonalMateria", "isBind : "+isBind);
		if(isBind)
			Checkflow();
		else{
			findView();
			init();
			setViewListener();
		}
		
	}
	/**
	 * key_mode is passed as true along with the bank, and WithdrawDeposit reads both.
	 */
	private void Checkflow() {
			Intent intent = new Intent(this, WithdrawDeposit.class);
			intent.putExtra("bank", bank);
			intent.putExtra("key_mode", true);
			startActivity(intent);
	}

	/**
	 * A user counts as bound only when both the card number and the bank name are non-null and
	 * non-empty. On a load error isBind keeps its current value, false on first load, so CheckBind
	 * still runs and shows the form.
	 */
	public void checkBank() {
		RequestUtil.userInfo(getCurrentUser(), new OnBasicDataLoadListener<User>() {

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode,
					String errorMessage) {
				Toast.makeText(ImprovePersonalMateria.this, errorMessage,
						Toast.LENGTH_SHORT).show();
				CheckBind();
			}

			@Override
			public void onBaseDataLoaded(User user) {
				String bankCard = user.getBankCard();
				String bankName = user.getBankName();
				if (bankCard == null || bankCard.equals("") || bankName == null
						|| bankName.equals("")) {
					isBind = false;
					Toast.makeText(ImprovePersonalMateria.this, "未绑定，请先绑定",
							Toast.LENGTH_SHORT).show();
				} else {
					isBind = true;
					bank = new Bank();
					bank.setCardNum(user.getBankCard());
					bank.setName(user.getBankName());
				}
				// These fields are copied onto the session user before CheckBind, because init
				// fills and locks the form from getCurrentUser().
				getCurrentUser().setIdCard(user.getIdCard());
				getCurrentUser().setBankName(user.getBankName());
				getCurrentUser().setTrueName(user.getTrueName());
				getCurrentUser().setBankCard(user.getBankCard());
				getCurrentUser().setPhone(user.getPhone());
				getCurrentUser().setPartBankCity(user.getPartBankCity());
				getCurrentUser().setPartBankName(user.getPartBankName());
				getCurrentUser().setPartBankProvince(user.getPartBankProvince());

				CheckBind();
			}
		});
	}

	/**
	 * Loads the full bank list in the background and turns it into the name array BANK_STRINGS.
	 */
	private class ALLBankLoader extends AsyncTask<Integer, Integer, Integer> {

		ExceptionType exceptionType;

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				AllBankReader reader = new AllBankReader();
				// datas is replaced only when the server code is 0; otherwise the previous list,
				// if any, is kept.
				if (reader.geteCode() == 0) { // 服务器返回正常，获取数据
					ImprovePersonalMateria.this.datas = reader.getDatas();
				}
			} catch (SocketTimeoutException se) {
				se.printStackTrace();
				exceptionType = ExceptionType.SocketTimeoutException;
				return null;
			} catch (IOException ie) {
				ie.printStackTrace();
				exceptionType = ExceptionType.IOException;
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				exceptionType = ExceptionType.Exception;
				return null;
			}

			// A null result means an exception was caught and exceptionType says which kind, while
			// 0 means the read finished with any server code.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == null) {
				String badInernetString = getResources().getString(
						R.string.bad_internet);
				Toast.makeText(ImprovePersonalMateria.this, badInernetString,
						Toast.LENGTH_SHORT).show();
				if (exceptionType == ExceptionType.Exception) {
					Log.e("EXCEPTION", "ExceptionType.Exception");
				}
				if (exceptionType == ExceptionType.IOException) {
					Log.e("EXCEPTION", "ExceptionType.IOException");
				}
				if (exceptionType == ExceptionType.SocketTimeoutException) {
					Log.e("EXCEPTION", "ExceptionType.SocketTimeoutException");
				}
			} else if (result == 0 && ImprovePersonalMateria.this.datas != null) { // 服务器返回正常
				// The array follows list order, so three banks give a length-3 array of their
				// names in the same order.
				BANK_STRINGS = new String[ImprovePersonalMateria.this.datas
						.size()];

				for (int i = 0; i < ImprovePersonalMateria.this.datas.size(); i++) {
					Bank bank = ImprovePersonalMateria.this.datas.get(i);
					BANK_STRINGS[i] = bank.getName();
				}
			}
		}

	}

	/**
	 * Every value the server already knows is shown and then locked by disabling it and making it
	 * non-focusable, so the user can only fill in missing fields. The phone is only shown, while
	 * name, ID, bank, card and branch are also kept in the string fields.
	 */
	protected void init() {
		super.init();
		user = getCurrentUser();
		 if(user.getPhone()!=null&&!user.getPhone().equals("")){
			 phoneNumTextView.setText(user.getPhone());
			 phoneNumTextView.setEnabled(false);
			 phoneNumTextView.setFocusable(false);
			 phoneNumTextView.setFocusableInTouchMode(false);
		 }
		
		if(user.getIdCard()!=null&&!user.getIdCard().equals("")){
			idString = user.getIdCard();
			 idTextView.setText(user.getIdCard());
			 idTextView.setEnabled(false);
			 idTextView.setFocusable(false);
			 idTextView.setFocusableInTouchMode(false);
		 }

		if(user.getTrueName()!=null&&!user.getTrueName().equals("")){
			nameString = user.getTrueName();
		 nameTextView.setText(user.getTrueName());
		 nameTextView.setEnabled(false);
		 nameTextView.setFocusable(false);
		 nameTextView.setFocusableInTouchMode(false);
	 }
		 
		bankString = user.getBankName();
		cardNoString = user.getBankCard();
		 
		 // The branch field shows province, city and branch name joined without separators.
		 zoneString = user.getPartBankName();
		if (bankString != null && !bankString.equals("")) {
			bankTextView.setText(bankString);
			bankTextView.setEnabled(false);
			bankTextView.setFocusable(false);
			bankTextView.setFocusableInTouchMode(false);
		 }
		if (cardNoString != null && !cardNoString.equals("")) {
			cardNOTextView.setText(cardNoString);
			cardNOTextView.setEnabled(false);
			cardNOTextView.setFocusable(false);
			cardNOTextView.setFocusableInTouchMode(false);
		 }
		 
		if (zoneString != null && !zoneString.equals("")) {
			 zhiHangSR.setText("" +user.getPartBankProvince()+""+user.getPartBankCity()+""+zoneString);
			zhiHangSR.setEnabled(false);
			zhiHangSR.setFocusable(false);
			zhiHangSR.setFocusableInTouchMode(false);
		}
	}

	private void findView() {
		save = (Button) findViewById(R.id.improve_personal_materi_save);
		scrollView = (ScrollView) findViewById(R.id.improve_personal_materi_scrollview);
		phoneNumTextView = (EditText) findViewById(R.id.improve_personal_materi_phone_num);
		nameTextView = (EditText) findViewById(R.id.improve_personal_materi_real_name);
		idTextView = (EditText) findViewById(R.id.improve_personal_materi_ID_number);
		bankTextView = (EditText) findViewById(R.id.improve_personal_materi_bankName);
		zoneTextView = (EditText) findViewById(R.id.improve_personal_materi_zone);
		cardNOTextView = (EditText) findViewById(R.id.improve_personal_materi_bankNum);
		zhihangTextView = (TextView) findViewById(R.id.improve_personal_materi_zhihang);
		bankXZ =(TextView)findViewById(R.id.improve_personal_materi_bankName_xz);
		zhiHangSR = (TextView) findViewById(R.id.improve_personal_materi_zhihang_sr);
		nameTableRow = (TableRow) findViewById(R.id.improve_personal_materi_real_name_tablerow);
		idTableRow = (TableRow) findViewById(R.id.improve_personal_materi_ID_number_tablerow);
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
	}

	/**
	 * Rows whose values are already known are made non-focusable. The click listener also checks
	 * whether the matching EditText is enabled, so rows locked by init open no dialog.
	 */
	private void setViewListener() {
		if(user.getTrueName()!=null&&!user.getTrueName().equals("")){
		nameTableRow.setFocusable(false);
		}
		if (idTextView.getText() != null && !idTextView.getText().toString().equals("")) {
			idTableRow.setFocusable(false);
		}
		// The name and ID rows open their dialogs; the ID dialog checks the number with IDCard.
		View.OnClickListener rowListener = new View.OnClickListener() {
			// One listener serves both rows, and the clicked view picks both the EditText to check
			// and the dialog id.
			public void onClick(View v) {
				if (!(v == nameTableRow ? nameTextView : idTextView).isEnabled()) return;
				// showDialog only creates the dialog, so show() has to be called here.
				showDialog(v == nameTableRow ? DIALOG_NAME : DIALOG_ID).show();
			}
		};
		nameTableRow.setOnClickListener(rowListener);
		idTableRow.setOnClickListener(rowListener);
		save.setOnClickListener(submitListener);
	}

	/**
	 * Builds an unshown AlertDialog for the given id, and any other id gives null. Each confirm
	 * button trims the entered text, stores it in the matching string field and copies it into the
	 * form view. Cancel does nothing except in the ID dialog.
	 */
	protected Dialog showDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_BANK:// 设置银行
			final View modifyRealView = LayoutInflater.from(this).inflate(
					R.layout.modify_bankname_dialog, null);
			dialog = new AlertDialog.Builder(this).setTitle("银行")
					.setView(modifyRealView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							EditText zoneEditText = (EditText) modifyRealView
									.findViewById(R.id.modify_bankName);
							bankString = zoneEditText.getText().toString()
									.trim();
							bankTextView.setText(bankString);					
						}
					}).setNegativeButton("取消", null).create();
			break;

		case DIALOG_ZONE:
			final View modifyIdNumberView = LayoutInflater.from(this).inflate(
					R.layout.modify_zone_dialog, null);
			dialog = new AlertDialog.Builder(this).setTitle("开户地")
					.setView(modifyIdNumberView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							EditText zoneEditText = (EditText) modifyIdNumberView
									.findViewById(R.id.modify_zone);
							zoneString = zoneEditText.getText().toString()
									.trim();
							zoneTextView.setText(zoneString);
						}
					}).setNegativeButton("取消", null).create();
			break;

		case DIALOG_NAME:
			final View modifyNameView = LayoutInflater.from(getBaseContext())
					.inflate(R.layout.modify_name_dialog, null);
			// This dialog is built from getBaseContext, while the others use the activity.
			dialog = new AlertDialog.Builder(getBaseContext())
					.setTitle("真实姓名")
					.setView(modifyNameView)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							EditText nameEditText = (EditText) modifyNameView
									.findViewById(R.id.modify_name);
							nameString = nameEditText.getText().toString()
									.trim();
							nameTextView.setText(nameString);
						}
					}).setNegativeButton("取消", null).create();
			break;
		case DIALOG_ID: // 标题为身份证号码
			final View modifyPasswordView = LayoutInflater.from(this).inflate(
					R.layout.modify_id_dialog, null);
			dialog = new AlertDialog.Builder(this)
					.setTitle("身份证号")
					.setView(modifyPasswordView)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							EditText idEditText = (EditText) modifyPasswordView
									.findViewById(R.id.modify_id);
							// The ID is checked with IDCard.IDCardValidate before being accepted.
							// An invalid number shows a toast and returns before idTextView is
							// set. A ParseException is only printed, and the number is then copied
							// in anyway.
							idString = idEditText.getText().toString().trim();
							try {
								if (new IDCard().IDCardValidate(idString)) {
									Field field;
									try {
										// Reflection looks up mShowing on the superclass of the
										// dialog's runtime class, and any failure is only printed.
										field = dialog
												.getClass()
												.getSuperclass()
												.getDeclaredField(
														"mShowing");
										field.setAccessible(true);
										// 设置true，允许对话框关闭
										field.set(dialog, true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									Toast.makeText(ImprovePersonalMateria.this,
											"身份证无效", Toast.LENGTH_SHORT).show();
									Field field;
									try {
										field = dialog
												.getClass()
												.getSuperclass()
												.getDeclaredField(
														"mShowing");
										field.setAccessible(true);
										// 设置false，阻止对话框关闭
										field.set(dialog, false);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return;
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}

							idTextView.setText(idString);
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel puts the flag back to true, so a dialog held open by a
							// rejected ID can still be closed.
							Field field;
							try {
								field = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								// 设置true，允许对话框关闭
								field.set(dialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}).create();
			break;
		case DIALOG_CARD_NUMBER:
			final View modifyRealView1 = LayoutInflater.from(this).inflate(
					R.layout.modify_card_number_dialog, null);
			dialog = new AlertDialog.Builder(this).setTitle("卡号")
					.setView(modifyRealView1)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							EditText zoneEditText = (EditText) modifyRealView1
									.findViewById(R.id.modify_card_number);
							cardNoString = zoneEditText.getText().toString()
									.trim();
							cardNOTextView.setText(cardNoString);
						}
					}).setNegativeButton("取消", null).create();
			break;
		case DIALOG_ZHIHANG:
			final View modifyZhiHangNumberView = LayoutInflater.from(this)
					.inflate(R.layout.modify_zhihang_dialog, null);
			dialog = new AlertDialog.Builder(this).setTitle("支行")
					.setView(modifyZhiHangNumberView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							EditText zoneEditText = (EditText) modifyZhiHangNumberView
									.findViewById(R.id.modify_zhihang);
							zhihangString = zoneEditText.getText().toString()
									.trim();
							zhihangTextView.setText(zhihangString);
							// The hint view is hidden only when a non-empty branch was entered.
							if(!zhihangString.equals("")){
								zhiHangSR.setVisibility(View.INVISIBLE);
							}
						}
					}).setNegativeButton("取消", null).create();
			break;
		}
		return dialog;
	}

	/**
	 * 绑定事件
	 */
	public class BindingTast extends AsyncTask<Object, Integer, String> {
		ExceptionType exceptionType = null;
		/**
		 * The progress dialog is created and shown as soon as the task object is built, before
		 * execute runs.
		 */
		private ProgressDialog dialog = new ProgressDlg().showProgress(
				ImprovePersonalMateria.this, "绑定", "正在验证，请稍候...");

		@Override
		protected String doInBackground(Object... params) {
			// params[0] must be the User to bind, and it is bound with the shared bank field.
			User user = (User) params[0];
			try {
				BindingCardReader reader = new BindingCardReader(user, bank);
				if (reader.geteCode() == 0) {
					// On server code 0 the user is stored, and the fixed success string tells
					// onPostExecute to open the withdraw screen. Any other code returns the
					// server's message, and null means an exception was caught.
					setUser(user);
					return "已完善个人资料";
				}
				return reader.geteString();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				exceptionType = ExceptionType.SocketTimeoutException;
			} catch (IOException e) {
				e.printStackTrace();
				exceptionType = ExceptionType.IOException;
			} catch (Exception e) {
				e.printStackTrace();
				exceptionType = ExceptionType.Exception;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result == null) {
				String badInternetString = getResources().getString(
						R.string.bad_internet);
				Toast.makeText(ImprovePersonalMateria.this, badInternetString,
						Toast.LENGTH_LONG).show();
				if (exceptionType == ExceptionType.IOException) {
					Log.e("EXCEPTION", "ExceptionType.IOException");
				}
				if (exceptionType == ExceptionType.SocketTimeoutException) {
					Log.e("EXCEPTION", "ExceptionType.SocketTimeoutException");
				}
				if (exceptionType == ExceptionType.Exception) {
					Log.e("EXCEPTION", "ExceptionType.Exception");
				}
			} else {
				// The result is matched against the exact string that doInBackground returns on
				// success.
				if (result.equals("已完善个人资料")) {
					Checkflow();
				} else {
					Toast.makeText(ImprovePersonalMateria.this, result,
							Toast.LENGTH_LONG).show();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}

	}
	/**
	 * Shows the progress dialog, then sends every field to RequestUtil.updateUserInfo. Both
	 * callbacks dismiss the dialog. On error only the server message is shown and the form stays
	 * open.
	 */
	public void updateUserInfo(String userId, String userPwd, String realName,
			String idcard, String mobile, String bankCard, String bankName,
			String partBankProvince, String partBankCity, String partBankName) {
		dialog = new ProgressDlg().showProgress(
				this, "绑定", "正在验证，请稍候...");
		RequestUtil.updateUserInfo(userId, userPwd, realName, idcard, mobile, bankCard, bankName, partBankProvince, 
				partBankCity, partBankName, new OnBasicDataLoadListener<User>() {

			@Override
			public void onBaseDataLoadErrorHappened(int errorCode,
					String errorMessage) {
				if(dialog!=null){
					dialog.dismiss();
				}
				Toast.makeText(ImprovePersonalMateria.this, errorMessage,
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onBaseDataLoaded(User loadedUser) {
				if(dialog!=null){
					dialog.dismiss();
				}
				Toast.makeText(ImprovePersonalMateria.this, "资料已完善", Toast.LENGTH_LONG).show();
				// The returned values become the session user's data, and the bank is updated from
				// the card number and name so Checkflow passes the new card to WithdrawDeposit.
				getCurrentUser().setIdCard(loadedUser.getIdCard());
				getCurrentUser().setBankName(loadedUser.getBankName());
				getCurrentUser().setTrueName(loadedUser.getTrueName());
				getCurrentUser().setBankCard(loadedUser.getBankCard());
				getCurrentUser().setPartBankCity(loadedUser.getPartBankCity());
				getCurrentUser().setPartBankName(loadedUser.getPartBankName());
				getCurrentUser().setPartBankProvince(loadedUser.getPartBankProvince());
				getCurrentUser().setPhone(loadedUser.getPhone());
				bank.setCardNum(loadedUser.getBankCard());
				bank.setName(loadedUser.getBankName());
				Checkflow();
			}
		});

	}


}
