/*
 * Runs the betting list screen for a five-position digit lottery. Orders are kept in
 * bettingOrderDataList alongside a running zhuShu total, which the random pick, the
 * CathecticPailie5 result and getZhushu keep consistent. submitTickets writes each order's
 * positions into one number string and marks orders with extra numbers as mode 0. It then sends
 * them all in one Ticket under the "PL" lottery id, the same id BettingPailie3 uses.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.beans.BallOrder;
import hong.cai.beans.User;
import hong.cai.classes.Ticket;
import hong.cai.classes.TicketProperty;
import hong.cai.util.LotteryType;
import hong.cai.util.ZhuShu;
import hong.cai.webService.RequestUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BettingPailie5 extends BettingBase { 
	
	@Override
	protected void init() {
		super.init();
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		textTitle.setText(getResources().getString(R.string.betting_title_pl5));
	}

	@Override
	protected void submitTickets(User user) {
		
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Ticket ticket = new Ticket();
		ArrayList<TicketProperty> ticketList = new ArrayList<TicketProperty>();
		
		for (BallOrder bo: bettingOrderDataList) {
			
			int mode = 1;
			int playType = 0;
			int count = 0;
			
			// The count sums the numbers over every position in getAllBalls, so a value above 5
			// means at least one position holds several numbers.
			for (int i = 0; i < bo.getAllBalls().size(); i++) {
				count += bo.getBallsCount(i);
			}
			
			StringBuffer sb = new StringBuffer();
			
			// Orders with extra numbers put "-" between positions and "," inside them, as in
			// "1,6-2-3-4-5". Single picks become "1,2,3,4,5" after the trailing separator is
			// removed.
			if (count > 5) {
				mode = 0;
				for (int i = 0; i < bo.getAllBalls().size(); i++) {
					sb.append(bo.getBallString(i, ",")).append("-");
				}
			} else {
				for (int i = 0; i < bo.getAllBalls().size(); i++) {
					sb.append(bo.getBallString(i, ",")).append(",");
				}
			}
			if (sb.length() >1) 
				sb.deleteCharAt(sb.length() - 1);	// 去掉最后一个分隔符
			
			String number = sb.toString();
			int zhuShu = getZhushu(bo);
			boolean isQuickSet = zhuihao > 1;	// 是否多期追号
			// orderMoney covers one issue and tatolOrderMoney multiplies it by zhuihao. For
			// example, price 2, zhuShu 2, beishu 3 and zhuihao 1 give 12 both times.
			int orderMoney = price * zhuShu * beishu;
			int tatolOrderMoney = beishu * zhuShu * price * zhuihao;
			TicketProperty order = new TicketProperty(mode, periodNo, orderMoney, beishu, zhuShu,
					playType, "0", "0", "0", number, user.getId(), user.transPwd, isQuickSet, 
					zhuihao, tatolOrderMoney, stopZhuiHao, "");
			ticketList.add(order);
		
		}
		ticket.wLotteryId = String.valueOf(LotteryType.getLotteryId("PL"));
		ticket.operateTime = dateformat.format(new Date());
		ticket.ticketProperty = ticketList;
		
		RequestUtil.ticketManager(ticket, this);
		
		showBetLoadingView();
		
	}

	@Override
	protected void onClickManualAddLottery() {
		Intent intent = new Intent(BettingPailie5.this, CathecticPailie5.class);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("isRoot", "NO");
		startActivityForResult(intent,0); // 子活动监听
	}

	@Override
	protected void onClickAutoAddLettery() {
		BallOrder bo = new BallOrder(3);
		// Each of the five positions gets its own getRandom call, and zhuShu rises by exactly 1
		// without calling getZhushu.
		bo.setBalls(0, getRandom(1, 0, 10));
		bo.setBalls(1, getRandom(1, 0, 10));
		bo.setBalls(2, getRandom(1, 0, 10));
		bo.setBalls(3, getRandom(1, 0, 10));
		bo.setBalls(4, getRandom(1, 0, 10));
		zhuShu++; 
		bettingOrderDataList.add(0, bo);
		
		bettingOrderAdapter.notifyDataSetChanged();
		updateController();
	}

	@Override
	protected void onClickSubmitOrder() {
		// An empty list only shows a toast. A missing user gets the login dialog instead of
		// isPhoneChecked.
		if(bettingOrderDataList.size() == 0) {
			Toast.makeText(this, R.string.msg_one_order_at_least, Toast.LENGTH_LONG).show();
		} else {
			User user = getApplication().getCurrentUser();
			if(user == null) {
				showLoginDialog();
			} else {
				isPhoneChecked(this, user);
			}
		}	
	}
	
	@Override
	protected View getTableCellView(int position, View convertView, ViewGroup parent) {
		
		BallOrder bo = bettingOrderDataList.get(position);
		View view = LayoutInflater.from(this).inflate(R.layout.betting_pailie5_item, null);
		
		TextView textRedBall = (TextView) view.findViewById(R.id.item_redball);
		
		StringBuffer sb = new StringBuffer();
		// Positions are joined with single spaces, and the trailing space is dropped. Rows longer
		// than 16 characters show the first 16 plus "...".
		for (int i = 0; i < bo.getAllBalls().size(); i++) {
			sb.append(bo.getBallString(i, "",false)).append(" ");
		}
		
		if ( sb.length() > 1) 
			sb.deleteCharAt(sb.length() - 1);	// 去掉最后一个空格
		
		String string = sb.toString();
		
		if(string.length() > 16) {
			textRedBall.setText(string.subSequence(0, 16) + "...");
		} else {
			textRedBall.setText(string);
		}
		
		return view;
	}
	
	@Override
	protected void onActivityResultOK(int requestCode, int resultCode, Intent data) {
		if(data != null) {
			Bundle bundle = data.getExtras();
			int zhuShu = Integer.parseInt(bundle.getString("zhuShu"));
			BallOrder bo = (BallOrder) bundle.get("ballOrder");
			
			if(Integer.parseInt(bundle.getString("mode")) == 1) {
				// In mode 1 the old entry is read before set so its count can be subtracted. For
				// example, a total of 5 with an old entry worth 1 and a returned 8 becomes 12.
				// Other modes prepend the order and add the parsed count.
				BallOrder oldOne = bettingOrderDataList.get(selectedIndex);	// 选中的位置
				bettingOrderDataList.set(selectedIndex, bo);
				BettingPailie5.this.zhuShu = BettingPailie5.this.zhuShu - getZhushu(oldOne) + zhuShu;
			} else {
				bettingOrderDataList.add(0, bo);
				BettingPailie5.this.zhuShu += zhuShu;
			}
			
			bettingOrderAdapter.notifyDataSetChanged();
			updateController();
		}
	}

	@Override
	protected int getZhushu(BallOrder bo) {
		// getP5 takes the five position counts and returns a long, which intValue narrows to int.
		return Long.valueOf(ZhuShu.getP5(bo.getBallsCount(0), bo.getBallsCount(1), bo.getBallsCount(2), bo.getBallsCount(3), bo.getBallsCount(4))).intValue();
	}
}
