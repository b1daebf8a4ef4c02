/*
 * Models the status fields of a server reply, where success means state equals 1.
 */
package com.valvaza.news.mvvm.common.data.network.response

data class ApiResponse(
    var state:Int=0,
    var error_infor:String?=null,
    var error_msg:String?=null,
    var error_code:String?=null,
    var client_msg:String?=null,
    var page_count:Int=0
){
    val isSuccess:Boolean
     get()= this.state==1
}
