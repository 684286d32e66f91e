// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore.events.message;

public abstract class FancyClickEvent {
    public abstract void onClick();
}
