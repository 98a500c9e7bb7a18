// Stand-in for the AdMob ad banner, an ad service that is not rebuilt here: a plain view that the
// layouts inflate in the banner's place. It loads and shows no ads.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
