package com.melviro;

import com.proto_gens.melviro.FacBase;

/**
 * Handles the frames of the normal channel. They are answered as the critical ones are, but a
 * normal frame's handler is the worker of its business type (common, falcon_login,
 * falcon_setting ...), which gets the frame's name as the action and its JSON arguments.
 */
public class NormalActionProcessor extends CriticalActionProcessor {

    @Override
    protected String handlerName(FacBase.FACBase msg) {
        return msg.getBizType();
    }
}
