/*
 * Renders mission tasks for one category and maps each task's status to an action button. Clicks
 * read the status at click time: status 0 asks the action handler to perform the task by its type,
 * status 1 asks it to claim coins with this adapter's type, the row index and the task, and any
 * other status does nothing. mType is not used when binding; it is only passed back on claims.
 */
package com.rentebex.puzzle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentebex.puzzle.R;
import com.rentebex.puzzle.entitys.MissionConfigBean;
import com.rentebex.puzzle.interfaces.TaskAdapterAction;

import java.util.List;

/**
 * 任务列表，type 1 闯关任务 2 每日任务
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    private final Context mContext;
    private final List<MissionConfigBean.TaskBean> mList;
    private final int mType;
    private TaskAdapterAction mTaskAdapterAction;

    /**
     * A null list is treated as empty by getItemCount.
     */
    public TaskAdapter(Context context, List<MissionConfigBean.TaskBean> list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    public void setTaskAdapterAction(TaskAdapterAction taskAdapterAction) {
        mTaskAdapterAction = taskAdapterAction;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task, parent, false));
        holder.action_tv.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            // Without a handler, or for a holder no longer bound, the click is dropped.
            if (mTaskAdapterAction == null || index == RecyclerView.NO_POSITION) {
                return;
            }
            MissionConfigBean.TaskBean task = mList.get(index);
            if (task.getStatus() == 0) {
                mTaskAdapterAction.goPerformTask(task.getType());
            } else if (task.getStatus() == 1) {
                mTaskAdapterAction.getCoin(mType, index, task);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MissionConfigBean.TaskBean task = mList.get(position);
        holder.title_tv.setText(task.getTitle());
        // Example: reward 50, progress 3 and total 5 show +50红包币 and 3/5.
        holder.reward_tv.setText("+" + task.getReward() + "红包币");
        holder.progress_tv.setText(task.getProgress() + "/" + task.getTotal());
        // 0 去完成 1 领取 2 已领取
        int color;
        switch (task.getStatus()) {
            case 0:
                holder.action_tv.setText("去完成");
                color = R.color.red_bag;
                break;
            case 1:
                holder.action_tv.setText("领取");
                color = R.color.gold;
                break;
            // Any status other than 0 or 1 lands here and is shown as claimed.
            default:
                holder.action_tv.setText("已领取");
                color = R.color.gray;
                break;
        }
        // Only status 2 disables the button; the click handler itself acts only on 0 and 1.
        holder.action_tv.setEnabled(task.getStatus() != 2);
        holder.action_tv.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        TextView reward_tv;
        TextView progress_tv;
        TextView action_tv;

        ViewHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            reward_tv = itemView.findViewById(R.id.reward_tv);
            progress_tv = itemView.findViewById(R.id.progress_tv);
            action_tv = itemView.findViewById(R.id.action_tv);
        }
    }
}
