package internal.module.app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, written by the host app: app_id, user_id, app_key, token, the page URLs (newsh5_url,
 * novel_url, minih5_url, cpah5_url) and titles (metec_news_title, metec_novel_title, metec_wechat_title,
 * metec_task_title).
 */
public class PrefsManager {
    public static final String NAME = "mdtec_sdk_settings";
    private static PrefsManager instance;
    public final Context context;
    public final SharedPreferences preferences;

    private PrefsManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PrefsManager(appContext);
        }
        return instance;
    }
}
