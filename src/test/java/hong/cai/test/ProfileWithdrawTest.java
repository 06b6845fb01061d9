/*
 * Robolectric tests of the personal profile screen, the password change dialog, the withdrawal
 * flow and IDCard validation. They are driven through UserTest's login, tap and type helpers, and
 * each checks what the screen shows and what serverUser then reads back from the server.
 * serverUser returns null for a wrong password, which the password test relies on.
 */
package hong.cai.test;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import hong.cai.app.HcApp;
import hong.cai.main.R;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.util.IDCard;

/** Personal profile, password change and withdrawal. */
public class ProfileWithdrawTest extends UserTest {

	/**
	 * The identity and bank card numbers typed into the forms and expected back from the server
	 * unchanged.
	 */
	static final String ID = "110105199003071239", CARD = "6217000010001234567";

	@Test
	public void profileShownAndCompleted() throws Exception {
		login("test", "123456");
		tap("我的");
		tap("个人资料");
		// The phone number from the server's data shows that the profile has loaded.
		waitFor(() -> text(root).contains("13800138000"));
		type(R.id.personal_profile_real_name, "李四");
		type(R.id.personal_profile_id_number, ID);
		type(R.id.personal_profile_bank_name, "中国银行");
		type(R.id.personal_profile_zone, "广东省广州市天河支行");
		type(R.id.personal_profile_card_no, CARD);
		tap("保存");
		waitFor(() -> toast("修改成功"));
		String s = text(root);
		// After saving, the screen shows the numbers masked, while serverUser below reads them
		// back in full.
		assertTrue(s, s.contains("1101051990*****") && s.contains("621700********67") && s.contains("广东省广州市天河支行"));
		// A saved profile locks its fields and hides the save button.
		assertFalse(root.findViewById(R.id.personal_profile_real_name).isFocusable());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.improve_personal_materi_save).getVisibility());
		JsonObject u = serverUser("test", "123456");
		// The single branch text is split into province, city and branch on the server.
		assertEquals("李四|" + ID + "|中国银行|" + CARD + "|广东省|广州市|天河支行", u.get("realName").getAsString() + "|" + u.get("idcard").getAsString() + "|"
				+ u.get("bankName").getAsString() + "|" + u.get("bankCard").getAsString() + "|" + u.get("partBankProvince").getAsString() + "|"
				+ u.get("partBankCity").getAsString() + "|" + u.get("partBankName").getAsString());
	}

	@Test
	public void profileWithoutIdNumberCanBeCompleted() throws Exception {
		login("test", "123456");
		HCHttpRequestClient fill = new HCHttpRequestClient("209"); // name and bank known at the server, the ID number not
		fill.addParam("userId", HcApp.getApp().getCurrentUser().getId());
		fill.addParam("userPwd", HcApp.getApp().getCurrentUser().transPwd);
		fill.addParam("update", "1");
		fill.addParam("realName", "李四");
		fill.addParam("bankName", "中国银行");
		fill.addParam("bankCard", CARD);
		fill.addParam("partBankProvince", "广东省");
		fill.addParam("partBankCity", "广州市");
		fill.addParam("partBankName", "天河支行");
		// Sends the profile update straight to the server, leaving the ID number empty so that the
		// screen has to ask only for it.
		fill.execute();
		tap("我的");
		tap("个人资料");
		waitFor(() -> text(root).contains("李四"));
		type(R.id.personal_profile_id_number, ID);
		tap("保存");
		waitFor(() -> toast("修改成功"));
		assertEquals(ID, serverUser("test", "123456").get("idcard").getAsString());
	}

	@Test
	public void passwordChangedThenLoggedInWithTheNewOne() throws Exception {
		login("test", "123456");
		tap("我的");
		tap("个人资料");
		tap("修改密码");
		type(R.id.modify_password_dialog_original_password, "123456");
		type(R.id.modify_password_dialog_new_password, "654321");
		type(R.id.modify_password_dialog_affirm_new_password, "654321");
		pressDialog(BUTTON_POSITIVE);
		waitFor(() -> toast("密码修改成功！"));
		// The old password no longer logs in, and the new one does.
		assertNull(serverUser("test", "123456"));
		assertNotNull(serverUser("test", "654321"));
		start(); // the next start logs in with the saved password
		waitFor(() -> text(root).contains("您好，test"));
	}

	@Test
	public void newUserCompletesTheFormAndWithdraws() throws Exception {
		login("test", "123456");
		tap("我的");
		tap("提现");
		type(R.id.secure_logon_user_password, "123456");
		tap("登录");
		// The withdrawal screen refuses an account with no bank binding and leads to the form
		// below.
		waitFor(() -> toast("未绑定，请先绑定"));
		tap("身份证号");
		type(R.id.modify_id, ID);
		pressDialog(BUTTON_POSITIVE);
		tap("真实姓名");
		type(R.id.modify_name, "李四");
		pressDialog(BUTTON_POSITIVE);
		type(R.id.improve_personal_materi_bankName, "中国银行");
		type(R.id.improve_personal_materi_zone, "广东省广州市天河支行");
		type(R.id.improve_personal_materi_bankNum, CARD);
		tap("保存");
		// Saving the form opens the withdrawal screen.
		waitFor(() -> text(root).contains("申请提款"));
		String s = text(root);
		assertTrue(s, s.contains("李四\n中国银行\n" + CARD));
		type(R.id.withdraw_deposit_money, "50");
		tap("申请提款");
		waitFor(() -> dialogText().contains("我们将在3个工作日处理"));
		pressDialog(BUTTON_POSITIVE);
		s = text(root);
		assertTrue(s, !s.contains("申请提款") && s.contains("个人资料"));
		JsonObject u = serverUser("test", "123456");
		// Withdrawing 50 from the balance of 100 leaves 50 to spend and puts 50 on hold.
		assertEquals("50.0|50.0|李四|" + ID, u.get("remainMoney").getAsString() + "|" + u.get("freezeMoney").getAsString() + "|"
				+ u.get("realName").getAsString() + "|" + u.get("idcard").getAsString());
	}

	@Test
	public void profileFormAndAmountChecks() throws Exception {
		login("test", "123456");
		tap("我的");
		tap("个人资料");
		waitFor(() -> text(root).contains("13800138000"));
		tap("保存");
		// Each save stops at the first check that fails, so each fix moves the check on to the
		// next field.
		assertTrue(toast("请填写真实姓名"));
		type(R.id.personal_profile_real_name, "李四");
		type(R.id.personal_profile_id_number, ID);
		type(R.id.personal_profile_bank_name, "中国银行");
		type(R.id.personal_profile_zone, "广州市天河支行");
		tap("保存");
		// The branch text lacks a province, so it is refused.
		assertTrue(toast("开户地格式错误，开户地包含省、市、支行."));
		type(R.id.personal_profile_zone, "广东省广州市天河支行");
		tap("保存");
		assertTrue(toast("请输入银行卡号"));
		// Each row holds the new password, its confirmation and the toast expected: too short,
		// then mismatched.
		String[][] pwds = { { "12345", "12345", "密码不能少于6位数，密码修改失败！" }, { "654321", "654322", "密码确认错误，密码修改失败！" } };
		for (String[] c : pwds) {
			tap("修改密码");
			type(R.id.modify_password_dialog_original_password, "123456");
			type(R.id.modify_password_dialog_new_password, c[0]);
			type(R.id.modify_password_dialog_affirm_new_password, c[1]);
			pressDialog(BUTTON_POSITIVE);
			assertTrue(toast(c[2]));
		}
		// No save reached the server, so the real name is still empty.
		assertEquals("", serverUser("test", "123456").get("realName").getAsString());

		login("rich", "123456");
		tap("我的");
		tap("提现");
		type(R.id.secure_logon_user_password, "123456");
		tap("登录");
		waitFor(() -> text(root).contains("申请提款"));
		// Each row holds an amount and the toast expected: below the minimum of 10, above the
		// balance, and not a whole number.
		String[][] cases = { { "9", "您输入的金额少于10元！" }, { "1001", "您的余额不足！" }, { "12.5", "您输入的金额不正确" } };
		for (String[] c : cases) {
			type(R.id.withdraw_deposit_money, c[0]);
			tap("申请提款");
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused amounts put money on hold.
		assertEquals("0.0", serverUser("rich", "123456").get("freezeMoney").getAsString());
	}

	@Test
	public void idCardGoodAndBadNumbers() throws Exception {
		IDCard c = new IDCard();
		// The good numbers include an 18-digit number ending in a lowercase x and a 15-digit
		// number.
		for (String good : new String[] { ID, "11010519900307101x", "110105900307123" })
			assertTrue(good, c.IDCardValidate(good));
		// check digit, 30 February, area 99, length
		for (String bad : new String[] { "110105199003071230", "110105199002301231", "990105199003071232", "1101051990030712" })
			assertFalse(bad, c.IDCardValidate(bad));
	}
}
