// Bukkit API and server stand-in: runs the plug-in on lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static final CommandSender console = new CommandSender("console");
	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static PluginManager pluginManager;
	private static Map<String, Object> commands;
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in)));
	}

	public static void run(File folder, BufferedReader input) throws Exception {
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		pluginManager = new PluginManager();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			String[] words = line.split(" ", 3);
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1], words[2]));
			} else if (words[0].equals("kill")) {
				Player victim = players.get(words[2]);
				victim.setKiller(players.get(words[1]));
				pluginManager.callEvent(new PlayerDeathEvent(victim));
			} else if (words[0].equals("chat")) {
				Player player = players.get(words[1]);
				pluginManager.callEvent(new AsyncPlayerChatEvent(player));
				System.out.println("<" + player.getDisplayName() + "> " + words[2]);
			} else if (words[0].equals("cmd")) {
				dispatchCommand(players.get(words[1]), words[2]);
			} else {
				dispatchCommand(console, line);
			}
		}
		plugin.onDisable();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static Iterable<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Real Bukkit runs a command it knows and returns whether it was handled. This stub returns
	 * nothing and only prints a [server] line for any name not under commands in plugin.yml.
	 */
	public static void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		if (commands.containsKey(words[0])) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			System.out.println("[server] " + commandLine);
		}
	}
}
