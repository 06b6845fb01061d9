/*
 * Betting screen for the lottery with id "WELFARE3D", built on BettingBase, with four order types:
 * ZHIXUAN orders use three positional ball groups, while ZUSAN, ZULIU and ZUXUAN_HEZHI orders use
 * group 0 only. getOrderTypeValue decides how getZhushu counts an order and how submitTickets
 * encodes it, and whether getTableCellView puts commas between numbers. Random orders are always
 * ZHIXUAN with one ball per position; manual ones come back from Cathectic3D through
 * onActivityResultOK. Both paths keep the inherited total zhuShu matched to bettingOrderDataList
 * before the list is submitted.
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

public class Betting3D extends BettingBase {

	@Override
	protected void init() {
		super.init();
	}
	
	@Override
	protected void initTitle() {
		super.initTitle();
		textTitle.setText(getResources().getString(R.string.betting_title_welfare3d));
	}

	@Override
	protected void submitTickets(User user) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Ticket ticket = new Ticket();
		ArrayList<TicketProperty> ticketList = new ArrayList<TicketProperty>();
		for (BallOrder order : bettingOrderDataList) {
			int mode = 1;
			int playType = 0;
			// Builds the ticket value string. An order whose type matches no branch keeps mode 1,
			// playType 0 and an empty value.
			StringBuffer sb = new StringBuffer();
			if(order.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZHIXUAN) {
				playType = 0;
				
				
					// More than 3 balls across the three positions makes mode 0, with positions
					// joined by "-" and commas inside a position. Otherwise positions are joined
					// by "," with nothing inside. Example: {1,2},{5},{7} takes the first form, and
					// {1},{5},{7} takes the second.
					if ((order.getBallsCount(0) + order.getBallsCount(1) + order
							.getBallsCount(2)) > 3) {
						mode = 0;
						sb.append(order.getBallString(0, ",")).append("-")
								.append(order.getBallString(1, ",")).append("-")
								.append(order.getBallString(2, ","));
					} else {
						sb.append(order.getBallString(0, "")).append(",")
								.append(order.getBallString(1, "")).append(",")
								.append(order.getBallString(2, ""));
					}
				
			}else if(order.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUSAN) {
				// The group types always use mode 0 whatever the ball count, and send only group 0
				// joined by commas; they differ in playType (ZUSAN 1, ZULIU 2, HEZHI 4).
				playType = 1;
				mode = 0;
				sb.append(order.getBallString(0, ","));
			} else if(order.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZULIU) {
				mode = 0;
				sb.append(order.getBallString(0, ","));
				playType = 2;
			} else if(order.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUXUAN_HEZHI) {
				mode = 0;
				sb.append(order.getBallString(0, ","));
				playType = 4;
			}
			
			String value = sb.toString();
			
			// The amount and chase total use the same products as the other betting screens:
			// price*bets*beishu, times zhuihao for the chase.
			int orderZhushu = getZhushu(order);
			boolean z = zhuihao > 1;
			int totalCostOfChase = beishu * orderZhushu * price * zhuihao;
			
			TicketProperty ticketProperty = new TicketProperty(mode,
					periodNo, price * orderZhushu * beishu, beishu,
					orderZhushu, playType, "0", "0", "0", value,
					user.getId(), user.transPwd, z, zhuihao,
					totalCostOfChase, stopZhuiHao,"");
			ticketList.add(ticketProperty);
		}

		ticket.wLotteryId = String.valueOf(LotteryType
				.getLotteryId("WELFARE3D"));
		ticket.operateTime = sdf.format(new Date());
		ticket.ticketProperty = ticketList;

		RequestUtil.ticketManager(ticket,this);


		showBetLoadingView();
		
	}

	@Override
	protected void onClickManualAddLottery() {
		Intent intent = new Intent(this, Cathectic3D.class);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("isRoot", "NO");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onClickAutoAddLettery() {
		BallOrder orderData = new BallOrder(3);
		// Each of the three positions gets a single getRandom(1, 0, 10) pick, so zhuShu rises by
		// exactly 1.
		orderData.setBalls(0, getRandom(1, 0, 10));
		orderData.setBalls(1, getRandom(1, 0, 10));
		orderData.setBalls(2, getRandom(1, 0, 10));
		orderData.setOrderType("\u76f4\u9009");
		// Both the display text and the type value are set: the rows show the text, while
		// getZhushu and submitTickets switch on the value.
		orderData.setOrderTypeValue(BallOrder.ORDER_TYPE_ZHIXUAN);
		zhuShu++;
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
	protected View getTableCellView(int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated per position, showing the order type label in brackets above the
		// balls.
		BallOrder ballOrder = bettingOrderDataList.get(position);
		View view = LayoutInflater.from(this).inflate(
				R.layout.betting_3d_item, null);
		TextView typeTextView = (TextView) view.findViewById(R.id.item_type);
		typeTextView
				.setText("[" + ballOrder.getOrderType() + "]");

		TextView ballTextView = (TextView) view.findViewById(R.id.item_redball);
		
		String indicator = "";
		// Only HEZHI orders put "," between numbers within a group; other types run the numbers
		// together, and groups are always separated by a space.
		if(ballOrder.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUXUAN_HEZHI) {
			indicator = ",";
		} 
		
		String value = ballOrder.getBallString(0, indicator, false)
				+ " "
				+ ballOrder.getBallString(1, indicator, false)
				+ " "
				+ ballOrder.getBallString(2, indicator, false);

		// Row text longer than 16 characters is cut to its first 16 plus "...".
		if (value.length() > 16) {
			ballTextView.setText(value.subSequence(0, 16)
					+ "...");
		} else {
			ballTextView.setText(value);
		}
		return view;
	}
	
	@Override
	protected void onActivityResultOK(int requestCode, int resultCode, Intent data) {
		if(data!=null) {
			Bundle b = data.getExtras();
		
			String mode = b.getString("mode");
			// Mode and count arrive as strings; a missing or non-numeric value throws
			// NumberFormatException.
			int zhuShu1 = Integer.parseInt(b.getString("zhuShu"));
			BallOrder ballOrder = (BallOrder) b.get("ballOrder");
			// mode 1: an existing order was modified
			if(Integer.parseInt(mode) == 1) {
				BallOrder originalOrder = bettingOrderDataList.get(selectedIndex);
				bettingOrderDataList.set(selectedIndex, ballOrder);
				// Edit mode swaps the replaced order's count for the new one. Example: a total of
				// 8, an old order worth 1 and a new count of 6 give 8 - 1 + 6 = 13.
				zhuShu = zhuShu - getZhushu(originalOrder) + zhuShu1;
			} else {
				bettingOrderDataList.add(0,ballOrder);
				zhuShu +=zhuShu1;
			}
			
			bettingOrderAdapter.notifyDataSetChanged();
			updateController();
		}
	}

	@Override
	protected int getZhushu(BallOrder ballOrder){
		// Starts at 0, so an order type without a case counts as zero bets.
		int zhushu = 0;
		
		switch (ballOrder.getOrderTypeValue()) {
		case BallOrder.ORDER_TYPE_ZHIXUAN:
			// A ZHIXUAN count comes from the sizes of all three position groups, narrowed from
			// long to int.
			zhushu = Long
					.valueOf(ZhuShu.get3dZhiXuan(ballOrder.getBalls(0).size(),
							ballOrder.getBalls(1).size(), ballOrder.getBalls(2).size())).intValue();
			break;
		case BallOrder.ORDER_TYPE_ZUSAN:
			zhushu = Long.valueOf(
					ZhuShu.get3dZu3(ballOrder.getBalls(0)
							.size())).intValue();
			break;
		case BallOrder.ORDER_TYPE_ZULIU:
			zhushu = Long.valueOf(
					ZhuShu.get3dZu6(ballOrder.getBalls(0)
							.size())).intValue();
			break;
		case BallOrder.ORDER_TYPE_ZUXUAN_HEZHI:
			// A HEZHI count is the sum of get3DZuxuanHezhi over every chosen number in group 0, so
			// picking two numbers adds their two results.
			for(Integer number : ballOrder.getBalls(0)) {
				zhushu += ZhuShu.get3DZuxuanHezhi(number);
			}
		break;
		default:
			break;
		}
		return zhushu;
	}
}
