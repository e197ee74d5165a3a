// Stand-in for the Bukkit API (not the real one): only what the plug-ins and the stand-in server use.
// Each message and each change to the player prints one line to the server's output.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final PrintStream out;
	private Location location;
	private double health = 20;
	private double lastDamage;
	private boolean op;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	/** An operator has every permission; other players have none. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
		out.println(name + " teleported to " + location);
	}

	public void teleport(Player target) {
		teleport(target.getLocation());
	}

	public void damage(double amount) {
		lastDamage = amount;
		setHealth(Math.max(0, health - amount));
	}

	public double getLastDamage() {
		return lastDamage;
	}

	public void setHealth(double health) {
		this.health = health;
		out.println(name + "'s health is now " + health);
	}

	public void setFoodLevel(int foodLevel) {
		out.println(name + "'s food level is now " + foodLevel);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		out.println(name + " hears " + sound + " at " + location);
	}
}
