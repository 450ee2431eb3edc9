/*
 * Posted with a one-second delay by handleIntent; it calls refresh(false) on its helper.
 */
package com.renvenia.base;

final class RefreshTask implements Runnable
{
    final BaseLoginHelper owner;

    RefreshTask(BaseLoginHelper loginHelper)
    {
        owner = loginHelper;
    }

    public final void run()
    {
        owner.refresh(false);
    }
}
