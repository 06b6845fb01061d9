/*
 * Gson model of an order's processing state; the awards key fills al, an ArrayList<?>, so its
 * elements come back untyped rather than as a model class.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseLotteryState {
	@SerializedName("orderId")
	public String orderId;

	@SerializedName("process")
	public String process;

	@SerializedName("awards")
	public ArrayList<?> al;

	@SerializedName("operateTime")
	public String operateTime;

	@SerializedName("ticketCode")
	public String ticketCode;

}
