/*
 * Builds the discover screen. It wires three image buttons: one opens TikTokStartActivity, one
 * opens a game page in a Custom Tab, and one opens a plain-text share. On view creation it asks
 * InterstitialAdHelper for an interstitial and requests a large native ad. The fragment passes
 * itself as the helper's listener. If the helper reports a failure through onFailed, it falls back
 * to a Facebook Audience Network interstitial, which shows itself once loaded. Several calls cast
 * activity to Context or Activity, so the fragment must be attached when they run.
 */
package com.dordevex.url.tiktok.ui.discover.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAdLayout
import com.dordevex.url.tiktok.R
import com.dordevex.url.tiktok.activity.TikTokStartActivity
import com.dordevex.url.tiktok.base.BaseFragment
import com.dordevex.url.tiktok.ui.discover.viewmodel.DiscoverViewModel
import com.dordevex.url.tiktok.utils.InterstitialAdHelper
import com.dordevex.url.tiktok.utils.NativeAdvanceHelper
import com.dordevex.url.tiktok.utils.SharedPrefs

class DiscoverFragment : BaseFragment(R.layout.fragment_discover),
    InterstitialAdHelper.onInterstitialAdListener {

    /**
     * Assigned only in LoadAdsFb, and the listener created there reads it back to show the ad once
     * it has loaded.
     */
    private var fbInterstitialAd: InterstitialAd? = null
    private lateinit var viewModel: DiscoverViewModel
    /**
     * Holds whatever the helper's load call returns, which may still be loading when it is checked
     * just below.
     */
    private var gmInter: com.google.android.gms.ads.InterstitialAd? = null
    var nativeAdLayout: NativeAdLayout? = null
    var frameLayout: FrameLayout? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(DiscoverViewModel::class.java)

        requireView().findViewById<ImageView>(R.id.btnStart).setOnClickListener {
            startActivity(Intent(context, TikTokStartActivity::class.java))
        }

        requireView().findViewById<ImageView>(R.id.playGame).setOnClickListener {
            // The game page URL is read from SharedPrefs under GAME_ID on each click, so a changed
            // value takes effect without recreating the view.
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(Color.parseColor("#3d50b7"))
            builder.addDefaultShareMenuItem()
            builder.setShowTitle(false)

            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(
                activity as Context,
                Uri.parse(SharedPrefs.getString(activity as Context, SharedPrefs.GAME_ID))
            )
        }

        // Passing this fragment as listener routes the helper's onFailed, onClosed and onLoad
        // callbacks back to the overrides below.
        gmInter =
            InterstitialAdHelper.getInstance().load(activity as Context, this)
        // The ad is shown here only if it has already loaded by the time load returns.
        if (gmInter!!.isLoaded) {
            gmInter!!.show()
        }

        frameLayout = view.findViewById(R.id.fl_native)
        nativeAdLayout = view.findViewById(R.id.native_ad_container)
        // Fills the fl_native and native_ad_container views found just above, using the LARGE
        // format.
        NativeAdvanceHelper.loadAd(
            activity as Activity,
            frameLayout,
            nativeAdLayout,
            NativeAdvanceHelper.LARGE
        )

        requireView().findViewById<ImageView>(R.id.btnShare).setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey guys , Check this out for more experience : https://play.google.com/store/apps/details?id=com.facebook.ads"
            )
            shareIntent.type = "text/plain"
            // Sent directly rather than through a chooser, so the system resolves which app
            // receives the text.
            startActivity(shareIntent)
        }
    }

    /**
     * The helper's failure hands over to the Facebook interstitial as a second source.
     */
    override fun onFailed() {
        LoadAdsFb()
    }

    override fun onClosed() {}
    override fun onLoad() {}

    /**
     * Builds a new Facebook interstitial on each call, using the placement ID stored under
     * fb_INTER. Any exception thrown while setting it up is caught and only printed.
     */
    fun LoadAdsFb() {
        try {
            fbInterstitialAd = InterstitialAd(
                activity as Context,
                SharedPrefs.getString(activity as Context, SharedPrefs.fb_INTER)
            )
            fbInterstitialAd!!.loadAd()
            fbInterstitialAd!!.setAdListener(object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad) {
                    Log.e("onInterstitialDisplayed", "--> onInterstitialDisplayed")
                }

                override fun onInterstitialDismissed(ad: Ad) {
                    Log.e("onInterstitialDismissed", "--> onInterstitialDismissed")
                }

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e("FB interstitialAd", "onError --> " + adError.errorMessage)
                }

                override fun onAdLoaded(ad: Ad) {
                    Log.e("onAdLoaded", "--> onAdLoaded")
                    // Showing from onAdLoaded makes the ad appear as soon as loading finishes,
                    // with no further call needed.
                    fbInterstitialAd!!.show()
                }

                override fun onAdClicked(ad: Ad) {
                    Log.e("onAdClicked", "--> onAdClicked")
                }

                override fun onLoggingImpression(ad: Ad) {
                    Log.e("onLoggingImpression", "--> onLoggingImpression")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
