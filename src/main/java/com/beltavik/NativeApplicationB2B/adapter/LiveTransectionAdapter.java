package com.beltavik.NativeApplicationB2B.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.R;

public class LiveTransectionAdapter extends RecyclerView.Adapter<LiveTransectionAdapter.LiveTransectionHolder> {
    @NonNull
    @Override
    public LiveTransectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_livetransection, parent, false);
        return new LiveTransectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveTransectionHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of 0, the RecyclerView never creates or binds a row.
        return 0;
    }

    /**
     * Looks up the seven text views of list_livetransection once per row view, so binding does not
     * have to search again.
     */
    public class LiveTransectionHolder extends RecyclerView.ViewHolder {
        public TextView txt_u_name, txt_op_name, txt_mobile_number, txt_amt, txt_trans_id, txt_status, txt_date;

        public LiveTransectionHolder(@NonNull View itemView) {
            super(itemView);

            txt_u_name = itemView.findViewById(R.id.txt_u_name);
            txt_op_name = itemView.findViewById(R.id.txt_op_name);
            txt_mobile_number = itemView.findViewById(R.id.txt_mobile_number);
            txt_amt = itemView.findViewById(R.id.txt_amt);
            txt_trans_id = itemView.findViewById(R.id.txt_trans_id);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_date = itemView.findViewById(R.id.txt_date);
        }
    }
}
