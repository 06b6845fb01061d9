/*
 * Runs the betting list screen for a three-position lottery whose orders carry a type value:
 * ZHIXUAN, ZUSAN, ZULIU or ZUXUAN_HEZHI. That type decides how zhuShu is counted, how a row is
 * labelled and how the ticket number is written. Orders come from a random direct pick or from
 * CathecticPailie3 and are kept in bettingOrderDataList alongside a running zhuShu total.
 * submitTickets packs them all into one Ticket sent with the "PL" lottery id.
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

public class BettingPailie3 extends BettingBase {

	
	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		textTitle.setText(getResources().getString(R.string.betting_title_pl3));
	}

	@Override
	protected void submitTickets(User user) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Ticket ticket = new Ticket();
		ArrayList<TicketProperty> ticketList = new ArrayList<TicketProperty>();
		
		for (BallOrder bo: bettingOrderDataList) {
			
			int mode = 1;
			int playType = 0;
			
			StringBuffer sb = new StringBuffer();
			
			// ZHIXUAN maps to playType 1, ZUSAN to 2, ZULIU to 3 and ZUXUAN_HEZHI to 5. Any other
			// type value leaves playType 0, mode 1 and an empty number string.
			if(bo.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZHIXUAN) {
				playType = 1;
				int count = bo.getBallsCount(0) + bo.getBallsCount(1) + bo.getBallsCount(2);
				// More than three numbers in total gives mode 0, with "-" between positions and
				// "," inside each position: {1,5},{2},{3} gives "1,5-2-3". Otherwise one number
				// per position is written as "1,2,3".
				if (count > 3) {
					mode = 0;
					sb.append(bo.getBallString(0, ",")).append("-").append(bo.getBallString(1, ",")).append("-").append(bo.getBallString(2, ","));
				} else {
					sb.append(bo.getBallString(0, "")).append(",").append(bo.getBallString(1, "")).append(",").append(bo.getBallString(2, ""));
				}
			} else if(bo.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUSAN) {
				playType = 2;
				// The group types always use mode 0 and send only group 0, joined with commas.
				mode = 0;
				sb.append(bo.getBallString(0, ","));
			} else if(bo.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZULIU) {
				playType = 3;
				mode = 0;
				sb.append(bo.getBallString(0, ","));
			} else if(bo.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUXUAN_HEZHI) {
				mode = 0;
				sb.append(bo.getBallString(0, ","));
				playType = 5;
			}
			
			String number = sb.toString();
			int zhuShu = getZhushu(bo);
			boolean isQuickSet = zhuihao > 1;	// 是否多期追号
			int orderMoney = price * zhuShu * beishu;
			// The order money covers one issue, and the total multiplies it by zhuihao. For
			// example, price 2, zhuShu 4, beishu 1 and zhuihao 3 give 8 and 24.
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
		Intent intent = new Intent(BettingPailie3.this, CathecticPailie3.class);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("isRoot", "NO");
		startActivityForResult(intent,0); // 子活动监听
	}
	
	@Override
	protected void onClickAutoAddLettery() {
		// The random order is a direct pick with one number per position. Both the label shown in
		// the row and the type value read by getZhushu and submitTickets are set, so the two stay
		// in agreement. zhuShu rises by exactly 1.
		BallOrder bo = new BallOrder(3);
		bo.setBalls(0, getRandom(1, 0, 10));
		bo.setBalls(1, getRandom(1, 0, 10));
		bo.setBalls(2, getRandom(1, 0, 10));
		bo.setOrderType("直选");
		bo.setOrderTypeValue(BallOrder.ORDER_TYPE_ZHIXUAN);
		zhuShu++; 
		bettingOrderDataList.add(0, bo);
		
		bettingOrderAdapter.notifyDataSetChanged();
		updateController();
	}
	
	@Override
	protected void onClickSubmitOrder() {
		// An empty list only shows a toast. A missing user gets the login dialog; otherwise
		// isPhoneChecked continues with the current user.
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
		View view = LayoutInflater.from(this).inflate(R.layout.betting_pailie3_item, null);
		
		TextView textType = (TextView) view.findViewById(R.id.item_type);
		// The row starts with the stored type label in square brackets.
		textType.setText("["+bo.getOrderType() + "]");
		
		TextView textRedBall = (TextView) view.findViewById(R.id.item_redball);
		
		String indentifier = "";
		// Only ZUXUAN_HEZHI rows separate numbers with ",". The three positions are joined with
		// spaces, and text longer than 16 characters is cut to 16 plus "...".
		if(bo.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUXUAN_HEZHI) {
			indentifier = ",";
		}
		
		String string = bo.getBallString(0, indentifier, false)+ " " 
				+ bo.getBallString(1,indentifier,false)+ " "
				+ bo.getBallString(2,indentifier, false);
		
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
				// In mode 1 the selected entry is read before it is replaced, so its count can
				// come off the total. For example, a total of 9 where a one-count pick becomes a
				// four-count one gives 9 - 1 + 4 = 12. Other modes prepend the order and add the
				// parsed count.
				BallOrder oldOne = bettingOrderDataList.get(selectedIndex);	// 选中的位置
				bettingOrderDataList.set(selectedIndex, bo);
				BettingPailie3.this.zhuShu = BettingPailie3.this.zhuShu - getZhushu(oldOne) + zhuShu;
			} else {
				bettingOrderDataList.add(0, bo);
				BettingPailie3.this.zhuShu += zhuShu;
			}
			
			bettingOrderAdapter.notifyDataSetChanged();
			updateController();
		}
	}
	
	@Override
	protected int getZhushu(BallOrder bo) {
		int zhuShu = 0;
		switch(bo.getOrderTypeValue()) {
		// The first three branches narrow a long count to int.
		case BallOrder.ORDER_TYPE_ZHIXUAN: zhuShu = Long.valueOf(ZhuShu.get3dZhiXuan(bo.getBalls(0).size(), bo.getBalls(1).size(), bo.getBalls(2).size())).intValue(); break;
		case BallOrder.ORDER_TYPE_ZUSAN: zhuShu = Long.valueOf(ZhuShu.get3dZu3(bo.getBalls(0).size())).intValue(); break;
		case BallOrder.ORDER_TYPE_ZULIU: zhuShu = Long.valueOf(ZhuShu.get3dZu6(bo.getBalls(0).size())).intValue(); break;
		// Adds getPailie3ZuxuanHezhi for every selected sum value, so {3, 4} gives the sum of both
		// results. A type value not listed here returns 0.
		case BallOrder.ORDER_TYPE_ZUXUAN_HEZHI: for (Integer i : bo.getBalls(0)) { zhuShu+= ZhuShu.getPailie3ZuxuanHezhi(i); } break;
		}
		return zhuShu;
	}
}
