/*
 * Draw results screen: requests results through RequestUtil.myChasePlanManager, converts each
 * LotteryResultList into LottreyData rows and shows them with a per-type logo and ball view. The
 * same listener object serves the first request and each refresh button tap. Both callbacks hide
 * the loading mask and progress bar and show the refresh button. Tapping a row opens History for
 * that row's period ID and lottery number, and getImg maps a lottery type constant to its logo
 * drawable.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.beans.LottreyData;
import hong.cai.classes.LotteryResultList;
import hong.cai.data.StrategyBuilder;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.view.KaijiangBalls;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class KaijiangList extends HcActivity{
	List<LottreyData> kaiJiangDatas;
	private ListView kaijianglistView;
	private BaseAdapter kaijiangAdapter;
	private Button refreshButton;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaijiang_list);
		// findView must come first because init attaches the click listener to the list view that
		// findView looks up.
		findView();
		init();
		final OnListDataLoadListener<LotteryResultList> loader = new OnListDataLoadListener<LotteryResultList>(){

			@Override
			public void onListDataLoaded(ArrayList<LotteryResultList> data) {
				// Reads the first result only when the list is non-empty, so get(0) is not called
				// on an empty list.
				Log.v("KaijiangList", "result" + (data.isEmpty() ? "" : data.get(0).result));
				View v = findViewById(R.id.mask_con);
				v.setVisibility(View.GONE);
				ArrayList<LottreyData> tempkaijianglist = new ArrayList<LottreyData>();
				
				// 进行数据转换
				for(int i=0; i<data.size(); i++){
				
					LottreyData kaijiang = null;
					// Items whose type code getLotteryType does not recognise (it returns an empty
					// string) are skipped. periodId must parse as an int, and prizeTime needs at
					// least ten characters, of which the first ten are kept as the date.
					if(!LotteryType.getLotteryType(data.get(i).lotteryType.trim(), 0).equals("")){
						// A "PL" result yields two rows. The first is an extra Pai San row built
						// from the first five characters of the result, so "1,2,3,4,5" gives
						// "1，2，3" with full-width commas; the general row follows it.
						if(data.get(i).lotteryType.trim().equals("PL")){
							kaijiang = new LottreyData();
							kaijiang.setKid(Integer.parseInt(data.get(i).periodId.trim()));
							kaijiang.setLoNo(LotteryType.PAISAN);
							kaijiang.setLoName("排列三");
							kaijiang.setQiHao(data.get(i).periodNumber.trim());
							kaijiang.setDate(data.get(i).prizeTime.substring(0, 10).trim());
							kaijiang.setNums(data.get(i).result.substring(0, 5).replace(",", "，").trim());
							tempkaijianglist.add(kaijiang);
						}
						kaijiang = new LottreyData();
						
						kaijiang.setKid(Integer.parseInt(data.get(i).periodId.trim()));
						kaijiang.setLoNo(LotteryType.getLotteryType(data.get(i).lotteryType.trim(), 0));
						kaijiang.setLoName(LotteryType.getLotteryType(data.get(i).lotteryType.trim(), 1));
						kaijiang.setQiHao(data.get(i).periodNumber.trim());
						kaijiang.setDate(data.get(i).prizeTime.substring(0, 10).trim());
						// The stored numbers are the result string reformatted by LotteryType for
						// this type code.
						kaijiang.setNums(LotteryType.getLotteryType(data.get(i).lotteryType.trim(), data.get(i).result.trim()));
						tempkaijianglist.add(kaijiang);
					}
				}
				if(tempkaijianglist!=null){
					// Each successful load replaces the previous rows rather than adding to them.
					if(kaiJiangDatas!=null){
						kaiJiangDatas.clear();
					}else {
						kaiJiangDatas = new ArrayList<LottreyData>();
					}
					kaiJiangDatas.addAll(tempkaijianglist);
				}
				
				progressBar.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
				if(kaiJiangDatas!=null){
					// listView
					kaijiangAdapter = new BaseAdapter() {
						
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							// Each call inflates a fresh row and ignores convertView.
							convertView = LayoutInflater.from(KaijiangList.this).inflate(R.layout.kaijiang_item, null);
							ImageView img = (ImageView)convertView.findViewById(R.id.kaijiang_item_img);
							TextView name = (TextView)convertView.findViewById(R.id.kaijiang_item_name);
							TextView qihao = (TextView)convertView.findViewById(R.id.kaijiang_item_qihao);
							TextView date = (TextView)convertView.findViewById(R.id.kaijiang_item_date);
							KaijiangBalls kb = (KaijiangBalls)convertView.findViewById(R.id.kaijiang_item_balls);
				
							name.getPaint().setFakeBoldText(true);
							// 设置名称
							int type = LotteryType.convert(
									kaiJiangDatas.get(position).getLoNo());
							
				
							img.setImageResource(getImg(type));
							name.setText(LotteryType.getName(type));
							qihao.setText(kaiJiangDatas.get(position).getQiHao() + "期");
							date.setText("开奖日期" + kaiJiangDatas.get(position).getDate());			
				
							// 开奖球号码显示
							List<Integer> ballNums = null;
							String nums = kaiJiangDatas.get(position).getNums();
							
							// Ball lists depend on the type: SSQ and QLC take the usual set plus
							// one special number, and DLT takes the usual set plus its blue set.
							// Every other type uses the strategy list parsed from the same string.
							switch (type) {
							case LotteryType.SSQ_TYPE:
							case LotteryType.QLC_TYPE:
								ballNums = new ArrayList<Integer>();
								ballNums.addAll(new StrategyBuilder().getUsual(nums));
								ballNums.add(new StrategyBuilder().getUnusual(nums));
								break;
							case LotteryType.DLT_TYPE:
								ballNums = new ArrayList<Integer>();
								ballNums.addAll(new StrategyBuilder().getUsual(nums));
								ballNums.addAll(new StrategyBuilder().getBlueSet(nums));
								break;
							default:
								ballNums = new StrategyBuilder().getStrategyList(nums);
								break;
							}
							
							kb.init(type, ballNums);
				
							return convertView;
						}
						
						@Override
						public long getItemId(int position) {
							// getItem and getItemId return fixed values, so the row click listener
							// reads kaiJiangDatas by position instead.
							return 0;
						}
						
						@Override
						public Object getItem(int position) {
							return null;
						}
						
						@Override
						public int getCount() {
							return kaiJiangDatas.size();
						}
					};
					kaijianglistView.setAdapter(kaijiangAdapter);
				}
				kaijiangAdapter.notifyDataSetChanged();
				
			}

			@Override
			public void onListDataLoadErrorHappened(int errorCode, String errorMsg) {
				// Logs the error, hides the mask and progress bar and shows the refresh button.
				Log.v("KaijiangList", "errorCode" + errorCode);
				findViewById(R.id.mask_con).setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
			}
			
		};
		RequestUtil.myChasePlanManager(loader);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the same request with the same listener, so a refresh replaces the list
				// contents.
				RequestUtil.myChasePlanManager(loader);
			}
		});
		
	}
	
	@Override
	protected void init() {
		super.init();

		kaijianglistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(
						KaijiangList.this, History.class);
				// Passes the row's period ID and lottery number to History, with isKaiJiang,
				// key_clear_top and key_mode all set to true.
				intent.putExtra("kid", kaiJiangDatas.get(position).getKid());
				intent.putExtra("loNo", kaiJiangDatas.get(position).getLoNo());
				intent.putExtra("isKaiJiang", true);
				intent.putExtra("key_clear_top", true);
				intent.putExtra("key_mode", true);
				startActivity(intent);
			}
		});
	}

	private void findView() {
		kaijianglistView = (ListView) findViewById(R.id.kaijiang_list_list);
		kaijianglistView.setDivider(null);
		kaijianglistView.setSelector(R.drawable.bg_transparency);
		refreshButton = (Button) findViewById(R.id.kaijiang_list_refresh);
		
		progressBar = (ProgressBar) findViewById(R.id.kaijiang_list_progress);
		footBar = (FootBar) findViewById(R.id.kaijiang_list_footBar);
		titleBar = (HcTitle) findViewById(R.id.kaijiang_list_titleBar);
	}

	
	/**
			 * @param type
			 *            彩票类型
			 * 
			 * @return 彩票类型对应的图标资源ID
			 */
	 public static int getImg(int type) {
		 // Starts from the 22-5 logo, which TWOXFIVE_TYPE and TC225_TYPE keep because their case
		 // only breaks. Any type without a case gets ssq_small from the default branch.
		 int img = R.drawable.logo_22_5_big;
			switch (type) {
			case LotteryType.SSQ_TYPE:
				img = R.drawable.logo_union_lotto_big;
				break;
			case LotteryType.THREED_TYPE:
				img = R.drawable.logo_3d_big;
				break;
			case LotteryType.QLC_TYPE:
				img = R.drawable.logo_7lecai_big;
				break;
			case LotteryType.TWOXFIVE_TYPE:
			case LotteryType.TC225_TYPE:
				break;
			case LotteryType.DLT_TYPE:
				img = R.drawable.logo_daletou_big;
				break;
			case LotteryType.QXC_TYPE:
				img = R.drawable.logo_7xingcai_big;
				break;
			case LotteryType.PAISAN_TYPE:
				img = R.drawable.logo_pailie3_big;
				break;
			case LotteryType.PAIWU_TYPE:
				img = R.drawable.logo_pailie5_big;
				break;
			case LotteryType.SSC_TYPE:
				img = R.drawable.logo_shishicai;
				break;
			case LotteryType.SYY_TYPE:
				img = R.drawable.syy;
				break;
			case 11:
				img = R.drawable.small_sfc;
				break;
			default:
				img = R.drawable.ssq_small;
				break;
			}
			return img;
	}


}
