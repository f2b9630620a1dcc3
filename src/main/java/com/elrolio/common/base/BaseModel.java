package com.elrolio.common.base;

/**
 * 数据层（对象or数据库）
 * M
 * 
 */
public interface BaseModel {
	/**
	 * 请求取消
	 */
	void cancelRequest();
}
