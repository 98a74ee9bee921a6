/*
 * Shows a paged grid of products for one tag and language, fetched through FilterModel and drawn
 * by AdapterProduct. addControl reads the arguments, builds the adapter and a 4-column grid, then
 * loads page 0 if the adapter holds nothing yet. Scrolling near the end bumps page and requests
 * the next page after a one-second delay. Each response either replaces the list (page 0) or
 * appends to it, and a page shorter than 100 items ends paging with a single "END" footer item.
 * Pull-to-refresh and updateParam clear the list and start again from page 0; page, isLoading,
 * isEnd and isEmptyData carry the paging state between these paths.
 */
package com.bratatia.miband6_watchface.fragment.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bratatia.miband6_watchface.R;
import com.bratatia.miband6_watchface.adapter.AdapterProduct;
import com.bratatia.miband6_watchface.base.BaseActivity;
import com.bratatia.miband6_watchface.base.BaseFragment;
import com.bratatia.miband6_watchface.model.Product;
import com.bratatia.miband6_watchface.ultils.CommonUtils;

import java.util.List;

public class FilterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rcView;
    private AdapterProduct adapter;
    /**
     * Set when a next-page request is scheduled and cleared in every response callback, so a
     * scroll cannot schedule a second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * One-shot flag read by loadItemEnd, which clears it after adding the footer, so a finished
     * list gets only one "END" item.
     */
    private boolean isEnd = false;
    /**
     * True once the last response had fewer than 100 items; while true, scrolling requests no
     * further pages.
     */
    private boolean isEmptyData = false;
    /**
     * Zero-based index of the most recently requested page, sent to the server as a string.
     */
    private int page = 0;
    private SwipeRefreshLayout swRefreshLayout;
    private static String ARG_TAG_ID = "TAG_ID";
    private static String ARG_TAG_LANGUAGE = "TAG_LANGUAGE";
    private String tagId;
    private String languageId;
    private FilterModel filterModel;
    private TextView tvNodata;
    /**
     * Only stored by updateParam and handed back by onRefresh; loadData builds its request from
     * tagId and languageId alone.
     */
    private String param;

    /**
     * The values go into the arguments bundle so they are read again in addControl after the
     * fragment is recreated.
     */
    public static FilterFragment newInstance(String tagId, String languageId) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG_ID, tagId);
        args.putString(ARG_TAG_LANGUAGE, languageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_filter;
    }

    @Override
    protected void addControl(View view) {
        if (getArguments() != null) {
            tagId = getArguments().getString(ARG_TAG_ID);
            languageId = getArguments().getString(ARG_TAG_LANGUAGE);
        }
        rcView = view.findViewById(R.id.rcView);
        swRefreshLayout = view.findViewById(R.id.swRefreshLayout);
        tvNodata = view.findViewById(R.id.tvNodata);
        swRefreshLayout.setOnRefreshListener(this);
        // The stored int, 0 when absent, sets AdapterProduct's ad size mode.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("BAOMOI_PREFERENCE_NAME", Context.MODE_PRIVATE);
        int sizeModeAds = sharedPreferences.getInt("PREFERENCE_SIZE_ABMOB", 0);
        // The adapter outlives the view, so a recreated view reuses it and its loaded items.
        if (adapter == null) {
            adapter = new AdapterProduct(getContext(), sizeModeAds);
        }

        adapter.setListenerCallBack(new AdapterProduct.ListenerCallBack() {
            @Override
            public void open(Product product) {
                if (getActivity() == null) return;
                // Assumes the host activity is a BaseActivity; the cast fails otherwise.
                CommonUtils.showDialogOpenBrowse(getActivity(), product, ((BaseActivity) getActivity()).getmInterstitialAd(), sharedPreferences);
            }
        });
        rcView.setHasFixedSize(true);
        filterModel = new ViewModelProvider(this).get(FilterModel.class);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // With 4 spans, types 0, 2 and 3 fill a row and every other item takes one cell, giving
        // four products per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // full-width rows for view types 0, 2 and 3
                switch (adapter.getItemViewType(position)) {
                    case 0:
                    case 2:
                    case 3:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        rcView.setLayoutManager(layoutManager);
        rcView.setAdapter(adapter);
        // A recreated view keeps the adapter's loaded pages; only an empty list is loaded again.
        if (adapter.getItem().isEmpty()) {
            loadData(page);
        }
    }

    private void loadData(int calPage) {
        // Each call gets a new LiveData from the repository, so one observer is attached per
        // request; for example page 2 is sent as "2".
        filterModel.getArrProductFilter(tagId, languageId, calPage + "").observe(this, new Observer<List<Product>>() {
            @Override
            public void onChanged(List<Product> arrProduct) {
                if (arrProduct != null) {
                    // For example 100 items leaves paging on, while 37 items stops it.
                    isEmptyData = arrProduct.size() < 100;
                    // Later pages are appended; an empty later page appends the footer first and
                    // then adds nothing.
                    if (calPage > 0) {
                        if (arrProduct.size() == 0) {
                            isEnd = true;
                            loadItemEnd();
                        }
                        adapter.getItem().addAll(arrProduct);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setItems(arrProduct);
                    }
                    // An empty later page has had its footer added above.
                    if (arrProduct.size() < 100 && (calPage == 0 || arrProduct.size() > 0)) {
                        isEnd = true;
                        loadItemEnd();
                    }
                } else if (calPage > 0 && calPage == page) {
                    // A failed later page is requested again on the next scroll.
                    page--;
                }
                // The no-data label shows while the list is empty or starts with the END footer.
                if (adapter.getItem().isEmpty() || adapter.getItem().get(0).title.equals("END")) {
                    tvNodata.setVisibility(View.VISIBLE);
                } else {
                    tvNodata.setVisibility(View.GONE);
                }
                // Cleared for both success and failure so scrolling can trigger the next request.
                isLoading = false;
                updateStatusLoading(false);
                swRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void addEvent(View view) {
        rcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.getItem() == null || adapter.getItem().size() == 0) {
                    return;
                }
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set in addControl.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int positionVisible = linearLayoutManager.findLastVisibleItemPosition();
                int visibleThreshold = linearLayoutManager.getChildCount();
                // Example: 50 items, last visible position 44 and 8 children on screen give 52 >=
                // 50, so the next page is requested.
                if (!isLoading && totalItemCount > 0 && (positionVisible + visibleThreshold >= totalItemCount) && !isEmptyData) {
                    isLoading = true;
                    page++;
                    // The null entry marks the pending load; the delayed task finds it by indexOf
                    // and removes it before requesting.
                    adapter.getItem().add(null);
                    adapter.notifyItemInserted(adapter.getItem().size() - 1);
                    // The no-argument Handler posts to the calling thread's looper, so the task
                    // runs on the main thread one second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A refresh in the meantime has dropped the placeholder and loads
                            // page 0 itself.
                            int index = adapter.getItem().indexOf(null);
                            if (index < 0) return;
                            adapter.getItem().remove(index);
                            adapter.notifyItemRemoved(index);
                            loadData(page);
                        }
                    }, 1000);

                } else {
                    // Adds the footer only when isEnd is still pending; later scrolls add nothing
                    // because loadItemEnd clears the flag.
                    loadItemEnd();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads from page 0 with the last value given to updateParam.
        updateParam(param);
    }

    private void loadItemEnd() {
        if (isEnd) {
            isEnd = false;
            final Product product = new Product();
            product.setTitle("END");
            adapter.getItem().add(product);
            adapter.notifyItemInserted(adapter.getItem().size() - 1);
        }
    }

    /**
     * Clears the list and resets page and isEnd before asking for page 0; isEmptyData is
     * recomputed when that page answers.
     */
    public void updateParam(String param) {
        this.param = param;
        if (adapter.getItem() != null) {
            adapter.getItem().clear();
        }
        adapter.notifyDataSetChanged();
        page = 0;
        isEnd = false;
        loadData(0);
    }
}
