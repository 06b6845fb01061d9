/*
 * Shows the frequently asked questions page: onCreate sets the layout, findView looks up the
 * eleven heading TextViews, and init draws each of them in fake bold.
 */
package hong.cai.main;

import android.os.Bundle;
import android.widget.TextView;

import hong.cai.app.HcActivity;

public class FrequentlyQuestions extends HcActivity{
	private TextView recharge;   /*充值问题*/
	private TextView register;   /*存入注册*/
	private TextView withdrow;   /*取款问题*/
	private TextView prize;      /*派奖问题*/
	private TextView safe;       /*安全保障*/
	private TextView forgetPwd;  /*忘记密码*/
	private TextView viewBets;         /*查看投注*/
	private TextView forgetAccount;    /*忘记用户名*/
	private TextView mistakeInformation;  /*填错信息*/
	private TextView nap;             /*上网技巧*/
	private TextView flowCost;     /*流量资费说明*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frequently_questions);
		findView();
		init();
	}
	
	/**
	 * Must run before init, which dereferences every field set here; onCreate keeps that order.
	 */
	private void findView(){
		recharge = (TextView)findViewById(R.id.frequently_questions_recharge);
		register = (TextView)findViewById(R.id.frequently_questions_register);
		prize = (TextView)findViewById(R.id.frequently_questions_prize);
		withdrow = (TextView)findViewById(R.id.frequently_questions_withdraw);
		safe = (TextView)findViewById(R.id.frequently_questions_safe);
		forgetPwd = (TextView)findViewById(R.id.frequently_questions_forget_pwd);
		viewBets = (TextView)findViewById(R.id.frequently_questions_look_bets);
		forgetAccount = (TextView)findViewById(R.id.frequently_questions_forget_account);
		mistakeInformation = (TextView)findViewById(R.id.frequently_questions_err_information);
		nap = (TextView)findViewById(R.id.frequently_questions_net);
		flowCost = (TextView)findViewById(R.id.frequently_questions_flow_cost);
	}
	
	/**
	 * Fake bold thickens the glyph strokes through each view's Paint without changing its
	 * typeface.
	 */
	protected void init(){
		recharge.getPaint().setFakeBoldText(true);
		register.getPaint().setFakeBoldText(true);
		withdrow.getPaint().setFakeBoldText(true);
		prize.getPaint().setFakeBoldText(true);
		safe.getPaint().setFakeBoldText(true);
		forgetPwd.getPaint().setFakeBoldText(true);
		viewBets.getPaint().setFakeBoldText(true);
		forgetAccount.getPaint().setFakeBoldText(true);
		mistakeInformation.getPaint().setFakeBoldText(true);
		nap.getPaint().setFakeBoldText(true);
		flowCost.getPaint().setFakeBoldText(true);
	}
}
