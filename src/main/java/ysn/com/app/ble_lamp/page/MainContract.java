package ysn.com.app.ble_lamp.page;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import ysn.com.app.ble_lamp.model.bean.ColorBean;

/**
 * Pairs the calls MainActivity makes on its presenter with the callbacks that carry results back.
 */
public interface MainContract {

    interface Presenter {

        void init();

        void startScanBle();

        void stopScanBle();

        void getBleGroupItemList();

        void getColorList();

    }

    interface MainView {

        void onBleGroupItemList(List<MultiItemEntity> bleGroupItemList);

        void onColorList(List<ColorBean> colorBeanList);

        /**
         * A new lamp was added to the first group's sub items; an open first group shows it as a row.
         */
        void onScanBle(List<MultiItemEntity> bleGroupItemList);

    }

}
