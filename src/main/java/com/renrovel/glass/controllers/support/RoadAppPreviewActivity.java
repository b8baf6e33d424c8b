/*
 * Road-category variant of the external-apps preview: it names the road category and lists the
 * registry apps plus one speedometer entry chosen by region.
 */
package com.renrovel.glass.controllers.support;

import androidx.annotation.NonNull;

import com.renrovel.glass.R;

import java.util.List;

import unnamed.AppInfo;
import unnamed.AppRegistry;
import unnamed.CategoryType;
import unnamed.RegionUtils;

public class RoadAppPreviewActivity extends ExternalAppsPreviewActivity {

    @NonNull
    @Override
    public List<AppInfo> createApps() {
        List<AppInfo> apps = AppRegistry.createAppList();

        // Exactly one entry is appended, one choice inside the China region and the other
        // everywhere else; add is called on the registry list, so it must be modifiable.
        if(RegionUtils.isChinaRegion(this)){
            AppInfo edog = new AppInfo(
                    "com.edog",
                    getString(R.string.external_app_other_speedometer),
                    "app_other_speedometer",
                    R.drawable.external_app_other_speedometer,
                    "http://www.wandoujia.com/apps/com.edog"
            );

            apps.add(edog);
        } else {
            AppInfo renrovelSpeed = new AppInfo(
                    "com.renrovel.speed",
                    getString(R.string.external_app_renrovel_speed),
                    "app_speedometer",
                    R.drawable.external_app_renrovel_speedo,
                    "market://details?id=com.renrovel.speed&&referrer=utm_campaign%3DLeads%252520from%252520HWG%252520app%26utm_medium%3Dapp%26utm_source%3Dhwg_app"
            );

            apps.add(renrovelSpeed);
        }

        return apps;
    }

    @Override
    public String getCategoryName() {
        return CategoryType.road.name();
    }

}
