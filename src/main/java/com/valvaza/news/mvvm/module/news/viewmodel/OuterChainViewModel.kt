/*
 * Holds the state of a page that shows an external link, and makes its collection, favorite and
 * praise requests. restoreState fills every field from the opening Bundle, and each request method
 * reads those fields, so it must run first; otherwise ids are sent as 0. Each request subscribes
 * to a NewsRepository call with an HttpResult bound to this view model. It writes the outcome to
 * its own public LiveData, with true/false or a ResourceStatus as the extra. Favorites are keyed
 * by newsId, while the collection check and praise calls are keyed by the target id, and the
 * favorite and praise calls also pass the target type.
 */
package com.valvaza.news.mvvm.module.news.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.state.ResourceStatus
import app.state.StateData
import app.viewmodel.BaseViewModel
import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctcomment.entity.Comment
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.NewsRepository
import com.valvaza.news.mvvm.module.news.entity.PraiseDataEntity

class OuterChainViewModel(private val newsRepository: NewsRepository) : BaseViewModel() {

    /**收藏添加**/
    val favoriteAddData = MutableLiveData<StateData<Long, Boolean>>()
    /**收藏取消**/
    val favoriteCancelData = MutableLiveData<StateData<Long, Boolean>>()
    /**添加喜爱**/
    val praiseAddData = MutableLiveData<StateData<String, Boolean>>()
    /**取消喜爱**/
    val praiseCancelData = MutableLiveData<StateData<String, Boolean>>()
    /**评论列表**/
    private val commentListData = MutableLiveData<StateData<List<Comment>, ResourceStatus>>()
    /**查询收藏状态**/
    val collectionStatusData = MutableLiveData<StateData<Boolean, Boolean>>()
    /**喜爱状态查询**/
    val praiseStatusData = MutableLiveData<StateData<PraiseDataEntity, ResourceStatus>>()

    /**
     * These have public getters and private setters; only restoreState assigns them, so screens
     * can read them but cannot change them.
     */
    var newsId: Long = 0L
        private set
    var outerChainUrl: String = ""
        private set
    var commentCount: Int = 0
        private set
    var position: Int = 0
        private set
    private var outerChainTargetId: Long = 0L
    private var outerChainTargetType = 0
    var channelId: Int = 0
        private set
    var source: Int = 0
        private set
    var thumbUrl: String = ""
        private set
    var title: String = ""
        private set
    var content: String = ""
        private set

    /** What the outer-chain page's comments and collection are filed under. */
    val targetType: Int
        get() = outerChainTargetType

    /**
     * Exposes the id that restoreState read. checkCollection and the praise calls send it, while
     * addFavorite and delFavorite send newsId instead.
     */
    val targetId: Long
        get() = outerChainTargetId

    fun getUrl(): String {
        return outerChainUrl
    }

    /**
     * 查询收藏状态
     */
    fun checkCollection() {
        // Sends the target id, not newsId. Success publishes the server's Boolean with extra true;
        // failure publishes only false.
        newsRepository.checkCollection(outerChainTargetId.toString())
                .subscribe(object : HttpResult<Boolean>(this) {
                    override fun onSuccess(value: Boolean) {
                        super.onSuccess(value)
                        collectionStatusData.setValue(StateData.success(value, true))
                    }

                    override fun onError(apiException: ApiException) {
                        collectionStatusData.setValue(StateData.ofExtra(false))
                    }
                })
    }

    /**
     * With a null Bundle every field keeps its default. With a Bundle, a missing string key falls
     * back to an empty string and a missing number key to 0.
     */
    override fun restoreState(args: Bundle?) {
        outerChainUrl = args?.getString("outer_chain_url") ?: ""
        outerChainTargetId = args?.getLong("outer_chain_target_id") ?: 0L
        outerChainTargetType = args?.getInt("outer_chain_target_type") ?: 0
        newsId = args?.getLong("outer_chain_news_id") ?: 0L
        thumbUrl = args?.getString("outer_chain_thumb_url") ?: ""
        title = args?.getString("outer_chain_title") ?: ""
        content = args?.getString("outer_chain_content") ?: ""
        commentCount = args?.getInt("outer_chain_comment_count") ?: 0
        position = args?.getInt("outer_chain_position") ?: 0
        source = args?.getInt("outer_chain_source") ?: 0
        channelId = args?.getInt("outer_chain_channel_id") ?: 0
    }

    /**
     * 收藏-添加
     */
    fun addFavorite() {
        // Both ids are sent as strings. Success echoes newsId so the observer knows which item was
        // added.
        newsRepository.addFavorite(newsId.toString(), outerChainTargetType.toString())
                .subscribe(object : HttpResult<String>(this) {


                    override fun onError(apiException: ApiException) {
                        favoriteAddData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        favoriteAddData.setValue(StateData.success(newsId, true))
                    }
                })
    }

    /**
     * 收藏-取消
     */
    fun delFavorite() {
        // Mirrors addFavorite with the same newsId and type, but reports through
        // favoriteCancelData.
        newsRepository.delFavorite(newsId.toString(), outerChainTargetType.toString())
                .subscribe(object : HttpResult<String>(this) {

                    override fun onError(apiException: ApiException) {
                        favoriteCancelData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        favoriteCancelData.setValue(StateData.success(newsId, true))
                    }
                })
    }

    /**
     * 喜爱-点赞-添加
     */

    fun addPraise() {
        // Success publishes the server's response string rather than an id, unlike the favorite
        // calls.
        newsRepository.addPraise(outerChainTargetId.toString(), outerChainTargetType.toString())
                .subscribe(object : HttpResult<String>(this) {


                    override fun onError(apiException: ApiException) {
                        praiseAddData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        praiseAddData.setValue(StateData.success(value, true))
                    }
                })

    }

    /**
     * 喜爱-点赞-取消
     */
    fun cancelPraise() {
        newsRepository.cancelPraise(outerChainTargetId.toString(), outerChainTargetType.toString())
                .subscribe(object : HttpResult<String>(this) {


                    override fun onError(apiException: ApiException) {
                        praiseCancelData.setValue(StateData.ofExtra(false))
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        praiseCancelData.setValue(StateData.success(value, true))
                    }
                })

    }

    /**
     * 喜爱状态查询
     */
    fun loadPraiseStatus() {
        // Unlike the Boolean-extra calls above, this one reports its outcome as the ResourceStatus
        // FINISH or FAILED.
        newsRepository.getPraiseStatus(outerChainTargetId.toString())
                .subscribe(object : HttpResult<PraiseDataEntity>(this) {


                    override fun onSuccess(value: PraiseDataEntity) {
                        super.onSuccess(value)
                        praiseStatusData.setValue(StateData.success(value, ResourceStatus.FINISH))
                    }

                    override fun onError(apiException: ApiException) {
                        praiseStatusData.setValue(StateData.ofExtra(ResourceStatus.FAILED))
                    }
                })
    }
}
