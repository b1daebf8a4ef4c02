/*
 * Holds an error report for a record with service name log_record: its type, message, stack text,
 * and article and channel numbers. Fields start as empty strings, LOG_UNKOWN and -1, so a field
 * that is never set holds these values instead of null.
 */
package com.valvaza.news.mctbase.behaviour.app;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

/**
 * desc   : 错误日志
 */
public class ExceptionBehaviour extends BaseBehaviour{

    public static final int LOG_UNKOWN=0;
    public static final int LOG_EXCEPTION=1;
    private String log_datetime="";
    private int log_type=LOG_UNKOWN;
    private String message="";
    private String stack="";
    private int article_no=-1;
    private int chanel_no=-1;
    public int getArticle_no() {
        return article_no;
    }

    public int getChanel_no() {
        return chanel_no;
    }

    /**
     * Returns the inherited getDateTime result, so the log_datetime field written by
     * setLog_datetime is not read by this getter.
     */
    public String getLog_datetime() {
        return getDateTime();
    }

    public int getLog_type() {
        return log_type;
    }

    public String getMessage() {
        return message;
    }

    public String getStack() {
        return stack;
    }

    public void setArticle_no(int article_no) {
        this.article_no = article_no;
    }

    public void setChanel_no(int chanel_no) {
        this.chanel_no = chanel_no;
    }

    public void setLog_datetime(String log_datetime) {
        this.log_datetime = log_datetime;
    }

    public void setLog_type(int log_type) {
        this.log_type = log_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }
    @Override
    public String getServiceName() {
        return "log_record";
    }
}
