/*
 * Drives SendNotificationActivity against a local FCM server that each test starts and points
 * Common.fcmBaseUrl at. A test ticks which kinds of message to send and whether to include the
 * link and image, taps Send, waits for the result toasts and then inspects the JSON bodies the
 * server received. Other tests cover the field checks, the failure toasts and the Close button.
 */
package com.garromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.garromex.Common.Common;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import fcm.FcmServer;

@RunWith(RobolectricTestRunner.class)
public class SendNotificationTest {

    private FcmServer server;

    @Before
    public void startServer() throws Exception {
        server = new FcmServer(0);
        // Common builds a new Retrofit client on each send, so switching the URL here is enough to
        // reach this server.
        Common.fcmBaseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen as the admin opens it, with the intent's extras added. */
    private static SendNotificationActivity open(String... extras) {
        // The screen is reached through the admin screen's button, as in the app; its intent is
        // then extended with the extras.
        AdminMainActivity admin = Robolectric.buildActivity(AdminMainActivity.class).setup().get();
        Screen.tap(admin, admin.getString(R.string.send_notification));
        Intent intent = shadowOf(admin).getNextStartedActivity();
        // Clears the admin screen's own toast, so each test counts only the toasts from sending.
        ShadowToast.reset();
        // Extras are given as alternating keys and values, so their count must be even.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(SendNotificationActivity.class, intent).setup().get();
    }

    private static void tick(SendNotificationActivity screen, int... ids) {
        for (int id : ids)
            ((CheckBox) screen.findViewById(id)).setChecked(true);
    }

    @Test
    public void sendsEachTickedKindToTheAppTopic() throws Exception {
        SendNotificationActivity screen = open("msgTitle", "Update", "msgDesc", "Scan again", "link", "http://localhost/news");
        tick(screen, R.id.includeLink, R.id.checkDataMessage, R.id.checkNotificationWithData, R.id.checkNotificationMessage);
        // One tap sends each ticked kind, three requests here.
        Screen.tap(screen, "Send");
        Screen.awaitToasts(3);

        assertEquals(3, server.messages.size());
        Set<String> kinds = new HashSet<>();
        for (JsonObject message : server.messages) {
            // Every kind goes to the same topic.
            assertEquals("/topics/com.garromex", message.get("to").getAsString());
            // Data-only messages carry title and body inside data, the others inside notification.
            JsonObject payload = message.has("notification") ? message.getAsJsonObject("notification") : message.getAsJsonObject("data");
            assertEquals("Update", payload.get("title").getAsString());
            assertEquals("Scan again", payload.get("body").getAsString());
            if (message.has("data"))
                assertEquals("http://localhost/news", message.getAsJsonObject("data").get("link").getAsString());
            // The top-level key sets tell the kinds apart: "to" with data, "to" with notification,
            // and "to" with both.
            kinds.add(message.keySet().toString());
        }
        assertEquals(3, kinds.size());
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Data Sent Successfully"));
        assertTrue(ShadowToast.showedToast("Notification Sent Successfully"));
        assertTrue(ShadowToast.showedToast("NotificationWithData Sent Successfully"));
    }

    @Test
    public void eachSendTakesLinkAndImageFromItsOwnTicks() throws Exception {
        SendNotificationActivity screen = open("msgTitle", "Update", "msgDesc", "Scan again", "link", "http://localhost/news", "image", "http://localhost/news.png");
        // First send: data only, with neither link nor image ticked.
        tick(screen, R.id.checkDataMessage);
        Screen.tap(screen, "Send");
        Screen.awaitToasts(1);
        // Ticks add to the data box still ticked, so the second send is data with link and image.
        tick(screen, R.id.includeLink, R.id.includeImage);
        Screen.tap(screen, "Send");
        Screen.awaitToasts(2);
        ((CheckBox) screen.findViewById(R.id.includeLink)).setChecked(false);
        Screen.tap(screen, "Send");
        Screen.awaitToasts(3);

        // Messages are read in send order, since each send waited for its toast before the next.
        JsonObject plain = server.messages.get(0).getAsJsonObject("data");
        JsonObject linked = server.messages.get(1).getAsJsonObject("data");
        JsonObject imageOnly = server.messages.get(2).getAsJsonObject("data");
        // An unticked link leaves out the key, an unticked image sends no_image, and action is web
        // only when a link is included.
        assertFalse(plain.has("link"));
        assertEquals("no_image", plain.get("image").getAsString());
        assertEquals("default", plain.get("action").getAsString());
        assertEquals("http://localhost/news", linked.get("link").getAsString());
        assertEquals("http://localhost/news.png", linked.get("image").getAsString());
        assertEquals("web", linked.get("action").getAsString());
        assertFalse(imageOnly.has("link"));
        assertEquals("http://localhost/news.png", imageOnly.get("image").getAsString());
        assertEquals("default", imageOnly.get("action").getAsString());
    }

    @Test
    public void refusesEmptyFieldsNoMethodAndReportsServerFailures() throws Exception {
        // No extras, so title and description start empty.
        SendNotificationActivity screen = open();
        tick(screen, R.id.checkDataMessage);
        Screen.tap(screen, "Send");
        // The title is checked first; the description error appears only once the title is filled.
        assertEquals("this field cant be empty", screen.editTitle.getError().toString());
        screen.editTitle.setText("Update");
        Screen.tap(screen, "Send");
        assertEquals("this field cant be empty", screen.editDesc.getError().toString());
        screen.editDesc.setText("Scan again");
        ((CheckBox) screen.findViewById(R.id.checkDataMessage)).setChecked(false);
        Screen.tap(screen, "Send");
        // With both fields filled and no kind ticked, nothing is sent and a toast asks for a
        // method.
        assertEquals("Select at least one method to send notification", ShadowToast.getTextOfLatestToast());

        tick(screen, R.id.checkDataMessage);
        // A target the server does not accept: it still answers, and the screen shows the failure
        // toast.
        AnalyticsApplication.defaultFCMTopic = "not a topic";
        Screen.tap(screen, "Send");
        // Two toasts in all: the earlier method prompt plus this answer.
        Screen.awaitToasts(2);
        assertEquals("Failed to send Data !", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the request itself fails, and its toast starts with a fixed
        // prefix followed by more text.
        server.stop();
        Screen.tap(screen, "Send");
        Screen.awaitToasts(3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR: Failed to send Data ! "));
        // The server recorded nothing: the refused message is not among its messages, and nothing
        // reached it after the stop.
        assertEquals(0, server.messages.size());
    }

    @Test
    public void intentFillsTheFieldsAndCloseFinishes() {
        SendNotificationActivity screen = open("msgTitle", "Update", "msgDesc", "Scan again");
        assertEquals("Update", screen.editTitle.getText().toString());
        assertEquals("Scan again", screen.editDesc.getText().toString());
        // Close finishes the screen.
        Screen.tap(screen, "Close");
        assertTrue(screen.isFinishing());
    }
}
