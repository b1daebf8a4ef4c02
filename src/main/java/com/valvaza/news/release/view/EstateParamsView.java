/*
 * Callback contract for screens that show estate types and estate parameters, either the full
 * parameter list or the list for one chosen type, plus a failure hook.
 */
package com.valvaza.news.release.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctrelease.entity.EstateParamsResponseEntity;
import com.valvaza.news.mctrelease.entity.TypeEntity;

import java.util.List;

public interface EstateParamsView extends BaseView {

    void onFail();

    void showEstateTypes(List<TypeEntity> types);

    void showEstateParams(List<EstateParamsResponseEntity> estateParamsResponseEntities);

    void showEstateParamsByType(List<EstateParamsResponseEntity> estateParamsResponseEntities);
}
