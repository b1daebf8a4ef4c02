// Stand-in for the Easemob/Hyphenate helpdesk SDK's HyphenateException (com.hyphenate.exceptions), which no registry serves.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
