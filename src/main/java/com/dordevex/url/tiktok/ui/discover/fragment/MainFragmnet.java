/*
 * Turns pasted share text into a downloaded video file and opens it for playback, with
 * interstitial and native ads shown around it. A click on the download button validates the text
 * and pulls out its first link. The nested AsyncTask fetches that page with Jsoup and cuts a video
 * address out of the raw HTML. On success, downloadMedia hands the address to PRDownloader and,
 * when the file is written, starts the player activity. One ProgressDialog is shared by the scrape
 * and the Facebook ad load, and downloadId is shared by the download callbacks and onDestroy.
 * onCreateView must run first, because it sets context and initializes PRDownloader, which every
 * later step relies on.
 */
package com.dordevex.url.tiktok.ui.discover.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.snackbar.Snackbar;
import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.activity.SecondHomeScreen;
import com.dordevex.url.tiktok.activity.SecondSecondActivity;
import com.dordevex.url.tiktok.activity.SecondVideoPlayPlayerActivity;
import com.dordevex.url.tiktok.utils.CommonMethods;
import com.dordevex.url.tiktok.utils.InterstitialAdHelper;
import com.dordevex.url.tiktok.utils.NativeAdvanceHelper;
import com.dordevex.url.tiktok.utils.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.nibor.autolink.LinkExtractor;
import org.nibor.autolink.LinkSpan;
import org.nibor.autolink.LinkType;

/**
 * Besides handling view clicks, it receives the Google interstitial callbacks (onLoad, onFailed,
 * onClosed) through InterstitialAdHelper.
 */
public class MainFragmnet extends Fragment implements View.OnClickListener, InterstitialAdHelper.onInterstitialAdListener {

    /**
     * Set in onCreateView from getActivity(); it stays null until then, and hideKeyboard, the
     * network check and the dialogs all read it.
     */
    public Activity context;
    public static boolean boll = false;
    /**
     * Static, so it outlives this fragment; set to the full path of the newest finished download
     * just before the player is opened.
     */
    public static String lastDownloadedFile;

    /**
     * Static list that onDownloadComplete rebuilds with one entry for each regular file in the
     * download folder.
     */
    public static ArrayList<String> results = new ArrayList<>();
    /**
     * PRDownloader id of the current download; the complete and cancel callbacks reset it to 0,
     * and onDestroy passes it to PRDownloader.cancel.
     */
    public int downloadId;
    public View rootView;
    private EditText searchText;
    FrameLayout frameLayout;
    NativeAdLayout nativeAdLayout;
    /**
     * Shown both while a page is scraped and while a Facebook interstitial loads, so either flow
     * may dismiss the other's dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Built lazily on the first download and then reused; its progress TextView is cached in
     * progressText.
     */
    private Dialog downloadingDialog;
    public TextView progressText;
    private InterstitialAd fbInterstitialAd;

    /**
     * Kept so onDestroy can cancel a scrape that is still running.
     */
    private DownloadFileFromURL downloadFileFromURLTask;
    /**
     * Google interstitial returned by the helper; the btnAlum click checks isLoaded() on it before
     * showing it.
     */
    private com.google.android.gms.ads.InterstitialAd gmInter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dashboard, container, false);
        // PRDownloader must be initialized before downloadMedia calls download(), and this same
        // statement stores the activity in context.
        PRDownloader.initialize(context = getActivity());
        initView(rootView);
        // The helper reports back through onLoad, onFailed and onClosed on this fragment.
        gmInter = InterstitialAdHelper.getInstance().load(getContext(), this);
        frameLayout = rootView.findViewById(R.id.fl_native);
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
        NativeAdvanceHelper.loadAd(getActivity(), frameLayout, nativeAdLayout, NativeAdvanceHelper.LARGE);
        System.out.println(container.toString());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        ImageView imageView = rootView.findViewById(R.id.btnAlum);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the ad is not ready, the activity opens at once; otherwise onClosed opens
                // it after the ad is dismissed.
                if (gmInter.isLoaded()){
                    gmInter.show();
                }else {
                    startActivity(new Intent(getActivity(), SecondSecondActivity.class));

                }
            }
        });

        return rootView;
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onFailed() {
        // When the Google interstitial fails, a Facebook interstitial is tried instead, but
        // SecondSecondActivity is not opened on this path.
        LoadAdsFb();
    }

    @Override
    public void onClosed() {
        // The ad is closed, so the activity that the btnAlum click deferred is opened now.
        startActivity(new Intent(getActivity(), SecondSecondActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads, with the shared progress
     * dialog covering the wait. The dialog is dismissed when the ad is displayed, dismissed or
     * fails. Any exception thrown during setup is only printed.
     */
    public void LoadAdsFb() {
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
            // The placement id is read from SharedPrefs under the fb_INTER key.
            fbInterstitialAd = new InterstitialAd(getContext(), SharedPrefs.getString(getContext(), SharedPrefs.fb_INTER));

            // Create a listener for the interstitial ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback

                    Log.e("onInterstitialDisplayed", "--> onInterstitialDisplayed");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                    Log.e("onInterstitialDismissed", "--> onInterstitialDismissed");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                    Log.e("FB interstitialAd", "onError --> " + adError.getErrorMessage());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                // Shows the ad immediately on load, so the progress dialog stays up until
                // onInterstitialDisplayed or onError runs.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                    Log.e("onAdLoaded", "--> onAdLoaded");

                    // Show the ad
                    fbInterstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                    Log.e("onAdClicked", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e("onLoggingImpression", "--> onLoggingImpression");
                }
            };

            fbInterstitialAd.loadAd();
            fbInterstitialAd.setAdListener(interstitialAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires both buttons to this fragment's onClick and toggles the clear button with the text
     * field's content.
     */
    private void initView(View view) {

        Button btn_Delete = view.findViewById(R.id.calc_clear_txt_Prise);
        view.findViewById(R.id.btnDow).setOnClickListener(this);
        btn_Delete.setOnClickListener(this);

        searchText = view.findViewById(R.id.post_url);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible only while the field holds at least one character,
                // and it is hidden again once the field is emptied.
                if (charSequence.length() > 0) {
                    btn_Delete.setVisibility(View.VISIBLE);
                } else {
                    btn_Delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //do nothing
            }
        });
    }

    /**
     * Every click hides the keyboard and plays the click animation first. Both buttons are then
     * gated on network availability, so with no network even the clear button only shows the
     * snackbar.
     */
    public void onClick(View view) {
        hideKeyboard(context);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.imageclick);
        view.startAnimation(anim);
        if (CommonMethods.isNetworkAvailable(context)) {
            switch (view.getId()) {
                case R.id.btnDow: {
                    // Any exception from the scrape setup is absorbed here, so it ends without a
                    // message to the user.
                    try {
                        scrapDataFromURL();
                    } catch (Exception e) {
                    }
                    break;
                }
                case R.id.calc_clear_txt_Prise: {
                    searchText.getText().clear();
                    break;
                }
            }

        } else {
            simpleSnackBar(view, "No internet connection !!");
        }
    }


    /**
     * Rejects empty input and input naming neither tiktok nor musical.ly (case-insensitive), then
     * starts the background scrape on the first link found in the text.
     */
    private void scrapDataFromURL() {

        if (searchText.getText().toString().isEmpty()) {
            simpleSnackBar(searchText, "Please enter a URL to download...");
            return;
        }

        String str = searchText.getText().toString();

        // Only a substring check: text such as "see TikTok later" passes here and is then left to
        // the link extractor.
        if (!str.toLowerCase().contains("tiktok") && !str.toLowerCase().contains("musical.ly")) {
            simpleSnackBar(searchText, "Please enter a valid URL...");
        } else {
            LinkExtractor linkExtractor = LinkExtractor.builder()
                    .linkTypes(EnumSet.of(LinkType.URL, LinkType.EMAIL))
                    .build();

            Iterable<LinkSpan> links = linkExtractor.extractLinks(searchText.getText().toString());
            // Takes only the first link; with no link, next() throws NoSuchElementException, which
            // the catch in onClick absorbs.
            LinkSpan ls = links.iterator().next();
            int begin = ls.getBeginIndex();
            int end = ls.getEndIndex();
            // Cuts the link out of the surrounding text. For input "hey <link>" the link begins at
            // index 4, so substring(4, end) drops the "hey " prefix.
            String newUrl = str.substring(begin, end);

            // A new task per click, since an AsyncTask instance can be executed only once; the URL
            // goes in through the constructor, not execute().
            downloadFileFromURLTask = new DownloadFileFromURL(newUrl);
            downloadFileFromURLTask.execute();
        }
    }

    /**
     * Shows a long snackbar with its text recoloured to near-white; findViewById on the view's own
     * id returns that view or a descendant with the same id.
     */
    public void simpleSnackBar(View view, String snackBarText) {
        Snackbar snackbar = Snackbar.make(view.findViewById(view.getId()), snackBarText, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#fafafa"));
        snackbar.show();
    }

    /**
     * Stops a running scrape, cancels the download with the stored id, and closes both dialogs
     * before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (downloadFileFromURLTask != null && downloadFileFromURLTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadFileFromURLTask.cancel(true);
        }
        PRDownloader.cancel(downloadId);
        dismissDialog();
        dismissDownloadingDialog();
        super.onDestroy();
    }

    /**
     * Fetches a page and returns a video address scraped from its HTML, or null. onPostExecute
     * then either starts the download or reports failure.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        String URL;

        public DownloadFileFromURL(String URL) {
            this.URL = URL;
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        /**
         * Extracting the video URL from the page in background thread
         */
        @Override
        public final String doInBackground(String... strings) {

            // The page is requested with a fixed mobile browser user agent string.
            try {
                Connection connection = Jsoup.connect(URL)
                        .userAgent("Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; Samsung Galaxy S2 - 4.1.1 - API 16 - 480x800 Build/JRO03S) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
                Document document = connection.get();
                System.out.println("Document " + document.toString());

                String fulljsondata = document.toString();
                // Splits the whole HTML on "play_addr" and keeps the first piece containing
                // "api2.musical.ly"; if no piece does, the result is null.
                String[] fulljsondataarray = fulljsondata.split("play_addr");
                System.out.println("getVideoURL " + fulljsondataarray.length);
                String singlearray = null;
                for (int i = 0; i < fulljsondataarray.length; i++) {
                    if (fulljsondataarray[i].contains("api2.musical.ly")) {
                        singlearray = fulljsondataarray[i];
                        break;
                    }
                }
                if (singlearray == null) {
                    return null;
                }
                String videoHost = "http://api2.musical.ly";
                String[] hostParts = singlearray.split("api2.musical.ly");
                String videoPath = hostParts[1].split("tiktok_m")[0];
                String url = videoHost + videoPath + "tiktok_m";

                url = url.replaceAll("\\\\", "").replace("u0026", "&");
                // Keeps the text before the first "]; in the example that string is absent, so the
                // URL is unchanged.
                String videoURL = url.split("\"]")[0];
                return videoURL;
            } catch (final ArrayIndexOutOfBoundsException e) {
                return null;
            } catch (final IOException e) {
                e.printStackTrace();
            } catch (final Exception e) {
                return null;
            }

            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/

        @Override
        public void onPostExecute(String videoURL) {
            // Runs on the main thread, so it may touch the dialogs and the snackbar.
            super.onPostExecute(videoURL);
            System.out.println("FINAL URL " + videoURL);
            dismissDialog();
            if (videoURL != null) {
                // The trimmed URL gets a trailing slash appended before it is handed to
                // downloadMedia.
                downloadMedia(videoURL.trim() + "/");
            } else {
                simpleSnackBar(rootView, "Couldn't load, weak network or invalid URL !!");
            }
        }
    }

    /**
     * Creates a styled dialog only if none exists; because onCreateView already creates one, the
     * existing "Please wait...." dialog is normally reused.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.MyAlertDialogStylee);
            progressDialog.setMessage("Getting Url....");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard for the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With nothing focused, a fresh View stands in so that getWindowToken() has a view to be
        // called on.
        if (focusedView == null) {
            focusedView = new View(activity);
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Builds the untitled, transparent, non-cancelable download dialog once, then only shows it
     * again.
     */
    private void showDownloadingDialog() {
        if (downloadingDialog == null) {
            downloadingDialog = new Dialog(context);
            downloadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadingDialog.setContentView(R.layout.download_via_url);
            downloadingDialog.setCancelable(false);
            // onProgress writes into this view, so the dialog must be built before any progress
            // callback arrives.
            progressText = downloadingDialog.findViewById(R.id.progress);
        }
        downloadingDialog.show();
    }

    public void dismissDownloadingDialog() {
        if (downloadingDialog != null && downloadingDialog.isShowing()) {
            downloadingDialog.dismiss();
        }
    }

    /**
     * Downloads str into CommonMethods.pathName1 under a millisecond-timestamp name. The listeners
     * move the pager, show progress and, on completion, open the player on the new file.
     */
    public void downloadMedia(String str) {
        CommonMethods.mixpanel.track("DashboardFragment - Download Video called");

        showDownloadingDialog();

        // Creates the target folder and any missing parents before PRDownloader writes into it.
        File file = new File(CommonMethods.pathName1);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Names each file by the current milliseconds, so two downloads get the same name only if
        // they start in the same millisecond.
        String fileName = System.currentTimeMillis() + ".mp4";

        // start() returns the id that the callbacks and onDestroy use.
        downloadId = PRDownloader.download(str, CommonMethods.pathName1, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Switches the host screen's static pager to its first page when the
                        // download starts or resumes.
                        SecondHomeScreen.pager.setCurrentItem(0);

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                        // Resumes at once with the same id, so a pause only shows the toast.
                        PRDownloader.resume(downloadId);
                        Toast.makeText(context, "Download Paused", Toast.LENGTH_LONG).show();
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Resets the id; onDestroy then passes 0 to PRDownloader.cancel.
                        downloadId = 0;
                        SecondHomeScreen.pager.setCurrentItem(0);

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplies before dividing so the long arithmetic keeps precision:
                        // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25, shown
                        // as "25%".
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        progressText.setText(progressPercent + "%");
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadId = 0;
                        dismissDownloadingDialog();
                        // Rebuilds the static list from the folder listing; listFiles() returns
                        // null if the folder cannot be read, which leaves the list empty.
                        results.clear();
                        File[] listFile = new File(CommonMethods.pathName1).listFiles();
                        if (listFile != null) {
                            for (File file : listFile) {

                                if (file.isFile()) {
                                    results.add(CommonMethods.pathName1 + file.getName());
                                }
                            }
                        }


                        // The just-written file is normally in the listing, so the player opens
                        // with its path under the "ImagesContract.URL" extra.
                        if (results.size() != 0) {
                            lastDownloadedFile = CommonMethods.pathName1 + fileName;

                            Intent intent = new Intent(getActivity(), SecondVideoPlayPlayerActivity.class);
                            intent.putExtra("ImagesContract.URL", lastDownloadedFile);
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onError(Error error) {
                        dismissDownloadingDialog();
                        Toast.makeText(context, "Download Failed", Toast.LENGTH_LONG).show();
                        // Deletes the partial file, if one exists, under the same folder and name
                        // that the download used.
                        File file = new File(CommonMethods.pathName1 + fileName);
                        if (file.exists()) file.delete();
                    }
                });

        // Reads the status right after start only to print it.
        Status status = PRDownloader.getStatus(downloadId);
        System.out.println("Status of download is ::" + status);


    }
}
