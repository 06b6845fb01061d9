/*
 * Builds a side panel with three rotating areas: an activity gallery, a news flipper and a flipper
 * of draw results. onCreate finds the views, sets the slide-up animations and 15-second intervals,
 * then fires three independent requests. Each request's callback fills its own area, and a flipper
 * starts flipping once it has pages. pause and resume stop and restart all three together and are
 * driven from onPause and onRestart. Gallery taps go to actForward, which chooses a destination
 * from the tapped view's tags.
 */
package hong.cai.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import hong.cai.app.HcActivity;
import hong.cai.beans.HongCaiActivityBean;
import hong.cai.classes.LotteryResultList;
import hong.cai.classes.News;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.view.GalleryFlow;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class RootRightDefaultPanel extends HcActivity {
    private GalleryFlow galleryFlow;
    private ViewFlipper newsFlipper;
    private ViewFlipper openFlipper;

    @Override
    protected void onCreate(Bundle data) {

        setContentView(R.layout.common_right_layout);
        galleryFlow = (GalleryFlow) findViewById(R.id.galleryFlow);
        newsFlipper = (ViewFlipper) findViewById(R.id.newsFlipper);
        openFlipper = (ViewFlipper) findViewById(R.id.openFlipper);

        galleryFlow.setOnItemClickListener(new GalleryFlow.OnItemClickListener() {

            @Override
            public void OnItemClick(View v) {
                actForward(v);
            }
        });

        openFlipper.setInAnimation(this, R.anim.push_up_in);
        openFlipper.setOutAnimation(this, R.anim.push_up_out);

        newsFlipper.setInAnimation(this, R.anim.push_up_in);
        newsFlipper.setOutAnimation(this, R.anim.push_up_out);

        // 15000 ms means each news item or result page stays on screen for 15 seconds.
        openFlipper.setFlipInterval(15000);
        newsFlipper.setFlipInterval(15000);

        // The three requests do not depend on each other. Their error callbacks are empty, so a
        // failed request simply leaves its area empty.
        requestActivityList();
        requestNewsList();
        requestOpenResultList();

    }

    @Override
    public void onDestroy() {
        // Stops the gallery task that requestActivityList starts.
        galleryFlow.stopTask();
    }

    /**
     * Stops all three rotating areas; called from onPause.
     */
    public void pause() {
        openFlipper.stopFlipping();
        newsFlipper.stopFlipping();
        galleryFlow.pause();
    }

    /**
     * Restarts all three areas; called from onRestart. On first display, flipping starts in the
     * data callbacks instead.
     */
    public void resume() {
        openFlipper.startFlipping();
        newsFlipper.startFlipping();
        galleryFlow.resume();
    }

    public void requestActivityList() {

        RequestUtil.requestActivities(new OnListDataLoadListener<HongCaiActivityBean>() {

            @Override
            public void onListDataLoadErrorHappened(int errorCode, String errorMsg) {
            }

            @Override
            public void onListDataLoaded(ArrayList<HongCaiActivityBean> list) {

                // The gallery is shown only when at least one activity arrives. It gets exactly
                // two entries: the first returned bean and a new blank bean. Any further
                // activities in the list are dropped.
                if (list != null && list.size() > 0) {

                    galleryFlow.setVisibility(View.VISIBLE);

                    HongCaiActivityBean bean = list.get(0);
                    List<HongCaiActivityBean> beanList = new ArrayList<HongCaiActivityBean>();
                    beanList.add(bean);

                    HongCaiActivityBean moreActivityBean = new HongCaiActivityBean();

                    beanList.add(moreActivityBean);
                    galleryFlow.setDataList(beanList);
                    galleryFlow.startTask();
                }
            }
        });
    }

    public void requestNewsList() {

        RequestUtil.newsListContent("0", "5", "2", new OnListDataLoadListener<News>() {

            @Override
            public void onListDataLoadErrorHappened(int errorCode, String errorMsg) {
            }

            @Override
            public void onListDataLoaded(ArrayList<News> list) {

                initNewsFlipper(list);
            }

        }, true);
    }


    public void requestOpenResultList() {

        RequestUtil.myChasePlanManager(new OnListDataLoadListener<LotteryResultList>() {

            @Override
            public void onListDataLoadErrorHappened(int errorCode, String errorMsg) {

            }

            @Override
            public void onListDataLoaded(ArrayList<LotteryResultList> list) {

                // Only the SSQ, SEVEN, DLT and TC22TO5 results that pass the checks below reach
                // the flipper, in the order the server sent them.
                List<LotteryResultList> resultList = new ArrayList<LotteryResultList>();

                for (LotteryResultList result : list) {

                    if ("SSQ".equals(result.lotteryType) || "SEVEN".endsWith(result.lotteryType) || "DLT".endsWith(result.lotteryType)
                            || "TC22TO5".endsWith(result.lotteryType)) {
                        resultList.add(result);
                    }

                }
                initOpenResult(resultList);
            }
        });
    }


    /**
     * One page is inflated per result. The period number is shown in brackets with a 期 suffix, and
     * prizeTime is cut at its first space, so only the part before any time of day appears.
     */
    public void initOpenResult(List<LotteryResultList> list) {

        if (list != null && list.size() > 0) {

            LayoutInflater inflater = LayoutInflater.from(this);

            for (LotteryResultList result : list) {

                View view = inflater
                        .inflate(R.layout.common_right_bottom_template, null);
                TextView lotteryNameView = (TextView) view.findViewById(R.id.lotteryNameView);
                TextView periodNumberView = (TextView) view.findViewById(R.id.periodNumberView);
                TextView openTimeView = (TextView) view.findViewById(R.id.openTimeView);
                ViewGroup numberContentLayout = (ViewGroup) view.findViewById(R.id.numberContentLayout);

                lotteryNameView.setText(LotteryType.getLotteryType(result.lotteryType));
                periodNumberView.setText("(" + result.periodNumber + "期)");
                openTimeView.setText(result.prizeTime.split(" ")[0]);

                // Result numbers arrive as one comma-separated string, one entry per ball.
                String[] numberArray = result.result.split(",");

                initResultNumber(result.lotteryType, numberArray, numberContentLayout);
                openFlipper.addView(view);
            }
            // Flipping starts only after at least one page has been added; an empty list leaves
            // the flipper stopped.
            openFlipper.startFlipping();
        }
    }

    /**
     * Colours the balls by type. SSQ and SEVEN get red balls with a blue last one; DLT gets red
     * balls with two blue last ones. Every other type, including TC22TO5, is all red. For example,
     * a 7-entry SSQ array gives indexes 0 to 5 in red and index 6 in blue.
     */
    public void initResultNumber(String lotteryType, String[] numberArray, ViewGroup parentView) {
        if ("SSQ".equals(lotteryType)) {
            for (int i = 0; i < numberArray.length - 1; i++) {
                parentView.addView(getRedBall(numberArray[i]));
            }
            parentView.addView(getBlueBall(numberArray[numberArray.length - 1]));
        }
        else if ("DLT".equals(lotteryType)) {
            for (int i = 0; i < numberArray.length - 2; i++) {
                parentView.addView(getRedBall(numberArray[i]));
            }
            parentView.addView(getBlueBall(numberArray[numberArray.length - 2]));
            parentView.addView(getBlueBall(numberArray[numberArray.length - 1]));
        }
        else if("SEVEN".equals(lotteryType)){
            for (int i = 0; i < numberArray.length - 1; i++) {
                parentView.addView(getRedBall(numberArray[i]));
            }
            parentView.addView(getBlueBall(numberArray[numberArray.length - 1]));
        }
        else{
            for (int i = 0; i < numberArray.length; i++) {
                parentView.addView(getRedBall(numberArray[i]));
            }
        }
    }

    private TextView getRedBall(String num) {

        // Each ball sizes to its text and sits 5 px from the one before it in the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 5;

        TextView textView = new TextView(this);
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.big_ball_red_img);

        textView.setText(num);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    /**
     * Same layout as getRedBall; only the background drawable differs.
     */
    private TextView getBlueBall(String num) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 5;

        TextView textView = new TextView(this);

        textView.setLayoutParams(params);

        textView.setBackgroundResource(R.drawable.big_ball_blue_img);
        textView.setText(num);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);

        return textView;
    }

    /**
     * One page is inflated per news item. The title is always set, while the content is set only
     * when it is non-null, so otherwise the template's own text stays.
     */
    public void initNewsFlipper(List<News> list) {

        if (list != null && list.size() > 0) {

            LayoutInflater inflater = LayoutInflater.from(this);

            for (News n : list) {

                View view = inflater.inflate(R.layout.common_right_center_template,
                        null);
                TextView newsNameView = (TextView) view.findViewById(R.id.newsNameView);
                TextView view1 = (TextView) view.findViewById(R.id.newsTimeView);
                TextView newsContentView = (TextView) view.findViewById(R.id.newsContentView);

                newsNameView.setText(n.titleString);

                if (n.content != null) {
                    newsContentView.setText(n.content);
                }
                newsFlipper.addView(view);
            }
            newsFlipper.startFlipping();
        }
    }

    /**
     * The actWebView tag takes priority and opens its URL in HongCaiActivityWap as "wapUrl".
     * Otherwise the activityListView tag decides: "reg" opens Register, "ips" opens
     * AccountRecharge, and any other value does nothing. With neither tag, the activity center
     * opens.
     */
    public void actForward(View v) {

        Object obj = v.getTag(R.id.actWebView);

        if (obj != null) {

            Intent intent = new Intent(this, HongCaiActivityWap.class);
            intent.putExtra("wapUrl", (String) obj);
            startActivity(intent);

        } else {

            obj = v.getTag(R.id.activityListView);

            if (obj != null) {

                String clientUrl = (String) obj;

                if (clientUrl.equals("reg")) {
                    startActivity(new Intent(this, Register.class));
                } else if (clientUrl.equals("ips")) {
                    startActivity(new Intent(this, AccountRecharge.class));
                }

            } else {
                startActivity(new Intent(this, HongCaiActivityCenter.class));
            }
        }
    }

    @Override
    protected void onPause() {
        // Rotation stops before the platform pause runs.
        pause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Rotation restarts when the activity comes back from being stopped.
        resume();
        super.onRestart();
    }

}
