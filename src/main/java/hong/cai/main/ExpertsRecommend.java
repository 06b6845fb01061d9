/*
 * Shows a list of expert recommendations fetched by a ReaderTast subclass. On success the result
 * is stored, copied into a new adapter and the progress bar is hidden. Timeout, I/O and other
 * failures all schedule a fresh load 10 seconds later unless the activity has been destroyed.
 * Tapping a row opens AnalysisRecommend with the matching Recommendation from the stored list.
 */
package hong.cai.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import hong.cai.app.ReaderTast;
import hong.cai.beans.Recommendation;
import hong.cai.reader.ExpertsRecommendReader;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

import java.io.IOException;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class ExpertsRecommend extends HcActivity {

	/**
	 * Holds one row's subviews; getView builds a new one per call and does not keep it on the row.
	 */
	public final class ViewHolder {
		private TextView typeTextView;
		private TextView qihaoTextView;
		private ImageView img;
		private TextView todayTextView;
	}

	private class RecommendationLoaderTast extends
			ReaderTast<Integer, Integer, List<Recommendation>> {

		public RecommendationLoaderTast(HcActivity act) {
			super(act);
		}

		// On any failure the load is retried a little later, while the screen is open
		@Override
		public void doException() {
			listView.postDelayed(new Runnable() {
				public void run() {
					if (!mDestroyed)
						doRecommendationLoaderTastAgain();
				}
			}, RETRY_DELAY);
		}

		@Override
		public void doIOException() {
			doException();
		}

		@Override
		public void doSocketTimeoutException() {
			doException();
		}

		/**
		 * The result is kept in list for row clicks, and addAll copies it into the adapter, so
		 * both hold the same items in the same order.
		 */
		@Override
		public void doComplet(List<Recommendation> result) {
			list = result;
			adapter = new ExpertsRecommendAdapter(ExpertsRecommend.this);
			adapter.recommendationsList.addAll(result);
			listView.setAdapter(adapter);
			progressBar.setVisibility(View.GONE);
		}

		/**
		 * Fetches through ExpertsRecommendReader and declares the timeout, I/O and general
		 * exceptions it may raise.
		 */
		@Override
		public List<Recommendation> doReader(Integer... params)
				throws SocketTimeoutException, IOException, Exception {
			ExpertsRecommendReader reader = new ExpertsRecommendReader();
			List<Recommendation> recommendations = reader
					.getRecommendations();
			return recommendations;
		}
	}

	private class ExpertsRecommendAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Recommendation> recommendationsList;

		public ExpertsRecommendAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			recommendationsList = new ArrayList<Recommendation>();
		}

		public int getCount() {
			return recommendationsList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new row for every position without reusing convertView. The issue number is
		 * shown as "第" + qihao + "期", the icon comes from KaijiangList.getImg for the lottery
		 * type, and the today label is always hidden.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = mInflater.inflate(
					R.layout.experts_recommend_item, null);

			ViewHolder viewHolder = new ExpertsRecommend.ViewHolder();
			viewHolder.typeTextView = (TextView) v
					.findViewById(R.id.experts_recommend_item_type);
			viewHolder.qihaoTextView = (TextView) v
					.findViewById(R.id.experts_recommend_item_qihao);
			viewHolder.img = (ImageView) v
					.findViewById(R.id.experts_recommend_item_img);
			viewHolder.todayTextView = (TextView) v
					.findViewById(R.id.experts_recommend_item_today);
			Recommendation rd = recommendationsList.get(position);

			viewHolder.typeTextView.setText(rd.getLoName());
			viewHolder.qihaoTextView.setText("第" + rd.getQihao() + "期");

			viewHolder.img.setImageResource(KaijiangList.getImg(rd.getLoType()));

			viewHolder.todayTextView.setVisibility(View.INVISIBLE);
			return v;
		}
	}

	/**
	 * Delay before reloading after a failed load: 10 * 1000 ms = 10 seconds.
	 */
	private static final int RETRY_DELAY = 10 * 1000;
	private boolean mDestroyed;
	private Button back;
	private ListView listView;
	private List<Recommendation> list;
	private ProgressBar progressBar;
	private ExpertsRecommendAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.experts_recommend);
		findView();
		init();

		RecommendationLoaderTast tast = new RecommendationLoaderTast(this);
		tast.execute();

	}

	@Override
	protected void init() {
		super.init();
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The position indexes list directly, because the adapter was filled from the same result
		// in the same order.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("lottery", (Serializable)(list.get(position)));
				intent.setClass(ExpertsRecommend.this, AnalysisRecommend.class);
				startActivity(intent);
			}
		});
	}

	private void findView() {
		listView = (ListView) findViewById(R.id.experts_recommend_list);
		back = (Button) findViewById(R.id.experts_recommend_back);
		progressBar = (ProgressBar) findViewById(R.id.experts_recommend_big);
		
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle)findViewById(R.id.titleBar);
	}

	@Override
	protected void onDestroy() {
		mDestroyed = true;
		super.onDestroy();
	}

	/**
	 * Builds a new task instance for each attempt instead of reusing the finished one.
	 */
	private void doRecommendationLoaderTastAgain() {
		RecommendationLoaderTast tast = new RecommendationLoaderTast(this);
		tast.execute();

	}
}
