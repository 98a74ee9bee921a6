package com.bratatia.miband6_watchface.db.table;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;

import com.bratatia.miband6_watchface.model.Product;

/**
 * One opened watch face; the product id is the key, so opening it again keeps one row.
 */
@Entity(tableName = "download", primaryKeys = "id")
public class DownloadTable {
    @Embedded
    @NonNull
    public Product product;

    public DownloadTable(@NonNull Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
