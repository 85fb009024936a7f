// Stand-in for the Moxie data-import SDK (not served by any registry): the running import.
package com.moxie.client.manager;

public class MoxieContext {
    /** Ends the import; the stand-in has no screen of its own to close. */
    public void finish() {
    }
}
