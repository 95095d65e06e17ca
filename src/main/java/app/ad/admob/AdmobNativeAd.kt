/*
 * Wraps a Google Mobile Ads native ad in the AdInstance contract. load builds an AdLoader on the
 * main thread for this ad's id and starts a request. Loaded ads go to a NativeAdListener tied to
 * this instance, load errors go to fail, and clicks are counted in preferences. show binds the
 * held nativeAd into an inflated NativeAdView and puts that view into the caller's container. load
 * must run before isLoaded, because adLoader is lateinit.
 */
package app.ad.admob

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ad.listener.AdEventListener
import app.prefs.PrefHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.veltavio.vpn.R
import com.veltavio.vpn.app.MApp
import com.veltavio.vpn.data.AdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AdmobNativeAd(adItem: AdItem, callback: AdEventListener) : AdInstance(adItem, callback) {
    var nativeAd: NativeAd? = null
    private lateinit var adLoader: AdLoader

    override fun isLoaded(): Boolean {
            // True whenever the loader is not busy, whatever the outcome. Calling this before
            // load's coroutine assigns adLoader throws UninitializedPropertyAccessException.
            return !adLoader.isLoading
        }

    override fun load() {
        // load returns at once; the loader is built and the request made later, on the main
        // thread.
        GlobalScope.launch(Dispatchers.Main) {
            val context = MApp.app
            adLoader = AdLoader.Builder(context, id)
                .forNativeAd(NativeAdListener(this@AdmobNativeAd))
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        fail(error.message)
                    }

                    override fun onAdClicked() {
                        showCallback.onAdClicked(this@AdmobNativeAd)
                        // This persisted count is read back as "count_click" before each load, and
                        // reaching AdSlotManager.maxClick fails the ad without a request.
                        val clickCount = PrefHelper.getInt("count_click") + 1
                        PrefHelper.putInt("count_click", clickCount)
                        "Ad click $clickCount"
                    }
                })
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Nothing happens when parent is null, and onShown is not called then.
     */
    override fun show(activity: Activity, parent: ViewGroup?) {
        GlobalScope.launch(Dispatchers.Main) {
            if (parent != null) {
                // The view is not attached to parent yet, so binding happens off-screen. The
                // layout's root must be a NativeAdView or the cast below throws
                // ClassCastException.
                val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.ad_result, parent, false)
                val adAdView = layoutView as NativeAdView
                var headlineView: TextView = layoutView.findViewById(R.id.headline)
                var headline = nativeAd?.headline
                headlineView.text = headline
                adAdView.headlineView = headlineView
                var bodyView: TextView = layoutView.findViewById(R.id.body)
                var body = nativeAd?.body
                bodyView.text = body
                adAdView.bodyView = bodyView

                var callToActionView: TextView = layoutView.findViewById(R.id.action)
                var action = nativeAd?.callToAction
                // A null or empty call-to-action hides the button and leaves it unregistered with
                // the ad view.
                if (action.isNullOrEmpty()) {
                    callToActionView.visibility = View.GONE
                } else {
                    action = nativeAd?.callToAction
                    callToActionView.text = action
                    adAdView.callToActionView = callToActionView
                }
                var imageView: ImageView = layoutView.findViewById(R.id.icon)
                val icon: NativeAd.Image? = nativeAd?.icon
                if (icon != null) {
                    imageView.setImageDrawable(icon.drawable)
                }
                adAdView.iconView = imageView
                // The media view is registered only when the ad has media content. If the layout
                // has no view with id img, mediaView stays null.
                if (nativeAd?.mediaContent != null) {
                    val mediaView = layoutView.findViewById<MediaView>(R.id.img)?.apply {
                        this.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        this.setMediaContent(nativeAd?.mediaContent!!)
                    }
                    adAdView.mediaView = mediaView
                }
                // nativeAd must be non-null here, so calling show after clearAd throws
                // NullPointerException.
                adAdView.setNativeAd(nativeAd!!)
                // Old children are removed, so the container holds only this ad's view.
                parent.removeAllViews()
                parent.addView(layoutView)
                // onShown fires only after the view is attached.
                onShown()
            }
        }
    }

    override fun clearAd() {
        nativeAd = null
    }

    override fun destroy() {
        // This releases the ad's resources but keeps the reference; clearAd is what sets it to
        // null.
        nativeAd?.destroy()
    }
}
