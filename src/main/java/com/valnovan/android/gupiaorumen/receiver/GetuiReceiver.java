/*
 * Handles broadcasts from the push service, branching on an action code in the intent extras. One
 * action delivers a client id, which is stored under getui_id and later sent as openCode. That
 * triggers a device-info upload when the id changed or the last upload did not succeed. The other
 * action delivers a byte payload parsed as JSON. Only module 1001 messages with pushType 0 are
 * shown, and only once the application reports ready, as a notification that opens MainActivity.
 */
package com.valnovan.android.gupiaorumen.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.valnovan.android.gupiaorumen.R;
import com.valnovan.android.gupiaorumen.activity.MainActivity;
import com.valnovan.android.gupiaorumen.utils.Apis;
import com.valnovan.android.gupiaorumen.utils.Utils;
import com.valnovan.android.utils.LogUtils;
import com.valnovan.android.utils.PrefUtils;
import com.valnovan.android.utils.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getInt yields 0 when "action" is absent, so such broadcasts match no case and are
        // ignored.
        int action = bundle.getInt("action");
        Log.d("GetuiReceiver", "onReceive() action=" + action);
        switch (action) {
            case 10002: {
                String clientId = bundle.getString("clientid");
                LogUtils.logDebug("GetuiReceiver", "Got CID:" + clientId);
                String last = PrefUtils.getString(context, "data", "getui_id", "");
                // On first run last is "" while the new id is not, so changed is true and the id
                // is stored and uploaded.
                boolean changed = !TextUtils.equals(clientId, last);
                boolean flag = Utils.isLatestVersionSaved(context);
                if (changed || !flag) {
                    //CID 变化时，重新存储；没有上传成功cid，则每次都需要上传
                    PrefUtils.putString(context, "data", "getui_id", clientId);
                    // When changed is false the upload happens only because the version flag is
                    // unset; Apis re-checks the same condition itself.
                    Apis.uploadDeviceInfo(context, changed);
                }
                break;
            }
            case 10001: {
                String taskId = bundle.getString("taskId");
                String messageId = bundle.getString("messageId");
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    handlePushMessage(context, data);
                }
                break;
            }
        }
    }

    private void handlePushMessage(Context context, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            // A missing module reads as 0 and falls to the default branch, which only logs a
            // warning.
            int module = obj.optInt("module");
            boolean validType = isPushValid(obj);
            String ticker = obj.optString("ticker");
            String title = obj.optString("title");
            String msg = obj.optString("msg");

            switch (module) {
                case 1001: {
                    if (!validType) {
                        return;
                    }

                    // Messages arriving before the application is ready are dropped, not queued or
                    // retried.
                    if (!Utils.isApplicationReady(context)) {
                        return;
                    }

                    Intent intent = new Intent(context, MainActivity.class);

                    // The module doubles as the notification id, so a later module 1001 push
                    // replaces the one already shown.
                    showNotification(context, module, ticker, title, msg, intent);

                    break;
                }
                default:
                    LogUtils.logWarn("GetuiReceiver", "Unknown push module");
            }
        } catch (JSONException e) {
            LogUtils.logError("GetuiReceiver", e);
        }
    }

    private void showNotification(final Context context, final int requestCode, final String ticker, final String title, final String content, final Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every notification.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = null;
        // The large icon is set only when the launcher drawable is a BitmapDrawable; otherwise it
        // stays null and no large icon appears.
        Drawable d = UIUtils.getDrawable(R.drawable.ic_launcher);
        if (d instanceof BitmapDrawable) {
            icon = ((BitmapDrawable) d).getBitmap();
        }

        // The v7 builder is a subclass of the v4 one, so it fits the v4 type; BigTextStyle shows
        // the full content when expanded.
        android.support.v4.app.NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_push_small)
                .setLargeIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(content).setBigContentTitle(title))
                .setDefaults(19);
        Notification notification = notifyBuilder.build();
        notificationManager.notify(requestCode, notification);
    }

    private boolean isPushValid(JSONObject obj) {
        if (obj == null) {
            return false;
        }
        // Example: {"pushType":0} passes, {"pushType":2} fails, and a missing key reads as -1 and
        // fails.
        int realType = obj.optInt("pushType", -1);
        int localType = 0;
        if (realType != localType) {
            return false;
        }
        return true;
    }
}
