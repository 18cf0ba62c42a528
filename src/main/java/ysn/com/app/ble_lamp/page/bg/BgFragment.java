/*
 * Shows one background preview image chosen by the number passed to newInstance.
 */
package ysn.com.app.ble_lamp.page.bg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import ysn.com.app.base.mvp.BaseFragment;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.utils.ImageUtils;

/**
 * <p/>
 * 功　能： 背景预览页
 */
public class BgFragment extends BaseFragment {

    public static final String ARG_POSITION = "ARG_POSITION";

    @BindView(R.id.desc_fragment_image)
    ImageView imageView;

    /**
     * The number travels in the arguments bundle so it is still there when the system recreates
     * the fragment.
     */
    public static BgFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        BgFragment fragment = new BgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_desc;
    }

    @Override
    protected void initView() {
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // getArguments is only set when the fragment was built through newInstance.
        int position = getArguments().getInt(ARG_POSITION);
        // Numbers 1 to 7 each pick the matching mipmap, e.g. 3 loads bg3; any other number matches
        // no case and loads nothing.
        switch (position) {
            case 1:
                ImageUtils.loadImage(getActivity(), R.mipmap.bg1, "", imageView);
                break;
            case 2:
                ImageUtils.loadImage(getActivity(), R.mipmap.bg2, "", imageView);
                break;
            case 3:
                ImageUtils.loadImage(getActivity(), R.mipmap.bg3, "", imageView);
                break;
            case 4:
                ImageUtils.loadImage(getActivity(), R.mipmap.bg4, "", imageView);
                break;
            case 5:
                ImageUtils.loadImage(getActivity(), R.mipmap.bg5, "", imageView);
                break;
            case 6:
                ImageUtils.loadImage(getActivity(), R.mipmap.bg6, "", imageView);
                break;
            case 7:
                ImageUtils.loadImage(getActivity(), R.mipmap.bg7, "", imageView);
                break;
        }
    }
}
