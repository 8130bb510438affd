/*
 * A KCallable subtype; the nested ResultObserver combines the empty ResultListener with
 * CombinedResultType.
 */
package app.core;

import kotlin.reflect.KCallable;

public interface ResultSource2<R> extends KCallable<R> {
    interface ResultObserver<R> extends ResultListener<R>, CombinedResultType<R> {

    }

    interface ResultListener<R> {


    }
}
