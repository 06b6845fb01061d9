/*
 * Gson model of one order: its id, lottery id, time and error message, with the ticket key filling
 * a list of TicketProperty.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 点单模型
 */
public class Ticket {

	@SerializedName("orderId")
	public String orderId;

	@SerializedName("wLotteryId")
	public String wLotteryId;

	@SerializedName("operateTime")
	public String operateTime;

	@SerializedName("errorMsg")
	public String errorMsg;

	@SerializedName("ticket")
	public ArrayList<TicketProperty> ticketProperty;

	/**
	 * A non-static inner class, so creating one requires an enclosing Ticket; its jcMatchOdds key
	 * maps to a list of JcMatchOdds.
	 */
	class awardList {
		@SerializedName("jcMatchOdds")
		public ArrayList<JcMatchOdds> jcMatchOdds;
	}

}
