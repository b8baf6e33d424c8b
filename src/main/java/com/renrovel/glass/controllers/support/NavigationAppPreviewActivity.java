/*
 * Navigation variant of the external-apps preview: it lists the registry apps plus fixed entries,
 * and it names the navigation category for analytics and category state.
 */
package com.renrovel.glass.controllers.support;

import androidx.annotation.NonNull;

import com.renrovel.glass.R;

import java.util.List;
import java.util.Locale;

import unnamed.AppInfo;
import unnamed.AppRegistry;
import unnamed.CategoryType;
import unnamed.RegionUtils;

public class NavigationAppPreviewActivity extends ExternalAppsPreviewActivity {

    @NonNull
    @Override
    public List<AppInfo> createApps() {
        // Entries are appended to the returned list, so createAppList must give a modifiable list;
        // append order is page order.
        List<AppInfo> apps = AppRegistry.createAppList();

        AppInfo renroVel = new AppInfo(
                "com.renrovel.online",
                getString(R.string.external_app_renrovel_go),
                "app_renrovel",
                R.drawable.external_app_renrovel_go,
                "market://details?id=com.renrovel.online&&referrer=utm_campaign%3DLeads%252520from%252520HWG%252520app%26utm_medium%3Dapp%26utm_source%3Dhwg_app"
        );

        apps.add(renroVel);

        // Its package string matches the one ExternalAppsPreviewActivity special-cases, so this
        // card gets a description and a learn-more button. The link is chosen by comparing the
        // default locale's display language, written in that language, against a fixed name, so
        // only that language gets the alternate page.
        AppInfo renroVelDrive = new AppInfo(
                "com.renrovel.drive",
                getString(R.string.external_app_renrovel_drive),
                "app_drive",
                R.drawable.external_app_drive,
                Locale.getDefault().getDisplayLanguage().equals("русский")
                        ? "https://promo.example/drive/rus?utm_source=hudwidgets_ios&utm_medium=app&utm_campaign=nav_promo"
                        : "https://promo.example/drive?utm_source=hudwidgets_ios&utm_medium=app&utm_campaign=nav_promo"

        );

        apps.add(renroVelDrive);

        // Two more entries are appended only inside the China region, after the two fixed ones.
        if(RegionUtils.isChinaRegion(this)){
            AppInfo appBaidu = new AppInfo(
                    "com.baidu.BaiduMap",
                    getString(R.string.external_app_baidu),
                    "app_baidu",
                    R.drawable.external_app_baidu,
                    "http://www.wandoujia.com/apps/com.baidu.BaiduMap"
            );

            apps.add(appBaidu);

            AppInfo appGaode = new AppInfo(
                    "com.autonavi.minimap",
                    getString(R.string.external_app_gaode),
                    "app_gaode",
                    R.drawable.external_app_gaode,
                    "http://www.wandoujia.com/apps/com.autonavi.minimap"
            );

            apps.add(appGaode);

        }

        return apps;
    }

    @Override
    public String getCategoryName() {
        return CategoryType.navigation.name();
    }

}
