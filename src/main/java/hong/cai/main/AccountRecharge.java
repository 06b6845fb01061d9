/*
 * Activity that lists recharge methods and opens the chosen recharge screen. onCreate finds the
 * views, wires the row listeners, runs init, then asks the server which payment methods are
 * enabled. When that request finishes, whether it succeeds or fails, the progress bar gives way to
 * the table and the rows for methods the server did not return are hidden. Each active row starts
 * a recharge activity for result under the request code RECHARGE, and a result code of 1 from it
 * closes this screen too.
 */
package hong.cai.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import hong.cai.app.HcActivity;
import hong.cai.data.ColorFilter;
import hong.cai.main.lib.intf.OnBasicDataLoadListener;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;
import hong.cai.webService.RequestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountRecharge extends HcActivity {

	private TableRow zhiFuBaoRow;
	private TableLayout tableLayout;
	private TableRow yinLiangRow;
	private TableRow kaRow;
	private TableRow zhiFuBaoSafeRow;
	private TableRow yiBaoSafeRow;
	private TableRow yinLiangSafeRow;

	private TextView zhiFuBaoTextView;
	private TextView yinLianTextView;
	private TextView yiBaoTextView;
	private ProgressBar bar;

	private boolean isRequest = false;

	/**
	 * Method codes returned by the server; it is filled only by requestPayWay and read by
	 * doComplete to decide which rows stay visible.
	 */
	private List<String> rechargeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_recharge);
		rechargeList = new ArrayList<String>();
		findView();
		setViewListener();
		init();
		requestPayWay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login screen is started on top without finishing this one, so after a login the user
		// returns here and this check runs again.
		if (getCurrentUser() == null) {
			startActivity(new Intent(this, HcLogin.class));
		}

	}

	// 支付方式
	public void requestPayWay() {

		RequestUtil
				.payWayManager(new OnBasicDataLoadListener<String[]>() {

					@Override
					public void onBaseDataLoaded(String[] data) {
						// Server codes are appended, so a second call to requestPayWay would add
						// duplicates; contains() in doComplete is unaffected by them.
						rechargeList.addAll(Arrays.asList(data));
						doComplete();
					}

					@Override
					public void onBaseDataLoadErrorHappened(int errorCode,
							String errorMsg) {
						// On failure nothing is added, so with an empty list doComplete hides both
						// the ALIPAY and YEEPAY safe rows.
						doComplete();
					}

				});

	}

	private void doComplete() {
		bar.setVisibility(View.GONE);
		tableLayout.setVisibility(View.VISIBLE);
		// Example: data {"ALIPAY"} keeps the Alipay safe row and hides the Yeepay row; the other
		// rows are never filtered.
		if (!rechargeList.contains(RechargeType.ZFB_SAFE)) {
			zhiFuBaoSafeRow.setVisibility(View.GONE);
		}
		if (!rechargeList.contains(RechargeType.YI_BAO)) {
			yiBaoSafeRow.setVisibility(View.GONE);
		}

	}

	private void findView() {
		zhiFuBaoRow = (TableRow) findViewById(R.id.account_recharge_alipay);
		yinLiangRow = (TableRow) findViewById(R.id.account_recharge_ebanking);
		yinLiangSafeRow = (TableRow) findViewById(R.id.account_recharge_ebanking_safe);
		kaRow = (TableRow) findViewById(R.id.account_recharge_ka);
		zhiFuBaoSafeRow = (TableRow) findViewById(R.id.account_recharge_alipay_safe);
		zhiFuBaoTextView = (TextView) findViewById(R.id.account_recharge_alipay_text);
		yinLianTextView = (TextView) findViewById(R.id.account_recharge_ebanking_text);
		yiBaoTextView = (TextView) findViewById(R.id.account_recharge_yibao_text);
		bar = (ProgressBar) findViewById(R.id.account_recharge_progress);
		tableLayout = (TableLayout) findViewById(R.id.account_recharge_table);
		yiBaoSafeRow = (TableRow) findViewById(R.id.account_recharge_yibao_safe);
		// footBar and titleBar are not declared in this class, so they come from HcActivity.
		footBar = (FootBar) findViewById(R.id.footBar);
		titleBar = (HcTitle) findViewById(R.id.titleBar);

		// getText() + "" turns the CharSequence into a String before it is passed to
		// filterTuiJian.
		yinLianTextView.setText(new ColorFilter(this).filterTuiJian(yinLianTextView.getText() + ""));
		yiBaoTextView.setText(new ColorFilter(this).filterTuiJian(yiBaoTextView.getText() + ""));

	}

	private void setViewListener() {
		yiBaoSafeRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		zhiFuBaoRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountRecharge.this.startActivityForResult(
						new Intent(AccountRecharge.this,
								ZhiFuBaoRechargeSafe.class), RECHARGE);

			}
		});
		yinLiangSafeRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountRecharge.this.startActivityForResult(
						new Intent(AccountRecharge.this,
								YinLianRechargeSafe.class), RECHARGE);
			}
		});

		zhiFuBaoSafeRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountRecharge.this.startActivityForResult(
						new Intent(AccountRecharge.this,
								ZhiFuBaoRechargeSafe.class), RECHARGE);
			}
		});
		// setOnClickListener keeps only the last listener, so this one replaces the empty listener
		// set on this row above.
		yiBaoSafeRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountRecharge.this.startActivityForResult(
						new Intent(AccountRecharge.this,
								YiBaoRechargeSafe.class), RECHARGE);
			}
		});
		yinLiangRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountRecharge.this.startActivityForResult(
						new Intent(AccountRecharge.this,
								YinLianRechargeSafe.class), RECHARGE);
			}
		});
		kaRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECHARGE) {
			// Result code 1 is the value a recharge screen must set to close this list as well;
			// any other result leaves it open.
			if (resultCode == 1) {
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		setResult(RESULT_OK);
		super.onDestroy();
	}

	public static int RECHARGE = 11;

	/**
	 * These strings must match the codes the pay-way service returns, because doComplete compares
	 * them with equals through contains.
	 */
	public static class RechargeType {
		public static final String ZFB_SAFE = "ALIPAY";
		public static final String YI_BAO = "YEEPAY";
	}

}
