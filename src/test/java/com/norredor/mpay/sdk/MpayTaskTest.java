package com.norredor.mpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.norredor.mpay.bean.MPayRequest;
import com.norredor.mpay.bean.MpayResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The MPay payment of the life pages: without a network it reports a failure and never a payment. */
/* The plain Application: the payment needs none of ValvazaApplication's start-up work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MpayTaskTest {

    @Test
    public void payWithoutNetworkFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        final List<MpayResponse> responses = new ArrayList<>();
        Map<String, String> parameter = new HashMap<>();
        parameter.put("payType", "1");
        parameter.put("mercKey", "merchant-key");
        parameter.put("orderNo", "42");
        MPayRequest request = new MPayRequest();
        request.setParameter(parameter);
        request.setListener(new IMpayListener() {
            @Override
            public void onMpayResponse(MpayResponse response) {
                responses.add(response);
            }
        });

        MpayTask.getInstance(activity).pay(request);

        assertEquals(1, responses.size());
        assertEquals(MpayConstants.CODE_FAIL, responses.get(0).getMsgCode());
    }
}
