/*
 * Carries per-prize-tier win-unit values for a draw as plain strings that Gson fills from JSON
 * keys named by @SerializedName. It has no behaviour, and any key absent from the JSON leaves its
 * field null.
 */
package hong.cai.classes;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a public String, so numeric unit counts arrive as text and must be parsed by the
 * reader.
 */
public class WinUnit {
	@SerializedName("firstWinUnits")		public String		firstWinUnits;				//一等奖中奖单位
	@SerializedName("secondWinUnits")		public String		secondWinUnits;				//二等奖中奖单位
	@SerializedName("thirdWinUnits")		public String		thirdWinUnits;				//三等奖中奖单位
	@SerializedName("fourthWinUnits")		public String		fourthWinUnits;				//四等奖中奖单位
	@SerializedName("fifthWinUnits")		public String		fifthWinUnits;				//五等奖中奖单位
	@SerializedName("sixthWinUnits")		public String		sixthWinUnits;				//六等奖中奖单位
	@SerializedName("general_additional")	public String		general_additional;			//大乐透追加中奖单位
	@SerializedName("g3WinUnits")			public String		g3WinUnits;
	@SerializedName("p3WinUnits")			public String		p3WinUnits;					//排列3中奖单位
	@SerializedName("g6WinUnits")			public String		g6WinUnits;
	@SerializedName("seventhWinUnits")		public String		seventhWinUnits;			//七等奖中奖单位
	@SerializedName("eighthWinUnits")		public String		eighthWinUnits;				//八等奖中奖单位	
	/**
	 * sevenWinUnits and seventhWinUnits are separate JSON keys, and each fills only its own field.
	 */
	@SerializedName("sevenWinUnits")		public String		sevenWinUnits;
	@SerializedName("p3G3WinUnits")			public String		p3G3WinUnits;
	@SerializedName("select12to2WinUnits")	public String 		select12to2WinUnits;
	@SerializedName("p5WinUnits")			public String		p5WinUnits;					//排列5中奖单位
	@SerializedName("p3G6WinUnits")			public String		p3G6WinUnits;
	/**
	 * winUnits is a key separate from all the tier-specific ones above and is filled independently
	 * of them.
	 */
	@SerializedName("winUnits")				public String		winUnits;
}
