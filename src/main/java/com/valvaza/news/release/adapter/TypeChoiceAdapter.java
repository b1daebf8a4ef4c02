/*
 * Shows one line of text per parameter entry in a type choice list.
 */
package com.valvaza.news.release.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctrelease.entity.EstateParamsResponseEntity;
import com.valvaza.newslite.R;

public class TypeChoiceAdapter extends BaseQuickAdapter<EstateParamsResponseEntity, BaseViewHolder> {
    public TypeChoiceAdapter() {
        super(R.layout.item_release_type_choice);
    }

    @Override
    protected void convert(BaseViewHolder helper, EstateParamsResponseEntity item) {
        // Both names go to the same view, so a non-empty style name overrides the type name; when
        // both are empty, the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getTypeName())) {
            helper.setText(R.id.tv_content, item.getTypeName());
        }
        if (!TextUtils.isEmpty(item.getStyleName())) {
            helper.setText(R.id.tv_content, item.getStyleName());
        }
    }
}
