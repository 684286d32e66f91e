/*
 * Has no fields and an empty constructor, so building one has no effect.
 */
package com.dorvivo.mcinfected;

public class MenuManager {

    public MenuManager() {
    }
}
