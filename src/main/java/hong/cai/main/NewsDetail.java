/*
 * Shows one news article. onCreate reads the "id" extra and ContentLoader requests the detail; on
 * success init fills the title and body and swaps the progress bar for the scroll view. An
 * IMGLoader task fetches a News bitmap through GetPubOneReader and passes it to initImg, which
 * shows it or hides the image view; every failure re-runs the content request. Tapping the image
 * opens a dialog showing mBitmap.
 */
package hong.cai.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.CheckNetStatus;
import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.beans.News;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.reader.GetPubOneReader;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class NewsDetail extends HcActivity {
	private TextView newsTitleTextView;
	private TextView titleTextView;
	private TextView timeTextView;
	private TextView contentTextView;
	private ImageView imageView;
	private ScrollView scrollView;
	/**
	 * Loaded from the share_strings resource array when init runs.
	 */
	private String[] shareStrings;
	private StringBuilder stringBuilder;
	private String id;
	private ProgressBar progressBar;
	private boolean netStatus = true;
	/**
	 * Set only by initImg when a bitmap exists, and null until then. The image dialog displays
	 * whatever it holds at tap time.
	 */
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		netStatus = new CheckNetStatus(NewsDetail.this).netWorkStatus();
		findView();
		// Must be read before the loader below, because ContentLoader passes this field to the
		// request.
		id = getIntent().getStringExtra("id");
		new ContentLoader(this);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog image is fixed at 400 by 300 pixels and stretched to fit by FIT_XY.
				final int h, w;
				h = 300;
				w = 400;
				ImageView v1 = new ImageView(NewsDetail.this);
				v1.setScaleType(ImageView.ScaleType.FIT_XY);
				LinearLayout view = new LinearLayout(NewsDetail.this);
				view.addView(v1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
				v1.setLayoutParams(params);
				v1.setImageBitmap(mBitmap);
				Dialog dialog = new Dialog(NewsDetail.this,
						R.style.Activity_MyDialog);
				dialog.setContentView(view);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}

		});
	}

	/**
	 * Runs only from ContentLoader's success callback, so the views are filled once the detail has
	 * arrived.
	 */
	private void init(hong.cai.classes.NewsDetail news) {
		super.init();
		titleTextView.setText("资讯详情");
		newsTitleTextView.setText(news.titleString);
		timeTextView.setText("");
		contentTextView.setText(news.content);
		progressBar.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		// Adds 2.4 pixels of extra spacing on top of 1.2 times the normal line height.
		contentTextView.setLineSpacing(2.4f, 1.2f);
		shareStrings = getResources().getStringArray(R.array.share_strings);
	}

	/**
	 * A null bitmap hides the image view. Otherwise the bitmap is shown and kept for the
	 * tap-to-enlarge dialog.
	 */
	private void initImg(News news) {
		if (news.getBitmap() == null)
			imageView.setVisibility(View.GONE);
		else {
			imageView.setImageBitmap(news.getBitmap());
			mBitmap = news.getBitmap();
		}
	}

	private void findView() {
		newsTitleTextView = (TextView) findViewById(R.id.news_detail_news_title);
		titleTextView = (TextView) findViewById(R.id.news_detail_title);
		timeTextView = (TextView) findViewById(R.id.news_detail_time);
		contentTextView = (TextView) findViewById(R.id.news_detail_content);
		imageView = (ImageView) findViewById(R.id.news_detail_img);
		scrollView = (ScrollView) findViewById(R.id.news_detail_scroll_layout);
		progressBar = (ProgressBar) findViewById(R.id.news_detail_progress);
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
	}

	private void doContentLoaderAgain() {
		new ContentLoader(this);
	}

	/**
	 * The request fires in the constructor. Errors hide the progress bar and show the message.
	 */
	private class ContentLoader {
		public ContentLoader(HcActivity activity) {
			RequestUtil.newsDetail(id,
					new OnBasicDataLoadListener<hong.cai.classes.NewsDetail>() {

						@Override
						public void onBaseDataLoaded(
								hong.cai.classes.NewsDetail result) {
							init(result);
						}

						@Override
						public void onBaseDataLoadErrorHappened(int errorCode,
								String message) {
							progressBar.setVisibility(View.GONE);
							Toast.makeText(NewsDetail.this, message,
									Toast.LENGTH_SHORT).show();
						}
					});

		}

	}

	/**
	 * IOException and SocketTimeoutException both route to doException, which repeats the article
	 * request rather than the image fetch. doReader uses only the first News passed in.
	 */
	private class IMGLoader extends ReaderTast<News, Integer, News> {

		public IMGLoader(HcActivity activity) {
			super(activity);
		}

		@Override
		public void doException() {
			doContentLoaderAgain();
		}

		@Override
		public void doIOException() {
			doException();
		}

		@Override
		public void doSocketTimeoutException() {
			doException();
		}

		@Override
		public void doComplet(News result) {
			initImg(result);
		}

		@Override
		public News doReader(News... params)
				throws SocketTimeoutException, IOException, Exception {
			return GetPubOneReader.setBitmap(activity, params[0]);
		}
	}
}
