/*
 * Activity list screen: requests promotional activities through RequestUtil, appends the returned
 * beans to activitylist and shows them through ActivityListAdapter. Each row view carries either a
 * web page URL or a client action code as a view tag. onItemClick reads those tags to open
 * HongCaiActivityWap, the registration screen or the recharge flow. The progress bar is hidden on
 * both success and failure.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.beans.HongCaiActivityBean;
import hong.cai.main.lib.intf.OnListDataLoadListener;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;
import java.util.List;

public class HongCaiActivityCenter extends HcActivity implements AdapterView.OnItemClickListener{
	private ListView	activityListView;
	private BaseAdapter	baseAdapter;
	private List<HongCaiActivityBean> activitylist;
	private ProgressBar pb;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongcaiactivitycenter);
	    // The list, adapter and progress bar must exist before requestActivityList, since its
	    // callbacks use all three.
	    init();
	    
		activitylist = new ArrayList<HongCaiActivityBean>();
		activityListView = (ListView)findViewById(R.id.activityListView);
		baseAdapter = new ActivityListAdapter();
		activityListView.setAdapter(baseAdapter);
		activityListView.setOnItemClickListener(this);
		// 进度条
		pb = (ProgressBar)findViewById(R.id.my_lottery_progress_big);//要写在requestActivityList()方法之前，不然无效
	    
		requestActivityList();
	}

	public void requestActivityList(){
	    RequestUtil.requestActivities(new OnListDataLoadListener<HongCaiActivityBean>()
		{

			@Override
			public void onListDataLoaded(ArrayList<HongCaiActivityBean> result)
			{
				pb.setVisibility(View.GONE);
				// A null or empty result leaves the list as it was. Otherwise the results are
				// appended after any earlier items rather than replacing them.
				if (result!=null&&result.size()>0){
					activitylist.addAll(result);
					baseAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onListDataLoadErrorHappened(int error_type, String error_msg)
			{
				pb.setVisibility(View.GONE);
				Toast.makeText(HongCaiActivityCenter.this, "获取活动列表失败！", Toast.LENGTH_LONG).show();
			}
			
		});
	}

	
	class ActivityListAdapter extends BaseAdapter{
		@Override
		public int getCount()
		{
			return activitylist.size();
		}

		@Override
		public Object getItem(int position)
		{
			return activitylist.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
			    // A recycled row view is reused as it is, and only its texts and tags are
			    // rewritten for the new position.
			    convertView = LayoutInflater.from(HongCaiActivityCenter.this).inflate(R.layout.activity_center_item, null);
			   
			}
			TextView title = (TextView)convertView.findViewById(R.id.act_title_view);
			TextView time = (TextView)convertView.findViewById(R.id.act_time_view);
			HongCaiActivityBean bean = activitylist.get(position);
			title.setText(bean.getTitle());
			time.setText("时间："+bean.getStartDate()+"-"+bean.getEndDate());
			// 复用的视图可能带有上一项的标签，先清除另一个标签
			if(bean.getWapUrl()!=null&&!bean.getWapUrl().equals("")){
			   convertView.setTag(R.id.actWebView, bean.getWapUrl());
			   convertView.setTag(R.id.activityListView, null);
			}else{
				convertView.setTag(R.id.activityListView, bean.getClientUrl());
				convertView.setTag(R.id.actWebView, null);
			}
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id)
	{
		// The web page tag takes precedence: a row with a wapUrl opens it in HongCaiActivityWap.
		// Otherwise the client code "reg" opens registration, "ips" starts recharge, and any other
		// value or null does nothing.
		Object obj = item.getTag(R.id.actWebView);
		if(obj!=null){
		   Intent intent = new Intent(this, HongCaiActivityWap.class);
		   intent.putExtra("wapUrl", (String)obj);
		   startActivity(intent);		
		}else{
		   obj = item.getTag(R.id.activityListView);
		   if(obj!=null){
		      String clientUrl = (String)obj;
			   if(clientUrl.equals("reg")){
			     startActivity(new Intent(this, Register.class));
			   }else if(clientUrl.equals("ips")){
			     goRecharge();
		        }
		   }
		}
	}
}
