/*
 * Shows one description image chosen by a page number in its arguments; newInstance stores the
 * number in a Bundle and initView reads it back after the ImageView is bound.
 */
package ysn.com.app.ble_lamp.page.desc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import ysn.com.app.base.mvp.BaseFragment;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.utils.ImageUtils;

public class DesFragment extends BaseFragment {

    public static final String ARG_POSITION = "ARG_POSITION";

    @BindView(R.id.desc_fragment_image)
    ImageView imageView;

    /**
     * Arguments must be set here, because initView calls getArguments() without a null check.
     */
    public static DesFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(DesFragment.ARG_POSITION, position);

        DesFragment fragment = new DesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_desc;
    }

    @Override
    protected void initView() {
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int position = getArguments().getInt(ARG_POSITION);
        // Only 1 and 2 load an image; any other value leaves the view empty.
        switch (position) {
            case 1:
                ImageUtils.loadImage(getActivity(), R.mipmap.desc_1, "", imageView);
                break;
            case 2:
                ImageUtils.loadImage(getActivity(), R.mipmap.desc_2, "", imageView);
                break;
        }
    }
}
