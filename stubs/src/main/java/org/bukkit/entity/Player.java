// Stand-in for Bukkit's Player: an online player who keeps and prints each sound heard.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Player {

    public final List<String> heard = new ArrayList<>();
    private final String name;
    private final Location location = new Location("world", 0, 64, 0);

    public Player(String name) {
        this.name = name;
    }

    public Location getLocation() {
        return location;
    }

    public void playSound(Location where, String sound, float volume, float pitch) {
        if (!sound.matches("([a-z0-9_.\\-]+:)?[a-z0-9_.\\-/]+")) {
            throw new IllegalArgumentException(sound);
        }
        // Volume is ignored here; only sound and pitch are recorded.
        heard.add(sound + " " + pitch);
        System.out.println(name + " oye " + sound + " " + pitch + " en " + where);
    }
}
