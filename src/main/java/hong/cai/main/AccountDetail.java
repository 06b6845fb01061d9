/*
 * Shows the signed-in user's fund records in one list with five tabs chosen by selectFlag: 0 all,
 * 1 touZhu, 2 tiXian, 3 award, 4 chongZhi. Each tab keeps its own cached FundList list, next-page
 * offset and more-pages flag, and every tab except all also has a first-load flag. onCreate
 * fetches the first page of the all tab, and the other tabs fetch theirs on their first click.
 * requestAccountDetail asks RequestUtil.fundListManager for COUNT records. Its callback appends
 * them to the current tab's list, and getData then rebuilds the map rows the adapter draws.
 * Scrolling to the last row while idle fetches the next page, and isClickAble locks tab switching
 * while a request is out.
 */
package hong.cai.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.Bill;
import hong.cai.classes.FundList;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户明细
 */
public class AccountDetail extends HcActivity{

	/**
	 * True while the chongZhi tab may have more pages on the server. It is set false once a page
	 * returns fewer than COUNT records, which stops the scroll listener from asking again. The
	 * next four flags do the same for their tabs. The isFirstLoad flags below mark tabs whose
	 * first page has not been requested yet; the all tab has none because onCreate loads it.
	 */
	private boolean isLoadChongZhi = true;// 充值
	private boolean isLoadAward = true;// 奖金
	private boolean isLoadTouZhu = true;// 投注
	private boolean isLoadTiXian = true;// 提现
	private boolean isLoadAll = true;// 所有
	/**
	 * True while a fundListManager request is outstanding, and the scroll listener starts no page
	 * while it is set. It starts true, and onCreate's first request keeps it so.
	 */
	private boolean isLoading = true;
	// 充值
	private boolean isFirstLoadChongZhi = true;
	// 奖金
	private boolean isFirstLoadAward = true;
	// 提现
	private boolean isFirstLoadTiXian = true;
	// 投注
	private boolean isFirstLoadTouzhu = true;

	// Button
	private Button accountDetailBet;// 投注
	private Button accountDetailAward;// 奖金
	private Button accountDetailRecharge;// 充值
	private Button accountDetailWithdraw;// 提现
	private Button accountDetailAll;//所有
	private ProgressBar bigProgressBar;// 进度条
	private ListView listRecord;
	private TextView noItemTextView;
	
	/**
	 * Page size sent with every request; a reply shorter than this is taken as the last page.
	 */
	private final int COUNT = 15;
	/**
	 * Offset of the next page to request for each tab. Offsets are advanced as soon as a request
	 * is sent and taken back on error. startAll begins at 15 because onCreate already asks for
	 * offset 0 of the all tab, so the first scroll asks for offset 15.
	 */
	private int startChongZhi = 0, startAward = 0, startTouZhu = 0,startTiXian = 0,startAll = 15;
	/**
	 * Values are 0 all, 1 touZhu, 2 tiXian, 3 award, 4 chongZhi. The value is also sent to the
	 * server as the type parameter and used by getBills to pick a list.
	 */
	private int selectFlag = 0;// 记录点击目标（所有、投注、提现、奖金、充值）
	/**
	 * Also keeps selectFlag fixed: because tabs cannot change while a request is out, the response
	 * callback can use the current selectFlag to know which list the page belongs to.
	 */
	private boolean isClickAble = true;// 数据加载时不可点击下方按钮
	

	/** 明细包括清单，所有 **/
	private ArrayList<FundList> chongZhiBills;
	private ArrayList<FundList> awardBills;
	private ArrayList<FundList> touZhuBills;
	private ArrayList<FundList> tiXianBills;
	private ArrayList<FundList> allBills;

	/**
	 * Display rows for the current tab only, rebuilt from one of the bill lists by getData; the
	 * adapter reads it directly.
	 */
	private ArrayList<Map<String, Object>> datas;
	private AccountDetailAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before listeners are attached and before the adapter is set.
		setContentView(R.layout.account_detail);
		findView();
		setViewListener();
		
		chongZhiBills = new ArrayList<FundList>();
		awardBills = new ArrayList<FundList>();
		touZhuBills = new ArrayList<FundList>();
		tiXianBills = new ArrayList<FundList>();
		allBills = new ArrayList<FundList>();
		datas = new ArrayList<Map<String, Object>>();
		// getData runs on the still-empty all list here, so the list starts with zero rows until
		// the first page arrives.
		getData();
		adapter = new AccountDetailAdapter();
		listRecord.setAdapter(adapter);
		// Tabs stay locked until the first all page arrives or fails.
		isClickAble = false;
		// First page of the all tab at offset 0; selectFlag is still 0 here.
		requestAccountDetail(COUNT + "", "" + 0,selectFlag + "");
		
		init();
	}
	
	@Override
	protected void onResume() {
		// Gives the all button focus each time the screen resumes, for key navigation.
		accountDetailAll.requestFocus();
		super.onResume();
	}

	/**
	 * 切换明细
	 */
	private void updateListByFlag() {
		// Only redraws; callers must refresh datas first.
		adapter.notifyDataSetChanged();
	}

	private void findView() {
		// footBar and titleBar are not declared in this class, so they are inherited from
		// HcActivity.
		footBar = (FootBar) findViewById(R.id.footBar);//底部
		titleBar = (HcTitle) findViewById(R.id.titleBar);
		accountDetailBet = (Button) findViewById(R.id.account_detail_bet);
		accountDetailAward = (Button) findViewById(R.id.account_detail_money_award);
		accountDetailRecharge = (Button) findViewById(R.id.account_detail_recharge);
		accountDetailWithdraw = (Button) findViewById(R.id.account_detail_withdraw_deposit);
		accountDetailAll = (Button) findViewById(R.id.account_detail_all);
		noItemTextView = (TextView) findViewById(R.id.account_detail_no_item);
		bigProgressBar = (ProgressBar) findViewById(R.id.account_detail_progress_big);
		listRecord = (ListView) findViewById(R.id.account_detail_list);
	}

	private void setViewListener() {
		this.getResources().getDrawable(R.drawable.tab_di_se_duan);
		// The all tab never fetches here, since onCreate loaded its first page; it only rebuilds
		// rows from allBills.
		accountDetailAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 复原上次选择项
				if (isClickAble) {
					resetButtonBg(selectFlag);
					selectFlag = 0;
					accountDetailAll.setBackgroundResource(R.drawable.nav_leftbutton_select);
					// Padding is zeroed after each background change because setBackgroundResource
					// can apply the drawable's own padding.
					accountDetailAll.setPadding(0, 0, 0, 0);
					getData();
					setNoItemTextVisibility(datas.size());
					updateListByFlag();
				}
			}
		});
		
		accountDetailBet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 复原上次选择项
				if (isClickAble) {
					resetButtonBg(selectFlag);
					selectFlag = 1;
					accountDetailBet.setBackgroundResource(R.drawable.nav_midbutton_select);
					accountDetailBet.setPadding(0, 0, 0, 0);
					// Rows are cleared at once so the old tab's rows don't show while this tab's
					// first page loads.
					datas.clear();
					// On the first click the request goes out at offset startTouZhu (0), which
					// moves to 15 before the reply arrives. Later clicks show the cached
					// touZhuBills without a request.
					if (isFirstLoadTouzhu) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startTouZhu,selectFlag + "");
						startTouZhu += COUNT;
						isFirstLoadTouzhu = false;
						// Passing 1 hides the empty-list text while the first page is still
						// loading.
						setNoItemTextVisibility(1);
					}else {
						getData();
						setNoItemTextVisibility(datas.size());
					}
					updateListByFlag();
				}
			}
		});

		accountDetailAward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 复原上次选择项
				if (isClickAble) {
					resetButtonBg(selectFlag);
					// Same flow as the touZhu tab, using flag 3, awardBills and startAward.
					selectFlag = 3;
					accountDetailAward.setBackgroundResource(R.drawable.nav_midbutton_select);
					accountDetailAward.setPadding(0, 0, 0, 0);
					datas.clear();
					if (isFirstLoadAward) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startAward,selectFlag + "");
						startAward += COUNT;
						isFirstLoadAward = false;
						setNoItemTextVisibility(1);
					}else {
						getData();
						setNoItemTextVisibility(datas.size());
					}
					updateListByFlag();
				}
			}
		});

		accountDetailRecharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 复原上次选择项
				if (isClickAble) {
					resetButtonBg(selectFlag);
					// Same flow as the touZhu tab, using flag 4, chongZhiBills and startChongZhi.
					selectFlag = 4;
					accountDetailRecharge.setBackgroundResource(R.drawable.nav_rightbutton_select);
					accountDetailRecharge.setPadding(0, 0, 0, 0);
					datas.clear();
					if (isFirstLoadChongZhi) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startChongZhi, selectFlag + "");
						startChongZhi += COUNT;
						isLoadChongZhi = true;
						isFirstLoadChongZhi = false;
						setNoItemTextVisibility(1);
					}else {
						getData();
						setNoItemTextVisibility(datas.size());
					}
					updateListByFlag();
				}
			}
		});

		accountDetailWithdraw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 复原上次选择项
				if (isClickAble) {
					resetButtonBg(selectFlag);
					// Same flow as the touZhu tab, using flag 2, tiXianBills and startTiXian.
					selectFlag = 2;
					accountDetailWithdraw.setBackgroundResource(R.drawable.nav_midbutton_select);
					accountDetailWithdraw.setPadding(0, 0, 0, 0);
					datas.clear();
					if (isFirstLoadTiXian) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startTiXian, selectFlag + "");
						startTiXian += COUNT;
						isFirstLoadTiXian = false;
						setNoItemTextVisibility(1);
					}else {
						getData();
						setNoItemTextVisibility(datas.size());
					}
					updateListByFlag();
				}
			}
		});

		listRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚动到底部时加载下一页
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// At most one branch matches, since selectFlag holds one value. Each branch
					// also needs that tab's more-pages flag set and no request in flight.
					if (selectFlag == 1 && isLoadTouZhu && !isLoading) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startTouZhu, selectFlag + "");
						startTouZhu += COUNT;
					}
					if (selectFlag == 4 && isLoadChongZhi && !isLoading) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startChongZhi, selectFlag + "");
						startChongZhi += COUNT;
					}
					if (selectFlag == 3 && !isLoading && isLoadAward) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startAward, selectFlag + "");
						startAward += COUNT;
					}
					if (selectFlag == 2 && !isLoading && isLoadTiXian) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startTiXian, selectFlag + "");
						startTiXian += COUNT;
					}
					if (selectFlag == 0 && !isLoading && isLoadAll) {
						bigProgressBar.setVisibility(View.VISIBLE);
						isClickAble = false;
						requestAccountDetail(COUNT + "", "" + startAll, selectFlag + "");
						startAll += COUNT;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		listRecord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While the list has focus, D-pad up and down both lead back to the button of the
				// selected tab.
				if (hasFocus) {
					if (selectFlag == 1) {
						v.setNextFocusUpId(R.id.account_detail_bet);
						v.setNextFocusDownId(R.id.account_detail_bet);
					}else if (selectFlag == 2) {
						v.setNextFocusUpId(R.id.account_detail_withdraw_deposit);
						v.setNextFocusDownId(R.id.account_detail_withdraw_deposit);
					}else if (selectFlag == 3) {
						v.setNextFocusUpId(R.id.account_detail_money_award);
						v.setNextFocusDownId(R.id.account_detail_money_award);
					}else if (selectFlag == 4) {
						v.setNextFocusUpId(R.id.account_detail_recharge);
						v.setNextFocusDownId(R.id.account_detail_recharge);
					}else if (selectFlag == 0) {
						v.setNextFocusUpId(R.id.account_detail_all);
						v.setNextFocusDownId(R.id.account_detail_all);
					}
					
				}
			}
		});

	}

	/**
	 * 重新设置
	 */
	public void resetButtonBg(int prevButton) {
		// Restores the unselected background of the tab that was selected before; any other value
		// changes nothing.
		if (prevButton == 0) {
			accountDetailAll.setBackgroundResource(R.drawable.nav_leftbutton_focus);
			accountDetailAll.setPadding(0, 0, 0, 0);
		} else if (prevButton == 1) {
			accountDetailBet.setBackgroundResource(R.drawable.nav_midbutton_focus);
			accountDetailBet.setPadding(0, 0, 0, 0);
			
		} else if (prevButton == 2) {
			accountDetailWithdraw.setBackgroundResource(R.drawable.nav_midbutton_focus);
			accountDetailWithdraw.setPadding(0, 0, 0, 0);
		} else if (prevButton == 3) {
			accountDetailAward.setBackgroundResource(R.drawable.nav_midbutton_focus);
			accountDetailAward.setPadding(0, 0, 0, 0);
		} else if (prevButton == 4) {
			accountDetailRecharge.setBackgroundResource(R.drawable.nav_rightbutton_focus);
			accountDetailRecharge.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * 包装数据
	 */
	private void getData() {
		// datas is rebuilt from scratch so it always mirrors exactly one bill list.
		datas.clear();
		List<FundList> bills = getBills(selectFlag);
		for (int i = 0; i < bills.size(); i++) {
			FundList bill = bills.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// Each record becomes a map keyed type, date, money and remark, and getView reads the
			// same keys. money and resultMoney get a 元 suffix, so 12.5 shows as 12.5元.
			map.put("type", FundList.ConvertName(bill.fundingPrograms));
			map.put("date", bill.createTimeStr);
			map.put("money", bill.money + "元");
			map.put("remark", bill.resultMoney + "元");
			datas.add(map);
		}
	}

	/**
	 * 按条件区分数据
	 */
	private List<FundList> getBills(int selectFlag) {
		// Flags 0 to 4 map to their lists and any other flag yields null; selectFlag is only ever
		// set to 0 through 4.
		List<FundList> data = null;
		switch (selectFlag) {
		case 0:
			data = allBills;
			break;
		case 1:
			data = touZhuBills;
			break;
		case 2:
			data = tiXianBills;
			break;
		case 3:
			data = awardBills;
			break;
		case 4:
			data = chongZhiBills;
			break;

		default:
			break;
		}
		return data;
	}

	private class AccountDetailAdapter extends BaseAdapter {
		/**
		 * Reassigned on every getView call; it only carries the holder of the row being bound.
		 */
		private ViewHolder vHolder;
		private LayoutInflater layoutInflater = LayoutInflater.from(AccountDetail.this);
		private int red = AccountDetail.this.getResources().getColor(R.color.ball_red);

		@Override
		public int getCount() {
			return datas.size();
		}

		/**
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		/**
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A new row is inflated and its four TextViews are looked up once,
			// then the holder is stored as the view tag and reused when ListView passes the row
			// back.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.account_detail_item, null);
				vHolder = new ViewHolder();
				vHolder.tyepText = (TextView) convertView.findViewById(R.id.account_detail_type);
				vHolder.moneyText = (TextView) convertView.findViewById(R.id.account_detail_sum);
				vHolder.remarkText = (TextView) convertView.findViewById(R.id.account_detail_lottery_name);
				vHolder.dateText = (TextView) convertView.findViewById(R.id.account_detail_date);

				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			
			Map<String, Object> map = datas.get(position);
			// remarkText shows the remark entry, which holds resultMoney.
			vHolder.tyepText.setText((String)map.get("type"));
			vHolder.moneyText.setText((String)map.get("money"));
			vHolder.remarkText.setText((String)map.get("remark"));
			vHolder.dateText.setText((String)map.get("date"));
			
			return convertView;

		}
	}

	/**
	 * 
	 * 账户明细
	 * 
	 */
	private class DataLoadTast extends ReaderTast<Integer, Integer, ArrayList<Bill>> {

		/**
		 * doComplet mirrors the fundListManager success callback, but it only sets the current
		 * tab's more-pages flag from the result size and rebuilds rows from the cached lists; it
		 * adds nothing to them. doReader returns an empty list, so a completion through it would
		 * end paging for the current tab.
		 */
		public DataLoadTast(HcActivity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Marks a load as running so the scroll listener won't start another.
			isLoading = true;
		}

		@Override
		public void doComplet(ArrayList<Bill> result) {
			if (selectFlag == 1) {
				if (result.size() < COUNT) {
					isLoadTouZhu = false;
				}
			}
			if (selectFlag == 4) {
				if (result.size() < COUNT) {
					isLoadChongZhi = false;
				}
			}
			if (selectFlag == 3) {
				if (result.size() < COUNT) {
					isLoadAward = false;
				}
			}
			if (selectFlag == 2) {
				if (result.size() < COUNT) {
					isLoadTiXian = false;
				}
			}
			if (selectFlag == 0) {
				if (result.size() < COUNT) {
					isLoadAll = false;
				}
			}
			getData();
			adapter.notifyDataSetChanged();
			bigProgressBar.setVisibility(View.INVISIBLE);
			setNoItemTextVisibility(datas.size());
			isClickAble = true;
			isLoading = false;
		}
		@Override
		public ArrayList<Bill> doReader(Integer... params) throws SocketTimeoutException, IOException, Exception {
			ArrayList<Bill> billDataLists = new ArrayList<Bill>();
			return billDataLists;
		}

		@Override
		public void doException() {
			// The IO and socket-timeout handlers below also come here, so all three failures call
			// doDataLoadTastAgain.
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
	
	private void doDataLoadTastAgain(){
	}
	
	/**
	 * set no item text visibility
	 */
	private void setNoItemTextVisibility(int count){
		// Zero shows the empty-list text. Any other count hides it as INVISIBLE, which keeps its
		// layout space.
		if (count == 0) {
			noItemTextView.setVisibility(View.VISIBLE);
		}else {
			noItemTextView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Holds the four TextViews of one row so getView can skip findViewById on recycled rows.
	 */
	public class ViewHolder {
		public TextView tyepText,moneyText,remarkText,dateText;
	}
	
	public void requestAccountDetail(String count, String start, String type) {
		// Set before the call so the scroll listener can't send an overlapping request.
		isLoading = true;
		// Sends count, start, the current user's id, transPwd and type as strings; the listener
		// receives either the page or an error code and message.
		RequestUtil.fundListManager(count, start, getCurrentUser().getId() + "",
				getCurrentUser().transPwd, type, new OnListDataLoadListener<FundList>() {

					@Override
					public void onListDataLoaded(ArrayList<FundList> data) {
						isLoading = false;
						// The page is filed under the selected tab, and a page shorter than COUNT
						// (for example 7 of 15) ends paging for that tab. Pages are appended, so a
						// list grows 15, 30 and so on as the user scrolls.
						if (selectFlag == 1) {
							if (data.size() < COUNT) {
								isLoadTouZhu = false;
							}
							touZhuBills.addAll(data);
						}
						if (selectFlag == 4) {
							if (data.size() < COUNT) {
								isLoadChongZhi = false;
							}
							chongZhiBills.addAll(data);
						}
						if (selectFlag == 3) {
							if (data.size() < COUNT) {
								isLoadAward = false;
							}
							awardBills.addAll(data);
						}
						if (selectFlag == 2) {
							if (data.size() < COUNT) {
								isLoadTiXian = false;
							}
							tiXianBills.addAll(data);
						}
						if (selectFlag == 0) {
							if (data.size() < COUNT) {
								isLoadAll = false;
							}
							allBills.addAll(data);
						}
						// Rows are rebuilt from the full list so the adapter shows every page
						// loaded so far.
						getData();
						adapter.notifyDataSetChanged();
						bigProgressBar.setVisibility(View.INVISIBLE);
						setNoItemTextVisibility(datas.size());
						isClickAble = true;
						isLoading = false;
					} 

					@Override
					public void onListDataLoadErrorHappened(int errorCode, String message) {
						// The loading flag, the progress bar and the tab-click lock are reset here.
						// The offset of the failed page is taken back, so that page is requested again.
						isLoading = false;
						if (selectFlag == 1) {
							startTouZhu -= COUNT;
							// A first touZhu click sends offset 0 and moves startTouZhu to 15; on
							// error it goes back to 0, the first-load flag turns true again, and
							// the next click re-requests. A failed later page at offset 15 returns
							// startTouZhu from 30 to 15 and leaves the flag false.
							isFirstLoadTouzhu = startTouZhu == 0;
						}
						if (selectFlag == 4) {
							startChongZhi -= COUNT;
							isFirstLoadChongZhi = startChongZhi == 0;
						}
						if (selectFlag == 3) {
							startAward -= COUNT;
							isFirstLoadAward = startAward == 0;
						}
						if (selectFlag == 2) {
							startTiXian -= COUNT;
							isFirstLoadTiXian = startTiXian == 0;
						}
						// startAll is only taken back when above COUNT. A failed scroll request at
						// 15 turns 30 back into 15, while a failed first request from onCreate,
						// which never advanced it, leaves it at 15.
						if (selectFlag == 0 && startAll > COUNT) {
							startAll -= COUNT;
						}
						bigProgressBar.setVisibility(View.INVISIBLE);
						isClickAble = true;
					}
				});
	}

	@Override
	public void onDestroy() {
		// Result code OK is set for the activity that started this screen.
		setResult(RESULT_OK);
		super.onDestroy();
	}
}
