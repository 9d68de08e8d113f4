/*
 * Declares one logging method that takes a list of strings, a string and a map.
 */
package app.events;

import java.util.List;
import java.util.Map;

public interface EventSink {
    void log(List<String> list, String str, Map<String, Object> map);
}
