/*
 * Runs one lobby's round as a state machine on a repeating scheduler task. check starts Voting
 * once enough players are present. From then on tick runs every 20 server ticks, counts timeLeft
 * down and, at zero, calls the step for the current state. Each step calls start, which sets the
 * next state, reloads timeLeft from the settings and refreshes boards and signs. stop and toLobby
 * cancel the task, and start schedules it again on the next round.
 */
package com.dorvivo.mcinfected.Lobbys;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;
import com.dorvivo.mcinfected.Messanger;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * The lobby's countdown. Once a second the time of the current state runs down, and at zero the
 * game moves on: Voting, PreGame, Infecting, Game, GameOver, then back to InLobby.
 */
public class Timers {

    private Lobby lobby;
    private BukkitTask task;
    /**
     * Seconds left in the current state, set by start from the settings for that state.
     */
    private int timeLeft;
    /**
     * Seconds spent in Infecting and Game this round, added to every player's "Time" stat at the
     * end.
     */
    private int gameTime;
    private Random random = new Random();

    public Timers(Lobby lobby) {
        this.lobby = lobby;
    }

    // Starts voting once enough players are in the lobby
    public void check() {
        // The isEmpty test keeps an auto-start setting of zero or less from starting a round in an
        // empty lobby.
        if (lobby.getGameState() == Lobby.GameState.InLobby && !lobby.getPlayers().isEmpty() && lobby.getPlayers().size() >= McInfected.getSettings().getAutoStartPlayers(lobby)) {
            lobby.broadcast(Messanger.Messages.Game__Voting);
            start(Lobby.GameState.Voting);
        }
    }

    // Ends the game when a team has no one left
    public void checkEnd() {
        if (lobby.getGameState() == Lobby.GameState.Game) {
            // Humans are tested first, so if both teams are empty the Infected win.
            if (lobby.getHumans().isEmpty())
                end(IPlayer.Team.Infected);
            else if (lobby.getZombies().isEmpty())
                end(IPlayer.Team.Human);
        }
    }

    private void end(IPlayer.Team winners) {
        for (IPlayer iPlayer : lobby.getPlayers()) {
            // Every player present gets the same gameTime, whatever their team.
            iPlayer.getIStats().add("Time", gameTime);
            if (iPlayer.getTeam() == winners) {
                iPlayer.getIStats().add("Wins", 1);
                McInfected.getScoreSystem().addWinPoints(iPlayer);
            } else
                iPlayer.getIStats().add("Losses", 1);
        }
        lobby.broadcast(winners == IPlayer.Team.Human ? Messanger.Messages.Game__Humans_Win : Messanger.Messages.Game__Infected_Win);
        start(Lobby.GameState.GameOver);
    }

    // The board adds the second running now
    public int getTimeLeft() {
        // e.g. right after start sets 30, this returns 29.
        return timeLeft - 1;
    }

    private void infecting() {
        gameTime = 0;
        for (IPlayer iPlayer : lobby.getPlayers()) {
            iPlayer.setTeam(IPlayer.Team.Human);
            iPlayer.respawn();
        }
        lobby.broadcast(Messanger.Messages.Game__Infecting);
        start(Lobby.GameState.Infecting);
    }

    private void preGame() {
        Arena chosen = null;
        // Picks the valid arena with the most votes; on a tie the one listed first stays, and an
        // arena with no votes never wins this pass.
        for (Arena arena : lobby.getArenaManager().getValidArenas())
            if (arena.getVotes() > 0 && (chosen == null || arena.getVotes() > chosen.getVotes()))
                chosen = arena;
        List<Arena> arenas = lobby.getArenaManager().getValidArenas();
        // With no votes at all, a random valid arena is chosen; with no valid arena, the lobby
        // goes back to waiting.
        if (chosen == null && !arenas.isEmpty())
            chosen = arenas.get(random.nextInt(arenas.size()));
        if (chosen == null)
            toLobby();
        else {
            lobby.setCurrentArena(chosen);
            lobby.broadcast(Messanger.Messages.Game__Arena_Chosen, new Messanger.Variable("<arena>", chosen.getName()));
            start(Lobby.GameState.PreGame);
        }
    }

    private void start(Lobby.GameState state) {
        lobby.setGameState(state);
        timeLeft = McInfected.getSettings().getTime(lobby, state);
        // start runs at every state change but schedules only when no task exists, so there is one
        // task per Timers; its first tick comes after one second.
        if (task == null)
            task = Bukkit.getScheduler().runTaskTimer(McInfected.getInstance(), this::tick, 20L, 20L);
        lobby.update();
    }

    private void startGame() {
        List<IPlayer> players = lobby.getPlayers();
        if (players.isEmpty()) {
            toLobby();
            return;
        }
        // One random player becomes the first infected, and everyone else stays Human from
        // infecting.
        IPlayer first = players.get(random.nextInt(players.size()));
        first.setTeam(IPlayer.Team.Infected);
        first.respawn();
        lobby.broadcast(Messanger.Messages.Game__First_Infected, new Messanger.Variable("<player>", first.getPlayer().getName()));
        start(Lobby.GameState.Game);
        // Ends the round at once if a team is already empty, e.g. a lone player who was just
        // infected leaves no humans.
        checkEnd();
    }

    public void stop() {
        if (task != null)
            task.cancel();
        task = null;
    }

    private void tick() {
        if (lobby.getGameState() == Lobby.GameState.Infecting || lobby.getGameState() == Lobby.GameState.Game)
            gameTime++;
        // The pre-decrement means the step runs on the tick where timeLeft was 1; a state time of
        // 0 or less runs it on the first tick.
        if (--timeLeft > 0)
            return;
        switch (lobby.getGameState()) {
            case Voting:
                preGame();
                break;
            case PreGame:
                infecting();
                break;
            case Infecting:
                startGame();
                break;
            case Game:
                // Time running out during Game means the humans survived.
                end(IPlayer.Team.Human);
                break;
            default:
                toLobby();
        }
    }

    // Everyone back to the lobby location for a new round
    private void toLobby() {
        // The task is cancelled before reset, and the closing check can start Voting again
        // straight away if enough players remain.
        stop();
        lobby.reset();
        for (IPlayer iPlayer : lobby.getPlayers()) {
            iPlayer.reset();
            iPlayer.getPlayer().teleport(lobby.getLocation().asLocation());
        }
        lobby.update();
        check();
    }
}
