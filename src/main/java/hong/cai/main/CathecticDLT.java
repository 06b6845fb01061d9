/*
 * An activity that lets the user pick two groups of numbered balls (red and blue), shows the
 * resulting bet count and amount, and passes the selection on for confirmation. onCreate binds the
 * views before init runs. init starts a minute-by-minute countdown to endTime, restores an order
 * passed in the intent, wires the listeners and computes the first count. Every ball change calls
 * updateZhushu, which refreshes the shared zhuShu field that the confirm button checks. Digit keys
 * typed while a group has focus are buffered in selectedNumList and applied as two-digit ball
 * numbers.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tormera.lib.uf.HCPanelManager;

import hong.cai.beans.BallOrder;
import hong.cai.data.StrategyBuilder;
import hong.cai.util.DataUtil;
import hong.cai.util.LotteryType;
import hong.cai.util.ZhuShu;
import hong.cai.view.Balls;
import hong.cai.view.HcTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 大乐透
 */
public class CathecticDLT extends Cathectic {

    /**
     * These tags tell the popovers apart: onClick passes them to initPopoverView, and
     * onClickPopoverOptions compares popoverViewId against them to decide which count to update.
     */
    private static final int tag_popover_red = 1;
    private static final int tag_popover_blue = 2;
    private View redBallsParentLayout, blueBallsParentLayout;
    private Balls redBalls, blueBalls;
    private TextView btnRedballsAutogenerate, btnBlueballsAutogenerate;
    private TextView redAutoNumberTextView, blueAutoNumberTextView;
    /**
     * These are the ball counts passed to Balls.auto by the auto buttons and by a shake; they
     * start at 5 and 2 and are replaced by the popover choice.
     */
    private int autoGenerateNumberRed = 5, autoGenerateNumberBlue = 2;
    private TextView zhuShuTextView, jinETextView, beiShuTextView;
    /**
     * This is the unit price per bet that getJinE uses to compute the amount shown in
     * jinETextView.
     */
    private int price = 2;
    private Button clearButton, touZhuButton;
    private Button lotteryRuleBtn;
    private MyCountDownTimer countDownTimer;
    private TextView lastDayView, lastHourView, lastMinuteView;
    private Button historyBtn;
    /**
     * This value comes from the launching intent; when it is null, startMakeSure refreshes the
     * right panel, otherwise it returns the order with setResult and finishes.
     */
    private String isRoot;
    /**
     * This buffers the digits typed on the keypad and holds at most two; it is cleared once a
     * number is applied or when either group loses focus.
     */
    private List<String> selectedNumList;

    /**
     * findView must run before init, because init and setListener dereference the views it binds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cathectic_dlt);
        findView();
        init();
    }

    private void findView() {
        titleBar = (HcTitle) findViewById(R.id.titleBar);
        redBalls = (Balls) findViewById(R.id.balls1);
        blueBalls = (Balls) findViewById(R.id.balls2);
        zhuShuTextView = (TextView) findViewById(R.id.touzhu_amount);
        jinETextView = (TextView) findViewById(R.id.betting_money_amount);
        beiShuTextView = (TextView) findViewById(R.id.beishu_amount);
        touZhuButton = (Button) findViewById(R.id.xh_confirm);
        clearButton = (Button) findViewById(R.id.bar_clear_trash);
        lotteryRuleBtn = (Button) findViewById(R.id.rulebtn);
        btnRedballsAutogenerate = (TextView) findViewById(R.id.btn_redballs_autogenerate);
        btnRedballsAutogenerate.setOnClickListener(this);

        btnBlueballsAutogenerate = (TextView) findViewById(R.id.btn_blueballs_autogenerate);
        btnBlueballsAutogenerate.setOnClickListener(this);

        redAutoNumberTextView = (TextView) findViewById(R.id.dlt_text_autoselect_red_number);
        redAutoNumberTextView.setOnClickListener(this);

        blueAutoNumberTextView = (TextView) findViewById(R.id.dlt_text_autoselect_blue_number);
        blueAutoNumberTextView.setOnClickListener(this);

        redBallsParentLayout = findViewById(R.id.redBallsParentLayout);
        blueBallsParentLayout = findViewById(R.id.blueBallsParentLayout);

        lastDayView = (TextView) findViewById(R.id.lastDayView);
        lastHourView = (TextView) findViewById(R.id.lastHourView);
        lastMinuteView = (TextView) findViewById(R.id.lastMinuteView);
        historyBtn = (Button) findViewById(R.id.historyOpenButton);
    }

    protected void init() {
        super.init();
        selectedNumList = new ArrayList<String>();
        if (endTime != null) {
            // endTime must match this pattern; if parsing fails, the stack trace is printed and no
            // timer starts, so the countdown views keep their layout values.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d = sd.parse(endTime);
                long millEndTime = d.getTime();
                // The timer runs for the remaining milliseconds and ticks every 60000 ms, so the
                // display has minute resolution; a past endTime gives a non-positive duration,
                // which CountDownTimer ends at once through onFinish.
                millEndTime -= System.currentTimeMillis();
                countDownTimer = new MyCountDownTimer(millEndTime, 60000);
                countDownTimer.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        isRoot = getIntent().getStringExtra("isRoot");
        // A restored order stores red balls at index 0 and blue at index 1, the same layout
        // startMakeSure writes; mode 1 is later sent as the "mode" extra.
        BallOrder selectedOrder = (BallOrder) getIntent().getSerializableExtra("selectedOrder");
        if (selectedOrder != null) {
            redBalls.setSelectNum(selectedOrder.getBalls(0));
            blueBalls.setSelectNum(selectedOrder.getBalls(1));
            mode = 1;
        }
        // updateZhushu is called directly so that a restored selection shows its count and amount
        // straight away.
        setListener();
        updateZhushu();
    }

    protected void onResume() {
        // Focusing the red group on every resume sends keypad digits to the red balls by default,
        // since onKeyDown routes by focus.
        redBallsParentLayout.requestFocus();
        super.onResume();
    }

    public void onDestroy() {
        // Cancelling the timer stops further ticks from writing to the views of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void setListener() {
        clearButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                redBalls.clear();
                blueBalls.clear();
            }
        });
        lotteryRuleBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(CathecticDLT.this, LotteryRule.class);
                intent.putExtra("type", "dlt");
                startActivity(intent);
            }
        });
        redBalls.setOnNumChangedLisner(new Balls.NumChangeLisener() {

            public void NumChanged() {
                updateZhushu();
            }
        });
        blueBalls.setOnNumChangedLisner(new Balls.NumChangeLisener() {

            public void NumChanged() {
                updateZhushu();
            }
        });
        touZhuButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // zhuShu holds the value from the latest updateZhushu; below one bet, a toast is
                // shown and nothing is submitted.
                if (zhuShu < 1) {
                    Toast.makeText(CathecticDLT.this.getBaseContext(), "你的选号不够一注",
                            Toast.LENGTH_SHORT).show();
                } else {
                    startMakeSure();
                }
            }
        });
        redBallsParentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                redBalls.resetFocus();
            }
        });
        blueBallsParentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blueBalls.resetFocus();
            }
        });
        redBallsParentLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Dropping a half-typed digit here keeps it from joining a digit typed into
                    // the other group.
                    if (selectedNumList.size() > 0) {
                        selectedNumList.clear();
                    }
                }
            }
        });
        blueBallsParentLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (selectedNumList.size() > 0) {
                        selectedNumList.clear();
                    }
                }
            }
        });
        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CathecticDLT.this, History.class);
                intent.putExtra("loNo", LotteryType.DLT);
                intent.putExtra("isKaiJiang", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 重写物理按键，为选号作铺垫
     */
    @Override
    public boolean onKeyDown(final int keyCode) {

        // Only the group whose parent layout has focus gets the digit; if neither has focus, the
        // key goes straight to the base handler.
        if (redBallsParentLayout.hasFocus()) {
            onSelectBallByKey(keyCode, redBalls);
        } else if (blueBallsParentLayout.hasFocus()) {
            onSelectBallByKey(keyCode, blueBalls);
        }

        return super.onKeyDown(keyCode);
    }

    /**
     * Digits build up until two are buffered, then they are joined and selected. For example,
     * pressing 0 and then 7 gives ["0","7"], and "07" is passed to selectBall before the buffer is
     * cleared.
     */
    public void selectBallByKeyDown(String keyNum, Balls balls) {
        int size = selectedNumList.size();
        if (size < 2) {
            selectedNumList.add(keyNum);
        }
        if (selectedNumList.size() >= 2) {
            String num = "";
            for (String selectednum : selectedNumList) {
                num += selectednum;
            }
            balls.selectBall(num);
            selectedNumList.clear();
        } else {
            return;
        }
    }

    /**
     * 根据按键得到球号
     */
    public void onSelectBallByKey(final int keyCode, Balls balls) {
        // Keys 0 to 9 map to their digit strings; any other key is ignored and leaves the buffer
        // as it is.
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                selectBallByKeyDown("0", balls);
                break;
            case KeyEvent.KEYCODE_1:
                selectBallByKeyDown("1", balls);
                break;
            case KeyEvent.KEYCODE_2:
                selectBallByKeyDown("2", balls);
                break;
            case KeyEvent.KEYCODE_3:
                selectBallByKeyDown("3", balls);
                break;
            case KeyEvent.KEYCODE_4:
                selectBallByKeyDown("4", balls);
                break;
            case KeyEvent.KEYCODE_5:
                selectBallByKeyDown("5", balls);
                break;
            case KeyEvent.KEYCODE_6:
                selectBallByKeyDown("6", balls);
                break;
            case KeyEvent.KEYCODE_7:
                selectBallByKeyDown("7", balls);
                break;
            case KeyEvent.KEYCODE_8:
                selectBallByKeyDown("8", balls);
                break;
            case KeyEvent.KEYCODE_9:
                selectBallByKeyDown("9", balls);
                break;
            default:
                break;
        }
    }

    protected void onClickPopoverOptions(int popoverViewId, int popoverBallId,
                                         Integer selectedNumber) {
        // The popover tag picks which label and count change; the count is used by the next
        // auto-generate or shake.
        if (popoverViewId == tag_popover_red) {
            redAutoNumberTextView.setText(String.valueOf(selectedNumber) + "个");
            autoGenerateNumberRed = selectedNumber;
        } else if (popoverViewId == tag_popover_blue) {
            blueAutoNumberTextView.setText(String.valueOf(selectedNumber) + "个");
            autoGenerateNumberBlue = selectedNumber;
        }
    }

    protected void updateZhushu() {
        // The bet count depends only on how many balls are selected in each group; the amount
        // combines it with beiShu, zhuiHao and price.
        zhuShu = ZhuShu.getDLT(redBalls.selectNum.size(), blueBalls.selectNum.size());
        zhuShuTextView.setText(String.valueOf(zhuShu));
        jinETextView.setText(String.valueOf((getJinE(zhuShu, beiShu, zhuiHao, price))));
        beiShuTextView.setText(String.valueOf(beiShu));
    }

    private void startMakeSure() {
        Intent intent = new Intent(CathecticDLT.this, BettingDLT.class);
        // The strategy string encodes both selected sets, and the BallOrder below carries them at
        // indices 0 and 1 so that init can restore them later.
        String strategy = new StrategyBuilder().getStrategy(redBalls.selectNum, blueBalls.selectNum);
        intent.putExtra("strategy", strategy);
        intent.putExtra("playNo", LotteryType.WANFA_DEFALT);
        intent.putExtra("loNo", LotteryType.DLT);
        intent.putExtra("zhuShu", String.valueOf(zhuShu));
        intent.putExtra("beiShu", beiShu);
        intent.putExtra("zhuiHao", zhuiHao);
        intent.putExtra("periodNo", periodNo);
        intent.putExtra("endTime", endTime);
        intent.putExtra("mode", String.valueOf(mode));
        BallOrder ballOrder = new BallOrder(2);
        ballOrder.setBalls(0, DataUtil.copySetFrom(redBalls.selectNum));
        ballOrder.setBalls(1, DataUtil.copySetFrom(blueBalls.selectNum));
        intent.putExtra("ballOrder", ballOrder);
        // A null isRoot means this screen was not opened for a result, so the order extras go to
        // the right-hand panel instead of back to a caller.
        if (isRoot == null) {
            reFreshTopPanel(HCPanelManager.TYPE_RIGHT, intent.getExtras());
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The auto buttons generate balls using the current counts, while the count labels open
        // popovers whose choice comes back through onClickPopoverOptions with the matching tag.
        switch (v.getId()) {
            case R.id.btn_redballs_autogenerate:
                redBalls.auto(autoGenerateNumberRed);
                break;
            case R.id.dlt_text_autoselect_red_number:
                initPopoverView(tag_popover_red, R.layout.popover_dlt_red, R.id.popover_items);
                showPopupWindow(popoverView, v, R.id.popover_items);
                break;
            case R.id.btn_blueballs_autogenerate:
                blueBalls.auto(autoGenerateNumberBlue);
                break;
            case R.id.dlt_text_autoselect_blue_number:
                initPopoverView(tag_popover_blue, R.layout.popover_dlt_blue, R.id.popover_items);
                showPopupWindow(popoverView, v, R.id.popover_items);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShake() {
        // A shake regenerates both groups with their current counts and vibrates once through the
        // red balls view.
        redBalls.auto(autoGenerateNumberRed);
        blueBalls.auto(autoGenerateNumberBlue);
        redBalls.vibrator();
    }

    /**
     * It is an inner class so that its tick callbacks can write to the activity's day, hour and
     * minute views.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops leftover seconds. For example, 5,400,000 ms gives 90 min,
            // shown as 0 days, 1 hour and 30 minutes; 3000 min gives 2 days, with 120 min left
            // over shown as 2 hours and 0 minutes.
            long min = millisUntilFinished / 60000;
            if (min < 60) {
                lastDayView.setText("0");
                lastHourView.setText("0");
                lastMinuteView.setText((min) + "");
            } else if (min >= 60 && min < 1440) {
                long hour = min / 60;
                long minutes = min % 60;
                lastDayView.setText("0");
                lastHourView.setText((hour) + "");
                lastMinuteView.setText((minutes) + "");
            } else if (min >= 1440) {
                long day = min / 1440;
                long m = min % 1440;
                long hour = m / 60;
                long minutes = m % 60;
                lastDayView.setText(day + "");
                lastHourView.setText(hour + "");
                lastMinuteView.setText(minutes + "");
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, all three fields show zero.
            lastDayView.setText("0");
            lastHourView.setText("0");
            lastMinuteView.setText("0");
        }
    }
}
