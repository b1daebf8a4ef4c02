/*
 * A BaseViewModel for the life module whose restoreState ignores the saved Bundle.
 */
package com.valvaza.news.mvvm.module.life.base

import android.os.Bundle
import app.viewmodel.BaseViewModel

class LifeBaseViewModel: BaseViewModel(){

    override fun restoreState(bundle: Bundle?) {
    }
}
