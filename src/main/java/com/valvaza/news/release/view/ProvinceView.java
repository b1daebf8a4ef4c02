/*
 * Callback contract that receives a loaded province list or a signal that loading failed.
 */
package com.valvaza.news.release.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctrelease.entity.ProvinceEntity;

import java.util.List;

public interface ProvinceView extends BaseView {
    void showProvinces(List<ProvinceEntity> provinceEntities);

    void showProvinceError();
}
