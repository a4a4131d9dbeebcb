// Host-only: the start; singleplayer on a console: stdin lines are chat or commands, the server ticks 20 times a second.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.minecraft.server.level.ServerBossEvent;

public final class Main {
    /**
     * A distinct String object, so the identity check below can tell it apart from a typed line
     * with the same text.
     */
    private static final String END = new String("end of input");
    private final Map<ServerBossEvent, String> shownBars = new HashMap<>();
    private int printedMessages;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.put(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        }, "stdin");
        reader.setDaemon(true);
        Host host = Host.start();
        System.out.println("Joined the flat world as " + Host.PLAYER_NAME + " (operator). Type chat or /commands; end of input quits.");
        reader.start();
        Main view = new Main();
        long next = System.nanoTime();
        for (boolean end = false; !end; ) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line == END) {
                    end = true;
                    break;
                }
                if (!line.isBlank()) host.chat(line.strip());
            }
            host.tick(1);
            view.print(host);
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            // When ticks run late, wait stays at or below zero and ticks follow back to back until
            // the 50 ms schedule is met again.
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        host.stop();
        view.print(host);
    }

    private void print(Host host) {
        List<net.minecraft.network.chat.Component> messages = host.messages();
        for (; printedMessages < messages.size(); printedMessages++) System.out.println(messages.get(printedMessages).getString());
        Map<ServerBossEvent, String> now = new HashMap<>();
        for (ServerBossEvent bar : host.bossBars()) {
            String text = "[Boss bar] " + bar.getName().getString() + " " + Math.round(bar.getProgress() * 100) + "%";
            now.put(bar, text);
            if (!text.equals(shownBars.get(bar))) System.out.println(text);
        }
        for (Map.Entry<ServerBossEvent, String> old : shownBars.entrySet()) {
            if (!now.containsKey(old.getKey())) System.out.println("[Boss bar gone] " + old.getKey().getName().getString());
        }
        shownBars.clear();
        shownBars.putAll(now);
    }
}
