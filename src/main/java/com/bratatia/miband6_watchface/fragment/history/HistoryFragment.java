/*
 * Shows the stored download history in the same 4-column product grid used for filter results.
 * addControl builds the adapter and grid and loads every stored item once; pull-to-refresh clears
 * the list and loads again. A non-empty result replaces the list, appends an "END" footer item and
 * hides the no-data label, while a null or empty result shows the label.
 */
package com.bratatia.miband6_watchface.fragment.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bratatia.miband6_watchface.R;
import com.bratatia.miband6_watchface.adapter.AdapterProduct;
import com.bratatia.miband6_watchface.base.BaseActivity;
import com.bratatia.miband6_watchface.base.BaseFragment;
import com.bratatia.miband6_watchface.model.Product;
import com.bratatia.miband6_watchface.ultils.CommonUtils;

import java.util.List;

public class HistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swRefreshLayout;
    private AdapterProduct adapter;
    private HistoryModel historyModel;
    private TextView tvNoData;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_history;
    }

    @Override
    protected void addControl(View view) {
        final RecyclerView rcView = view.findViewById(R.id.rcView);
        swRefreshLayout = view.findViewById(R.id.swRefreshLayout);
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("BAOMOI_PREFERENCE_NAME", Context.MODE_PRIVATE);
        int sizeModeAds = sharedPreferences.getInt("PREFERENCE_SIZE_ABMOB", 0);
        // The adapter field survives view recreation, so its items are replaced by the next load.
        if (adapter == null) {
            adapter = new AdapterProduct(getContext(), sizeModeAds);
        }
        adapter.setListenerCallBack(new AdapterProduct.ListenerCallBack() {
            @Override
            public void open(Product item) {
                if (getActivity() == null) return;
                // Assumes the host activity is a BaseActivity; the cast fails otherwise.
                CommonUtils.showDialogOpenBrowse(getActivity(), item, ((BaseActivity) getActivity()).getmInterstitialAd(), sharedPreferences);
            }
        });
        rcView.setHasFixedSize(true);
        historyModel = new ViewModelProvider(this).get(HistoryModel.class);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // With 4 spans, types 0, 2 and 3 fill a whole row and other types take one cell.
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
        tvNoData = view.findViewById(R.id.tvNoData);
        loadData();
        hideHistoryIcon();
    }

    private void loadData() {
        // Each call observes a new LiveData from the repository, so every refresh attaches a fresh
        // observer that fires once when the background read posts.
        historyModel.getAll().observe(this, new Observer<List<Product>>() {
            @Override
            public void onChanged(List<Product> arrProduct) {
                // On an empty result the adapter is left as it is, so after a refresh the cleared
                // list stays empty behind the label.
                if (arrProduct != null && !arrProduct.isEmpty()) {
                    if (adapter != null) {
                        adapter.setItems(arrProduct);
                        // Appended after setItems, so the footer is always the last item.
                        loadItemEnd();
                        adapter.notifyDataSetChanged();
                    }
                    if (tvNoData != null) tvNoData.setVisibility(View.GONE);
                } else {
                    if (tvNoData != null) tvNoData.setVisibility(View.VISIBLE);
                }
                // Stops the refresh spinner for both outcomes.
                swRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void addEvent(View view) {
        swRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The list is cleared first so the old items disappear while the new read runs.
        if (adapter.getItem() != null) {
            adapter.getItem().clear();
        }
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unlike the filter screen there is no one-shot flag; loadData adds exactly one footer per
     * non-empty load because setItems replaces the list first.
     */
    private void loadItemEnd() {
        final Product product = new Product();
        product.setTitle("END");
        adapter.getItem().add(product);
        adapter.notifyItemInserted(adapter.getItem().size() - 1);
    }
}
