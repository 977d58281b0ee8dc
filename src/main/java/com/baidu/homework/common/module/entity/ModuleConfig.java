package com.baidu.homework.common.module.entity;

import java.io.Serializable;

/**
 * The module configuration that ModuleManager reads from its JSON asset and keeps.
 */
public class ModuleConfig implements Serializable {
}
