/*
 * Carries a BaseBean<String> payload inside an IOException, so code that catches IO failures can
 * read the attached bean through getBaseBean.
 */
package com.valvaza.news.mctapi;

import com.valvaza.news.mctbase.BaseBean;

import java.io.IOException;

/**
 * 请求后台API时抛出的异常封装
 */
public class ApiException extends IOException {

    private BaseBean<String> baseBean;

    public BaseBean<String> getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean<String> baseBean) {
        this.baseBean = baseBean;
    }

    public void setBaseBeanString(String string){

    }

}
