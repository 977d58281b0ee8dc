package com.baidu.homework.common.module.entity;

import java.io.Serializable;

/**
 * The module configuration that ModuleManager reads from its JSON asset and keeps; no part of the
 * app reads a value from it yet.
 */
public class ModuleConfig implements Serializable {
}
