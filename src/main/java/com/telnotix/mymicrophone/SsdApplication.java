/*
 * Application subclass of App that installs multidex while the base context is attached; onCreate
 * only defers to App.
 */
package com.telnotix.mymicrophone;

import android.content.Context;

import androidx.multidex.MultiDex;

public class SsdApplication extends App {
    /**
     * Static JSON text holding configuration fields such as orientation, platform, build name,
     * privacy and analytics endpoint URLs, and a map of component version strings.
     */
    static String appJson = "{\"orientation\":\"portrait\",\"inner_id\":\"YOUR_INNER_ID\",\"build_name\":\"1.2.3\",\"platform\":\"android\",\"gdpr_support\":\"default\",\"auth_gdpr\":false,\"company_id\":43,\"public_api_key\":\"YOUR_PUBLIC_API_KEY\",\"main_privacy_domain\":\"https://privacy0.sdkhost.example/api/v3/privacy/\",\"reserve_privacy_domain\":\"https://privacy1.sdkhost.example/api/v3/privacy/\",\"build_tech_version\":28,\"main_analytics_domain\":\"https://bh0.sdkhost.example/receiver/api/v2/events\",\"reserve_analytics_domain\":\"https://bh1.sdkhost.example/receiver/api/v2/events\",\"versions\":{\"rxbase\":\"2.6.0\",\"sadmanager\":\"5.4.5\",\"acsconfig\":\"1.2.6\",\"adfactory\":\"2.4.1\",\"crosspromovideo\":\"2.1.4\",\"crosspromofs\":\"3.1.0\",\"crosspromonative\":\"2.3.0\",\"crosspromohtml\":\"1.0.0\",\"standardbannerbase\":\"2.2.6\",\"crosspromobanner\":\"2.1.5\",\"launchscreen\":\"6.0.4\",\"internalfs\":\"1.2.0\",\"analytic-base\":\"3.4.1\",\"amplitude\":\"1.2.2\",\"bemetrics\":\"3.4.1\",\"framework-full\":\"5.6.2\",\"gdpr\":\"3.1.7\",\"sadpurchase-google\":\"3.2.2\"},\"AmplitudeID\":\"YOUR_AMPLITUDE_API_KEY\",\"InnerID\":\"YOUR_INNER_ID\",\"project_type\":\"native\"}";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext because MultiDex needs the base context, and runs
        // here so classes in secondary dex files can be loaded before onCreate and anything after
        // it.
        MultiDex.install(this);
    }
}
