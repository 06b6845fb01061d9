/*
 * Home screen activity: builds a menu grid that pairs each name from main_grid_name with one of
 * nine drawable IDs. It also fills a scrolling headline flipper with up to three news titles read
 * from the local NewsDB, and tries an automatic login from saved preferences. onCreate runs
 * findView, then init, then the login check, because init uses the grid and flipper views that
 * findView looks up. Login runs through LoginLoader, whose doReader stores the user on the
 * activity and in HttpTool before doComplet shows any error text. NewsUpdateTast refreshes
 * category 0 news in the database and then rebuilds the flipper through updateFlipper.
 */
package hong.cai.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.News;
import hong.cai.beans.User;
import hong.cai.data.NewsDB;
import hong.cai.reader.LoginReader;
import hong.cai.reader.Sendpublist;
import hong.cai.util.HttpTool;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HCViewFlipper;
import hong.cai.view.HcTitle;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HongCaiActivity extends HcActivity {
	private GridView gridView;
	private HCViewFlipper flipper;
	/**
	 * Holds one drawable ID per grid cell. initGrid indexes it by the name array's position, so
	 * main_grid_name must not have more than nine entries.
	 */
	private int imgId[] = new int[9];
	private String[] mainNames;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findView();
		init();

		// Runs after the UI is set up, and may start a login request from stored credentials.
		getNameAndPassword();
	}

	/**
	 * 查找控件
	 */
	protected void findView() {
		gridView = (GridView) findViewById(R.id.main_gridview);
		flipper = (HCViewFlipper) findViewById(R.id.main_flipper);
		// footBar and titleBar are fields inherited from HcActivity and are assigned here, before
		// init runs.
		footBar = (FootBar) findViewById(R.id.main_footBar);
		titleBar = (HcTitle) this.findViewById(R.id.main_title);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void init() {
		super.init();
		// The image IDs must be filled before initGrid copies them into the adapter rows.
		initImg();
		initGrid();
		initFlipper();
		flipper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		start();
	}

	/**
	 * 初始化gridview的图片资源
	 */
	private void initImg() {
		imgId[0] = R.drawable.grid1;
		imgId[1] = R.drawable.grid2;
		imgId[2] = R.drawable.grid3;
		imgId[3] = R.drawable.grid4;
		imgId[4] = R.drawable.grid5;
		imgId[5] = R.drawable.grid6;
		imgId[6] = R.drawable.grid7;
		imgId[7] = R.drawable.grid8;
		imgId[8] = R.drawable.grid9;
	}

	/**
	 * 更新首页的滚动内容
	 */
	private void initFlipper() {
		NewsDB db = new NewsDB(this.getBaseContext());
		db.open();
		List<String> infosList = new ArrayList<String>();
		List<News> news;
		try {
			// Shows at most three headlines from news category 0. subList(0, 3) throws when fewer
			// than three are stored, and the catch then uses the whole list: two stored items give
			// two titles, and none gives an empty flipper.
			news = db.getNewsList(0).subList(0, 3);
		} catch (IndexOutOfBoundsException e) {
			news = db.getNewsList(0);
		}
		// The database is closed before the titles are read from the returned News objects.
		db.close();
		for (int i = 0; i < news.size(); i++) {
			infosList.add(news.get(i).getTitle());
		}
		flipper.init(infosList);
		flipper.startFlipping();
	}

	private void start() {
	}

	/**
	 * 信息更新完成后，更新首页滚动信息
	 */
	private void updateFlipper() {
		// Clears the flipper's current views so that initFlipper starts from an empty flipper when
		// it reloads titles after a news update.
		flipper.removeAllViews();
		initFlipper();
	}

	/**
	 * 初始化gridview
	 */
	private void initGrid() {
		mainNames = this.getResources().getStringArray(R.array.main_grid_name);

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < mainNames.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// SimpleAdapter binds ItemImage to the ImageView and ItemText to the TextView by
			// matching positions in the from and to arrays below.
			map.put("ItemImage", imgId[i]);// 添加图像资源的ID
			map.put("ItemText", mainNames[i]);// 按序号做ItemText
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据来源
				R.layout.main_grid_item,// item的XML实现

				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },

				// ImageItem的XML文件里面的一个ImageView和一个TextView的ID
				new int[] { R.id.main_grid_item_image, R.id.main_grid_item_text });
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * 定义gridview中item点击事件
	 * 
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, // The AdapterView where
				// the click happened
				View view,// The view within the AdapterView that was clicked
				int position,// The position of the view in the adapter
				long id// The row id of the item that was clicked
		) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = (HashMap<String, Object>) parent
					.getItemAtPosition(position);

			// Grid positions follow the order of main_grid_name: 0 opens number selection for SSQ,
			// 2 expert picks, 3 and 4 the betting list (3 with isFc set), and 6 draw results.
			// Positions 1 and 5 show a coming-soon toast, and 7 and 8 do nothing.
			if (position == 0) {
				Intent intent = new Intent(HongCaiActivity.this,
						SelectNumber.class);
				intent.putExtra("loNo", LotteryType.SSQ);

				startActivity(intent);
			}
			if (position == 2) {// 专家推荐
				Intent intent = new Intent(HongCaiActivity.this,
						ExpertsRecommend.class);
				startActivity(intent);
			}
			if (position == 3) {
				Intent intent = new Intent(HongCaiActivity.this,
						HcTouzhuList.class);
				intent.putExtra("isFc", true);
				startActivity(intent);
			}
			if (position == 4) {// 我的投注
				Intent intent = new Intent(HongCaiActivity.this,
						HcTouzhuList.class);
				startActivity(intent);
			}

			if (position == 6) {// 开奖查询
				Intent intent = new Intent(HongCaiActivity.this,
						KaijiangList.class);
				startActivity(intent);
			}

			// 敬请期待
			if (position == 1) {
				Toast.makeText(HongCaiActivity.this, "敬请期待", Toast.LENGTH_SHORT)
						.show();
			}
			if (position == 5) {
				Toast.makeText(HongCaiActivity.this, "敬请期待", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * 获得用户名 密码 
	 */
	private void getNameAndPassword() {
		SharedPreferences userInfo = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		String name = userInfo.getString("name",
				"");
		String pwd = userInfo.getString(
				"pwd", "");
		// autoLogin defaults to true when the key is absent, but an empty stored name skips the
		// login. name and pwd become params[0] and params[1] in doReader.
		if (userInfo.getBoolean("autoLogin",
				true)&&!name.equals("")) {
			LoginLoader loader = new LoginLoader(this);
			loader.execute(name, pwd);

		}
	}
	public class LoginLoader extends ReaderTast<String, Integer, String> {
		public LoginLoader(HcActivity activity, ProgressDialog pd) {
			super(activity);
			// dialog is only set by this constructor, and doComplet dismisses it when present.
			dialog = pd;
		}

		public LoginLoader(HcActivity activity) {
			super(activity);
		}

		@Override
		public void doIOException() {
			// IO failures and socket timeouts both go through the same doException path.
			doException();
		}

		@Override
		public void doSocketTimeoutException() {
			doException();
		}

		@Override
		public void doComplet(String flag) {
			// flag is "0" on success and the reader's error text otherwise, so only failures
			// produce a toast.
			if (!flag.equals("0")) {
				Toast.makeText(HongCaiActivity.this.getBaseContext(), flag,
						Toast.LENGTH_LONG).show();
			}
			if (dialog != null) {
				dialog.dismiss();
			}

		}

		@Override
		public String doReader(String... params) throws SocketTimeoutException,
				IOException, Exception {
			LoginReader reader = new LoginReader(params[0], params[1]);

			String result = "0";
			// eCode 0 means success: the user is stored on the activity, the name and password are
			// saved, and HttpTool's static USER is set before updateClientInfo is called.
			if (reader.geteCode() == 0) {
				User user = reader.getUser();
				HongCaiActivity.this.setUser(user);
				HongCaiActivity.this.setNameAndPwd(params[0], params[1]);
				HttpTool.USER = user.getName();
				HttpTool.updateClientInfo();
				result = "0";
			} else {
				// On failure the reader's error string is returned as it is, for display in the
				// toast.
				result = reader.geteString();
			}
			return result;
		}

	}

	/**
	 * 新闻更新异步线程类
	 * 
	 * 
	 */
	private class NewsUpdateTast extends ReaderTast<Integer, Integer, List<News>> {

		public NewsUpdateTast(HcActivity activity) {
			super(activity);
			
		}

		@Override
		public void doComplet(List<News> result) {
			// The flipper is rebuilt from the database whatever list doReader returned.
			HongCaiActivity.this.updateFlipper();
		}

		@Override
		public List<News> doReader(Integer... params) throws SocketTimeoutException,
				IOException, Exception {
			NewsDB db = new NewsDB(HongCaiActivity.this.getBaseContext());
			db.open();
			Sendpublist loader;
			try {
			int maxId = 0;
			// New items are requested starting after the newest stored ID, so a max of 120 asks
			// from 121. deleteOld(0) then prunes category 0.
			maxId = db.getMaxId(0);

			loader = new Sendpublist(db, 0, maxId+1);

			db.deleteOld(0);
			} finally {
			// The database closes even if the fetch or prune throws. The news list is read from
			// the loader after closing.
			db.close();
			}
			return loader.getNews();
		}

		@Override
		public void doException() {
			super.doException();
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
}
