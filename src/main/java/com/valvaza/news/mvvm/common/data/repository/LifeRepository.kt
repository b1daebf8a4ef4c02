package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository

/**
 * Holds only compile-time constants in its companion object. Anything that reads them gets the
 * values without creating a LifeRepository instance.
 */
class LifeRepository : BaseRepository() {

    /**
     * Both members are const val, so Kotlin copies their values into every call site at compile
     * time. Code compiled against an older copy of this class keeps the old strings until it is
     * rebuilt.
     */
    companion object {
        /**
         * A plain relative name with no separators or extension. Wherever it is joined to a
         * directory or used as a key, it stays the same for every language and every layout
         * version.
         */
        const val ICON_IMAGE_PATH = "life_icon_image"

        // Built-in Khmer layout of the life page entrances, as JSON
        const val ICON_VERSION_DEFAULT_KH =
            "{\n" +
            "\t\"version\": 1,\n" +
            "\t\"data\": [{\n" +
            "\t\t\"type\": 1,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_phone_replenishing\",\n" +
            "\t\t\t\"title\": \"បញ្ចូលលុយ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/rechargeIndex\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_merchants\",\n" +
            "\t\t\t\"title\": \"ផ្សាយហាង\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 24,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.icon_life_activity\",\n" +
            "\t\t\t\"title\": \"\u1789\u17bc\u179c\u17a0\u17d2\u179c\u17b8\u178f\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 5,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_life_mission_center\",\n" +
            "\t\t\t\"title\": \"ចំនេញប្រាក់\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 17,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_disclosure\",\n" +
            "\t\t\t\"title\": \"\u1795\u17d2\u178a\u179b\u17cb\u1796\u17d0\u178f\u17cc\u1798\u17b6\u1793\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 25,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_translation_entrance\",\n" +
            "\t\t\t\"title\": \"បកប្រែ\",\n" +
            "\t\t\t\"type\": 2,\n" +
            "\t\t\t\"pageType\": 3,\n" +
            "\t\t\t\"nativeRedirect\": 1,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_exchange_rate\",\n" +
            "\t\t\t\"title\": \"អត្រាប្រាក់\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/rate\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_life_gold_mall\",\n" +
            "\t\t\t\"title\": \"ប្តូររង្វាន់\",\n" +
            "\t\t\t\"link\": \"http://shop.example/mall\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}]\n" +
            "\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"ហាងក្រុងស្រុក\",\n" +
            "\t\t\"type\": 2,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_food_entrance\",\n" +
            "\t\t\t\"title\": \"\u17a2\u17b6\u17a0\u17b6\u179a\u1786\u17d2\u1784\u17b6\u1789\u17cb\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/1?headerText=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_entertainment_entrance\",\n" +
            "\t\t\t\"title\": \"កម្សាន្ដ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/2?headerText=2\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_shopping_entrance\",\n" +
            "\t\t\t\"title\": \"ដើរផ្សារ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/4?headerText=4\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_fitness\",\n" +
            "\t\t\t\"title\": \"ហាត់ប្រាណ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/5?headerText=5\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_travel_entrance\",\n" +
            "\t\t\t\"title\": \"ទេសចរណ៍\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/3?headerText=3\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_medical_entrance\",\n" +
            "\t\t\t\"title\": \"ព្យាបាល\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/6?headerText=6\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_education_entrance\",\n" +
            "\t\t\t\"title\": \"អប់រំ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/7?headerText=7\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_service_entrance\",\n" +
            "\t\t\t\"title\": \"សេវាកម្ម\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/typesList/8?headerText=8\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}],\n" +
            "\t\t\"link\": \"http://portal.example:818/merchantIndex?indexType=1\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"អចលនទ្រព្យ\",\n" +
            "\t\t\"type\": 3,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_bridal_chamber\",\n" +
            "\t\t\t\"title\": \"គេហដ្ឋានថ្មី\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/2\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_resold_apartment\",\n" +
            "\t\t\t\"title\": \"ផ្ទះធ្លាប់នៅ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_rent_house\",\n" +
            "\t\t\t\"title\": \"ផ្ទះជួល\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/3\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_office_buildings\",\n" +
            "\t\t\t\"title\": \"អាគារ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/4\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_workshop_entrance\",\n" +
            "\t\t\t\"title\": \"រោងចក្រ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/5\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_warehouse_entrance\",\n" +
            "\t\t\t\"title\": \"ឃ្លាំង\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/6\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_shops_entrance\",\n" +
            "\t\t\t\"title\": \"ហាង\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/7\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_land_entrance\",\n" +
            "\t\t\t\"title\": \"ដីធ្លី\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/houseTypesList/8\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}],\n" +
            "\t\t\"link\": \"http://portal.example:818/houseIndex?indexType=1\"\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"ផ្សេងៗ\",\n" +
            "\t\t\"type\": 4,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_convenience_service\",\n" +
            "\t\t\t\"title\": \"បំរើសេវាកម្ម\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/convenientIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_trading_entrance\",\n" +
            "\t\t\t\"title\": \"ជំនួញ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/liveshopIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_preferential\",\n" +
            "\t\t\t\"title\": \"បញ្ចុះតម្លៃ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/discountsIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"icon\": \"R.drawable.ic_recruitment\",\n" +
            "\t\t\t\"title\": \"ការងារ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/recruitIndex?indexType=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}]\n" +
            "\t}, {\n" +
            "\t\t\"name\": \"\u1799\u17c9\u17c1\u17a1\u17bc\u1795\u17c1\u1780\",\n" +
            "\t\t\"type\": 5,\n" +
            "\t\t\"entrance\": [{\n" +
            "\t\t\t\"title\": \"\u179b\u17c1\u1781\u1791\u17c6\u1793\u17b6\u1780\u17cb\u1791\u17c6\u1793\u1784\u1794\u1793\u17d2\u1791\u17b6\u1793\u17cb\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=1\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"រដ្ឋាភិបាល\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=2\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"ហាងពាណិជ្ជកម្ម\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=3\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"សាលារៀន\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=4\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"ក្រុមហ៊ុនអាកាសចរណ៍\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=5\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}, {\n" +
            "\t\t\t\"title\": \"ពេទ្យ\",\n" +
            "\t\t\t\"link\": \"http://portal.example:818/yellowPages?phoneTabIndx=6\",\n" +
            "\t\t\t\"type\": 1,\n" +
            "\t\t\t\"pageType\": 2,\n" +
            "\t\t\t\"nativeRedirect\": 0,\n" +
            "\t\t\t\"newsType\": null,\n" +
            "\t\t\t\"newsId\": null\n" +
            "\t\t}]\n" +
            "\t}]\n" +
            "}"

    }
}
