/*
 * Adapter for the lottery list. It fetches data with a LotteryCenterRequest and binds each Lottery
 * to a LotteryCenterListCellView. onTextDataLoaded is the load callback: it clears the data on a
 * first page, appends only lotteries with a name resource, refreshes the list and forwards the raw
 * result to mDataLoadListener.
 */
package hong.cai.main;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hong.cai.lib.logic.classes.Lottery;
import hong.cai.lib.logic.webservices.ListRequestRunnable;
import hong.cai.lib.logic.webservices.LotteryCenterRequest;
import hong.cai.view.LotteryCenterListCellView;
import hong.cai.view.hclistview.HCListAdatper;

import java.util.ArrayList;

public class LotteryCenterListAdapter extends HCListAdatper {

	private static final String TAG = "LotteryCenterListAdapter";

	public LotteryCenterListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindData(View cellView, int position) {
		Lottery data = (Lottery) getItem(position);

		TextView tv = (TextView) cellView
		.findViewById(R.id.tv_name);
		Log.v(TAG, "RES ID:" 
				+ String.format("%x", data.getNameStringRes())
				+ ";SEVEN:"			
				+ String.format("%x", R.string.seven));
		tv.setText(data.getNameString());
		tv = (TextView) cellView
				.findViewById(R.id.tv_draw);
		tv.setText(String.format(mContext.getResources().getString(
				R.string.draw), data.periodNumber));

		tv = (TextView) cellView.findViewById(R.id.tv_info_one);
		// Visibility is set in both branches, so a cell's state depends only on the current row.
		// The line is hidden when the text is null or empty.
		if (data.selfEndInitTimeSingle == null
				|| data.selfEndInitTimeSingle.equals("")) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(String.format(mContext.getResources().getString(
					R.string.endinittime), data.selfEndInitTimeSingle));
		}
		tv = (TextView) cellView.findViewById(R.id.tv_info_two);
		if (data.markInfo == null || data.markInfo.equals("")) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(data.markInfo);
		}
		ImageView img = (ImageView) cellView
				.findViewById(R.id.img_logo);
		img.setImageDrawable(data.getLogoDrawable());
	}

	@Override
	public void onTextDataLoaded(ArrayList<?> data) {
		Log.v("LotteryCenterListAdapter","onTextDataLoad........................!");
		// A start index of 0 marks a fresh load, so old rows are dropped before appending. The
		// index then advances by willLoadCellNum even when filtering keeps fewer items.
		if (mStartLoadCellIndex == 0) {
			mData.clear();
		}
		mStartLoadCellIndex += willLoadCellNum;
		ArrayList<Lottery> all = 
				  (ArrayList<Lottery>)data;
		// only lotteries with a known name resource are shown
		for(Lottery lot:all){
			if(lot.getNameStringRes()!=0)
				mData.add(lot);
		}
		this.notifyDataSetChanged();
		if (mDataLoadListener != null) {
			// The listener receives the unfiltered list, so its size can differ from mData.
			mDataLoadListener.onTextDataLoaded(data);
		}
		
	}

	@Override
	protected ListRequestRunnable getRequestRunnable() {
		return new LotteryCenterRequest();
	}

	@Override
	public View getCellView() {
		View cell = new LotteryCenterListCellView(mContext);
		return cell;
	}

	@Override
	protected void CustomCellView(View cellView,int position) {
	}
}
