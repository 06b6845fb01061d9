/*
 * Betting screen for the lottery with id "SEVENSTAR", built on BettingBase. Random orders have
 * seven positional ball groups, and submitTickets, getTableCellView and getZhushu read groups 0 to
 * 6. Random orders are added directly, manual ones come back from Cathectic7xing through
 * onActivityResultOK, and both paths keep the inherited total zhuShu in step with
 * bettingOrderDataList. onClickSubmitOrder requires at least one order and a logged-in user, and
 * submitTickets turns every order into one TicketProperty and sends them as one ticket.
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

public class Betting7xing extends BettingBase {

	@Override
	protected void init() {
		super.init();
	}
	@Override
	protected void initTitle() {
		super.initTitle();
		textTitle.setText(getResources().getString(R.string.betting_title_sevenstar));
	}
	@Override
	protected void submitTickets(User user) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
		Ticket ticket = new Ticket();
		ArrayList<TicketProperty> ticketList = new ArrayList<TicketProperty>();
		for (BallOrder order : bettingOrderDataList) {
			int mode = 1;
			int playType = 0;
			
			// Totals the balls across all groups so the encoding below can be chosen.
			int count = 0;
			for(int i=0;i<order.getAllBalls().size();i++) {
				count += order.getBallsCount(i);
			}
			StringBuffer sb = new StringBuffer();
			
			// Example: seven groups of one ball each give count 7, so mode stays 1 and groups are
			// joined by ",". A second ball in any group makes the count 8, so mode becomes 0 and
			// groups are joined by "-", with commas inside each group.
			if(count>7) {
				mode = 0;
				for(int i=0;i<order.getAllBalls().size();i++) {	
					sb.append(order.getBallString(i,",")).append("-");
				}
			} else {
				for(int i=0;i<order.getAllBalls().size();i++) {	
					sb.append(order.getBallString(i,",")).append(",");
				}
			}
			
			// Delete trailing separator
			if(sb.length()>1) {
				sb.deleteCharAt(sb.length()-1);
			}
			
			String value = sb.toString();
			
			// The per-ticket amount is price*bets*beishu; the chase total multiplies that by
			// zhuihao, and the chase flag is set only when zhuihao is above 1.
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

		// Every ticket property in this request shares the SEVENSTAR lottery id and one operate
		// time.
		ticket.wLotteryId = String.valueOf(LotteryType
				.getLotteryId("SEVENSTAR"));
		ticket.operateTime = sdf.format(new Date());
		ticket.ticketProperty = ticketList;

		RequestUtil.ticketManager(ticket,this);


		showBetLoadingView();
		
	}

	@Override
	protected void onClickManualAddLottery() {
		// Opens Cathectic7xing for the current period and end time with request code 0, passing
		// "NO" as isRoot.
		Intent intent = new Intent(this, Cathectic7xing.class);
		intent.putExtra("periodNo", periodNo);
		intent.putExtra("endTime", endTime);
		intent.putExtra("isRoot", "NO");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onClickAutoAddLettery() {
		BallOrder orderData = new BallOrder(7);
		// Each of the seven positions gets a single getRandom(1, 0, 10) pick, so the order counts
		// as one bet and zhuShu rises by exactly 1.
		orderData.setBalls(0, getRandom(1, 0, 10));
		orderData.setBalls(1, getRandom(1, 0, 10));
		orderData.setBalls(2, getRandom(1, 0, 10));
		orderData.setBalls(3, getRandom(1, 0, 10));
		orderData.setBalls(4, getRandom(1, 0, 10));
		orderData.setBalls(5, getRandom(1, 0, 10));
		orderData.setBalls(6, getRandom(1, 0, 10));
		zhuShu++;
		// New orders go to the top, and the adapter and controller are refreshed so the list and
		// totals match.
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
		BallOrder ballOrder = bettingOrderDataList.get(position);
		// A new row is inflated for every position; convertView is not reused.
		View view = LayoutInflater.from(this).inflate(
				R.layout.betting_7xing_item, null);
		
		TextView ballTextView = (TextView) view.findViewById(R.id.item_redball);
		
		// Joins each group's balls with no separator and puts a space between groups, then removes
		// the trailing space.
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<ballOrder.getAllBalls().size();i++) {
			sb.append(ballOrder.getBallString(i,"",false)).append(" ");
		}
		if(sb.length()>1) {
			sb.deleteCharAt(sb.length()-1);
		}
		String value = sb.toString();
		
		// Text longer than 16 characters is cut to its first 16 plus "...".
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
				// Edit mode replaces the order at selectedIndex and swaps its old count for the
				// new one; any other mode adds the order at the top.
				BallOrder originalOrder = bettingOrderDataList.get(selectedIndex);
				bettingOrderDataList.set(selectedIndex, ballOrder);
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
		// The count is taken from the sizes of groups 0 through 6 passed to ZhuShu.getQXC, and the
		// long result is narrowed to int.
		return Long.valueOf(ZhuShu.getQXC(ballOrder.getBallsCount(0),ballOrder.getBallsCount(1),ballOrder.getBallsCount(2),ballOrder.getBallsCount(3),ballOrder.getBallsCount(4),ballOrder.getBallsCount(5),ballOrder.getBallsCount(6))).intValue();
	}
}
