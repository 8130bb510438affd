/*
 * Android IInterface contract for a remote analytics-style service: clients register and
 * unregister with ClientInfo, insert, update, delete and query event and item records, send
 * requests, bundles and messages, log events, flush, disconnect, fetch an id or raw bytes.
 * Argument meanings come only from their types here, since every parameter is named positionally.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IAnalyticsService extends IInterface {
    void registerListener(ClientInfo p1);

    void updateItem(ItemParcel p1, ClientInfo p2);

    void insertEvent(EventRecord p1, ClientInfo p2);

    void deleteItem(ItemParcel p1);

    List<EventRecord> queryEvents(String p1, String p2, String p3, boolean p4);

    List<ItemParcel> queryItems(String p1, String p2, ClientInfo p3);

    List<ItemParcel> queryItemsByKey(String p1, String p2, String p3);

    void sendRequest(RequestParcel p1, ClientInfo p2);

    String getId(ClientInfo p1);

    void sendBundle(Bundle p1, ClientInfo p2);

    void logEvent(long p1, String p2, String p3, String p4);

    void flush(ClientInfo p1);

    void sendMessage(RequestParcel p1, String p2, String p3);

    List<EventRecord> queryEventsFiltered(String p1, String p2, boolean p3, ClientInfo p4);

    void disconnect(ClientInfo p1);

    void unregisterListener(ClientInfo p1);

    byte[] fetchBlob(RequestParcel p1, String p2);
}
