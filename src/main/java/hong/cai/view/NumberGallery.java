/*
 * Shows a horizontal Gallery of consecutive numbers, from the begin_number attribute to the
 * end_number attribute, and reports the chosen one. The inner adapter builds one TextView per
 * number, with id equal to the number plus ITEM_ID_BASE. The selection listener subtracts that
 * base to recover the number, stores it in selectedNum and passes it to the registered
 * NumberGalleryChangeLisener together with the gallery's id. setSelectedNumber drives the same
 * path by turning a number into an adapter position, and only the AttributeSet constructor sets
 * the adapter and listener.
 */
package hong.cai.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import hong.cai.main.R;

import java.util.ArrayList;
import java.util.List;

public class NumberGallery extends Gallery{
	/**
	 * Filled with the numbers as strings in the AttributeSet constructor; the adapter labels its
	 * items from startNumber and position instead.
	 */
	List<String> galleryNumberList;

	private Context mContext;
	/**
	 * Read with getId() during construction and passed as the first listener argument, so one
	 * listener can tell several galleries apart.
	 */
	private int galleryId;
	NumberGalleryAdapter galleryAdapter;
	/**
	 * Offset added to each number to form its item view id, so 7 becomes id 10007 and subtracting
	 * the base gives 7 back.
	 */
	protected static final int ITEM_ID_BASE = 10000;
	/* 开始序号 */
	protected int startNumber = 1;
	/* 结束次 */
	protected int endNumber = 1;
	/* 字体大小 */
	protected int textSize = 10;
	/* 默认颜色 */
	protected int gray = Color.argb(255, 150, 150, 150);
	/* 默认颜色 */
	protected int defaultTextColor;
	/* 选择颜色 */
	protected int selectedTextColor;
	/* 监听器 */
	protected NumberGalleryChangeLisener lisener;
	protected int height;
	/* 当前选择号 */
	public int selectedNum;

	public NumberGallery(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only this constructor builds the number list and sets the adapter.
	 */
	public NumberGallery(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		galleryNumberList = new ArrayList<String>();
		galleryId = this.getId();
		galleryAdapter = new NumberGalleryAdapter(mContext);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.NumberGallery);
		startNumber = a.getInt(R.styleable.NumberGallery_begin_number, 1);
		endNumber = a.getInt(R.styleable.NumberGallery_end_number, 1);
		defaultTextColor = a.getColor(R.styleable.NumberGallery_default_text_color,gray);
		selectedTextColor = a.getColor(R.styleable.NumberGallery_text_sel_color, Color.WHITE);
		textSize = a.getInt(R.styleable.NumberGallery_item_textsize, 10);
		a.recycle();
		// 获取屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
		for (int i = startNumber; i <= endNumber; i++) {
			galleryNumberList.add(String.valueOf(i));
		}
		this.setAdapter(galleryAdapter);
		this.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				Gallery ga = (Gallery) parent;
				// Resets every child currently laid out to the default color first, so only the
				// newly selected item keeps the highlight.
				for (int i = 0; i < ga.getChildCount(); i++) {
					TextView tv = (TextView) ga.getChildAt(i);
					tv.setTextColor(defaultTextColor);
				}
				TextView tv = (TextView) view;
				tv.setTextColor(selectedTextColor);
				// With startNumber 3 and position 2, getView labelled the item 5 and gave it id
				// 10005, so selectedNum becomes 5.
				selectedNum = view.getId()- ITEM_ID_BASE;
				if (lisener != null) {
					lisener.numberGalleryChanged(galleryId, view.getId()- ITEM_ID_BASE);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setOnNumChangedLisner(NumberGalleryChangeLisener lisener) {
		this.lisener = lisener;
	}

	public interface NumberGalleryChangeLisener {
		void numberGalleryChanged(int galleryId, int number);
	}

	/**
	 * Only changes startNumber; getCount and getView read it on every call, while
	 * galleryNumberList keeps the values built in the constructor.
	 */
	public void setStartIndex(int start_index) {
		this.startNumber = start_index;
	}
	
	public int getStartIndex(){
		return startNumber;
	}
	
	/**
	 * 设置当前对象
	 * @param selectedNum 
	 */
	public void setSelectedNumber(int selectedNum){
		setSelectedNumber(selectedNum, true);
	}
	
	/**
	 * 设置当前对象
	 * 
	 * @param selectedNum
	 * @param scrollTo
	 */
	public void setSelectedNumber(int selectedNum, boolean scrollTo){
		this.selectedNum = selectedNum;
		// A selection happens only when selectedNum lies within startNumber..endNumber. Its
		// adapter position is selectedNum - startNumber; for example, with startNumber 1, 5
		// selects position 4.
		for (int i = startNumber; i <= endNumber; i++) {
			// 屏幕显示时， 总是滚动到之前一位，为下一位
			if(i==selectedNum)
				this.setSelection(i - startNumber);
		}
	}

	public class NumberGalleryAdapter extends BaseAdapter {
		private Context context;

		public int getCount() {
			// The range is inclusive, so 1 to 33 gives 33 items, and the default start and end of
			// 1 give one item.
			return endNumber - startNumber + 1;
		}

		public NumberGalleryAdapter(Context c) {
			context = c;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// The label comes from startNumber plus position, not from galleryNumberList, and is
			// parsed back to build the id.
			String num = String.valueOf(startNumber + position);
			TextView tv = new TextView(context);
			tv.setText(num);
			tv.setTextColor(defaultTextColor);
			// Each cell is a fixed 60 by 35 pixels, with the number centered and no padding.
			tv.setLayoutParams(new Gallery.LayoutParams(60, 35));
			tv.setId(Integer.parseInt(num) + ITEM_ID_BASE);
			tv.setTextSize(textSize);
			tv.setBackgroundResource(R.drawable.popover_textview_focus_bg);
			tv.setFocusable(true);
			tv.setPadding(0,0,0,0);
			tv.setGravity(Gravity.CENTER);
			return tv;
		}
	}
}
