/*
 * Shows a four-tab news screen. Tab bt0 shows the expert-recommendation list, which is filled once
 * in onCreate. Tabs bt1 to bt3 each set type, reset that type's offset in start and call
 * reLoadList, which swaps in a fresh MyAdapter and fires NewsLoaderTast. Both loaders call
 * RequestUtil.newsList with offset, COUNT and type as strings, append the results in their
 * callbacks and hide maskCon. The isLoading flag is shared by the tab listeners and the news
 * callbacks, and blocks tab switches until a news request ends. Tapping a row opens NewsDetail or
 * AnalysisRecommend with that row's id.
 */
package hong.cai.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hong.cai.app.CheckNetStatus;
import hong.cai.app.HcActivity;
import hong.cai.classes.News;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewActivity extends HcActivity {
	private ListView listView;
	private ListView listView1;
	private ProgressBar progressBar;
	private View maskCon;
	/**
	 * Starts true and is only read by the scroll listener's check for the last visible row.
	 */
	private boolean isLoad = true;
	/**
	 * Paging offset per tab, indexed by type 0 to 3. Tabs 1 to 3 reset their own slot to 0 before
	 * reloading, and the recommendation request reads slot 0.
	 */
	private int[] start = new int[4];
	/**
	 * Page size, sent to the server as the string "10".
	 */
	private final int COUNT = 10;
	/**
	 * Set while a news page request is in flight. Every tab click is ignored while it is true, and
	 * the success and error callbacks clear it.
	 */
	private boolean isLoading = false;
	private boolean netStatus = true;
	private MyAdapter adapter;
	private ExpertsRecommendAdapter adapter1;
	private boolean isUpdateComplet = false;
	private int updateCount = 0;
	/**
	 * Selected tab, 0 to 3 once a tab is clicked. It starts from the intent extra "type" (default
	 * 0) and is sent as the request's category string.
	 */
	private int type;
	private Button bt0;
	private Button bt1;
	private Button bt2;
	private Button bt3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		netStatus = new CheckNetStatus(NewActivity.this).netWorkStatus();
		if (getIntent() != null)
			type = getIntent().getIntExtra("type", 0);
		// findView must run before init, because init dereferences bt0 to bt3 and both list views.
		findView();
		init();
		// The adapter must exist before the request below, because its success callback appends
		// straight into adapter1.recommendationsList.
		adapter1 = new ExpertsRecommendAdapter(this);
		listView1.setAdapter(adapter1);
		listView1.setDivider(null);
		listView1.setSelector(R.drawable.bg_transparency);
		// Uses whatever type the intent supplied, since no tab has been clicked yet.
		doRecommendationLoaderTastAgain();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Switches the screen from the recommendation list to the news list and points focus-down from
	 * every tab at it.
	 */
	private void reLoadList() {
		bt0.setNextFocusDownId(R.id.news_list);
		bt1.setNextFocusDownId(R.id.news_list);
		bt2.setNextFocusDownId(R.id.news_list);
		bt3.setNextFocusDownId(R.id.news_list);
		// The mask stays up until one of NewsLoaderTast's callbacks hides it.
		maskCon.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		listView1.setVisibility(View.GONE);
		// A fresh adapter drops the previous tab's rows. The callback appends to whichever adapter
		// is current when it returns.
		adapter = new MyAdapter(NewActivity.this);
		listView.setAdapter(adapter);
		// Set before the request is issued, so a second tab click cannot start an overlapping
		// load.
		isLoading = true;
		new NewsLoaderTast(NewActivity.this);
	}

	/**
	 * The currently highlighted tab. init sets it to bt0, and setSelect needs it to be non-null.
	 */
	protected Button mLastBtn;

	/**
	 * Moves the selected state from the previous tab to v. v must be a Button, because of the
	 * cast.
	 */
	private void setSelect(View v) {
		mLastBtn.setSelected(false);
		mLastBtn = (Button) v;
		mLastBtn.setSelected(true);
	}

	@Override
	protected void init() {
		super.init();
		mLastBtn = bt0;
		mLastBtn.setSelected(true);
		// Recommendation rows open AnalysisRecommend, reading the id from recommendationsList at
		// the clicked position, since the adapter's getItem returns null.
		listView1
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("key_mode", true);
						intent.putExtra("id",
								adapter1.recommendationsList.get(position).id);
						intent.setClass(getBaseContext(),
								AnalysisRecommend.class);
						startActivity(intent);
					}
				});
		bt0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other tabs, bt0 issues no request. It only shows the list that was
				// loaded once in onCreate again, so that list is not refreshed here.
				if (!isLoading) {
					bt0.setNextFocusDownId(R.id.experts_recommend_list);
					bt1.setNextFocusDownId(R.id.experts_recommend_list);
					bt2.setNextFocusDownId(R.id.experts_recommend_list);
					bt3.setNextFocusDownId(R.id.experts_recommend_list);
					setSelect(v);
					listView1.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					type = 0;
				}
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					setSelect(v);
					type = 1;
					// Resets the offset so the reload starts from the first page. For example, bt1
					// sends start "0", count "10" and type "1".
					start[type] = 0;
					reLoadList();
					// From the news list, moving focus up returns to the tab that loaded it.
					listView.setNextFocusUpId(R.id.bt1);
				}
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					setSelect(v);
					type = 2;
					start[type] = 0;
					reLoadList();
					listView.setNextFocusUpId(R.id.bt2);
				}
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					setSelect(v);
					type = 3;
					start[type] = 0;
					reLoadList();
					listView.setNextFocusUpId(R.id.bt3);
				}
			}
		});
		// Records the tapped position and redraws, then opens NewsDetail with the news id and
		// key_mode set to true.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.addSelectItem(position);
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(NewActivity.this, NewsDetail.class);
				intent.putExtra("id", adapter.newsList.get(position).id);
				intent.putExtra("key_mode", true);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1
							&& isLoad) {
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * footBar and titleBar are not declared in this class, so they are inherited fields of
	 * HcActivity.
	 */
	private void findView() {
		listView = (ListView) findViewById(R.id.news_list);
		listView.setDivider(null);
		listView.setSelector(R.drawable.bg_transparency);
		listView1 = (ListView) findViewById(R.id.experts_recommend_list);
		listView1.setDivider(null);
		listView1.setSelector(R.drawable.bg_transparency);
		progressBar = (ProgressBar) findViewById(R.id.news_progress);
		maskCon = findViewById(R.id.ll_mask_con);
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
		bt0 = (Button) findViewById(R.id.bt0);
		bt1 = (Button) findViewById(R.id.bt1);
		bt2 = (Button) findViewById(R.id.bt2);
		bt3 = (Button) findViewById(R.id.bt3);
	}

	/**
	 * Filled fresh on every getView call and never attached to the row view.
	 */
	public final class ViewHolder {
		public TextView titleText;
		public TextView infoText;
		public ImageView imageView;
		public TextView timeText;
	}

	public final class ViewHolder1 {
		private TextView typeTextView;
		private TextView qihaoTextView;
		private ImageView img;
		private TextView todayTextView;
	}

	/**
	 * Backs the news list. Its newsList is appended to by NewsLoaderTast's success callback.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<News> newsList;
		/**
		 * Positions the user has tapped. Because it is a HashSet, tapping the same row twice
		 * stores only one entry.
		 */
		private Set<Integer> selectItem = new HashSet<Integer>();

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			this.newsList = new ArrayList<News>();
		}

		@Override
		public int getCount() {
			return newsList.size();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Parses the news id string as a long, so the id must be a decimal number or parseLong
			// throws NumberFormatException.
			return Long.parseLong(newsList.get(position).id);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call and ignores convertView. Even positions get the
			// light background and odd ones the gray, so position 3 is gray. Only the title stays
			// visible.
			ViewHolder holder = new ViewHolder();
			News news = newsList.get(position);
			View view = mInflater.inflate(R.layout.news_item, null);
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.bg_list_cell_new_light);
			} else {
				view.setBackgroundResource(R.drawable.bg_list_cell_new_gray);
			}
			view.setPadding(0, 0, 0, 0);
			holder.titleText = (TextView) view.findViewById(R.id.news_title);
			holder.infoText = (TextView) view.findViewById(R.id.news_content);
			holder.imageView = (ImageView) view.findViewById(R.id.news_img);
			holder.timeText = (TextView) view.findViewById(R.id.news_time);
			holder.titleText.setText(news.titleString);
			holder.infoText.setText("");
			holder.infoText.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
			holder.timeText.setText("");
			holder.timeText.setTextColor(Color.GRAY);
			holder.infoText.setTextColor(Color.GRAY);
			return view;
		}

		public void addSelectItem(int selectItem) {
			this.selectItem.add(selectItem);
		}

	}

	/**
	 * The constructor issues the request, and the instance itself is not kept. The offset is
	 * start[type], read at construction time.
	 */
	private class NewsLoaderTast {
		public NewsLoaderTast(HcActivity activity) {
			RequestUtil.newsList(start[type] + "", COUNT + "", type + "",
					new OnListDataLoadListener<News>() {

						@Override
						public void onListDataLoaded(ArrayList<News> result) {
							// Appends the page to the adapter that is current when the response
							// arrives.
							adapter.newsList.addAll(result);
							adapter.notifyDataSetChanged();
							maskCon.setVisibility(View.GONE);
							isLoading = false;
						}

						@Override
						public void onListDataLoadErrorHappened(int errorCode,
								String message) {
							// On error it logs, hides the mask and clears isLoading so the tabs
							// respond again.
							Log.e("News", message);
							maskCon.setVisibility(View.GONE);
							isLoading = false;
						}
					});
		}

	}

	/**
	 * Re-issues the recommendation request by constructing a new loader.
	 */
	private void doRecommendationLoaderTastAgain() {
		new RecommendationLoaderTast();
	}

	/**
	 * Same request as NewsLoaderTast, but it uses offset start[0] and the current type, and it
	 * never touches isLoading.
	 */
	private class RecommendationLoaderTast {
		public RecommendationLoaderTast() {
			RequestUtil.newsList(start[0] + "", COUNT + "", type + "",
					new OnListDataLoadListener<News>() {

						@Override
						public void onListDataLoaded(ArrayList<News> result) {

							adapter1.recommendationsList.addAll(result);
							adapter1.notifyDataSetChanged();
							maskCon.setVisibility(View.GONE);
						}

						@Override
						public void onListDataLoadErrorHappened(int errorCode,
								String message) {
							Log.e("News", message);
							maskCon.setVisibility(View.GONE);
						}
					});
		}

	}

	/**
	 * getItem returns null and getItemId returns 0, so callers read recommendationsList directly.
	 */
	private class ExpertsRecommendAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		List<News> recommendationsList;

		public ExpertsRecommendAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			this.recommendationsList = new ArrayList<News>();
		}

		@Override
		public int getCount() {
			return recommendationsList.size();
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
			View view = mInflater.inflate(R.layout.experts_recommend_item,
					null);
			if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.bg_list_cell_new_light);
			} else {
				view.setBackgroundResource(R.drawable.bg_list_cell_new_gray);
			}
			view.setPadding(0, 0, 0, 0);
			ViewHolder1 viewHolder = new ViewHolder1();
			viewHolder.typeTextView = (TextView) view
					.findViewById(R.id.experts_recommend_item_type);
			viewHolder.qihaoTextView = (TextView) view
					.findViewById(R.id.experts_recommend_item_qihao);
			viewHolder.img = (ImageView) view
					.findViewById(R.id.experts_recommend_item_img);
			viewHolder.todayTextView = (TextView) view
					.findViewById(R.id.experts_recommend_item_today);
			// Each row shows the lottery type name, the item title in the qihao view and the
			// matching icon from getIcon. The today label is hidden but still takes its space.
			News rd = recommendationsList.get(position);
			viewHolder.typeTextView.setText(LotteryType
					.getLotteryType(rd.lotteryType));
			viewHolder.qihaoTextView.setText(rd.titleString);
			viewHolder.img.setImageResource(getIcon(rd.lotteryType));
			viewHolder.todayTextView.setVisibility(View.INVISIBLE);
			return view;
		}

	}

	/**
	 * Maps a lottery code to a small logo drawable by case-sensitive comparison. Unknown codes
	 * fall back to ic_launcher. "PL" and "P5Direct" share the same logo. type.equals is called
	 * first, so type must not be null.
	 */
	public static int getIcon(String type) {
		int restr = R.drawable.ic_launcher;
		if (type.equals("SSQ")) {
			restr = R.drawable.logo_union_lotto_small;
		} else if (type.equals("WELFARE3D")) {
			restr = R.drawable.logo_3d_small;
		} else if (type.equals("SEVEN")) {
			restr = R.drawable.logo_7lecai_small;
		} else if (type.equals("DLT")) {
			restr = R.drawable.logo_daletou_small;
		} else if (type.equals("SEVENSTAR")) {
			restr = R.drawable.logo_7xingcai_small;
		} else if (type.equals("P5Direct")) {
			restr = R.drawable.logo_pailie5_small;
		} else if (type.equals("P3Direct")) {
			restr = R.drawable.logo_pailie3_small;
		} else if (type.equals("PL")) {
			restr = R.drawable.logo_pailie5_small;
		} else if (type.equals("TC22TO5")) {
			restr = R.drawable.logo_22_5_small;
		} else if (type.equals("SSC")) {
			restr = R.drawable.logo_shishicai;
		} else if (type.equals("SDEL11TO5")) {
			restr = R.drawable.lottery_11_5_icon;
		}
		return restr;
	}

}
