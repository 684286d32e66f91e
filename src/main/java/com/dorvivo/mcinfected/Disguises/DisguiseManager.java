/*
 * An empty class with only a no-argument constructor; it keeps no state.
 */
package com.dorvivo.mcinfected.Disguises;

public class DisguiseManager {

    public DisguiseManager() {
    }
}
