/*
 * Resolves a host name for OkHttp through InetAddress.getAllByName and returns the addresses as a
 * list whose form depends on how many came back; failures leave as thrown, without
 * checked-exception declarations.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Dns;

public final class DnsResolver implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            // The not-null check throws for a null host name before the following throw is
            // reached.
            if (hostname == null) {
                Intrinsics.checkNotNullParameter(hostname, "hostname");
                throw null;
            }
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                Intrinsics.checkNotNullExpressionValue(allByName, "InetAddress.getAllByName(hostname)");
                int length = allByName.length;
                // Zero addresses give the shared empty list, one gives listOf, more give a mutable
                // copy; three addresses yield three elements in lookup order.
                return length != 0 ? length != 1 ? ArraysKt.toMutableList(allByName) : CollectionsKt.listOf(allByName[0]) : EmptyList.INSTANCE;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // Lets the checked UnknownHostException out although lookup declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked ones included, without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
