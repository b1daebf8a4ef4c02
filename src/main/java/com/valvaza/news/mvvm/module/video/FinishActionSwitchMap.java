/*
 * Declares an empty final class with no fields or methods.
 */
package com.valvaza.news.mvvm.module.video;

public final class FinishActionSwitchMap {

}
