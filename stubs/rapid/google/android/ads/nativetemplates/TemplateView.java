/*
 * Stand-in for the native-ad template view of the ads SDK stand-in: a plain FrameLayout that
 * keeps the ad it is given (the stand-in never gives one).
 */
package rapid.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public UnifiedNativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Only stores the ad, whereas the real view fills its child views from it.
        this.nativeAd = nativeAd;
    }
}
