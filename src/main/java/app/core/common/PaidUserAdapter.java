/*
 * Turns a list of PaidUser objects into RecyclerView rows. onCreateViewHolder inflates
 * paid_user_item, and the holder looks up its five views once. onBindViewHolder then fills those
 * views for the row's position each time a row is reused while scrolling. The adapter keeps the
 * list reference it was given and makes no copy, so the row count follows that list.
 */
package app.core.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldara.findmylostphone.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Rows of paid users: photo, name, number, amount and transaction id.
 */
public class PaidUserAdapter extends RecyclerView.Adapter<PaidUserAdapter.PaidUserViewHolder> {
    Context context;
    ArrayList<PaidUser> paidUsers;

    public PaidUserAdapter(Context context, ArrayList<PaidUser> paidUsers) {
        this.context = context;
        this.paidUsers = paidUsers;
    }

    @Override
    public PaidUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_user_item, parent, false);
        return new PaidUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaidUserViewHolder holder, int position) {
        PaidUser paidUser = paidUsers.get(position);
        // Glide loads the image reference into the circle view asynchronously, using the adapter's
        // stored context rather than the row's.
        Glide.with(context).load(paidUser.getUserImage()).into(holder.userImage);
        holder.nameText.setText(paidUser.getName());
        holder.numberText.setText(paidUser.getMobileNumber());
        holder.amountText.setText(paidUser.getAmount());
        holder.transactionText.setText(paidUser.getTransactionId());
    }

    @Override
    public int getItemCount() {
        // The count decides how many positions onBindViewHolder is asked to fill; an empty list
        // shows no rows.
        return paidUsers.size();
    }

    public class PaidUserViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userImage;
        TextView nameText;
        TextView numberText;
        TextView amountText;
        TextView transactionText;

        /**
         * Each lookup runs once per inflated row, so binding only sets content and never searches
         * the view tree.
         */
        public PaidUserViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.paid_user_image);
            nameText = itemView.findViewById(R.id.paid_user_name);
            numberText = itemView.findViewById(R.id.paid_user_number);
            amountText = itemView.findViewById(R.id.paid_user_amount);
            transactionText = itemView.findViewById(R.id.paid_user_transaction);
        }
    }
}
