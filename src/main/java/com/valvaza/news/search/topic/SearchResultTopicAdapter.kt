/*
 * Binds search-result topic rows: the title is wrapped in # marks with the current keyword
 * highlighted in the keyword red colour, and the heat value is shown through CountFormatter.
 */
package com.valvaza.news.search.topic

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.news.mvvm.common.data.model.SearchTopic
import com.valvaza.news.text.util.TextHelper
import com.valvaza.newslite.R

class SearchResultTopicAdapter(
    var keyword: String
) : BaseQuickAdapter<SearchTopic, BaseViewHolder>(R.layout.item_list_search_result_topic) {

    override fun convert(helper: BaseViewHolder, item: SearchTopic) = helper.run {
        setText(R.id.tv_topic_name, TextHelper.highlight(
            ContextCompat.getColor(mContext, R.color.search_tips_keyword_red),
            "#${item.title}#", keyword
        ))
        setText(R.id.tv_hot_count, CountFormatter.format(item.showHeatValue, 1))
        return@run
    }

    /**
     * Only replaces the field; rows already bound keep the old highlight until they are bound
     * again.
     */
    fun updateKeyword(keyword: String) {
        this.keyword = keyword
    }

}
