/*
 * Checks what MainActivity does with the remote config that the update checker reads, setting the
 * config defaults before each start. A version other than 1.0 brings the update dialog, whose
 * button opens the store link; the ad flag and API key are copied into preferences and no notice
 * id is recorded. With version 1.0, a notice whose id is positive and whose flag is on shows once,
 * and its id is stored. With empty config nothing is shown or stored.
 */
package com.bratatia.miband6_watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class UpdateCheckTest extends AppTest {

    private static void remote(String version, boolean showNotice, String notice) {
        Map<String, Object> values = new HashMap<>();
        // Every case turns the update check on; only the version and the notice values vary.
        values.put("force_update_required", true);
        values.put("force_update_current_version", version);
        values.put("force_update_store_url", "https://store.example/app");
        values.put("is_show_ads_interstitial", true);
        values.put("key_api", "key");
        values.put("is_show_dialog_notification_users", showNotice);
        values.put("json_dialog_notification_user", notice);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BAOMOI_PREFERENCE_NAME", Context.MODE_PRIVATE);
    }

    @Test
    public void otherVersionAsksForUpdateAndStoresFlags() {
        remote("0.9", true, "{\"id\":5,\"title\":\"Notice\"}");
        MainActivity activity = start(null, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://store.example/app", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(preferences().getBoolean("PREFERENCE_IS_SHOW_ADS_INTERSTITIAL", false));
        assertEquals("key", preferences().getString("PREFERENCE_KEY_API", null));
        // Notice values are set, yet no notice id is recorded alongside the update dialog.
        assertFalse(preferences().contains("PREFERENCE_IS_SHOW_DIALOG_NOTIFICATION"));
    }

    @Test
    public void newNoticeShowsOnce() {
        remote("1.0", true, "{\"id\":5,\"title\":\"Notice\",\"message\":\"Hello\"}");
        start(null, null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(notice).getTitle().toString());
        assertEquals("Hello", shadowOf(notice).getMessage().toString());
        // apply updates the in-memory preferences at once, so the stored id is readable right
        // away.
        assertEquals(5, preferences().getInt("PREFERENCE_IS_SHOW_DIALOG_NOTIFICATION", 0));
        start(null, null);
        // Had the second start shown a dialog, the latest dialog would be a new one.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noticeWithoutPositiveIdOrFlagIsNotShown() {
        // The notice JSON has no id, so Gson leaves its id at 0.
        remote("1.0", true, "{\"title\":\"Notice\"}");
        start(null, null);
        remote("1.0", false, "{\"id\":5,\"title\":\"Notice\"}");
        start(null, null);
        // Neither start shows a dialog, so version 1.0 raises no update prompt either.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nothingHappensWithoutUpdateFlag() {
        start(null, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(preferences().getAll().isEmpty());
    }
}
