/*
 * Lets the user edit their channel list in two grids backed by myChannels and otherChannels, which
 * both adapters wrap directly, so every move is a list edit followed by notifyDataSetChanged. Taps
 * on the other grid, drops reported by DragGridView through onDragFinished and the adapter's
 * exchange all set changed. Back, the back icon and a tap on one of the user's channels all end in
 * finishWith, which stores only when changed is set, posts one ChooseChannelEvent and finishes.
 */
package com.valvaza.news.mctchannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvaza.news.channel.adapter.DragGridAdapter;
import com.valvaza.news.event.ChooseChannelEvent;
import com.valvaza.news.mctchannel.bean.ChannelBean;
import com.valvaza.news.mctchannel.service.UpdateChannelService;
import com.valvaza.news.mctchannel.widget.DragGridView;
import com.valvaza.news.mctchannel.widget.OtherGridView;
import com.valvaza.news.mctdb.ChannelRecord;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.news.mctutils.LanguageUtils;
import com.valvaza.news.mctbase.LocaleContextWrapper;
import com.valvaza.newslite.R;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel management opened from the home channel button: the user's channels (the first
 * fixedCount cannot move; hold and drag to sort, drag onto "more channels" to remove) and the
 * other channels (tap to add). Tapping one of the user's channels closes the screen on it. On
 * leaving, a changed list is stored (LitePal ChannelRecord), uploaded by UpdateChannelService and
 * handed to HomeFragment in a ChooseChannelEvent with the position to show (-1 for none).
 */
public class ChannelActivity extends AppCompatActivity implements DragGridView.DragStateListener {
    /**
     * Extra keys written by launch and read by onCreate; a missing extra falls back to the default
     * given there.
     */
    private static final String EXTRA_POSITION = "current_position";
    private static final String EXTRA_CHANNEL_ID = "current_channel_id";
    private static final String EXTRA_FIXED_SIZE = "fixed_channel_size";

    /**
     * Shared by both adapters, the drag callbacks and saveChannels; index order is the order that
     * is stored and posted.
     */
    private final List<ChannelBean> myChannels = new ArrayList<>();
    private final List<ChannelBean> otherChannels = new ArrayList<>();
    private ChannelGridAdapter myAdapter;
    private ChannelGridAdapter otherAdapter;
    /**
     * Count of leading channels that onDragFinished refuses to remove; 0 when the extra is absent.
     */
    private int fixedSize;
    /**
     * Id of the channel open on Home when the screen started, -1 if not passed; it is highlighted
     * in the grid and looked up again on leaving.
     */
    private int currentChannelId;
    /**
     * Set by any add, removal or reorder; while false, finishWith neither stores nor uploads.
     */
    private boolean changed;
    /**
     * Keeps finishWith from posting a second event when, for instance, a tap and a back press both
     * reach it.
     */
    private boolean eventSent;

    public static void launch(Activity activity, int currentPosition, int currentChannelId, int fixedChannelSize) {
        // A null caller starts nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChannelActivity.class);
        intent.putExtra(EXTRA_POSITION, currentPosition);
        intent.putExtra(EXTRA_CHANNEL_ID, currentChannelId);
        intent.putExtra(EXTRA_FIXED_SIZE, fixedChannelSize);
        activity.startActivity(intent);
    }

    /** In the chosen language, as BaseActivity's screens. */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.createLocaleContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        int currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        currentChannelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, -1);
        fixedSize = getIntent().getIntExtra(EXTRA_FIXED_SIZE, 0);

        // The lists are filled before the adapters wrap them, and sortChannels orders the user's
        // list before the grid first draws it.
        myChannels.addAll(ChannelUtils.loadMyChannels());
        ChannelUtils.sortChannels(myChannels);
        otherChannels.addAll(ChannelUtils.loadOtherChannels());

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        DragGridView gvMy = findViewById(R.id.gv_my_channel);
        OtherGridView gvOther = findViewById(R.id.gv_other_channel);
        myAdapter = new ChannelGridAdapter(myChannels, true);
        otherAdapter = new ChannelGridAdapter(otherChannels, false);
        // The grid gets its fixed count, current position, partner grid and listener before its
        // adapter.
        gvMy.setFixedChannelSize(fixedSize);
        gvMy.setCurrentPosition(currentPosition);
        gvMy.setOtherGridView(gvOther);
        gvMy.setDragStateListener(this);
        gvMy.setAdapter(myAdapter);
        gvOther.setAdapter(otherAdapter);

        gvMy.setOnItemClickListener((android.widget.AdapterView.OnItemClickListener) (parent, view, position, id) -> onMyChannelClick(position));
        gvOther.setOnItemClickListener((parent, view, position, id) -> {
            // Moves the tapped channel to the end of the user's list; both grids redraw because
            // both lists changed.
            ChannelBean bean = otherChannels.remove(position);
            myChannels.add(bean);
            changed = true;
            myAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();
        });
    }

    /** Tap on one of the user's channels: closes the screen on it. */
    private void onMyChannelClick(int position) {
        finishWith(position);
    }

    @Override
    public void onDragStarted(int startPosition) {
    }

    @Override
    public void onDragFinished(boolean dragToOverlay, int startPosition, int targetPosition) {
        // A drag that starts on a fixed channel or outside the list changes nothing here.
        if (startPosition < fixedSize || startPosition >= myChannels.size()) {
            return;
        }
        if (dragToOverlay) {
            // Dropped on "more channels": the channel leaves the user's list.
            ChannelBean bean = myChannels.remove(startPosition);
            // The removed channel goes to the front of the other list.
            otherChannels.add(0, bean);
            changed = true;
            otherAdapter.notifyDataSetChanged();
        }
        // Without an overlay drop any reorder was already made by exchange, so this branch only
        // redraws.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finishWith(-1);
    }

    private void finishWith(int position) {
        if (!eventSent) {
            eventSent = true;
            if (changed) {
                saveChannels();
                // Example: with [For you, Local, World], World open and Local dragged after it,
                // the list is [For you, World, Local] and position becomes 1; if the open channel
                // was removed the first channel is chosen, and an empty list keeps -1.
                if (position == -1) {
                    // Keeps showing the channel that was open, wherever it moved to.
                    for (int i = 0; i < myChannels.size(); i++) {
                        if (myChannels.get(i).getChannel_id() == currentChannelId) {
                            position = i;
                            break;
                        }
                    }
                    if (position == -1 && !myChannels.isEmpty()) {
                        position = 0;
                    }
                }
            }
            // Posts a copy, so later edits of myChannels do not reach the receiver; an unchanged
            // list goes out with changed false and the position as passed.
            EventBus.getDefault().post(new ChooseChannelEvent(new ArrayList<>(myChannels), changed, position));
        }
        // Finishes even when the event was already sent.
        finish();
    }

    /** Stores both lists for the current language, as HomeFragment does, and uploads the order. */
    private void saveChannels() {
        int lanCode = LanguageUtils.getLanCode();
        // Deletes every stored record of this language before writing, so a removed channel does
        // not stay stored.
        LitePal.deleteAll(ChannelRecord.class, "lanCode = ?", "" + lanCode);
        for (int i = 0; i < myChannels.size(); i++) {
            ChannelBean c = myChannels.get(i);
            // The user's channels are flagged true with their grid index as sort order, e.g. the
            // third cell stores 2.
            new ChannelRecord(c.getName(), "" + c.getChannel_id(), i, true, lanCode, c.getIs_fixed(),
                    c.getRecommend_type(), c.getChannel_type(), c.getLink()).save();
        }
        for (ChannelBean c : otherChannels) {
            // Other channels keep their own sort_order and are flagged false.
            new ChannelRecord(c.getName(), "" + c.getChannel_id(), c.getSort_order(), false, lanCode, c.getIs_fixed(),
                    c.getRecommend_type(), c.getChannel_type(), c.getLink()).save();
        }
        startService(new Intent(this, UpdateChannelService.class));
    }

    /** Grid of channel names; the user's grid can swap items (drag), the other grid shows a "+". */
    private class ChannelGridAdapter extends DragGridAdapter {
        private final List<ChannelBean> channels;
        private final boolean mine;

        ChannelGridAdapter(List<ChannelBean> channels, boolean mine) {
            this.channels = channels;
            this.mine = mine;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell; text and colour are both set again below, so nothing from
            // the cell's previous channel remains.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_grid, parent, false);
            ChannelBean bean = channels.get(position);
            TextView tvName = view.findViewById(R.id.text_item);
            // Cells of the other grid get a "+ " prefix; the user's cells show the bare name.
            tvName.setText(mine ? bean.getName() : "+ " + bean.getName());
            // Only the user's grid marks the channel open on Home, with a colour set apart from
            // the rest.
            tvName.setTextColor(mine && bean.getChannel_id() == currentChannelId ? 0xFFD32F2F : 0xFF333333);
            return view;
        }

        @Override
        public void exchange(int startPosition, int targetPosition) {
            // The other grid, a move onto itself or any index out of range leaves the list as it
            // is.
            if (!mine || startPosition == targetPosition || startPosition < 0 || targetPosition < 0
                    || startPosition >= channels.size() || targetPosition >= channels.size()) {
                return;
            }
            // A move, not a swap: exchange(1, 3) on [A, B, C, D] removes B to give [A, C, D], then
            // inserts it at 3, giving [A, C, D, B].
            ChannelBean bean = channels.remove(startPosition);
            channels.add(targetPosition, bean);
            changed = true;
            notifyDataSetChanged();
        }
    }
}
