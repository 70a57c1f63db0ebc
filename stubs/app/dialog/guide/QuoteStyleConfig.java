// Stand-in for the saved-state handler of the guide/info dialog library (not served): the app creates
// one and hands it to its guide dialogs; the stand-in dialogs keep no state in it.
package app.dialog.guide;

public class QuoteStyleConfig {
}
