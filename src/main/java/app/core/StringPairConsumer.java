/*
 * Callback that receives two strings together through a single onPair method.
 */
package app.core;

public interface StringPairConsumer {
   void onPair(String first, String second);
}
