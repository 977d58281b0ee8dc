/*
 * Declares a public class with no members.
 */
package com.baidu.homework.stat;

public class StatConstants {
}
