package com.dradenor.yike.mvp.container.presenter.extend;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;

/** What a room type does with the interact container when answering starts or ends. */
public interface IHalfInteractQuestion {
    void dealInteract(boolean startQuestion, boolean endQuestion, AbsAppContainer absAppContainer);
}
