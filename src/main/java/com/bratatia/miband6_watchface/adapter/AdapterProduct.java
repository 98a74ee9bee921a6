/*
 * Backs the product grid with one list in which each slot is a product row, the loading row (null)
 * or the end footer, and picks the layout for each slot from that. Callers fetch the list with
 * getItem, change it in place and must send the notify calls themselves, while setItems swaps in a
 * new list and redraws everything. Only product rows are bound, and a click hands the bound
 * product to the listener.
 */
package com.bratatia.miband6_watchface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatia.miband6_watchface.R;
import com.bratatia.miband6_watchface.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * A null item is the loading row, a product titled "END" the list footer; both span the grid.
 */
public class AdapterProduct extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_END = 2;
    private final Context context;
    private final int sizeModeAds;
    /**
     * Starts empty so the item count works before the first setItems.
     */
    private List<Product> items = new ArrayList<>();
    private ListenerCallBack listenerCallBack;

    public interface ListenerCallBack {
        void open(Product product);
    }

    public AdapterProduct(Context context, int sizeModeAds) {
        this.context = context;
        this.sizeModeAds = sizeModeAds;
    }

    public void setListenerCallBack(ListenerCallBack listenerCallBack) {
        this.listenerCallBack = listenerCallBack;
    }

    /**
     * The list shown, which callers edit in place.
     */
    public List<Product> getItem() {
        return items;
    }

    public void setItems(List<Product> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Product product = items.get(position);
        if (product == null) return TYPE_LOADING;
        // Calling equals on the literal is null-safe, so a product with no title is an ordinary
        // row.
        return "END".equals(product.title) ? TYPE_END : TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_LOADING ? R.layout.item_loading : viewType == TYPE_END ? R.layout.item_end : R.layout.item_product;
        // ViewHolder is abstract, hence the empty anonymous subclass; these rows keep no view
        // references.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading and end rows show fixed layouts and take no data.
        if (holder.getItemViewType() != TYPE_PRODUCT) return;
        final Product product = items.get(position);
        ((TextView) holder.itemView).setText(product.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerCallBack != null) listenerCallBack.open(product);
            }
        });
    }
}
