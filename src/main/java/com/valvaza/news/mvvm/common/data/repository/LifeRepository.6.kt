package com.valvaza.news.mvvm.common.data.repository

import app.cache.BaseRepository

/**
 * The repository adds no members of its own and only holds the built-in icon configuration in its
 * companion object. Everything else it does comes from BaseRepository. Because the configuration
 * is a compile-time constant, callers can read it without creating a repository.
 */
class LifeRepository : BaseRepository() {

    companion object {

        // Built-in default JSON configuration for the life-services entrance icons
        const val ICON_VERSION_DEFAULT_ZH_TENCENT = """{	
	"version": 1,
	"data":[
		{	
			"type": 1,
			"entrance":[
				{
					"icon": "R.drawable.ic_phone_replenishing",
					"title": "手机充值",
					"link": "http://portal.example:818/rechargeIndex",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_merchants",
					"title": "商家入驻",
					"type":2,
					"pageType":3,
					"nativeRedirect":24,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.icon_life_hot_activity",
					"title": "热门活动",
					"type":2,
					"pageType":3,
					"nativeRedirect":5,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_book_bus",
					"title": "订车票",
					"link": "https://tickets.example",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_disclosure",
					"title": "爆料",
					"type":2,
					"pageType":3,
					"nativeRedirect":25,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_translation_entrance",
					"title": "柬文翻译",
					"type":2,
					"pageType":3,
					"nativeRedirect":1,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_exchange_rate",
					"title": "本地汇率",
					"link": "http://portal.example:818/rate",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_help_entrance",
					"title": "求助",
					"link": "http://portal.example:818/askHelpIndex",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}	
			]
			
		},
		{   
			"name": "本地商家",
			"type": 2,
			"entrance":[
				{
					"icon": "R.drawable.ic_food_entrance",
					"title": "美食",
					"link": "http://portal.example:818/typesList/1?headerText=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_entertainment_entrance",
					"title": "娱乐",
					"link": "http://portal.example:818/typesList/2?headerText=2",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_shopping_entrance",
					"title": "购物",
					"link": "http://portal.example:818/typesList/4?headerText=4",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_fitness",
					"title": "健身",
					"link": "http://portal.example:818/typesList/5?headerText=5",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_travel_entrance",
					"title": "旅行",
					"link": "http://portal.example:818/typesList/3?headerText=3",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_medical_entrance",
					"title": "医疗",
					"link": "http://portal.example:818/typesList/6?headerText=6",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_education_entrance",
					"title": "教育",
					"link": "http://portal.example:818/typesList/7?headerText=7",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_service_entrance",
					"title": "服务",
					"link": "http://portal.example:818/typesList/8?headerText=8",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}	
			],
			"link": "http://portal.example:818/merchantIndex?indexType=1"
		},
		{	
			"name": "房地产",
			"type": 3,
			"entrance":[
				{
					"icon": "R.drawable.ic_bridal_chamber",
					"title": "新房",
					"link": "http://portal.example:818/houseTypesList/2",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_resold_apartment",
					"title": "二手房",
					"link": "http://portal.example:818/houseTypesList/1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_rent_house",
					"title": "租房",
					"link": "http://portal.example:818/houseTypesList/3",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_office_buildings",
					"title": "写字楼",
					"link": "http://portal.example:818/houseTypesList/4",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_workshop_entrance",
					"title": "厂房",
					"link": "http://portal.example:818/houseTypesList/5",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_warehouse_entrance",
					"title": "仓库",
					"link": "http://portal.example:818/houseTypesList/6",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_shops_entrance",
					"title": "商铺",
					"link": "http://portal.example:818/houseTypesList/7",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_land_entrance",
					"title": "土地",
					"link": "http://portal.example:818/houseTypesList/8",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}		
			],
			"link": "http://portal.example:818/houseIndex?indexType=1"
		},
		{
			"name":"其他",
			"type": 4,
			"entrance":[
				{
					"icon": "R.drawable.ic_convenience_service",
					"title": "便民服务",
					"link": "http://portal.example:818/convenientIndex?indexType=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_trading_entrance",
					"title": "交易买卖",
					"link": "http://portal.example:818/liveshopIndex?indexType=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"icon": "R.drawable.ic_preferential",
					"title": "商家优惠",
					"link": "http://portal.example:818/discountsIndex?indexType=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}			]
		},
		{
			"name": "城市黄页",
			"type": 5,
			"entrance":[
				{
					"title": "应急电话",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=1",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"title": "政府",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=2",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"title": "商户",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=3",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},
				{
					"title": "学校",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=4",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},{
					"title": "航空公司",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=5",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				},{
					"title": "医院",
					"link": "http://portal.example:818/yellowPages?phoneTabIndx=6",
					"type":1,
					"pageType":2,
					"nativeRedirect":0,
					"newsType":null,
					"newsId": null
				}
			]
		}
	]
}	"""
    }

}
