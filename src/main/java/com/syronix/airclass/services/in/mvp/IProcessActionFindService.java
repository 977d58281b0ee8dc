/*
 * Looks up an action by its name and returns it untyped.
 */
package com.syronix.airclass.services.in.mvp;


import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IProcessActionFindService extends AbsServiceProvider {
    Object findAction(String actionName);
}
