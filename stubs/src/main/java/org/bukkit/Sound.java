// Stand-in for the Bukkit API (not the real one): only what the plug-ins and the stand-in server use.
package org.bukkit;

public enum Sound {
	EAT, ENDERMAN_DEATH, GHAST_SCREAM, GLASS
}
