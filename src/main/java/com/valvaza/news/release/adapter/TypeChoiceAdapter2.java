/*
 * Lists TypeEntity tag names as rows and reports taps by position. The adapter itself is the click
 * listener for every row: each bind stores the row position in the view's tag, and onClick reads
 * it back and forwards it to the OnTypeClickListener.
 */
package com.valvaza.news.release.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.mctrelease.entity.TypeEntity;
import com.valvaza.newslite.R;

import java.util.List;

public class TypeChoiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<TypeEntity> types;
    private OnTypeClickListener listener;

    public TypeChoiceAdapter2(Context context, List<TypeEntity> types) {
        this.types = types;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_release_type_choice, parent, false);
        // One shared listener serves all rows; the row is identified by the tag set in
        // bindTypeView.
        view.setOnClickListener(this);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTypeView((TypeViewHolder) holder, position);
    }

    private void bindTypeView(TypeViewHolder holder, int position) {
        holder.labelView.setText(types.get(position).getTagName());
        // The tag is rewritten on every bind, so a recycled row reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        if (null != listener) {
            int position = (int) view.getTag();
            listener.onTypeSelected(position);
        }
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnTypeClickListener {
        void onTypeSelected(int position);
    }

    public void setOnItemClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }
}
