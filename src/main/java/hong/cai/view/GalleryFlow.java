/*
 * Rotating banner: a Gallery of activity images fills this layout, with a row of dot indicators
 * pinned to the bottom. A java.util.Timer task fires every 15 seconds. While no finger is down and
 * the view is not paused, it posts a message to a Handler, which advances the selection on the
 * Handler's thread and wraps back to the first image. onItemSelected keeps curPosition and the red
 * dot in step with the gallery, and image taps are passed to the OnItemClickListener. setDataList
 * must be called to fill both the images and the dots, and calls to startTask and stopTask must
 * alternate.
 */
package hong.cai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hong.cai.beans.HongCaiActivityBean;
import hong.cai.main.R;
import hong.cai.util.ImageDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryFlow extends RelativeLayout implements AdapterView.OnItemSelectedListener, View.OnTouchListener,
		View.OnClickListener {

	private OnItemClickListener onItemClickListener;

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {

		/**
		 * Receives the tapped ImageView, whose tag holds the WAP URL under actWebView or the
		 * client URL under activityListView.
		 */
		public void OnItemClick(View view);
	}

	private List<HongCaiActivityBean> dataList;

	private Gallery contentGallery;

	private LinearLayout numberLayout;

	private GalleryBaseAdapter baseAdapter;

	/**
	 * Set while a finger is down on the gallery, so the timer skips advancing.
	 */
	private boolean isStop = false;
	private Timer timer;
	/**
	 * Set by pause and cleared by resume; while it is set, auto-advance also stops.
	 */
	protected boolean mPause;

	public GalleryFlow(Context context) {
		super(context);
		init(context);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		dataList = new ArrayList<HongCaiActivityBean>();

		baseAdapter = new GalleryBaseAdapter(context);

		contentGallery = getGallery(context);
		contentGallery.setAdapter(baseAdapter);
		contentGallery.setOnItemSelectedListener(this);
		contentGallery.setOnTouchListener(this);
		this.addView(contentGallery);

		numberLayout = getLinearLayout(context);
		this.addView(numberLayout);
		
	}
	
	/**
	 * The first advance comes after 1 s, then one every 15 s. A TimerTask can be scheduled only
	 * once, so calling this twice without stopTask in between throws IllegalStateException.
	 */
	public void startTask() {
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(task, 1000, 15000);
	}
	
	/**
	 * Cancelling the Timer leaves the old task unusable, so a fresh task is created for the next
	 * startTask.
	 */
	public void stopTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			task = newTask();
		}
	}

	public void pause() {
		mPause = true;
	}

	public void resume() {
		mPause = false;
	}

	/**
	 * Index of the selected image and red dot; onItemSelected keeps it current and the handler
	 * reads it.
	 */
	private int curPosition = 0;
	/**
	 * Bound to the thread that builds the view, so selection changes run there and not on the
	 * Timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x11) {
				int temp = curPosition;
				temp++;
				// Wraps after the last image: with 4 images, position 3 advances to 0.
				if (temp >= contentGallery.getCount()) {
					temp = 0;
				}
				contentGallery.setSelection(temp, true);
			}
			super.handleMessage(msg);
		}
	};

	private TimerTask task = newTask();

	/**
	 * Checks the flags at each tick, so touching or pausing only skips ticks while the timer keeps
	 * running.
	 */
	private TimerTask newTask() {
		return new TimerTask() {
			@Override
			public void run() {
				if (isStop) {
					return;
				}
				if (contentGallery.getCount() > 0 && !mPause) {
					handler.sendEmptyMessage(0x11);
				}
			}
		};
	}

	private Gallery getGallery(Context context) {
		Gallery gallery = new MyGallery(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		gallery.setLayoutParams(params);
		gallery.setSpacing(10);

		return gallery;
	}

	private LinearLayout getLinearLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		linearLayout.setLayoutParams(params);

		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		return linearLayout;
	}

	/**
	 * Copies the entries into the owned list and rebuilds one dot per entry, with the first dot
	 * red. curPosition is reset to 0 to match.
	 */
	public void setDataList(List<HongCaiActivityBean> dataList) {
		if (this.dataList != null) {
			this.dataList.clear();
			
			this.dataList.addAll(dataList);

			baseAdapter.notifyDataSetChanged();

			numberLayout.removeAllViews();
			curPosition = 0;

			for (int i = 0; i < dataList.size(); i++) {
				ImageView view = new ImageView(getContext());

				if (i == 0) {
					view.setImageResource(R.drawable.small_red_dian);
				} else {
					view.setImageResource(R.drawable.small_gray_dian);
				}

				numberLayout.addView(view);
			}
		}
	}

	class GalleryBaseAdapter extends BaseAdapter {
		Context context;

		GalleryBaseAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views keep their layout params; only the tag, image and listener are set
			// for each position.
			if (convertView == null) {
				convertView = new ImageView(context);
				Gallery.LayoutParams params = new Gallery.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				convertView.setLayoutParams(params);
			}

			HongCaiActivityBean bean = dataList.get(position);

			ImageView imageView = (ImageView) convertView;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A null or empty WAP URL falls back to the client URL, which is stored under a
			// different tag key.
			if (bean.getWapUrl() != null && !bean.getWapUrl().equals("")) {
				imageView.setTag(R.id.actWebView, bean.getWapUrl());
			} else {
				imageView.setTag(R.id.activityListView, bean.getClientUrl());
			}

			// The final entry always shows the bundled more_activity_pic instead of a downloaded
			// picture.
			if (position == dataList.size() - 1) {
				imageView.setImageResource(R.drawable.more_activity_pic);
			} else {
				ImageDownloader.getInstance().download(bean.getPicUrl(), imageView, null);
			}
			
			// Clicks go through GalleryFlow.onClick to the OnItemClickListener.
			imageView.setOnClickListener(GalleryFlow.this);

			return convertView;
		}
	}
	
	/**
	 * Fades in the new item and moves the red dot from curPosition to position. The dots come from
	 * setDataList, so their count matches dataList.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		view.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));

		if (curPosition != position) {
			((ImageView) numberLayout.getChildAt(position)).setImageResource(R.drawable.small_red_dian);
			((ImageView) numberLayout.getChildAt(curPosition)).setImageResource(R.drawable.small_gray_dian);

			curPosition = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Returns false so the Gallery still handles the gesture; only DOWN and UP change isStop.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int act = event.getAction();
		if (act == MotionEvent.ACTION_DOWN) { // when down stop loop
			isStop = true;
		} else if (act == MotionEvent.ACTION_UP) { // when up loop again
			isStop = false;
		}
		return false;
	}

	/**
	 * Does nothing when no listener is set.
	 */
	@Override
	public void onClick(View v) {
		if (onItemClickListener != null) {
			onItemClickListener.OnItemClick(v);
		}
	}

}
