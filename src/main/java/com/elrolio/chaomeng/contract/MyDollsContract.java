/*
 * Contract for the "my dolls" list, built on the shared list contract. The model pages MyEntity
 * items. The presenter's getPlayDetails takes a room id, and the view's myPlayDetails receives a
 * PlayDetailsEntity.
 */
package com.elrolio.chaomeng.contract;

import com.elrolio.chaomeng.entity.MyEntity;
import com.elrolio.chaomeng.entity.PlayDetailsEntity;
import com.elrolio.chaomeng.interf.BaseListChangeListener;
import com.elrolio.common.base.BaseListContract;
import com.elrolio.common.base.BaseModel;

/**
 * 我的娃娃
 */
public interface MyDollsContract {
    interface Presenter extends BaseListContract.Presenter{
        void getPlayDetails(String roomId);
    }

    interface View<M> extends BaseListContract.View<M>{
        void myPlayDetails(PlayDetailsEntity details);
    }

    interface Model extends BaseModel{
        void getMyData(int page, BaseListChangeListener<MyEntity> listener);
    }
}
