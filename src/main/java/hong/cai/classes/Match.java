/*
 * Gson model of one match entry, including its period, teams, handicap and play type. Every field
 * except cancel is a String, including ended, so code that reads ended must compare text rather
 * than test a boolean.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

public class Match {

	@SerializedName("periodNumber")
	public String periodNumber;

	@SerializedName("errorMsg")
	public String errorMsg;

	@SerializedName("matchKey")
	public String matchKey;

	@SerializedName("matchTime")
	public String matchTime;

	@SerializedName("gameColor")
	public String gameColor;

	@SerializedName("gameName")
	public String gameName;

	@SerializedName("homeTeamName")
	public String homeTeamName;

	@SerializedName("guestTeamName")
	public String guestTeamName;

	@SerializedName("handicap")
	public String handicap;

	@SerializedName("sp")
	public String sp;

	@SerializedName("open")
	public String open;

	@SerializedName("ended")
	public String ended;

	@SerializedName("cancel")
	public boolean cancel;

	@SerializedName("type")
	public String type;

	@SerializedName("playType")
	public String playType;

	@SerializedName("wLotteryId")
	public String wLotteryId;

	/**
	 * An explicit no-argument constructor that sets nothing, so every field keeps its default
	 * until Gson assigns it.
	 */
	public Match() {

	}
}
