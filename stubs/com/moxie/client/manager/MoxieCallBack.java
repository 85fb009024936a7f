// Stand-in for the Moxie data-import SDK (not served by any registry): the task's callback.
package com.moxie.client.manager;

public abstract class MoxieCallBack {
    /** Returns true when the app has handled the task's end. */
    public abstract boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData);
}
