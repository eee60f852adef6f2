/*
 * Document list adapter that fills ad rows with native ads for one placement id and publishes
 * their show and click events as LiveData for the hosting fragment. Each bound ad row starts its
 * own load through the AdSdk native manager. adLoaded keeps the latest load outcome, and the
 * fragments read it when reporting.
 */
package cn.norvavio.pdf.business.addocument;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import app.util.AppLog;

import cn.norvavio.pdf.ads.AdSdk;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAd;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdLifecycle;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdLoadListener;
import cn.norvavio.pdf.ads.bridge.nativead.NativeAdViewHolder;
import cn.norvavio.pdf.business.AdPlacementNames;
import cn.norvavio.pdf.document.binding.SingleFrameBinding;
import cn.norvavio.pdf.document.entites.CodeEntity;
import cn.norvavio.pdf.document.fileBrowse.allDocument.DocumentFragmentAdapter;
import cn.norvavio.pdf.document.item.Typed;

public class AdDocumentAdapter extends DocumentFragmentAdapter {
    /**
     * Receives the row's item on every bind; LiveData keeps only the latest value, so an observer
     * attached later sees only that one.
     */
    private MutableLiveData<CodeEntity> shownItems = new MutableLiveData<>();
    private MutableLiveData<CodeEntity> clickedItems = new MutableLiveData<>();
    /**
     * Shared by all ad rows, so it reflects whichever load finished last.
     */
    protected boolean adLoaded;
    private String placementId;

    public AdDocumentAdapter(FragmentActivity activity, boolean isChooseMode, String placementId) {
        super(activity, isChooseMode, null);
        this.placementId = placementId;
    }

    public LiveData<CodeEntity> getClickEvents() {
        return clickedItems;
    }

    public LiveData<CodeEntity> getShowEvents() {
        return shownItems;
    }

    /**
     * The show event is published right after the load is requested, so it fires on every bind
     * whether or not an ad arrives.
     */
    @Override
    protected void bindAdItem(final SingleFrameBinding binding, final Typed item, int position) {
        fetchAd(binding, position, item);
        shownItems.setValue((CodeEntity) item);
    }

    private void fetchAd(final SingleFrameBinding binding, int position, final Typed item) {
        AdSdk.getNativeAdManager().loadAd(placementId, new NativeAdLoadListener() {

            @Override
            public void onLoaded(NativeAd nativeAd, int code) {
                // 获取NativeAdViewHolder实例
                NativeAdViewHolder nativeAdViewHolder = AdSdk.getNativeAdManager().createViewHolder(-6668, nativeAd, binding.frameLayout);
                // The ad is bound into the row's frame and adLoaded is set only when a view holder
                // is created. A null holder leaves adLoaded as it was, but success is still
                // logged.
                if (nativeAdViewHolder != null) {
                    nativeAdViewHolder.clearViews();
                    AdSdk.getNativeAdManager().bindViewHolder(nativeAdViewHolder, binding.frameLayout, new NativeAdLifecycle() {
                        @Override
                        public void onAdClicked() {
                            AppLog.debug3("AdDocumentAdapter", AdPlacementNames.getPlacementName(placementId) + " onClick ");
                            // Clicks are published with the row's item so the fragment can report
                            // its value as the ad index.
                            clickedItems.setValue((CodeEntity) item);
                        }

                        @Override
                        public void onAdImpression() {
                            AppLog.debug3("AdDocumentAdapter", AdPlacementNames.getPlacementName(placementId) + " onImpression ");
                        }
                    });
                    adLoaded = true;
                }
                AppLog.debug3("AdDocumentAdapter", AdPlacementNames.getPlacementName(placementId) + " fetchAdAsync success " + nativeAd.toString() + " i: " + code);
            }

            @Override
            public void onLoadFailed(int errorCode) {
                adLoaded = false;
                Log.e("AdDocumentAdapter", AdPlacementNames.getPlacementName(placementId) + " fetchAdAsync onFailure: " + errorCode);
            }
        });
    }
}
