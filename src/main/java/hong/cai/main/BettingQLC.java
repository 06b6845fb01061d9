/*
 * Runs the betting list screen for a lottery with a single number group: every BallOrder here uses
 * only group 0. Orders come from a random pick or from CathecticQLC and are kept in
 * bettingOrderDataList alongside a running zhuShu total. submitTickets sends them all as one
 * Ticket under the "SEVEN" lottery id.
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

public class BettingQLC extends BettingBase {

	@Override
	protected void init() {
		super.init();
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		textTitle.setText(getResources().getString(R.string.betting_title_qlc));
	}
	
	@Override
	protected View getTableCellView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored. Groups of more than 8
		// numbers use the three-argument getBallString with 8 plus "...".
		View view = LayoutInflater.from(this).inflate(R.layout.betting_qlc_item, null);
		TextView redBallTextView = (TextView) view.findViewById(R.id.cathectic_item_redball);
		
		BallOrder bo = bettingOrderDataList.get(position);
		
		if(bo.getBalls(0).size() > 8) {
			redBallTextView.setText(bo.getBallString(0," ", 8)+"...");
		} else {
			redBallTextView.setText(bo.getBallString(0," "));
		}
		
		return view;
	}
	
	@Override
	protected void onClickManualAddLottery() {
		Intent intent = new Intent(BettingQLC.this, CathecticQLC.class);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("isRoot", "NO");
		startActivityForResult(intent,0); // 子活动监听
	}
	
	@Override
	protected void onClickAutoAddLettery() {
		BallOrder bo = new BallOrder(1);
		// The random order fills group 0 only and adds exactly 1 to zhuShu.
		bo.setBalls(0, getRandom(7, 1, 30));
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
	protected void onActivityResultOK(int requestCode, int resultCode, Intent data) {
		if(data != null) {
			Bundle bundle = data.getExtras();
			int zhuShu = Integer.parseInt(bundle.getString("zhuShu"));
			BallOrder bo = (BallOrder) bundle.get("ballOrder");
			
			if(Integer.parseInt(bundle.getString("mode")) == 1) {
				// In mode 1 the old entry is read before set so its count can be subtracted. For
				// example, 20 - 8 + 1 = 13 when an eight-count order becomes a single pick. Other
				// modes prepend the order and add the parsed count.
				BallOrder oldOne = bettingOrderDataList.get(selectedIndex);	// 选中的位置
				bettingOrderDataList.set(selectedIndex, bo);
				BettingQLC.this.zhuShu = BettingQLC.this.zhuShu - getZhushu(oldOne) + zhuShu;
			} else {
				bettingOrderDataList.add(0, bo);
				BettingQLC.this.zhuShu += zhuShu;
			}
			
			bettingOrderAdapter.notifyDataSetChanged();
			updateController();
		}
	}

	@Override
	protected void submitTickets(User user) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Ticket ticket = new Ticket();
		ArrayList<TicketProperty> ticketList = new ArrayList<TicketProperty>();
		
		for (BallOrder bo: bettingOrderDataList) {
			
			int mode = 1;
			int playType = 0;
			
			// More than 7 numbers switches to mode 0. The number is group 0 joined with commas, as
			// in "1,2,3,4,5,6,7".
			if(bo.getBalls(0).size() > 7)
				mode = 0;
			
			String number = bo.getBallString(0, ",");
			int zhuShu = getZhushu(bo);
			boolean isQuickSet = zhuihao > 1;	// 是否多期追号
			// With price 2, zhuShu 8, beishu 1 and zhuihao 2, orderMoney is 16 and tatolOrderMoney
			// is 32. isQuickSet is true because zhuihao exceeds 1.
			int orderMoney = price * zhuShu * beishu;
			int tatolOrderMoney = beishu * zhuShu * price * zhuihao;
			TicketProperty order = new TicketProperty(mode, periodNo, orderMoney, beishu, zhuShu,
					playType, "0", "0", "0", number, user.getId(), user.transPwd, isQuickSet, 
					zhuihao, tatolOrderMoney, stopZhuiHao, "");
			
			ticketList.add(order);
		}
		ticket.wLotteryId = String.valueOf(LotteryType.getLotteryId("SEVEN"));
		ticket.operateTime = dateformat.format(new Date());
		ticket.ticketProperty = ticketList;
		
		RequestUtil.ticketManager(ticket, this);
		
		showBetLoadingView();
	}

	@Override
	protected int getZhushu(BallOrder bo) {
		// ZhuShu.getQLC takes only the size of group 0, and its long result is narrowed to int.
		return Long.valueOf(ZhuShu.getQLC(bo.getBalls(0).size())).intValue();
	}
}
