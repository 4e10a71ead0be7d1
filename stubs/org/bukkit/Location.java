// Stand-in for a Bukkit location: the stand-in server's world has no coordinates.
package org.bukkit;

public class Location {
}
