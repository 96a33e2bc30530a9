/*
 * Hands out one Channel per loader name, made on the first request and reused for every later
 * loader with that name.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/** One {@link Channel} per source name. */
public class ChannelFactory {
    private final Map<String, Channel> channels = new HashMap<>();

    /**
     * Synchronized so two callers with the same name never get two different channels.
     */
    public synchronized Channel create(AdLoader loader) {
        String name = loader.getName();
        Channel channel = channels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            channels.put(name, channel);
        }
        return channel;
    }
}
