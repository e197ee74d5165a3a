// Stand-in for the Bukkit API (not the real one): only what the plug-ins and the stand-in server use.
package org.bukkit.event;

public interface Listener {
}
