package com.baidu.homework.router.service.pay;

/** Told by the course web pages that a payment went through. */
public interface FePayService {
    void paySuccess();
}
