/*
 * Shows an HTML page bundled in the app's assets in a WebView, with two loading indicators over it
 * until the page first becomes visible. onCreateView gets a fragment-scoped model, inflates the
 * layout, enables JavaScript and geolocation, installs the inner client and starts the load. The
 * inner client shares the indicator fields with the fragment, hides them when content commits, and
 * keeps each link navigation in the same WebView.
 */
package synetor.app.visitor.controller.ui.main;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import synetor.app.visitor.R;
import synetor.app.visitor.controller.ui.home.HomeViewModel;
import synetor.app.visitor.controller.ui.road.tools.RoadViewModel;

public class MainFragment extends Fragment {

    public Button btn_map;
    public View root2;
    public WebView my_webview;
    public ProgressBar my_ProgressBar;
    private int mProgressStatus = 0;
    private Handler mHandler = new Handler();
    private HomeViewModel homeViewModel;
    private ProgressBar mProgress;
    private LinearLayout mProgress2;
    private RoadViewModel toolsViewModel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The model is keyed to this fragment, so a view recreated after a configuration change
        // gets the same instance back.
        toolsViewModel =
                ViewModelProviders.of(this).get(RoadViewModel.class);
        View root = inflater.inflate(R.layout.fragment_main, container, false);

        mProgress = (ProgressBar) root.findViewById(R.id.progressBar);
        mProgress2 = (LinearLayout) root.findViewById(R.id.progressBar2);
        my_webview = (WebView)root.findViewById(R.id.my_webview);
        my_webview.getSettings().setJavaScriptEnabled(true);
        my_webview.getSettings().setGeolocationEnabled(true);
        // The client goes in before loadUrl so the first load already reports to it and can hide
        // the indicators.
        my_webview.setWebViewClient(new MainFragment.myWebViewClient());
        // The android_asset path reads from the app's packaged assets folder, so this page loads
        // without a network connection.
        my_webview.loadUrl("file:///android_asset/data/index.html");

        return root;
    }

    public class myWebViewClient extends WebViewClient {

        /**
         * Hiding the indicators here, not in onPageFinished, removes them as soon as the page's
         * content is about to be drawn.
         */
        public void onPageCommitVisible(WebView view, String url) {

            mProgress.setVisibility(View.GONE);
            mProgress2.setVisibility(View.GONE);
            super.onPageCommitVisible(view, url);

        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        public void onReceivedSslError(WebView wv, SslErrorHandler sh, SslError er) {
            startError();
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            startError();
        }


        /**
         * Because each link is reloaded here, pages reached from the bundled page, local or
         * remote, open in this same view.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
    private void startError() {
    }
}
