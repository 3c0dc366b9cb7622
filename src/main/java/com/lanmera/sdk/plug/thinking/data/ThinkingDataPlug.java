/*
 * Sends analytics events to ThinkingData and turns the host's ad callbacks into ad events.
 * attachBaseContext registers a report plug, so host custom events and user properties reach
 * trackEvent and user_set. onActivityCreate reads the settings from meta params, creates the SDK
 * instance, sets shared properties, turns on auto-tracking, replays queued events and, if enabled,
 * subscribes to XASdkAD ad results. trackEvent is the single path to the SDK: until the instance
 * exists, it queues events in the static pendingEvents list. Each activity stop sends
 * xa_eventHide, which carries the last event that was actually sent.
 */
package com.lanmera.sdk.plug.thinking.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.lanmera.sdk.sdk.XAParams;
import com.lanmera.sdk.sdk.XASdk;
import com.lanmera.sdk.sdk.ad.AdInst;
import com.lanmera.sdk.sdk.ad.ISdkADListener;
import com.lanmera.sdk.sdk.ad.XASdkAD;
import com.lanmera.sdk.sdk.ad.XASdkADCode;
import com.lanmera.sdk.sdk.ad.XASdkADEvent;
import com.lanmera.sdk.sdk.plugs.IPlug;
import com.lanmera.sdk.sdk.plugs.IReportPlug;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingDataPlug implements IPlug {
    /**
     * A queued event, held until onActivityCreate replays it.
     */
    public class PendingEvent {
        public String name;
        public JSONObject properties;

        public PendingEvent(String _name, JSONObject _properties) {
            name = _name;
            properties = _properties;
        }
    }
    public String appId;
    public String serverUrl;
    /**
     * Null until onActivityCreate finds an app id; trackEvent and the user-property callback both
     * use null to mean the SDK is not ready yet.
     */
    public ThinkingAnalyticsSDK analytics;
    /**
     * Static, so events queued by any instance form one list, which the first instance to
     * initialize replays and then clears.
     */
    public static List<PendingEvent> pendingEvents = new ArrayList<>();
    /**
     * Overwritten from IS_AD_EVENT in onActivityCreate, where a missing key means true.
     */
    public boolean adEventEnabled = false;
    public String channel;

    /**
     * Sends xa_init tagged with the stage. The "start" call in onActivityCreate runs before
     * analytics exists, so it is queued and sent during the replay, after "success".
     */
    public final void trackInit(String stage) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("sdk_name", "ta");
            properties.put("init_type", stage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent("xa_init",properties);
    }

    public String getTodayDate(String format){
        // The locale only fixes the formatting symbols; the time comes from the device clock in
        // the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);

        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // Registered before analytics exists: early custom events are queued by trackEvent, while
        // early user properties are only logged and dropped by the null check below.
        XASdk.Inst().addReportPlug(new IReportPlug() {
            @Override
            public void customEvent(String eventName, JSONObject properties) {
                trackEvent(eventName, properties);
            }

            @Override
            public void setUserProperty(JSONObject properties) {
                Log.d("XASdk-TA","setUserPropertys: "+properties);
                if (analytics == null)
                    return;
                analytics.user_set(properties);//使用 user_set 进行用户属性的设置
            }
        });
    }
    /**
     * Holds the last event sent to the SDK; queued events do not update it. onActivityStop
     * attaches it to xa_eventHide.
     */
    public String lastEventName;
    public JSONObject lastEventParams;

    public final void trackEvent(String eventName, JSONObject properties) {
        if (analytics!=null) {
            Log.d("XASdk-TA","track:"+eventName+":"+properties.toString());
            lastEventName = eventName;
            lastEventParams = properties;
            analytics.track(eventName,properties);
        } else {
            // Kept in arrival order for the replay in onActivityCreate.
            pendingEvents.add(new PendingEvent(eventName,properties));
        }
    }

    /**
     * Sets ad_action, num and inst_type, then copies every key of event.eventParams on top. A key
     * such as "num" in eventParams therefore replaces the value set here.
     */
    public final void fillAdProperties(JSONObject properties,XASdkADEvent event, String action) {
        try {
            properties.put("ad_action",action);
            properties.put("num",1);
            properties.put("inst_type",event.instType.toString());
            if (event.eventParams!=null) {
                Iterator<String> it = event.eventParams.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    properties.put(key,event.eventParams.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like trackAdEvent, but it also records loadAdTime, and error_message for "loadFailed" only.
     * Properties are built before the type check, so an unlisted ad type builds them and then
     * returns without sending.
     */
    public static void trackAdLoadEvent(ThinkingDataPlug plug, XASdkADEvent event, String action) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("ad_action",action);
            properties.put("inst_type",event.instType.toString());
            properties.put("num",1);
            properties.put("loadAdTime",event.loadAdTime);
            if (action.equals("loadFailed")) {
                properties.put("error_message",event.message);
            }
            if (event.eventParams!=null) {
                Iterator<String> it = event.eventParams.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    properties.put(key,event.eventParams.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ad type picks the event name: video gives xa_rewardAd, interstitial gives
        // xa_intersAd, banner gives xa_banner, and any other type sends nothing.
        String eventName = null;
        if (event.type == AdInst.AdType.AdTypeVideo) {
            eventName = "xa_rewardAd";
        } else if (event.type == AdInst.AdType.AdTypeInters) {
            eventName = "xa_intersAd";
        } else if (event.type == AdInst.AdType.AdTypeBanner) {
            eventName = "xa_banner";
        } else {
            return;
        }
        plug.trackEvent(eventName,properties);
    }

    /**
     * Used for the try, click, hide and result actions; properties are filled only for the three
     * ad types that get an event name.
     */
    public static void trackAdEvent(ThinkingDataPlug plug, XASdkADEvent event,String action) {
        JSONObject properties = new JSONObject();
        String eventName = null;
        if (event.type == AdInst.AdType.AdTypeVideo) {
            plug.fillAdProperties(properties,event,action);
            eventName = "xa_rewardAd";
        } else if (event.type == AdInst.AdType.AdTypeInters) {
            plug.fillAdProperties(properties,event,action);
            eventName = "xa_intersAd";
        } else if (event.type == AdInst.AdType.AdTypeBanner) {
            plug.fillAdProperties(properties,event,action);
            eventName = "xa_banner";
        } else {
            return;
        }
        plug.trackEvent(eventName,properties);
    }

    @Override
    public String getName() {
        return "thinking_data";
    }

    @Override
    public void onAppCreate(Application application) {

    }

    @Override
    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        XAParams params = XASdk.Inst().getMetaParams();
        // Missing keys give an empty appId and serverUrl, channel "_default" and ad events on.
        appId = params.contains("TKDA_APPID") ? params.getString("TKDA_APPID") : "";
        serverUrl = params.contains("TKDA_SERVEL_URL") ? params.getString("TKDA_SERVEL_URL") : "";
        channel = params.contains("TKDA_CHANNEL") ? params.getString("TKDA_CHANNEL") : "_default";
        adEventEnabled = params.contains("IS_AD_EVENT") ? params.getBoolean("IS_AD_EVENT") : true;

        // With no app id, setup stops here: analytics stays null, no auto-tracking starts and no
        // ad listener is added.
        if (TextUtils.isEmpty(appId))
            return;
        if (TextUtils.isEmpty(serverUrl))
            serverUrl = "https://analytics.example/";

        trackInit("start");

        // 初始化SDK
        analytics = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(XASdk.Inst().getContext(), appId, serverUrl));
        // Must run after analytics is assigned, because setProperties calls the instance directly.
        setProperties();

        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        //开启AutoTrack
        analytics.enableAutoTrack(eventTypeList);

        // Sent straight to the SDK, so it reaches the SDK before the queued "start" event replayed
        // below.
        trackInit("success");

        // Replayed in queue order, then cleared; analytics is now set, so trackEvent sends each
        // event directly and nothing is queued again during the loop.
        if (pendingEvents.size()>0) {
            for (PendingEvent evt: pendingEvents) {
                trackEvent(evt.name,evt.properties);
            }
            pendingEvents.clear();
        }
        // Read once and captured by the listener, so later changes to this setting have no effect.
        // When it is false, every ad callback is ignored.
        boolean reportEventEnabled = XASdkAD.Inst().getControl().getReportEventEnable();
        if (adEventEnabled) {
            // Callback codes map to actions: try show gives "try", click gives "clickAd", show
            // gives "play", hide gives "hide", load failed gives "loadFailed", result gives
            // "success" and load success gives "loadSuccess". Other codes are ignored.
            XASdkAD.Inst().addListener(new ISdkADListener() {
                @Override
                public void onResult(int callType, Object result) {
                    if (!reportEventEnabled)
                        return;
                    if (result == null)
                        return;
                    XASdkADEvent event = (XASdkADEvent) result;
                    switch (callType) {
                        case XASdkADCode.CODE_AD_TRY_SHOW:
                            trackAdEvent(ThinkingDataPlug.this,event,"try");
                            break;
                        case XASdkADCode.CODE_AD_CLICK:
                            trackAdEvent(ThinkingDataPlug.this,event,"clickAd");
                            break;
                        case XASdkADCode.CODE_AD_SHOW:
                            // For CODE_AD_SHOW, only successful results are recorded, as "play" with
                            // price and ad_channel.
                            if (!event.success)
                                return;
                            // Built inline because "play" also records price and ad_channel, which
                            // fillAdProperties does not set; eventParams keys still replace any of
                            // these.
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("ad_action","play");
                                properties.put("inst_type",event.instType.toString());
                                properties.put("num",1);
                                properties.put("price",event.revenue);
                                properties.put("ad_channel",event.adChannel);
                                if (event.eventParams!=null) {
                                    Iterator<String> it = event.eventParams.keys();
                                    while (it.hasNext()) {
                                        String key = it.next();
                                        properties.put(key,event.eventParams.get(key));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String eventName = null;
                            if (event.type == AdInst.AdType.AdTypeVideo) {
                                eventName = "xa_rewardAd";
                            } else if (event.type == AdInst.AdType.AdTypeInters) {
                                eventName = "xa_intersAd";
                            } else if (event.type == AdInst.AdType.AdTypeBanner) {
                                eventName = "xa_banner";
                            } else {
                                return;
                            }
                            trackEvent(eventName,properties);
                            break;
                        case XASdkADCode.CODE_AD_HIDE:
                            trackAdEvent(ThinkingDataPlug.this,event,"hide");
                            break;
                        case XASdkADCode.CODE_AD_LOAD_FAILED:
                            trackAdLoadEvent(ThinkingDataPlug.this,event,"loadFailed");
                            break;
                        case XASdkADCode.CODE_AD_RESULT:
                            trackAdEvent(ThinkingDataPlug.this,event,"success");
                            break;
                        case XASdkADCode.CODE_AD_LOAD_SUCCESS:
                            trackAdLoadEvent(ThinkingDataPlug.this,event,"loadSuccess");
                            break;
                    }
                }
            });
        }
        // Sent after the ad listener is added, or after that step is skipped when ad events are
        // off.
        trackInit("end");
    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {
        Log.d("XASdk-TA","onActivityStop: ");
        JSONObject properties = new JSONObject();
        try {
            // Wraps the last sent event as h_event, e.g. after tracking "level_up" with {"lv":3}
            // this sends h_event {"level_up":{"lv":3}}. It is skipped when the last event was
            // xa_eventHide itself, so a second stop with no events in between sends empty
            // properties.
            if (lastEventName!=null && !lastEventName.equals("xa_eventHide")) {
                JSONObject eobj = new JSONObject();
                eobj.put(lastEventName,lastEventParams);
                properties.put("h_event",eobj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through trackEvent, so before the SDK is ready this hide event is queued like any
        // other.
        trackEvent("xa_eventHide",properties);
    }

    @Override
    public void onActivityRestart() {

    }

    @Override
    public void onActivityResume() {
        Log.d("XASdk-TA","onActivityResume: ");
    }

    @Override
    public void onActivityPause() {
        Log.d("XASdk-TA","onActivityPause: ");
    }

    @Override
    public void onActivityDestory() {

    }


    //设置公共属性与用户属性
    public void setProperties() {
        // Channel is set both as a super property, attached to later events, and as a user
        // property. RegisterTime uses user_setOnce. Each call has its own try, so one failure does
        // not skip the others.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Channel", channel);

            analytics.setSuperProperties(properties);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("Channel", channel);
            analytics.user_set(properties);//使用 user_set 进行用户属性的设置
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("RegisterTime", getTodayDate("yyyy-MM-dd HH:mm:ss.SSS"));
            analytics.user_setOnce(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Object plugCall(String cmd, Object... params) {
        // "track" needs at least two params: the first is cast to String, the second to
        // JSONObject. Fewer params or any other command does nothing, and the method returns null
        // in every case.
        if (cmd.compareTo("track")==0) {
            if (params.length<2)
                return null;
            trackEvent((String)params[0],(JSONObject) params[1]);
        }
        return null;
    }
}
