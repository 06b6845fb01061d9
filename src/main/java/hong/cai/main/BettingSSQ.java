/*
 * Keeps the list of ball orders on the betting confirmation screen for the lottery looked up as
 * "SSQ". Each order has a red group (index 0) and a blue group (index 1), and the inherited
 * running bet count zhuShu is adjusted on every add or replace. Orders come back from the picking
 * screen through onActivityResultOK or are generated by onClickAutoAddLettery. Submitting first
 * requires a non-empty list and a logged-in user, then hands off to isPhoneChecked. submitTickets
 * turns each order into one TicketProperty and sends them all in a single Ticket through
 * RequestUtil.ticketManager.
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

public class BettingSSQ extends BettingBase {

	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		textTitle.setText(getResources().getString(R.string.betting_title_ssq));
	}

	@Override
	protected void submitTickets(User user) {
		// The time part uses hyphens rather than colons, so operateTime is sent as, for example,
		// "HH-mm-ss".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Ticket ticket = new Ticket();
		ArrayList<TicketProperty> ticketList = new ArrayList<TicketProperty>();
		for (BallOrder order : bettingOrderDataList) {
			// Mode 1 is kept for a plain order, and mode 0 is used as soon as either group has
			// more balls than a single bet needs (more than 6 red or more than 1 blue).
			int mode = 1;
			int playType = 0;
			if (order.getBalls(0).size() > 6 || order.getBalls(1).size() > 1) {
				mode = 0;
			}
			// Red balls are joined by commas, then a "|", then the blue balls joined by commas.
			String value = new StringBuilder(String.valueOf(order.getBallString(0, ","))).append("|").append(order.getBallString(1, ",")).toString();
			int orderZhushu = getZhushu(order);
			// A chase count of 1 is treated as no chase. With beishu 3, orderZhushu 7, price 2 and
			// zhuihao 2, the order amount is 42 and totalCostOfChase is 84.
			boolean isZhuihao = zhuihao > 1;
			int totalCostOfChase = beishu * orderZhushu * price * zhuihao;
			TicketProperty ticketProperty = new TicketProperty(mode, periodNo, price * orderZhushu * beishu, beishu, orderZhushu, playType, "", "", "", value, user.getId(),
					user.transPwd, isZhuihao, zhuihao, totalCostOfChase, stopZhuiHao, "");
			ticketList.add(ticketProperty);
		}
		ticket.wLotteryId = String.valueOf(LotteryType.getLotteryId("SSQ"));
		ticket.operateTime = sdf.format(new Date());
		ticket.ticketProperty = ticketList;
		// The request is dispatched before the loading view is shown, with this screen passed
		// along with the ticket.
		RequestUtil.ticketManager(ticket, this);
		showBetLoadingView();
	}

	@Override
	protected void onClickManualAddLottery() {
		Intent intent = new Intent(this, CathecticSSQ.class);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("isRoot", "NO");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onClickAutoAddLettery() {
		// The order is created with two ball groups: red at 0 and blue at 1.
		BallOrder ballOrder = new BallOrder(2);
		ballOrder.setBalls(0, getRandom(6, 1, 33));
		ballOrder.setBalls(1, getRandom(1, 1, 16));
		// A random 6-red plus 1-blue order is counted as exactly one bet, so getZhushu is not
		// consulted here.
		zhuShu += 1;
		// Inserting at index 0 puts the newest order at the top of the list.
		bettingOrderDataList.add(0, ballOrder);
		bettingOrderAdapter.notifyDataSetChanged();
		updateController();
	}

	@Override
	protected void onClickSubmitOrder() {
		// An empty list stops submission with a message. Without a current user, the login dialog
		// is shown instead of continuing.
		if (bettingOrderDataList.size() == 0) {
			Toast.makeText(this, R.string.msg_one_order_at_least, Toast.LENGTH_LONG).show();
		} else {
			User user = getApplication().getCurrentUser();
			if (user == null) {
				showLoginDialog();
			} else {
				isPhoneChecked(this, user);
			}
		}
	}

	@Override
	protected View getTableCellView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.betting_ssq_item, null);
		TextView redBallTextView = (TextView) view.findViewById(R.id.cathectic_ssq_item_redball);
		TextView blueBallTextView = (TextView) view.findViewById(R.id.cathectic_ssq_item_blueball);
		BallOrder ballOrder = bettingOrderDataList.get(position);
		// More than 8 red balls are cut to the first 8 followed by "...", so a wide multi-pick
		// still fits in one row.
		if (ballOrder.getBalls(0).size() > 8) {
			redBallTextView.setText(new StringBuilder(String.valueOf(ballOrder.getBallString(0, " ", 8))).append("...").toString());
		} else {
			redBallTextView.setText(ballOrder.getBallString(0, " "));
		}
		blueBallTextView.setText(ballOrder.getBallString(1, " "));
		return view;
	}

	@Override
	protected void onActivityResultOK(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			// The picking screen sends zhuShu and mode as strings, so both are parsed here. A
			// missing or non-numeric value would throw.
			int zhuShu = Integer.parseInt(bundle.getString("zhuShu"));
			BallOrder ballOrder = (BallOrder) bundle.get("ballOrder");
			// Mode 1 means the picker edited the order at selectedIndex. Any other mode adds a new
			// order at the top.
			if (Integer.parseInt(bundle.getString("mode")) == 1) {
				BallOrder originalOrder = bettingOrderDataList.get(selectedIndex);
				bettingOrderDataList.set(selectedIndex, ballOrder);
				// The old order's bets are swapped for the new ones. With a total of 10, an old
				// order of 1 and a new order of 7, the total becomes 16.
				BettingSSQ.this.zhuShu = BettingSSQ.this.zhuShu - getZhushu(originalOrder) + zhuShu;
			} else {
				bettingOrderDataList.add(0, ballOrder);
				BettingSSQ.this.zhuShu = BettingSSQ.this.zhuShu + zhuShu;
			}
			bettingOrderAdapter.notifyDataSetChanged();
			updateController();
		}
	}

	@Override
	protected int getZhushu(BallOrder ballOrder) {
		// The count from ZhuShu.getSSQ depends only on how many red and blue balls are chosen, and
		// is narrowed to int.
		return Long.valueOf(ZhuShu.getSSQ(ballOrder.getBalls(0).size(), ballOrder.getBalls(1).size())).intValue();
	}

}
