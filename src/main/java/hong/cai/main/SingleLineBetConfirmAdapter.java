/*
 * List adapter for bet rows in which every change to the backing list goes through a Handler. The
 * public mutators post a message; handleMessage applies it, refreshes the list and then notifies
 * the optional OnDataChangeListener. Rows are displayed in reverse order, so the last
 * SimpleBetInfo added sits at position 0. getItem and the remove message both map positions
 * through size - 1 - position. Each cell shows the bet value, its type in brackets and its count,
 * on alternating backgrounds.
 */
package hong.cai.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hong.cai.classes.SimpleBetInfo;
import hong.cai.main.lib.base.system.HCApplication;

import java.util.ArrayList;

public class SingleLineBetConfirmAdapter extends BaseAdapter implements View.OnClickListener {
    
    private static final String TAG = "SingleLineBetConfirmAdatper";
    private Context mContext;
    private ArrayList<SimpleBetInfo> mDatas;

    private static final int MSG_UPDATE_ADD = 0;
    private static final int MSG_UPDATE_SET = 1;
    private static final int MSG_UPDATE_ADD_ALL = 2;
    private static final int MSG_UPDATE_CLEAR = 3;
    private static final int MSG_UPDATE_REMOVE = 4;
    
    private OnDataChangeListener mListener;
    public interface OnDataChangeListener {
        public void onDataChanged();
    }
    
    public SingleLineBetConfirmAdapter(Context context) {
        mContext = context;
        
        mDatas = new ArrayList<SimpleBetInfo>();
        initHandler();
    }
    
    protected static final int MSG_UPDATE = 0;
    private Handler mHandler;
    
    private void initHandler() {
        // The no-argument Handler binds to the looper of the constructing thread. Messages posted
        // from any thread are applied one at a time on that thread, which is also where
        // notifyDataSetChanged runs.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_UPDATE_ADD:
                {
                    mDatas.add((SimpleBetInfo)msg.obj);
                    break;
                }
                case MSG_UPDATE_SET:
                {
                    // The caller's ArrayList becomes the backing list by reference, so later
                    // changes made through either reference affect the other.
                    mDatas = (ArrayList<SimpleBetInfo>) msg.obj;
                    break;
                }
                case MSG_UPDATE_ADD_ALL:
                {
                    mDatas.addAll((ArrayList<SimpleBetInfo>)(msg.obj));
                    break;
                }
                case MSG_UPDATE_CLEAR:
                {
                    mDatas.clear();
                    break;
                }
                // Example: with a, b and c added in that order, position 0 shows c, and
                // deleteCell(0) removes index 3 - 1 - 0 = 2, which is c.
                case MSG_UPDATE_REMOVE:
                {
                    // positions are counted from the end of the list
                    mDatas.remove(mDatas.size() - 1 - msg.arg1);
                    break;
                }
                }
                // The refresh and the listener run after every message type, so the listener
                // always sees the list already changed.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onDataChanged();
                }
                super.handleMessage(msg);
            }
        };
    }

    public void setOnDataChangeListener(OnDataChangeListener lis) {
        mListener = lis;
    }
    public void setData(ArrayList<SimpleBetInfo> data) {
        updateView(MSG_UPDATE_SET, data);
    }
    
    private void updateView(int type, Object obj) {
        // Changes are queued rather than applied at once: getCount and getData reflect them only
        // after the Handler processes the message.
        Message msg = mHandler.obtainMessage();
        msg.what = type;
        msg.obj = obj;
        msg.sendToTarget();
    }
    
    private void updateView(int type, int arg) {
        Message msg = mHandler.obtainMessage();
        msg.what = type;
        msg.arg1 = arg;
        msg.sendToTarget();
    }
    
    public void addData(ArrayList<SimpleBetInfo> data) {
        updateView(MSG_UPDATE_ADD_ALL, data);
    }
    
    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<SimpleBetInfo> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // newest entries are shown first
        return mDatas.get(mDatas.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    private static final float CELL_HEIGHT = 40f;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView;
        // A recycled cell keeps its layout params. Only a newly inflated cell gets a height of 40
        // times the screen density, for example 60 pixels at density 1.5.
        if (convertView != null) {
            cellView = convertView;
        } else {
            cellView = View.inflate(mContext, R.layout.view_single_line_bet_config_cell, null);
            cellView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 
                                     (int) (CELL_HEIGHT * HCApplication.getInstance().getDensity())));
        }

        initCellView(cellView, position);
        return cellView;
    }
    
    private void initCellView(View cellView, int position) {
        // The stripe follows the displayed position, so adding or removing a row shifts the
        // background colours of the rows after it.
        if (position % 2 == 0) {
            cellView.setBackgroundResource(R.drawable.person_info_list_2_bg);
        } else {
            cellView.setBackgroundResource(R.drawable.person_info_list_1_bg);
        }
        

        SimpleBetInfo info = (SimpleBetInfo) getItem(position);
        TextView tv = (TextView) cellView.findViewById(R.id.tv_value);
        tv.setText(info.value);
        
        tv = (TextView) cellView.findViewById(R.id.tv_type);
        tv.setText("[" + info.getTypeString() + "]");
        
        tv = (TextView) cellView.findViewById(R.id.tv_count);
        // bet_count is a format string filled with betCount.
        tv.setText(String.format(mContext.getResources().getString(R.string.bet_count), info.betCount));
        
  
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    public void addBet(SimpleBetInfo info) {
        updateView(MSG_UPDATE_ADD, info);
    }
    
    public void clear() {
        // The 0 is ignored; clearing needs only the message type.
        updateView(MSG_UPDATE_CLEAR, 0);
    }
    
    /**
     * position uses display order, the same numbering as getItem.
     */
    public void deleteCell(int position) {
        updateView(MSG_UPDATE_REMOVE, position);
    }

}
