// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

/**
 * The game launcher: loads the mods, starts the integrated server, logs in player "Dev", starts
 * the client, then plays one input line at a time (see design.md, "The start").
 */
public class Main {
    /**
     * A fixed name, where Minecraft takes the player name from the --username launch option.
     */
    public static final String PLAYER_NAME = "Dev";
    private static IntegratedServer server;
    private static Minecraft minecraft;

    /**
     * This main ignores its arguments and reads commands from standard input until "quit" or end
     * of input, with the game dir fixed as "run"; Minecraft's main parses launch options such as
     * --username and --gameDir and opens a window.
     */
    public static void main(String[] args) throws IOException {
        boot(Paths.get("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) break;
            run(line);
        }
        shutdown();
        System.exit(0);
    }

    /** Starts the game in the game dir: mods, integrated server, the client, and "Dev" logged in. */
    public static void boot(Path gameDir) {
        try {
            Files.createDirectories(gameDir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot create game dir " + gameDir, e);
        }
        ModLoader.loadMods(gameDir);
        // In Minecraft the integrated server starts only when a world is opened from the title
        // screen; here it starts at boot and the player logs in with no title screen.
        server = new IntegratedServer(gameDir);
        server.start();
        UUID id = PlayerList.offlineUuid(PLAYER_NAME);
        // The client has its player before the login, so what the server sends at login reaches it.
        minecraft = new Minecraft(server, PLAYER_NAME, id);
        server.m_6846_().login(PLAYER_NAME);
        minecraft.followServerPlayer();
        minecraft.renderFrame();
    }

    /** Saves the player data (quit). */
    public static void shutdown() {
        if (server != null) {
            minecraft.m_91152_(null);
            server.saveAll();
        }
    }

    public static IntegratedServer server() { return server; }

    public static Minecraft minecraft() { return minecraft; }

    /** Plays one input line; a frame is drawn after it. */
    public static void run(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) return;
        String[] parts = trimmed.split("\\s+");
        String cmd = parts[0];
        try {
            switch (cmd) {
                case "quit" -> {
                    shutdown();
                    return;
                }
                case "tick" -> tick(parts.length > 1 ? positiveInt(parts[1]) : 1);
                case "villager" -> minecraft.m_91152_(new MerchantScreen(Component.m_237113_("Villager")));
                case "key" -> key(parts);
                case "click" -> click(parts);
                case "scroll" -> scroll(parts);
                case "screen" -> printScreen();
                case "screenshot" -> screenshot(parts);
                default -> {
                    if (!server.runConsoleLine(minecraft.serverPlayer(), trimmed)) {
                        GameOutput.print("error", "Unknown input: " + trimmed);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            GameOutput.print("error", e.getMessage());
        }
        minecraft.followServerPlayer();
        minecraft.renderFrame();
    }

    /** One game tick: server, client, time, then a frame. */
    public static void tick(int count) {
        // Server and client tick in lockstep on this one thread, with a frame drawn after each
        // tick; in Minecraft the integrated server ticks on its own thread and frames are drawn
        // apart from ticks.
        for (int i = 0; i < count; i++) {
            server.tick();
            minecraft.tick();
            server.advanceTime();
            minecraft.renderFrame();
        }
    }

    private static int positiveInt(String text) {
        try {
            int n = Integer.parseInt(text);
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException("Not a positive whole number: " + text);
    }

    /** `key <name>`: presses the GLFW key, then lets one tick pass so the press takes effect. */
    private static void key(String[] parts) {
        if (parts.length != 2) throw new IllegalArgumentException("Usage: key <key>");
        int code = keyCode(parts[1]);
        minecraft.pressKey(code);
        tick(1);
    }

    private static int keyCode(String name) {
        String n = name.toUpperCase(Locale.ROOT);
        if (n.length() == 1 && n.charAt(0) >= 'A' && n.charAt(0) <= 'Z') return GLFW.GLFW_KEY_A + (n.charAt(0) - 'A');
        if (n.length() == 1 && n.charAt(0) >= '0' && n.charAt(0) <= '9') return GLFW.GLFW_KEY_0 + (n.charAt(0) - '0');
        if (n.matches("F([1-9]|1[0-2])")) return GLFW.GLFW_KEY_F1 + Integer.parseInt(n.substring(1)) - 1;
        return switch (n) {
            case "ESCAPE", "ESC" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER", "RETURN" -> GLFW.GLFW_KEY_ENTER;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "TAB" -> GLFW.GLFW_KEY_TAB;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            default -> throw new IllegalArgumentException("Unknown key: " + name);
        };
    }

    /** `click <label> [n]`: a left click on the centre of the n-th visible button with that label. */
    private static void click(String[] parts) {
        if (parts.length < 2) throw new IllegalArgumentException("Usage: click <label> [n]");
        int n = 1;
        int end = parts.length;
        if (parts.length > 2 && parts[parts.length - 1].matches("\\d+")) {
            n = positiveInt(parts[parts.length - 1]);
            end--;
        }
        String label = String.join(" ", java.util.Arrays.copyOfRange(parts, 1, end));
        if (label.equals("\"\"")) label = "";
        Screen screen = minecraft.f_91080_;
        if (screen == null) throw new IllegalArgumentException("No screen is open");
        int seen = 0;
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget w && w.f_93624_ && w.getMessage().getString().equals(label) && ++seen == n) {
                double x = w.getX() + w.getWidth() / 2.0;
                double y = w.getY() + w.getHeight() / 2.0;
                minecraft.moveMouse(x, y);
                screen.m_6375_(x, y, 0);
                // The click may have closed or replaced the screen; the release goes to whichever is open.
                if (minecraft.f_91080_ != null) minecraft.f_91080_.m_6348_(x, y, 0);
                return;
            }
        }
        throw new IllegalArgumentException("No visible button \"" + label + "\"" + (n > 1 ? " #" + n : ""));
    }

    /** `scroll <delta>`: the mouse wheel over the screen's centre. */
    private static void scroll(String[] parts) {
        if (parts.length != 2) throw new IllegalArgumentException("Usage: scroll <delta>");
        double delta;
        try {
            delta = Double.parseDouble(parts[1]);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + parts[1]);
        }
        Screen screen = minecraft.f_91080_;
        if (screen == null) throw new IllegalArgumentException("No screen is open");
        double x = screen.f_96543_ / 2.0;
        double y = screen.f_96544_ / 2.0;
        minecraft.moveMouse(x, y);
        screen.m_6050_(x, y, delta);
    }

    /** `screen`: the open screen, its buttons, the last frame's text and rendered entities. */
    private static void printScreen() {
        Screen screen = minecraft.f_91080_;
        if (screen == null) {
            GameOutput.print("screen", "none");
        } else {
            GameOutput.print("screen", screen.getClass().getName() + " \"" + screen.getTitle().getString() + "\"");
            for (GuiEventListener child : screen.children()) {
                if (child instanceof AbstractWidget w) {
                    GameOutput.print("screen", "button \"" + w.getMessage().getString() + "\" "
                            + (w.f_93624_ ? "visible" : "hidden") + " at " + w.getX() + "," + w.getY()
                            + " size " + w.getWidth() + "x" + w.getHeight());
                }
            }
        }
        for (GuiGraphics.DrawnText text : minecraft.lastTexts()) {
            GameOutput.print("screen", "text \"" + text.text() + "\" at " + text.x() + "," + text.y());
        }
        for (Minecraft.RenderedEntity r : minecraft.lastEntities()) {
            GameOutput.print("screen", "entity " + r.entity().m_19879_() + " "
                    + BuiltInRegistries.ENTITY_TYPE.getKey(r.entity().m_6095_()) + " scale "
                    + r.scaleX() + (r.scaleX() == r.scaleY() && r.scaleY() == r.scaleZ() ? "" : "," + r.scaleY() + "," + r.scaleZ()));
        }
    }

    /** `screenshot <file.png>`: writes the last frame. */
    private static void screenshot(String[] parts) {
        if (parts.length != 2) throw new IllegalArgumentException("Usage: screenshot <file.png>");
        Path file = Paths.get(parts[1]);
        try {
            if (file.toAbsolutePath().getParent() != null) Files.createDirectories(file.toAbsolutePath().getParent());
            ImageIO.write(minecraft.lastFrame(), "png", file.toFile());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot write " + file + ": " + e.getMessage());
        }
        GameOutput.print("screen", "saved " + file);
    }
}
