/*
 * Tests the push receiver through broadcasts shaped like the push SDK's. Action extra 10002
 * carries a client id and 10001 a JSON payload as UTF-8 bytes. A client id is uploaded as device
 * info to the server behind stub, and Utils.isLatestVersionSaved reports whether the last upload
 * succeeded. A message with module 1001 and pushType 0 posts notification 1001, which opens
 * MainActivity. Other modules, other push types and broken JSON post nothing.
 */
package com.valnovan.android.gupiaorumen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import apistub.ApiStub;

import com.google.gson.JsonObject;
import com.valnovan.android.gupiaorumen.activity.MainActivity;
import com.valnovan.android.gupiaorumen.utils.Utils;
import com.valnovan.android.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GetuiReceiverTest extends StubTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts action with its extra to the app as the push SDK does. */
    private void push(Intent intent, int action) {
        // The intent action routes the broadcast to the receiver, and the int extra "action" tells
        // it which kind of callback this is.
        app.sendBroadcast(intent.setAction("com.igexin.sdk.action.GETUI_APP_ID").putExtra("action", action));
        // Running the main looper delivers the broadcast, so onReceive has run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendClientId(String clientId) {
        push(new Intent().putExtra("clientid", clientId), 10002);
    }

    private void sendMessage(String json) {
        push(new Intent().putExtra("payload", json.getBytes(StandardCharsets.UTF_8)), 10001);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aClientIdIsUploadedUntilItSucceeds() throws Exception {
        sendClientId("cid-1");
        // The upload finishes later over HTTP; the saved flag turning true marks its success.
        waitFor(() -> Utils.isLatestVersionSaved(app));
        assertEquals(1, stub.devices().size());
        JsonObject device = stub.devices().get(0);
        // openCode carries the client id, and deviceCode carries the installation's UUID from
        // CommonUtils.
        assertEquals("cid-1", device.get("openCode").getAsString());
        assertEquals(CommonUtils.getDeviceUuid(app), device.get("deviceCode").getAsString());
        assertEquals("official", device.get("channel").getAsString());
        assertEquals("1.0.0", device.get("appVersion").getAsString());

        // The same id again after a success sends nothing.
        sendClientId("cid-1");
        // When nothing should be sent there is no change to wait for, so a fixed pause gives any
        // stray upload time to arrive before the count.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stub.devices().size());

        // A new id while the server is down fails and clears the flag ...
        stub.stop();
        sendClientId("cid-2");
        // With the server stopped the upload fails, and the flag must turn false.
        waitFor(() -> !Utils.isLatestVersionSaved(app));

        // ... so the same id is uploaded again at the next callback.
        stub = ApiStub.start(0);
        System.setProperty("gprm.api.host", stub.baseUrl());
        sendClientId("cid-2");
        waitFor(() -> Utils.isLatestVersionSaved(app));
        assertEquals("cid-2", stub.devices().get(0).get("openCode").getAsString());
    }

    @Test
    public void aMessageShowsANotificationThatOpensTheMainScreen() {
        // module becomes the notification id. ticker, title and msg become the ticker, the title
        // and both the normal and the expanded text.
        sendMessage("{\"module\":1001,\"pushType\":0,\"ticker\":\"新课\",\"title\":\"今日一课\",\"msg\":\"什么是市盈率？\"}");
        Notification notification = shadowOf(notifications()).getNotification(1001);
        assertNotNull(notification);
        assertEquals("新课", notification.tickerText.toString());
        assertEquals("今日一课", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("什么是市盈率？", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("什么是市盈率？", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.ic_push_small, notification.getSmallIcon().getResId());
        // Only the presence of a large icon is checked.
        assertNotNull(notification.getLargeIcon());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void otherMessagesShowNothing() {
        // The wrong pushType, then the wrong module, then truncated JSON; none may post a
        // notification or escape as an exception.
        sendMessage("{\"module\":1001,\"pushType\":1,\"title\":\"a\"}");
        sendMessage("{\"module\":1002,\"pushType\":0,\"title\":\"b\"}");
        sendMessage("{\"module\":1001,");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
