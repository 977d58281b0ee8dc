package com.baidu.homework.router.service.sale;

/** Closes the sale pages that the web asks to close. */
public interface SalePageService {
    /** Finishes up to count screens from the top. */
    void destroyPage(int count);
}
