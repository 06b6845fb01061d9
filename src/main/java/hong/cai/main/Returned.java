/*
 * Shows the details of one returned lottery order, received as the serializable "lottery" intent
 * extra. init turns the order fields into display text: the play-type name with its issue number,
 * a state string, the numbers, the multiple, the follow-up issues, the total and the time. Only
 * the back button does anything; the collect and bet buttons have empty handlers.
 */
package hong.cai.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.beans.LottreyData;
import hong.cai.data.LotteryNumberAfter;
import hong.cai.util.LotteryType;

public class Returned extends HcActivity{
	private Button back;
	private Button cllectMyNumber;
	private Button betMyNumber;
	private TextView lotteryType;
	private TextView state;
	private TextView reason;
	private TextView myNumber;
	private TextView beitou;
	private TextView zhuihao;
	private TextView sum;
	private TextView time;
	private LottreyData data;
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_returned);
		// findView must run before init, since init writes into the views that findView looks up.
		findView();
		this.init();
		setViewListenser();
	}
	protected void init(){
		// The intent must carry a LottreyData under "lottery"; every field below is read from it.
		data = (LottreyData)this.getIntent().getSerializableExtra("lottery");
	    String qiHaoString = data.getQiHao();
	    String loNo = data.getLoNo();
	    String playNo = data.getPlayNo();
	    // The lottery code and the play code are each converted first, and the converted pair
	    // gives the display name, for example "name(issue期)".
	    String typeString = LotteryType.getPlayTypeName(LotteryType.convert(loNo), LotteryType.convertWanFa(playNo));
	    lotteryType.setText(typeString+"("+qiHaoString+"期"+")");
	    // The state text combines the order state and the prize-dispatch state.
	    state.setText(LottreyData.getDisposeStateString(data.getOrderState(), data.getPaiJiangState()));
	    // Separators between number groups are shown as plus signs, so "01 02|03" becomes "01
	    // 02+03".
	    String myNoString = data.getStrategy().replace("|", "+");
	    myNumber.setText(myNoString);
	    // The reason line is always the same fixed text, whatever the order contains.
	    reason.setText("限号"); 
	    beitou.setText(data.getBeishu()+"倍");
	    // The follow-up text is computed from the issue count and the remaining count.
	    zhuihao.setText(new LotteryNumberAfter().NumberAfter(data.getIssueNumber(), data.getSurplusNumber()));
	    sum.setText(data.getSum()+"元");
	    time.setText(data.getTime()+"");
	}
	
	private void findView(){
		back = (Button)this.findViewById(R.id.lottery_returned_return);
		cllectMyNumber = (Button)this.findViewById(R.id.lottery_returned_collect_my_number);
		betMyNumber = (Button)this.findViewById(R.id.lottery_returned_bet_my_number);
		lotteryType = (TextView)this.findViewById(R.id.lottery_returned_type);
		state = (TextView)this.findViewById(R.id.lottery_returned_state);
		reason = (TextView)this.findViewById(R.id.lottery_returned_reason);
		myNumber = (TextView)this.findViewById(R.id.lottery_returned_num);
		beitou = (TextView)this.findViewById(R.id.lottery_returned_bei_tou);
		zhuihao = (TextView)this.findViewById(R.id.lottery_returned_after);
		sum = (TextView)this.findViewById(R.id.lottery_returned_sum);
		time = (TextView)this.findViewById(R.id.lottery_returned_time);
	}

	private void setViewListenser(){
		back.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {	
				finish();
			}
		});
		cllectMyNumber.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {	
			}
		});
		betMyNumber.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {	
			}
		});
	}
}
