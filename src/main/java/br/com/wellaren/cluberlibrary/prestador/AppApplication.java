/*
 * Runs once when the process starts. It registers an activity lifecycle callback, then copies the
 * manifest's version code and name into the static AppConfig.AppBuild fields for other code to
 * read.
 */
package br.com.wellaren.cluberlibrary.prestador;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import br.com.wellaren.cluberlibrary.prestador.util.MyLifecycleHandler;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        // AppBuild describes this build: its version comes from the manifest.
        try {
            // Flags 0 ask for no extra package data; versionCode and versionName are filled in
            // anyway.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.AppBuild.VERSION_CODE = info.versionCode;
            AppConfig.AppBuild.VERSION_NAME = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the AppBuild fields keep their earlier values and startup goes
            // on.
            e.printStackTrace();
        }
    }
}
