// Stand-in for the AdMob SDK, which no registry here serves: a blank banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network is here, so the banner stays blank. */
    public void loadAd(AdRequest adRequest) {
    }
}
