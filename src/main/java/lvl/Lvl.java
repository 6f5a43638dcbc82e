/*
 * Keeps per-player, per-world PvP levels in YAML files and shows them in chat names and through a
 * command. Each kill by a player adds 20 XP to the killer's file, under keys prefixed by the
 * killer's world. Reaching 200 XP raises the level, runs console commands read from config.yml and
 * resets XP. Chat messages copy the stored level into the display name, using pvplevellast to
 * track how far the shown level has caught up. The pvp command reads the same file and keys for
 * the sender.
 */
package lvl;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Lvl extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		final PluginManager pm = this.getServer().getPluginManager();
		// The plugin registers itself, so attack and chat receive events with no separate listener
		// class.
		pm.registerEvents(this, this);
		getLogger().info("PVP LEVELS V3 [PLUGINDEV.EXAMPLE] ENABLED"); 
		// Writes the bundled config.yml when it is absent, so ExecuteCommand, ExecuteMessage,
		// Global and OfflineMessage can be read at level-up.
		saveDefaultConfig();
	}
	
	@Override
	public void onDisable() {
		getLogger().info("PVP LEVELS V3 [PLUGINDEV.EXAMPLE] DISABLED");
	}
	
	@EventHandler
	public synchronized void attack(PlayerDeathEvent e) {
		
		Player killed = e.getEntity();
		Player killer = killed.getKiller();
		// Deaths not caused by a player have no killer
		if (killer == null) {
			return;
		}
		
		// Each player's data lives in players/<name>.yml under the data folder. A missing file
		// loads as an empty configuration, so every getInt below starts from 0.
		File file = new File(getDataFolder() + File.separator + "players/" + killer.getName() + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		if(killed.getName() != killer.getName() ) {
			if (killed instanceof Player) {
				// A missing pvplevel marks a killer with no record in this world; the first kill
				// stores 20 XP, level 1 and pvplevellast -1.
				if(config.getString(killer.getWorld() + ".pvplevel") == null) {
					killer.sendMessage(ChatColor.GREEN + "You Just increased your XP for killing Player!");	
					config.set(killer.getWorld() + ".xp", config.getInt(killer.getWorld() + ".xp") +20);
					config.set(killer.getWorld() + ".pvplevel", config.getInt(killer.getWorld() + ".pvplevel") + 1);
					config.set(killer.getWorld() + ".pvplevellast", config.getInt(killer.getWorld() + ".pvplevellast") -1);
					try {
						config.save(file);
					} catch (IOException e1) {
						e1.printStackTrace();
	             	 }
					
				} else {
					killer.sendMessage(ChatColor.GREEN + "You Just increased your XP for killing Player!");
					config.set(killer.getWorld() + ".xp", config.getInt(killer.getWorld() + ".xp") +20);
					// Only an exact 200 triggers. With 20 XP per kill and a reset to 0 afterwards,
					// a killer at 180 reaches 200 on the next kill.
					if(config.getInt(killer.getWorld() + ".xp") == 200) {
						// Each configured string is filled by String.format, so a %s in it becomes
						// the killer's name.
						String command = String.format(getConfig().getString("ExecuteCommand"), killer.getName());
						String messageCommand = String.format(getConfig().getString("ExecuteMessage"), killer.getName());
						
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
						// With Global set, the message is dispatched as a console command;
						// otherwise only the killer sees OfflineMessage.
						if(getConfig().getBoolean("Global")) {
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), messageCommand);
						} else {
							killer.sendMessage(getConfig().getString("OfflineMessage"));
						}
							
						for(Player pl : Bukkit.getOnlinePlayers()) {
							pl.sendMessage(ChatColor.GREEN + "[PVP] " + killer.getName() + " Just got level up!");
						}
						config.set(killer.getWorld() + ".pvplevel", config.getInt(killer.getWorld() + ".pvplevel") + 1);
						config.set(killer.getWorld() + ".xp", "0");
					}
					try {
						config.save(file);
					} catch (IOException e1) {
						e1.printStackTrace();
	            	 }
				}
          } 
		}
  }
	
	@EventHandler
	public synchronized void chat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		File file = new File(getDataFolder() + File.separator + "players/" + p.getName() + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		if(config.getString(p.getWorld() + ".pvplevel") == null) {
			// Stores level 0 and pvplevellast -1, so the next message sees different values and
			// goes on to the update branch.
			config.set(p.getWorld() + ".pvplevel", config.getInt(p.getWorld() + ".pvplevel") +0);
			config.set(p.getWorld() + ".pvplevellast", config.getInt(p.getWorld() + ".pvplevellast") -1);
			p.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a[LVL 0]&f" + p.getName()));
			try {
				config.save(file);
			} catch (IOException e1) {
				e1.printStackTrace();
        	 }
		} else {
			// Equal values mean the display name already shows the current level, and nothing is
			// written.
			if(config.getInt(p.getWorld() + ".pvplevel") == config.getInt(p.getWorld() + ".pvplevellast")) {
				return;
			} else {
				p.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&a[LVL " + config.getInt(p.getWorld() + ".pvplevel") + "]&f" + p.getName()));
				// pvplevellast moves up one per message, not straight to the level. At level 2
				// with pvplevellast 0, two messages pass before updates stop.
				config.set(p.getWorld() + ".pvplevellast", config.getInt(p.getWorld() + ".pvplevellast") +1);
				try {
					config.save(file);
				} catch (IOException e1) {
					e1.printStackTrace();
	        	 }
			}
		}
  }
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		File file = new File(getDataFolder() + File.separator + "players/" + sender.getName() + ".yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Only players have a world and level data
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		
		// Any other command routed here falls through and still returns true.
		if(cmd.getName().equalsIgnoreCase("pvp")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + "=========[PVPlevels V3]========"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYour level: &a" + config.getInt(p.getWorld() + ".pvplevel")));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYour XP: &a" + config.getInt(p.getWorld() + ".xp")));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cLevel UP after: &a200XP"));
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&bRecode: PLUGINDEV.EXAMPLE"));
		}
		
		return true;
    }

}
