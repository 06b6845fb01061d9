/*
 * Shows the details of one lottery bet scheme. onCreate reads the scheme summary, the chase flag
 * and the chase counts from the launching Intent. For four lottery types it only shows the empty
 * message; for the rest it asks RequestUtil for the full Scheme. On success the callback reveals
 * the scroll view and calls init, which fills the header, status, money and time fields and passes
 * the draw and bet numbers to displayMyNumber or getView. The isP3 field set in onCreate is read
 * by init, and the isWon field set in init is read by the rules click handler.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.internal.StringMap;

import hong.cai.app.HcActivity;
import hong.cai.classes.MySchemeList;
import hong.cai.classes.Scheme;
import hong.cai.dialog.WinningRuleDlg;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录（全部）
 */
public class AllBets extends HcActivity {
	private TextView state;
	private Button back,cllectMyNumber,betMyNumber;
    private TextView myNumber;
    private TextView beitou;//倍数
    private TextView zhuihao;//追号
    private TextView sum;//方案金额
    private TextView time;//创建时间
    private TextView bonus;//奖金
    private TextView printState;//打票状态
    private  RelativeLayout winningRules;//中奖规则
    private TextView winningRulesView;
    private TextView lotteryTypeView;//彩种类型
    private TableRow winNumTableRow;
    private LinearLayout winningNumber;//中奖号码
    private LinearLayout myNumberLinearlayout;//我的投注号码
    private MySchemeList data;
    private ProgressBar bigProgressBar;
    private ScrollView scrollView;
    private TextView noItemTextView;
	private TextView kaijiangTiemView;//开奖时间
	private TextView lotteryPlayTypeView;//彩种玩法
	/**
	 * Set in onCreate only for PL schemes and read by init only when the type is PL, where it
	 * picks the P3Direct or P5Direct layout.
	 */
	private boolean isP3=false;
	private TableRow chaseTotalSizeRow,chaseSizeRow;
	/**
	 * Copied as strings from the Intent extras and written into the chase rows at the end of init;
	 * they stay null when the extras are absent.
	 */
	private String chaseTotalSize,chaseSize;
	private TextView chaseSizeView,chaseTotalSizeView;
	/**
	 * Copied from the loaded Scheme in init, so it is false until the request succeeds and the
	 * rules row opens the rules dialog instead of the prize dialog.
	 */
	private boolean isWon=false;
	private boolean isAddNum=false;
	private TableRow cellphoneRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_bets);
        findView();
        Intent intent=getIntent();
        // The chase rows are shown only when the caller flags the scheme as a chase bet; they
        // default to hidden when the extra is missing.
        isAddNum=intent.getBooleanExtra("isAddNum", false);
        if(isAddNum){
        	chaseTotalSizeRow.setVisibility(View.VISIBLE);
        	chaseSizeRow.setVisibility(View.VISIBLE);
        }else {
			chaseTotalSizeRow.setVisibility(View.GONE);//如果是追号才显示
			chaseSizeRow.setVisibility(View.GONE);
		}
        chaseTotalSize=intent.getStringExtra("chaseTotalSize");
        chaseSize=intent.getStringExtra("chaseSize");
        // The Intent must carry a MySchemeList under "lottery"; if the extra is missing,
        // getSerializableExtra returns null and the next line throws when it reads lotteryType.
        data=(MySchemeList) intent.getSerializableExtra("lottery");
        // Among PL schemes only P5Direct counts as the five-digit variant; any other play type,
        // null included, sets isP3.
        if("PL".equals(data.lotteryType)){
        	if("P5Direct".equals(data.plPlayType)){//排列5
        		isP3=false;
        	}else {//排列3
				isP3=true;
			}
        }
        // No request is sent for these four types, so init never runs, the details stay hidden and
        // isWon stays false.
        if("JCZQ".equals(data.lotteryType)||"JCLQ".equals(data.lotteryType)||
        		"DCZC".equals(data.lotteryType)||"SFZC".equals(data.lotteryType)){//这个几个彩种无法获取开奖信息
        	 noItemTextView.setVisibility(View.VISIBLE);//没有获取到信息
	         bigProgressBar.setVisibility(View.INVISIBLE);//详情显示转圈圈
	         scrollView.setVisibility(View.INVISIBLE);//
        }else {//通过schemeId
        	// The request takes the scheme id and the numeric id that LotteryType maps the type
        	// code to, turned into a string by concatenation with "".
        	requestLotteryInfo(data.schemeId, ""+LotteryType.getLotteryId(data.lotteryType));
        	setViewListener();
        }
        setViewListener();//设置监听
    }



	@Override
	protected void onResume() {
		// Gives focus to the row found as lotteryTypeRow on every resume; findView must already
		// have run in onCreate.
		cellphoneRow.requestFocus();
		super.onResume();
	}



	@SuppressWarnings("unchecked")
	public void init(Scheme data) {
        super.init();
		String qiHaoString=data.periodNumber;
		String ttype =data.lotteryType;
		// displayMyNumber has layouts for P3Direct and P5Direct, so a PL type is narrowed with the
		// isP3 flag chosen in onCreate before the draw numbers are shown.
		if("PL".equals(ttype)){
			if(isP3){//排列三
				ttype="P3Direct";
			}else {//排列五
				ttype="P5Direct";
			}
		}
		String typeString=LotteryType.getLotteryType(ttype);
		// For example, a type name N and period 001 give "N(001期)".
		lotteryTypeView.setText(typeString+"("+qiHaoString+"期"+")");
    	isWon=data.won;//是否中奖 
		if(isWon){
			winningRulesView.setText("如何兑奖");
		}else {
			winningRulesView.setText("中奖规则");
		}
    	String winningUpdateStatus=data.winningUpdateStatus;//开奖状态
        // While the draw status is NONE, the draw row is hidden and remark is not parsed; any
        // other status shows won or not won and the draw numbers.
        if("NONE".equals(winningUpdateStatus)){//未开奖
        	state.setText("等待开奖");    		 
        	winNumTableRow.setVisibility(View.GONE);//隐藏开奖号。
        }else{
        	state.setText(data.won==true?"中奖":"未中奖");   
        	String remark=data.remark;//中奖号码
    		if(remark!=null&&!"".equals(remark)){
    			// remark lists the draw numbers separated by commas. For SSQ,
    			// "01,02,03,04,05,06,07" gives seven entries: the first six in red and the last in
    			// blue.
    			String[] temp=remark.split(",");//中奖号码
    			displayMyNumber(temp, ttype,winningNumber);//显示中奖号码
    		}  
    	}    				
    	printState.setText(LotteryType.getSchemePrintState(data.schemePrintState));//打票状态
    	String str=data.prizeSendTimeStr;
		if (str!=null) {
			kaijiangTiemView.setText(str);
		}		
    	String money=data.prizeAfterTax+"元";
    	bonus.setText(money);
    	myNumber.setTextColor(Color.GRAY);
    	beitou.setText(data.multiple+"倍");
    	zhuihao.setText("xxxxxx");
    	sum.setText(data.schemeCost+"元");
    	time.setText(data.createTimeStr);
    	lotteryPlayTypeView.setText(LotteryType.getLotteryPlayTypeName(data.lotteryType,data.playTypeOrdinal));//彩种玩法
    		// A single-mode bet keeps content as one string of numbers separated by spaces, so
    		// content must be a String here. Compound bets arrive instead as a list of parsed JSON
    		// maps in compoundContentStr.
    		if("SINGLE".equals(data.mode)){//单式  
				String ct=(String) data.content;
				String[] temp=ct.split(" ");//投注号码用空格隔开
				displayMyNumber(temp, data.lotteryType);//显示投注号码
			}  		
			//双色球、大乐透
			else if("SSQ".equals(data.lotteryType)){//双色球
				
        	// Each compound entry becomes one row, with red and red banker numbers together in the
        	// red text and blue numbers in the blue text. An entry that is not a StringMap still
        	// adds a row, but getView returns an empty layout for two empty strings.
        	for (Object  object: data.compoundContentStr) {
        		String redStr="";
        		String blueStr="";
        		String redDanStr="";
        		 if(object instanceof StringMap){
             		StringMap map=(StringMap) object;
             		ArrayList<String> blueList=(ArrayList<String>) map.get("blueList");//蓝球
             		ArrayList<String> redList=(ArrayList<String>) map.get("redList");//红球
             		ArrayList<String> redDanList=(ArrayList<String>) map.get("redDanList");//红球胆
             		
             		 blueStr=array2String(blueList, false);//蓝球转成String
             		 redStr=array2String(redList, false);//红球转成String
             		 redDanStr=array2String(redDanList, false);//胆
 				}
        			View view=getView(redStr+redDanStr, blueStr);
        			myNumberLinearlayout.addView(view);
			}  		
			}
			else if("DLT".equals(data.lotteryType)){//大乐透			
				// Same as SSQ, except that the blue banker numbers are appended after the blue
				// numbers in the blue text.
				for (Object  object: data.compoundContentStr) {
	        		String redStr="";
	        		String blueStr="";
	        		String redDanStr="";//胆
	        		String blueDanStr="";//
	        		 if(object instanceof StringMap){
	        			 StringMap map=(StringMap) object;
	        			 ArrayList<String> blueList=(ArrayList<String>) map.get("blueList");//蓝球
	        			 ArrayList<String> blueDanList=(ArrayList<String>) map.get("blueDanList");//蓝球
	        			 ArrayList<String> redList=(ArrayList<String>) map.get("redList");//红球	             		
	        			 ArrayList<String> redDanList=(ArrayList<String>) map.get("redDanList");//
	        			 blueStr=array2String(blueList, false);//蓝球转成String
	        			 redStr=array2String(redList, false);//红球转成String
	        			 redDanStr=array2String(redDanList, false);//胆
	        			 blueDanStr=array2String(blueDanList, false);//胆
					}
	        			View view=getView(redStr+redDanStr, blueStr+blueDanStr);
	        			myNumberLinearlayout.addView(view);
				}  	
			}
			else {
				myNumber.setVisibility(View.VISIBLE);
				myNumber.setTextColor(Color.RED);//显示投注号码
				// For SSC play type 12, only the first code of area4List and of area5List is read,
				// and an empty list throws. Codes 2, 1, 4 and 5 map to the labels below, and any
				// other code adds nothing. For example, ["2"] and ["5"] show "大   单".
				if("SSC".equals(data.lotteryType)&&data.playTypeOrdinal==12){//时时彩 大小单双
					StringMap map=(StringMap) data.compoundContentStr.get(0);//{"area4List":["2"],"isDan":"false","area5List":["2"]}
     				List<String> list1=(List<String>) map.get("area4List");
     				String str1=list1.get(0);
 					String temp="";
 					if("2".equals(str1)){
 	     				 temp="大";
 					}else if ("1".equals(str1)) {
						temp="小";
					}else if ("4".equals(str1)) {
						temp="双";
					}else if ("5".equals(str1)) {
						temp="单";
					}
     				List<String> list2=(List<String>) map.get("area5List");
     				String s=list2.get(0);
     				if("2".equals(s)){
     					temp+="   大";
     				}else if ("1".equals(s)) {
 						temp+="   小";
 					}else if ("4".equals(s)) {
						temp+="   双";
					}else if ("5".equals(s)) {
						temp+="   单";
					}
     				myNumber.setText(temp);
				}else {
					// Every other type passes the compound list to initMyNumber, which writes the
					// result into the single myNumber text.
					initMyNumber(data.compoundContentStr,data.lotteryType, myNumber);
				}				
			}
		// The chase values are written for every scheme, even when onCreate has hidden their rows.
		chaseTotalSizeView.setText(chaseTotalSize);
		chaseSizeView.setText(chaseSize);
    }    
   
    /**
     * 查找控件返回ID
     */
	private void findView() {
		// Must run right after setContentView, because every later step in onCreate uses these
		// views.
		winningRules=(RelativeLayout) findViewById(R.id.all_bets_winning_rules);
		back=(Button) findViewById(R.id.all_bets_return);
        cllectMyNumber=(Button) findViewById(R.id.all_bets_collect_my_number);
        betMyNumber=(Button) findViewById(R.id.all_bets_bet_my_number);
		lotteryTypeView=(TextView) findViewById(R.id.all_bets_lottery_type);
		state=(TextView) findViewById(R.id.all_bets_state);
		winningNumber=(LinearLayout) findViewById(R.id.all_bets_winning_number);
		myNumber=(TextView) findViewById(R.id.all_bets_my_number);
        beitou=(TextView) findViewById(R.id.all_bets_bei_tou);
        zhuihao=(TextView) findViewById(R.id.all_bets_after);
        sum=(TextView) findViewById(R.id.all_bets_sum);
        time=(TextView) findViewById(R.id.all_bets_time);
        printState=(TextView) findViewById(R.id.all_bets_print_state);
        scrollView=(ScrollView) findViewById(R.id.lottery_paly_scrollview);
        bigProgressBar=(ProgressBar) findViewById(R.id.my_lottery_progress_big);
        noItemTextView=(TextView) findViewById(R.id.my_lottery_no_item);
        winNumTableRow=(TableRow) findViewById(R.id.winNumTableRow);
        bonus=(TextView) findViewById(R.id.winning_records_bonus);//中奖奖金
		winningRulesView=(TextView) findViewById(R.id.winning_rules_view);
		myNumberLinearlayout=(LinearLayout) findViewById(R.id.my_number_linearlayout);
		kaijiangTiemView=(TextView) findViewById(R.id.kaijiang_time_view);
		lotteryPlayTypeView=(TextView) findViewById(R.id.lottery_play_type_view);
		chaseTotalSizeRow=(TableRow) findViewById(R.id.chaseTotalSize_tablerow);
		chaseSizeRow=(TableRow) findViewById(R.id.chaseSize_tablerow);
		chaseSizeView=(TextView) findViewById(R.id.chaseSize_view);
		chaseTotalSizeView=(TextView) findViewById(R.id.chaseTotalSize_view);
		cellphoneRow=(TableRow) findViewById(R.id.lotteryTypeRow);
	}
	
	/**
	 * 设置相应控件的监听
	 */
	private void setViewListener() {
		back.setOnClickListener(new OnClickListener() {//返回按钮
			@Override
			public void onClick(View v) {
				finish();
				}
			});
		winningRules.setOnClickListener(new OnClickListener() {//中奖规则
			@Override
			public void onClick(View v) {
				// isWon is set only in init, so before the request returns, or for the types that
				// are never requested, the rules dialog opens.
				if(isWon){
	     			new AlertDialog.Builder(AllBets.this)  
				     .setTitle("如何兑奖？")
				     .setMessage(R.string.how_to_prize)
				     .setPositiveButton("拨打客服电话",new DialogInterface.OnClickListener() { 
				                public void onClick(DialogInterface dialog,  
				                        int which) { 
				                	// The call intent is started only if PhoneNumberUtils accepts
				                	// the string as a global number; ACTION_CALL also needs the
				                	// CALL_PHONE permission.
				                	String phoneNum="4000-000-000";
				            		if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)){
				            			Intent i = new Intent(  
				                                Intent.ACTION_CALL,  
				                                Uri  
				                                        .parse("tel:"  
				                                        		+ phoneNum)); 
				            			startActivity(i); 
				            			}
				                }
				            })  
				     .setNegativeButton("关闭", null)
				     .show();
				}else {
					// This reads the Intent's MySchemeList, not the loaded Scheme, and maps PL to
					// P3Direct or P5Direct by the same test onCreate uses for isP3.
					String lotType=data.lotteryType;
	            	if("PL".equals(lotType)){
	              		if("P5Direct".equals(data.plPlayType)){
	              			lotType="P5Direct";
	              		}else{
	              			lotType="P3Direct";
	              		}
	                }
	            	WinningRuleDlg.ruleDialog(AllBets.this,lotType);
				}
				}
			});
		
		cllectMyNumber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				}
			});
			betMyNumber.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 String loNo="";
					 LotteryType.convert(loNo);
					Intent intent=new Intent(); 
					startActivity(intent);
				}
			});
	
	}


	
	
	  /**
     * 网络请求中奖结果
     */
    public void requestLotteryInfo(String schemeId,String wLotteryId){
    	// The scroll view stays hidden until the callback fires. On error the spinner is hidden
    	// and the "no item" text is shown, so the details never appear.
    	bigProgressBar.setVisibility(View.VISIBLE);
    	scrollView.setVisibility(View.GONE);
    	RequestUtil.lotteryDetailManager(schemeId,wLotteryId, new OnBasicDataLoadListener<Scheme>() {

			@Override
			public void onBaseDataLoaded(Scheme data) {
				bigProgressBar.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				init(data);
			}
			
			@Override
			public void onBaseDataLoadErrorHappened(int errorCode, String errorMsg) {
				bigProgressBar.setVisibility(View.GONE);
				noItemTextView.setVisibility(View.VISIBLE);//没有获取到信息
			}
		});
    	
    }
    
    /**
     * 动态显示View，显示中奖号码的颜色，2个TextView
     * @param redArray 
     * @param blueArray
     * @return
     */
    @SuppressWarnings("deprecation")
	public View getView(String redArray,String blueArray){
    	// Builds one horizontal row of up to two texts, red first and then blue, sharing the same
    	// wrap-content params. A null or empty string leaves its text out, so two empty strings
    	// give an empty layout.
    	Log.i("TAG","Red:"+redArray);
    	Log.i("TAG","blueArray:"+blueArray);
    	LinearLayout layout=new LinearLayout(this);
    	LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layout.setLayoutParams(params);
    	if(redArray!=null&&!redArray.equals("")){
    		TextView redView=new TextView(this);
        	redView.setLayoutParams(params);
        	redView.setTextColor(Color.RED);
        	redView.setText(redArray);
        	redView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        	redView.setTextSize(20);
        	layout.addView(redView);
    	}
    	
    	if(blueArray!=null&&!blueArray.equals("")){
    		TextView blueView=new TextView(this);
        	blueView.setLayoutParams(params);
        	blueView.setTextColor(Color.BLUE);
        	blueView.setText(blueArray);
        	blueView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        	blueView.setTextSize(20);
        	layout.addView(blueView);
    	}
    	
    	return layout;
    	
    }
    
    /**
     * 显示中奖号码
     * @param array 中奖号码的数组
     * @param type 彩种类型
     * @param parentView 显示中奖号码的容器
     */
    public void displayMyNumber(String[] array,String type,ViewGroup parentView){
    	// SSQ shows six red numbers and the seventh as blue; any entries after the seventh are
    	// dropped.
    	if(type.equals("SSQ")&&array.length>=7){//双色球
			String redStr="";
			for (int i = 0; i <6; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, array[6]);
			parentView.addView(view);
		}else if(type.equals("WELFARE3D")){//福彩3D
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				// This rewrites the caller's array in place, dropping a leading "0": "05" becomes "5".
				if (array[i].startsWith("0")&&array[i].length()>1) {
					array[i]=array[i].substring(1);
				}
				redStr+=array[i]+"  ";
			}
			View view=getView(redStr,null);
			parentView.addView(view);
		}else if(type.equals("SEVEN")){//七乐彩
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr,null);
			parentView.addView(view);
		}else if(type.equals("DLT")&&array.length>=7){//大乐透
			String redStr="";
			for (int i = 0; i <5; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, array[5]+" "+array[6]);
			parentView.addView(view);
		}else if(type.equals("SEVENSTAR")){//七星彩
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+"  ";
			}
			View view=getView(redStr,null);
			parentView.addView(view);
		}else if(type.equals("P5Direct")){//排列五
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+"  ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if(type.equals("P3Direct")){//排列三
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+"  ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("PL")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+"  ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("TC22TO5")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("JCZQ")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("JCLQ")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("SSC")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("SDEL11TO5")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("DCZC")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("SFZC")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("LCZC")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}else if (type.equals("SCZC")) {
			String redStr="";
			for (int i = 0; i < array.length; i++) {
				redStr+=array[i]+" ";
			}
			View view=getView(redStr, null);
			parentView.addView(view);
		}
		
    }
    
    /**
	 * 显示投注号码
	 * @param array 投注号码的数组
	 * @param type 彩种类型
	 */
	public void displayMyNumber(String[] array,String type){
		// Bet numbers go into myNumberLinearlayout, the same container that holds the SSQ and DLT
		// compound rows built in init.
		displayMyNumber(array, type, myNumberLinearlayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
 
}
