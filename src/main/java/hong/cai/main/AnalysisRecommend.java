/*
 * Shows one expert recommendation article. onCreate binds the views, reads the article id from the
 * Intent and creates a ContentLoader, whose constructor sends the request. On success the listener
 * calls init, which fills the title, the analysis texts and the number texts and sets the click
 * listeners; on failure only a toast and the back listener are set. id must be assigned before
 * ContentLoader is built, because the request reads it.
 */
package hong.cai.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.HcActivity;
import hong.cai.classes.NewsDetail;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

/**
 * 推荐分析 
 *
 */
public class AnalysisRecommend extends HcActivity {
	private Button back;
	private Button share;
	private TextView title;
	private TextView lastestAnalysis;//上期分析
	private TextView currentAnalysis;//本期推荐
	private TextView remmondNum;//专家推荐号码
	private TextView choicenessNum;//精选号码
	private TextView laster;//上期推荐标题
	private TextView current;//本期推荐标题
	private RelativeLayout bet1,bet2;
	private String id;
	private String num1,num2;
	private String[] shareStrings;
	private boolean netStatus=true;//网络状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analysis_recommend);
        findView();
        // The article id must be set before the loader is created, since the loader's constructor
        // sends it straight away.
        id=getIntent().getStringExtra("id");
        // Creating the loader starts the request; the object itself is not kept.
        new ContentLoader(this);
    }
	
	/**
	 * 查找控件ID
	 */
	private void findView() {
		back=(Button) findViewById(R.id.analysis_recommend_return);
        share=(Button) findViewById(R.id.analysis_recommend_share);
        title=(TextView) findViewById(R.id.analysis_recommend_title);
        lastestAnalysis=(TextView) findViewById(R.id.analysis_recommend_laster_analysis);
        currentAnalysis=(TextView) findViewById(R.id.analysis_recommend_current_recommend);
        remmondNum=(TextView) findViewById(R.id.analysis_recommend_haoma);
        choicenessNum=(TextView) findViewById(R.id.analysis_recommend_jingxuan);
        bet1=(RelativeLayout) findViewById(R.id.analysis_recommend_haoma_bet);
        bet2=(RelativeLayout) findViewById(R.id.analysis_recommend_jingxuan_bet);
        laster=(TextView) findViewById(R.id.analysis_recommend_laster);
        current=(TextView) findViewById(R.id.analysis_recommend_current);
        // footBar and titleBar are not declared in this class; they are fields inherited from a
        // superclass.
        footBar=(FootBar) findViewById(R.id.footBar);
        titleBar=(HcTitle) findViewById(R.id.titleBar);
	}
	
	/**
	 * 初始化
	 * @param detail
	 */
	protected void init(NewsDetail detail) {
	        // Runs only from the success callback, so the back and bet rows get their listeners
	        // only after the article loads.
	        super.init();
			TextPaint tp=laster.getPaint();
			TextPaint tp1=current.getPaint();
			tp.setFakeBoldText(true);
			tp1.setFakeBoldText(true);
			// The heading is the type name from LotteryType followed by "推荐".
			title.setText(LotteryType.getLotteryType(detail.lotteryType)+"推荐");
			lastestAnalysis.setText(detail.lastContent);
			currentAnalysis.setText(detail.content);
        	remmondNum.setText(detail.analyse);
        	choicenessNum.setText(detail.singleAnalyse);
        	shareStrings=getResources().getStringArray(R.array.share_strings);
        	
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			bet1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			bet2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
	}
	
	/**
	 * 请求数据
	 */
	private class ContentLoader {
		/**
		 * As an inner class it reads the activity's id field, and both callbacks act on the
		 * activity's views.
		 */
		public ContentLoader(Context context) {
			RequestUtil.newsDetail(id, new OnBasicDataLoadListener<hong.cai.classes.NewsDetail>() {

				// On a load error the screen keeps its layout defaults, shows the error message
				// and only the back button gets a listener.
				@Override
				public void onBaseDataLoadErrorHappened(int errorCode,
						String errorMsg) {
					Toast.makeText(AnalysisRecommend.this, errorMsg, Toast.LENGTH_SHORT).show();
					back.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}

				@Override
				public void onBaseDataLoaded(NewsDetail detail) {
	        		init(detail);
				}
			});
		}
	}

}
