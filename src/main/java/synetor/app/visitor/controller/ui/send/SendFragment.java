/*
 * Shows a remote web page in a WebView with JavaScript, script-opened windows, multiple windows
 * and geolocation enabled. refresh_url attaches myWebViewClient and starts the load. The client
 * hides both loading indicators only when the page has finished, keeps navigation inside the view
 * and routes SSL, resource and HTTP errors to startError.
 */
package synetor.app.visitor.controller.ui.send;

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
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import synetor.app.visitor.R;
import synetor.app.visitor.controller.ui.home.HomeViewModel;

public class SendFragment extends Fragment {

    /*Fragment Objects*/

    private SendViewModel sendViewModel;
    private HomeViewModel homeViewModel;
    public WebView my_webview;
    public ProgressBar my_ProgressBar;
    /*Progress Bar*/

    private ProgressBar mProgress;
    private int mProgressStatus = 0;
    private Handler mHandler = new Handler();
    private LinearLayout mProgress2;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sendViewModel = ViewModelProviders.of(this).get(SendViewModel.class);

        View root = inflater.inflate(R.layout.fragment_send, container, false);
        mProgress = (ProgressBar) root.findViewById(R.id.progressBar);
        // These must be found before refresh_url starts loading, since onPageFinished uses them.
        mProgress2 = (LinearLayout) root.findViewById(R.id.progressBar2);


        /* Fragment web object*/

        my_webview=(WebView) root.findViewById(R.id.my_webview);
        my_webview.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts open windows without a user gesture, and works together with
        // multiple-window support on the next line.
        my_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        my_webview.getSettings().setSupportMultipleWindows(true);
        my_webview.getSettings().setGeolocationEnabled(true);


        refresh_url();

        return root;
    }

    private void refresh_url() {

          // The client is attached before loadUrl so that the callbacks for the very first load
          // reach it.
          my_webview.setWebViewClient(new myWebViewClient());
          my_webview.loadUrl("https://www.guide-portal.example/reception#/");

    }


    public class myWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {



            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Waiting for onPageFinished keeps the indicators up until the whole page,
            // subresources included, has loaded.
            mProgress.setVisibility(View.GONE);
            mProgress2.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
           startError();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            startError();
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Responses with an HTTP error status, 400 or above, also go to startError, in
            // addition to network and SSL failures.
            startError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any link the page follows reloads in this same view; returning true stops the system
            // from opening it elsewhere.
            view.loadUrl(url);
            return true;
        }

    }

    private void startError() {

    }
}
