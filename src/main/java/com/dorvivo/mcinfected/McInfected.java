/*
 * Starts and stops the plugin, keeping each manager in a static field that other code reads
 * through static getters. onEnable migrates old message keys, writes default configs, builds the
 * Messanger, then calls reload to construct the settings, lobby, kit, disguise, menu and score
 * managers before it registers commands, listeners and optional integrations. It then either
 * connects to MySQL or splits a single player file into per-player files. reload rebuilds the
 * managers after firing McInfectedReloadEvent, and unload stops every lobby and returns its
 * players before onDisable closes MySQL. The getters return null until onEnable has reached the
 * step that assigns them.
 */
package com.dorvivo.mcinfected;

import com.dorvivo.mcinfected.Command.AdminCommand;
import com.dorvivo.mcinfected.Command.ArenasCommand;
import com.dorvivo.mcinfected.Command.BSetupCommand;
import com.dorvivo.mcinfected.Command.CreateArenaCommand;
import com.dorvivo.mcinfected.Command.CreateLobbyCommand;
import com.dorvivo.mcinfected.Command.HelpCommand;
import com.dorvivo.mcinfected.Command.JoinCommand;
import com.dorvivo.mcinfected.Command.KitCommand;
import com.dorvivo.mcinfected.Command.LeaveCommand;
import com.dorvivo.mcinfected.Command.LobbysCommand;
import com.dorvivo.mcinfected.Command.SetSpawnCommand;
import com.dorvivo.mcinfected.Command.SetupCommand;
import com.dorvivo.mcinfected.Command.StatsCommand;
import com.dorvivo.mcinfected.Command.SuicideCommand;
import com.dorvivo.mcinfected.Command.VoteCommand;
import com.dorvivo.mcinfected.Disguises.DisguiseManager;
import com.dorvivo.mcinfected.Events.McInfectedPlayerLeaveEvent;
import com.dorvivo.mcinfected.Events.McInfectedReloadEvent;
import com.dorvivo.mcinfected.IPlayers.IPlayer;
import com.dorvivo.mcinfected.Kits.KitManager;
import com.dorvivo.mcinfected.Listeners.CommandSigns;
import com.dorvivo.mcinfected.Listeners.CrackshotEvents;
import com.dorvivo.mcinfected.Listeners.EntityDamage;
import com.dorvivo.mcinfected.Listeners.FactionsEvents;
import com.dorvivo.mcinfected.Listeners.FoodHealer;
import com.dorvivo.mcinfected.Listeners.LobbySigns;
import com.dorvivo.mcinfected.Listeners.MiscListeners;
import com.dorvivo.mcinfected.Listeners.mcMMOEvents;
import com.dorvivo.mcinfected.Lobbys.IScoreboard;
import com.dorvivo.mcinfected.Lobbys.Lobby;
import com.dorvivo.mcinfected.Lobbys.LobbyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.logging.Level;

import me.dorvivo.bimmcore.FileManager;
import me.dorvivo.bimmcore.commands.CommandHandler;
import me.dorvivo.bimmcore.messages.FancyMessage;
import me.dorvivo.bimmcore.mysql.Column;
import me.dorvivo.bimmcore.mysql.DataType;
import me.dorvivo.bimmcore.mysql.MySQLManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;

public class McInfected extends JavaPlugin {
  
  public static String downloadedBy = "%%__USER__%%";
  /**
   * Assigned when the listener is registered in onEnable, so other code can reach the registered
   * instance rather than creating a second one.
   */
  public static CommandSigns commandSignsListener;
  
  /**
   * Set as the first step of onEnable and cleared as the last step of onDisable.
   */
  private static McInfected instance;
  private static MenuManager menuManager;
  /**
   * Assigned only when MySQL is enabled in the settings, so it stays null on file-based storage.
   */
  private static MySQLManager mySQLManager;
  private static ScoreSystem scoreSystem;
  private static FileManager fileManager;
  private static Messanger messanger;
  private static KitManager kitManager;
  private static CommandHandler cHandler;
  private static SettingsManager settings;
  private static LobbyManager lobbyManager;
  private static DisguiseManager disguiseManager;
  /**
   * Like commandSignsListener, this holds the instance that onEnable actually registers.
   */
  public static LobbySigns lobbySignsListener;
  
  // Use this to check McInfected version
  public static boolean checkMcInfectedVersion(Plugin plugin, int version) {
    boolean checked = true;
    // Dots are stripped and the first three digits are compared as one number, so "1.2.5" becomes
    // 125; a required version of 130 then logs the error and returns false. The version string is
    // expected to hold at least three digits.
    if (Integer.valueOf(McInfected.getInstance().getDescription().getVersion().replaceAll("\\.", "").substring(0, 3)) < version) {
      Bukkit.getLogger().log(Level.SEVERE, plugin.getName() + " requires a newer McInfected version.");
      checked = false;
    }
    return checked;
  }
  
  public static CommandHandler getCHandler() {
    return cHandler;
  }
  
  public static DisguiseManager getDisguiseManager() {
    return disguiseManager;
  }
  
  public static FileManager getFileManager() {
    return fileManager;
  }
  
  public static McInfected getInstance() {
    return instance;
  }
  
  // Get the instance of the Kit Manager
  public static KitManager getKitManager() {
    return kitManager;
  }
  
  // Get the Lobby Manager
  public static LobbyManager getLobbyManager() {
    return lobbyManager;
  }
  
  // Get the Menu Manager
  public static MenuManager getMenuManager() {
    return menuManager;
  }
  
  // Get the Messanger for Translations and Messages
  public static Messanger getMessanger() {
    return messanger;
  }
  
  public static MySQLManager getMySQLManager() {
    return mySQLManager;
  }
  
  public static Player[] getOnlinePlayers() {
    try {
      // Newer servers return a Collection, which is copied into an array sized to match.
      Collection<? extends Player> onlinePlayers = Bukkit.getOnlinePlayers();
      return onlinePlayers.toArray(new Player[onlinePlayers.size()]);
    } catch (NoSuchMethodError e) {
      // Older servers return an array instead of a collection
      try {
        // The lookup is by reflection because the array-returning form has the same name. The
        // receiver is null because the method is static.
        return (Player[]) Bukkit.class.getDeclaredMethod("getOnlinePlayers").invoke(null);
      } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e1) {
        // Callers get null, not an empty array, when neither form of the method can be called.
        return null;
      }
    }
  }
  
  public static ScoreSystem getScoreSystem() {
    return scoreSystem;
  }
  
  public static SettingsManager getSettings() {
    return settings;
  }
  
  public static void reload() {
    McInfectedReloadEvent mcInfectedReloadEvent = new McInfectedReloadEvent();
    // The event fires before anything is rebuilt, so its listeners run while the old managers are
    // still in place.
    Bukkit.getPluginManager().callEvent(mcInfectedReloadEvent);
    
    fileManager.reloadAll();
    // Each manager is replaced with a new instance after the files are reloaded. References
    // fetched earlier keep pointing at the old objects, so callers should go through the getters.
    settings = new SettingsManager();
    lobbyManager = new LobbyManager();
    kitManager = new KitManager();
    
    disguiseManager = new DisguiseManager();
    menuManager = new MenuManager();
    
    scoreSystem = new ScoreSystem();
  }
  
  public static void unload() {
    if (!getLobbyManager().getLobbys().isEmpty()) {
      for (Lobby lobby : getLobbyManager().getLobbys()) {
        // Timers are stopped before the reset so that no scheduled tick runs against a lobby that
        // is being cleared.
        lobby.getTimers().stop();
        lobby.reset();
        if (!lobby.getPlayers().isEmpty()) {
          for (IPlayer iplayer : lobby.getPlayers()) {
            // Each player is reported to listeners as kicked before their inventory view, state
            // and sidebar are restored.
            McInfectedPlayerLeaveEvent leaveEvent = new McInfectedPlayerLeaveEvent(iplayer.getPlayer(), McInfectedPlayerLeaveEvent.LeaveCause.Kick);
            Bukkit.getPluginManager().callEvent(leaveEvent);
            iplayer.getPlayer().closeInventory();
            iplayer.reset();
            iplayer.restore();
            iplayer.getPlayer().getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
          }
        }
      }
    }
    
  }
  
  @Override
  public void onDisable() {
    // Lobbies are emptied first, while settings and managers still exist; the instance is cleared
    // only after MySQL has been unloaded.
    McInfected.unload();
    
    if (settings.isMySQLEnabled()) {
      mySQLManager.unload();
    }
    instance = null;
  }
  
  @Override
  public void onEnable() {
    boolean messagesUpdated = false;
    boolean configUpdated = false;
    
    instance = this;
    fileManager = new FileManager(this);
    
    FileManager.Config messagesFile = fileManager.getConfig("Messages.yml");
    // Old key names are moved to new ones (Sword to Melee, Potion to Explosion, Bow to
    // Projectile). Only the Human key is tested, and the matching Infected key is moved along with
    // it.
    if (messagesFile.contains("Death Messages.Human.Sword")) {
      messagesFile.set("Death Messages.Human.Melee", messagesFile.get().get("Death Messages.Human.Sword"));
      messagesFile.set("Death Messages.Human.Sword", null);
      
      messagesFile.set("Death Messages.Infected.Melee", messagesFile.get().get("Death Messages.Infected.Sword"));
      messagesFile.set("Death Messages.Infected.Sword", null);
      messagesUpdated = true;
    }
    if (messagesFile.contains("Death Messages.Human.Potion")) {
      messagesFile.set("Death Messages.Human.Explosion", messagesFile.get().get("Death Messages.Human.Potion"));
      messagesFile.set("Death Messages.Human.Potion", null);
      
      messagesFile.set("Death Messages.Infected.Explosion", messagesFile.get().get("Death Messages.Infected.Potion"));
      messagesFile.set("Death Messages.Infected.Potion", null);
      messagesUpdated = true;
    }
    if (messagesFile.contains("Death Messages.Human.Bow")) {
      messagesFile.set("Death Messages.Human.Projectile", messagesFile.get().get("Death Messages.Human.Bow"));
      messagesFile.set("Death Messages.Human.Bow", null);
      
      messagesFile.set("Death Messages.Infected.Projectile", messagesFile.get().get("Death Messages.Infected.Bow"));
      messagesFile.set("Death Messages.Infected.Bow", null);
      messagesUpdated = true;
    }
    // This runs when the correct spelling is missing and copies the value from the misspelled key,
    // then deletes that key.
    if (!messagesFile.contains("Error.Command.Unknown")) {
      messagesFile.set("Error.Command.Unknown", messagesFile.get().get("Error.Command.Unkown"));
      messagesFile.set("Error.Command.Unkown", null);
      messagesUpdated = true;
    }
    // Adds the self-kill lines only when they are absent, leaving existing custom text untouched.
    if (!messagesFile.contains("Death Messages.Human.Self")) {
      messagesFile.set("Death Messages.Human.Self", "&f&l<unknown>    &a<killed>&7");
      messagesFile.set("Death Messages.Infected.Self", "&f&l<unknown>    &c<killed>&7");
      messagesUpdated = true;
    }
    // The file is written only if one of the migrations above changed it.
    if (messagesUpdated) {
      messagesFile.save();
    }
    // The migrations run first, so copying defaults only fills keys that are still missing and
    // keeps the migrated values.
    fileManager.getConfig("config.yml").copyDefaults(true).save();
    fileManager.getConfig("Kits.yml").saveDefaultConfig();
    fileManager.getConfig("Messages.yml").copyDefaults(true).save();
    // Built after Messages.yml is saved, so the console header below uses the migrated and
    // defaulted text.
    messanger = new Messanger();
    messanger.send(Bukkit.getConsoleSender(), false, Messanger.Messages.Format__Header, new Messanger.Variable("<title>", "McInfected"));
    if (configUpdated) {
      Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "Updated Config keys");
    }
    if (messagesUpdated) {
      Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "Updated Message keys ");
    }
    
    // reload must come before the command handler, listeners and the MySQL check, because it
    // creates the settings and managers they read.
    McInfected.reload();
    setupCommandHandler();
    
    getServer().getPluginManager().registerEvents(new EntityDamage(), this);
    getServer().getPluginManager().registerEvents(new MiscListeners(), this);
    getServer().getPluginManager().registerEvents(new IScoreboard(), this);
    getServer().getPluginManager().registerEvents(new FoodHealer(), this);
    getServer().getPluginManager().registerEvents(commandSignsListener = new CommandSigns(), this);
    getServer().getPluginManager().registerEvents(lobbySignsListener = new LobbySigns(), this);
    
    // Each integration listener is registered only when the named plugin is loaded, so its classes
    // are used only when that plugin is present.
    if (Bukkit.getServer().getPluginManager().getPlugin("Factions") != null) {
      getLogger().log(Level.INFO, "Enabling Factions support");
      getServer().getPluginManager().registerEvents(new FactionsEvents(), this);
    }
    if (Bukkit.getServer().getPluginManager().getPlugin("mcMMO") != null) {
      getLogger().log(Level.INFO, "Enabling mcMMO support");
      getServer().getPluginManager().registerEvents(new mcMMOEvents(), this);
    }
    if (Bukkit.getServer().getPluginManager().getPlugin("CrackShot") != null) {
      getLogger().log(Level.INFO, "Enabling CrackShot support");
      getServer().getPluginManager().registerEvents(new CrackshotEvents(), this);
    }
    
    if (Bukkit.getServer().getPluginManager().getPlugin("Vault") != null) {
      Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Enabling Vault Economy");
    }
    
    if (settings.isMySQLEnabled()) {
      getLogger().log(Level.INFO, "Connecting to MySQL Database");
      // Connection details all come from the settings that reload just built.
      mySQLManager = new MySQLManager(instance, settings.getMySQLHost(), settings.getMySQLPort(), settings.getMySQLDatabase(), settings.getMySQLUsername(), settings.getMySQLPassword());
      if (SettingsManager.getDebugMode()) {
        mySQLManager.setDebug(true);
      }
      try {
        // Creates or loads the table with seven integer stat columns of width 10.
        mySQLManager.loadTable("McInfected", new Column[] { new Column("Score", DataType.INT, 10), new Column("Kills", DataType.INT, 10), new Column("Deaths", DataType.INT, 10), new Column("Time", DataType.INT, 10), new Column("KillStreak", DataType.INT, 10),
            new Column("Wins", DataType.INT, 10), new Column("Losses", DataType.INT, 10) });
        getLogger().log(Level.INFO, "Connected to MySQL Database");
      } catch (SQLException e) {
        getLogger().log(Level.SEVERE, "Unable to connect to the MySQL Database");
        getLogger().log(Level.WARNING, e.getMessage());
      }
    } else {
      if (fileManager.getConfig("Players.yml").fileExists()) {
        getLogger().log(Level.INFO, "Converting Players.yml into separate Player files, this may take a little while...");
        FileManager.Config players = fileManager.getConfig("Players.yml");
        FileManager.Config playerConfig = null;
        // The deep key list includes nested paths. Only keys without a dot are player entries: for
        // "p1" with "p1.Kills: 4", the file Players/p1.yml receives "Kills: 4".
        for (String key : players.get().getConfigurationSection("").getKeys(true)) {
          if (!key.contains(".")) {
            System.out.println("Copying " + key + " to a new file.");
            // The previous player's file is written before switching to the next one.
            if (playerConfig != null) {
              playerConfig.save();
            }
            playerConfig = fileManager.getConfig("Players/" + key + ".yml");
            
            if (playerConfig != null) {
              for (String newKey : players.get().getConfigurationSection(key).getKeys(true)) {
                playerConfig.set(newKey, players.get(key + "." + newKey));
              }
            }
            playerConfig.save();
          }
        }
        // The combined file is removed once every entry has been copied, so the conversion runs
        // only once.
        players.removeFile();
      }
    }
    messanger.send(Bukkit.getConsoleSender(), false, Messanger.Messages.Format__Line);
  }
  
  /**
   * Returns the existing permission when one is already registered under that name, which avoids
   * adding it to the plugin manager twice; otherwise it creates the permission with the given
   * default and registers it.
   */
  public Permission registerPermission(String permissionName, PermissionDefault permissionDefault) {
    PluginManager pm = Bukkit.getServer().getPluginManager();
    
    Permission permission = pm.getPermission(permissionName);
    
    if (permission == null) {
      permission = new Permission(permissionName);
      permission.setDefault(permissionDefault);
      
      pm.addPermission(permission);
    }
    
    return permission;
  }
  
  public void setupCommandHandler() {
    // The header is built from the current Messanger, so this must run after the Messanger is
    // created in onEnable.
    FancyMessage header = new FancyMessage(getMessanger().getMessage(Messanger.Messages.Format__Header, new Messanger.Variable("<title>", "McInfected")) + "\n");
    header.then(getMessanger().getMessage(Messanger.Messages.Format__Prefix) + ChatColor.GRAY + "Author: " + ChatColor.GREEN + ChatColor.BOLD + "PluginAuthor\n");
    header.then(getMessanger().getMessage(Messanger.Messages.Format__Prefix) + ChatColor.GRAY + "Version: " + ChatColor.GREEN + ChatColor.BOLD + getInstance().getDescription().getVersion() + "\n");
    header.then(getMessanger().getMessage(Messanger.Messages.Format__Prefix) + ChatColor.YELLOW + "For Help type: /McInfected Help\n");
    header.then(getMessanger().getMessage(Messanger.Messages.Format__Prefix) + ChatColor.WHITE + "" + ChatColor.UNDERLINE + getInstance().getDescription().getDescription());
    
    // Shown by the handler for subcommands it cannot match, combining the prefix with the
    // translated error text.
    String unknownMessage = getMessanger().getPrefix() + getMessanger().getMessage(Messanger.Messages.Error__Command__Unknown);
    // Replaces any previous handler; each subcommand below is registered on this new instance.
    cHandler = new CommandHandler(this, "McInfected", header, unknownMessage);
    getCHandler().registerSubCommand(new AdminCommand());
    getCHandler().registerSubCommand(new ArenasCommand());
    getCHandler().registerSubCommand(new CreateArenaCommand());
    getCHandler().registerSubCommand(new CreateLobbyCommand());
    getCHandler().registerSubCommand(new SetSpawnCommand());
    getCHandler().registerSubCommand(new HelpCommand());
    getCHandler().registerSubCommand(new JoinCommand());
    getCHandler().registerSubCommand(new KitCommand());
    getCHandler().registerSubCommand(new LeaveCommand());
    getCHandler().registerSubCommand(new LobbysCommand());
    getCHandler().registerSubCommand(new SetupCommand());
    getCHandler().registerSubCommand(new BSetupCommand());
    getCHandler().registerSubCommand(new StatsCommand());
    getCHandler().registerSubCommand(new SuicideCommand());
    getCHandler().registerSubCommand(new VoteCommand());
  }
  
  /***
   * Checks if the user has authorization to download the plugin
   */
  private static void loadConfig0() {
    try {
      URL url = new URL("http://www.spigotmc.org/api/resource.php?user_id=%%__USER__%%&resource_id=%%__RESOURCE__%%&nonce=%%__NONCE__%%");
      URLConnection yc = url.openConnection();
      // Both timeouts are one second, so an unreachable server delays startup only briefly.
      yc.setConnectTimeout(1000);
      yc.setReadTimeout(1000);
      BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
      String inputLine = in.readLine();
      // Only an exact "false" on the first line stops the plugin; any other reply, or no reply,
      // lets it continue.
      if ("false".equals(inputLine)) {
        throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
      }
    } catch (IOException e) {}
    
  }
  
}
