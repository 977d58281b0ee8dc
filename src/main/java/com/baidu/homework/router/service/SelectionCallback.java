/*
 * Selection callback with two overloads, one without and one with an int result.
 */
package com.baidu.homework.router.service;

public interface SelectionCallback {
    void onSelect();
    void onSelect(int result);
}
