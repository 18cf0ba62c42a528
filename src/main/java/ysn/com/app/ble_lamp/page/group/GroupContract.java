/*
 * Ties the group screen to its presenter: the presenter saves the edited rows, then reports back
 * through onSaveFinish with the resulting update event.
 */
package ysn.com.app.ble_lamp.page.group;

import android.app.Activity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import ysn.com.app.base.mvp.BaseView;
import ysn.com.app.ble_lamp.model.event.GroupUpdateEvent;

public interface GroupContract {

    interface GroupView extends BaseView {

        void onSaveFinish(GroupUpdateEvent groupUpdateEvent);
    }

    interface Presenter {

        void saveDatas(Activity activity, List<MultiItemEntity> datas);
    }
}
