/*
 * Parses the server's body, joins the ids of "data" with commas and stores them with apply, which
 * writes asynchronously. Any parse failure is logged and leaves the stored value as it was.
 */
package mdsdk.internal.ui.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import internal.module.app.core.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/** Keeps the share app ids of the server's answer ({"data":["id",...]}) in the SDK settings, key share_app_ids. */
public class ShareAppIdsCallback {
    public final Context context;

    public ShareAppIdsCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onResponse(String body) {
        try {
            // Invalid JSON, a non-object root or a missing "data" key all throw a RuntimeException
            // before anything is stored.
            JsonArray data = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data");
            List<String> ids = new ArrayList<>();
            // ["a","b"] stores "a,b", and an empty array stores "". An element that is not a
            // single string throws, so the whole list is dropped.
            for (JsonElement id : data) {
                ids.add(id.getAsString());
            }
            PrefsManager.getInstance(context).preferences.edit().putString("share_app_ids", TextUtils.join(",", ids)).apply();
        } catch (RuntimeException e) {
            LogUtils.log("ShareAppIdsCallback", "bad share app ids: " + body, 'e');
        }
    }
}
