/*
 * Callback interface that receives each Result through a single accept method.
 */
package app.core;

public interface ResultListener {
   void accept(Result result);
}
