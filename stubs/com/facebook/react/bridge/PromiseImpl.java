// Stand-in for React Native's bridge: the promise the host hands to a @ReactMethod. It keeps how the
// module settled it, so the caller playing the JS side can wait for it and read it back.
package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PromiseImpl implements Promise {
  private final CountDownLatch settled = new CountDownLatch(1);
  public volatile Object value;
  public volatile String code;
  public volatile String message;

  @Override
  public void resolve(Object value) {
    if (settled.getCount() == 0) throw new IllegalStateException("promise already settled");
    this.value = value;
    settled.countDown();
  }

  @Override
  public void reject(String code, String message) {
    reject(code, message, null);
  }

  @Override
  public void reject(String code, String message, Throwable throwable) {
    if (settled.getCount() == 0) throw new IllegalStateException("promise already settled");
    this.code = code;
    this.message = message;
    settled.countDown();
  }

  public boolean isSettled() {
    return settled.getCount() == 0;
  }

  /** Waits until the module settles the promise; throws if it has not within timeoutMs. */
  public PromiseImpl await(long timeoutMs) throws InterruptedException {
    if (!settled.await(timeoutMs, TimeUnit.MILLISECONDS)) throw new IllegalStateException("promise not settled");
    return this;
  }

  @Override
  public String toString() {
    if (!isSettled()) return "pending";
    return code == null ? "resolved " + value : "rejected " + code + ": " + message;
  }
}
