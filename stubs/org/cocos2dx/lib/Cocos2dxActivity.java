// Stand-in for the Cocos2d-x engine's activity: it keeps the running activity as the engine's
// context and, as the engine does, loads the game's native library named by the activity's
// meta-data android.app.lib_name. The engine's GL view and game loop are not here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            System.loadLibrary(info.metaData.getString("android.app.lib_name"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
