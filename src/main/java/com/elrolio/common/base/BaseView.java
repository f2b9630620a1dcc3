package com.elrolio.common.base;

import android.os.Bundle;

/**
 * first view
 * 展示层（activity or fragment）
 *
 */
public interface BaseView {

	/**
	 * 开启新界面
	 *
	 * @param cla
	 *            启动的class
	 */
	void startAct(Class<?> cla,Bundle bundle);
}
