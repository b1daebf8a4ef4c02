/*
 * Shows a task list in a RecyclerView with two row layouts: tasks whose isCoin is 1 show a coin
 * reward, and all others show a dollar amount. Tapping a row expands or collapses its detail area,
 * and the go button forwards the task to the listener set through setOnItemChildClickListener. The
 * list is held by reference and indexed directly by position, so changes to it must be followed by
 * the matching notify call. The expanded flag lives in each view holder, so it stays with the
 * recycled view rather than with the task.
 */
package com.valvaza.news.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.mctTask.entity.TaskInfoEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<TaskInfoEntity.DefineListBean> taskList;
    private OnItemChildClickListener listener;

    /**
     * Keeps the caller's list by reference and uses the Activity as the context for inflation.
     */
    public TaskListAdapter(Activity context, List<TaskInfoEntity.DefineListBean> taskList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.taskList = taskList;
    }

    @Override
    public int getItemCount() {
        return this.taskList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the coin layout and type 2 the dollar layout in onCreateViewHolder. Any
        // isCoin value other than 1 counts as dollar.
        if (taskList.get(position).getIsCoin() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type, so each bind method receives only
        // its own holder.
        if (holder instanceof CoinViewHolder) {
            bindCoinViewHolder((CoinViewHolder) holder, position);
        } else if (holder instanceof DollarViewHolder) {
            bindDollarViewHolder((DollarViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only the two types produced by getItemViewType are handled here.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_task_coin_detail, parent, false);
                return new CoinViewHolder(view);

            case 2:
                view = inflater.inflate(R.layout.item_task_dollar_detail, parent, false);
                return new DollarViewHolder(view);
        }
        return null;
    }

    private void bindCoinViewHolder(final CoinViewHolder holder, final int position) {
        // Task id 11 with a limit above 999 shows the bare name. Every other task appends
        // progress, so a task named "Share" with 2 done out of 5 shows "Share(2/5)".
        if(this.taskList.get(position).getId() == 11 && this.taskList.get(position).getLimitCount() > 999)
            holder.titleView.setText(this.taskList.get(position).getTaskName());
        else
            holder.titleView.setText(this.taskList.get(position).getTaskName() + "(" + this.taskList.get(position).getExecuteCount() + "/" + this.taskList.get(position).getLimitCount() + ")");
        // The reward text is a plus sign, the coin count and the localized coin word, so 30 coins
        // shows "+30" followed by that word.
        holder.coinView.setText("+" + this.taskList.get(position).getCoin() + AppUtils.getString2(R.string.coin));
        holder.subTitleView.setText(this.taskList.get(position).getDesc());
        if (taskList != null) {
            // The last row hides its divider so that no line is drawn below the end of the list.
            if (taskList.size() - 1 == position) {
                holder.lineView.setVisibility(View.GONE);
            }
        }
        // Each tap flips the holder's expanded flag. While expanded, the divider is hidden, and on
        // collapse it comes back only for rows that are not last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.expanded = !holder.expanded;
                if (holder.expanded) {
                    holder.arrowView.setImageResource(R.mipmap.icon_arrow_up);
                    holder.subDetailLayout.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.arrowView.setImageResource(R.mipmap.icon_arrow_down);
                    holder.subDetailLayout.setVisibility(View.GONE);
                    if (position != taskList.size() - 1) {
                        holder.lineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // position is captured when the row is bound, so the click sends the task found at that
        // index in the list when it fires.
        holder.goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(taskList.get(position));
            }
        });
    }

    /**
     * Uses the same title, divider and expand rules as the coin binding, and differs only in the
     * reward text.
     */
    private void bindDollarViewHolder(final DollarViewHolder holder, final int position) {
        if(this.taskList.get(position).getId() == 11 && this.taskList.get(position).getLimitCount() > 999)
            holder.titleView.setText(this.taskList.get(position).getTaskName());
        else
            holder.titleView.setText(this.taskList.get(position).getTaskName() + "(" + this.taskList.get(position).getExecuteCount() + "/" + this.taskList.get(position).getLimitCount() + ")");
        // The amount text is "+ $" followed by the amount, so an amount of 2 shows "+ $2".
        holder.amountView.setText("+ $" + this.taskList.get(position).getAmount());
        holder.subTitleView.setText(this.taskList.get(position).getDesc());
        if (taskList != null) {
            if (taskList.size() - 1 == position) {
                holder.lineView.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.expanded = !holder.expanded;
                if (holder.expanded) {
                    holder.arrowView.setImageResource(R.mipmap.icon_arrow_up);
                    holder.subDetailLayout.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.arrowView.setImageResource(R.mipmap.icon_arrow_down);
                    holder.subDetailLayout.setVisibility(View.GONE);
                    if (position != taskList.size() - 1) {
                        holder.lineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        holder.goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(taskList.get(position));
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks are dropped when no listener is set.
     */
    private void dispatchItemClick(TaskInfoEntity.DefineListBean bean) {
        if (null != listener) {
            listener.onItemChildClick(bean);
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(TaskInfoEntity.DefineListBean bean);
    }

    /**
     * Holds the coin row's views. expanded starts as false when the holder is created and is not
     * reset on bind, so it belongs to the view instance.
     */
    class CoinViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView arrowView;
        TextView coinView;
        RelativeLayout subDetailLayout;
        TextView subTitleView;
        TextView goView;
        View lineView;
        boolean expanded = false;

        public CoinViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_task_title);
            this.arrowView = (ImageView) itemView.findViewById(R.id.iv_expand);
            this.coinView = (TextView) itemView.findViewById(R.id.tv_coin);
            this.subDetailLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_sub_detail);
            this.goView = (TextView) itemView.findViewById(R.id.tv_go2);
            this.subTitleView = (TextView) itemView.findViewById(R.id.tv_task_sub_title);
            this.lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Holds the dollar row's views, with the same expanded-flag behaviour as the coin holder.
     */
    class DollarViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView arrowView;
        TextView amountView;
        RelativeLayout subDetailLayout;
        TextView subTitleView;
        TextView goView;
        View lineView;
        boolean expanded = false;

        public DollarViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_task_title);
            this.arrowView = (ImageView) itemView.findViewById(R.id.iv_expand);
            // The amount view is looked up by the tv_coin id, the same id the coin holder uses for
            // its reward text.
            this.amountView = (TextView) itemView.findViewById(R.id.tv_coin);
            this.subDetailLayout = (RelativeLayout) itemView.findViewById(R.id.rlayout_sub_detail);
            this.goView = (TextView) itemView.findViewById(R.id.tv_go2);
            this.subTitleView = (TextView) itemView.findViewById(R.id.tv_task_sub_title);
            this.lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
