/*
 * Pages through topic fragments, with one tab title per page. The titles default to the hottest,
 * newest and chosen strings unless a non-empty title list is passed.
 */
package com.valvaza.news.mvvm.module.hottopics.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.newslite.R

class TopicPagerAdapter(fragmentList: List<Fragment>,
                        titles: List<String>, fm: FragmentManager)
    : FragmentStatePagerAdapter(fm) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf(AppUtils.getString(R.string.hot_topic_hottest),
            AppUtils.getString(R.string.hot_topic_newest),
            AppUtils.getString(R.string.hot_topic_chosen))

    init {
        // The fragments are copied, so later changes to the caller's list leave the page count
        // unchanged.
        fragments.addAll(fragmentList)
        if (titles.isNotEmpty()) {
            this.titles.clear()
            this.titles.addAll(titles)
        }
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The count follows the fragments, so the titles must have at least that many entries or this
     * lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
