package hong.cai.view.other;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hong.cai.lib.logic.webservices.ListRequestRunnable;
import hong.cai.main.lib.base.async.DataLoadCallBackProxy;
import hong.cai.main.lib.intf.IWebServicesUtil;
import hong.cai.main.lib.intf.OnTextDataLoadListener;

import java.util.ArrayList;

/**
 * Base list adapter that loads rows in pages through a web request and appends each page to mData.
 * Subclasses supply the cell view, the binding and the request.
 */
public abstract class HCAdatper extends BaseAdapter implements OnTextDataLoadListener {

	/** 日志输出标志 */
	private static final String TAG = "HCAdatper";

	/** 上下文 */
	protected Context mContext;

	/** 逻辑数据 */
	protected ArrayList<Object> mData;
	/** 每次读取条目数 */
	public int willLoadCellNum;
	/** 开始获取数据位置 */
	protected int mStartLoadCellIndex;

	/** 数据加载监听器 */
	protected OnTextDataLoadListener mDataLoadListener;

	/**
	 * @description: 构造函数
	 * 
	 * @param context
	 */
	public HCAdatper(Context context) {
		mContext = context;
		mData = new ArrayList<Object>();
	}

	/**
	 * @description: 初始化数据
	 * 
	 */
	public void initData() {
		// mStartLoadCellIndex stays 0 until the first page arrives, so the first call asks for
		// items 0 to willLoadCellNum - 1. Set willLoadCellNum before calling this.
		loadData(mStartLoadCellIndex, willLoadCellNum);
	}

	/**
	 * @description: 设置数据加载监听器
	 * 
	 * @param dataLoadListener
	 *            数据加载监听器
	 */
	public void setOnDataLoadListener(OnTextDataLoadListener dataLoadListener) {
		mDataLoadListener = dataLoadListener;
	}

	/**
	 * @description: 获取条目列表条目数量
	 * 
	 * @return 条目列表条目数量
	 */
	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * @description: 获得指定位置条目数据
	 * 
	 * @param position
	 *            位置索引
	 * @return 指定位置条目数据
	 */
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * @description: 获得指定位置条目ID
	 * 
	 * @param position
	 *            位置索引
	 * @return 指定位置条目ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @description: 重写getView方法，用于绑定数据
	 * 
	 * @param position
	 *            ListView的item编号
	 * @param convertView
	 *            上一个下一个存在的View对象
	 * @param parent
	 *            父类ViewGroup
	 * @return 当前Cell的View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Log.v(TAG, "Position:" + position);
		View cellView = null;
		// A recycled view skips getCellView and initCellView, so work that depends on position
		// must go after this branch.
		if (convertView != null) {
			cellView = convertView;
		} else {
			cellView = getCellView();
			initCellView(cellView, position);
		}

		// Runs for both recycled and new views, always before bindData.
		CustomCellView(cellView, position);
		bindData(cellView, position);
		return cellView;
	}

	/**
	 * @description: 当一些特殊需求，像设置拖拽等，需要重写此方法
	 * 
	 * @param cellView
	 *            当前cell的view对象
	 * @param position
	 *            当前位置索引
	 */
	protected void CustomCellView(View cellView, int position) {

	}

	/**
	 * @description: 绑定数据方法，当adapter需要重新绑定数据刷新显示时重写此方法
	 * 
	 * @param cellView
	 *            当前cell的view对象
	 * @param position
	 *            当前位置索引
	 */
	protected abstract void bindData(View cellView, int position);

	/**
	 * @description: 获取Cell视图
	 * 
	 * @return Cell视图
	 */
	public abstract View getCellView();

	/**
	 * @description: 获取初始化cell view的方法，可以做到只初始化一次
	 * 
	 * @param cellView
	 *            初始化后的cell的view对象
	 * @param position
	 *            当前位置索引
	 */
	protected void initCellView(View cellView, int position) {

	}

	/**
	 * @description: 获得请求数据线程
	 * 
	 * @return 请求数据线程
	 */
	protected abstract ListRequestRunnable getRequestRunnable();

	/**
	 * @description: 获取数据
	 * 
	 * @param startLoadNum
	 *            起始读取位置索引
	 * @param loadCellNum
	 *            读取条目数量
	 */
	protected void loadData(int startLoadNum, int loadCellNum) {
		IWebServicesUtil execute = IWebServicesUtil.stub.getInstance();
		ListRequestRunnable runnable = getRequestRunnable();
		// Results come back through the proxy to onTextDataLoaded or onTextDataLoadErrorHappened
		// on this adapter.
		runnable.setOnDataLoadListener((OnTextDataLoadListener) DataLoadCallBackProxy.newInstance(this));
		runnable.setLoadIndex(startLoadNum, loadCellNum);
		execute.addRequestTast(runnable);
	}

	/**
	 * @description: 加载数据第三步 梭理网络返回数据
	 * 
	 * @param data
	 *            逻辑实体对象
	 */
	@Override
	public void onTextDataLoaded(ArrayList<?> data) {
		Log.v(TAG, "onTextDataLoad........................!");
		// Index 0 means loading from the start, so old rows are dropped instead of appended to.
		// This check must come before the index advances, or no load would ever clear.
		if (mStartLoadCellIndex == 0) {
			mData.clear();
		}

		// Advances by the requested page size, not by data.size(). For example, with
		// willLoadCellNum 20, a 12-item reply still moves the index from 0 to 20.
		mStartLoadCellIndex += willLoadCellNum;
		mData.addAll(data);
		// Called after addAll so that getCount already reports the new size.
		notifyDataSetChanged();
		if (mDataLoadListener != null) {
			mDataLoadListener.onTextDataLoaded(data);
		}
		
	}

	/**
	 * @description: 加载数据错误时调用
	 * 
	 * @param errorCode
	 *            错误码
	 * @param errorMsg
	 *            错误信息
	 */
	@Override
	public void onTextDataLoadErrorHappened(int errorCode, String errorMsg) {
		Log.w(TAG, "onTextDataErrorHappened:!");
		if (mDataLoadListener != null) {
			mDataLoadListener.onTextDataLoadErrorHappened(errorCode, errorMsg);
		}
	}

	/**
	 * @description: 获得数据大小
	 * 
	 * @return 数据大小
	 */
	public int getDataSize() {
		return mData.size();
	}

}
