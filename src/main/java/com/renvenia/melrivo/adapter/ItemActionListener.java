package com.renvenia.melrivo.adapter;

/**
 * Callback for a chosen item or a deleted item, each identified by its int position.
 */
public interface ItemActionListener
{

    public abstract void onItemChosen(int i);

    public abstract void onItemDeleted(int i);
}
