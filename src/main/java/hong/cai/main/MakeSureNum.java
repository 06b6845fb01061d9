/*
 * Confirmation screen for a bet. It shows the strategy, lottery, counts and cost passed in the
 * intent, fetches the current period, and submits the bet when OK is pressed. getJinE gives the
 * cost, which is checked against the user's balance. If the balance is short, recharge opens;
 * otherwise BettingReaderTast sends the bet through BettingReader on a background thread.
 * QiHaoTast fills qiHaoString, which each bet sends, and can chain a bet after refreshing the
 * period.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import hong.cai.app.ExceptionType;
import hong.cai.app.HcActivity;
import hong.cai.app.ReaderTast;
import hong.cai.data.ColorFilter;
import hong.cai.data.QiHao;
import hong.cai.dialog.ProgressDlg;
import hong.cai.reader.BettingReader;
import hong.cai.reader.Reader;
import hong.cai.util.LotteryType;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class MakeSureNum extends HcActivity {

	private TextView balls;

	private TextView caiZhongTextView;

	private TextView qihaoTextView;

	private TextView zhuiHaoTextView;

	private TextView zhuShuTextView;

	private TextView beiShuTextView;

	private TextView jinETextView;

	private TextView blanceTextView;

	private Button okButton;

	/**
	 * Multiplier, follow-up period count and bet count, read from the intent with defaults 1, 0
	 * and 1.
	 */
	private int beiShu = 1;

	private int zhuihao = 0;

	private int loType;

	private int zhuShu = 1;

	/**
	 * Period number, filled in by QiHaoTast.doComplet and sent with each bet.
	 */
	private String qiHaoString;

	private String loNo;
	
	private String playNo;
	
	private String strategyString;
	
	
	

	/**
	 * Unit price per bet, used by getJinE.
	 */
	private int PRICE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_sure_num);
		findView();
		init();
	}

	private void findView() {
		balls = (TextView) findViewById(R.id.strategy);
		footBar = (FootBar) findViewById(R.id.footBar);
		caiZhongTextView = (TextView) findViewById(R.id.lotteryCategory);
		qihaoTextView = (TextView) findViewById(R.id.dateNum);
		zhuiHaoTextView = (TextView) findViewById(R.id.zhuiHao);
		zhuShuTextView = (TextView) findViewById(R.id.zhuShu);
		beiShuTextView = (TextView) findViewById(R.id.beiShu);
		jinETextView = (TextView) findViewById(R.id.jinE);
		blanceTextView = (TextView) findViewById(R.id.balance);
		okButton = (Button) findViewById(R.id.OK);
		titleBar = (HcTitle) findViewById(R.id.titleBar);
	}

	@Override
	protected void init() {
		super.init();
		initText();
		// Passing 1 shows a progress dialog during the period fetch. isBuy stays false, so no bet
		// is placed.
		QiHaoTast tast = new QiHaoTast(MakeSureNum.this, 1);
		tast.execute();
		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The check uses the full cost, follow-up periods included. The recharge screen
				// opens with request code 2.
				if (getCurrentUser().getBalance() < getJinE()) {
					Toast.makeText(MakeSureNum.this, "余额不足请充值！",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(MakeSureNum.this, AccountRecharge.class);
					startActivityForResult(intent, 2);
				} else {
					BettingReaderTast tast = new BettingReaderTast();
					tast.execute();
				}
			}
		});

	}

	private void initText() {
		Intent intent = getIntent();
		loNo = intent.getStringExtra("loNo");
		playNo = intent.getStringExtra("playNo");
		loType = LotteryType.convert(loNo);
		strategyString = intent.getStringExtra("strategy");

		balls.setText(strategyString);
		qihaoTextView.setText(20120501 + "期");
		caiZhongTextView.setText(LotteryType.getName(loType));
		// zhuShu arrives as a long extra and is narrowed to int.
		zhuShu = (int) intent.getLongExtra("zhuShu", 1);
		zhuShuTextView.setText("" + zhuShu);
		beiShu = intent.getIntExtra("beiShu", 1);
		beiShuTextView.setText("" + beiShu);
		zhuihao = intent.getIntExtra("zhuiHao", 0);
		zhuiHaoTextView.setText("" + zhuihao);
		jinETextView.setText("" + getJinE());
		blanceTextView.setText("" + getCurrentUser().getBalance());
	}

	private double getJinE() {
		// Integer arithmetic, widened to double on return. For example, zhuShu 3, PRICE 2, beiShu
		// 2 and zhuihao 4 give 3*2*2*5 = 60.
		return zhuShu * PRICE * beiShu * (zhuihao + 1);
	}

	private class BettingReaderTast extends AsyncTask<Integer, Integer, Integer> {

		/**
		 * The field initializer shows the progress dialog when the task object is built, before
		 * execute. It is dismissed at the end of onPostExecute.
		 */
		private ProgressDialog dialog = new ProgressDlg().showProgress(
				MakeSureNum.this, "投注");
		private double jinE;
		private ExceptionType exceptionType;
		private String errString;
		
		@Override
		protected Integer doInBackground(Integer... params) {
			// Returns 0 on success, the server's error code on rejection, or null on any
			// exception, with exceptionType recording which kind.
			Integer result = 0;
			jinE = getJinE();
			try {
				// Every '+' in the strategy text is sent as '|', and the amount is cast to long.
				Reader reader = new BettingReader(getCurrentUser(),loNo, qiHaoString,
						strategyString.replace('+', '|'),
						zhuShu, beiShu, zhuihao,
						(long) jinE,playNo);
				if (reader.geteCode() == 0) {
					// The local balance is reduced only on a zero error code, so a rejected bet
					// leaves it unchanged.
					getCurrentUser().setBalance(getCurrentUser().getBalance() - jinE);
					result = 0;
				} else {
					errString=reader.geteString();
					result = reader.geteCode();
				}
			} catch (SocketTimeoutException se) {
				se.printStackTrace();
				result = null;
				exceptionType = ExceptionType.SocketTimeoutException;
			} catch (IOException ie) {
				ie.printStackTrace();
				result = null;
				exceptionType = ExceptionType.IOException;
			} catch (Exception e) {
				e.printStackTrace();
				exceptionType = ExceptionType.Exception;
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// null means an exception was thrown: a generic network toast is shown and the
			// exception kind is logged.
			if (result == null) {
				String badInernetString = MakeSureNum.this.getResources()
						.getString(R.string.bad_internet);
				Toast.makeText(MakeSureNum.this, badInernetString,
						Toast.LENGTH_SHORT).show();

				if (exceptionType == ExceptionType.Exception) {
					Log.e("EXCEPTION", "ExceptionType.Exception");
				}
				if (exceptionType == ExceptionType.IOException) {
					Log.e("EXCEPTION", "ExceptionType.IOException");
				}
				if (exceptionType == ExceptionType.SocketTimeoutException) {
					Log.e("EXCEPTION", "ExceptionType.SocketTimeoutException");
				}
			} else if (result == 0) {
				new AlertDialog.Builder(MakeSureNum.this)
						.setTitle("投注")
						.setMessage("投注成功")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										MakeSureNum.this.finish();
									}
								}).create().show();

			} else if (result == 10010) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
						MakeSureNum.this)
						.setTitle("已过期")
						.setMessage("是否投注下一期")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										QiHaoTast tast = new QiHaoTast(
												MakeSureNum.this, true);
										tast.execute();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										QiHaoTast tast = new QiHaoTast(
												MakeSureNum.this, false);
										tast.execute();
									}
								});
				dialogBuilder.show();
			} else {
				Toast.makeText(MakeSureNum.this, errString, Toast.LENGTH_LONG)
						.show();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	private class QiHaoTast extends ReaderTast<Integer, Integer, Integer> {
		private boolean isBuy = false;
		private boolean isShow = true;

		/**
		 * Any nonzero showDialg shows the progress dialog. The boolean constructor leaves isShow
		 * true and sets isBuy.
		 */
		public QiHaoTast(HcActivity activity, int showDialg) {
			super(activity);
			isShow = showDialg != 0;
		}

		public QiHaoTast(HcActivity activity, boolean buy) {
			super(activity);
			isBuy = buy;
		}

		private QiHao qiHaoReader;

		@Override
		protected void onPreExecute() {
			if (isShow) {
				dialog = new ProgressDlg()
						.showProgress(this.activity, "获取期号");
			}
		}

		@Override
		public void doComplet(Integer result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			// With isBuy set, the bet is resubmitted as soon as the period fetch completes.
			if (isBuy) {
				BettingReaderTast tast = new BettingReaderTast();
				tast.execute();
			}

			qiHaoString = qiHaoReader.getQiHaoString(loType);
			// The period line shows the period and the draw time for loType, styled through
			// ColorFilter.filterQihao.
			qihaoTextView
					.setText(new ColorFilter(MakeSureNum.this)
							.filterQihao(qiHaoReader.getQiHaoString(loType)
									+ "  ("
									+ qiHaoReader.getKaiJiangTimeString(loType)
									+ " 开奖)"));
		}

		@Override
		public Integer doReader(Integer... params) throws SocketTimeoutException, IOException, Exception {
			// The QiHao object is built off the UI thread; doComplet reads loType's period string
			// and draw time from it.
			qiHaoReader = new QiHao();
			return 0;
		}
	}

}
