package app.core;

public interface ResultSource2<R> extends Invoker<R> {
    /**
     * Neither nested interface adds members of its own.
     */
    interface ResultObserver<R> extends ResultListener<R>, CombinedResultType<R> {

    }

    interface ResultListener<R> {


    }
}
