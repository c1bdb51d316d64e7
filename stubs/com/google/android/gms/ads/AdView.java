/**
 * Stand-in for AdMob's AdView, written for this project: an empty view that keeps its ad unit,
 * size and last request. No ad is ever fetched (there is no ad service here), so once an ad has
 * been requested the view just keeps waiting for it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    /** The height of a smart banner on a phone, in dp. */
    private static final int BANNER_HEIGHT_DP = 50;

    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** A banner: as wide as it may be and one banner high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (BANNER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** True once an ad was requested; it never arrives. */
    public boolean isLoading() {
        return request != null;
    }
}
