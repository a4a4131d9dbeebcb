// Stand-in for Minecraft's MutableComponent: text with styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    private final String text, key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    public List<ChatFormatting> styles() { return styles; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : format(Language.getInstance().getOrDefault(key)));
        return sb.toString();
    }

    private String format(String fmt) {
        StringBuilder sb = new StringBuilder();
        Matcher m = ARG.matcher(fmt);
        int next = 0, last = 0;
        while (m.find()) {
            sb.append(fmt, last, m.start());
            last = m.end();
            if (m.group().equals("%%")) {
                sb.append('%');
                continue;
            }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            sb.append(i < args.length ? (args[i] instanceof Component c ? c.getString() : String.valueOf(args[i])) : m.group());
        }
        return sb.append(fmt.substring(last)).toString();
    }

    /**
     * Returns the rendered text. The game's toString prints the component's structure instead,
     * such as its key and arguments.
     */
    @Override
    public String toString() { return getString(); }
}
