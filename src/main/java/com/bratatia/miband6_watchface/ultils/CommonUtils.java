/*
 * Shared helpers: a guard that turns null into an empty string, and the open-face dialog, which on
 * confirm records the face, may show an interstitial ad and then opens the link in a browser.
 */
package com.bratatia.miband6_watchface.ultils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bratatia.miband6_watchface.R;
import com.bratatia.miband6_watchface.db.Mi6Db;
import com.bratatia.miband6_watchface.db.dao.DownloadDao;
import com.bratatia.miband6_watchface.db.table.DownloadTable;
import com.bratatia.miband6_watchface.model.Product;
import com.google.android.gms.ads.InterstitialAd;

public class CommonUtils {

    public static String getStringData(String data) {
        return data == null ? "" : data;
    }

    /**
     * Asks before opening the product's link; opening records it in the downloads (history) table.
     */
    public static void showDialogOpenBrowse(final Activity activity, final Product product, final InterstitialAd interstitialAd,
                                            final SharedPreferences preferences) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(product.title)
                .setMessage(R.string.open_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final DownloadDao downloadDao = Mi6Db.getDatabase(activity).downloadDao();
                        // The insert runs on its own thread because Room rejects main-thread
                        // writes. It is not awaited, so the row may land after the browser starts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                downloadDao.insert(new DownloadTable(product));
                            }
                        }).start();
                        // Four conditions must hold: the global ad switch is on, the remote flag
                        // stored in preferences is set (it reads false when never stored), the ad
                        // is non-null and the ad has finished loading.
                        if (Setting.isAd && preferences.getBoolean("PREFERENCE_IS_SHOW_ADS_INTERSTITIAL", false)
                                && interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        // The link opens whether or not the ad showed.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(product.getLink())));
                    }
                }).show();
    }
}
