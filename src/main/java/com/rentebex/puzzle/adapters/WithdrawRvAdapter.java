/*
 * Lists withdrawal amounts as single-choice rows. A click stores the row index, redraws all rows
 * so only the selected one gets the highlight colour, and writes the chosen amount into the
 * external text view; callers read the choice through getSelect_index, which stays -1 until a row
 * is clicked.
 */
package com.rentebex.puzzle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.puzzle.MyApplication;
import com.rentebex.puzzle.R;
import com.rentebex.puzzle.entitys.WithdrawListEntity;

import java.util.List;

/**
 * 提现金额选项，点选后写入可提现金额
 */
public class WithdrawRvAdapter extends RecyclerView.Adapter<WithdrawRvAdapter.ViewHolder> {
    private final Context mContext;
    private final List<WithdrawListEntity.InfoBean> mList;
    private TextView mCanTxTv;
    // 未选择时为 -1
    private int select_index = -1;

    public WithdrawRvAdapter(Context context, List<WithdrawListEntity.InfoBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Must be set before any row is clicked, since the click handler writes to this view with no
     * null check.
     */
    public void setCanTxTv(TextView canTxTv) {
        mCanTxTv = canTxTv;
    }

    public int getSelect_index() {
        return select_index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_withdraw, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MyApplication.playWav(R.raw.click);
            select_index = position;
            // Full refresh so the previously selected row loses its highlight.
            notifyDataSetChanged();
            mCanTxTv.setText("可提现" + mList.get(position).getAmount() + "元");
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.amount_tv.setText(mList.get(position).getAmount() + "元");
        // Example: with select_index 2, row 2 gets the selected colour and rows 0, 1 and 3 the
        // light background.
        holder.itemView.setBackgroundResource(position == select_index ? R.color.selected : R.color.bg_light);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView amount_tv;

        ViewHolder(View itemView) {
            super(itemView);
            amount_tv = itemView.findViewById(R.id.amount_tv);
        }
    }
}
