// Stand-in for Bukkit's Location: a spot in a world.
package org.bukkit;

public record Location(String world, double x, double y, double z) {
}
