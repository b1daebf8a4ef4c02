package com.valvaza.news.di

import org.koin.core.Koin
import org.koin.core.KoinApplication

object KoinHolder {
    /**
     * Must be assigned before obtain or getKoin is called, or lateinit access throws.
     */
    lateinit var koinApplication: KoinApplication

    /**
     * 按类从 Koin 默认作用域取实例
     */
    fun obtain(claz: Class<*>): Any = getKoin().get<Any>(claz.kotlin, null, null)

    /**
     * The form Java callers use: KoinHolder.get(Repository.class) gives the instance typed.
     */
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = getKoin().get(clazz.kotlin, null, null)

    fun getKoin(): Koin = koinApplication.koin
}
