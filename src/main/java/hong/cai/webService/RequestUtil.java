/*
 * Builds and submits the app's web-service calls, one static method per call. Each method gets the
 * shared IWebServicesUtil from IWebServicesUtil.stub.getInstance() and creates a request from a
 * code string. It fills the request's parameters, attaches the caller's listener and a response
 * key with a result class, and then passes the request to addRequestTast. ListInfoRequest pairs
 * with OnListDataLoadListener for list results, BasicInfoRequest pairs with
 * OnBasicDataLoadListener for single objects, and StringInfoRequest serves the one plain-string
 * call. The class keeps no state of its own, and results reach callers only through the listener
 * each caller supplies. Several codes are shared by two or three methods, which differ only in the
 * parameters they send.
 */
package hong.cai.webService;

import hong.cai.beans.HongCaiActivityBean;
import hong.cai.beans.User;
import hong.cai.classes.DrawingList;
import hong.cai.classes.DrawingOrder;
import hong.cai.classes.FundList;
import hong.cai.classes.Ipsorder;
import hong.cai.classes.JingcaiAward;
import hong.cai.classes.JingcaiShowtimeMatch;
import hong.cai.classes.LotteryResultList;
import hong.cai.classes.Match;
import hong.cai.classes.MyChasePlan;
import hong.cai.classes.MySchemeList;
import hong.cai.classes.News;
import hong.cai.classes.NewsDetail;
import hong.cai.classes.Newver;
import hong.cai.classes.PeriodList;
import hong.cai.classes.PhoneBasicInfo;
import hong.cai.classes.Report;
import hong.cai.classes.Rule;
import hong.cai.classes.Scheme;
import hong.cai.classes.Ticket;
import hong.cai.classes.TicketProperty;
import hong.cai.lib.logic.webservices.BasicInfoRequest;
import hong.cai.lib.logic.webservices.ListInfoRequest;
import hong.cai.lib.logic.webservices.OnStringDataLoadListener;
import hong.cai.lib.logic.webservices.StringInfoRequest;
import hong.cai.main.lib.base.webservices.HCHttpRequestClient;
import hong.cai.main.lib.intf.IWebServicesUtil;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.main.lib.intf.OnListDataLoadListener;

/**
 * Stateless holder of static request builders; in every method the class given to
 * setResponseDataFormat is the same type as the request's type argument, so the listener's generic
 * type matches what the response is mapped to.
 */
public class RequestUtil {
	public static final String TAG = "RequestUtil";

	// 彩票明细
	public static void ticketManager(Ticket mticket,
			OnListDataLoadListener<TicketProperty> mListener) {
		// Parameters come from the whole Ticket object through setParams rather than from separate
		// addParam calls, as also done for Ipsorder and PhoneBasicInfo below.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<TicketProperty> request = new ListInfoRequest<TicketProperty>(
				"101");
		if (mticket.ticketProperty.size() >= 0) {// 条件恒成立，ticketProperty 为空时也照常发送请求
			request.setParams(mticket);
			request.setOnListDataLoadListener(mListener);// listener用来初始化更新UI的，request负责传object参数跟继承实现請求返回结果业务逻辑
			// The response key "ticket" and the class TicketProperty are set before submission, so
			// the request is fully configured when it is handed to the shared tool.
			request.setResponseDataFormat("ticket", TicketProperty.class);
			// Submission comes last in every method; anything added to the request after this call
			// is not part of what was handed over.
			mTool.addRequestTast(request);
		}
	}

	// 彩票出票状态查询
	public static void lotteryStateManager(String orderId, String wLotteryId,
			OnListDataLoadListener<Ticket> mListener) {
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<Ticket> request = new ListInfoRequest<Ticket>(
				"102");
		// Both values are added exactly as given, with no null check, unlike periodListManager,
		// which drops a null wLotteryId.
		request.addParam("orderId", orderId);
		request.addParam("wLotteryId", wLotteryId);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("ticket", Ticket.class);
		mTool.addRequestTast(request);
	}

	// 竞彩开奖结果
	public static void jingcaiAwardManager(String createDate, // 日期
			OnBasicDataLoadListener<JingcaiAward> mListener) {
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<JingcaiAward> request = new BasicInfoRequest<JingcaiAward>(
				"103");
		// The single date string is the only parameter, and the listener receives one JingcaiAward
		// object rather than a list.
		request.addParam("createDate", createDate);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("ticket", JingcaiAward.class);
		mTool.addRequestTast(request);
	}

	// 北单票面单场
	public static void SocceNorthSingleMatch(String periodNumber, // 盘号
			String playType, // 玩法
			String type, // 受注还是非受注
			String wLotteryId, // 彩种
			OnListDataLoadListener<Match> mListener) {
		// This four-argument overload uses code "104" and yields Match items; the one-argument
		// overload below uses code "105" and yields JingcaiShowtimeMatch, and Java picks between
		// them by argument count.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<Match> request = new ListInfoRequest<Match>(
				"104");
		request.addParam("periodNumber", periodNumber);
		request.addParam("playType", playType);
		request.addParam("type", type);
		request.addParam("wLotteryId", wLotteryId);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("match", Match.class);
		mTool.addRequestTast(request);
	}

	/** 竞彩和北单场次 */
	public static void SocceNorthSingleMatch(String matchDate, // 日期
			OnListDataLoadListener<JingcaiShowtimeMatch> mListener) {
		// Only the date is sent; the response key "match" is the same as in the four-argument
		// overload, but the result class differs.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<JingcaiShowtimeMatch> request = new ListInfoRequest<JingcaiShowtimeMatch>(
				"105");
		request.addParam("matchDate", matchDate);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("match", JingcaiShowtimeMatch.class);
		mTool.addRequestTast(request);
	}

	// 竞彩 疯狂 足彩 方案详情
	public static void lotteryDetailManager(String id, // 方案id
			String wLotteryId, OnBasicDataLoadListener<Scheme> mListener) {
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<Scheme> request = new BasicInfoRequest<Scheme>(
				"106");
		// The scheme id and the lottery id are both required by this call; the listener receives a
		// single Scheme.
		request.addParam("id", id);
		request.addParam("wLotteryId", wLotteryId);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("scheme", Scheme.class);
		mTool.addRequestTast(request);
	}

	// 获取服务器当前时间
	public static void getSystemTime(OnStringDataLoadListener mListener) {
		// This is the only method using StringInfoRequest: the constructor takes the code "100"
		// plus the string "time", and no setResponseDataFormat call is made.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		StringInfoRequest request = new StringInfoRequest("100",
				"time");
		request.setOnStringDataLoadListener(mListener);
		mTool.addRequestTast(request);
	}

	// 我的追号
	public static void myChasePlanManager(
			OnListDataLoadListener<LotteryResultList> mListener) {
		// No parameters are added, so the request carries only its code "107", a listener and the
		// "resultList" format.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<LotteryResultList> request = new ListInfoRequest<LotteryResultList>(
				"107");
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("resultList", LotteryResultList.class);
		mTool.addRequestTast(request);
	}

	// 历史开奖查询
	public static void historyLottery(String start, // 开始
			String count, // 个数
			String wLotteryId, // 分类
			OnListDataLoadListener<LotteryResultList> mListener) {
		// Start and count are passed through as strings without conversion, unlike
		// winRecordListManager, which takes ints and turns them into strings itself.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<LotteryResultList> request = new ListInfoRequest<LotteryResultList>(
				"108");
		request.addParam("start", start);
		request.addParam("count", count);
		request.addParam("wLotteryId", wLotteryId);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("resultList", LotteryResultList.class);
		mTool.addRequestTast(request);
	}

	// 当前开奖查询
	public static void kaijiangLottery(String periodId, // 期次
			String wLotteryId, // 彩种
			OnBasicDataLoadListener<LotteryResultList> mListener) {
		// Uses the same result class as historyLottery but as a single object under the key
		// "periodData", instead of a list under "resultList".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<LotteryResultList> request = new BasicInfoRequest<LotteryResultList>(
				"109");
		request.addParam("periodId", periodId);
		request.addParam("wLotteryId", wLotteryId);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("periodData", LotteryResultList.class);
		mTool.addRequestTast(request);
	}

	// 追号详情
	public static void chaseplanDetailManager(String userId, String userPwd,
			String start, String count, String wLotteryId, String id,// 6个参数
			OnListDataLoadListener<MySchemeList> mListener) {
		// Six string parameters are sent; the order of addParam calls differs from the parameter
		// order, but each value goes out under its own name.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<MySchemeList> request = new ListInfoRequest<MySchemeList>(
				"110");
		request.addParam("start", start);
		request.addParam("count", count);
		request.addParam("wLotteryId", wLotteryId);
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("id", id);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("chaseplanDetail", MySchemeList.class);
		mTool.addRequestTast(request);
	}

	// 登录
	public static void loginManager(String userName, // 账号
			String userPwd, // 密码
			OnBasicDataLoadListener<User> mListener) {
		// The two-credential form of code "201"; the overload below sends the same two values plus
		// mid and imei.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"201");
		request.addParam("userName", userName);
		request.addParam("userPwd", userPwd);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("user", User.class);
		mTool.addRequestTast(request);
	}

	// 登录（自动登录用的）
	public static void loginManager(String userName, String userPwd, String mid,
			String imei, OnBasicDataLoadListener<User> listener) {
		// Same code "201", listener type and response key as the two-argument login; only the
		// extra mid and imei parameters tell the two calls apart.
		IWebServicesUtil util = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> req = new BasicInfoRequest<User>(
				"201");
		req.addParam("userName", userName);
		req.addParam("userPwd", userPwd);
		req.addParam("mid", mid);
		req.addParam("imei", imei);

		req.setOnBasicDataLoadListener(listener);
		req.setResponseDataFormat("user", User.class);
		util.addRequestTast(req);
	}

	/**
	 * Registration under code "202" sends five strings and returns a single User under the key
	 * "user", the same key the login calls use.
	 */
	public static void RegisterManager(String userName,// 账号
			String userPwd,// 密码
			String mobile,// 手机号码
			String userWay,// 渠道
			String mid, OnBasicDataLoadListener<User> listener) {
		IWebServicesUtil util = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> req = new BasicInfoRequest<User>(
				"202");
		req.addParam("userName", userName);
		req.addParam("userPwd", userPwd);
		req.addParam("mobile", mobile);
		req.addParam("userWay", userWay);
		req.addParam("mid", mid);

		req.setOnBasicDataLoadListener(listener);
		req.setResponseDataFormat("user", User.class);
		util.addRequestTast(req);
	}

	// 销售下单
	public static void changeManager(Ipsorder ordering,
			OnBasicDataLoadListener<Ipsorder> mListener) {
		// The whole Ipsorder is handed to setParams, and the result is read back as an Ipsorder
		// under the key "ipsorder".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<Ipsorder> request = new BasicInfoRequest<Ipsorder>(
				"203");
		request.setParams(ordering);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("ipsorder", Ipsorder.class);// 设定处理该请求之后返回结果的封装类
		mTool.addRequestTast(request);
	}

	public static void changeConfirmManager(String orderId,// 订单id
			OnBasicDataLoadListener<Ipsorder> mListener) {
		// Shares the response key "ipsorder" and result class with changeManager but uses code
		// "204" and sends only the order id.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<Ipsorder> request = new BasicInfoRequest<Ipsorder>(
				"204");
		request.addParam("orderId", orderId);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("ipsorder", Ipsorder.class);// 设定处理该请求之后返回结果的封装类
		mTool.addRequestTast(request);
	}

	// 查询未开奖列表
	public static void waitLotteryListManager(String count,// 个数
			String start,// 开始
			String userId,// 用户id
			String userPwd,// 密码
			OnListDataLoadListener<MySchemeList> mListener) {
		// First of three methods on code "205": this one sends winningUpdateStatus "NONE" with won
		// empty, while the other two send winningUpdateStatus empty.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<MySchemeList> request = new ListInfoRequest<MySchemeList>(
				"205");
		request.addParam("count", count);
		request.addParam("start", start);
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("state", "");
		// The literal "NONE" is what separates this query from queryAllLotteryManager, whose other
		// parameters are identical.
		request.addParam("winningUpdateStatus", "NONE");
		request.addParam("won", "");// 中奖状态
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("myScheme", MySchemeList.class);
		mTool.addRequestTast(request);
	}

	// 查询已中奖 请求
	public static void winRecordListManager(int count, // 个数
			int start,// 开始
			int userId,// 用户Id
			String userPwd,
			OnListDataLoadListener<MySchemeList> mListener) {
		// Code "205" again; here won is "true", which separates it from the other two list queries
		// on the same code.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<MySchemeList> request = new ListInfoRequest<MySchemeList>(
				"205");
		// The int arguments are turned into strings by concatenation, e.g. count 10 and start 0
		// become "10" and "0".
		request.addParam("count", count + "");
		request.addParam("start", start + "");
		request.addParam("userId", userId + "");
		request.addParam("userPwd", userPwd);
		request.addParam("state", "");
		request.addParam("winningUpdateStatus", "");
		request.addParam("won", "true");
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("myScheme", MySchemeList.class);
		mTool.addRequestTast(request);
	}

	// 查询全部彩票
	public static void queryAllLotteryManager(String count, // 个数
			String start,// 开始
			String userId,// 用户ID
			String userPwd,
			OnListDataLoadListener<MySchemeList> mListener) {
		// Code "205" with state, winningUpdateStatus and won all set to empty strings, the least
		// restrictive of the three variants.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<MySchemeList> request = new ListInfoRequest<MySchemeList>(
				"205");
		request.addParam("count", count);
		request.addParam("start", start);
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("state", "");
		request.addParam("winningUpdateStatus", "");
		request.addParam("won", "");// 中奖状态
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("myScheme", MySchemeList.class);
		mTool.addRequestTast(request);
	}

	// 查询追号请求
	public static void chaseQueryManager(String count, // 个数
			String start,// 开始
			String userId,// 用户ID
			String userPwd,
			OnListDataLoadListener<MyChasePlan> mListener) {
		// Paging values and credentials go out under code "206", and the results come back as
		// MyChasePlan items under the key "myChasePlan".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<MyChasePlan> request = new ListInfoRequest<MyChasePlan>(
				"206");
		request.addParam("count", count);
		request.addParam("start", start);
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("myChasePlan", MyChasePlan.class);
		mTool.addRequestTast(request);
	}

	public static void periodListManager(String wLotteryId,
			OnListDataLoadListener<PeriodList> mListener) {
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<PeriodList> request = new ListInfoRequest<PeriodList>(
				"207");
		// A null wLotteryId leaves the parameter out entirely, so the request then carries no
		// lottery id at all rather than an empty one.
		if (wLotteryId != null)
			request.addParam("wLotteryId", wLotteryId);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("periodList", PeriodList.class);
		mTool.addRequestTast(request);
	}

	// 充值记录\提现记录\其他
	public static void fundListManager(String count, // 个数
			String start,// 开始
			String userId,// 用户ID
			String userPwd, String type,// 记录类型
			OnListDataLoadListener<FundList> mListener) {
		// The caller's type string is what separates the kinds of fund records; it is sent without
		// any check or default.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<FundList> request = new ListInfoRequest<FundList>(
				"208");
		request.addParam("count", count);
		request.addParam("start", start);
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("type", type);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("fundList", FundList.class);
		mTool.addRequestTast(request);
	}

	// 提现下单
	public static void drawingOrderManager(String userId,// 用户ID
			String userPwd, String amount,// 提现金额
			String update, OnBasicDataLoadListener<DrawingOrder> mListener) {
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<DrawingOrder> request = new BasicInfoRequest<DrawingOrder>(
				"210");
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("amount", amount);
		// A null update becomes "1", e.g. update null sends "1", while "0" is sent unchanged.
		request.addParam("update", update == null ? "1" : update);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("drawingOrder", DrawingOrder.class);
		mTool.addRequestTast(request);
	}

	// 提现列表
	public static void drawingListManager(String count, // 个数
			String start,// 开始
			String userId,// 用户ID
			String userPwd, String update, String type,
			OnListDataLoadListener<DrawingList> mListener) {
		// Same user and paging parameters as fundListManager, plus update and type, under code
		// "211".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<DrawingList> request = new ListInfoRequest<DrawingList>(
				"211");
		request.addParam("count", count);
		request.addParam("start", start);
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("type", type);
		// The default here is "0", not "1" as in drawingOrderManager, e.g. update null sends "0".
		request.addParam("update", update == null ? "0" : update);
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("drawingList", DrawingList.class);
		mTool.addRequestTast(request);
	}

	// 用户信息
	public static void userInfo(User user, OnBasicDataLoadListener<User> mListener) {
		// Code "209" is shared with updateUserInfo; the two differ in the update value, "0" here
		// and "1" there.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"209");
		// When user is null nothing is built or submitted, so the listener is never handed to a
		// request and receives no callback from this call.
		if (user != null) {
			request.addParam("userId", user.getId());
			// The password is read from the transPwd field directly, while every other value comes
			// from a getter.
			request.addParam("userPwd", user.transPwd);
			request.addParam("realName", user.getTrueName());
			request.addParam("idcard", user.getIdCard());
			request.addParam("mobile", user.getPhone());
			request.addParam("bankCard", user.getBankCard());
			request.addParam("bankName", user.getBankName());
			request.addParam("update", "0");// 区别更新「update[field:是否更新，取值：1：是，其他：否]」
			request.setOnBasicDataLoadListener(mListener);
			request.setResponseDataFormat("userInfo", User.class);
			mTool.addRequestTast(request);
		}
	}

	/**
	 * The write form of code "209": it takes each field as a separate string and adds three
	 * bank-branch parameters that userInfo does not send.
	 */
	public static void updateUserInfo(String userId, String userPwd,
			String realName, String idcard, String mobile, String bankCard,// 银行卡号
			String bankName,// 银行
			String partBankProvince,// 银行卡开户行所在省
			String partBankCity,// 银行卡开户行所在城市
			String partBankName,// 银行卡开户支行名称
			OnBasicDataLoadListener<User> mListener) {
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"209");
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("realName", realName);
		request.addParam("idcard", idcard);
		request.addParam("mobile", mobile);
		request.addParam("bankCard", bankCard);
		request.addParam("bankName", bankName);
		request.addParam("update", "1");// 区别更新「update[field:是否更新，取值：update==1：是，update!=1：否]」
		request.addParam("partBankProvince", partBankProvince);
		request.addParam("partBankCity", partBankCity);
		request.addParam("partBankName", partBankName);

		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("userInfo", User.class);
		mTool.addRequestTast(request);
	}

	// 账户信息（充值结果）
	public static void userAccountInfoManager(String userId, String userPwd,
			OnBasicDataLoadListener<User> mListener) {
		// Only the credentials are sent; the reply is read as a User under the key "user", the
		// same key used by the login calls.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"212");
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("user", User.class);
		mTool.addRequestTast(request);
	}

	// 充值方式
	public static void payWayManager(OnBasicDataLoadListener<String[]> mListener) {
		// The result type is a String array under the key "payWay", and no parameters are sent.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<String[]> request = new BasicInfoRequest<String[]>(
				"213");
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("payWay", String[].class);
		mTool.addRequestTast(request);
	}

	// 最新版本信息
	public static void newverManager(OnBasicDataLoadListener<Newver> mListener) {
		// Sends no parameters; the result is a single Newver object under the key "newver".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<Newver> request = new BasicInfoRequest<Newver>(
				"214");
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("newver", Newver.class);
		mTool.addRequestTast(request);
	}

	// 意见反馈请求
	public static void feadback(String userId, String userPwd, String report,
			OnBasicDataLoadListener<Report> mListener) {
		// The report text is sent as given, together with the user's id and password, under code
		// "215".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<Report> request = new BasicInfoRequest<Report>(
				"215");
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.addParam("report", report);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("report", Report.class);
		mTool.addRequestTast(request);
	}

	// allRuleManager
	public static void ruleManager(String wLotteryId, String playType,
			OnBasicDataLoadListener<Rule> mListener) {
		// Both wLotteryId and playType are sent as given, even if null; the result is a single
		// Rule.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<Rule> request = new BasicInfoRequest<Rule>(
				"216");
		request.addParam("wLotteryId", wLotteryId);
		request.addParam("playType", playType);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("rule", Rule.class);
		mTool.addRequestTast(request);
	}

	// 资讯列表
	public static void newsList(String start, String count, String type,
			OnListDataLoadListener<News> mListener) {
		// Delegates with needContent false, so callers of this method never ask for item content.
		newsListContent(start, count, type, mListener, false);
	}

	// 资讯列表 需要显示内容
	public static void newsListContent(String start, String count, String type,
			OnListDataLoadListener<News> mListener, boolean needContent) {// needContent是否需要内容，默认不需要
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<News> request = new ListInfoRequest<News>(
				"217");
		request.addParam("start", start);
		request.addParam("count", count);
		request.addParam("type", type);
		// The boolean is sent as the string "true" or "false", e.g. needContent true adds
		// needContent=true.
		request.addParam("needContent", needContent ? "true" : "false");
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("infoList", News.class);
		mTool.addRequestTast(request);
	}

	// 修改密码
	// 原密码　新密码
	public static void modifyPwdManager(String oldPwd, String newPwd,
			String userId, String userPwd,
			OnBasicDataLoadListener<User> mListener) {
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"220");
		// Only oldPwd and newPwd pass through HCHttpRequestClient.MD5EnCode before being added;
		// userPwd on the next lines is sent as given.
		request.addParam("oldPwd", HCHttpRequestClient.MD5EnCode(oldPwd));
		request.addParam("newPwd", HCHttpRequestClient.MD5EnCode(newPwd));
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("user", User.class);
		mTool.addRequestTast(request);
	}

	// 资讯内容
	public static void newsDetail(String id,
			OnBasicDataLoadListener<NewsDetail> mListener) {
		// A single id parameter under code "218"; the reply is one NewsDetail under the key
		// "newsInfoData".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<NewsDetail> request = new BasicInfoRequest<NewsDetail>(
				"218");
		request.addParam("id", id);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("newsInfoData", NewsDetail.class);
		mTool.addRequestTast(request);
	}

	// 上传手机信息
	public static void uploadPhoneInfo(PhoneBasicInfo phone,
			OnBasicDataLoadListener<PhoneBasicInfo> mListener) {
		// The PhoneBasicInfo object supplies all parameters through setParams, and the same type
		// is expected back under the key "phonePopu".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<PhoneBasicInfo> request = new BasicInfoRequest<PhoneBasicInfo>(
				"219");
		request.setParams(phone);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("phonePopu", PhoneBasicInfo.class);
		mTool.addRequestTast(request);
	}

	public static void forgetPwdmanager(String userName// 登录用户名
			, OnBasicDataLoadListener<User> mListener) {
		// Only the user name is sent; the result is a single User under the key "user".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"221");
		request.addParam("userName", userName);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("user", User.class);
		mTool.addRequestTast(request);
	}

	public static void sendCodeManager(
			String mobile// 手机号
			, String messageType, // 短息发送类型 0为忘记密码, 1为注册, 2为购彩, 默认为0
			String userPwd, // 用户密码
			String userId, OnBasicDataLoadListener<User> mListener) {// 用户ID
		// All four strings are added as given, with no default applied to messageType here, so a
		// null or empty value is passed through unchanged.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"222");
		request.addParam("mobile", mobile);
		request.addParam("messageType", messageType);
		request.addParam("userPwd", userPwd);
		request.addParam("userId", userId);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("user", User.class);
		mTool.addRequestTast(request);
	}

	public static void codeVerificationManager(
			String mobile,// 手机号
			String messageType, // 短息发送类型
			String randomWord, // 验证码
			OnBasicDataLoadListener<User> mListener) {
		// Sends the mobile number, the message type and the code the user typed, without the user
		// id or password that sendCodeManager includes.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"223");
		request.addParam("mobile", mobile);
		request.addParam("messageType", messageType);
		request.addParam("randomWord", randomWord);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("user", User.class);
		mTool.addRequestTast(request);
	}

	/** 请求登录判断用户是没有验证 */
	public static void checkUserIsVerManager(String userId, String userPwd,
			OnBasicDataLoadListener<User> mListener) {
		// Credentials only, under code "224"; the answer comes back as a single User.
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		BasicInfoRequest<User> request = new BasicInfoRequest<User>(
				"224");
		request.addParam("userId", userId);
		request.addParam("userPwd", userPwd);
		request.setOnBasicDataLoadListener(mListener);
		request.setResponseDataFormat("user", User.class);
		mTool.addRequestTast(request);
	}

	/** 请求活动开关 */
	public static void requestActivities(
			OnListDataLoadListener<HongCaiActivityBean> mListener) {
		// No parameters are added; the result is a list of HongCaiActivityBean items under the key
		// "activityList".
		IWebServicesUtil mTool = IWebServicesUtil.stub.getInstance();
		ListInfoRequest<HongCaiActivityBean> request = new ListInfoRequest<HongCaiActivityBean>(
				"225");
		request.setOnListDataLoadListener(mListener);
		request.setResponseDataFormat("activityList", HongCaiActivityBean.class);
		mTool.addRequestTast(request);
	}

}
