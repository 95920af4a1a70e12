// Stand-in for Bukkit's ChatColor: each colour reads as its chat code.
package org.bukkit;

public enum ChatColor {
    RED, GREEN;

    @Override
    public String toString() {
        return this == RED ? "§c" : "§a";
    }
}
