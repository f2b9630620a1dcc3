package com.elrolio.common.base;

/**
 * first presenter
 * 控制类
 *
 */
public interface BasePresenter {

	void onClick(int id);
}
