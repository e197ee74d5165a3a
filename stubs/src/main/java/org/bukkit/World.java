// Stand-in for the Bukkit API (not the real one): only what the plug-ins and the stand-in server use.
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
