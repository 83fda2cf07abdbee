// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Draws in GUI pixels into a BufferedImage at scale 2: ARGB fills, text (6 px a character),
 * a scissor stack, blank 16x16 item placeholders and tooltips. Keeps every text it drew that is
 * not wholly clipped away.
 */
public class GuiGraphics {
    /**
     * A fixed scale of 2 image pixels per GUI pixel, where Minecraft takes the scale from the GUI
     * Scale option and the window size.
     */
    public static final int SCALE = 2;
    private static final int[] FORMAT_COLOURS = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    /** One text the frame drew, at its GUI position. */
    public record DrawnText(String text, int x, int y) {}

    private final Graphics2D g;
    private final int guiWidth;
    private final int guiHeight;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.guiWidth = image.getWidth() / SCALE;
        this.guiHeight = image.getHeight() / SCALE;
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Characters are drawn with a bold monospaced AWT font, where Minecraft draws glyphs from
        // its font textures.
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 8 * SCALE));
    }

    public List<DrawnText> getTexts() { return texts; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        if ((color >>> 24) == 0) return;
        int left = Math.min(x1, x2), right = Math.max(x1, x2);
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(new Color(color, true));
        g.fillRect(left * SCALE, top * SCALE, (right - left) * SCALE, (bottom - top) * SCALE);
    }

    /** Draws the text; returns the x just after it. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return x;
        List<Segment> segments = new ArrayList<>();
        addFormatted(text, opaque(color), segments);
        return draw(segments, x, y, shadow);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        List<Segment> segments = new ArrayList<>();
        addComponent(text, opaque(color), segments);
        return draw(segments, x, y, shadow);
    }

    /** Items have no models here: a blank 16x16 placeholder square. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack == null || stack.m_41619_()) return;
        m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFFC6C6C6);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        Rectangle top = scissors.peek();
        if (top != null) {
            r = r.intersection(top);
            if (r.width < 0 || r.height < 0) r = new Rectangle(r.x, r.y, 0, 0);
        }
        scissors.push(r);
        applyClip();
    }

    public void m_280618_() {
        if (!scissors.isEmpty()) scissors.pop();
        applyClip();
    }

    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) return;
        int width = 0;
        for (Component line : lines) width = Math.max(width, font.width(line));
        int height = lines.size() == 1 ? 8 : 8 + 2 + (lines.size() - 1) * 10;
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > guiWidth) x = Math.max(4, mouseX - 16 - width);
        if (y + height + 3 > guiHeight) y = guiHeight - height - 3;
        if (y < 4) y = 4;
        // Tooltips are drawn over everything, outside any scissor.
        Deque<Rectangle> saved = new ArrayDeque<>(scissors);
        scissors.clear();
        applyClip();
        m_280509_(x - 3, y - 4, x + width + 3, y + height + 4, 0xF0100010);
        m_280509_(x - 3, y - 3, x + width + 3, y + height + 3, 0xFF5000FF);
        m_280509_(x - 2, y - 2, x + width + 2, y + height + 2, 0xF0100010);
        int lineY = y;
        for (int i = 0; i < lines.size(); i++) {
            m_280614_(font, lines.get(i), x, lineY, 0xFFFFFF, true);
            lineY += i == 0 ? 12 : 10;
        }
        scissors.addAll(saved);
        applyClip();
    }

    /** Removes the section-sign formatting codes. */
    public static String stripFormatting(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Drops a section sign together with whatever single character follows it, where
            // Minecraft's ChatFormatting.stripFormatting removes only valid codes (0-9, a-f, k-o,
            // r, in either case).
            if (c == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private record Segment(String text, int color) {}

    private static int opaque(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    private static void addFormatted(String text, int color, List<Segment> out) {
        int current = color;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7' && i + 1 < text.length()) {
                int code = Character.digit(text.charAt(++i), 16);
                if (sb.length() > 0) out.add(new Segment(sb.toString(), current));
                sb.setLength(0);
                // Only colour codes and §r act here; style codes such as §l or §o are dropped with
                // no effect, where Minecraft draws them as bold, italic and so on, and a colour
                // code there also clears those styles.
                if (code >= 0) current = 0xFF000000 | FORMAT_COLOURS[code];
                else if (Character.toLowerCase(text.charAt(i)) == 'r') current = color;
            } else {
                sb.append(c);
            }
        }
        if (sb.length() > 0) out.add(new Segment(sb.toString(), current));
    }

    /** A component's own text in its style's colour (or the inherited one), then its siblings. */
    private static void addComponent(Component component, int inherited, List<Segment> out) {
        Integer rgb = component.getStyle() == null ? null : component.getStyle().getColor();
        int color = rgb == null ? inherited : (0xFF000000 | rgb);
        String full = component.getString();
        List<Component> siblings = component.getSiblings();
        StringBuilder tail = new StringBuilder();
        for (Component sibling : siblings) tail.append(sibling.getString());
        if (!siblings.isEmpty() && full.endsWith(tail.toString())) {
            addFormatted(full.substring(0, full.length() - tail.length()), color, out);
            for (Component sibling : siblings) addComponent(sibling, color, out);
        } else {
            addFormatted(full, color, out);
        }
    }

    private int draw(List<Segment> segments, int x, int y, boolean shadow) {
        StringBuilder plain = new StringBuilder();
        int cx = x;
        for (Segment s : segments) {
            if (shadow) drawChars(s.text, cx + 1, y + 1, (s.color & 0xFCFCFC) >> 2 | (s.color & 0xFF000000));
            drawChars(s.text, cx, y, s.color);
            // Every character advances 6 GUI pixels, where Minecraft's font advances by each
            // glyph's own width, so narrow letters such as i take less room there.
            cx += s.text.length() * Font.CHAR_WIDTH;
            plain.append(s.text);
        }
        if (plain.length() > 0 && visible(x, y, cx - x, Font.LINE_HEIGHT)) {
            texts.add(new DrawnText(plain.toString(), x, y));
        }
        return cx + (shadow ? 1 : 0);
    }

    private void drawChars(String text, int x, int y, int color) {
        g.setColor(new Color(color, true));
        int baseline = (y + 7) * SCALE + 1;
        for (int i = 0; i < text.length(); i++) {
            g.drawString(String.valueOf(text.charAt(i)), (x + i * Font.CHAR_WIDTH) * SCALE + 1, baseline);
        }
    }

    private boolean visible(int x, int y, int w, int h) {
        Rectangle box = new Rectangle(x, y, Math.max(1, w), h);
        if (!box.intersects(new Rectangle(0, 0, guiWidth, guiHeight))) return false;
        Rectangle clip = scissors.peek();
        return clip == null || box.intersects(clip);
    }

    private void applyClip() {
        Rectangle r = scissors.peek();
        if (r == null) {
            g.setClip(null);
        } else {
            g.setClip(r.x * SCALE, r.y * SCALE, r.width * SCALE, r.height * SCALE);
        }
    }
}
