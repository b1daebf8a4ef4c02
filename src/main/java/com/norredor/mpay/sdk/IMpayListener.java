/*
 * Callback through which a caller receives the MpayResponse of a payment request.
 */
package com.norredor.mpay.sdk;

import com.norredor.mpay.bean.MpayResponse;

public interface IMpayListener {

    void onMpayResponse(MpayResponse mpayResponse);
}
