// Stand-in for Bukkit's JavaPlugin: the data folder, logger and commands that the server hands a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;

public abstract class JavaPlugin {

    private File dataFolder;
    private Logger logger;
    private Map<String, Command> commands;

    public void init(File dataFolder, Logger logger, Map<String, Command> commands) {
        this.dataFolder = dataFolder;
        this.logger = logger;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }
}
