/*
 * Binds each product to a card built from list_product, setting its name, a price prefixed by the
 * Rs string and, when a path is present, an image loaded through Picasso. The caller's list is
 * kept by reference and read on every bind, and each bind also attaches a fresh click listener for
 * that row's product.
 */
package com.beltavik.NativeApplicationB2C.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.NativeApplicationB2B.model.productlist.ModelProductList;
import com.beltavik.NativeApplicationB2C.activity.ProductDescriptionb2c;
import com.beltavik.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Product cards (image, name, price). Tapping one opens ProductDescriptionb2c with the product id
 * as String extra "pid".
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Viewholder> {

    /**
     * Kept by reference; getItemCount and binding read it directly, so replacing its contents
     * needs a notify call to update the view.
     */
    ArrayList<ModelProductList> modelProductLists;
    Context mContext;

    public ProductAdapter(ArrayList<ModelProductList> modelProductLists, Context mContext) {
        this.modelProductLists = modelProductLists;
        this.mContext = mContext;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attach set to false applies the layout parameters while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_product, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Declared final so the click listener captures the product of this bind.
        final ModelProductList m = modelProductLists.get(position);
        holder.product_name.setText(m.getProductName());
        // The text is the Rs string, a space, then the amount as sent; for example, an amount of
        // "499" ends the text with " 499".
        holder.product_price.setText(mContext.getResources().getString(R.string.Rs) + " " + m.getAmountWithTax());
        // Picasso refuses an empty path, so a product without an image keeps the blank view.
        if (m.getProductImg() != null && !m.getProductImg().isEmpty()) {
            Picasso.with(mContext).load(m.getProductImg()).into(holder.product_img);
        }
        // Set again on every bind, so a recycled card opens the product it shows now, not the one
        // it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDescriptionb2c.class);
                // The id stays a String here, so the receiving screen must read it as a String
                // extra.
                intent.putExtra("pid", m.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per list entry.
        return modelProductLists.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView product_img;
        TextView product_name, product_price;

        public Viewholder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused for every bind.
            product_img = (ImageView) itemView.findViewById(R.id.product_img);
            product_name = (TextView) itemView.findViewById(R.id.product_name);
            product_price = (TextView) itemView.findViewById(R.id.product_price);
        }
    }
}
