/*
 * Runs a second recharge screen on the same layout, overwriting its title and tip texts. The typed
 * amount goes to a background YinlianLoader, which gets an XML order from YinLianReader. On
 * success the loader resets UPOMP and starts the plugin's SplashActivity with that XML in the
 * "xml" extra. The plugin is not started for a result; instead onResume polls UPOMP.getPayResult
 * each time the screen returns to the foreground. Any reply is parsed by readXML into a Result.
 * Code "0000" sets result 1 and finishes; any other code shows the description in a dialog, and
 * UPOMP.init is then called.
 */
package hong.cai.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import hong.cai.app.ExceptionType;
import hong.cai.app.HcActivity;
import hong.cai.beans.User;
import hong.cai.dialog.ProgressDlg;
import hong.cai.reader.YinLianReader;
import hong.cai.view.FootBar;
import hong.cai.view.HcTitle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YinLianRechargeSafe extends HcActivity {

	private TextView accountTextView;
	private TextView balanceTextView;
	private EditText jinEEditText;// 金额
	private Button okButton;
	private TextView titleTextView;
	private TextView tipTextView;
	private TextView minTextView;
	private DecimalFormat df;
	public static int RECHARGE = 11;
	private ProgressDialog mProgress = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhi_fu_bao_recharge);
		findView();
		init();
	}

	@Override
	protected void init() {
		User user = this.getCurrentUser();
		accountTextView.setText(user.getName());
		df = new DecimalFormat("######0.0");
		balanceTextView.setText(df.format(user.getBalance()) + "");
		jinEEditText.setHint("");
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String jinEString = jinEEditText.getText().toString().trim();
				if (jinEString.equals("")) {
					Toast.makeText(YinLianRechargeSafe.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					double jinEDouble;
					try {
						// Any decimal is accepted, and the parsed value is not range-checked
						// before the request.
						jinEDouble = Double.parseDouble(jinEString);
					} catch (NumberFormatException e) {
						Toast.makeText(YinLianRechargeSafe.this, "",
								Toast.LENGTH_SHORT).show();
						return;
					}
					YinlianLoader yinlianLoader = new YinlianLoader();
					yinlianLoader.execute(jinEDouble); // 充值

				}
			}
		});
		super.init();

	}

	/**
	 * Dismisses and clears mProgress if it is set; an exception thrown by dismiss is caught and
	 * printed, so callers need no guard.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void findView() {
		okButton = (Button) findViewById(R.id.zhi_fu_bao_recharge_ok);
		accountTextView = (TextView) findViewById(R.id.zhifubao_recharge_account);
		balanceTextView = (TextView) findViewById(R.id.zhifubao_recharge_balance);
		jinEEditText = (EditText) findViewById(R.id.zhifubao_recharge_jine);
		titleTextView = (TextView) findViewById(R.id.zhi_fu_bao_recharge_title);
		tipTextView = (TextView) findViewById(R.id.zhi_fu_bao_recharge_tip);

		footBar = (FootBar) this.findViewById(R.id.footBar);
		titleBar = (HcTitle) this.findViewById(R.id.titleBar);

		titleTextView.setText("银联在线支付");
		tipTextView
				.setText("无需开通网银，支持100余家银行的储蓄卡和信用卡，通过短信验证码进行支付。单卡单日支付限额500元。");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Polled on every resume, including the first one after onCreate; a null reply skips all
		// handling.
		String result = UPOMP.getPayResult();
		if (result != null) {
			// getBytes uses the platform default charset to turn the reply back into bytes for the
			// DOM parser.
			ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
					result.getBytes());
			Result result2 = readXML(tInputStringStream);
			if (result != null) {
				// "0000" is the only respCode treated as success, and result 1 is set before
				// finish so the caller receives it.
				if (result2.code.equals("0000")) {
					setResult(1);
					finish();
					Toast.makeText(getBaseContext(), result2.eString,
							Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							YinLianRechargeSafe.this)
							.setMessage(result2.eString).setTitle("")
							.setPositiveButton("", null);
					dialog.show();
				}
				// Runs after either branch once a reply has been handled.
				UPOMP.init();
			}
		}
	}

	/**
	 * Reads only the direct children of the root element and takes the text of respCode and
	 * respDesc. For example, <r><respCode>0000</respCode><respDesc>ok</respDesc></r> yields code
	 * "0000" and eString "ok". A parse failure is printed and the partly filled Result is
	 * returned, so code may stay null.
	 */
	public Result readXML(InputStream inStream) {
		Result result = new Result();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE与实体展开，防止外部实体注入
		dbf.setExpandEntityReferences(false);
		try {
			// If the parser does not support this feature, the exception is printed and parsing
			// continues with entity expansion still turned off.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document dom = builder.parse(inStream);
			Element root = dom.getDocumentElement();
			NodeList childsNodes = root.getChildNodes();
			for (int j = 0; j < childsNodes.getLength(); j++) {
				Node node = (Node) childsNodes.item(j);
				// This type check skips whitespace and text nodes that sit between elements.
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element childNode = (Element) node;
					if ("respCode".equals(childNode.getNodeName())) {
						// The element's first child is expected to be its text node.
						result.code = childNode.getFirstChild().getNodeValue();
					} else if ("respDesc".equals(childNode.getNodeName())) {
						result.eString = childNode.getFirstChild()
								.getNodeValue();
					}
				}
			}
			inStream.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * code stays null unless respCode is found, while eString starts non-null when respDesc is
	 * missing.
	 */
	private class Result {
		String code;
		String eString = "";
	}

	private class YinlianLoader extends AsyncTask<Double, Integer, Integer> {

		private ProgressDialog dialog = new ProgressDlg().showProgress(
				YinLianRechargeSafe.this, "", "");
		ExceptionType exceptionType = null;
		private String errString;
		private String xml;

		@Override
		protected Integer doInBackground(Double... params) {
			Integer integer = null;
			try {
				YinLianReader reader = new YinLianReader(getCurrentUser(), params[0]);
				// The XML is kept in a field for onPostExecute. Success here means only that the
				// reader returned; no result code is checked.
				xml = reader.getXml();
				integer = 0;
			} catch (SocketTimeoutException se) {
				se.printStackTrace();
				exceptionType = ExceptionType.SocketTimeoutException;
			} catch (IOException ie) {
				ie.printStackTrace();
				exceptionType = ExceptionType.IOException;
			} catch (Exception e) {
				e.printStackTrace();
				exceptionType = ExceptionType.Exception;
			}
			return integer;
		}

		protected void onPostExecute(Integer result) {
			// null means doInBackground caught an exception; 0 is the only other value it returns.
			if (result == null) {
				{
					String badInernetString = getResources().getString(
							R.string.bad_internet);
					Toast.makeText(YinLianRechargeSafe.this, badInernetString,
							Toast.LENGTH_SHORT).show();
					if (exceptionType == ExceptionType.Exception) {
						Log.e("EXCEPTION", "ExceptionType.Exception");
					}
					if (exceptionType == ExceptionType.IOException) {
						Log.e("EXCEPTION", "ExceptionType.IOException");
					}
					if (exceptionType == ExceptionType.SocketTimeoutException) {
						Log.e("EXCEPTION",
								"ExceptionType.SocketTimeoutException");
					}
					if (dialog != null) {
						dialog.dismiss();
					}
					;
				}
			} else {
				if (result == 0) {
					// The package name is passed to the plugin utilities and UPOMP is reset before
					// the plugin's SplashActivity starts.
					Utils.setPackageName("hong.cai.main");
					UPOMP.init();
					Intent intent = new Intent(YinLianRechargeSafe.this,
							com.unionpay.upomp.bypay.activity.SplashActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("xml", xml);
					intent.putExtras(mBundle);
					// Started without a request code; the outcome is picked up later by onResume
					// through UPOMP.getPayResult.
					startActivity(intent);
				}
				// Dismissed whether or not the plugin was launched.
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}
	}
}
