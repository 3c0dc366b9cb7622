/*
 * Starts the MAX mediation SDK and creates the ad objects that the base AdCtrl asks for. startSdk
 * reads semicolon-separated lists of ad unit ids from the meta params into the inherited id-list
 * fields, then starts AppLovin. initAd runs on the UI thread, and only after the SDK reports that
 * it has initialised. Each stage is reported as an xa_init custom event tagged with the MAX sdk
 * name. genAd maps each instance type to its wrapper class.
 */
package ads.max;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.lanmera.sdk.plug.max.ad.MaxNativeBannerAd;
import com.lanmera.sdk.sdk.XAParams;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.AdCtrl;
import com.lanmera.sdk.sdk.ad.AdInst;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxAdController extends AdCtrl {
    /**
     * A single shared controller, created when the class loads.
     */
    public static final MaxAdController instance =new MaxAdController();

    public void startSdk(Activity activity){
        reportInit("start");
        XAParams params= XASdk.Inst().getMetaParams();

        {
            String v="";
            String key = "MAX_AD_BANNER_POS_ID";
            if(params.contains(key))
                v=params.getString(key);
            // A missing key leaves v empty, and an empty value leaves the list field untouched, so
            // missing config never replaces it with an array holding one empty string. For
            // example, "a;b" becomes {"a","b"}.
            if(v.length()>0)
                bannerIdList=v.split(";");
        }
        {
            String v="";
            String key = "MAX_AD_INTER_POS_ID";
            if(params.contains(key))
                v=params.getString(key);
            if(v.length()>0)
                intersIdList=v.split(";");
        }
        {
            String v="";
            String key = "MAX_AD_VIDEO_POS_ID";
            if(params.contains(key))
                v=params.getString(key);
            if(v.length()>0)
                videoIdList=v.split(";");
        }
        {
            String v="";
            String key = "MAX_AD_NATIVE_TEMP_BIG_ID";
            if(params.contains(key))
                v=params.getString(key);
            if(v.length()>0)
                nativeTmpBigIdList=v.split(";");
        }
        {
            String v="";
            String key = "MAX_AD_NATIVE_TEMP_INTERS_ID";
            if(params.contains(key))
                v=params.getString(key);
            if(v.length()>0)
                nativeTmpIntersIdList=v.split(";");
        }
        {
            String v="";
            String key = "MAX_AD_NATIVE_BANNER_ID";
            if(params.contains(key))
                v=params.getString(key);
            if(v.length()>0)
                nativeBannerIdList=v.split(";");
        }
        // The mediation provider is set on the SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance(activity.getBaseContext()).setMediationProvider("max");

        AppLovinSdk.initializeSdk(activity.getBaseContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                Log.d("XASdk-MAXAD","MaxSdkInit:success ");
                // initAd is posted to the UI thread, so the ad objects are created there whichever
                // thread delivers this callback.
                XASdk.Inst().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportInit("success");
                        initAd();
                    }
                });

            }
        } );
        // "end" is reported as soon as initializeSdk returns. Because initialisation finishes
        // asynchronously, this event can come before "success".
        reportInit("end");
    }

    public final void reportInit(String type){
        JSONObject jobj=new JSONObject();
        try{
            jobj.put("sdk_name","MAX");
            jobj.put("init_type",type);
        }catch (JSONException e){
            e.printStackTrace();
        }
        XASdk.Inst().customEvent("xa_init",jobj);
    }

    @Override
    public AdInst genAd(AdInst.InstType type){
        switch(type){
            case AdInstBanner:
                return new BannerAd();
            case AdInstNativeBanner:
                return new MaxNativeBannerAd();
            case AdInstVideo:
                return new RewardedAd();
            case AdInstInters:
                return new InterstitialAd();
            case AdInstNativeTmpBig:
                return new NativeBigTemplateAd();
            case AdInstNativeTmpInters:
                return new NativeInterTemplateAd();
            // Types with no MAX wrapper return null, and the caller has to handle that.
            default:
                return null;
        }
    }
}
