/*
 * Shows past draw results for one lottery, chosen by the loNo intent extra, as a list paged ten
 * rows at a time. onCreate requests offset 0 through RequestUtil.historyLottery, and the scroll
 * listener asks for the next offset when the list comes to rest on its last row. The callback
 * converts each LotteryResultList into a LottreyData appended to datas, which the adapter reads
 * directly. isLoading blocks overlapping requests, isLoad stops paging once a page has fewer than
 * ten rows, and start is the next offset, moved back on error so the same page is requested again.
 */
package hong.cai.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.LottreyData;
import hong.cai.classes.LotteryResultList;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.reader.GetLotteryHistoryReader;
import hong.cai.util.DimenTool;
import hong.cai.util.LotteryType;
import hong.cai.view.LishiKaijiangBalls;
import hong.cai.webService.RequestUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class History extends HcActivity {

    private int kid;

    private String loNo;

    private MyListAdapter adapter;

    private ListView list;

    private View mBarCon;

    private List<LottreyData> datas = new ArrayList<LottreyData>();

    /**
     * Cleared once a page returns fewer than 10 rows; paging then stops for the rest of the
     * screen's life.
     */
    private boolean isLoad = true;

    /**
     * Offset of the next page to request; onCreate already asks for offset 0, so this starts at
     * 10.
     */
    private int start = 10;

    /**
     * Starts true so a scroll cannot request a page before the first one has returned.
     */
    private boolean isLoading = true;

    private boolean isKaiJiang = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        findView();
        Intent intent = getIntent();
        kid = intent.getIntExtra("kid", 0);
        loNo = intent.getStringExtra("loNo");
        // The adapter holds the same datas list that the callback appends to, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MyListAdapter(datas);
        list.setAdapter(adapter);
        DataLoadTast("0");
        init();
    }

    private void findView() {
        list = (ListView) findViewById(R.id.history_list);
        list.setDivider(null); // 去掉listview的条目分割线
        list.setSelector(R.drawable.bg_transparency);
        mBarCon = findViewById(R.id.mask_con);
    }

    @Override
    protected void init() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当拉到底部时 继续加载数据
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                        && isLoad && !isLoading) {
                    mBarCon.setVisibility(View.VISIBLE);
                    // isLoading is set before the request so a second idle scroll cannot ask for
                    // the same offset; start then advances, e.g. from 10 to 20 once the second
                    // page is requested.
                    isLoading = true;
                    DataLoadTast(start + "");
                    start += 10;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of an SSC list ignore taps; others pass the tapped row's own kid together
                // with this screen's loNo.
                if (!loNo.equals(LotteryType.SSC)) {
                    Intent intent = new Intent(History.this, KaiJiang.class);
                    intent.putExtra("kid", datas.get(position).getKid());
                    intent.putExtra("loNo", loNo);
                    startActivity(intent);
                }

            }
        });
    }

    private void doDataLoadTastAgain() {
        DataLoadTast(start + "");
    }

    private void DataLoadTast(String start) {
        // Every request asks for 10 rows; loNo is mapped through LotteryType.getLotteryNo before
        // it is sent.
        RequestUtil.historyLottery(start, "10", LotteryType.getLotteryNo(loNo),
                new OnListDataLoadListener<LotteryResultList>() {

                    @Override
                    public void onListDataLoaded(ArrayList<LotteryResultList> data) {
                        if (!data.isEmpty()) {
                            Log.v("History", "result:" + data.get(0).result);
                        }
                        ArrayList<LottreyData> results = new ArrayList<LottreyData>();
                        for (int i = 0; i < data.size(); i++) {
                            LottreyData ldata = new LottreyData();
                            // periodId is trimmed and parsed as an int for kid, and only the first
                            // 10 characters of prizeTime are kept as the date.
                            ldata.setKid(Integer.parseInt(data.get(i).periodId.trim()));
                            ldata.setQiHao(data.get(i).periodNumber.trim());
                            ldata.setDate(data.get(i).prizeTime.substring(0, 10).trim());
                            // For PAISAN only the first 5 characters of the trimmed result become
                            // the numbers; other lotteries use the whole trimmed result.
                            if (loNo.equals(LotteryType.PAISAN)) {
                                ldata.setNums(LotteryType.getLotteryType(data.get(i).lotteryType.trim(), data.get(i).result.trim().substring(0, 5)));
                            } else {
                                ldata.setNums(LotteryType.getLotteryType(data.get(i).lotteryType.trim(), data.get(i).result.trim()));
                            }
                            results.add(ldata);
                        }
                        datas.addAll(results);
                        mBarCon.setVisibility(View.GONE);
                        // A short page, e.g. 7 rows, marks the end of the history, so later
                        // scrolls request nothing more.
                        if (results.size() < 10) {
                            isLoad = false;
                        }
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    }

                    @Override
                    public void onListDataLoadErrorHappened(int errorCode, String errorMsg) {
                        Log.v("KaijiangList", "errorCode" + errorCode);
                        mBarCon.setVisibility(View.GONE);
                        // Rolls back the advance made in the scroll listener so the next scroll to
                        // the bottom retries the failed offset; if the first load fails, start
                        // drops from 10 to 0 and the next request is offset 0 again.
                        History.this.start -= 10;
                        isLoading = false;
                    }
                });
    }

    private class DataLoadTast extends ReaderTast<String, Integer, List<LottreyData>> {

        public DataLoadTast(HcActivity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        public void doComplet(List<LottreyData> result) {// 根据服务返回填充数据
            datas.addAll(result);
            mBarCon.setVisibility(View.GONE);
            if (result.size() < 10) {
                isLoad = false;
            }
            adapter.notifyDataSetChanged();
            isLoading = false;
        }

        @Override
        public List<LottreyData> doReader(String... params) throws SocketTimeoutException, IOException, Exception {
            List<LottreyData> datas = null;
            int start = Integer.parseInt(params[1]);
            GetLotteryHistoryReader reader = new GetLotteryHistoryReader(params[0], start);
            if (reader.geteCode() == 0) {
                datas = reader.getLottreyDatas();
            }
            return datas;
        }

        @Override
        public void doException() {
            doDataLoadTastAgain();
        }

        @Override
        public void doIOException() {
            doException();
        }

        @Override
        public void doSocketTimeoutException() {
            doException();
        }

    }

    /**
     * 历史记录的适配器
     */
    private class MyListAdapter extends BaseAdapter {
        /**
         * The same list instance as History.datas, passed in from onCreate.
         */
        private List<LottreyData> datas;

        public MyListAdapter(List<LottreyData> datas) { // 构造函数
            super();
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Builds a fresh row on every call; convertView is not used.
            return getLayout(position);
        }

        private LinearLayout getLayout(int position) {
            LottreyData data = datas.get(position);
            LinearLayout ballsLayout = new LinearLayout(History.this);
            // Even and odd rows alternate between a light and a gray background.
            if (position % 2 == 0) {
                ballsLayout.setBackgroundResource(R.drawable.bg_list_cell_new_light);
            } else {
                ballsLayout.setBackgroundResource(R.drawable.bg_list_cell_new_gray);
            }
            ballsLayout.setPadding(0, 0, 0, 0);
            ballsLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout layoutUp = new LinearLayout(History.this);
            // Top line: the period and the date, each in a 140dip-wide single-line cell from
            // getTextView.
            TextView qiHao = getTextView(140);
            qiHao.setTextSize(getContext().getResources().getDimension(R.dimen.font_size_normal_20));
            qiHao.setTextColor(Color.BLACK);
            layoutUp.addView(qiHao);
            TextView dateTextView = getTextView(140);
            dateTextView.setTextSize(getContext().getResources().getDimension(R.dimen.font_size_small_18));
            dateTextView.setText("" + datas.get(position).getDate());
            layoutUp.addView(dateTextView);

            ballsLayout.addView(layoutUp);
            LinearLayout layoutDown = new LinearLayout(History.this);
            qiHao.setText(" 第" + datas.get(position).getQiHao() + "期");
            // These later calls override the size and colour set above, so both top cells end up
            // at 14sp in gray.
            dateTextView.setTextSize(14);
            dateTextView.setTextColor(Color.rgb(128, 128, 128));
            qiHao.setTextSize(14);
            qiHao.setTextColor(Color.rgb(128, 128, 128));
            // Bottom line: balls for the lottery type of this screen's loNo, filled from the row's
            // numbers with red and blue ball drawables.
            int loType = LotteryType.convert(loNo);
            LishiKaijiangBalls balls = new LishiKaijiangBalls(History.this);
            Drawable redDrawable = getResources().getDrawable(R.drawable.bg02_redball);
            Drawable blueDrawable = getResources().getDrawable(R.drawable.bg02_blueball);

            balls.setBallDrawable(redDrawable, blueDrawable);
            balls.init(loType, data.getNums());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, unlike the dip-converted margins in getTextView.
            params.setMargins(10, 10, 0, 0);
            layoutDown.addView(balls, params);

            ballsLayout.addView(layoutDown);

            return ballsLayout;
        }

        /**
         * 提取重复的textview代码
         */
        private TextView getTextView(int wsize) {
            // The width is wsize dip converted to pixels, and the margins are 12dip left, 10dip
            // top and right, and none at the bottom; the white text colour is a default that
            // callers override.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimenTool.dip2px(History.this, wsize), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DimenTool.dip2px(History.this, 12.0F), DimenTool.dip2px(History.this, 10.0F), DimenTool.dip2px(History.this, 10.0F), 0);
            TextView textView = new TextView(History.this);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.LEFT);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine();
            return textView;
        }

    }

}
