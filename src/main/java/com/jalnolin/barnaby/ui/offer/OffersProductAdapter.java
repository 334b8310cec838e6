/*
 * Shows a list of products in a RecyclerView, one row each with a name, a struck-through start
 * price and an end price. The constructor copies the given products into the adapter's own list,
 * which then drives both the item count and the row contents. Each holder finds its views once
 * when created, and setData fills them for a position from that list.
 */
package com.jalnolin.barnaby.ui.offer;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnolin.barnaby.R;
import com.jalnolin.barnaby.models.Product;
import com.jalnolin.barnaby.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class OffersProductAdapter extends RecyclerView.Adapter<OffersProductAdapter.MyViewHolder> {

    private Context context;
    /**
     * Filled by addAll in the constructor, so later changes to the caller's list are not seen
     * here; a null productList throws there.
     */
    private List<Product> products = new ArrayList<>();

    public OffersProductAdapter(Context context,List<Product> productList) {
        this.context = context;
        this.products.addAll(productList);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing the
        // parent still applies its layout params.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offer_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_be4;
        private TextView tv_after;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
            tv_be4 = itemView.findViewById(R.id.be4);
            // OR-ing in the strike-through flag keeps the paint flags already set, and doing it
            // here once suits holders that are reused across positions.
            tv_be4.setPaintFlags(tv_be4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_after = itemView.findViewById(R.id.after);
        }

        public void setData(int position) {
            Product item = products.get(position);

            tv_name.setText(item.getName());
            // Both prices go through PriceUtils.format and are then each passed as the single
            // argument to the price_euro string resource format.
            String endPrice = PriceUtils.format(item.getEnd_price());
            String startPrice = PriceUtils.format(item.getStart_price());
            tv_be4.setText(String.format(tv_be4.getResources().getString(R.string.price_euro), startPrice));
            tv_after.setText(String.format(tv_after.getResources().getString(R.string.price_euro), endPrice));

        }
    }
}
