/*
 * Checks the history screen. Confirming the open dialog on a grid row starts a browser view of the
 * face's link and records the face, and reopening the same face keeps one row. The history list
 * shows the stored faces with an END footer. An empty history shows its no-data view until a
 * refresh picks up a newly stored face.
 */
package com.bratatia.miband6_watchface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratatia.miband6_watchface.adapter.AdapterProduct;
import com.bratatia.miband6_watchface.db.Mi6Db;
import com.bratatia.miband6_watchface.db.dao.DownloadDao;
import com.bratatia.miband6_watchface.db.table.DownloadTable;
import com.bratatia.miband6_watchface.fragment.history.HistoryFragment;
import com.bratatia.miband6_watchface.model.Product;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HistoryTest extends AppTest {

    private static AdapterProduct grid(MainActivity activity) {
        // The history list uses the same rcView id, so after the swap this finds whichever list is
        // showing.
        return (AdapterProduct) ((RecyclerView) activity.findViewById(R.id.rcView)).getAdapter();
    }

    private static void open(MainActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.rcView)).findViewHolderForAdapterPosition(position).itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Face " + position, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://faces.example/" + position, browse.getDataString());
    }

    @Test
    public void openedFacesAreListedOnceInHistory() throws Exception {
        server.enqueue(page(0, 2));
        final MainActivity activity = start(null, null);
        // Two products plus the END footer.
        waitFor(() -> grid(activity).getItemCount() == 3);
        open(activity, 0);
        open(activity, 1);
        open(activity, 0);
        final DownloadDao dao = Mi6Db.getDatabase(activity).downloadDao();
        // Three opens give two rows, because the second insert of face 0 replaces the first. The
        // count is read off the main thread, and the test waits for it because each insert runs on
        // its own thread.
        waitFor(() -> offMain(() -> dao.getDownloadAll().size() == 2));

        final View btnHistory = activity.findViewById(R.id.btnHistory);
        btnHistory.performClick();
        waitFor(() -> btnHistory.getVisibility() == View.GONE && grid(activity).getItemCount() == 3);
        assertEquals("END", grid(activity).getItem().get(2).title);
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> btnHistory.getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyHistoryShowsNoDataAndRefreshReloads() throws Exception {
        server.enqueue(page(0, 1));
        final MainActivity activity = start(null, null);
        activity.findViewById(R.id.btnHistory).performClick();
        // History's view is tvNoData, not the grid's tvNodata; the null check covers the time
        // before the fragment's view exists.
        waitFor(() -> activity.findViewById(R.id.tvNoData) != null && activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);

        // Its id stays 0 and its other fields stay null.
        final Product product = new Product();
        product.setTitle("Stored");
        offMain(() -> {
            Mi6Db.getDatabase(activity).downloadDao().insert(new DownloadTable(product));
            return null;
        });
        ((HistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // The stored face plus the END footer.
        waitFor(() -> grid(activity).getItemCount() == 2);
        assertEquals("Stored", grid(activity).getItem().get(0).title);
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoData).getVisibility());
    }
}
