/*
 * Sets a Message's started flag from the map's keys: "start" sets it true and "stop" sets it
 * false. If both keys are present, "stop" wins because it is checked last.
 */
package app.core;

import java.util.Map;

public final class MapEventHandler implements Reporter {
    @Override
    public final void report(Object obj, Map map) {
        Message message = (Message) obj;
        if (map.keySet().contains("start")) {
            message.setStarted(true);
        }
        if (map.keySet().contains("stop")) {
            message.setStarted(false);
        }
    }
}
