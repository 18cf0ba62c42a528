/*
 * Lets the user page through background previews and saves the page in view when confirm is
 * pressed. The pager listener records each selected page, and the confirm click writes it to
 * preferences before closing the screen.
 */
package ysn.com.app.ble_lamp.page.bg;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import ysn.com.app.base.mvp.BaseActivity;
import ysn.com.app.base.utils.ResUtils;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.widget.adapter.IndexViewPagerAdapter;
import ysn.com.app.ble_lamp.widget.helper.PreferenceHelper;
import ysn.com.statusbar.StatusBarUtils;

/**
 * <p/>
 * 功　能： 背景选择界面
 */
public class BgActivity extends BaseActivity {

    public static final int BG_COUNT = 8;

    @BindView(R.id.bg_activity_view_pager)
    ViewPager viewPager;

    /**
     * -1 means no page change has been reported yet; confirm then saves 0, the first page.
     */
    private int position = -1;

    @OnClick(R.id.bg_activity_confirm)
    public void onClick(View v) {
        // Stores the 0-based pager index, e.g. confirming on the third page saves 2.
        PreferenceHelper.get().setBg(position == -1 ? 0 : position);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bg;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setColor(this, ResUtils.getColor(R.color.app_black));
        IndexViewPagerAdapter pagerAdapter = new IndexViewPagerAdapter(getSupportFragmentManager());
        // Fragments get 1-based numbers (1 to BG_COUNT), while the pager reports 0-based
        // positions.
        for (int i = 1; i <= BG_COUNT; i++) pagerAdapter.addFragment(BgFragment.newInstance(i));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, hence the qualified assignment.
                BgActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
