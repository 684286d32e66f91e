/*
 * Adds to a player's "Score" stat a value read from config.yml on every call; Timers.end calls
 * addWinPoints for each winner.
 */
package com.dorvivo.mcinfected;

import com.dorvivo.mcinfected.IPlayers.IPlayer;

/**
 * The points that a kill and a win give, from config.yml ("Score.Kill", "Score.Win").
 */
public class ScoreSystem {

    public void addKillPoints(IPlayer iPlayer) {
        iPlayer.getIStats().add("Score", McInfected.getFileManager().getConfig("config.yml").get().getInt("Score.Kill"));
    }

    public void addWinPoints(IPlayer iPlayer) {
        iPlayer.getIStats().add("Score", McInfected.getFileManager().getConfig("config.yml").get().getInt("Score.Win"));
    }
}
