/*
 * A TextView that renders "#title#" topics and user names as colored, clickable spans that report
 * to OnTextClickListener. setText(text, topics, ats) builds a SpannableStringBuilder, marks every
 * case-insensitive literal match, and turns on LinkMovementMethod so taps reach the spans.
 * onMeasure uses reflection on DynamicLayout's shared StaticLayout to cap the visible lines at
 * topicMaxLines while measuring, then lifts the cap again.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.graphics.Color
import android.text.DynamicLayout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.valvaza.news.mvvm.common.data.model.Topic
import com.valvaza.news.mvvm.module.hottopics.entity.AtUserModel
import com.valvaza.newslite.R

import java.lang.reflect.Field
import java.util.regex.Pattern

open class TopicTextView : AppCompatTextView {

    interface OnTextClickListener{
        fun onTopicClick(topic: Topic)
        fun onAtClick(userName: String, userId: Long)
    }

    /** topic  color */
    private var topicColor: Int = Color.RED

    /** @ at  color */
    private var atColor: Int = Color.RED

    /** listener  */
    private var onTextClickListener: OnTextClickListener? = null

    // Setters in the form every caller uses (Java and Kotlin alike).
    fun setTopicColor(color: Int) { topicColor = color }

    fun setAtColor(color: Int) { atColor = color }

    fun setOnTextClickListener(listener: OnTextClickListener?) { onTextClickListener = listener }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Set from topicMaxLines, or Int.MAX_VALUE when the attribute is absent. It only takes effect
     * through onMeasure.
     */
    var defaultMaxLines = Int.MAX_VALUE
    /**
     * The other two constructors delegate here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Reads topicMaxLines and defaults to no line limit.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TopicTextView,
                defStyleAttr, 0)
        defaultMaxLines = a.getInteger(R.styleable.TopicTextView_topicMaxLines, Int.MAX_VALUE)
    }

    /**
     * Empty override, so calls to scrollTo on this view do nothing.
     */
    override fun scrollTo(x: Int, y: Int) {}

    //通过反射把 StaticLayout 的最大可见行数设为 defaultMaxLines
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var field: Field? = null
        var staticLayout: StaticLayout? = null

        try {
            // sStaticLayout is a static field, so the argument passed to get is ignored. Any
            // failure leaves staticLayout null, and measuring then runs without a line cap.
            val layoutField = DynamicLayout::class.java.getDeclaredField("sStaticLayout")
            layoutField.isAccessible = true
            staticLayout = layoutField.get(DynamicLayout::class.java) as StaticLayout?
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e1: IllegalAccessException) {
            e1.printStackTrace()
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        try {
            if (staticLayout != null) {
                // The cap is set just before super.onMeasure and reset to Int.MAX_VALUE
                // afterwards, because this StaticLayout instance is shared through a static field.
                field = StaticLayout::class.java.getDeclaredField("mMaximumVisibleLineCount")
                field!!.isAccessible = true
                field!!.setInt(staticLayout, defaultMaxLines)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e1: IllegalAccessException) {
            e1.printStackTrace()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (staticLayout != null && field != null) {
            try {
                field.setInt(staticLayout, Int.MAX_VALUE)
                Log.d("TAG", "TopicTextView defaultMaxLines:$defaultMaxLines")
            } catch (e1: IllegalAccessException) {
                e1.printStackTrace()
            }
        }
    }

    fun setText(text: String?, topicList: List<Topic>, atList: List<AtUserModel>) {
        // Empty text, or no topics and no names, falls back to plain setText and leaves the
        // movement method untouched.
        if (TextUtils.isEmpty(text) || (topicList.isEmpty() && atList.isEmpty())){
            setText(text)
        }else{
            text?.let {
                val spannableStringBuilder = SpannableStringBuilder(text)
                // Both renderers add spans to the same unchanged builder, so match offsets in text
                // are also valid in the builder. A transparent highlight keeps a tapped span from
                // showing a highlight color.
                rendererTopicSpan(text, spannableStringBuilder, topicList)
                rendererAtSpan(text, spannableStringBuilder, atList)
                setText(spannableStringBuilder)
            }
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun rendererAtSpan(
            text: String,
            spannableStringBuilder: SpannableStringBuilder,
            atList: List<AtUserModel>
    ) {

        if (atList.isEmpty()) return
        for (nUser in atList) {
            //at
            if (TextUtils.isEmpty(nUser.userName)) continue
            var j = 0
            // Matches the name literally and case-insensitively anywhere in the text; an "@"
            // before it is not required. Each match gets a ClickableSpan that reports the name and
            // id, plus a ForegroundColorSpan. Empty names are skipped.
            val matcherAt = Pattern.compile(escapeExprSpecialWord(nUser.userName),
                    Pattern.CASE_INSENSITIVE).matcher(text)
            // Non-overlapping scan: j moves to each match end, or to the length once no match
            // remains.
            while (j < text.length) {
                if (matcherAt.find(j)) {
                    val start = matcherAt.start()
                    j = matcherAt.end()
                    spannableStringBuilder.setSpan(object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            onTextClickListener?.onAtClick(nUser.userName, nUser.userId)
                        }
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = atColor
                            ds.isUnderlineText = false
                        }
                    }, start, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(atColor), start, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    j = spannableStringBuilder.length
                }
            }
        }
    }

    private fun rendererTopicSpan(text: String, spannableStringBuilder: SpannableStringBuilder, topicList: List<Topic>) {
        if (topicList.isEmpty()) return
        // Keyed by topic id, so entries with duplicate ids keep the last title.
        val topiMap = hashMapOf<Any, String?>()
        topicList.forEach {
            topiMap[it.id] = "#" + it.title + "#"
        }

        topiMap.forEach { (_, topic) ->
            //topic
            var j = 0
            val matcherTopic = Pattern.compile(escapeExprSpecialWord(topic), Pattern.CASE_INSENSITIVE).matcher(text)
            while (j < text.length) {
                if (matcherTopic.find(j)) {
                    val start = matcherTopic.start()
                    j = matcherTopic.end()
                    spannableStringBuilder.setSpan(object : ClickableSpan(){
                        override fun onClick(widget: View) {
                            // Reports the first topic in topicList whose "#title#" equals this
                            // entry's string exactly, with case compared. If none is found,
                            // nothing is reported.
                            val attachTopic = topicList.firstOrNull{
                                "#" + it.title + "#" == topic
                            }
                            attachTopic?.let { onTextClickListener?.onTopicClick(it) }
                        }
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = topicColor
                            ds.isUnderlineText = false
                        }
                    }, start, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.setSpan(ForegroundColorSpan(topicColor), start, j, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    j = spannableStringBuilder.length
                }
            }
        }

    }

    //对用户名或者其他需要增加符号的特殊命名方式进行考虑
    private fun escapeExprSpecialWord(keyword: String?): String? {
        // Escapes the same metacharacters, starting with the backslash, so the name or topic is
        // matched as literal text. Null or empty input is returned unchanged.
        var mKeyword: String? = keyword
        if (!TextUtils.isEmpty(keyword)) {
            val fbsArr = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
            fbsArr.forEach {
                if (keyword!!.contains(it)) {
                    mKeyword = mKeyword!!.replace(it, "\\$it")
                }
            }
        }
        return mKeyword
    }
}
