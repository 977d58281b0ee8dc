/*
 * Contract for a connection owner that opens and closes the link, tracks connected state and
 * last-received time, and consumes signal batches.
 */
package com.baidu.homework.imsdk.lcs;

import com.baidu.homework.imsdk.SignalBatch;

/**
 * 连接的控制接口：建立、关闭连接，维护已读时间，处理推送消息。
 */
public interface LcsConnectionController {

  // 建立连接
  void connect();
  // 关闭连接
  void disconnect();
  // 判断连接是否通
  boolean isConnected();
  // 设置已读时间
  void setLastReceivedTime(long timestamp);
  // 收到拉取或者推送消息
  void onPushMessage(SignalBatch signalBatch);

  long getLastReceivedTime();

  void setConnected(boolean isConnected);

}
