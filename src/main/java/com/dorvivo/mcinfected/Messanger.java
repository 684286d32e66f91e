/*
 * Turns message keys into colored chat text and sends it. Each Messages constant maps to a path in
 * Messages.yml. getMessage reads the text at that path, replaces each placeholder in the order
 * given and colors the result, and send adds the prefix message in front when asked.
 * Lobby.broadcast and the setup prompts all go through getMessage, so every player-facing string
 * uses the same lookup.
 */
package com.dorvivo.mcinfected;

import me.dorvivo.bimmcore.StringUtil;

import org.bukkit.command.CommandSender;

/**
 * Messages from Messages.yml. A constant names its key: "__" is a dot and "_" a space, so
 * Error__Misc__Invalid_Permission reads "Error.Misc.Invalid Permission".
 */
public class Messanger {

    public enum Messages {
        Format__Header, Format__Line, Format__Prefix,
        Error__Misc__Invalid_Permission, Error__Misc__Cant_Use_Command, Error__Misc__Invalid_Name, Error__Misc__Invalid_Number,
        Error__Misc__Invalid_Team, Error__Misc__Invalid_Item, Error__Misc__Invalid_Potion,
        Error__Command__Unknown, Error__Command__Not_A_Player, Error__Command__Missing_Arguments, Error__Command__Suicide_Not_Cooled_Down,
        Error__Game__Not_In_A_Game, Error__Game__Not_An_Infected, Error__Game__Already_Playing, Error__Game__Game_Running, Error__Game__Not_Voting,
        Error__Lobby__Unknown, Error__Lobby__Exists, Error__Lobby__Not_Valid, Error__Lobby__None_Valid,
        Error__Arena__Unknown, Error__Arena__Exists, Error__Arena__Cant_Vote,
        Error__Kit__Unknown, Error__Kit__Exists, Error__Kit__Wrong_Team, Error__Kit__Invalid_Team,
        Death_Messages__Human__Melee, Death_Messages__Human__Projectile, Death_Messages__Human__Explosion, Death_Messages__Human__Self,
        Death_Messages__Infected__Melee, Death_Messages__Infected__Projectile, Death_Messages__Infected__Explosion, Death_Messages__Infected__Self,
        Game__Joined, Game__Left, Game__Voting, Game__Voted, Game__Arena_Chosen, Game__Infecting, Game__First_Infected,
        Game__Humans_Win, Game__Infected_Win, Game__Kit_Chosen, Game__Kill_Streak,
        Setup__Lobby_Created, Setup__Arena_Created, Setup__Spawn_Set, Setup__Reloaded,
        Prompt__Name, Prompt__Number, Prompt__Line, Prompt__Kit, Prompt__Kill_Streak, Prompt__Potion;

        public String getPath() {
            // Doubled underscores are replaced first, otherwise each "_" of a "__" would become a
            // space; e.g. Game__Arena_Chosen gives "Game.Arena Chosen".
            return name().replace("__", ".").replace('_', ' ');
        }
    }

    /**
     * A placeholder and its replacement, e.g. "<arena>" and an arena's name; String.replace
     * matches the key literally, not as a pattern.
     */
    public static class Variable {
        private String key;
        private String value;

        public Variable(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public String getHeader(String title) {
        return getMessage(Messages.Format__Header, new Variable("<title>", title));
    }

    /**
     * Read from the file each time, so a reload shows at once.
     */
    public String getMessage(Messages message, Variable... variables) {
        // A missing key falls back to the path itself, so an absent message shows e.g.
        // "Game.Voted" instead of nothing.
        String text = McInfected.getFileManager().getConfig("Messages.yml").get().getString(message.getPath(), message.getPath());
        for (Variable variable : variables)
            text = text.replace(variable.key, variable.value);
        return StringUtil.addColor(text);
    }

    public String getPrefix() {
        return getMessage(Messages.Format__Prefix);
    }

    public void send(CommandSender sender, boolean withPrefix, Messages message, Variable... variables) {
        // The prefix is a message of its own and is looked up on every send like any other.
        sender.sendMessage((withPrefix ? getPrefix() : "") + getMessage(message, variables));
    }
}
