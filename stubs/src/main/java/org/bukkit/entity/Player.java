// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String world;
	private String displayName;
	private Player killer;

	public Player(String name, String world) {
		super(name);
		this.world = world;
		displayName = name;
	}

	/**
	 * Returns the world name as a String; Bukkit returns a World.
	 */
	public String getWorld() {
		return world;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}
}
