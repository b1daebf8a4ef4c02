/*
 * An EditText for composing posts that colors "#title#" topics and keeps the list of topics
 * inserted into it. A single "#" or "@" typed just before the cursor calls the jump listener so
 * the host can show a picker. A picked topic comes back through resolveTopicResult or
 * resolveTopicResultByEnter, and addTopic inserts its text with a ForegroundColorSpan. A span
 * watcher that the editable factory attaches to every buffer snaps selection edges out of colored
 * spans, and clickDel selects a whole topic when the cursor sits after it. The topic list is
 * checked against the spans still in the text on multi-character deletions and whenever
 * realTopicList is read.
 */
package com.valvaza.news.mvvm.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import com.valvaza.news.mvvm.common.data.model.Topic

import java.util.regex.Pattern

class TopicEditTextView : MotionEditText {

    /**  保存添加的所有自由标签  */
    private var topicList: MutableList<Topic> = arrayListOf()

    /** The topics that still stand whole in the text. */
    val realTopicList: List<Topic>
        get() {
            // Prunes topicList first, so the result holds only topics whose "#title#" is still
            // covered by a colored span. The returned object is the internal list itself, typed
            // read-only.
            checkTopicDelete()
            return topicList
        }

    /**
     * Holds either Color.RED, used as a color directly, or a color resource id from
     * setRichEditColorTopic. Span creation compares against Color.RED to decide whether to resolve
     * it through ContextCompat.getColor.
     */
    @IdRes
    @SuppressLint("ResourceType")
    private var topicColor :Int = Color.RED

    /**
     * Read by addTopic for the trailing-space check and by isCanAddTopic. It stays 0 until
     * setMaxInputLength is called, so until then addTopic never appends the space.
     */
    private var maxInputLength = 0

    fun setMaxInputLength(value: Int) {
        maxInputLength = value
        // Replaces every existing input filter with this single length filter.
        filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(value) {})
    }

    interface OnEditTextUtilJumpListener{
        fun notifyTopic()
        fun notifyAt()
    }

    /** 对外暴露当输入 topic 或者 @ 时 网络请求相关数据接口  */
    private var onEditTextUtilJumpListener: OnEditTextUtilJumpListener? = null

    fun setEditTextAtUtilJumpListener(onEditTextUtilJumpListener: OnEditTextUtilJumpListener) {
        this.onEditTextUtilJumpListener = onEditTextUtilJumpListener
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        //监听删除策略
        setEditableFactory(NoCopySpanEditableFactory(listOf(MySpanWatcher())))

        // Reacts only to single-character insertions and to deletions of three or more characters
        // that insert nothing.
        addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For a one-character insert, e.g. typing "#" at cursor 5, the selection becomes
                // 6..6 and subSequence(5, 6) is "#". It returns early for a non-collapsed
                // selection or a cursor at 0. The else branch prunes topics after larger
                // deletions.
                if (before == 0 && count == 1) {
                    val selectionStart = if (Selection.getSelectionStart(text) != -1) Selection.getSelectionStart(text) else 0
                    val selectionEnd = if (Selection.getSelectionEnd(text) != -1) Selection.getSelectionEnd(text) else 0
                    // 对光标的表情和正常字符的分情况讨论
                    if (selectionStart != selectionEnd) return
                    if (selectionStart == 0) return

                    val subSequence = s?.subSequence(selectionStart - 1, selectionStart)
                    if (TextUtils.isEmpty(subSequence)) return

                    if (subSequence.toString() == "#"){
                        //添加话题逻辑
                        onEditTextUtilJumpListener?.notifyTopic()
                    }else if (subSequence.toString() == "@"){
                        //艾特逻辑
                        onEditTextUtilJumpListener?.notifyAt()
                    }
                }else if (count == 0 && before > 2){
                    //删除逻辑
                    checkTopicDelete()
                }
            }
        })

    }

    //校验topic 合法性, 删除操作时把不符合要求的topic剔除
    private fun checkTopicDelete() {
        if (topicList.isEmpty()) return
        val editable = text ?: return

        // Iterates a copy so that removing from topicList does not disturb the loop. A topic stays
        // only if at least one ForegroundColorSpan covers exactly "#title#", e.g. "#news#" for
        // title "news".
        val topicListTemp = ArrayList<Topic>()
        topicListTemp.addAll(topicList)
        val spans = editable.getSpans(0, editable.length, ForegroundColorSpan::class.java) ?: arrayOf<ForegroundColorSpan>()
        for (topic in topicListTemp){
            var i = 0
            spans.forEach {
                val spanContent = editable.subSequence(editable.getSpanStart(it), editable.getSpanEnd(it)).toString()
                if (spanContent == "#" + topic.title + "#") i++
            }
            if (i == 0){
                topicList.remove(topic)
            }
        }

    }

    /**
     * Replaces the topic list with a copy of the given list even when content is empty; in that
     * case the text is left as it is. Otherwise it sets the colored text and moves the cursor to
     * the end.
     */
    fun resolveInsertText(content: String?, nameList: MutableList<String>, topicList: MutableList<Topic>){
        //设置 topic 的 List
        this.topicList = topicList.toMutableList()

        if (TextUtils.isEmpty(content)) return
        setText(resolveTopicInsert(context, content!!, topicList))
        setSelection(text!!.length)
    }

    /**
     * Moves a selection edge that lands in a colored span to the nearer end of the first such
     * span, with ties going to the end. E.g. span 4..10 with the cursor set to 6: |6-10| = 4 is
     * more than |6-4| = 2, so the cursor moves to 4. selectStart and selectEnd record the last
     * handled positions so that repeat events for the same position are skipped.
     */
    private class MySpanWatcher : SpanWatcher, NoCopySpan {
        internal var selectStart:Int = 0
        internal var selectEnd: Int = 0

        override fun onSpanAdded(text: Spannable?, what: Any?, start: Int, end: Int) {}

        override fun onSpanRemoved(text: Spannable?, what: Any?, start: Int, end: Int) {}

        override fun onSpanChanged(text: Spannable?, what: Any?, ostart: Int, oend: Int, nstart: Int, nend: Int) {
            if (what == Selection.SELECTION_END) {
                if (selectEnd != nstart) {
                    selectEnd = nstart
                    val spans = text?.getSpans(nstart, nend, ForegroundColorSpan::class.java)
                    if (text != null && spans != null && spans.isNotEmpty()) {
                        val span = spans[0]
                        if (span!=null) {
                            val spanStart = text.getSpanStart(span)
                            val spanEnd = text.getSpanEnd(span)
                            val index = if (Math.abs(selectEnd - spanEnd) <= Math.abs(selectEnd - spanStart)) spanEnd else spanStart
                            Selection.setSelection(text, Selection.getSelectionStart(text), index)
                        }
                    }
                }
            }
            if (what == Selection.SELECTION_START) {
                if (selectStart != nstart) {
                    selectStart = nstart
                    val spans = text?.getSpans(nstart, nend, ForegroundColorSpan::class.java)
                    if (text != null && spans != null && spans.isNotEmpty()) {
                        val span = spans[0]
                        if (span!=null) {
                            val spanStart = text.getSpanStart(span)
                            val spanEnd = text.getSpanEnd(span)
                            Selection.setSelection(text, if (Math.abs(selectStart - spanEnd) <= Math.abs(selectStart - spanStart)) spanEnd else spanStart, Selection.getSelectionEnd(text))
                        }
                    }
                }
            }
        }
    }

    /**
     * Every Editable the view creates gets the watcher spanning the whole text as
     * SPAN_INCLUSIVE_INCLUSIVE, so the watcher stays attached as text grows at either end. Being a
     * NoCopySpan, it is not carried over when the text is copied into new spanned text.
     */
    private class NoCopySpanEditableFactory(val spans: List<NoCopySpan>) : Editable.Factory() {
        override fun newEditable(source: CharSequence): Editable {
            val charSequence = SpannableStringBuilder.valueOf(source)
            if (spans.isNotEmpty()) {
                spans.forEach {
                    charSequence.setSpan(it, 0, source.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
            return charSequence
        }
    }

    /**
     * Colors every case-insensitive, literal occurrence of each topic's "#title#" in content. The
     * map is keyed by id, so duplicate ids keep the last title.
     */
    @SuppressLint("ResourceType")
    private fun resolveTopicInsert(context: Context, content: String, topicList: List<Topic>): SpannableStringBuilder {
        println("resolveTopicInsert     $content")
        val spannableStringBuilder = SpannableStringBuilder(content)
        val contentLength = content.length

        //解析数据定位
        val pattern = Pattern.compile("#[^#]+#")
        val matcher = pattern.matcher(content)

        val hasTopicMap = hashMapOf<Any, String?>()
        topicList.forEach {
            hasTopicMap[it.id] = "#" + it.title + "#"
        }

        hasTopicMap.forEach { t, u ->
            //分配一个色值
            //topic
            var j = 0
            // Escaping makes the title match literally, e.g. "#c++#" becomes "#c\+\+#".
            val matcherTopic = Pattern.compile(escapeExprSpecialWord(u), Pattern.CASE_INSENSITIVE).matcher(content)
            // find(j) resumes the search at j, and j jumps to the end of each match, so matches
            // never overlap. E.g. "#a# x #a#" with title "a" gives spans 0..3 and 6..9. When
            // nothing is left, j is set to the length, which ends the loop.
            while (j < contentLength) {
                if (matcherTopic.find(j)) {
                    val start = matcherTopic.start()
                    j = matcherTopic.end()
                    spannableStringBuilder.setSpan(ForegroundColorSpan(if (topicColor != Color.RED) ContextCompat.getColor(context, topicColor) else Color.RED), start, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    j = spannableStringBuilder.length
                }
            }
        }

        return spannableStringBuilder
    }

    //可以对@特殊命名的处理
    private fun escapeExprSpecialWord(keyword: String?): String? {
        // Backslash-escapes each listed regex metacharacter. The backslash comes first in the
        // array, so backslashes added for later characters are not escaped again. Null or empty
        // input is returned unchanged.
        var mKeyword = keyword
        if (!TextUtils.isEmpty(keyword)) {
            val fbsArr = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
            fbsArr.forEach {
                if (keyword!!.contains(it)) {
                    mKeyword = mKeyword!!.replace(it, "\\" + it)
                }
            }
        }
        return mKeyword
    }

    /** 添加 topic  */
    fun addTopic(topic: Topic, clickedByEnter: Boolean) {
        // Relies on equals, so an equal topic is added only once; isHasTopic compares ids instead.
        if (!topicList.contains(topic)){
            topicList.add(topic)
        }
        var tempTopic = topic.title?:""
        tempTopic = "#" + tempTopic + "#"
        // With clickedByEnter the leading "#" is dropped, because a typed "#" already sits before
        // the cursor, and the span starts one character earlier to cover it. E.g. cursor 5 and
        // title "news": "news#" is inserted and the span covers 4..10.
        tempTopic = if (clickedByEnter) tempTopic.replaceFirst("#", "") else tempTopic
        // Removes the literal two-character sequence backslash-n, not newline characters.
        tempTopic = tempTopic.replace("\\n", "")
        val editText = SpannableStringBuilder(text)
        val index = selectionStart
        editText.insert(index, tempTopic)
        editText.setSpan(ForegroundColorSpan(if (topicColor != Color.RED) ContextCompat.getColor(context, topicColor) else Color.RED),
                index - (if (clickedByEnter) 1 else 0), index + tempTopic.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //在末尾添加空格
        val textLength = editText.length
        var totalLength = index + tempTopic.length

        // textLength already includes the inserted topic. The space is added only while that
        // length is below maxInputLength.
        if (textLength < maxInputLength){
            editText.insert(totalLength, " ")
            totalLength +=1
        }

        // setText builds a new editable through the factory, which attaches the watcher again. The
        // cursor then goes after the topic and any added space.
        setText(editText)
        setSelection(totalLength)
    }

    /**删除操作*/
    override fun clickDel(): Boolean {
        // If a colored span ends exactly at the cursor, it selects the whole span and returns
        // true, using only the first such span. Otherwise it returns false.
        val editable = text ?: return false
        val selectionStart = Selection.getSelectionStart(editable)

        var findSpan = false
        val spans = (editable.getSpans(selectionStart, Selection.getSelectionEnd(editable), ForegroundColorSpan::class.java)
                ?: arrayOf<ForegroundColorSpan>())
        spans.forEach {

            if (editable.getSpanEnd(it) == selectionStart && !findSpan){
                findSpan = true
                Selection.setSelection(editable, editable.getSpanStart(it), editable.getSpanEnd(it))
                return true
            }
        }
        return false
    }

    fun setRichEditTopicList(list: List<Topic>) {
    }

    /**
     * Expects a color resource id. A value equal to Color.RED's int is treated as the default red.
     */
    fun setRichEditColorTopic(@ColorRes colorInt: Int){
        topicColor = colorInt
    }

    fun resolveTopicResult(topic: Topic) {
        addTopic(topic, false)
    }

    fun resolveTopicResultByEnter(item: Topic) {
        addTopic(item, true)
    }

    
    //判断当前输入 topic 数量是否大于最大限制
    fun isCanAddTopic(topic: Topic): Boolean {
        val editText = text.toString()
        // Returns true when adding "#title#" (the title plus two characters) would exceed
        // maxInputLength. E.g. text 95, title 4 and max 100 give 101 > 100, so true.
        return editText.length + topic.title.length + 2 > maxInputLength
    }

    fun isHasTopic(topic: Topic): Boolean {
        return topicList.any { it.id == topic.id }
    }
}
