/*
 * Shows one web page, passed as the wapUrl extra, in a WebView with zoom controls and JavaScript
 * turned on. Without the extra, nothing is loaded.
 */
package hong.cai.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HongCaiActivityWap extends Activity {
	private WebView actWebView;
	private String wapUrl;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongcaiactivitywap);
		wapUrl = getIntent().getStringExtra("wapUrl");
		actWebView = (WebView)findViewById(R.id.actWebView);
		actWebView.getSettings().setBuiltInZoomControls(true);// 设置可以完全放大缩小功能
		actWebView.getSettings().setJavaScriptEnabled(true);// 设置可以使用javascript
		actWebView.setWebViewClient(new MyWebViewClient());
		if(wapUrl!=null){
           actWebView.loadUrl(wapUrl);
		}
	}
	
	class MyWebViewClient extends WebViewClient {
		/**
		 * Loads each clicked link in this same WebView and returns true, so the system does not
		 * handle the navigation.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
