// Stand-in for the saved-state handler of the guide/info dialog library (not served): the guide dialogs
// registered with it report which of them (by id) is on screen.
package app.dialog.guide;

public class QuoteStyleConfig {

    /** Id of the registered guide dialog on screen, or -1. */
    int shownId = -1;
}
