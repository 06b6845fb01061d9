/*
 * Lists the schemes that belong to one chase plan, loaded from the server page by page. onCreate
 * binds the views, reads the plan from the "lottery" extra to get the lottery id and chase id,
 * attaches an adapter backed by lottreyDataList and requests the first page. When the list stops
 * scrolling at its last row, LoadingData asks for the next page. The callback appends the rows and
 * advances starTrace. isLoadingTrace and isLoadTrace decide whether a further request may start.
 * Tapping a row opens AllBets for that scheme.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.classes.MyChasePlan;
import hong.cai.classes.MySchemeList;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAddnumberListActivity extends HcActivity {
	private TextView noItemTextView;// 当列表为空时显示的界面
	private ProgressBar bigProgressBar;

	private ArrayList<MySchemeList> lottreyDataList;
	private MyLotteryAdapter adapter;
	private ListView lotteryListView;
	
	private MyChasePlan chaseplan;
	private int wlloteryId;//彩种id
	private int chaseplanId;//追号id
	
	/* 加载投注记录信息 */
	private boolean isLoadingTrace = false;
	/* 可以加载 */
	private boolean isLoadTrace = true;
	/**
	 * Page size, sent as the row count. A reply shorter than this marks the last page.
	 */
	private final int COUNT = 15;
	/**
	 * Offset of the next row to request. It advances by COUNT after each successful page, giving
	 * 0, 15, 30 and so on.
	 */
	private int starTrace = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_add_number_list);
		findView();
		init();
		setViewListener();
		
		Intent intent = getIntent();
		chaseplan = (MyChasePlan) intent.getSerializableExtra("lottery");
		// Without a plan, wlloteryId and chaseplanId keep their default 0 and are sent as "0".
		if(chaseplan != null)
		{
			wlloteryId = LotteryType.getLotteryId(chaseplan.lotteryType);
			chaseplanId = chaseplan.chasingId;
		}
		// The list must exist before the adapter is attached, because getCount reads it.
		lottreyDataList = new ArrayList<MySchemeList>();
		adapter = new MyLotteryAdapter();// 声明adpater对象
		lotteryListView.setAdapter(adapter);
		requestChaseplanDetail();
	}

	@Override
	protected void onResume() {
		lotteryListView.requestFocus();
		super.onResume();
	}
	
	/**
	 * The empty-list message appears only when there are no items. INVISIBLE hides it but keeps
	 * its layout space.
	 */
	private void setNoItemTextVisibility(int dataItemCount) {
		if (dataItemCount == 0) {
			noItemTextView.setText(getResources().getString(
					R.string.my_lottery_zhuihao));
			noItemTextView.setVisibility(View.VISIBLE);
		} else {
			noItemTextView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Runs after a page has been appended. It refreshes the rows, moves the offset on, hides the
	 * progress bar, updates the empty message and clears the loading flag. For example, after the
	 * first page of 15 rows, starTrace goes from 0 to 15, so the next request starts at row 15.
	 */
	private void initTrace(){
		adapter.notifyDataSetChanged(); // 通知adapter改变了
		starTrace = starTrace + COUNT;// 增加获取的位置
		bigProgressBar.setVisibility(View.INVISIBLE); // 加载 进度框隐藏
		setNoItemTextVisibility(lottreyDataList.size());
		isLoadingTrace = false; // 加载动作完毕
		lotteryListView.requestFocus();// 获得焦点
	}
	private void updateList() {
		adapter.notifyDataSetChanged(); // 通知adapter改变了
	}

	private String getSurplusNumber(int countNumber) {
		String number = "";
		if (countNumber == 0) {
			number = "已结束";
		} else {
			number = "剩余" + countNumber + "期";
		}
		return number;
	}

	private void findView() {
		// footBar and titleBar are not declared in this class; they are fields inherited from
		// HcActivity.
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
		bigProgressBar = (ProgressBar) findViewById(R.id.my_lottery_progress_big);
		lotteryListView = (ListView) findViewById(R.id.my_lottery_list);
		noItemTextView = (TextView) findViewById(R.id.my_lottery_no_item);
	}
	
	private void setViewListener(){
		lotteryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否到了最后一个Item
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					LoadingData();
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {}
		});//lotteryListView.setOnScrollListener
		
		// position indexes lottreyDataList directly, because the adapter maps each row to the list
		// entry at the same index.
		lotteryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(MyAddnumberListActivity.this, AllBets.class);
				intent.putExtra("isAddNum", true);
				intent.putExtra("chaseTotalSize", chaseplan.chaseTotalSize);
				intent.putExtra("chaseSize", chaseplan.chasedSize);
				intent.putExtra("lottery", (Serializable) lottreyDataList.get(position));
				startActivity(intent);
				
			}
		});//lotteryListView.setOnItemClickListener
	}
	
	private void LoadingData() {
		// A request starts only while more pages may exist and no other request is pending.
		if (isLoadTrace && !isLoadingTrace) {
			bigProgressBar.setVisibility(View.VISIBLE);
			requestChaseplanDetail();
			// The flag is cleared again by initTrace on success or by the error handler.
			isLoadingTrace = true;
		}
	}
	
	public void requestChaseplanDetail(){
		// The offset and row count are sent as strings, together with the user's id, transPwd and
		// both ids. Results come back through the listener below.
		RequestUtil.chaseplanDetailManager(getCurrentUser().getId(), getCurrentUser().transPwd,
				 starTrace + "", // 起始行号
				 COUNT + "", // 获取行数
				 wlloteryId + "",
				 chaseplanId + "",
				 new OnListDataLoadListener<MySchemeList>() {

					@Override
					public void onListDataLoaded(
							ArrayList<MySchemeList> data) {
						// A short page ends paging. For example, asking for 15 rows and getting 7
						// sets isLoadTrace to false, so scrolling no longer loads. If exactly 15
						// rows remain, one more request is made and returns 0 rows.
						if(data.size() < COUNT){
							isLoadTrace = false;
						}
						lottreyDataList.addAll(data);
						initTrace();
					}

					@Override
					public void onListDataLoadErrorHappened(int error,
							String msg) {
						// On error, starTrace is left unchanged, so the next scroll to the bottom
						// requests the same offset again.
						bigProgressBar.setVisibility(View.INVISIBLE); // 加载 进度框隐藏
						isLoadingTrace = false; // 加载动作完毕
					}
		});
	}
	private class MyLotteryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int red;

		public MyLotteryAdapter() { // 构造函数
			this.mInflater = LayoutInflater.from(MyAddnumberListActivity.this);
			red = getResources().getColor(R.color.ball_red);
		}

		@Override
		public int getCount() {
			return lottreyDataList.size(); // 返回数组的长度
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and the holder stays local, so nothing is kept
			// between calls.
			View view = mInflater.inflate(R.layout.my_add_number_list_item,null);// 根据布局文件实例化view
			ViewHolder holder = new ViewHolder();// 声明ViewHoler的对象
			// moneyText receives the creation time and noText the cost, as the setText calls below
			// show.
			holder.moneyText = (TextView) view.findViewById(R.id.my_lottery_time); // 获得时间对象
			holder.noText = (TextView) view.findViewById(R.id.my_lottery_number); // 获得金钱
			holder.periodText = (TextView) view
					.findViewById(R.id.my_lottery_period); // 期数
			holder.tyepText = (TextView) view.findViewById(R.id.my_lottery_type); // 彩种类型
			holder.lotteryIconView = (ImageView) view
					.findViewById(R.id.lottery_icon_view);
			MySchemeList data = lottreyDataList.get(position); // 获得数组的list的对象
			holder.tyepText.setText(LotteryType.getLotteryType(data.lotteryType)); // 设置彩种类型
			holder.periodText.setText(data.periodNumber + "期");
			holder.noText.setText(data.schemeCost + "元");
			holder.moneyText.setText(data.createTimeStr);
			String ttype = data.lotteryType;
			// For "PL", the icon depends on plPlayType. "P5Direct" selects the P5Direct icon, and
			// any other value, including null, falls back to P3Direct.
			if ("PL".equals(ttype)) {
				String pltype = data.plPlayType;
				if ("P5Direct".equals(pltype)) {
					ttype = "P5Direct";
				} else {
					ttype = "P3Direct";
				}
			}
			holder.lotteryIconView.setImageResource(LotteryType.getIcon(ttype));
			return view; // 返回view
		}

	}

	public final class ViewHolder {
		public TextView tyepText;
		public TextView periodText;
		public TextView noText;
		public TextView moneyText;
		public ImageView lotteryIconView;
		public ImageView arrowImageView;
		public TextView lotteryStateText;
	}
}
