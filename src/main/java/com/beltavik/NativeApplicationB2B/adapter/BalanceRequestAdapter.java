/*
 * Lists balance requests in a RecyclerView and lets the user approve or decline a request.
 * onBindViewHolder fills a row from its ModelBalanceRequest and wires two buttons to AcceptPayment
 * and DeclinePayment. Each of these shows a progress dialog, sends the request's user id and
 * request id through the app's Retrofit API, and reads a JSON reply with a boolean status and a
 * meassage text. The reply text is shown as a toast. The context must implement
 * Intefacecoomunicator, and it is told to refresh with 1 when the server reports success and 0
 * when it does not. Both calls share the pd dialog field.
 */
package com.beltavik.NativeApplicationB2B.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavik.AppController;
import com.beltavik.NativeApplicationB2B.model.ModelBalanceRequest;
import com.beltavik.NetUtils.GlobleElement;
import com.beltavik.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceRequestAdapter extends RecyclerView.Adapter<BalanceRequestAdapter.Viewholder> {
    ArrayList<ModelBalanceRequest> modelBalanceRequests;
    Context mContext;
    int i =0;
    /**
     * Callback the hosting context must implement; refresh receives 1 after the server accepts an
     * approve or decline and 0 after it rejects one.
     */
    public  interface Intefacecoomunicator{
        public void refresh(int i);
    }
    public BalanceRequestAdapter(ArrayList<ModelBalanceRequest> modelBalanceRequests, Context mContext) {
        this.modelBalanceRequests = modelBalanceRequests;
        this.mContext = mContext;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.balancerequest, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        // Listeners are set again on every bind and capture this model, so a recycled row acts on
        // the request it currently shows.
        final ModelBalanceRequest model = modelBalanceRequests.get(position);
        holder.txt_requestfrom.setText(model.getName());
        holder.txt_transfertype.setText(model.getTransfer_type());
        holder.txt_adtime.setText(model.getApprove_date()+" "+model.getApprove_time());
        holder.txt_payment_amount.setText(model.getAmount());
        holder.txt_bankrefid.setText(model.getBank_ref());
        holder.txt_requesttime.setText(model.getEnter_date());
        holder.txt_depositedbank.setText(model.getBank());
        holder.txt_transactionid.setText(model.getTransactionid());

        // Wallet type 0 is labelled Wallet 1; every other value, not only 1, is labelled Wallet 2.
        if (model.getWallet_type().equals("0")) {
            holder.txt_wallet.setText("Wallet 1");
        } else {
            holder.txt_wallet.setText("Wallet 2");
        }
        // Only a pending request (status 0) shows payment_layout; approved (1) and declined (2)
        // hide it, and the text colour follows the same code.
        if (model.getStatus().equals("0")) {
            holder.txt_status.setText("Pending");
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.Orange));
            holder.payment_layout.setVisibility(View.VISIBLE);
        }else if (model.getStatus().equals("1")) {
            holder.payment_layout.setVisibility(View.GONE);
            holder.txt_status.setText("Approved");
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.success));

        }else if (model.getStatus().equals("2")) {
            holder.txt_status.setText("Decline");
            holder.payment_layout.setVisibility(View.GONE);
            holder.txt_status.setTextColor(mContext.getResources().getColor(R.color.fail));
        }
            // The deposited time shows the same approve date and time as txt_adtime.
            holder.txt_depositedtime.setText(model.getApprove_date()+" "+model.getApprove_time());

        holder.btn_accept_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uid = model.getUser_id();
                String rid = model.getId();
                // The bound position is passed along with the user id and request id.
                AcceptPayment(uid,rid,position);
            }
        });

        holder.btn_dec_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uid = model.getUser_id();
                String rid = model.getId();
                DeclinePayment(uid,rid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelBalanceRequests.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so binding does not search
     * the layout again; the two btn fields are TextViews used as buttons.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        TextView txt_requestfrom;
        TextView txt_transactionid;
        TextView txt_transfertype;
        TextView txt_payment_amount;
        TextView txt_bankrefid;
        TextView txt_requesttime;
        TextView txt_depositedtime;
        TextView txt_adtime;
        TextView txt_depositedbank;
        TextView txt_status;
        TextView txt_wallet;
        TextView btn_accept_payment;
        TextView btn_dec_payment;
        LinearLayout payment_layout;
        public Viewholder(View v) {
            super(v);
            txt_requestfrom  =v.findViewById(R.id.txt_requestfrom);
            txt_transactionid  =v.findViewById(R.id.txt_transactionid);
            txt_transfertype  =v.findViewById(R.id.txt_transfertype);
            txt_payment_amount  =v.findViewById(R.id.txt_payment_amount);
            txt_bankrefid  =v.findViewById(R.id.txt_bankrefid);
            txt_requesttime  =v.findViewById(R.id.txt_requesttime);
            txt_depositedtime  =v.findViewById(R.id.txt_depositedtime);
            txt_adtime  =v.findViewById(R.id.txt_adtime);
            txt_depositedbank  =v.findViewById(R.id.txt_depositedbank);
            txt_status  =v.findViewById(R.id.txt_status);
            txt_wallet  =v.findViewById(R.id.txt_wallet);
            btn_accept_payment  =v.findViewById(R.id.btn_accept_payment);
            btn_dec_payment  =v.findViewById(R.id.btn_dec_payment);
            payment_layout  =v.findViewById(R.id.payment_layout);
        }
    }

    /**
     * Progress dialog for the request in flight; each call replaces it, and the callbacks hide
     * whichever dialog the field holds when the reply arrives.
     */
    private Dialog pd;
    /**
     * Sends an approve request for the given user id and request id. Retrofit's enqueue runs the
     * call in the background and delivers the callbacks on the main thread, so the toasts and the
     * refresh run on the UI thread.
     */
    public void AcceptPayment(String uid,String rid,final int pos){
        pd = GlobleElement.showprogress(mContext);
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().AcceptMoneyRequest(uid,rid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                // isSuccessful covers only HTTP 2xx replies; any other code shows the generic
                // retry toast and triggers no refresh.
                if (response.isSuccessful()) {
                    try {
                        // A response body can be read only once, so it is read into a string
                        // before being parsed as JSON.
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The reply must carry a boolean status and a meassage string. A missing
                        // key or malformed JSON throws into the catch, and no toast or refresh
                        // happens.
                        if (jsonObject.getBoolean("status")){
                            Toast.makeText(mContext,""+jsonObject.getString("meassage"),Toast.LENGTH_SHORT).show();
                            ((Intefacecoomunicator) mContext) .refresh(1);
                        }else {
                            i=0;
                            Toast.makeText(mContext,""+jsonObject.getString("meassage"),Toast.LENGTH_SHORT).show();
                            ((Intefacecoomunicator) mContext) .refresh(0);

                        }

                    } catch (Exception ex) {
                        GlobleElement.hideDialog(pd);
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext,"Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
            }
        });
    }
    /**
     * Same flow as AcceptPayment, but it calls the decline endpoint and takes no position.
     */
    public void DeclinePayment(String uid,String rid){
        pd = GlobleElement.showprogress(mContext);
        Call<ResponseBody> call = AppController.getInstance().getApiInterfaceStoreUtilsData().DeclinePaymentRequest(uid,rid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                GlobleElement.hideDialog(pd);
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // As with approving, the server's status decides between refresh(1) and
                        // refresh(0).
                        if (jsonObject.getBoolean("status")){
                            Toast.makeText(mContext,""+jsonObject.getString("meassage"),Toast.LENGTH_SHORT).show();
                            ((Intefacecoomunicator) mContext) .refresh(1);
                        }else {
                            Toast.makeText(mContext,""+jsonObject.getString("meassage"),Toast.LENGTH_SHORT).show();
                            ((Intefacecoomunicator) mContext) .refresh(0);

                        }
                    } catch (Exception ex) {
                        GlobleElement.hideDialog(pd);
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext,"Please Try Again Somthing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                GlobleElement.hideDialog(pd);
            }
        });
    }
}
