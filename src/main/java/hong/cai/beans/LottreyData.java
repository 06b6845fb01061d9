/*
 * Serializable record of lottery and order data, filled and read through plain getters and
 * setters. Some values are derived from loNo through LotteryType. The class also works as a
 * Comparator that sorts by pv from highest to lowest. Static helpers map numeric order and payout
 * state codes to Chinese labels.
 */
package hong.cai.beans;

import hong.cai.util.LotteryType;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 彩种信息
 *
 */
public class LottreyData implements Serializable , Comparator<LottreyData> {
	private static final long serialVersionUID = 1L;
	//彩种编号
	private String loNo;
	//彩种名称
	private String loName;
	private int threeDType;
	//彩种时间
	private String date;
	//彩种期号
	private String qiHao;
	//彩种号码
	private String nums;
	//订单ID
	private int kid;
	//截止时间
	private String deadLine;
	//期号
	private int issueNumber;
	//开始期
	private String startIssue;
	//足彩编号
	private String playNo;
	//足彩名称
	private String playName;
	//过关方式
	private String strategy;

	private long bonusPool;
	//中奖点
	private String bonusDetail;
	//中奖金额
	private long bonus;
	//结束期
	private String endIssue;
	//剩余期数
	private int surplusNumber;
	//投注倍数
	private int beishu;

	//订单状态
	private int orderState;
	//派发状态
	private int paiJiangState;
	//订单状态名称
	private String orderStateName;
	//派发状态名称
	private String paiJiangStateName;

	//是否已看
	private int isLook;
	//方案编号
	private int awardId;
	//总金额
	private String sum;
	//投注金额
	private String amount;

	//投注时间
	private String time;
	//是否开奖
	private boolean isKaijiang = false;

	/**
	 * Sort key read by compare.
	 */
	private long pv;

	/**
	 * Reads the first two characters of loNo: a match with LotteryType.FC gives 0, a match with TC
	 * gives 1, and anything else gives 0. loNo must be non-null and at least two characters long,
	 * or substring throws.
	 */
	public int getType() {
		if(LotteryType.FC.equals(loNo.substring(0, 2))){
			return 0;
		}else if(LotteryType.TC.equals(loNo.substring(0, 2))){
			return 1;
		}else{
			// 默认为普通玩法类型
			return 0;
		}
	}
	/**
	 * Delegates the whole lottery code to LotteryType.convert.
	 */
	public int getLotteryType(){
		return LotteryType.convert(loNo);
	}

	public String getOrderStateName() {
		return orderStateName;
	}

	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}

	public String getPaiJiangStateName() {
		return paiJiangStateName;
	}

	public void setPaiJiangStateName(String paiJiangStateName) {
		this.paiJiangStateName = paiJiangStateName;
	}

	public String getPlayNo() {
		return playNo;
	}

	public void setPlayNo(String playNo) {
		this.playNo = playNo;
	}

	public String getPlayName() {
		return playName;
	}

	public void setPlayName(String playName) {
		this.playName = playName;
	}

	public boolean isKaijiang() {
		return isKaijiang;
	}

	public void setKaijiang(boolean isKaijiang) {
		this.isKaijiang = isKaijiang;
	}


	public int getBeishu() {
		return beishu;
	}

	public void setBeishu(int beishu) {
		this.beishu = beishu;
	}
	
	public int getThreeDType() {
		return threeDType;
	}

	public void setThreeDType(int threeDType) {
		this.threeDType = threeDType;
	}

	public String getLoNo() {
		return loNo;
	}
	
	public void setLoNo(String loNo) {
		this.loNo = loNo;
	}
	
	public String getLoName() {
		return loName;
	}

	public void setLoName(String loName) {
		this.loName = loName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getQiHao() {
		return qiHao;
	}

	public void setQiHao(String qiHao) {
		this.qiHao = qiHao;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public int getKid() {
		return kid;
	}

	public void setKid(int kid) {
		this.kid = kid;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public String getBonusDetail() {
		return bonusDetail;
	}

	public void setBonusDetail(String bonusDetail) {
		this.bonusDetail = bonusDetail;
	}
	
	public long getBonus() {
		return bonus;
	}

	public void setBonus(long bonus) {
		this.bonus = bonus;
	}
	public long getBonusPool() {
		return bonusPool;
	}

	public void setBonusPool(long bonusPool) {
		this.bonusPool = bonusPool;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getPaiJiangState() {
		return paiJiangState;
	}

	public void setPaiJiangState(int paiJiangState) {
		this.paiJiangState = paiJiangState;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public int getIsLook() {
		return isLook;
	}

	public void setIsLook(int isLook) {
		this.isLook = isLook;
	}

	public int getAwardId() {
		return awardId;
	}

	public void setAwardId(int awardId) {
		this.awardId = awardId;
	}

	public int getIssueNumber() {
		return issueNumber;
	}

	public void setIssueNumber(int issueNumber) {
		this.issueNumber = issueNumber;
	}

	public String getStartIssue() {
		return startIssue;
	}

	public void setStartIssue(String startIssue) {
		this.startIssue = startIssue;
	}

	public String getEndIssue() {
		return endIssue;
	}

	public void setEndIssue(String endstartIssue) {
		this.endIssue = endstartIssue;
	}

	public int getSurplusNumber() {
		return surplusNumber;
	}

	public void setSurplusNumber(int surplusNumber) {
		this.surplusNumber = surplusNumber;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public String getStrategy() {
		return strategy;
	}

	/**
	 * Orders by pv from highest to lowest; for example, pv 10 against 20 returns 1, so 20 sorts
	 * first. Only the arguments are compared, never this object's own fields.
	 */
	@Override
	public int compare(LottreyData object1, LottreyData object2) {
		if (object1.getPv() < object2.getPv()) {
			return 1;
		} else if (object1.getPv() == object2.getPv()) {
			return 0;
		} else {
			return -1;
		}
	}

	public long getPv() {
		return pv;
	}

	public void setPv(long pv) {
		this.pv = pv;
	}

	/**
	 * 
	 *通过标记State获取
	 *			已中奖 2、3 
	 *			处理中 0 
	 *			待开奖 1 
	 *			未中奖 4 已退回：5
	 * @param state
	 * @return
	 */
	public static String getStateString(int state) {
			// Separate if tests, with no else, map 0 through 5; any other code returns the empty
			// string.
			String stateString="";
			if(state==2||state==3){
				stateString="已中奖";
			}
			if(state==0){
				stateString="处理中";
			}
			if(state==1){
				stateString="待开奖";
			}
			if(state==4){
				stateString="未中奖";
			}
			if (state == 5) {
				stateString = "已退回";
			}
			return stateString;
	}

	/**
	 * 
	 *通过标记State获取派奖状态 派奖状态描述：未派奖：0 
	 *								已派奖：1
	 * @param state
	 * @return
	 */
	public static String getWinningState(int state) {
		// Only 0 and 1 are mapped; any other code gives the empty string.
		String statString="";
		if(state==0){
			statString="未派奖";
		}
		if(state==1){
			statString="已派奖";
		}
		return statString;
}
	
	/**
	 * 
	 *通过标记State获取
	 *等待开奖 1
	 *处理中 0
	 *未中奖 4 已退回：5
	 *已中奖（2、3）且未派奖：0
	 *已中奖（2、3）且已派奖：1
	 * @param state
	 * @return
	 */
	public static String getDisposeStateString(int state1,int state2) {
		// state1 is the order state and state2 the payout state, which matters only for winning
		// states 2 and 3. For example, (3, 1) gives 已派奖, while (2, 7) gives the empty string.
		String disposeState="";
		if(state1==1){
			disposeState="等待开奖";
		}
		if(state1==0){
			disposeState="处理中";
		}
		if(state1==4){
			disposeState="未中奖";
		}
		if (state1 == 5) {
			disposeState = "已退回，资金已返入账户余额";
		}
		if (state1 == 2 && state2 == 0) {
			disposeState = "未派奖";
		}
		if (state1 == 3 && state2 == 0) {
			disposeState = "未派奖";
		}
		if (state1 == 2 && state2 == 1) {
			disposeState = "已派奖";
		}
		if (state1 == 3 && state2 == 1) {
			disposeState = "已派奖";
		}
		return disposeState;
}
	
	/**
	 * 通过标记State获取state判断是否有效。分别获得order或paijiang状态
	 * @param data
	 * @return
	 */
	public static String getDisposeStateString(LottreyData data) {
		// Uses stored names rather than codes: winning states 2 and 3 show the payout name and
		// every other state shows the order name, which is null if never set.
		String disposeState = "";
		switch(data.getOrderState()) {
			case 2:
			case 3:
				disposeState=data.getPaiJiangStateName();
				break;
			default:
				disposeState=data.getOrderStateName();
		}
	return disposeState;
}
}
