package com.belsavex.interfaces;

/**
 * 接口模块的标记
 */
public interface IApi {
}
