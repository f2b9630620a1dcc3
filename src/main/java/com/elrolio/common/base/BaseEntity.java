/*
 * Contract for data beans that fill their own fields from a JSON string.
 */
package com.elrolio.common.base;

import org.json.JSONException;

/**
 * 数据Bean基类
 * 
 */
public interface BaseEntity {
	public void fromJson(String json) throws JSONException;
}
