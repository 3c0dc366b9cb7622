/*
 * Checks when getIntersFlag allows an interstitial and what a show does to the banners. A new user
 * is refused once, a shown interstitial holds back the next one for 30 s, and with the MAX
 * interstitial still loading the native interstitial template is used instead. The banner is taken
 * down for the show and afterwards either put back or replaced by the ready native banner, and the
 * game hears each close through one CALLBACK script.
 */
package com.lanmera.sdk.sdk.ad;

import static com.lanmera.popshooter3d.AppLaunch.count;
import static com.lanmera.popshooter3d.AppLaunch.logs;
import static com.lanmera.popshooter3d.AppLaunch.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lanmera.popshooter3d.AppLaunch;
import com.lanmera.sdk.cocos.helper.HelperInterface;
import com.lanmera.sdk.plug.max.ad.MaxNativeBannerAd;

import ads.max.BannerAd;
import ads.max.MaxAdController;
import ads.max.NativeInterTemplateAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntersTest {
    /**
     * Counted in scripts(): one for each interstitial that closes, 1 after the MAX one and 2 after
     * the template.
     */
    private static final String CALLBACK = "XAAndroidIntersCallback()";

    @Test
    public void interstitialsFollowTheNewUserCountAndCooldowns() throws Exception {
        Activity activity = AppLaunch.launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MaxAdController ads = MaxAdController.instance;
        BannerAd banner = (BannerAd) ads.bannerAd;
        // Robolectric's clock starts near 0, inside both cooldowns.
        AppLaunch.idle(60);
        HelperInterface.showBanner(0);
        AppLaunch.idle(0);

        // A new user is refused the first check; the count is kept across a restart.
        assertFalse(HelperInterface.getIntersFlag());
        // A second XASdkADControl plays the part of the restarted app; its true answer shows that
        // the refused first check was counted.
        assertTrue(new XASdkADControl().getIntersEnable());
        assertTrue(HelperInterface.getIntersFlag());

        // The interstitial takes the banner down; after it the game resumes and the ready native
        // banner shows where the banner was, while the banner reloads.
        HelperInterface.showIntersSceneName("level_end");
        // The banner comes down at once, before any posted callback runs.
        assertNull(banner.container.getParent());
        NativeInterTemplateAd template = (NativeInterTemplateAd) ads.nativeTmpIntersAd;
        // The template stays off screen because the MAX interstitial was ready.
        assertNull(template.templateView.getParent());
        // idle(0) runs the posted displayed and hidden callbacks.
        AppLaunch.idle(0);
        assertEquals(1, count(logs("Stub-MAX"), "showAd interstitial inters_unit_id"));
        assertEquals(1, count(scripts(), CALLBACK));
        MaxNativeBannerAd nativeBanner = (MaxNativeBannerAd) ads.nativeBannerAd;
        assertSame(content, nativeBanner.containerView.getParent());
        // The native banner is at the top because the banner it replaced was shown with
        // showBanner(0).
        assertEquals(Gravity.TOP, nativeBanner.containerView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

        // 30 s cooldown after an interstitial.
        assertFalse(HelperInterface.getIntersFlag());
        // Checks at 0 s and 29 s after the show fail, and the one at 30 s passes.
        AppLaunch.idle(29);
        assertFalse(HelperInterface.getIntersFlag());
        AppLaunch.idle(1);
        assertTrue(HelperInterface.getIntersFlag());

        // With the interstitial still loading, the native template is next; its close button
        // closes it and the game resumes.
        ads.intersAd.loadState = AdInst.LoadState.LOADING;
        HelperInterface.showInters();
        assertSame(content, template.templateView.getParent());
        assertSame(template.nativeAdView, template.contentView.getChildAt(0));
        // The banner refresh comes due under the template; the banner returns when it closes.
        AppLaunch.idle(35);
        assertNull(banner.container.getParent());
        // The close button's id is looked up by name through getIdentifier in the app's package.
        template.templateView.findViewById(activity.getResources().getIdentifier("xa_native_inters_template_close", "id", activity.getPackageName())).performClick();
        assertNull(template.templateView.getParent());
        assertEquals(2, count(scripts(), CALLBACK));
        // The banner is back as soon as the template closes, with no idle.
        assertSame(content, banner.container.getParent());
    }
}
