/*
 * Single-method listener; CallbackRegistry.notifyCallback calls onDone on whichever one is
 * registered.
 */
package app.callback;

public interface Callback {
    
    void onDone();
    
}
