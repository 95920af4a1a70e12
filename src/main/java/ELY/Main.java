/*
 * Adds a /musica command that plays a song from a text file to one online player or to everyone
 * online. onCommand checks the file name and the optional player, then playSong reads the file
 * line by line. Each line is a set of notes and a duration, and its sounds are queued on the
 * Bukkit scheduler at a running tick offset. The whole song is therefore scheduled at once and
 * plays out later as the tasks fire.
 */
package ELY;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {

    @Override
    public void onEnable() {
        // Routes /musica to onCommand; the command has to be declared in the plugin descriptor for
        // getCommand to find it.
        getCommand("musica").setExecutor(this);
    }

    @Override
    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true marks the command as handled, error replies included; false for any other
        // name lets Bukkit show its usage text.
        if (command.getName().equalsIgnoreCase("musica")) {
            if (args.length < 1) {
                sender.sendMessage(ChatColor.RED + "Uso: /musica <nombre_del_archivo> [jugador]");
                return true;
            }

            String fileName = args[0];
            File songsDir = new File(getDataFolder(), "canciones");
            // The name given by the user is appended as is, so ../other becomes
            // canciones/../other.txt; the check below normalizes that to other.txt outside
            // canciones and rejects it with the same message as a missing file.
            File songFile = new File(getDataFolder(), "canciones" + File.separator + fileName + ".txt");

            // Solo se permiten archivos dentro de la carpeta de canciones
            if (!songFile.toPath().normalize().startsWith(songsDir.toPath().normalize()) || !songFile.exists()) {
                sender.sendMessage(ChatColor.RED + "El archivo de música no existe: " + fileName);
                return true;
            }

            // A null target means every online player, and that list is read again each time a
            // scheduled line fires.
            Player target = null;
            if (args.length > 1) {
                target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                    sender.sendMessage(ChatColor.RED + "El jugador especificado no está en línea.");
                    return true;
                }
            }

            try {
                // playSong returns once every line is scheduled, so this message goes out before
                // any sound plays; only errors while reading the file reach the catch.
                playSong(songFile, target);
                sender.sendMessage(ChatColor.GREEN + "Reproduciendo la canción: " + fileName);
            } catch (IOException e) {
                sender.sendMessage(ChatColor.RED + "Error al reproducir la canción: " + e.getMessage());
            }

            return true;
        }

        return false;
    }

    private void playSong(File songFile, Player target) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(songFile))) {
            String line;
            // Running offset in ticks, added to before each line is scheduled, so a line fires at
            // the sum of its own and all earlier durations: durations 0.5 and 0.25 give 10 and 5
            // ticks, firing at ticks 10 and 15.
            long totalDelay = 0;

            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) continue; // Salta líneas vacías
                String[] parts = line.split(":(?=[^:]*$)");

                // Only the last colon splits, so a sound's namespace stays; a trailing colon
                // leaves one part, so that line is skipped.
                if (parts.length != 2) continue; // Salta líneas con formato incorrecto

                String[] notes = parts[0].split(";");
                long delay;
                try {
                    // Seconds times 20 ticks per second, truncated by the cast, so 0.33 gives 6.6
                    // and then 6.
                    delay = (long) (Double.parseDouble(parts[1]) * 20); // Convertir a ticks
                } catch (NumberFormatException e) {
                    continue; // Salta líneas con una duración no válida
                }
                totalDelay += delay;

                // The task captures notes and target; the reader is closed by the time it runs.
                Bukkit.getScheduler().runTaskLater(this, () -> {
                    for (String noteData : notes) {
                        String[] noteParts = noteData.split(",");
                        // Notes without exactly one comma are skipped without a log entry, unlike
                        // bad pitches and bad sounds.
                        if (noteParts.length == 2) {
                            String instrument = noteParts[0].toLowerCase(); // Convertir a minúsculas
                            float pitch;

                            try {
                                pitch = Float.parseFloat(noteParts[1]);
                                // With both bounds, 3.0 plays as 2.0 and 0.1 plays as 0.5.
                                if (pitch < 0.5f) pitch = 0.5f; // Pitch mínimo
                                if (pitch > 2.0f) pitch = 2.0f; // Pitch máximo
                            } catch (NumberFormatException e) {
                                getLogger().warning("Valor de pitch no válido: " + noteParts[1]);
                                continue; // Salta si el pitch no es válido
                            }

                            // Manejo de Sound como String
                            try {
                                // Reproducir el sonido directamente usando el nombre del sonido
                                if (target != null) {
                                    // Volume is fixed at 1, and the sound is played at the
                                    // listener's own position when the task fires.
                                    target.playSound(target.getLocation(), instrument, 1f, pitch);
                                    getLogger().info("Reproduciendo sonido: " + instrument + " con pitch: " + pitch + "en:" + target.getLocation().toString());
                                } else {
                                    // Reproducir el sonido para todos los jugadores en línea si no se especifica un jugador
                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        player.playSound(player.getLocation(), instrument, 1f, pitch);
                                        getLogger().info("Reproduciendo sonido: " + instrument + " con pitch: " + pitch + "en:" + player.getLocation().toString());
                                    }
                                }
                            } catch (IllegalArgumentException e) {
                                // Because this is caught per note, the line's remaining notes
                                // still play if playSound throws IllegalArgumentException.
                                getLogger().warning("Instrumento no válido: " + instrument);
                            }
                        }
                    }
                }, totalDelay);
            }
        }
    }
}
