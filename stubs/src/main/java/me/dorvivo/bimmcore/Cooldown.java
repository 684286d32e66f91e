// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore;

import java.util.HashMap;
import java.util.Map;

public class Cooldown {
    private final long millis;
    private final Map<String, Long> until = new HashMap<>();

    public Cooldown(long seconds) {
        this.millis = seconds * 1000;
    }

    public boolean isCooledDown(String key) {
        Long end = until.get(key);
        return end == null || System.currentTimeMillis() >= end;
    }

    public void addToCooldown(String key) {
        until.put(key, System.currentTimeMillis() + millis);
    }
}
