/*
 * Binds the shared BP list to countdown cells and runs a main-thread tick once a second while
 * attached to a RecyclerView. Each tick decrements every positive countdown in place, so the beans
 * themselves hold the remaining seconds, and redraws all rows if any changed. Detaching stops the
 * tick; clicks pass the bound position and its bean to the listener.
 */
package com.rentebex.puzzle.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.puzzle.R;
import com.rentebex.puzzle.entitys.BPBean;

import java.util.List;
import java.util.Locale;

/**
 * 白嫖红包格子，倒计时每秒减一，到 0 显示领取
 */
public class BpRvAdapter extends RecyclerView.Adapter<BpRvAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, BPBean entity);
    }

    private final Context mContext;
    // 共享的列表，不复制
    private final List<BPBean> mList;
    private OnItemClickListener mOnItemClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every second even when nothing changed, so items later added to the shared
     * list start counting without a restart.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            boolean changed = false;
            for (BPBean bean : mList) {
                if (bean.getCountdown() > 0) {
                    bean.setCountdown(bean.getCountdown() - 1);
                    changed = true;
                }
            }
            if (changed) {
                // Full refresh because any number of rows may change in one tick.
                notifyDataSetChanged();
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public BpRvAdapter(Context context, List<BPBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bp, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            // NO_POSITION guards clicks on a holder that is being removed or rebound.
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, position, mList.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int countdown = mList.get(position).getCountdown();
        if (countdown > 0) {
            // Example: 125 seconds gives 125/60 = 2 and 125%60 = 5, shown as 02:05; Locale.US
            // keeps ASCII digits.
            holder.countdown_tv.setText(String.format(Locale.US, "%02d:%02d", countdown / 60, countdown % 60));
        } else {
            holder.countdown_tv.setText("领取");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing first prevents two tick chains if the adapter is attached again without a
        // detach in between.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mHandler.removeCallbacks(mTick);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView countdown_tv;

        ViewHolder(View itemView) {
            super(itemView);
            countdown_tv = itemView.findViewById(R.id.countdown_tv);
        }
    }
}
