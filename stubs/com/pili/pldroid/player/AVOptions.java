/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player, not served): the player's options by name.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    public int getInteger(String key) {
        Integer value = integers.get(key);
        return value == null ? 0 : value;
    }
}
