package hong.cai.view.cqssc;

import java.io.Serializable;

/**
 * Views here pass the price as the bet count times 2.
 */
public interface OnBetChangeListener extends Serializable{
    /**
     * 变更投注内容
     * @param betContent 投注的球号
     * @param betLottery 投注注数
     * @param betPrice 投注的总价
     */
    void onBetChange(String betContent,int betLottery,int betPrice);

}
