// Stand-in for the Pangle SDK's TTNativeExpressAd (banner; not served); the stand-in loader never
// produces one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
