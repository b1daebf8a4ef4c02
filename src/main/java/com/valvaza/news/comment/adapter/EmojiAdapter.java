/*
 * Shows one page of emoji as a fixed grid of cells, where every cell but the last shows an emoji
 * and the last is a delete key. Emoji clicks and delete presses go to one listener, which may be
 * unset. View type 1 inflates the emoji cell and type 2 the delete cell, chosen by position alone.
 */
package com.valvaza.news.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvaza.newslite.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Emojicon> emojis;
    private LayoutInflater inflater;
    private EmojiClickListener emojiClickListener;

    public EmojiAdapter(Context context, List<Emojicon> emojis) {
        this.emojis = emojis;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final cell gets type 2, the delete key.
        if (position == getItemCount()-1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed, not taken from the list: positions 0 to 30 read
        // emojis.get(position), so each page list needs at least 31 entries.
        return 32;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmojiViewHolder) {
            EmojiViewHolder viewHolder = (EmojiViewHolder) holder;
            final Emojicon emojicon = emojis.get(position);
            viewHolder.emojiText.setText(emojicon.getEmoji());
            viewHolder.emojiText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, taps are ignored.
                    if (emojiClickListener != null) {
                        emojiClickListener.onEmojiClick(emojicon);
                    }
                }
            });
        } else if (holder instanceof DeleteViewHolder) {
            // 按下/点击delete键
            DeleteViewHolder viewHolder = (DeleteViewHolder) holder;
            // The library's RepeatListener fires the delete callback repeatedly while the key is
            // held, not just once per tap.
            viewHolder.deleteIcon.setOnTouchListener(new EmojiconsFragment.RepeatListener(100, 50, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (emojiClickListener != null) {
                        emojiClickListener.onDeleteClick();
                    }
                }
            }));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new EmojiViewHolder(inflater.inflate(R.layout.item_emoji, parent, false));
        } else {
            return new DeleteViewHolder(inflater.inflate(R.layout.item_emoji_delete, parent, false));
        }
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder{
        EmojiconTextView emojiText;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiText = (EmojiconTextView) itemView.findViewById(R.id.ejtv_icon);
        }
    }

    public static class DeleteViewHolder extends RecyclerView.ViewHolder{
        ImageView deleteIcon;

        public DeleteViewHolder(View itemView) {
            super(itemView);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_emoji_delete);
        }
    }

    public void setOnEmojiItemClickListener(EmojiClickListener listener) {
        this.emojiClickListener = listener;
    }

    public interface EmojiClickListener {
        void onEmojiClick(Emojicon emojicon);
        void onDeleteClick();
    }
}
