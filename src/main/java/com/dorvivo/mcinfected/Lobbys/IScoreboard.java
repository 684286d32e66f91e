/*
 * Builds and shows the sidebar boards of one lobby. Boards live in one map keyed by id: the shared
 * ids "-Lobby-", "-Game-" and "-Scoreboard-", and per-player ids made of "V-" (voting) or "S-"
 * (stats) plus the player name. getBoard creates a board on first request. update() rebuilds the
 * boards that fit the lobby's current game state and then calls displayScoreboard for each player,
 * which picks a board by state and by whether that player is sneaking; the sneak listener reuses
 * that choice when sneaking toggles. Each rebuild fires McInfectedGameScoreboardUpdateEvent once
 * the board is refilled.
 */
package com.dorvivo.mcinfected.Lobbys;

import com.dorvivo.mcinfected.Arenas.Arena;
import com.dorvivo.mcinfected.Events.McInfectedGameScoreboardUpdateEvent;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.McInfected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dorvivo.bimmcore.FileManager;
import me.dorvivo.bimmcore.StringUtil;
import me.dorvivo.bimmcore.TimeUtil;
import me.dorvivo.bimmcore.events.timing.TimedEvent;
import me.dorvivo.bimmcore.scoreboard.Board;
import me.dorvivo.bimmcore.scoreboard.BoardLine;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class IScoreboard implements Listener {

    private Lobby lobby;
    /**
     * Keys are board ids. Values are created lazily by getBoard and removed by reset or
     * removePlayer.
     */
    private HashMap<String, Board> scoreboards = new HashMap<>();

    /**
     * These defaults remain only with the no-argument constructor, because the lobby constructor
     * replaces all five from Messages.yml.
     */
    private String titleLobby = "" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.UNDERLINE + "Lobby";
    private String titleGame = "" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.UNDERLINE + "Game Info";
    private String titleVotes = "" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.UNDERLINE + "Voting";
    private String titleStats = "" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.UNDERLINE + "Your Stats";
    private String titleScore = "" + ChatColor.YELLOW + ChatColor.BOLD + ChatColor.UNDERLINE + "Scoreboard";


    /**
     * Leaves the lobby unset and keeps the default titles.
     */
    public IScoreboard(){}

    public IScoreboard(Lobby lobby) {
        this.lobby = lobby;

        loadTitles();
    }

    //-Lobby-
    public Board getLobby() {
        // Returns null until the board has been created through getBoard or update.
        return scoreboards.get("-Lobby-");
    }

    //-Scoreboard-
    public Board getScoreboard() {
        return scoreboards.get("-Scoreboard-");
    }

    //-Game-
    public Board getGame() {
        return scoreboards.get("-Game-");
    }

    //V-
    public Board getVoting(String player) {
        // The key is "V-" plus the exact player name, and the result is null if no board has been
        // built for it yet.
        return scoreboards.get("V-" + player);
    }

    //S-
    public Board getStats(String player) {
        return scoreboards.get("S-" + player);
    }

    //V-
    public List<Board> getAllVoting() {
        // Boards are selected by key prefix, and the order follows the HashMap, so it is
        // unspecified.
        List<Board> voting = new ArrayList<>();

        for (Map.Entry<String, Board> entry : scoreboards.entrySet())
            if (entry.getKey().startsWith("V-"))
                voting.add(entry.getValue());

        return voting;
    }

    //S-
    public List<Board> getAllStats() {
        List<Board> stats = new ArrayList<>();

        for (Map.Entry<String, Board> entry : scoreboards.entrySet())
            if (entry.getKey().startsWith("S-"))
                stats.add(entry.getValue());

        return stats;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        // Swaps the shown board as soon as sneaking starts or stops, using the lobby the player is
        // in.
        if (McInfected.getLobbyManager().isPlaying(event.getPlayer()))
            McInfected.getLobbyManager().getLobby(event.getPlayer()).getIScoreboard().displayScoreboard(event.getPlayer(), event.isSneaking());
    }


    /**
     * Sneaking shows the secondary board for the state: personal stats before the game and the
     * kill scoreboard during it. Boards are fetched with get rather than getBoard, so update must
     * have built them beforehand.
     */
    public void displayScoreboard(Player player, boolean sneak) {
        Lobby.GameState state = lobby.getGameState();

        switch (state) {
            case InLobby:
                if (sneak)
                    getStats(player.getName()).send(player);
                else
                    getLobby().send(player);
                break;
            case PreGame:
            case Voting:
                if (sneak)
                    getStats(player.getName()).send(player);
                else
                    getVoting(player.getName()).send(player);
                break;
            case GameOver:
            case Infecting:
            case Game:
                if (sneak)
                    getScoreboard().send(player);
                else
                    getGame().send(player);
                break;
        }
    }

    /**
     * Reads the five title strings from the Messages.yml config and turns their color codes into
     * colors through StringUtil.addColor.
     */
    private void loadTitles() {
        FileManager.Config messages = McInfected.getFileManager().getConfig("Messages.yml");

        this.titleLobby = StringUtil.addColor(messages.get().getString("Scoreboard.Lobby"));
        this.titleGame = StringUtil.addColor(messages.get().getString("Scoreboard.Game"));
        this.titleVotes = StringUtil.addColor(messages.get().getString("Scoreboard.Votes"));
        this.titleStats = StringUtil.addColor(messages.get().getString("Scoreboard.Stats"));
        this.titleScore = StringUtil.addColor(messages.get().getString("Scoreboard.Score"));
    }

    // ------------------------------------------------------------------------
    // Class functions
    // ------------------------------------------------------------------------

    public void reset() {
        scoreboards.clear();
    }

    /**
     * Get-or-create: a new Board is named with its id and stored, so update can later recover the
     * id through getName.
     */
    public Board getBoard(String id) {
        if (scoreboards.containsKey(id)) {
            return scoreboards.get(id);
        } else {
            Board scoreboard = new Board(id);
            scoreboards.put(id, scoreboard);

            return scoreboard;
        }
    }

    /**
     * Clears the board and refills it according to its id. Per-player ids use the named player and
     * their IPlayer, while shared ids use this lobby. The update event is built before the refill
     * but fired after it, and a null board is returned as is.
     */
    private Board update(Board scoreboard) {
        if (scoreboard != null) {
            McInfectedGameScoreboardUpdateEvent updateEvent = new McInfectedGameScoreboardUpdateEvent(scoreboard, lobby);
            String id = scoreboard.getName();
            scoreboard.reset();

            if (isSingle(id)) {
                // Strips the two-character prefix, so "S-Steve" gives "Steve". If that player is
                // offline or has no IPlayer, the board stays empty after the reset.
                Player player = Bukkit.getPlayer(id.substring(2));
                if (player != null) {
                    IPlayer iPlayer = McInfected.getLobbyManager().getIPlayer(player);

                    if(iPlayer != null) {
                        if (id.startsWith("V-")) {
                            scoreboard.setTitle(titleVotes);

                            // This local lobby shadows the field and is the lobby the player is
                            // in.
                            Lobby lobby = iPlayer.getLobby();
                            for (Arena arena : lobby.getArenaManager().getValidArenas()) {
                                // Arenas without votes are left out. The current arena is shown
                                // green and bold, the player's own vote yellow italic, and other
                                // arenas gray italic only while they can still be voted for. Names
                                // are cut to 26 characters with underscores turned into spaces, so
                                // a 30-character name keeps its first 26.
                                if (arena.getVotes() > 0) {
                                    if (arena == lobby.getCurrentArena()) {
                                        scoreboard.add("" + ChatColor.GREEN + ChatColor.BOLD + arena.getName().substring(0, Math.min(26, arena.getName().length())).replaceAll("_", " "), arena.getVotes());
                                    } else if (arena == iPlayer.getVote()) {
                                        scoreboard.add("" + ChatColor.YELLOW + ChatColor.ITALIC + arena.getName().substring(0, Math.min(26, arena.getName().length())).replaceAll("_", " "), arena.getVotes());
                                    } else {
                                        if (arena.canVoteFor())
                                            scoreboard.add("" + ChatColor.GRAY + ChatColor.ITALIC + arena.getName().substring(0, Math.min(26, arena.getName().length())).replaceAll("_", " "), arena.getVotes());
                                    }
                                }
                            }
                        } else if (id.startsWith("S-")) {
                            scoreboard.setTitle(titleStats);

                            // Fixed slots 1, 2, 4, 5, 7 and 8 are set, while slots 0, 3 and 6 are
                            // left unset between the groups.
                            scoreboard.setText(1, "" + ChatColor.DARK_GREEN + ChatColor.BOLD + "Kills: " + ChatColor.WHITE + iPlayer.getIStats().getKills());
                            scoreboard.setText(2, "" + ChatColor.DARK_RED + ChatColor.BOLD + "Deaths: " + ChatColor.WHITE + iPlayer.getIStats().getDeaths());
                            scoreboard.setText(4, "" + ChatColor.GREEN + ChatColor.BOLD + "Wins: " + ChatColor.WHITE + iPlayer.getIStats().getWins());
                            scoreboard.setText(5, "" + ChatColor.RED + ChatColor.BOLD + "Losses: " + ChatColor.WHITE + iPlayer.getIStats().getLosses());
                            scoreboard.setText(7, "" + ChatColor.GRAY + ChatColor.BOLD + "KillStreak: " + ChatColor.WHITE + iPlayer.getIStats().getKillStreak());
                            scoreboard.setText(8, "" + ChatColor.DARK_AQUA + ChatColor.BOLD + "Score: " + ChatColor.WHITE + iPlayer.getIStats().getScore());
                        }
                    }
                }
            } else {
                switch (id) {
                    case "-Lobby-":
                        scoreboard.setDisplayName(titleLobby);
                        scoreboard.setText(0, "" + ChatColor.GOLD + ChatColor.BOLD + "Lobby:");
                        scoreboard.setText(1, "    " + ChatColor.YELLOW + lobby.getName().replaceAll("_", " "));

                        scoreboard.setText(3, ChatColor.DARK_AQUA + "Players Needed To Start:");
                        scoreboard.setText(4, "    " + ChatColor.GRAY + lobby.getPlayers().size() + ChatColor.WHITE + "/" + ChatColor.GRAY + McInfected.getSettings().getAutoStartPlayers(lobby));
                        break;
                    case "-Game-":
                        // The timed event is attached only once per board and rewrites slot 3 by
                        // itself. Later updates refresh only the other lines.
                        if (scoreboard.getTimedEvent() == null) {
                            scoreboard.setTimedEvent(
                                    new TimedEvent(20) {
                                        @Override
                                        public void run() {
                                            Board scoreboard = (Board) getAttachedObject();
                                            // Time left is shown plus one, so 59 remaining is
                                            // formatted by TimeUtil as 60. Outside the Game state
                                            // the line is blanked.
                                            if (lobby.getGameState() == Lobby.GameState.Game)
                                                scoreboard.setText(3, "" + ChatColor.BOLD + ChatColor.GRAY + "Time Left: " + ChatColor.WHITE + TimeUtil.getExactTime(TimeUtil.TimeFormat.SHORT, lobby.getTimers().getTimeLeft() + 1));
                                            else
                                                scoreboard.setText(3, "");
                                        }

                                    }
                            );
                        }

                        scoreboard.setDisplayName(titleGame);
                        scoreboard.setText(0, "" + ChatColor.GOLD + ChatColor.BOLD + "Arena:");
                        // The arena name is cut to 11 characters and is empty when no arena is
                        // set.
                        scoreboard.setText(1, "    " + ChatColor.WHITE + (lobby.getCurrentArena() == null ? "" : lobby.getCurrentArena().getName().substring(0, Math.min(11, lobby.getCurrentArena().getName().length())).replaceAll("_", " ")));


                        scoreboard.setText(5, "" + ChatColor.GREEN + ChatColor.BOLD + "Humans: " + lobby.getHumans().size());
                        scoreboard.setText(6, "" + ChatColor.RED + ChatColor.BOLD + "Infected: " + lobby.getZombies().size());
                        break;
                    case "-Scoreboard-":
                        // i counts the players seen so far, not the lines on the board.
                        int i = 0;
                        scoreboard.setTitle(titleScore);

                        for (IPlayer loopedPlayer : lobby.getPlayers()) {
                            String playerName = loopedPlayer.getPlayer().getName();

                            // The first 14 players are added unconditionally, and later players
                            // are added only when they have zero kills. Otherwise they overwrite
                            // the first line whose value is below their kills; a 15th player with
                            // 3 kills takes the first line holding 0, 1 or 2, and is not shown if
                            // every line holds 3 or more.
                            if (i < 14 || loopedPlayer.getCurrentKills() == 0) {
                                scoreboard.add((loopedPlayer.getTeam() == IPlayer.Team.Human ? ChatColor.GREEN : ChatColor.RED) + playerName.substring(0, Math.min(14, playerName.length())), loopedPlayer.getCurrentKills());
                            } else {
                                // Once the board is full, replace the first line with fewer kills
                                for (BoardLine line : scoreboard.getLines()) {
                                    if (line.getValue() < loopedPlayer.getCurrentKills()) {
                                        line.setText((loopedPlayer.getTeam() == IPlayer.Team.Human ? ChatColor.GREEN : ChatColor.RED) + playerName.substring(0, Math.min(14, playerName.length())));
                                        line.setValue(loopedPlayer.getCurrentKills());
                                        break;
                                    }
                                }
                            }

                            ++i;
                        }
                        break;
                }
            }

            // The event is fired after the refill, so listeners see the finished lines.
            Bukkit.getPluginManager().callEvent(updateEvent);
        }

        return scoreboard;
    }

    /**
     * Only the per-player boards are dropped, because the shared boards carry no player name in
     * their keys.
     */
    public void removePlayer(Player player) {
        scoreboards.remove("S-" + player.getName());
        scoreboards.remove("V-" + player.getName());
    }

    public void update(List<Board> boards) {
        for (Board board : boards)
            update(board);
    }

    /**
     * Nothing happens for an empty lobby. Only the boards relevant to the current state are
     * rebuilt, each through getBoard so that missing ones are created. Then every player's shown
     * board is refreshed with their current sneak state.
     */
    public void update() {
        if (!lobby.getPlayers().isEmpty()) {
            Lobby.GameState state = lobby.getGameState();

            switch (state) {
                case InLobby:
                    //Update lobby
                    update("-Lobby-");

                    //Update stats
                    for (IPlayer loopedPlayer : lobby.getPlayers())
                        update("S-" + loopedPlayer.getPlayer().getName());
                    break;
                case PreGame:
                case Voting:
                    //Update votes and stats
                    for (IPlayer loopedPlayer : lobby.getPlayers()) {
                        update("V-" + loopedPlayer.getPlayer().getName());
                        update("S-" + loopedPlayer.getPlayer().getName());
                    }
                    break;
                case GameOver:
                case Infecting:
                case Game:
                    //Update game
                    update("-Game-");
                    update("-Scoreboard-");
                    break;
                default:
                    break;
            }

            for (IPlayer iPlayer : lobby.getPlayers()) {
                displayScoreboard(iPlayer.getPlayer(), iPlayer.getPlayer().isSneaking());
            }
        }
    }

    public void update(String id) {
        update(getBoard(id));
    }

    /**
     * Per-player ids are exactly those that begin with the V- or S- prefix.
     */
    private boolean isSingle(String id) {
        return id.startsWith("V-") || id.startsWith("S-");
    }

    /**
     * Returns the live map itself, so changes to it affect the boards this object keeps.
     */
    public HashMap<String, Board> getBoards() {
        return scoreboards;
    }
}
