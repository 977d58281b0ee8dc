package com.dradenor.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A service that ServiceFactory hands out by its interface.
 */
public interface IServiceProvider extends IProvider {
}
