package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Notes the permission events of {@link PermissionHelper2} until they are cleared. */
public class PermissionEventRecorder {
    private final List<String> events = new ArrayList<>();

    public void record(String event) {
        events.add(event);
    }

    public void clear() {
        events.clear();
    }
}
