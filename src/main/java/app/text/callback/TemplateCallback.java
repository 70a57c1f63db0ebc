/*
 * Declares onComplete, a single no-argument callback for signalling completion.
 */
package app.text.callback;

public interface TemplateCallback {
    void onComplete();
}
