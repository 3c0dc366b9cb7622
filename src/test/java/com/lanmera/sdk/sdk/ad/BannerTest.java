/*
 * Checks where banners go on the activity's content view: the MAX banner, the native banner and
 * the big native template take turns as banners are shown, hidden and refreshed. showBanner(0)
 * asks for the top and showBanner() for the bottom, as the asserted gravities show. A view whose
 * parent is the content view is on screen, and a null parent means it was removed.
 */
package com.lanmera.sdk.sdk.ad;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanmera.popshooter3d.AppLaunch;
import com.lanmera.sdk.cocos.helper.HelperInterface;
import com.lanmera.sdk.plug.max.ad.MaxNativeBannerAd;
import com.lanmera.sdk.plug.max.ad.R;

import ads.max.BannerAd;
import ads.max.MaxAdController;
import ads.max.NativeBigTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * The cast holds only while the view sits in a FrameLayout, such as the content view; in
     * another parent it would throw ClassCastException.
     */
    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void bannersShowOneAtATimeAtTopOrBottomAndRefresh() throws Exception {
        Activity activity = AppLaunch.launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MaxAdController ads = MaxAdController.instance;
        BannerAd banner = (BannerAd) ads.bannerAd;
        MaxNativeBannerAd nativeBanner = (MaxNativeBannerAd) ads.nativeBannerAd;

        HelperInterface.showBanner(0);
        AppLaunch.idle(0);
        assertSame(content, banner.container.getParent());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(banner.container));
        // The play event names AdInstBanner, which tells which instance was shown.
        assertEquals(1, count(logs("Stub-ThinkingData"), "track xa_banner", "\"ad_action\":\"play\"", "AdInstBanner"));
        // While a banner shows, asking again changes nothing.
        HelperInterface.showBanner();
        // The gravity stays TOP, even though a fresh showBanner() would place it at the bottom.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(banner.container));

        // A hidden banner reloads, so the ready native banner takes its place.
        HelperInterface.hideBanner();
        assertNull(banner.container.getParent());
        HelperInterface.showBanner();
        assertNull(banner.container.getParent());
        assertSame(content, nativeBanner.containerView.getParent());
        // getGravity() also holds the horizontal bits, so the mask keeps only the vertical part
        // for the comparison.
        assertEquals(Gravity.BOTTOM, nativeBanner.containerView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        // The native banner's close button hides it; 30 s after its show the refresh puts the
        // reloaded banner back, at the same position.
        nativeBanner.nativeAdView.findViewById(R.id.mar_banner_close).performClick();
        assertNull(nativeBanner.containerView.getParent());
        // At 29 s, one second short of the 30 s refresh, the banner has not come back yet.
        AppLaunch.idle(29);
        assertNull(banner.container.getParent());
        // Its reload destroyed the shown ad and its loader.
        assertEquals(1, count(logs("Stub-MAX"), "destroy native ad native_banner_unit_id"));
        assertEquals(1, count(logs("Stub-MAX"), "destroy native ad loader native_banner_unit_id"));
        // Six more seconds, 35 s after the show, pass the refresh.
        AppLaunch.idle(6);
        assertSame(content, banner.container.getParent());
        // It is at the bottom because the last request was the no-argument showBanner().
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(banner.container));
        assertNull(nativeBanner.containerView.getParent());

        // With the banner and native banner still loading, the big native template shows.
        HelperInterface.hideBanner();
        ads.bannerAd.loadState = AdInst.LoadState.LOADING;
        // Forcing both to LOADING makes them unavailable, so the third choice is used, with no
        // idle needed.
        ads.nativeBannerAd.loadState = AdInst.LoadState.LOADING;
        HelperInterface.showBanner(0);
        NativeBigTemplateAd big = (NativeBigTemplateAd) ads.nativeTmpBigAd;
        assertEquals(View.VISIBLE, big.templateView.getVisibility());
        // The loaded native ad view is the container's first child.
        assertSame(big.nativeAdView, big.containerView.getChildAt(0));
    }
}
