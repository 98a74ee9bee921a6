/*
 * Checks the filter grid against served pages. Requests carry the tag, language and page number,
 * and a full page of 100 lets the next page load behind a loading row. A short page ends the list
 * with an END footer, and refresh starts over from page 0. A failed or empty first page shows the
 * no-data view.
 */
package com.bratatia.miband6_watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratatia.miband6_watchface.adapter.AdapterProduct;
import com.bratatia.miband6_watchface.fragment.filter.FilterFragment;

import org.junit.Test;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

public class FilterGridTest extends AppTest {

    @Test
    public void pagesByTagAndLanguageEndsAndRefreshes() throws Exception {
        server.enqueue(page(0, 100));
        MainActivity activity = start("7", "en");
        RecyclerView rcView = activity.findViewById(R.id.rcView);
        final AdapterProduct adapter = (AdapterProduct) rcView.getAdapter();
        waitFor(() -> adapter.getItemCount() == 100);
        assertEquals("/filter?id=7&lang=en&page=0", server.takeRequest().getPath());

        server.enqueue(page(100, 3));
        // Showing the last row asks for the next page.
        rcView.scrollToPosition(99);
        // The loading row comes first: 100 products plus the null item.
        waitFor(() -> adapter.getItemCount() == 101);
        assertNull(adapter.getItem().get(100));
        // 104 is 100 products plus 3 new ones plus the END footer that replaces the loading row,
        // because 3 is short of a full page.
        waitFor(() -> adapter.getItemCount() == 104);
        assertEquals("/filter?id=7&lang=en&page=1", server.takeRequest().getPath());
        assertEquals("Face 102", adapter.getItem().get(102).title);
        assertEquals("END", adapter.getItem().get(103).title);
        assertEquals(View.GONE, activity.findViewById(R.id.tvNodata).getVisibility());

        final View btnHistory = activity.findViewById(R.id.btnHistory);
        btnHistory.performClick();
        waitFor(() -> btnHistory.getVisibility() == View.GONE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> btnHistory.getVisibility() == View.VISIBLE);
        // Coming back from history leaves the grid's list untouched.
        assertEquals(104, adapter.getItemCount());

        server.enqueue(page(0, 2));
        ((FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // Two products plus the END footer.
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals("/filter?id=7&lang=en&page=0", server.takeRequest().getPath());
    }

    @Test
    public void refreshDuringPageDelayAndFailedPageRecover() throws Exception {
        server.enqueue(page(0, 100));
        MainActivity activity = start("7", "en");
        final RecyclerView rcView = activity.findViewById(R.id.rcView);
        final AdapterProduct adapter = (AdapterProduct) rcView.getAdapter();
        waitFor(() -> adapter.getItemCount() == 100);

        rcView.scrollToPosition(99);
        waitFor(() -> adapter.getItemCount() == 101);
        server.enqueue(page(0, 100));
        ((FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        waitFor(() -> adapter.getItemCount() == 100);
        // Advancing the clock 2 s runs any delayed work still pending from the earlier loading
        // row; row 99 must still come from the refreshed page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Face 99", adapter.getItem().get(99).title);

        // The first page-1 attempt fails and the second succeeds.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(page(100, 3));
        final int[] scrolls = {0};
        waitFor(() -> {
            // Scrolling away and back shows the last row again, which retries the page after the
            // failure.
            rcView.scrollToPosition(scrolls[0]++ % 2 == 0 ? 0 : 99);
            return adapter.getItemCount() == 104;
        });
        // The first two requests are the initial page 0 and the refreshed page 0.
        server.takeRequest();
        server.takeRequest();
        assertEquals("/filter?id=7&lang=en&page=1", server.takeRequest().getPath());
        assertEquals("/filter?id=7&lang=en&page=1", server.takeRequest().getPath());
    }

    @Test
    public void showsNoDataOnFailureOrEmptyPage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        final View failed = start(null, null).findViewById(R.id.tvNodata);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("/filter?page=0", server.takeRequest().getPath());

        // A page with no products also counts as no data.
        server.enqueue(page(0, 0));
        final View empty = start(null, null).findViewById(R.id.tvNodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
