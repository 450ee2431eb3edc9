/*
 * Discards both outcomes; BindCallback uses it for its follow-up problem fetch.
 */
package com.renvenia.melrivo.account;

final class NoOpCallback
    implements ResultCallback
{

    @Override
    public final void onFailure(Object obj)
    {
    }

    @Override
    public final void onSuccess(Object obj)
    {
    }
}
