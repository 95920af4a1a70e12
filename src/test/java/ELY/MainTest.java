/*
 * Drives the Musica plug-in through the stub console with Steve and Alex online: each test writes
 * a song, types a musica line, ticks the scheduler by hand and compares each player's heard sounds
 * and the replies.
 */
package ELY;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ServerConsole;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainTest {

    private final List<String> replies = new ArrayList<>();
    private ServerConsole console;

    @BeforeEach
    void start() throws Exception {
        // This also makes a directory named carpeta.txt, so the song carpeta exists but cannot be
        // read.
        new File("target/plugins/Musica/canciones/carpeta.txt").mkdirs();
        console = new ServerConsole(new File("target"));
        run("join Steve");
        run("join Alex");
    }

    private void run(String line) {
        console.run(line, replies::add);
    }

    private void song(String text) throws Exception {
        Files.writeString(Path.of("target/plugins/Musica/canciones/a.txt"), text);
    }

    private List<String> heard(int ticks, String player) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
        return Bukkit.getPlayer(player).heard;
    }

    @Test
    void usageWithoutArguments() {
        run("musica");
        assertEquals(List.of("§cUso: /musica <nombre_del_archivo> [jugador]"), replies);
    }

    @Test
    void playsForEveryoneOnTime() throws Exception {
        // Notes are split by semicolons, each as sound,pitch, with the line's delay after the last
        // colon.
        song("a,1.0;b,0.3:0.5\nc,2.5:1\n");
        run("musica a");
        assertEquals(List.of("§aReproduciendo la canción: a"), replies);
        // Delays add up at 20 ticks a second: line one is due at tick 10, line two at 0.5+1 s,
        // tick 30; pitches 0.3 and 2.5 come out as 0.5 and 2.0.
        assertEquals(List.of(), heard(9, "Steve"));
        List<String> first = List.of("a 1.0", "b 0.5");
        assertEquals(first, heard(1, "Steve"));
        assertEquals(first, heard(19, "Alex"));
        assertEquals(List.of("a 1.0", "b 0.5", "c 2.0"), heard(1, "Alex"));
    }

    @Test
    void playsForNamedPlayerOnly() throws Exception {
        song("minecraft:x,1:0");
        // The player name matches regardless of case, and a delay of 0 plays on the first tick.
        run("musica a aLeX");
        assertEquals(List.of("minecraft:x 1.0"), heard(1, "Alex"));
        assertEquals(List.of(), heard(0, "Steve"));
    }

    @Test
    void skipsBadLinesAndNotes() throws Exception {
        // Only z survives, and it still sounds on the first tick, so skipped lines add no delay.
        song("\nsin duracion\nx,1:dos\nx,y;nota mala,1;z,1:0\n");
        run("musica a");
        assertEquals(List.of("z 1.0"), heard(1, "Steve"));
    }

    @Test
    void refusals() throws Exception {
        Files.writeString(Path.of("target/plugins/Musica/fuera.txt"), "x,1:0");
        run("musica nada");
        // fuera.txt exists one level up, yet it is reported as missing.
        run("musica ../fuera");
        run("musica carpeta Bob");
        run("musica carpeta");
        assertEquals(List.of(), heard(1, "Steve"));
        assertEquals(List.of("§cEl archivo de música no existe: nada", "§cEl archivo de música no existe: ../fuera",
                "§cEl jugador especificado no está en línea."), replies.subList(0, 3));
        assertTrue(replies.get(3).startsWith("§cError al reproducir la canción: "));
    }
}
