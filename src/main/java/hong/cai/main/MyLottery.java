/*
 * Shows the signed-in user's lottery records in one ListView under four tabs: awaiting draw,
 * winning records, all bets and chase plans. Each tab keeps its own cache and paging offset. A tab
 * click copies that cache into the shared datas list the adapter renders, and frontState decides
 * which cache is shown and how each row is cast and drawn. A tab's first visit requests a 15-row
 * page through RequestUtil, an idle scroll at the last row asks for the next page, and each
 * response splices its rows into the cache at the requested offset. After a response, one Timer
 * re-requests the recorded row range every 5 or 7 seconds, and a tab switch cancels the other
 * tabs' refresh tasks.
 */
package hong.cai.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName : MyLottery
 * @Description : 你的彩票
 */
public class MyLottery extends HcActivity {
	private MyLotteryAdapter adapter;
	private ListView lotteryListView;
	private Button winningRecords;// 中奖纪录
	private Button waittingFor;// 待开奖
	private Button allBets;// 全部投注
	private Button additionalNumber;// 追号管理
	private Button currentButton = null;
	private LinearLayout cumulativeWinning;
	private ProgressBar bigProgressBar;
	/**
	 * Cached rows per tab: 1 awaiting draw, 2 winning records, 3 all bets, 4 chase plans. While
	 * its tab is in front, a cache is indexed by the same positions the list shows.
	 */
	private ArrayList<MySchemeList> lottreyDataList1;
	private ArrayList<MySchemeList> lottreyDataList2;
	private ArrayList<MySchemeList> lottreyDataList3;
	private ArrayList<MyChasePlan> lottreyDataList4;
	/**
	 * Rows the adapter shows. This list is refilled only from the cache that matches frontState,
	 * so getView can cast each element by frontState.
	 */
	private List<Object> datas;
	private Drawable defaultDrawable;
	private Drawable selectDrawable;
	/**
	 * Tab in front; null until onCreate picks the first tab after issuing its request.
	 */
	private FrontState frontState;
	private TextView accumulationAmount;
	private TextView noItemTextView;
	private TextView jiangTextView;
	private TextView table1TextView;
	private TextView table2TextView;
	private TextView table3TextView;
	private TextView table4TextView;
	/**
	 * True while a tab may still have more pages. Each flag is cleared for good once any response,
	 * paging or timed, returns fewer rows than were asked for.
	 */
	private boolean isLoadWaitFor = true;
	private boolean isLoadAward = true;
	private boolean isLoadTouzhu = true;
	private boolean isLoadTrace = true;
	/**
	 * True while a tab's request from onCreate, a first click or a scroll is in flight;
	 * LoadingData starts no page while any of the four is set. The awaiting-draw flag starts true
	 * because onCreate's default path requests that tab at once. Timed refreshes do not set these
	 * flags.
	 */
	private boolean isLoadingWaitFor = true;
	private boolean isLoadingTouzhu = false;
	private boolean isLoadingAward = false;
	private boolean isLoadingTrace = false;
	/**
	 * True until the tab has issued its first request; onCreate clears the flag of the tab it
	 * opens on.
	 */
	private boolean isFirstClickWaitFor = true;
	private boolean isFirstClickAward = true;
	private boolean isFirstClickTouzhu = true;
	private boolean isFirstClickTrace = true;
	/**
	 * Page size for first visits and scroll paging.
	 */
	private final int COUNT = 15;
	/**
	 * Offset of each tab's next page, set to the cache size whenever a response arrives while that
	 * tab is in front.
	 */
	private int starWaitFor = 0;
	private int starAward = 0;
	private int starTouzhu = 0;
	private int starTrace = 0;
	/**
	 * Count passed in the intent; zero opens on awaiting draw, anything else opens on winning
	 * records and shows the number in jiangTextView.
	 */
	private int awardCount = 0;

	/**
	 * One refresh task per tab. A cancelled TimerTask cannot be scheduled again, so each restart
	 * builds a new instance.
	 */
	private TimerTask refreshWaitforTask;
	private TimerTask refreshWinTask;
	private TimerTask refreshAllBetsTask;
	private TimerTask refreshAddNumberTask;
	private Timer timer;
	/**
	 * Stops a second refresh task from being scheduled; onDestroy sets it true so late responses
	 * schedule nothing on the cancelled Timer.
	 */
	private boolean isTimerRunning = false;
	/**
	 * Row range the timed refresh re-requests, with count endPosition - startPosition + 1; 0 and
	 * 14 ask for 15 rows from offset 0.
	 */
	private int startPosition = 0;
	private int endPosition = 0;
	/**
	 * False while a timed refresh is in flight; the scroll listener records a new visible range
	 * only when it is true, so the range only moves between refreshes.
	 */
	private boolean isRefreshEnd = false;
	private int curPosition = 0;

	/**
	 * The value selects the cache, column headers, empty message, detail screen and row layout.
	 */
	private enum FrontState {
		winRecord, waitFor, allBets, addNum;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_lottery);
		findView();
		init();
		setViewListener();

		lottreyDataList1 = new ArrayList<MySchemeList>();
		lottreyDataList2 = new ArrayList<MySchemeList>();
		lottreyDataList3 = new ArrayList<MySchemeList>();
		lottreyDataList4 = new ArrayList<MyChasePlan>();
		datas = new ArrayList<Object>();

		adapter = new MyLotteryAdapter();
		lotteryListView.setAdapter(adapter);

		timer = new Timer();
		refreshWaitforTask = new WaitforLotteryTimerTask();
		refreshWinTask = new WinLotteryTimerTask();
		refreshAllBetsTask = new AllBetsLotteryTimerTask();
		refreshAddNumberTask = new MyAddNumberLotteryTimerTask();

		awardCount = getIntent().getIntExtra("awardCount", 0);
		if (awardCount == 0) {
			// Awaiting draw is requested now, so its first click must not request it again.
			isFirstClickWaitFor = false;
			jiangTextView.setVisibility(View.GONE);
			requestWaitLottery(starWaitFor, COUNT);
			// frontState is assigned after the request is issued; initWaitfor fills the list only
			// if the state matches when the response arrives.
			frontState = FrontState.waitFor;
		} else {
			isFirstClickAward = false;
			jiangTextView.setVisibility(View.VISIBLE);
			jiangTextView.setText(new StringBuilder(String.valueOf(awardCount))
					.toString());
			requestWinLottery(starAward, COUNT);
			// Swap the in-flight flags: the award request is now pending, and the awaiting-draw
			// flag that started true is cleared so paging on that tab is not blocked.
			isLoadingAward = true;
			isLoadingWaitFor = false;
			frontState = FrontState.winRecord;
			setButtonTransparent();
		}
	}

	@Override
	protected void onResume() {
		if (frontState == FrontState.waitFor) {
			waittingFor.requestFocus();
		} else if (frontState == FrontState.winRecord) {
			winningRecords.requestFocus();
		} else if (frontState == FrontState.allBets) {
			allBets.requestFocus();
		} else if (frontState == FrontState.addNum) {
			additionalNumber.requestFocus();
		}
		super.onResume();
	}

	/**
	 * Sets the four column headers for frontState. Awaiting draw shows time in the last column,
	 * the others show state, and chase plans show a period count instead of a period number.
	 */
	private void updateTable() {
		switch (frontState) {
		case winRecord:
			table1TextView.setText("彩种");
			table2TextView.setText("期号");
			table3TextView.setText("奖金");
			table4TextView.setText("状态");
			break;
		case waitFor:
			table1TextView.setText("彩种");
			table2TextView.setText("期号");
			table3TextView.setText("金额");
			table4TextView.setText("时间");
			break;
		case allBets:
			table1TextView.setText("彩种");
			table2TextView.setText("期号");
			table3TextView.setText("金额");
			table4TextView.setText("状态");
			break;
		case addNum:
			table1TextView.setText("彩种");
			table2TextView.setText("期数");
			table3TextView.setText("金额");
			table4TextView.setText("状态");
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the tab's empty message when size is 0; callers pass 1 while a first page loads so the
	 * message stays hidden. INVISIBLE keeps the message's space in the layout.
	 */
	private void setNoItemTextVisibility(int size) {
		if (size == 0) {
			if (frontState == FrontState.waitFor)
				noItemTextView.setText(getResources().getString(
						R.string.my_lottery_waitfor));
			if (frontState == FrontState.winRecord)
				noItemTextView.setText(getResources().getString(
						R.string.my_lottery_winrecords));
			if (frontState == FrontState.allBets)
				noItemTextView.setText(getResources().getString(
						R.string.my_lottery_allbets));
			if (frontState == FrontState.addNum)
				noItemTextView.setText(getResources().getString(
						R.string.my_lottery_zhuihao));

			noItemTextView.setVisibility(View.VISIBLE);
		} else {
			noItemTextView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs after an awaiting-draw response. If the tab is still in front, it copies the cache into
	 * datas, redraws and hides the spinner. The in-flight flag is cleared either way so paging can
	 * resume.
	 */
	private void initWaitfor() {
		if (FrontState.waitFor.equals(frontState)) {
			datas.clear();
			datas.addAll(lottreyDataList1);
			adapter.notifyDataSetChanged();
			// The next page starts after the rows held; timed refreshes only replace rows.
			starWaitFor = lottreyDataList1.size();
			bigProgressBar.setVisibility(View.INVISIBLE);
			setNoItemTextVisibility(datas.size());
			setButtonTransparent();
			frontState = FrontState.waitFor;
		}
		isLoadingWaitFor = false;
	}

	/**
	 * Same steps as initWaitfor for winning records; starAward moves to the cache size so the next
	 * page appends.
	 */
	private void initAward() {
		if (FrontState.winRecord.equals(frontState)) {
			datas.clear();
			datas.addAll(lottreyDataList2);
			adapter.notifyDataSetChanged();

			starAward = lottreyDataList2.size();

			bigProgressBar.setVisibility(View.INVISIBLE);
			setNoItemTextVisibility(datas.size());
			setButtonTransparent();
			frontState = FrontState.winRecord;
		}
		isLoadingAward = false;
	}

	/**
	 * Same steps as initWaitfor for all bets.
	 */
	private void initTouZhu() {
		if (FrontState.allBets.equals(frontState)) {
			datas.clear();
			datas.addAll(lottreyDataList3);
			adapter.notifyDataSetChanged();

			starTouzhu = lottreyDataList3.size();

			bigProgressBar.setVisibility(View.INVISIBLE);
			setNoItemTextVisibility(datas.size());
			setButtonTransparent();
			frontState = FrontState.allBets;
		}
		isLoadingTouzhu = false;
	}

	/**
	 * Same steps as initWaitfor for chase plans, whose cache holds MyChasePlan rows.
	 */
	private void initTrace() {
		if (FrontState.addNum.equals(frontState)) {
			datas.clear();
			datas.addAll(lottreyDataList4);
			adapter.notifyDataSetChanged();

			starTrace = lottreyDataList4.size();

			bigProgressBar.setVisibility(View.INVISIBLE);
			setNoItemTextVisibility(datas.size());
			setButtonTransparent();
			frontState = FrontState.addNum;
		}
		isLoadingTrace = false;
	}

	private void updateList() {
		adapter.notifyDataSetChanged();
	}

	// 查找控件
	private void findView() {
		// footBar and titleBar are not declared in this class; they come from HcActivity.
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
		winningRecords = (Button) findViewById(R.id.my_lottery_winning_records);
		waittingFor = (Button) findViewById(R.id.my_lottery_waitting_for);
		allBets = (Button) findViewById(R.id.my_lottery_all_bets);
		additionalNumber = (Button) findViewById(R.id.my_lottery_additional_number);
		cumulativeWinning = (LinearLayout) findViewById(R.id.my_lottery_cumulative_winning);
		accumulationAmount = (TextView) findViewById(R.id.my_lottery_accumulation_amount);
		bigProgressBar = (ProgressBar) findViewById(R.id.my_lottery_progress_big);
		lotteryListView = (ListView) findViewById(R.id.my_lottery_list);
		noItemTextView = (TextView) findViewById(R.id.my_lottery_no_item);

		// Alpha 150 out of 255 makes the summary strip's background partly see-through.
		cumulativeWinning.getBackground().setAlpha(150);

		jiangTextView = (TextView) findViewById(R.id.my_lottery_zhongjiang_img);
		table1TextView = (TextView) findViewById(R.id.my_lottery_table1);
		table2TextView = (TextView) findViewById(R.id.my_lottery_table2);
		table3TextView = (TextView) findViewById(R.id.my_lottery_table3);
		table4TextView = (TextView) findViewById(R.id.my_lottery_table4);

		// Without focusable-in-touch-mode, requestFocus in onResume would not move focus while the
		// user is touching the screen.
		winningRecords.setFocusableInTouchMode(true);
		waittingFor.setFocusableInTouchMode(true);
		allBets.setFocusableInTouchMode(true);
		additionalNumber.setFocusableInTouchMode(true);
	}

	private void setViewListener() {
		waittingFor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restore the previous tab's button before frontState changes, because
				// resetButtonBg picks the button by state.
				resetButtonBg(frontState);
				frontState = FrontState.waitFor;
				waittingFor.setBackgroundResource(R.drawable.nav_leftbutton_select);
				waittingFor.setPadding(0, 0, 0, 0);

				// Stop the other tabs' refreshes so only this tab's rows are re-requested.
				refreshWinTask.cancel();
				refreshAllBetsTask.cancel();
				refreshAddNumberTask.cancel();
				isTimerRunning = false;
				// Reset the range: until a scroll settles, a timed refresh asks for 1 row from
				// offset 0 (0 - 0 + 1).
				startPosition = 0;
				endPosition = 0;

				setButtonTransparent();
				// Show the cached rows at once; on a first visit this is an empty list under the
				// spinner.
				datas.clear();
				datas.addAll(lottreyDataList1);

				// First visit: fetch page one at offset 0; the timer starts when the response
				// arrives.
				if (isFirstClickWaitFor) {
					bigProgressBar.setVisibility(View.VISIBLE);
					requestWaitLottery(starWaitFor, COUNT);
					isLoadingWaitFor = true;
					isFirstClickWaitFor = false;
					setNoItemTextVisibility(1);
				} else {
					setNoItemTextVisibility(datas.size());
					if (!isTimerRunning) {
						isTimerRunning = true;
						// A cancelled TimerTask throws if scheduled again, so a new one is built.
						// Delay 0 refreshes at once, then every 5 seconds.
						refreshWaitforTask.cancel();
						refreshWaitforTask = new WaitforLotteryTimerTask();
						timer.schedule(refreshWaitforTask, 0, 5000);
					}
				}
				updateList();
			}
		});

		waittingFor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.i("TAG", "waittingFor has focus");
				} else {
					Log.i("TAG", "waittingFor lose focus");
				}
			}
		});

		winningRecords.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetButtonBg(frontState);
				// Same sequence as the awaiting-draw click, on the winning-records cache.
				frontState = FrontState.winRecord;
				winningRecords
						.setBackgroundResource(R.drawable.nav_midbutton_select);
				winningRecords.setPadding(0, 0, 0, 0);

				refreshWaitforTask.cancel();
				refreshAllBetsTask.cancel();
				refreshAddNumberTask.cancel();
				isTimerRunning = false;
				startPosition = 0;
				endPosition = 0;

				setButtonTransparent();
				datas.clear();
				datas.addAll(lottreyDataList2);

				if (isFirstClickAward) {
					bigProgressBar.setVisibility(View.VISIBLE);
					requestWinLottery(starAward, COUNT);
					isLoadingAward = true;
					isFirstClickAward = false;
					setNoItemTextVisibility(1);
				} else {
					setNoItemTextVisibility(datas.size());
					if (!isTimerRunning) {
						isTimerRunning = true;
						refreshWinTask.cancel();
						refreshWinTask = new WinLotteryTimerTask();
						// Winning records refresh every 7 seconds.
						timer.schedule(refreshWinTask, 0, 7000);
					}
				}
				updateList();
			}
		});

		winningRecords
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							Log.i("TAG", "winningRecords has focus");
						} else {
							Log.i("TAG", "winningRecords lose focus");
						}
					}
				});

		allBets.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetButtonBg(frontState);
				// Same sequence as the awaiting-draw click, on the all-bets cache with a 7-second
				// refresh.
				frontState = FrontState.allBets;
				allBets.setBackgroundResource(R.drawable.nav_midbutton_select);
				allBets.setPadding(0, 0, 0, 0);
				refreshWaitforTask.cancel();
				refreshWinTask.cancel();
				refreshAddNumberTask.cancel();
				isTimerRunning = false;
				startPosition = 0;
				endPosition = 0;

				setButtonTransparent();
				datas.clear();
				datas.addAll(lottreyDataList3);

				if (isFirstClickTouzhu) {
					bigProgressBar.setVisibility(View.VISIBLE);
					requestAllLottery(starTouzhu, COUNT);
					isLoadingTouzhu = true;
					isFirstClickTouzhu = false;
					setNoItemTextVisibility(1);
				} else {
					setNoItemTextVisibility(datas.size());
					if (!isTimerRunning) {
						isTimerRunning = true;
						refreshAllBetsTask.cancel();
						refreshAllBetsTask = new AllBetsLotteryTimerTask();
						timer.schedule(refreshAllBetsTask, 0, 7000);
					}
				}
				updateList();
			}
		});

		additionalNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetButtonBg(frontState);
				// Same sequence as the awaiting-draw click, on the chase-plan cache with a
				// 7-second refresh.
				frontState = FrontState.addNum;
				additionalNumber
						.setBackgroundResource(R.drawable.nav_rightbutton_select);
				additionalNumber.setPadding(0, 0, 0, 0);
				refreshWaitforTask.cancel();
				refreshWinTask.cancel();
				refreshAllBetsTask.cancel();
				isTimerRunning = false;
				startPosition = 0;
				endPosition = 0;

				setButtonTransparent();
				datas.clear();
				datas.addAll(lottreyDataList4);
				if (isFirstClickTrace) {
					bigProgressBar.setVisibility(View.VISIBLE);
					requestMyChasePlan(starTrace, COUNT);
					isLoadingTrace = true;
					isFirstClickTrace = false;
					setNoItemTextVisibility(1);
				} else {
					setNoItemTextVisibility(datas.size());
					if (!isTimerRunning) {
						isTimerRunning = true;
						refreshAddNumberTask.cancel();
						refreshAddNumberTask = new MyAddNumberLotteryTimerTask();
						timer.schedule(refreshAddNumberTask, 0, 7000);
					}
				}
				updateList();
			}
		});

		lotteryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with the last row visible, ask for the next page;
				// LoadingData decides whether one may start.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						LoadingData();
					}
					// Record the visible rows for the timed refresh. Rows 10 to 24 make the next
					// refresh ask for 15 rows from offset 10.
					if (isRefreshEnd) {
						startPosition = view.getFirstVisiblePosition();
						endPosition = view.getLastVisiblePosition();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		lotteryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				curPosition = position;
				// Positions index the tab's cache directly, which holds because datas mirrors that
				// cache.
				if (frontState == FrontState.waitFor) {
					intent.setClass(MyLottery.this, AllBets.class);
					intent.putExtra("lottery", lottreyDataList1.get(position));
					startActivity(intent);
				} else if (frontState == FrontState.winRecord) {
					intent.setClass(MyLottery.this, AllBets.class);
					MySchemeList data = lottreyDataList2.get(position);
					intent.putExtra("lottery", data);
					// Winning records are opened for a result with request code 33;
					// onActivityResult only passes it to the superclass.
					startActivityForResult(intent, 33);
				} else if (frontState == FrontState.allBets) {
					intent.setClass(MyLottery.this, AllBets.class);
					intent.putExtra("lottery", lottreyDataList3.get(position));
					startActivity(intent);
				} else if (frontState == FrontState.addNum) {
					// Chase plans open a separate list screen; the other tabs open AllBets with a
					// MySchemeList.
					intent.setClass(MyLottery.this, MyAddnumberListActivity.class);
					intent.putExtra("lottery", lottreyDataList4.get(position));
					startActivity(intent);
				}
			}
		});

		lotteryListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// 获得焦点时，上下焦点都切换到当前选中的按钮
				if (hasFocus) {
					if (frontState == FrontState.waitFor) {
						v.setNextFocusUpId(R.id.my_lottery_waitting_for);
						v.setNextFocusDownId(R.id.my_lottery_waitting_for);
					} else if (frontState == FrontState.winRecord) {
						v.setNextFocusUpId(R.id.my_lottery_winning_records);
						v.setNextFocusDownId(R.id.my_lottery_winning_records);
					} else if (frontState == FrontState.allBets) {
						v.setNextFocusUpId(R.id.my_lottery_all_bets);
						v.setNextFocusDownId(R.id.my_lottery_all_bets);
					} else if (frontState == FrontState.addNum) {
						v.setNextFocusUpId(R.id.my_lottery_additional_number);
						v.setNextFocusDownId(R.id.my_lottery_additional_number);
					}
				}
			}
		});
	}

	/**
	 * Puts the given tab's button back to its unselected background. Padding is zeroed again
	 * because a background resource can apply its drawable's own padding.
	 */
	public void resetButtonBg(FrontState preButton) {
		if (preButton == FrontState.waitFor) {
			waittingFor
					.setBackgroundResource(R.drawable.nav_leftbutton_focus);
			waittingFor.setPadding(0, 0, 0, 0);
		} else if (preButton == FrontState.winRecord) {
			winningRecords
					.setBackgroundResource(R.drawable.nav_midbutton_focus);
			winningRecords.setPadding(0, 0, 0, 0);
		} else if (preButton == FrontState.allBets) {
			allBets.setBackgroundResource(R.drawable.nav_midbutton_focus);
			allBets.setPadding(0, 0, 0, 0);
		} else if (preButton == FrontState.addNum) {
			additionalNumber
					.setBackgroundResource(R.drawable.nav_rightbutton_focus);
			additionalNumber.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Starts the next page for the front tab only if that tab may have more rows and no flagged
	 * request is pending. The offset is the cache size, so the response's splice appends: 30
	 * cached rows give start 30 and count 15.
	 */
	private void LoadingData() {
		if (frontState == FrontState.waitFor && isLoadWaitFor
				&& !isLoadingAward && !isLoadingTouzhu && !isLoadingTrace
				&& !isLoadingWaitFor) {
			bigProgressBar.setVisibility(View.VISIBLE);
			requestWaitLottery(starWaitFor, COUNT);
			isLoadingWaitFor = true;
		}

		if (frontState == FrontState.allBets && isLoadTouzhu
				&& !isLoadingAward && !isLoadingTouzhu && !isLoadingTrace
				&& !isLoadingWaitFor) {
			bigProgressBar.setVisibility(View.VISIBLE);
			requestAllLottery(starTouzhu, COUNT);
			isLoadingTouzhu = true;
		}

		if (frontState == FrontState.winRecord && isLoadAward
				&& !isLoadingAward && !isLoadingTouzhu && !isLoadingTrace
				&& !isLoadingWaitFor) {
			bigProgressBar.setVisibility(View.VISIBLE);
			requestWinLottery(starAward, COUNT);
			isLoadingAward = true;
		}

		if (frontState == FrontState.addNum && isLoadTrace && !isLoadingAward
				&& !isLoadingTouzhu && !isLoadingTrace && !isLoadingWaitFor) {
			bigProgressBar.setVisibility(View.VISIBLE);
			requestMyChasePlan(starTrace, COUNT);
			isLoadingTrace = true;
		}
	}

	/**
	 * Only refreshes the column headers for frontState.
	 */
	private void setButtonTransparent() {
		updateTable();
	}

	/**
	 * 请求待开奖彩票
	 * 
	 * @param start
	 * @param count
	 */
	public void requestWaitLottery(final int start, final int count) {
		// Sends count, start and the user's id as strings, with transPwd. On success, cache rows
		// from start to start + count are replaced by the returned rows.
		RequestUtil.waitLotteryListManager(count + "", start + "", getCurrentUser()
				.getId() + "", getCurrentUser().transPwd,
				new OnListDataLoadListener<MySchemeList>() {
					@Override
					public void onListDataLoaded(ArrayList<MySchemeList> data) {
						// A short reply means no further page, whether it answers a scroll or a
						// timed refresh.
						if (data.size() < count) {
							isLoadWaitFor = false;
						}

						// Clamp the range to the cache. With 30 rows, start 0 and count 15 removes
						// rows 0 to 14; start 30 removes nothing and the page is appended.
						int end = start + count;
						if (end > lottreyDataList1.size()) {
							end = lottreyDataList1.size();
						}
						// Each removal shifts later rows down, so index start is removed end -
						// start times.
						for (int i = start; i < end; i++) {
							lottreyDataList1.remove(start);
						}

						// Inserting at start keeps the rows after the range in place; a reply with
						// fewer rows than were removed shortens the cache.
						lottreyDataList1.addAll(start, data);

						initWaitfor();

						// Lets the scroll listener record a new visible range again.
						isRefreshEnd = true;
						// If no refresh task is running and the tab is still in front, its timer
						// starts over the whole cache. endPosition becomes the last index and
						// startPosition stays as set, so 15 rows give 0 to 14.
						if (!isTimerRunning && FrontState.waitFor.equals(frontState)) {
							isTimerRunning = true;
							endPosition = lottreyDataList1.size() - 1;
							refreshWaitforTask = new WaitforLotteryTimerTask();
							timer.schedule(refreshWaitforTask, 0, 5000);
						}
					}

					@Override
					public void onListDataLoadErrorHappened(int code, String msg) {
						// On failure only the flags and spinner are reset. The cache and
						// isLoadWaitFor are kept, so a later scroll can retry.
						isLoadingWaitFor = false;
						isRefreshEnd = true;
						if (FrontState.waitFor.equals(frontState)) {
							bigProgressBar.setVisibility(View.INVISIBLE);
						}
					}

				});
	}

	/**
	 * 中奖纪录
	 * 
	 * @param start
	 * @param count
	 */
	public void requestWinLottery(final int start, final int count) {
		// This service takes int arguments, so the user id is parsed as an integer; the splice and
		// timer steps match requestWaitLottery.
		RequestUtil.winRecordListManager(count, start,
				Integer.parseInt(getCurrentUser().getId()), getCurrentUser().transPwd,
				new OnListDataLoadListener<MySchemeList>() {
					@Override
					public void onListDataLoaded(ArrayList<MySchemeList> data) {
						if (data.size() < count) {
							isLoadAward = false;
						}

						int end = start + count;
						if (end > lottreyDataList2.size()) {
							end = lottreyDataList2.size();
						}
						for (int i = start; i < end; i++) {
							lottreyDataList2.remove(start);
						}

						lottreyDataList2.addAll(start, data);
						initAward();

						isRefreshEnd = true;
						if (!isTimerRunning && FrontState.winRecord.equals(frontState)) {
							isTimerRunning = true;
							endPosition = lottreyDataList2.size() - 1;
							refreshWinTask = new WinLotteryTimerTask();
							timer.schedule(refreshWinTask, 0, 7000);
						}
					}

					@Override
					public void onListDataLoadErrorHappened(int code, String msg) {
						isLoadingAward = false;
						isRefreshEnd = true;
						if (FrontState.winRecord.equals(frontState)) {
							bigProgressBar.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/**
	 * 查询全部彩票
	 * 
	 * @param start
	 * @param count
	 */
	public void requestAllLottery(final int start, final int count) {
		// Same splice and timer steps as requestWaitLottery, on the all-bets cache with a 7-second
		// refresh.
		RequestUtil.queryAllLotteryManager(count + "", start + "", getCurrentUser()
				.getId() + "", getCurrentUser().transPwd,
				new OnListDataLoadListener<MySchemeList>() {
					@Override
					public void onListDataLoaded(ArrayList<MySchemeList> data) {
						if (data.size() < count) {
							isLoadTouzhu = false;
						}

						int end = start + count;
						if (end > lottreyDataList3.size()) {
							end = lottreyDataList3.size();
						}
						for (int i = start; i < end; i++) {
							lottreyDataList3.remove(start);
						}

						lottreyDataList3.addAll(start, data);
						initTouZhu();

						isRefreshEnd = true;
						if (!isTimerRunning && FrontState.allBets.equals(frontState)) {
							isTimerRunning = true;
							endPosition = lottreyDataList3.size() - 1;
							refreshAllBetsTask = new AllBetsLotteryTimerTask();
							timer.schedule(refreshAllBetsTask, 0, 7000);
						}
					}

					@Override
					public void onListDataLoadErrorHappened(int code, String msg) {
						isLoadingTouzhu = false;
						isRefreshEnd = true;
						if (FrontState.allBets.equals(frontState)) {
							bigProgressBar.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/**
	 * 我的追号
	 * 
	 * @param start
	 * @param count
	 */
	public void requestMyChasePlan(final int start, final int count) {
		// Same splice and timer steps as requestWaitLottery, on the chase-plan cache with a
		// 7-second refresh.
		RequestUtil.chaseQueryManager(count + "", start + "", getCurrentUser()
				.getId() + "", getCurrentUser().transPwd,
				new OnListDataLoadListener<MyChasePlan>() {
					@Override
					public void onListDataLoaded(ArrayList<MyChasePlan> data) {
						if (data.size() < count) {
							isLoadTrace = false;
						}

						int end = start + count;
						if (end > lottreyDataList4.size()) {
							end = lottreyDataList4.size();
						}
						for (int i = start; i < end; i++) {
							lottreyDataList4.remove(start);
						}
						lottreyDataList4.addAll(start, data);
						initTrace();

						isRefreshEnd = true;
						if (!isTimerRunning && FrontState.addNum.equals(frontState)) {
							isTimerRunning = true;
							endPosition = lottreyDataList4.size() - 1;
							refreshAddNumberTask = new MyAddNumberLotteryTimerTask();
							timer.schedule(refreshAddNumberTask, 0, 7000);
						}
					}

					@Override
					public void onListDataLoadErrorHappened(int code, String msg) {
						isLoadingTrace = false;
						isRefreshEnd = true;
						if (FrontState.addNum.equals(frontState)) {
							bigProgressBar.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		Log.i("TAG", "onDestroy");
		isTimerRunning = true;
		refreshWaitforTask.cancel();
		refreshWinTask.cancel();
		refreshAllBetsTask.cancel();
		refreshAddNumberTask.cancel();

		timer.cancel();
		timer.purge();
		setResult(RESULT_OK);

		super.onDestroy();
	}

	/**
	 * Timer tasks run on the Timer's background thread, so each one posts its request to the UI
	 * thread, where the views and caches are changed.
	 */
	class WaitforLotteryTimerTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isRefreshEnd = false;
					// Re-request the recorded range; positions 3 to 9 ask for 7 rows from offset
					// 3.
					requestWaitLottery(startPosition, endPosition
							- startPosition + 1);
				}
			});
		}
	}

	/**
	 * Same as WaitforLotteryTimerTask, for winning records.
	 */
	class WinLotteryTimerTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isRefreshEnd = false;
					requestWinLottery(startPosition, endPosition
							- startPosition + 1);
				}
			});
		}
	}

	/**
	 * Same as WaitforLotteryTimerTask, for all bets.
	 */
	class AllBetsLotteryTimerTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isRefreshEnd = false;
					requestAllLottery(startPosition, endPosition
							- startPosition + 1);
				}
			});
		}
	}

	/**
	 * Same as WaitforLotteryTimerTask, for chase plans.
	 */
	class MyAddNumberLotteryTimerTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isRefreshEnd = false;
					requestMyChasePlan(startPosition, endPosition
							- startPosition + 1);
				}
			});
		}
	}

	/**
	 * Holds one row's views; getView fills a new holder on each call.
	 */
	public final class ViewHolder {
		public TextView periodText;// 期号
		public TextView noText;// 金额
		public TextView moneyText;// 时间
		public TextView tyepText;// 彩种名称
		public TextView lotteryStateText;// 彩票状态
		public ImageView lotteryIconView;// 彩票图标

		public ImageView arrowImageView;// 右边箭头图片
	}

	/**
	 * Renders datas; each row's type and fields depend on frontState.
	 */
	private class MyLotteryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private int red;

		public MyLotteryAdapter() {
			mInflater = LayoutInflater.from(MyLottery.this);
			red = getResources().getColor(R.color.ball_red);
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.my_lottery_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.moneyText = (TextView) view
					.findViewById(R.id.my_lottery_time);// 日期-时间文本
			viewHolder.noText = (TextView) view
					.findViewById(R.id.my_lottery_number);
			viewHolder.periodText = (TextView) view
					.findViewById(R.id.my_lottery_period);
			viewHolder.tyepText = (TextView) view
					.findViewById(R.id.my_lottery_type);// 彩种名称文本
			viewHolder.lotteryIconView = (ImageView) view
					.findViewById(R.id.lottery_icon_view);// 彩种图标
			viewHolder.lotteryStateText = (TextView) view
					.findViewById(R.id.my_lottery_state);
			viewHolder.arrowImageView = (ImageView) view
					.findViewById(R.id.arrowView);// 右边箭头图片

			// The cast below relies on datas holding the type that matches frontState: MyChasePlan
			// for chase plans, MySchemeList for the other tabs.
			Object obj = datas.get(position);
			if (frontState == FrontState.waitFor) {
				MySchemeList data = (MySchemeList) obj;
				viewHolder.periodText.setText(data.periodNumber + "期");// 期号
				viewHolder.noText.setText(data.schemeCost + "元");// 方案钱数
				viewHolder.moneyText.setText(data.createTimeStr);// 方案创建时间
				viewHolder.lotteryStateText
						.setText(LotteryType
								.getSchemePrintState(data.schemePrintState));

				// PL rows map to P5Direct when plPlayType is P5Direct, and to P3Direct otherwise,
				// including a null play type. The icon and name lookups therefore get the specific
				// key.
				String ttype = data.lotteryType;
				if ("PL".equals(ttype)) {
					String pltype = data.plPlayType;
					if ("P5Direct".equals(pltype)) {
						ttype = "P5Direct";
					} else {
						ttype = "P3Direct";
					}
				}
				viewHolder.lotteryIconView.setImageResource(LotteryType
						.getIcon(ttype));
				viewHolder.tyepText
						.setText(LotteryType.getLotteryType(ttype));
			} else if (frontState == FrontState.winRecord) {
				MySchemeList data = (MySchemeList) obj;
				viewHolder.periodText.setText(data.periodNumber + "期");// 期号
				// Winning records show the prize in the amount column instead of the scheme cost.
				viewHolder.noText.setText(data.prize + "元");// 奖金
				viewHolder.moneyText.setText(data.createTimeStr);// 方案创建时间
				viewHolder.lotteryStateText
						.setText(LotteryType
								.getSchemePrintState(data.schemePrintState));

				String ttype = data.lotteryType;
				if ("PL".equals(ttype)) {
					String pltype = data.plPlayType;
					if ("P5Direct".equals(pltype)) {
						ttype = "P5Direct";
					} else {
						ttype = "P3Direct";
					}
				}
				viewHolder.lotteryIconView.setImageResource(LotteryType
						.getIcon(ttype));
				viewHolder.tyepText
						.setText(LotteryType.getLotteryType(ttype));
			} else if (frontState == FrontState.allBets) {
				MySchemeList data = (MySchemeList) obj;
				viewHolder.periodText.setText(data.periodNumber + "期");// 期号
				viewHolder.noText.setText(data.schemeCost + "元");// 方案钱数
				viewHolder.moneyText.setText(data.createTimeStr);// 方案创建时间
				viewHolder.lotteryStateText
						.setText(LotteryType
								.getSchemePrintState(data.schemePrintState));

				String ttype = data.lotteryType;
				if ("PL".equals(ttype)) {
					String pltype = data.plPlayType;
					if ("P5Direct".equals(pltype)) {
						ttype = "P5Direct";
					} else {
						ttype = "P3Direct";
					}
				}
				viewHolder.lotteryIconView.setImageResource(LotteryType
						.getIcon(ttype));
				viewHolder.tyepText
						.setText(LotteryType.getLotteryType(ttype));
			} else if (frontState == FrontState.addNum) {
				// Chase plans show chased and total periods, as in 3/10期, and the amount chased so
				// far. Their lotteryType goes to the lookups unchanged, without the PL mapping.
				MyChasePlan data = (MyChasePlan) obj;
				viewHolder.tyepText.setText(LotteryType.getLotteryType(data.lotteryType));
				viewHolder.periodText.setText(data.chasedSize + "/"
						+ data.chaseTotalSize + "期");// 已追期数/总期数
				viewHolder.noText.setText(data.chasedCost + "元");// 已追金额
				viewHolder.moneyText.setText(data.createTimeStr);// 创建时间
				viewHolder.lotteryStateText.setText(MyChasePlan
						.getState(data.chasingNoState));

				viewHolder.lotteryIconView.setImageResource(LotteryType
						.getIcon(data.lotteryType));

			}
			return view;
		}
	}
}
