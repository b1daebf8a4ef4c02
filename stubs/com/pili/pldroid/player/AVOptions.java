// Stand-in for PLDroidPlayer's AVOptions (com.pili.pldroid.player), which no registry serves: the player's options.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Object> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public void setString(String key, String value) {
        options.put(key, value);
    }
}
