/*
 * Plain Exception subclass; callers tell it apart only by its type.
 */
package com.valvaza.news.mctbase

class VoiceNotRecognizeException(message: String) : Exception(message)
