/*
 * Sets up the app framework with its analytics, update and GDPR integrations. The static block
 * calls Framework.init with a JSON settings string and a list of wrapper classes when the class is
 * first loaded, before attachBaseContext or onCreate run on it. onCreate then registers
 * activity-lifecycle and component callbacks from the rxbase library, and attachBaseContext
 * installs MultiDex.
 */
package com.brimetor.mymicrophone;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.eco.amplitude.AmplitudeAdapter;
import com.eco.appgalleryupdatehandler.AppGalleryUpdateManager;
import com.eco.bemetrics.BeMetrics;
import com.eco.framework.Framework;
import com.eco.gdpr.GDPRManager;
import com.eco.rxbase.ActivityCallback;
import com.eco.rxbase.ComponentCallback;
import com.eco.rxbase.Wrapper;

public class SsdApplication extends App {

    /**
     * JSON settings handed to Framework.init in the static block below.
     */
    static String appJson = "{\"orientation\":\"portrait\",\"inner_id\":\"YOUR_INNER_ID\",\"build_name\":\"1.0.1\",\"platform\":\"android\",\"gdpr_support\":\"default\",\"auth_gdpr\":false,\"company_id\":43,\"public_api_key\":\"YOUR_PUBLIC_API_KEY\",\"main_privacy_domain\":\"https://privacy-cn.vendor.example/api/v3/privacy/\",\"reserve_privacy_domain\":\"https://privacy-cn.vendor.example/api/v3/privacy/\",\"build_tech_version\":18,\"main_analytics_domain\":\"https://bh-cn.vendor.example/receiver/api/v2/events\",\"reserve_analytics_domain\":\"https://bh-cn.vendor.example/receiver/api/v2/events\",\"versions\":{\"rxbase\":\"2.6.1\",\"sadmanager\":\"5.4.13\",\"acsconfig\":\"1.2.7\",\"adfactory\":\"2.4.4\",\"crosspromovideo\":\"2.1.7\",\"crosspromofs\":\"3.3.14\",\"crosspromonative\":\"2.3.0\",\"crosspromohtml\":\"1.0.2\",\"standardbannerbase\":\"2.2.6\",\"crosspromobanner\":\"2.1.5\",\"launchscreen\":\"6.0.8\",\"internalfs\":\"1.2.1\",\"analytic-base\":\"3.4.2\",\"amplitude\":\"1.2.2\",\"bemetrics-nogoogleproduct\":\"3.5.1\",\"framework-full\":\"5.7.27\",\"appgalleryupdatehandler\":\"0.0.4\",\"gdpr\":\"3.3.4\",\"sadpurchase-appgallery\":\"3.3.2\"},\"AmplitudeID\":\"YOUR_AMPLITUDE_ID\",\"InnerID\":\"YOUR_INNER_ID\",\"project_type\":\"native\"}";


    /**
     * Wrapper subclasses passed, in this order, together with the JSON to Framework.init.
     */
    static Class<? extends Wrapper>[] integrationClass = new Class[]{AmplitudeAdapter.class, BeMetrics.class, AppGalleryUpdateManager.class, GDPRManager.class};

    static {
        // Runs once per process at class load, so the framework is configured before any
        // Application callback on this class.
        Framework.init(appJson, integrationClass);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered after super.onCreate, so these callbacks see every activity created from then
        // on.
        registerActivityLifecycleCallbacks(new ActivityCallback());
        registerComponentCallbacks(new ComponentCallback());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context set by super.attachBaseContext, so it must
        // follow that call. On runtimes with built-in multidex support it does nothing.
        MultiDex.install(this);
    }

}
