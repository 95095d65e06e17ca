// Stand-in for the Google Mobile Ads SDK: the view a native ad's media goes in.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {}

    /**
     * Ignored here; the SDK shows the media.
     */
    public void setMediaContent(MediaContent content) {}
}
