/*
 * Plain Exception subclass whose only state is the message passed in.
 */
package com.valvaza.news.mctbase

class VoiceNoNetworkException(message: String) : Exception(message)
