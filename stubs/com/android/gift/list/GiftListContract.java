/*
 * Stand-in for the gift-list library's contract (not served by any registry): the new-user gift
 * screen makes its presenter and calls nothing on it, so the contract holds the two types alone.
 */
package com.android.gift.list;

public interface GiftListContract {
    interface Presenter {
    }

    class PresenterImpl implements Presenter {
    }
}
