/*
 * Declares an empty response type with no fields or members.
 */
package com.valvaza.news.mvvm.common.data.model

class FacebookBindPhoneRsp
