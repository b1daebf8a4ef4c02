/*
 * Callback contract whose onChanged may receive null; because T is contravariant, a broader
 * listener can stand in for a narrower one.
 */
package com.valvaza.news.mvvm.common.data

interface ObservableData<in T> {
    fun onChanged(data: T?)
}
