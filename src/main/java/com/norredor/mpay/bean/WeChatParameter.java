/*
 * Declares a type with no fields or methods, usable only by its type.
 */
package com.norredor.mpay.bean;

public class WeChatParameter {
}
