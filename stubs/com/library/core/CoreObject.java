// Stand-in for com.library.core.CoreObject (an unidentified library, not served): the app only creates one
// and discards it, so it holds nothing.
package com.library.core;

public class CoreObject {
}
