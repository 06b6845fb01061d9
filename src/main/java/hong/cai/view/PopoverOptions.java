/*
 * Lays out a vertical stack of horizontal rows of tappable TextView items, either numbers counting
 * up from startNumber or the strings of the item_array attribute, chosen by item_type. The
 * constructor reads attributes and builds the items when an AttributeSet is present; otherwise
 * setParm supplies the counts and backgrounds and builds them. Each item's id is its value plus
 * BALL_ID_BASE, and a click stores that value in selectedItem before notifying the
 * ItemClickListener. A pre-draw listener on each item tracks the widest item in itemWidth and,
 * when the last item draws, gives every item in itemList that width.
 */
package hong.cai.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import hong.cai.main.R;
import hong.cai.util.DimenTool;

import java.util.ArrayList;
import java.util.List;

public class PopoverOptions extends LinearLayout {
	protected static final int BALL_ID_BASE = 10000;
	/* item距离 Layout间距 */
	protected int dimendp;
	/* 快选项数量 */
	protected int itemNumber;
	/* 最大选择数量 */
	protected int maxSelection;
	/* 一行显示的数量 */
	protected int rowNumber = 5;
	/* 球的背景 */
	protected Drawable[] itemDrawables = new Drawable[5];
	/* button的的正常背景 */
	protected Drawable normalImg;
	/* button的的选择背景 */
	protected Drawable selectedImg;
	/* button的的正常背景 */
	private int normalImgId;
	/* button的的选择背景 */
	private int selectImgId;
	/* 默认颜色 */
	protected int defaultColor = Color.argb(255, 92, 48, 54);
	/* 默认颜色 */
	protected int normalTextColor;
	/* 选择颜色 */
	protected int selectedTextColor;
	/* 监听器 */
	protected ItemClickListener lisener;
	protected Context mContext;
	/* 开始序号 */
	protected int startNumber = 1;
	/* 当前选择号 */
	public Integer selectedItem;
	/* 屏幕高度 */
	protected int height;
	/* 字体大小 */
	protected int textSize;
	/* 文字数组 */
	protected CharSequence[] itemsArray;
	/* item类型 */
	protected int itemType;
	/**
	 * Values of the item_type attribute; the default 1 means numbered items.
	 */
	protected static final int ITEM_TYPE_NUMBER = 1;
	protected static final int ITEM_TYPE_TEXT_ARRAY = 2;
	private int itemWidth;
	/**
	 * Holds every item created by getItem, across all initItems calls, and is used when the widths
	 * are made equal.
	 */
	private List<TextView> itemList = new ArrayList<TextView>();
	public PopoverOptions(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PopoverOptions);
		// An item_number of 0, or no item_number at all, leaves itemNumber at its default of 0.
		int _num = a.getInt(R.styleable.PopoverOptions_item_number, 0);
		if (_num != 0) {
			this.itemNumber = _num;
		}
		int row_num = a.getInt(R.styleable.PopoverOptions_row_number, 0);
		if (row_num != 0) {
			this.rowNumber = row_num;
		}
		this.startNumber = a.getInt(R.styleable.PopoverOptions_start_number, 1);
		int max_sel = a.getInt(R.styleable.PopoverOptions_max_selection, 1);
		// A max_selection of 1, including the default when the attribute is absent, falls back to
		// itemNumber; for example, item_number 10 with no max_selection gives 10.
		if (max_sel != 1) {
			this.maxSelection = max_sel;
		} else {
			this.maxSelection = this.itemNumber;
		}
		itemType = a.getInt(R.styleable.PopoverOptions_item_type, 1);
		normalTextColor = a.getColor(R.styleable.PopoverOptions_normal_text_color, defaultColor);
		// The default -1, read as an ARGB int, is opaque white.
		selectedTextColor = a.getColor(R.styleable.PopoverOptions_selected_text_color, -1);
		int pading = a.getInt(R.styleable.PopoverOptions_item_pading, 3);
		this.dimendp = DimenTool.dip2px(mContext, pading);
		int itemMinWidth = a.getInt(R.styleable.PopoverOptions_item_min_width, 0);
		this.itemWidth = DimenTool.dip2px(mContext, itemMinWidth);
		normalImgId = a.getResourceId(R.styleable.PopoverOptions_normal_img, 0);
		selectImgId = a.getResourceId(R.styleable.PopoverOptions_selected_img, 0);
		// 获取屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
		itemsArray = a.getTextArray(R.styleable.PopoverOptions_item_array);
		if (itemsArray == null) {
			itemsArray = new CharSequence[0];
		}
		this.textSize = a.getInt(R.styleable.PopoverOptions_item_text_size, 15);
		a.recycle();
		init();
		// The one-argument constructor passes null attrs, so it builds no items until setParm is
		// called.
		if (attrs != null)
			initItems(context);
	}

	public PopoverOptions(Context context) {
		this(context, null);
		mContext = context;
	}

	public void setOnItemClickListner(ItemClickListener lisener) {
		this.lisener = lisener;
	}

	public interface ItemClickListener {
		void itemClicked();
	}

	/**
	 * @param num
	 *            球数量
	 * @param rowNum
	 *            每行显示数量
	 * @param ball
	 *            按钮背景
	 * @param selBall
	 *            选中的背景
	 * @return
	 */
	public PopoverOptions setParm(int num, int rowNum, Drawable ball,
			Drawable selBall) {
		return setParm(num, rowNum, 1, ball, selBall);
	}

	/**
	 * @param num
	 *            球数量
	 * @param rowNum
	 *            每行显示数量
	 * @param start_index
	 *            开始序号
	 * @param normalImg
	 *            按钮背景
	 * @param selectedImg
	 *            选中的背景
	 * @return
	 */
	public PopoverOptions setParm(int num, int rowNum, int start_index, Drawable normalImg,
			Drawable selectedImg) {
		this.itemNumber = num;
		this.rowNumber = rowNum;
		this.normalImg = normalImg;
		this.startNumber = start_index;
		this.selectedImg = selectedImg;

		// initItems appends rows without removing earlier ones, so each call adds another grid;
		// maxSelection is then overwritten whatever the constructor set.
		initItems(mContext);
		this.maxSelection = num;
		return this;
	}

	/**
	 * 设置item之间的间距
	 * 
	 * @param pading
	 */
	public void setPading(int pading) {
		// Only the margins of items created after this call use the new value.
		this.dimendp = DimenTool.dip2px(mContext, pading);
	}

	public void setStartIndex(int start_index) {
		this.startNumber = start_index;
	}

	/**
	 * 垂直排列
	 */
	protected void init() {
		// 1 is LinearLayout.VERTICAL, so the rows stack downward.
		setOrientation(1);
	}

	protected void initItems(Context context) {
		// 获取屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels; // 屏幕高度
		// An item_type other than 1 or 2 builds no items.
		switch (itemType) {
		case ITEM_TYPE_NUMBER:
			initNumberItems(context);
			break;
		case ITEM_TYPE_TEXT_ARRAY:
			initTextArrayItems(context);

			break;
		}
	}

	private void initTextArrayItems(Context context) {
		// Splits the items into rows the same way as initNumberItems, but the ids are array
		// indexes starting at 0.
		int lastRowNum = itemsArray.length % rowNumber; // 最后一行的数量
		int rows = itemsArray.length / rowNumber + 1; // 总行数
		int itemNum = 0;
		for (int i = 0; i < rows; i++) {
			if (i < rows - 1) {
				LinearLayout layout = new LinearLayout(context);
				for (int j = 0; j < rowNumber; j++) {
					if (i == 0 && j == 0) {
						TextView view = getItem(itemNum, itemsArray[itemNum].toString());
						view.requestFocus();
						layout.addView(view);
					} else {
						layout.addView(getItem(itemNum, itemsArray[itemNum].toString()));
					}
					itemNum++;
				}
				addView(layout);
			} else {// 最后一行以左对齐的方式排列
				LinearLayout layout = new LinearLayout(context);
				for (int j = 0; j < lastRowNum; j++) {
					layout.addView(getItem(itemNum, itemsArray[itemNum].toString()));
					itemNum++;
				}
				addView(layout);
			}
		}
	}

	private void initNumberItems(Context context) {
		int lastRowNum = itemNumber % rowNumber; // 最后一行的数量
		// With 12 items and 5 per row, lastRowNum is 2 and rows is 3, so two full rows hold 1 to
		// 10 and the last row holds 11 and 12; with exactly 10 items the third row is added empty.
		int rows = itemNumber / rowNumber + 1; // 总行数
		// Number items use the number itself for the id, so clickBall yields the number shown, not
		// its position.
		int itemNum = startNumber;
		for (int i = 0; i < rows; i++) {
			if (i < rows - 1) {
				LinearLayout layout = new LinearLayout(context);
				for (int j = 0; j < rowNumber; j++) {
					if (i == 0 && j == 0) {
						TextView view = getNumberItem(itemNum);
						view.requestFocus();
						layout.addView(view);
					} else {
						layout.addView(getNumberItem(itemNum));
					}
					itemNum++;
				}
				addView(layout);
			} else {// 最后一行以左对齐的方式排列
				LinearLayout layout = new LinearLayout(context);
				for (int j = 0; j < lastRowNum; j++) {
					layout.addView(getNumberItem(itemNum));
					itemNum++;
				}
				addView(layout);
			}
		}
	
	}

	private TextView getNumberItem(int itemNum) {
		String text;
		// Single digits are padded to two, so 7 shows as 07 while its id stays 10007.
		if (itemNum < 10) {
			text = "0" + itemNum;
		} else {
			text = itemNum + "";
		}
		return getItem(itemNum, text);
	}

	public int getStartIndex() {
		return startNumber;
	}

	protected TextView getItem(final int id, String text) {
		
		final TextView textView = new TextView(mContext);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(normalTextColor);
		textView.setId(id + BALL_ID_BASE);
		if (normalImg != null) {
			// Making a separate Drawable from the shared constant state keeps one item's
			// background bounds and state from affecting the others.
			Drawable.ConstantState state = normalImg.getConstantState();
			textView.setBackgroundDrawable(state != null ? state.newDrawable() : normalImg);
		} else {
			// With no normalImg set, the normal_img resource is used; it is 0 when the attribute
			// is absent, and a resource id of 0 means no background.
			textView.setBackgroundResource(normalImgId);
		}
		textView.setTextSize(textSize);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are set on the left, top and right only; the vertical gap between rows comes
		// from the next row's top margin.
		lParams.setMargins(dimendp, dimendp, dimendp, 0);
		textView.setLayoutParams(lParams);
		textView.setShadowLayer(1e-6f, 0, 1.5f, Color.WHITE);
		textView.setOnClickListener(ballClickListener);
		textView.setFocusable(true);
		textView.setFocusableInTouchMode(true);
		itemList.add(textView);

		//当绘制最后一个元素后，统一设置所有的宽度为所有元素中的最大宽度
		textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				
				int max = 0;
				if(itemType==ITEM_TYPE_NUMBER){
					// This is the id of the last item built: with start 1 and 12 items it is 12,
					// and for a text array of 4 it is 3.
					max = startNumber + itemNumber - 1;
				} else if(itemType==ITEM_TYPE_TEXT_ARRAY){
					max = itemsArray.length-1;
				}
				
				// itemWidth starts at the item_min_width attribute converted to pixels and only
				// grows.
				itemWidth = textView.getWidth()>itemWidth?textView.getWidth():itemWidth;
				if(id==max){
					for (TextView textView : itemList) {
						textView.setWidth(itemWidth);
					}
					return true;
				}
				return true;
			}
		});
		return textView;
	}

	public void setmSize(int mSize) {
		this.maxSelection = mSize;
	}

	protected OnClickListener ballClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			clickBall(v);
		}
	};

	protected void clickBall(View v) {
		int id = v.getId();
		// For number items this is the number shown; for text items it is the array index.
		selectedItem = id - BALL_ID_BASE;
		if (lisener != null) {
			lisener.itemClicked();
		}
	}
}
