/*
 * Reads the values currently held by the FirebaseRemoteConfig singleton and acts on them; no fetch
 * or activation happens here. Builder gathers a context and an OnUpdateNeededListener, and check()
 * runs only when the update-required flag is true. In that case it first caches two ad flags and
 * an API key in shared preferences. It then compares the configured version with the installed
 * one, asking the listener to update on a mismatch. Otherwise it may hand the listener a parsed
 * notification dialog. An update request always wins: the dialog path is skipped when it fires.
 */
package com.bratatia.miband6_watchface.ultils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.bratatia.miband6_watchface.model.DialogNotification;

/**
 * Check force update app
 */
public class ForceUpdateChecker {

    private static final String TAG = ForceUpdateChecker.class.getSimpleName();
    private OnUpdateNeededListener onUpdateNeededListener;
    private Context context;
    /**
     * Remote Config parameter names; check() reads each one by exactly this key.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    public static final String KEY_IS_SHOW_ADS_BANNER = "is_show_ads_banner";
    public static final String KEY_IS_SHOW_ADS_INTERSTITIAL = "is_show_ads_interstitial";
    public static final String KEY_IS_SHOW_DIALOG_NOTIFICATION_USERS = "is_show_dialog_notification_users";
    public static final String KEY_JSON_DIALOG_NOTIFICATION_USERS = "json_dialog_notification_user";
    public static final String KEY_API = "key_api";

    public static Builder with(Context context) {
        return new ForceUpdateChecker.Builder(context);
    }

    /**
     * Callbacks from check(): onUpdateNeeded receives the store URL, onShowDialogNotification
     * receives the JSON-parsed notice.
     */
    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);

        void onShowDialogNotification(DialogNotification dialogNotification);
    }

    public static class Builder {

        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Shortcut that builds the checker and runs check() at once, returning the instance so it
         * can be checked again later.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();
            return forceUpdateChecker;
        }
    }

    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * When the required flag is false, nothing is read, cached or reported. A null listener still
     * lets the preference writes happen but suppresses both callbacks.
     */
    public void check() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        boolean updateRequired = remoteConfig.getBoolean(KEY_UPDATE_REQUIRED);
        if (updateRequired) {
            String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            String appVersion = getAppVersion(context);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
            boolean is_show_ads_banner = remoteConfig.getBoolean(KEY_IS_SHOW_ADS_BANNER);
            boolean is_show_ads_interstitial = remoteConfig.getBoolean(KEY_IS_SHOW_ADS_INTERSTITIAL);
            boolean is_show_dialog_notification_users = remoteConfig.getBoolean(KEY_IS_SHOW_DIALOG_NOTIFICATION_USERS);
            String key_api = remoteConfig.getString(KEY_API);
            String json_dialog_notification_users = remoteConfig.getString(KEY_JSON_DIALOG_NOTIFICATION_USERS);
            // The preferences are written before the version test, so the ad flags and API key are
            // cached even when the update callback returns early.
            SharedPreferences preferences = context.getSharedPreferences("BAOMOI_PREFERENCE_NAME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("PREFERENCE_IS_SHOW_ADS_BANNER", is_show_ads_banner);
            editor.putBoolean("PREFERENCE_IS_SHOW_ADS_INTERSTITIAL", is_show_ads_interstitial);
            editor.putString("PREFERENCE_KEY_API", key_api);
            editor.apply();
            // Plain string equality on cleaned versions. With versionName "1.2.3-beta" the app
            // side becomes "1.2.3", so a configured "1.2.3" matches and "1.2.4" fires. A
            // configured version lower than the installed one also fires, and an empty app version
            // (lookup failure) mismatches any non-empty config value.
            if (!TextUtils.equals(currentVersion, appVersion) && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl);
                return;
            }
            if (is_show_dialog_notification_users && onUpdateNeededListener != null) {
                if (!TextUtils.isEmpty(json_dialog_notification_users)) {
                    DialogNotification dialogNotification = new Gson().fromJson(json_dialog_notification_users, DialogNotification.class);
                    if (dialogNotification != null) {
                        // The listener stores the id it shows under this key, so each notice is
                        // offered once. Because the default is 0, a notification id must be above
                        // 0 to be shown.
                        int id_notification = preferences.getInt("PREFERENCE_IS_SHOW_DIALOG_NOTIFICATION", 0);
                        // Strictly greater: a stored id equal to the notice's id suppresses the
                        // dialog.
                        if (id_notification < dialogNotification.getId()) {
                            onUpdateNeededListener.onShowDialogNotification(dialogNotification);
                        }

                    }
                }


            }


        }
    }

    /**
     * Returns the installed versionName with letters and hyphens removed, or "" if the package
     * lookup fails.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Removes every ASCII letter and every hyphen but keeps digits and dots, so "2.0-rc1"
            // becomes "2.01", not "2.0".
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }
}
