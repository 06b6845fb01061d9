/*
 * Betting screen for the lottery with id "TC22TO5", built on BettingBase. It supplies the title,
 * list rows, manual and random order creation, the bet-count rule and ticket building. Each order
 * holds a single ball group. Random orders are added directly, manual ones come back from
 * Cathectic225 through onActivityResultOK, and both paths keep the inherited running total zhuShu
 * in step with bettingOrderDataList. onClickSubmitOrder requires at least one order and a
 * logged-in user, and submitTickets turns every order into one TicketProperty and sends them as a
 * single ticket.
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

public class Betting225 extends BettingBase{

	@Override
	protected void init() {
		super.init();
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		textTitle.setText(getResources().getString(R.string.betting_title_tc22to5));
	}
	
	@Override
	protected View getTableCellView(int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated for every position; convertView is not reused.
		View view = LayoutInflater.from(this).inflate(
				R.layout.betting_225_item, null);
		TextView redBallTextView = (TextView) view
				.findViewById(R.id.cathectic_item_redball);

		BallOrder ballOrder = bettingOrderDataList.get(position);
		// Orders with more than 8 balls are shown through getBallString with a limit of 8 plus a
		// trailing "...".
		if (ballOrder.getBalls(0).size() > 8) {
			redBallTextView
					.setText(ballOrder.getBallString(0, " ", 8) + "...");
		} else {
			redBallTextView.setText(ballOrder.getBallString(0, " "));
		}

		return view;
	}

	@Override
	protected void onClickManualAddLottery() {
		// Opens Cathectic225 for the current period and end time with request code 0, passing "NO"
		// as isRoot; the result arrives in onActivityResultOK.
		Intent intent = new Intent(this, Cathectic225.class);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("isRoot", "NO");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onClickAutoAddLettery() {
		BallOrder orderData = new BallOrder(1);
		// The random order is one group filled by getRandom(5, 1, 22). It raises zhuShu by exactly
		// 1 without calling getZhushu.
		orderData.setBalls(0, getRandom(5, 1, 22));
		zhuShu++;
		// New orders go to the top of the list, and the adapter and controller are then refreshed
		// so the list and totals match.
		bettingOrderDataList.add(0, orderData);
		bettingOrderAdapter.notifyDataSetChanged();
		updateController();
	}

	@Override
	protected void onClickSubmitOrder() {
		if (bettingOrderDataList.size() == 0) {
			Toast.makeText(this, R.string.msg_one_order_at_least,
					Toast.LENGTH_LONG).show();
		} else {
			User user = this.getApplication().getCurrentUser();
			if (user == null) {
				showLoginDialog();
			} else {
				isPhoneChecked(this, user);
			}
		}
	}

	@Override
	protected void onActivityResultOK(int requestCode, int resultCode, Intent data) {
		if(data!=null) {
			Bundle b = data.getExtras();
		
			String mode = b.getString("mode");
			// Mode and count arrive as strings and are parsed; a missing or non-numeric value
			// throws NumberFormatException.
			int zhuShu1 = Integer.parseInt(b.getString("zhuShu"));
			BallOrder ballOrder = (BallOrder) b.get("ballOrder");
			// mode 1: an existing order was modified
			if(Integer.parseInt(mode) == 1) {
				// In edit mode the order at selectedIndex is replaced and its old count is swapped
				// for the new one. Example: a total of 10, an old order worth 6 and a new count of
				// 21 give 10 - 6 + 21 = 25.
				BallOrder originalOrder = bettingOrderDataList.get(selectedIndex);
				bettingOrderDataList.set(selectedIndex, ballOrder);
				zhuShu = zhuShu - getZhushu(originalOrder) + zhuShu1;
			} else {
				// Any mode other than 1 adds the returned order at the top.
				bettingOrderDataList.add(0,ballOrder);
				zhuShu +=zhuShu1;
			}
			
			bettingOrderAdapter.notifyDataSetChanged();
			updateController();
		}
	}
	
	@Override
	protected void submitTickets(User user) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Ticket ticket = new Ticket();
		ArrayList<TicketProperty> ticketList = new ArrayList<TicketProperty>();
		// Each order becomes one TicketProperty, and all of them share the period, beishu,
		// zhuihao, stopZhuiHao and the user's id and transPwd.
		for (BallOrder order : bettingOrderDataList) {
			int mode = 1;
			int playType = 0;
			
			// more than 5 balls makes a compound ticket
			if(order.getBalls(0).size()>5) {
				mode = 0;
			}
			
			String value = order.getBallString(0, ",", true);
			
			int orderZhushu = getZhushu(order);
			// The chase flag is true only when zhuihao is above 1.
			boolean z = zhuihao > 1;
			// Example: price 2, 6 bets, beishu 3 and zhuihao 4 give a per-ticket amount of 2*6*3 =
			// 36 and a chase total of 36*4 = 144.
			int totalCostOfChase = beishu * orderZhushu * price * zhuihao;
			
			TicketProperty ticketProperty = new TicketProperty(mode,
					periodNo, price * orderZhushu * beishu, beishu,
					orderZhushu, playType, "0", "0", "0", value,
					user.getId(), user.transPwd, z, zhuihao,
					totalCostOfChase, stopZhuiHao,"");
			ticketList.add(ticketProperty);
		}

		ticket.wLotteryId = String.valueOf(LotteryType
				.getLotteryId("TC22TO5"));
		// The time part uses hyphens, as set by the "HH-mm-ss" pattern above.
		ticket.operateTime = sdf.format(new Date());
		ticket.ticketProperty = ticketList;

		RequestUtil.ticketManager(ticket,this);


		// The loading view is shown right after the request is started.
		showBetLoadingView();
	}
	
	@Override
	protected int getZhushu(BallOrder ballOrder) {
		// The bet count depends only on how many balls group 0 holds; the long from ZhuShu.get225
		// is narrowed to int.
		return Long.valueOf(ZhuShu.get225(ballOrder.getBalls(0).size())).intValue();
	}
}
