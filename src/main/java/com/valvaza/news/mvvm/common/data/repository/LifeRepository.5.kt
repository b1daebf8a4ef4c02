package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository

/**
 * Holds a built-in copy of the life-services entrance list as one JSON text. The shown class adds
 * no members beyond this constant. The repository behaviour comes from BaseRepository. Anything
 * that parses the constant must accept the layout it uses. That layout is a top-level "version"
 * number (1 here) plus a "data" array of groups, and each group carries a numeric "type" and an
 * "entrance" array. Groups have types 1 to 5 in order. Group 1 has no "name" and no group-level
 * "link". Groups 2 and 3 carry both a "name" and a group-level "link" after their entrance list.
 * Groups 4 and 5 carry a "name" but no group-level "link". Readers of the group fields must
 * therefore treat "name" and "link" as optional.
 */
class LifeRepository : BaseRepository() {

    companion object {
        // Built-in JSON configuration of the life-services entrance list (Chinese titles).
        const val ICON_VERSION_DEFAULT_ZH = "{\t\n" +
                "\t\"version\": 1,\n" +
                "\t\"data\":[\n" +
                "\t\t{\t\n" +
                "\t\t\t\"type\": 1,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n" +
                "\t\t\t\t\t\"title\": \"手机充值\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/rechargeIndex\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n" +
                "\t\t\t\t\t\"title\": \"商家入驻\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":24,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.icon_life_hot_activity\",\n" +
                "\t\t\t\t\t\"title\": \"热门活动\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":5,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_book_bus\",\n" +
                "\t\t\t\t\t\"title\": \"订车票\",\n" +
                "\t\t\t\t\t\"link\": \"https://tickets.example\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n" +
                "\t\t\t\t\t\"title\": \"爆料\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":25,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"柬文翻译\",\n" +
                "\t\t\t\t\t\"type\":2,\n" +
                "\t\t\t\t\t\"pageType\":3,\n" +
                "\t\t\t\t\t\"nativeRedirect\":1,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n" +
                "\t\t\t\t\t\"title\": \"本地汇率\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/rate\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_help_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"求助\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/askHelpIndex\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\t\n" +
                "\t\t\t]\n" +
                "\t\t\t\n" +
                "\t\t},\n" +
                "\t\t{   \n" +
                "\t\t\t\"name\": \"本地商家\",\n" +
                "\t\t\t\"type\": 2,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"美食\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/1?headerText=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"娱乐\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/2?headerText=2\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"购物\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/4?headerText=4\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n" +
                "\t\t\t\t\t\"title\": \"健身\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/5?headerText=5\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"旅行\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/3?headerText=3\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"医疗\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/6?headerText=6\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"教育\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/7?headerText=7\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"服务\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/typesList/8?headerText=8\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\t\n" +
                "\t\t\t],\n" +
                "\t\t\t\"link\": \"http://services.example:818/merchantIndex?indexType=1\"\n" +
                "\t\t},\n" +
                "\t\t{\t\n" +
                "\t\t\t\"name\": \"房地产\",\n" +
                "\t\t\t\"type\": 3,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n" +
                "\t\t\t\t\t\"title\": \"新房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/2\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n" +
                "\t\t\t\t\t\"title\": \"二手房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n" +
                "\t\t\t\t\t\"title\": \"租房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/3\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n" +
                "\t\t\t\t\t\"title\": \"写字楼\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/4\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"厂房\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/5\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"仓库\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/6\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"商铺\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/7\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"土地\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/houseTypesList/8\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\t\t\n" +
                "\t\t\t],\n" +
                "\t\t\t\"link\": \"http://services.example:818/houseIndex?indexType=1\"\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\":\"其他\",\n" +
                "\t\t\t\"type\": 4,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n" +
                "\t\t\t\t\t\"title\": \"便民服务\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/convenientIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n" +
                "\t\t\t\t\t\"title\": \"交易买卖\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/liveshopIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n" +
                "\t\t\t\t\t\"title\": \"商家优惠\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/discountsIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n" +
                "\t\t\t\t\t\"title\": \"招聘\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/recruitIndex?indexType=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t},\n" +
                "\t\t{\n" +
                "\t\t\t\"name\": \"城市黄页\",\n" +
                "\t\t\t\"type\": 5,\n" +
                "\t\t\t\"entrance\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"应急电话\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=1\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"政府\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=2\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"商户\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=3\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"title\": \"学校\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=4\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},{\n" +
                "\t\t\t\t\t\"title\": \"航空公司\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=5\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t},{\n" +
                "\t\t\t\t\t\"title\": \"医院\",\n" +
                "\t\t\t\t\t\"link\": \"http://services.example:818/yellowPages?phoneTabIndx=6\",\n" +
                "\t\t\t\t\t\"type\":1,\n" +
                "\t\t\t\t\t\"pageType\":2,\n" +
                "\t\t\t\t\t\"nativeRedirect\":0,\n" +
                "\t\t\t\t\t\"newsType\":null,\n" +
                "\t\t\t\t\t\"newsId\": null\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}\t"
    }
}
