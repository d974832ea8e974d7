package com.qualezo.family;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.tabs.TabLayout;
import com.guarding.relatives.R;
import com.qualezo.accessibilitylib.util.AccessibilityChecker;
import com.qualezo.family.accessibility.RequestPermissionStepActivity;
import com.qualezo.family.adapter.PagerFragmentAdapter;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.home.view.FamilyHomeFragment;
import com.qualezo.family.map.MapCheckPermissionsActivity;
import com.qualezo.family.me.view.DialogLoginDateActivity;
import com.qualezo.family.me.view.MeFragment;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.database.UserInfoDao;
import com.qualezo.family.tools.support.AppConfigUtil;
import com.qualezo.family.tools.support.LocationHelper;
import com.qualezo.family.tools.support.SpUtil;
import com.qualezo.family.tools.support.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;

/**
 * 主界面
 */
public class MainActivity extends MapCheckPermissionsActivity {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * tabTitles and tabIcons must have the same length, because addTabs indexes icons by the title
     * count and a shorter icon array throws. The tab listener in initViews also compares these
     * titles literally.
     */
    private String[] tabTitles = {"亲人", "我的"};
    private int[] tabIcons = {
            R.drawable.tab_family_mipmap_selector,
            R.drawable.tab_me_mipmap_selector
    };

    private PagerFragmentAdapter pagerAdapter;
    private float fontScale = 1.0f;

    /**
     * Each tab uses the main_tab_item layout, with the title and icon taken from the same index.
     */
    private void addTabs(String[] s, int[] icons) {

        for (int i = 0; i < s.length; i++) {

            TabLayout.Tab tab = tabLayout.newTab();
            View localView = getLayoutInflater().inflate(R.layout.main_tab_item,null);
            tab.setCustomView(localView);
            tab.setText(s[i]);
            TextView title = localView.findViewById(R.id.main_name_tv);
            title.setText(s[i]);
            ImageView iv = localView.findViewById(R.id.main_top_iv);
            iv.setImageResource(icons[i]);
            if(i == 0){
                tabLayout.addTab(tab,true);
            }else{
                tabLayout.addTab(tab,false);
            }
        }

    }

    @Override
    public void initLayout() {

        setContentView(R.layout.activity_main);
        StatusBarHelper.setStatusBar(this);
        EventBus.getDefault().register(this);
    }

    private UserInfoDao userInfoLoader;

    @Override
    public void initViews() {

        addTabs(tabTitles,tabIcons);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if ("亲人".equals(tab.getText())) {
                    Analytics.logEvent("family_click");
                } else if ("我的".equals(tab.getText())) {
                    Analytics.logEvent("mine_click");
                } else if ("手电筒".equals(tab.getText())) {
                    Analytics.logEvent("flash_light_tab_click");
                }

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        userInfoLoader = new UserInfoDao(this);
        App.userInfo = userInfoLoader.getUserInfo();

        JPushInterface.resumePush(getApplicationContext());

        // The permission setup screen is offered only when req_permiss_accessible is set,
        // hasStartPermission holds, and open_permission is still false. Missing keys read as
        // false.
        if((Boolean) SpUtil.get("req_permiss_accessible",false) && AppConfigUtil.hasStartPermission() && !((Boolean) SpUtil.get("open_permission",false))){

            checkPermissionSetup(MainActivity.this);
        }

    }

    /**
     * Opens the step screen when any of the three checks fails. NEW_TASK lets any Context passed
     * in start it.
     */
    private void checkPermissionSetup(Context context) {
        if (hasCoarseLocationPermission(context)
                && AccessibilityChecker.instance.isServiceEnabled(context)
                && com.hinnka.keepalive.c_2.m(context)) {
            return;
        }
        Intent intent = new Intent(context, RequestPermissionStepActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean hasCoarseLocationPermission(Context context) {
        boolean targetSdkOk = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
        // Below API 23, or when the target SDK is below 23, runtime permission checks do not
        // apply, so this reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !targetSdkOk) return true;
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Counts LOGINTIME dialogs. The sticky event can be delivered again, but this instance opens
     * the dialog at most once.
     */
    private int loginDialogCount=0;
     @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(BaseEventBus eventBus) {
        if("LOGINTIME".equals(eventBus.getEventBusName())&&loginDialogCount<1){

            loginDialogCount++;
            Intent intent = new Intent();
            intent.setClass(this, DialogLoginDateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale=fontScale; // 设置字体大小的倍数
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Builds the pages. In IS_OLD_APP mode a flashlight page is inserted in the middle and the
     * larger font scale applies. fragments, tabTitles and tabIcons must stay in the same order.
     */
    @Override
    public void initView() {
        fragments.add(new FamilyHomeFragment());

        if ((Boolean) SpUtil.get("IS_OLD_APP",false)){
            fontScale = 1.25f;

            tabTitles = new String[]{"亲人", "手电筒", "我的"};

            tabIcons = new int[]{
                    R.drawable.tab_family_mipmap_selector,
                    R.drawable.tab_flash_mipmap_selector,
                    R.drawable.tab_me_mipmap_selector
            };
            fragments.add(new FlashHelpFragment());
        }else {
            fontScale = 1.0f;
        }
        fragments.add(new MeFragment());
        pagerAdapter=new PagerFragmentAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already false for anything the base class
        // does during its own onCreate.
        this.openedSettings =false;
        super.onCreate(savedInstanceState);
        UserSession.bindActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the call in initLayout.
        EventBus.getDefault().unregister(this);
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // 定义返回键两次按下的时间间隔 (2秒)
            long backPressInterval = 2000;
            long currentTime = System.currentTimeMillis();

            // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
            // press at 10000 ms followed by one at 11500 ms (gap 1500, within 2000) goes home. A
            // further press at 12500 ms (gap 2500) only shows the toast again. A gap of exactly
            // 2000 ms still counts as a second press.
            if (currentTime - lastBackPressTime > backPressInterval) {
                // 第一次按下返回键，显示提示
                ToastUtils2.showCenteredShortToast(getString(R.string.exit_app));
                lastBackPressTime = currentTime;
            } else {
                // 第二次在间隔内按下返回键，直接返回桌面
                exitToHome();
            }

            return true; // 返回 true 表示消耗事件，系统不再处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the user to the home screen instead of finishing, so this activity stays in its task.
     */
    private void exitToHome() {
        // Intent.ACTION_MAIN 表示启动主 Activity
        // Intent.CATEGORY_HOME 表示将 Intent 定位为 Home 桌面
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
        AppConfigUtil.showVipGuide();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Page 0 is always FamilyHomeFragment as built in initView. The instanceof check guards
        // that assumption.
        viewPager.setCurrentItem(0);
        Fragment fragment = fragments.get(0);
        if (fragment instanceof FamilyHomeFragment) {
            ((FamilyHomeFragment)fragment).refreshFamilyLocation();
        }
    }

    @Override
    protected void onLocationReady() {

        LocationHelper.startLocationUpdates(this);
    }

    @Override
    public void onPermissionsReady() {
    }
}
