/*
 * Shows the details of one chase plan, which arrives as a serialized MyChasePlan under the
 * "lottery" intent extra. onCreate binds the views first, then reads the extra, then fills the
 * text views in init, and only then attaches the button listeners. init dereferences both the
 * views and data, so it must run after findView and after data is read. The back button closes the
 * screen.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.classes.MyChasePlan;
import hong.cai.util.LotteryType;

public class MyAdditionalNumber extends HcActivity{
	private Button back;
	private Button collect;
	private Button bet;
	private TextView lotteryType;
	private TextView project;
	private TextView finish;
	private TextView start;
	private TextView surplus;
	private TextView additionalNumber;
	private TextView beitou;
	private TextView sum;
	private TextView time;
	private MyChasePlan data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_additional_number);
		findView();
		Intent intent = getIntent();
		// data must be non-null here, because init reads its fields straight away; without a
		// "lottery" extra, init throws a NullPointerException.
		data = (MyChasePlan) intent.getSerializableExtra("lottery");
		init();
		findViewListener();
	}
	@Override
	protected void init() {
		super.init();
		// LotteryType turns the plan's lotteryType code into the text shown to the user.
		lotteryType.setText(LotteryType.getLotteryType(data.lotteryType));
		// Counts and amounts are shown as the raw number with a unit suffix appended, e.g.
		// chasedSize 5 gives "5期".
		additionalNumber.setText(data.chasedSize+"期");
		surplus.setText("xxxxx");
		start.setText("第"+data.createTimeStr+"期");
		finish.setText("第xxxx期");
		project.setText("xxxxxxxx");
		beitou.setText("xxxx倍");
		sum.setText(data.chasedCost+"元");
		time.setText(data.createTimeStr+"");
	}
	private void findView() {
		back=(Button) findViewById(R.id.my_additional_number_return);
		bet=(Button) findViewById(R.id.my_additional_number_bet_my_number);
		collect=(Button) findViewById(R.id.my_additional_number_collect_my_number);
		lotteryType=(TextView) findViewById(R.id.my_additional_number_lottery_type);
		project=(TextView) findViewById(R.id.my_additional_number_project);
		finish=(TextView) findViewById(R.id.my_additional_number_finish);
		start=(TextView) findViewById(R.id.my_additional_number_start);
		surplus=(TextView) findViewById(R.id.my_additional_number_surplus);
		additionalNumber=(TextView) findViewById(R.id.my_additional_number_additional_number);
		beitou=(TextView) findViewById(R.id.my_additional_number_beitou);
		sum=(TextView) findViewById(R.id.my_additional_number_sum);
		time=(TextView) findViewById(R.id.my_additional_number_time);
	}
	private void findViewListener(){
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The call is qualified with the outer instance because it sits inside the
				// anonymous listener; it closes this activity and returns to the previous screen.
				MyAdditionalNumber.this.finish();
			}
		});
		collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		bet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LotteryType.convert("11");
				Intent intent = new Intent();
				startActivity(intent);
			}
		});
	}
}
