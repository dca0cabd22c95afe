package internal.module.app.core.params;

import android.content.Context;

import internal.lib.device.web.util.DeviceUtil;

public class ParamsBuilder {

    /** The query string of the given ids and the device id. */
    public static String build(Context context, String appId, String userId) {
        return "app_id=" + appId + "&user_id=" + userId + "&device_id=" + DeviceUtil.getDeviceId(context);
    }
}
