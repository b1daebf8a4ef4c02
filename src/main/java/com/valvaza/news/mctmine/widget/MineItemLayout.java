/*
 * Settings row inflated from one layout. A main label, a secondary label and a divider come from
 * XML attributes and can be changed later, a mark dot can be toggled, and a tap on the row's root
 * goes to the ItemClickListener.
 */
package com.valvaza.news.mctmine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvaza.news.mctbase.ViewClickTouchListener;
import com.valvaza.newslite.R;

public class MineItemLayout extends RelativeLayout {

    /**
     * Called without a null check on tap, so set it before the row can be touched.
     */
    private ItemClickListener clickListener;

    public MineItemLayout(Context context) {
        this(context, null);
    }

    public MineItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_mine_item_layout, this);

        // A missing text attribute gives null, which the TextView shows as empty. milHideLine
        // defaults to false, so the divider shows unless the XML hides it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItemLayout);
        String mainText = typedArray.getString(R.styleable.MineItemLayout_milMainText);
        String secondaryText = typedArray.getString(R.styleable.MineItemLayout_milSecondaryText);
        boolean hideViewLine = typedArray.getBoolean(R.styleable.MineItemLayout_milHideLine, false);

        // Recycled right after reading; all three values are already held in locals.
        typedArray.recycle();

        findViewById(R.id.viewLine).setVisibility(hideViewLine ? GONE : VISIBLE);
        ((TextView)findViewById(R.id.tvMain)).setText(mainText);
        ((TextView)findViewById(R.id.tvSecondary)).setText(secondaryText);

        findViewById(R.id.rlRoot).setOnTouchListener(new ViewClickTouchListener(){
            @Override
            protected void onViewClick(View v) {
                clickListener.onItemClick();
            }
        });
    }

    public View getMessageTargetView() {
        // Looked up on every call, like the text setters, rather than cached in a field.
        return findViewById(R.id.viewMessageTarget);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMainText(String mainText) {
        ((TextView)findViewById(R.id.tvMain)).setText(mainText);
    }

    public void setMarkDotDisplayStatus(boolean visible) {
        // GONE removes the dot's space from the row while it is hidden.
        findViewById(R.id.ivMarkDot).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSecondaryText(String secondaryText) {
        ((TextView)findViewById(R.id.tvSecondary)).setText(secondaryText);
    }

    public interface ItemClickListener{

        void onItemClick();
    }
}
