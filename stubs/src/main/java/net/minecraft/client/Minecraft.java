// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client: its LocalPlayer and ClientLevel (a view of the integrated server's level the player
 * is in), the open screen, the font, a 427x240 GUI-pixel window, key presses, and frames drawn
 * into an image.
 */
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;

    /** An entity the last frame rendered, with the scale its PoseStack ended with. */
    public record RenderedEntity(LivingEntity entity, float scaleX, float scaleY, float scaleZ) {}

    private final Window window = new Window(GUI_WIDTH, GUI_HEIGHT);
    private final IntegratedServer server;
    private final Map<ServerLevel, ClientLevel> clientLevels = new HashMap<>();
    private final List<Integer> pendingKeys = new ArrayList<>();
    private double mouseX = -1;
    private double mouseY = -1;
    private BufferedImage lastFrame;
    private List<GuiGraphics.DrawnText> lastTexts = List.of();
    private List<RenderedEntity> lastEntities = List.of();

    /** Starts the client for the player about to log in (its LocalPlayer stands at 0 64 0 of the overworld). */
    public Minecraft(IntegratedServer server, String playerName, UUID playerId) {
        instance = this;
        this.server = server;
        KeyMapping.releaseAll();
        this.f_91073_ = clientLevel(server.m_129783_());
        this.f_91074_ = new LocalPlayer(f_91073_, playerName, playerId);
        this.f_91074_.m_6034_(0, 64, 0);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91090_() {
        return server != null;
    }

    public IntegratedServer m_91092_() {
        return server;
    }

    public Window m_91268_() {
        return window;
    }

    /** Closes the open screen and opens the given one (null: back to the game), sized to the window. */
    public void m_91152_(Screen screen) {
        // The old screen's removed() is not called here, as Minecraft does when the screen
        // changes.
        Screen old = f_91080_;
        f_91080_ = screen;
        if (screen != null) {
            if (old == null) {
                // Opening a screen frees the cursor at the window's centre.
                mouseX = GUI_WIDTH / 2.0;
                mouseY = GUI_HEIGHT / 2.0;
            }
            screen.m_6575_(this, window.m_85445_(), window.getGuiScaledHeight());
        }
    }

    /** The server player this client plays (a new one after a respawn). */
    public ServerPlayer serverPlayer() {
        return f_91074_ == null ? null : server.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    // ---- input ----

    /** A key press: to the open screen if there is one, else queued for the key mappings' next tick. */
    public void pressKey(int keyCode) {
        if (f_91080_ != null) {
            f_91080_.keyPressed(keyCode);
        } else {
            pendingKeys.add(keyCode);
        }
    }

    public void moveMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
    }

    // ---- tick ----

    /** One client tick: queued key presses click their mappings, then ClientTickEvent END. */
    public void tick() {
        followServerPlayer();
        for (int keyCode : pendingKeys) {
            if (f_91080_ == null) KeyMapping.click(keyCode);
        }
        pendingKeys.clear();
        // Only END is posted here, while Forge also posts START before the tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        followServerPlayer();
    }

    /** Keeps the LocalPlayer where its ServerPlayer is, in the client view of that player's level. */
    public void followServerPlayer() {
        ServerPlayer sp = serverPlayer();
        if (sp == null || f_91074_ == null) return;
        if (sp.m_9236_() instanceof ServerLevel level) {
            ClientLevel view = clientLevel(level);
            if (view != f_91073_) {
                f_91073_ = view;
                f_91074_.setLevel(view);
            }
        }
        f_91074_.m_6034_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_());
    }

    private ClientLevel clientLevel(ServerLevel level) {
        return clientLevels.computeIfAbsent(level, ClientLevel::new);
    }

    // ---- drawing ----

    /**
     * Draws one frame: the living entities within 64 blocks (RenderLivingEvent.Pre with a new
     * PoseStack each), the HUD (boss bars, then RenderGuiOverlayEvent.Post), then the open screen.
     */
    public void renderFrame() {
        BufferedImage image = new BufferedImage(GUI_WIDTH * GuiGraphics.SCALE, GUI_HEIGHT * GuiGraphics.SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        boolean nether = f_91073_ != null && f_91073_.m_46472_() == Level.f_46429_;
        graphics.m_280509_(0, 0, GUI_WIDTH, GUI_HEIGHT, nether ? 0xFF3A0D0D : 0xFF78A7FF);
        List<RenderedEntity> rendered = new ArrayList<>();
        if (f_91073_ != null && f_91074_ != null) {
            for (Entity entity : f_91073_.getAllEntities()) {
                if (!(entity instanceof LivingEntity living) || entity.m_213877_()
                        || entity.m_20148_().equals(f_91074_.m_20148_())
                        || entity.m_20280_(f_91074_) > 64 * 64) {
                    continue;
                }
                PoseStack pose = new PoseStack();
                if (!MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living, pose))) {
                    rendered.add(new RenderedEntity(living, pose.getScaleX(), pose.getScaleY(), pose.getScaleZ()));
                }
            }
            drawBossBars(graphics);
            // This is posted once for the whole HUD, while Forge posts it once for each overlay.
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0f);
        }
        lastFrame = image;
        lastTexts = List.copyOf(graphics.getTexts());
        lastEntities = List.copyOf(rendered);
    }

    private void drawBossBars(GuiGraphics graphics) {
        int y = 12;
        for (ServerBossEvent bar : ServerBossEvent.eventsOf(f_91074_.m_20148_())) {
            if (y >= GUI_HEIGHT / 3) break;
            int x = GUI_WIDTH / 2 - 91;
            graphics.m_280509_(x, y, x + 182, y + 5, 0xFF303030);
            int filled = Math.round(Math.max(0f, Math.min(1f, bar.getProgress())) * 182);
            graphics.m_280509_(x, y, x + filled, y + 5, barColour(bar.getColor()));
            int nameWidth = f_91062_.width(bar.getName());
            graphics.m_280614_(f_91062_, bar.getName(), GUI_WIDTH / 2 - nameWidth / 2, y - 9, 0xFFFFFF, true);
            y += 19;
        }
    }

    private static int barColour(BossEvent.BossBarColor color) {
        return switch (color) {
            case PINK -> 0xFFEC00B8;
            case BLUE -> 0xFF00B7EC;
            case RED -> 0xFFEC3500;
            case GREEN -> 0xFF1DEC00;
            case YELLOW -> 0xFFE8EC00;
            case PURPLE -> 0xFF7B00EC;
            case WHITE -> 0xFFECECEC;
        };
    }

    public BufferedImage lastFrame() { return lastFrame; }

    public List<GuiGraphics.DrawnText> lastTexts() { return lastTexts; }

    public List<RenderedEntity> lastEntities() { return lastEntities; }
}
