/*
 * Drives a seven-position number-picking screen: each position keeps its own set of chosen
 * numbers, a pluggable BettingView edits those sets and reports them back through onNumberChange,
 * and updateZhushu turns the set sizes into zhuShu and an amount shown on screen. onCreate must
 * run findView before init, because init fills mBodyCon and ballNumberLimit, which findView looks
 * up. A popover of seven NumberGallery pickers sets per-position counts that both the done button
 * and onShake hand to the bet view's auto call. Confirming packs the seven sets and the inherited
 * fields into an Intent, then either refreshes the right-hand panel or returns the Intent as this
 * activity's result. A minute-step timer counts down to endTime in days, hours and minutes.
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
import hong.cai.view.lottery.sevenstar.Betting7xingNumDirectSelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Cathectic7xing extends Cathectic implements View.OnClickListener,
        OnNumberChangeListener, NumberGallery.NumberGalleryChangeLisener {

    private TextView zhuShuTextView, jinETextView, beiShuTextView, ballNumberLimit;
    private Button touZhuButton;
    private TextView btnAutoGenerate;
    private Button clearButton, lotteryRuleBtn;
    private Button historyBtn;

    /**
     * One set per position; they start empty, so updateZhushu can read every size before any
     * number is picked, and onNumberChange replaces them with the sets the bet view reports.
     */
    private Set<Integer> ball1 = new HashSet<Integer>();
    private Set<Integer> ball2 = new HashSet<Integer>();
    private Set<Integer> ball3 = new HashSet<Integer>();
    private Set<Integer> ball4 = new HashSet<Integer>();
    private Set<Integer> ball5 = new HashSet<Integer>();
    private Set<Integer> ball6 = new HashSet<Integer>();
    private Set<Integer> ball7 = new HashSet<Integer>();

    /**
     * Per-position counts for automatic picking, each starting at 1; numberGalleryChanged updates
     * them and auto reads all seven, so a position the user never touches still uses 1.
     */
    private int autoGenerateNumber1 = 1, autoGenerateNumber2 = 1,
            autoGenerateNumber3 = 1, autoGenerateNumber4 = 1,
            autoGenerateNumber5 = 1, autoGenerateNumber6 = 1,
            autoGenerateNumber7 = 1;
    private LinearLayout mBodyCon;

    private TextView lastDayView, lastHourView, lastMinuteView;

    private MyCountDownTimer countDownTimer;
    /**
     * Read from the launching Intent; when it is null, confirming refreshes the top panel,
     * otherwise the activity returns its Intent as a result and closes.
     */
    private String isRoot;

    /**
     * The bet view currently in mBodyCon; set by StartBetView and used for keys, clearing, auto
     * picking and focus.
     */
    private BettingView mLastBetView;

    private View ballsRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cathectic_7xing);
        ballOrder = new BallOrder(7);
        // findView must come first, since init and StartBetView use the views it looks up.
        findView();
        init();
    }

    @Override
    public void onDestroy() {
        // Stops the timer so onTick no longer writes to this activity's views once it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Price per unit handed to getJinE; with zhuShu 3, for example, the amount is computed from 3
     * units at 2 each together with beiShu and zhuiHao.
     */
    private int price = 2;

    private void findView() {
        titleBar = (HcTitle) findViewById(R.id.titleBar);
        zhuShuTextView = (TextView) findViewById(R.id.touzhu_amount);
        jinETextView = (TextView) findViewById(R.id.betting_money_amount);
        beiShuTextView = (TextView) findViewById(R.id.beishu_amount);
        touZhuButton = (Button) findViewById(R.id.xh_confirm);
        touZhuButton.setOnClickListener(this);
        clearButton = (Button) findViewById(R.id.bar_clear_trash);
        clearButton.setOnClickListener(this);
        lotteryRuleBtn = (Button) findViewById(R.id.rulebtn);
        lotteryRuleBtn.setOnClickListener(this);

        btnAutoGenerate = (TextView) findViewById(R.id.btn_auto_generate);
        btnAutoGenerate.setOnClickListener(this);
        ballNumberLimit = (TextView) findViewById(R.id.text_ball_limitation);
        mBodyCon = (LinearLayout) findViewById(R.id.ll_body_con);
        lastDayView = (TextView) findViewById(R.id.lastDayView);
        lastHourView = (TextView) findViewById(R.id.lastHourView);
        lastMinuteView = (TextView) findViewById(R.id.lastMinuteView);
        historyBtn = (Button) findViewById(R.id.historyOpenButton);

        ballsRootView = findViewById(R.id.hs_con);
        // When the balls container gains focus, focus is handed back into the bet view through
        // resetFocus.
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

    @Override
    protected void init() {
        super.init();
        // Without an end time no timer is created, so the day, hour and minute views keep their
        // layout values.
        if (endTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(endTime);
                long millEndTime = date.getTime();
                // Turns the absolute end time into the time left from now, which is what
                // CountDownTimer expects.
                millEndTime = millEndTime - System.currentTimeMillis();
                // The interval is one minute, so the display steps once per minute, matching its
                // minute precision.
                countDownTimer = new MyCountDownTimer(millEndTime, 60 * 1000);
                countDownTimer.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        isRoot = this.getIntent().getStringExtra("isRoot");
        // 如果选择往期投注，那么直接选择上次选中的号码
        BallOrder ballOrder = (BallOrder) this.getIntent().getSerializableExtra("selectedOrder");
        // A previous order restores all seven sets and sets mode to 1, which startMakeSure passes
        // on as a string; otherwise the sets stay empty.
        if (ballOrder != null) {
            ball1 = ballOrder.getBalls(0);
            ball2 = ballOrder.getBalls(1);
            ball3 = ballOrder.getBalls(2);
            ball4 = ballOrder.getBalls(3);
            ball5 = ballOrder.getBalls(4);
            ball6 = ballOrder.getBalls(5);
            ball7 = ballOrder.getBalls(6);
            mode = 1;
        }
        // The view must be installed before setBalls and resetFocus, which act on mLastBetView.
        StartBetView(new Betting7xingNumDirectSelectView(this));
        // Pushes the current sets into the new view, then updateZhushu shows the matching counts.
        mLastBetView.setBalls(ball1, ball2, ball3, ball4, ball5, ball6, ball7);
        mLastBetView.resetFocus();
        updateZhushu();
    }

    /**
     * Called only from the confirm button once zhuShu is at least 1.
     */
    private void startMakeSure() {
        Intent intent = new Intent(Cathectic7xing.this, Betting7xing.class);
        StrategyBuilder sb = new StrategyBuilder();
        // The strategy string is built from the seven sets in position order.
        String strategyString = sb.getStrategy(ball1, ball2, ball3, ball4,
                ball5, ball6, ball7);
        intent.putExtra("strategy", strategyString);

        intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
        intent.putExtra("loNo", LotteryType.QXC);
        intent.putExtra("zhuShu", String.valueOf(zhuShu));
        intent.putExtra("beiShu", beiShu);
        intent.putExtra("zhuiHao", zhuiHao);
        intent.putExtra("periodNo", periodNo);
        intent.putExtra("endTime", endTime);
        intent.putExtra("mode", String.valueOf(mode));
        // The order sent on holds each set passed through DataUtil.copySetFrom rather than the
        // live fields the bet view keeps replacing.
        BallOrder ballOrder = new BallOrder(7);
        ballOrder.setBalls(0, DataUtil.copySetFrom(ball1));
        ballOrder.setBalls(1, DataUtil.copySetFrom(ball2));
        ballOrder.setBalls(2, DataUtil.copySetFrom(ball3));
        ballOrder.setBalls(3, DataUtil.copySetFrom(ball4));
        ballOrder.setBalls(4, DataUtil.copySetFrom(ball5));
        ballOrder.setBalls(5, DataUtil.copySetFrom(ball6));
        ballOrder.setBalls(6, DataUtil.copySetFrom(ball7));
        intent.putExtra("ballOrder", ballOrder);

        // Launched without an isRoot extra, the result is shown in the right-hand panel; with one,
        // the caller receives the Intent as RESULT_OK and this screen finishes.
        if (isRoot == null) {
            reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent.getExtras());
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // The bet view handles the key first, then the superclass gets it and supplies the return
        // value.
        mLastBetView.keyDown(keyCode);
        return super.onKeyDown(keyCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.xh_confirm:
                // Zero means no complete pick yet, so the user gets a toast and nothing is sent.
                if (zhuShu < 1) {
                    Toast.makeText(Cathectic7xing.this.getBaseContext(), "你的选号不够一注",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                startMakeSure();
                break;

            case R.id.historyOpenButton:/* 历史开奖 */
                Intent it = new Intent(this, History.class);
                it.putExtra("loNo", LotteryType.QXC);
                it.putExtra("isKaiJiang", true);
                startActivity(it);
                break;
            case R.id.rulebtn:/* 彩票规则 */
                Intent intent = new Intent(this, LotteryRule.class);
                intent.putExtra("type", "qxc");
                startActivity(intent);
                break;
            case R.id.bar_clear_trash:
                if (mLastBetView != null) {
                    mLastBetView.clear();
                }
                break;
            case R.id.btn_auto_generate:
                // The popover is inflated anew on each open, seeded with the current auto counts.
                initPopoverView();
                showPopupWindow(popoverView, v, R.id.popover_items);
                break;
            case R.id.btn_done:
                // Applies the seven per-position counts to the bet view, then closes the popover.
                mLastBetView.auto(autoGenerateNumber1, autoGenerateNumber2,
                        autoGenerateNumber3, autoGenerateNumber4,
                        autoGenerateNumber5, autoGenerateNumber6,
                        autoGenerateNumber7);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Both done and cancel reset the popover margin after dismissing, so the next
                // opening starts from the same layout.
                resetPopoverMarginTop(popoverView, R.id.popover_items);
                break;
            case R.id.btn_cancel:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                resetPopoverMarginTop(popoverView, R.id.popover_items);
                break;
        }
    }

    /**
     * Replaces whatever is in mBodyCon with the given view and makes this activity its number
     * listener, so picks flow back into the seven sets.
     */
    private void StartBetView(BettingView view) {
        mLastBetView = view;
        mBodyCon.removeAllViews();
        view.setOnNumberChangeListener(this);
        mBodyCon.addView(view);
        // The warning text comes from the view itself, so a different BettingView brings its own
        // limit text.
        ballNumberLimit.setText(view.getWarnStringResId());
    }

    /**
     * Every gallery reports to numberGalleryChanged, which keys on the gallery id, so each id must
     * match one of the seven cases there.
     */
    private void initPopoverView() {
        popoverView = getLayoutInflater().inflate(
                R.layout.popover_7xing_auto, null, true);
        NumberGallery numberGallery1 = (NumberGallery) popoverView
                .findViewById(R.id.number1);
        numberGallery1.setSelectedNumber(autoGenerateNumber1);
        numberGallery1.setOnNumChangedLisner(this);

        NumberGallery numberGallery2 = (NumberGallery) popoverView
                .findViewById(R.id.number2);
        numberGallery2.setSelectedNumber(autoGenerateNumber2);
        numberGallery2.setOnNumChangedLisner(this);

        NumberGallery numberGallery3 = (NumberGallery) popoverView
                .findViewById(R.id.number3);
        numberGallery3.setSelectedNumber(autoGenerateNumber3);
        numberGallery3.setOnNumChangedLisner(this);

        NumberGallery numberGallery4 = (NumberGallery) popoverView
                .findViewById(R.id.number4);
        numberGallery4.setSelectedNumber(autoGenerateNumber4);
        numberGallery4.setOnNumChangedLisner(this);

        NumberGallery numberGallery5 = (NumberGallery) popoverView
                .findViewById(R.id.number5);
        numberGallery5.setSelectedNumber(autoGenerateNumber5);
        numberGallery5.setOnNumChangedLisner(this);

        NumberGallery numberGallery6 = (NumberGallery) popoverView
                .findViewById(R.id.number6);
        numberGallery6.setSelectedNumber(autoGenerateNumber6);
        numberGallery6.setOnNumChangedLisner(this);

        NumberGallery numberGallery7 = (NumberGallery) popoverView
                .findViewById(R.id.number7);
        numberGallery7.setSelectedNumber(autoGenerateNumber7);
        numberGallery7.setOnNumChangedLisner(this);

        TextView btnCancel = (TextView) popoverView
                .findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        TextView btnDone = (TextView) popoverView.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this);
        // Gives the done button focus so it is the default action when the popover appears.
        btnDone.requestFocus();
    }

    @Override
    public void onNumberChange(Set<Integer>... numbers) {
        // Only a report of exactly seven sets replaces the fields; any other length keeps the old
        // sets, though the counts are still refreshed.
        if (numbers.length == 7) {
            ball1 = numbers[0];
            ball2 = numbers[1];
            ball3 = numbers[2];
            ball4 = numbers[3];
            ball5 = numbers[4];
            ball6 = numbers[5];
            ball7 = numbers[6];
        }
        updateZhushu();
    }

    @Override
    protected void updateZhushu() {
        // zhuShu depends only on how many numbers each position holds, not which ones, so a
        // position with an empty set is passed as size 0.
        zhuShu = ZhuShu.getQXC(ball1.size(), ball2.size(), ball3.size(),
                ball4.size(), ball5.size(), ball6.size(), ball7.size());
        zhuShuTextView.setText(String.valueOf(zhuShu));
        // The amount is recomputed from zhuShu, beiShu, zhuiHao and the unit price of 2 on each
        // change.
        jinETextView.setText(String.valueOf(getJinE(zhuShu, beiShu, zhuiHao,
                price)));
        beiShuTextView.setText(String.valueOf(beiShu));
    }

    @Override
    protected void onClickPopoverOptions(int popoverViewId, int popoverBallId,
                                         Integer selectedNumber) {

    }

    /**
     * Unknown ids fall to default and change nothing, so a gallery outside number1 to number7 has
     * no effect.
     */
    @Override
    public void numberGalleryChanged(int scrollId, int value) {
        switch (scrollId) {
            case R.id.number1:
                autoGenerateNumber1 = value;
                break;
            case R.id.number2:
                autoGenerateNumber2 = value;
                break;
            case R.id.number3:
                autoGenerateNumber3 = value;
                break;
            case R.id.number4:
                autoGenerateNumber4 = value;
                break;
            case R.id.number5:
                autoGenerateNumber5 = value;
                break;
            case R.id.number6:
                autoGenerateNumber6 = value;
                break;
            case R.id.number7:
                autoGenerateNumber7 = value;
                break;
            default:
                break;
        }
    }

    /**
     * Inner class so its callbacks can write straight into the activity's three time views.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole minutes left, rounded down; seconds are dropped.
            long m = millisUntilFinished / (1000 * 60);
            if (m < 60) {
                lastDayView.setText("0");
                lastHourView.setText("0");
                lastMinuteView.setText(new StringBuilder(String.valueOf(m))
                        .toString());
            } else if (m >= 60 && m < 1440) {
                // Under one day: for example m = 90 gives 1 hour and 30 minutes, with days shown
                // as 0.
                long h = m / 60;
                long minutes = m % 60;
                lastDayView.setText("0");
                lastHourView.setText(new StringBuilder(String.valueOf(h))
                        .toString());
                lastMinuteView.setText(new StringBuilder(
                        String.valueOf(minutes)).toString());
            } else if (m >= 1440) {
                // One day or more: m = 1500 gives 1 day, remainder 60, hence 1 hour and 0 minutes.
                long d = m / 1440;
                long temp = m % 1440;
                long h = temp / 60;
                long minutes = temp % 60;
                lastDayView.setText(new StringBuilder(String.valueOf(d))
                        .toString());
                lastHourView.setText(new StringBuilder(String.valueOf(h))
                        .toString());
                lastMinuteView.setText(new StringBuilder(
                        String.valueOf(minutes)).toString());
            }
        }

        @Override
        public void onFinish() {
            // At the end every field shows 0, as the minute-rounded ticks may stop before reaching
            // it.
            lastDayView.setText("0");
            lastHourView.setText("0");
            lastMinuteView.setText("0");
        }

    }

    @Override
    public void onShake() {
        // Shaking does the same as the popover's done button, using the last chosen counts, and
        // adds a vibration.
        mLastBetView.auto(autoGenerateNumber1, autoGenerateNumber2,
                autoGenerateNumber3, autoGenerateNumber4, autoGenerateNumber5,
                autoGenerateNumber6, autoGenerateNumber7);
        mLastBetView.vibrator();
    }
}
