/*
 * Runs the number-picking screen for the 排列三 lottery, with four play types: direct pick, 组三, 组六
 * and group sum. onCreate builds the order, findView wires the views, and init starts the
 * close-time countdown and either restores an order passed in the Intent or opens the direct-pick
 * view. The active BettingView reports picks through onNumberChange into ball1–ball3, and
 * updateZhushu turns them into a bet count and amount. currentType picks both the counting formula
 * and the view, and key presses, clear, shake and auto-fill all go to mLastBetView. Confirming
 * packs everything into an Intent, which either refreshes the right-hand panel or is returned to
 * the caller.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCPanelManager;

import hong.cai.beans.BallOrder;
import hong.cai.data.StrategyBuilder;
import hong.cai.util.DataUtil;
import hong.cai.util.LotteryType;
import hong.cai.util.ZhuShu;
import hong.cai.view.HcTitle;
import hong.cai.view.NumberGallery;
import hong.cai.view.lottery.BettingView;
import hong.cai.view.lottery.OnNumberChangeListener;
import hong.cai.view.lottery.pailie.BettingPailie3HezhiView;
import hong.cai.view.lottery.pailie.BettingPailie3MultipleNumGroupView;
import hong.cai.view.lottery.pailie.BettingPailie3NumDirectSelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 排列三
 */
public class CathecticPailie3 extends Cathectic implements View.OnClickListener,
        OnNumberChangeListener, NumberGallery.NumberGalleryChangeLisener {

    /**
     * Tag for the play-type popover. onClickPopoverOptions compares against the literal 1, so this
     * value and that check must stay equal.
     */
    private static final int tag_popover = 1;

    /**
     * Picked numbers for the three positions. The direct-pick view fills all three, while the
     * group views only use ball1. onNumberChange swaps these references for the sets the bet view
     * passes in.
     */
    private Set<Integer> ball1 = new HashSet<Integer>();
    private Set<Integer> ball2 = new HashSet<Integer>();
    private Set<Integer> ball3 = new HashSet<Integer>();

    private TextView zhuShuTextView;
    private TextView jinETextView;
    private TextView beiShuTextView;

    private TextView btnSelectionType, btnAutoGenerate;
    private Button touZhuButton;
    private Button clearButton;
    private Button lotteryRuleBtn ;
    /**
     * Price of one bet, passed to getJinE to compute the amount shown.
     */
    private int price = 2;
    CharSequence[] charSequences;
    private Button historyBtn;

    /**
     * Null when the screen was opened directly, so confirming refreshes the right panel. Any value
     * makes confirming return RESULT_OK and finish instead.
     */
    private String isRoot;

    // 实现类似android的封装切换，这里要实现主布局背景不变，只变化中间部分,而且保存切换时候的状态（已选择的和未选择的）,
    // 所以要这样做，在一个LinearLayout里面，内部实现切换，有一个BetView统一起来管理切换和回调等
    private LinearLayout mBodyCon;
    /**
     * The bet view shown in mBodyCon, set only by StartBetView. Key, clear, shake, focus and
     * auto-fill calls all go to it.
     */
    private BettingView mLastBetView;

    private TextView lastDayView;
    private TextView lastHourView;
    private TextView lastMinuteView;
    private TextView ballNumberLimit;
    private MyCountDownTimer countDownTimer;

    /**
     * Play type, 0 direct, 1 组三, 2 组六, 3 组选和值. It chooses the formula in updateZhushu, the view in
     * setPlayType and the label index in charSequences.
     */
    private int currentType;

    /**
     * How many numbers auto-fill picks for each position. They start at 1, are changed by the
     * number galleries and are reset to 1 on every play-type change.
     */
    private int autoGenerateNumberHundred = 1;
    private int autoGenerateNumberTen = 1;
    private int autoGenerateNumberSingle = 1;

    private View ballsRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cathectic_pailie3);
        // Must exist before init, because updateZhushu writes the order type into this field
        // order.
        ballOrder = new BallOrder(3);
        // 找到布局
        findView();
        // 初始化
        init();
    }

    @Override
    public void onDestroy() {
        // Stops the per-minute ticks so they no longer write into this activity's views once it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void findView() {
        titleBar = (HcTitle) findViewById(R.id.titleBar);

        // 投注数额相关
        zhuShuTextView = (TextView) findViewById(R.id.touzhu_amount);
        jinETextView = (TextView) findViewById(R.id.betting_money_amount);
        beiShuTextView = (TextView) findViewById(R.id.beishu_amount);

        // 底部控制,底下的确定和清空
        touZhuButton = (Button) findViewById(R.id.xh_confirm);
        touZhuButton.setOnClickListener(this);

        clearButton = (Button) findViewById(R.id.bar_clear_trash);
        clearButton.setOnClickListener(this);
        
        lotteryRuleBtn = (Button) findViewById(R.id.rulebtn);
        lotteryRuleBtn.setOnClickListener(this);

        btnSelectionType = (TextView) findViewById(R.id.btn_selection_type);
        btnSelectionType.setOnClickListener(this);
        btnAutoGenerate = (TextView) findViewById(R.id.btn_auto_generate);
        btnAutoGenerate.setOnClickListener(this);
        
        ballNumberLimit = (TextView) findViewById(R.id.text_ball_limitation);
        
        mBodyCon = (LinearLayout) findViewById(R.id.ll_body_con);
        lastDayView = (TextView) findViewById(R.id.lastDayView);
        lastHourView = (TextView) findViewById(R.id.lastHourView);
        lastMinuteView = (TextView) findViewById(R.id.lastMinuteView);
        historyBtn = (Button) findViewById(R.id.historyOpenButton);
        
        ballsRootView = findViewById(R.id.hs_con);
        // When the ball area gains focus, the active bet view decides where focus goes inside it.
        ballsRootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && mLastBetView != null) {
					mLastBetView.resetFocus();
				}
			}
		});
        
        historyBtn.setOnClickListener(this);
    }

    // 初始化
    @Override
    protected void init() {
    	super.init();
        // endTime comes from the base class. The remaining time is end minus now, ticking once a
        // minute; for example, a close two hours ahead gives 7,200,000 ms. A parse failure is only
        // logged and no countdown starts.
        if (endTime != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(endTime);
                long l = date.getTime();
                l -= System.currentTimeMillis();
                countDownTimer = new MyCountDownTimer(l, 60 * 1000);
                countDownTimer.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        charSequences = getResources().getTextArray(
                R.array.items_array_3d_type);

        isRoot = getIntent().getStringExtra("isRoot");
        // This local order shadows the field. The field keeps the empty order from onCreate, and
        // updateZhushu rewrites its type.
        BallOrder ballOrder = (BallOrder) getIntent().getSerializableExtra(
                "selectedOrder");
        if (ballOrder != null) {
            ball1 = ballOrder.getBalls(0);
            ball2 = ballOrder.getBalls(1);
            ball3 = ballOrder.getBalls(2);
            // Restoring an order sets mode to 1, which is later sent as the "mode" extra.
            mode = 1;
            // The order's type value is used directly as an index into the same label array that
            // setPlayType indexes with currentType.
            btnSelectionType.setText(charSequences[ballOrder.getOrderTypeValue()]);
            if (ballOrder.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZHIXUAN) {
                currentType = 0;
                StartBetView(new BettingPailie3NumDirectSelectView(this));
            } else if (ballOrder.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUXUAN_HEZHI) {
                StartBetView(new BettingPailie3HezhiView(this, 3));
                currentType = 3;
            } else if (ballOrder.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZUSAN) {
                StartBetView(new BettingPailie3MultipleNumGroupView(this, 1));
                currentType = 1;
            } else if (ballOrder.getOrderTypeValue() == BallOrder.ORDER_TYPE_ZULIU) {
                StartBetView(new BettingPailie3MultipleNumGroupView(this, 2));
                currentType = 2;
            } 
            // Auto-fill is offered only for the direct-pick view.
            if (mLastBetView instanceof BettingPailie3NumDirectSelectView) {
            	btnAutoGenerate.setVisibility(View.VISIBLE);
			} else {
				btnAutoGenerate.setVisibility(View.INVISIBLE);
			}
            // Runs after StartBetView so the new view exists to show the restored picks.
            mLastBetView.setBalls(ball1, ball2, ball3);
        } else {
            StartBetView(new BettingPailie3NumDirectSelectView(this));
            currentType = 0;
        }
        mLastBetView.resetFocus();
        // Fills the count, amount and multiple fields for the starting selection, and stamps the
        // field order with the current type.
        updateZhushu();
    }

    // 更新数据
    @Override
    protected void updateZhushu() {
        // Reset each time, because case 3 adds to it rather than assigning.
        zhuShu = 0;
        switch (currentType) {
        case 0:
            // Direct pick counts from the sizes of all three position sets, while 组三 and 组六 use
            // only the size of ball1.
            zhuShu = ZhuShu.get3dZhiXuan(ball1.size(), ball2.size(), ball3.size());
            ballOrder.setOrderType("直选");
            ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZHIXUAN);
            break;
        case 1:
            zhuShu = ZhuShu.get3dZu3(ball1.size());
            ballOrder.setOrderType("组三");
            ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZUSAN);
            break;
        case 2:
            zhuShu = ZhuShu.get3dZu6(ball1.size());
            ballOrder.setOrderType("组六");
            ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZULIU);
            break;
        case 3:
            // Sum mode adds the bet count of each chosen sum value. For example, with sums {1, 2}
            // the result is getPailie3ZuxuanHezhi(1) + getPailie3ZuxuanHezhi(2).
            for(Integer number : ball1) {
                zhuShu += ZhuShu.getPailie3ZuxuanHezhi(number);
            }
            ballOrder.setOrderType("组选和值");
            ballOrder.setOrderTypeValue(BallOrder.ORDER_TYPE_ZUXUAN_HEZHI);
            break;
        }

        zhuShuTextView.setText(String.valueOf(zhuShu));
        // Amount combines the bet count, the multiple (beiShu), the follow-up periods (zhuiHao)
        // and the unit price of 2.
        jinETextView
                .setText(String.valueOf(getJinE(zhuShu, beiShu, zhuiHao, price)));
        beiShuTextView.setText(String.valueOf(beiShu));
    }

    // 提交按钮
    private void startMakeSure() {
        Intent intent = new Intent(this, BettingPailie3.class);
        // The strategy string is always built from all three sets, whatever the play type.
        String strategyString = new StrategyBuilder().getStrategy(ball1, ball2, ball3);
        intent.putExtra("strategy", strategyString);
        intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
        intent.putExtra("loNo", LotteryType.PAISAN);
        intent.putExtra("zhuShu", String.valueOf(zhuShu));
        intent.putExtra("beiShu", beiShu);
        intent.putExtra("zhuiHao", zhuiHao);
        intent.putExtra("periodNo", this.periodNo);
        intent.putExtra("endTime", endTime);
        intent.putExtra("mode", String.valueOf(mode));
        // A new BallOrder holding DataUtil.copySetFrom of each set. It takes its type from the
        // field order as last stamped by updateZhushu.
        BallOrder ballOrder = new BallOrder(3);
        ballOrder.setBalls(0, DataUtil.copySetFrom(ball1));
        ballOrder.setBalls(1, DataUtil.copySetFrom(ball2));
        ballOrder.setBalls(2, DataUtil.copySetFrom(ball3));
        ballOrder.setOrderType(this.ballOrder.getOrderType());
        ballOrder.setOrderTypeValue(this.ballOrder.getOrderTypeValue());
        intent.putExtra("ballOrder", ballOrder);
        // Chooses between refreshing the right panel and handing the result back to the caller.
        if (isRoot == null)
            reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent.getExtras());
        else {
            setResult(RESULT_OK, intent); // 投注结果返回调用页面
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // The bet view sees the key before the base class handles it.
        mLastBetView.keyDown(keyCode);
        return super.onKeyDown(keyCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.xh_confirm:
            // Confirming is refused with a toast until the picks make at least one bet.
            if (zhuShu < 1) {
                Toast.makeText(getBaseContext(), "你的选号不够一注", Toast.LENGTH_SHORT).show();
            } else {
                startMakeSure();
            }
            break;
        case R.id.historyOpenButton:
                Intent it = new Intent(this, History.class);
                it.putExtra("loNo", LotteryType.PAISAN);
                it.putExtra("isKaiJiang", true);
                startActivity(it);
            break;
        case R.id.rulebtn:
            Intent intent = new Intent(this, LotteryRule.class);
            intent.putExtra("type", "pailie3");
            startActivity(intent);
            break;
        case R.id.bar_clear_trash:
        	if (mLastBetView != null) {
				mLastBetView.clear();
			}
            break;
        case R.id.btn_selection_type:
        	// The type popover is tagged 1, and the chosen row comes back through
        	// onClickPopoverOptions.
        	initPopoverView(tag_popover, R.layout.popover_pailie3_type, R.id.popover_items);
            showPopupWindow(popoverView,
                    v,
                    R.id.popover_items);
            break;
        case R.id.btn_auto_generate:
            // The auto-fill popover is inflated again on every open, using the current
            // per-position counts.
            initPopoverView();
            showPopupWindow(popoverView, v, R.id.popover_items);
            break;
        case R.id.btn_done:
            // 按各位设定的个数随机选号
            if (mLastBetView instanceof BettingPailie3NumDirectSelectView) {
                BettingPailie3NumDirectSelectView betView = (BettingPailie3NumDirectSelectView) mLastBetView;
                betView.auto(autoGenerateNumberHundred, autoGenerateNumberTen,
                        autoGenerateNumberSingle);
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            // Restores the popover's top margin after it closes, the same as on cancel.
            resetPopoverMarginTop(popoverView, R.id.popover_items);
            break;
        case R.id.btn_cancel:
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            resetPopoverMarginTop(popoverView, R.id.popover_items);
            
            break;
        default:
        }
    }

    /**
     * Builds the auto-fill popover. Each gallery starts at its saved count and reports changes to
     * numberGalleryChanged, and the done button takes initial focus.
     */
    private void initPopoverView() {
        popoverView = getLayoutInflater().inflate(
                R.layout.popover_pailie3_auto, null, true);
        NumberGallery number1 = (NumberGallery) popoverView
                .findViewById(R.id.number1);
        number1.setSelectedNumber(autoGenerateNumberHundred);
        number1.setOnNumChangedLisner(this);
        NumberGallery number2 = (NumberGallery) popoverView
                .findViewById(R.id.number2);
        number2.setSelectedNumber(autoGenerateNumberTen);
        number2.setOnNumChangedLisner(this);
        NumberGallery number3 = (NumberGallery) popoverView
                .findViewById(R.id.number3);
        number3.setSelectedNumber(autoGenerateNumberSingle);
        number3.setOnNumChangedLisner(this);
        TextView btnCancel = (TextView) popoverView
                .findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        TextView btnDone = (TextView) popoverView.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this);
        btnDone.requestFocus();
    }
    
    /**
     * Does nothing when the type is unchanged. Otherwise it clears the picks and counts first, so
     * updateZhushu shows zero before the new view is attached.
     */
    private void setPlayType(int type) {
        if (currentType != type) {
            currentType = type;
            autoGenerateNumberHundred = 1;
            autoGenerateNumberTen = 1;
            autoGenerateNumberSingle = 1;
            ball1.clear();
            ball2.clear();
            ball3.clear();
            updateZhushu();
            btnSelectionType.setText(charSequences[type]);
            // The auto-fill button is hidden by default and shown again only for direct pick.
            btnAutoGenerate.setVisibility(View.INVISIBLE);
            switch (type) {
            case 0:
                btnAutoGenerate.setVisibility(View.VISIBLE);
                StartBetView(new BettingPailie3NumDirectSelectView(this));
                // Moving up from the bottom buttons lands on the last ball row: row 3 in direct
                // pick, row 1 in the single-row views.
                clearButton.setNextFocusUpId(R.id.balls3ParentView);
                touZhuButton.setNextFocusUpId(R.id.balls3ParentView);
                break;
            case 1:
            case 2:
                // The group view takes the type itself, 1 or 2, to tell 组三 from 组六.
                StartBetView(new BettingPailie3MultipleNumGroupView(this, type));
                clearButton.setNextFocusUpId(R.id.balls1ParentView);
                touZhuButton.setNextFocusUpId(R.id.balls1ParentView);
                break;
            case 3:
                StartBetView(new BettingPailie3HezhiView(this, type));
                clearButton.setNextFocusUpId(R.id.balls1ParentView);
                touZhuButton.setNextFocusUpId(R.id.balls1ParentView);
                break;
            }
        }
    }
    
    /**
     * Replaces the body with the new view and routes its number changes here. It also shows that
     * view's hint text about how many balls may be picked.
     */
    private void StartBetView(BettingView betView) {
        // 切换布局，并且以后的回调通过这个BetView
        mLastBetView = betView;
        mBodyCon.removeAllViews();
        betView.setOnNumberChangeListener(this);
        mBodyCon.addView(betView);
        ballNumberLimit.setText(betView.getWarnStringResId());
    }

    @Override
    public void onNumberChange(Set<Integer>... balls) {
        // Three sets come from the direct-pick view and one set from the single-row views. Any
        // other length leaves the sets unchanged but still recounts.
        if (balls.length == 3) {
            ball1 = balls[0];
            ball2 = balls[1];
            ball3 = balls[2];
        } else  if (balls.length == 1){
            ball1 = balls[0];
        }
        updateZhushu();
    }

    @Override
    public void onShake() {
        // A shake auto-fills. Direct pick uses the per-position counts, while 组三, 组六 and sum pick
        // 2, 3 and 1 numbers, then the view vibrates.
        switch (currentType) {
        case 0:
            mLastBetView.auto(autoGenerateNumberHundred, autoGenerateNumberTen,
                    autoGenerateNumberSingle);
            break;
        case 1:
            mLastBetView.auto(2);
            break;
        case 2:
            mLastBetView.auto(3);
            break;
        case 3:
            mLastBetView.auto(1);
            break;
        }
        mLastBetView.vibrator();
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole minutes left, split into days, hours and minutes. For example, 90,061,000 ms
            // gives 1501 minutes, which is 1 day, 1 hour and 1 minute.
            long minutes = millisUntilFinished / (1000 * 60);

            // Below an hour the day and hour views read zero, below a day the day view does.
            if (minutes < 60) { // 小于一小时
                lastDayView.setText("0");
                lastHourView.setText("0");
                lastMinuteView.setText(new StringBuilder(String.valueOf(minutes))
                        .toString());
            } else if (minutes >= 60 && minutes < 1440) { // 大于一小时小于一天
                long h = minutes / 60;
                long m = minutes % 60;
                lastDayView.setText("0");
                lastHourView.setText(new StringBuilder(String.valueOf(h))
                        .toString());
                lastMinuteView.setText(new StringBuilder(String.valueOf(m))
                        .toString());
            } else if (minutes >= 1440) { // 大于一天
                long d = minutes / 1440;
                long temp = minutes % 1440;
                long h = temp / 60;
                long m = temp % 60;
                lastDayView.setText(new StringBuilder(String.valueOf(d))
                        .toString());
                lastHourView.setText(new StringBuilder(String.valueOf(h))
                        .toString());
                lastMinuteView.setText(new StringBuilder(String.valueOf(m))
                        .toString());
            }
        }

        @Override
        public void onFinish() {
            // At the close time all three fields show zero.
            lastDayView.setText("0");
            lastHourView.setText("0");
            lastMinuteView.setText("0");
        }
    }

    @Override
    protected void onClickPopoverOptions(int tag, int ballId, Integer selection) {
        // Only the play-type popover (tag 1) is handled here, and its selection becomes the new
        // play type.
        if (tag == 1) {
            setPlayType(selection);
        }
    }

    @Override
    public void numberGalleryChanged(int bitId, int numer) {
        // Maps each gallery id to its position: number1 to hundreds, number2 to tens, number3 to
        // units.
        switch(bitId) {
        case R.id.number1: 
            autoGenerateNumberHundred = numer;
            break;
        case R.id.number2: 
            autoGenerateNumberTen = numer;
            break;
        case R.id.number3: 
            autoGenerateNumberSingle = numer;
            break;
        }
    }

}
