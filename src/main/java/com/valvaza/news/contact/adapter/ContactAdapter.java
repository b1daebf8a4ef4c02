/*
 * Shows a list of ContactModel entries in a RecyclerView, each row holding a name and an index
 * label that appears only where the index differs from the row above. onCreateViewHolder inflates
 * each row and attaches one click handler to it, and onBindViewHolder stores the bound position in
 * the row's tag so that handler can pass it to the listener set through setOnItemClickListener.
 * The adapter keeps the list it was given rather than a copy of its own, so callers that change
 * that list must notify the adapter.
 */
package com.valvaza.news.contact.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.news.mctlogin.model.ContactModel;
import com.valvaza.newslite.R;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    private List<ContactModel> contacts;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener = null;
    private int lastTopMargin;

    public ContactAdapter(List<ContactModel> contacts) {
        this.contacts = contacts;
    }

    public List<ContactModel> getContacts() {
        return contacts;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        final ContactModel contactModel = contacts.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.indexText.getLayoutParams();
        lastTopMargin = layoutParams.topMargin;
        if (holder.getAdapterPosition() == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = lastTopMargin;
        }
        // Hides the label when the previous row has the same index, so indexes A, A, B show labels
        // on rows 0 and 2 only. The previous row's index must not be null, or equals throws.
        if (position != 0 && contacts.get(position - 1).getIndex().equals(contactModel.getIndex())) {
            holder.indexText.setVisibility(View.GONE);
        } else {
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setText(contactModel.getIndex());
        }
        holder.nameText.setText(contactModel.getName());
        // Set on every bind because a recycled row view is reused for a new position.
        holder.itemView.setTag(position);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position comes from the tag written in onBindViewHolder.
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new ContactViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView nameText;

        ContactViewHolder(View view) {
            super(view);
            this.indexText = (TextView) view.findViewById(R.id.tv_index);
            this.nameText = (TextView) view.findViewById(R.id.tvName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}
