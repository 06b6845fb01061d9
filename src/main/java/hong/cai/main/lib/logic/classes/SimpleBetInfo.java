/*
 * Serializable bet holding the displayed number string, the play-type label and the bet count,
 * with KEY_BETS_INFO as its key string.
 */
package hong.cai.main.lib.logic.classes;

import java.io.Serializable;

/**A simple bet information*/
public class SimpleBetInfo implements Serializable{
    public static final String KEY_BETS_INFO = "hong.cai.lib.logic.classes.infos";
    public String value;
    public String type;
    public int betCount;
    
    public SimpleBetInfo(String value, String type, int betCount){
        this.value = value;
        this.type = type;
        this.betCount = betCount;
    }
}
