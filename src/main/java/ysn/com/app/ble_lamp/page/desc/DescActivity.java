/*
 * Runs an intro screen that pages through description images in a ViewPager with a page indicator.
 * initView adds one DesFragment per page, sizes the indicator from the adapter count and then
 * keeps the indicator in step with the selected page. The skip button just finishes the activity.
 */
package ysn.com.app.ble_lamp.page.desc;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import ysn.com.app.base.mvp.BaseActivity;
import ysn.com.app.base.utils.ResUtils;
import ysn.com.app.ble_lamp.R;
import ysn.com.app.ble_lamp.widget.adapter.IndexViewPagerAdapter;
import ysn.com.app.ble_lamp.widget.component.MyIndicatorView;
import ysn.com.statusbar.StatusBarUtils;

public class DescActivity extends BaseActivity {

    @BindView(R.id.desc_activity_view_pager)
    ViewPager viewPager;
    @BindView(R.id.desc_activity_indicator)
    MyIndicatorView indicatorView;

    /**
     * Pages are numbered 1..DESC_COUNT when created, matching the 1 and 2 cases DesFragment
     * handles.
     */
    private static final int DESC_COUNT = 2;

    @OnClick({R.id.desc_activity_skip})
    public void onClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_desc;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setColor(this, ResUtils.getColor(R.color.app_black));

        IndexViewPagerAdapter adapter = new IndexViewPagerAdapter(getSupportFragmentManager());
        for (int i = 1; i <= DESC_COUNT; i++) {
            adapter.addFragment(DesFragment.newInstance(i));
        }
        // The indicator is sized from the adapter's count, here 2, so it matches the pages added
        // above.
        indicatorView.initIndicator(adapter.getCount());
        viewPager.setAdapter(adapter);

        setViewListener();
    }

    private void setViewListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page reports 0 even though its fragment was
                // created with 1.
                indicatorView.setSelectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
