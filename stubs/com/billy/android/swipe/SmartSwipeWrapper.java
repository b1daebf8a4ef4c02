// Stand-in for SmartSwipe's SmartSwipeWrapper (com.billy.android.swipe), which no registry serves: holds the consumers.
package com.billy.android.swipe;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper {

    private final List<h> consumers = new ArrayList<>();

    public List<h> getAllConsumers() {
        return consumers;
    }
}
