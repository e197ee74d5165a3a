// Stand-in for the Bukkit API (not the real one): only what the plug-ins and the stand-in server use.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
