package unnamed;

/**
 * Posted on the EventBus each time an ad loading configuration was applied (null: the defaults).
 */
public class ConfigUpdateEvent {
    public final LoadConfig config;

    public ConfigUpdateEvent(LoadConfig config) {
        this.config = config;
    }
}
