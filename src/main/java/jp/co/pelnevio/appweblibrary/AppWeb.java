/*
 * Shows a page of recommended apps in a full-screen WebView when the device has a connected active
 * network; otherwise it shows a short toast and closes itself. All the work happens in onCreate.
 * It first reads connectivity, then chooses the title, the toast text and the page address by
 * locale, then either loads the page or finishes.
 */
package jp.co.pelnevio.appweblibrary;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

public class AppWeb extends Activity implements Runnable {

	private WebView webview;
	
	private String uriString = null;
	private Boolean connected = false;
	private String message = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		setContentView(linearLayout);

		ConnectivityManager cm =
			(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// With no active network, connected keeps its initial false, so the branch below shows the
		// toast and finishes instead of building the WebView.
		if (ni != null) {
			connected = cm.getActiveNetworkInfo().isConnected();
		}
		
		// Locale.JAPAN is ja_JP, so only that exact default takes this branch; a default of plain
		// ja without a country gets the English title and page.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			setTitle("おすすめアプリ");
			message = "ネットワークに接続されていません。";
			uriString = "https://appsite.example/app/index.html";
		} else {
			setTitle("Recommended Apps");
			message = "Communication failure.";
			uriString = "https://appsite.example/app/en/index.html";				
		}
		
		if ( connected ) {
			webview = new WebView(this);
			webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl(uriString);
			linearLayout.addView(webview, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			finish();
		}

	}
	@Override
	public void run() {
	}
}
