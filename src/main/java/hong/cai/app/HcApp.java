/*
 * Application subclass that keeps a static reference to itself, set in onCreate, along with the
 * current user. It also builds two maps on first use that take a lottery code to a screen class:
 * one for picking numbers and one for placing bets. getApp returns null until onCreate has run,
 * and each map getter returns the same map instance after its first call.
 */
package hong.cai.app;

import hong.cai.beans.User;
import hong.cai.main.Betting225;
import hong.cai.main.Betting3D;
import hong.cai.main.Betting7xing;
import hong.cai.main.BettingDLT;
import hong.cai.main.BettingPailie3;
import hong.cai.main.BettingPailie5;
import hong.cai.main.BettingQLC;
import hong.cai.main.BettingSSQ;
import hong.cai.main.Cathectic225;
import hong.cai.main.Cathectic3D;
import hong.cai.main.Cathectic7xing;
import hong.cai.main.CathecticDLT;
import hong.cai.main.CathecticPailie3;
import hong.cai.main.CathecticPailie5;
import hong.cai.main.CathecticQLC;
import hong.cai.main.CathecticSSQ;
import hong.cai.main.ChongQingLotteryActivity;
import hong.cai.main.HCBetConfirmActivity;
import hong.cai.main.lib.base.system.HCApplication;

import java.util.HashMap;
import java.util.Map;

public class HcApp  extends HCApplication {
	
	private static HcApp mInstance;
	
	/**
	 * Returns the same instance as getApp, typed as the base application class.
	 */
	public static HCApplication getInstance() {
		return getApp();
	}

	public static synchronized HcApp getApp() {
		return mInstance;
	}
	
	private User user = null;
	
	public User getCurrentUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	private Map<String, Class<? extends Object>> lotteryTypeMap;
	
	private Map<String, Class<? extends Object>> betTypeMap;
	
	/**
	 * Both maps use the same nine keys, and get returns null for any other key. These keys differ
	 * from those in HcActivity.initMyNumber; for example, the P3 and P5 games use "PLP3Direct" and
	 * "PLP5Direct" here rather than "PL".
	 */
	public Map<String, Class<? extends Object>> getLotteryTypeMap() {
		if(lotteryTypeMap == null) {
			lotteryTypeMap = new HashMap<String, Class<? extends Object>>();
			lotteryTypeMap.put("SSQ", CathecticSSQ.class);
			lotteryTypeMap.put("DLT", CathecticDLT.class);
			lotteryTypeMap.put("SEVEN", CathecticQLC.class);
			lotteryTypeMap.put("PLP3Direct", CathecticPailie3.class);
			lotteryTypeMap.put("PLP5Direct", CathecticPailie5.class);
			lotteryTypeMap.put("SEVENSTAR", Cathectic7xing.class);
			lotteryTypeMap.put("TC22TO5", Cathectic225.class);
			lotteryTypeMap.put("WELFARE3D", Cathectic3D.class);
			lotteryTypeMap.put("SSC", ChongQingLotteryActivity.class);
		}
		return lotteryTypeMap;
	}
	
	public Map<String, Class<? extends Object>> getBetTypeMap() {
		if(betTypeMap == null) {
			betTypeMap = new HashMap<String, Class<? extends Object>>();
			betTypeMap.put("SSQ", BettingSSQ.class);
			betTypeMap.put("DLT", BettingDLT.class);
			betTypeMap.put("SEVEN", BettingQLC.class);
			betTypeMap.put("PLP3Direct", BettingPailie3.class);
			betTypeMap.put("PLP5Direct", BettingPailie5.class);
			betTypeMap.put("SEVENSTAR", Betting7xing.class);
			betTypeMap.put("TC22TO5", Betting225.class);
			betTypeMap.put("WELFARE3D", Betting3D.class);
			betTypeMap.put("SSC", HCBetConfirmActivity.class);
		}
		return betTypeMap;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set after super.onCreate, so getApp returns null for any call made before this line.
		mInstance = this;

	}
}
