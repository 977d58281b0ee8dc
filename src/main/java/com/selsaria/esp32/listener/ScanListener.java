/*
 * Receives scan results; only onScanFinished must be implemented, as the failure, single-result
 * and batch callbacks default to doing nothing.
 */
package com.selsaria.esp32.listener;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * 扫描回调
 */
public interface ScanListener {
    default void onScanFailed(int errCode)
    {

    }

    /**
     * 单个扫描结果
     */
    default void onScanResultFound(int callbackType, ScanResult result)
    {

    }

    /**
     * 扫描结束
     */
    void onScanFinished(List<ScanResult> results);

    /**
     * 批量扫描结果
     */
    default void onBatchScanResults(List<ScanResult> results)
    {

    }
}
