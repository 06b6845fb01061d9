/*
 * Lists lotteries open for betting. A BettingDataLoader reads either the FC or the TC list from
 * GetBettingListReader, chosen by the isFc intent extra, into the shared bettingDatas list, and on
 * completion builds an adapter over that same list. Each row shows an icon picked by getImg from
 * the lottery type, the name, period, deadline and bonus. Tapping a row passes its loNo, period
 * and formatted end time to goToCathectic.
 */
package hong.cai.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.LottreyData;
import hong.cai.reader.GetBettingListReader;
import hong.cai.util.DateTool;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HcTouzhuList extends HcActivity {

    private ListView touzhuLiView;

    private BaseAdapter touzhuAdapter;

    /**
     * Null until a read succeeds; the loader then clears and refills the same instance, so the
     * adapter and the click listener read one shared list.
     */
    List<LottreyData> bettingDatas;

    private boolean isFc;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touzhu);
        findView();
        // Read before init, since init starts the loader that chooses the FC or TC list from this
        // flag.
        isFc = getIntent().getBooleanExtra("isFc", false);
        init();
    }

    @Override
    protected void init() {
        super.init();
        new BettingDataLoader(this).execute();

        touzhuLiView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Looks the row up by position in bettingDatas, which matches the adapter order
                // because the adapter reads the same list.
                goToCathectic(bettingDatas.get(position).getLoNo(), bettingDatas.get(position).getQiHao(),
                        getLotteryEndTime(bettingDatas.get(position)));
            }
        });
    }

    private void findView() {
        touzhuLiView = (ListView) findViewById(R.id.touzhu_list);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        footBar = (FootBar) findViewById(R.id.footBar);
        titleBar = (HcTitle) findViewById(R.id.touzhu_title_bar);
    }

    public static int getImg(int type) {
        // Any type not matched below keeps this default icon.
        int result = R.drawable.ssq_small;
        switch (type) {
        case LotteryType.THREED_TYPE:
            result = R.drawable.small_3d;
            break;
        case LotteryType.QLC_TYPE:
            result = R.drawable.qlc_small;
            break;
        case LotteryType.TWOXFIVE_TYPE:
            result = R.drawable.small_225;
            break;
        case LotteryType.DLT_TYPE:
            result = R.drawable.small_dlt;
            break;
        case LotteryType.QXC_TYPE:
            result = R.drawable.small_qxc;
            break;
        case LotteryType.PAISAN_TYPE:
            result = R.drawable.small_p3;
            break;
        case LotteryType.PAIWU_TYPE:
            result = R.drawable.small_p5;
            break;
        case LotteryType.TC225_TYPE:
            result = R.drawable.tc_225;
            break;
        case LotteryType.SSC_TYPE:
            result = R.drawable.ssc;
            break;
        case LotteryType.SYY_TYPE:
            result = R.drawable.syy;
            break;
        case 11:
            result = R.drawable.small_sfc;
            break;
        }
        return result;
    }

    private class BettingDataLoader extends ReaderTast<Integer, Integer, Integer> {

        public BettingDataLoader(HcActivity activity) {
            super(activity);
        }

        @Override
        public void doComplet(Integer result) {
            // The progress bar is hidden whether or not data arrived.
            progressBar.setVisibility(View.GONE);

            // bettingDatas is still null when the first read returned a non-zero eCode, and then
            // no adapter is set; otherwise a new adapter replaces any earlier one.
            if (bettingDatas != null) {
                touzhuAdapter = new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return bettingDatas.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return bettingDatas.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                        // A new row view is inflated on every call; convertView is not reused.
                        View view = inflater.inflate(R.layout.touzhu_item, null);

                        ImageView img = (ImageView) view.findViewById(R.id.touzhu_itme_img);
                        TextView type = (TextView) view.findViewById(R.id.touzhu_itme_type);
                        TextView qihao = (TextView) view.findViewById(R.id.touzhu_itme_qihao);
                        TextView today = (TextView) view.findViewById(R.id.touzhu_itme_today);
                        TextView bouns = (TextView) view.findViewById(R.id.touzhu_itme_bonus);
                        TextView time = (TextView) view.findViewById(R.id.touzhu_itme_deadline);

                        type.getPaint().setFakeBoldText(true);
                        String loNo = bettingDatas.get(position).getLoNo();
                        int lotteryType = LotteryType.convert(loNo);

                        img.setImageResource(getImg(lotteryType));
                        type.setText(bettingDatas.get(position).getLoName());

                        // SYY rows show fixed text in place of a period number and deadline.
                        if (lotteryType == LotteryType.SYY_TYPE) {
                            qihao.setText("每天78期");
                            time.setText("返奖率高达59%");
                        } else {
                            qihao.setText("第" + bettingDatas.get(position).getQiHao() + "期");
                            time.setText("截止时间 " + getLotteryEndTime(bettingDatas.get(position)));
                        }

                        // The today marker is hidden on every row; for SYY it still gets the kuai
                        // background, which would show only if the view were made visible.
                        today.setVisibility(View.INVISIBLE);

                        if (lotteryType == LotteryType.SYY_TYPE) {
                            today.setText("");
                            today.setBackgroundResource(R.drawable.kuai);
                        }

                        bouns.setText(getBonuString(((LottreyData) getItem(position)).getBonus()));

                        return view;
                    }
                };
                touzhuLiView.setAdapter(touzhuAdapter);
            }
            if (touzhuAdapter != null) {
                touzhuAdapter.notifyDataSetChanged();
            }
        }

        private String getBonuString(long bonus) {
            // Bonuses above 10000 are shown in units of 万 using integer division, so 25000 gives
            // "2万", while 10000 itself stays "10000".
            if (bonus > 10000)
                return bonus / 10000 + "万";
            else
                return bonus + "";
        }

        @Override
        public Integer doReader(Integer... params) throws SocketTimeoutException, IOException, Exception {
            GetBettingListReader reader = new GetBettingListReader();
            // A non-zero eCode leaves the list untouched, so earlier contents are kept.
            if (reader.geteCode() == 0) {
                // The existing instance is cleared rather than replaced, so an adapter built
                // earlier keeps pointing at it.
                if (bettingDatas != null) {
                    bettingDatas.clear();
                } else {
                    bettingDatas = new ArrayList<LottreyData>();
                }

                if (isFc)
                    bettingDatas.addAll(reader.getLottreyDatasFC());
                else
                    bettingDatas.addAll(reader.getLottreyDatasTC());
            }
            // The result is always 0; doComplet checks bettingDatas instead of this value.
            return 0;
        }
    }

    private String getLotteryEndTime(LottreyData lottreyData) {
        String timeString = lottreyData.getDate();
        try {
            // The date is reformatted without the year; if parsing throws, the raw date string is
            // kept as is.
            timeString = DateTool.convertToStringWithOutYear(DateTool.ConvertToDate(timeString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The time is appended directly, with no separator between date and time.
        return timeString + lottreyData.getTime();
    }

}
