package com.belsavex.callbacks;

/**
 * 基础回调类。
 */
public interface BaseCallback {
}
