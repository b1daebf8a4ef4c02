/*
 * Extends the shared history and favorite list adapter with a way to turn the currently selected
 * rows into delete requests.
 */
package com.valvaza.news.adapter;

import android.content.Context;

import com.valvaza.news.mctmine.model.BaseLifeHistoryFavoriteBean;
import com.valvaza.news.mctmine.model.DeleteFavoriteBean;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter2 extends LifeHistoryFavoriteAdapter {
    public FavoriteAdapter2(Context context) {
        super(context);
    }

    /**
     * Builds one DeleteFavoriteBean per selected position, copying the item's id as the object id
     * along with its source type. Positions index mData directly, so they must still match the
     * current data, and an empty selection yields an empty list.
     */
    public List<DeleteFavoriteBean> getDeleteBeans(){
        List<DeleteFavoriteBean> deleteFavoriteBeans = new ArrayList<>();
        for (int selectedPosition : getSelectedPositions()) {
            BaseLifeHistoryFavoriteBean itemData = mData.get(selectedPosition);
            DeleteFavoriteBean deleteFavoriteBean = new DeleteFavoriteBean();
            deleteFavoriteBean.setObjectId(itemData.getId());
            deleteFavoriteBean.setSourceType(itemData.getSourceType());
            deleteFavoriteBeans.add(deleteFavoriteBean);
        }
        return deleteFavoriteBeans;
    }
}
