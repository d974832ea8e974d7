/*
 * Hosts a single fragment chosen at runtime. The intent carries an ARouter path under
 * "fragmentRoute" and an optional string under "fragmentRouteParams". The path is resolved to a
 * fragment, the string is passed in its arguments under ROUTE_PARAM, and the fragment is added to
 * flBaseContainer tagged with its path.
 */
package com.qualezo.family.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.guarding.relatives.R;
import com.qualezo.family.tools.StatusBarHelper;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/base/container")
public class RouteContainerActivity extends AppCompatActivity {

    /**
     * The argument key under which the routed fragment reads its raw parameter string.
     */
    public static String ROUTE_PARAM = "ROUTE_PARAM";

    private String routeName;

    private String routeParams;

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_container);
        StatusBarHelper.setStatusBar(this);
        if (getIntent() != null) {
            routeName = getIntent().getStringExtra("fragmentRoute");
            routeParams = getIntent().getStringExtra("fragmentRouteParams");
        }
        // Without a route the container stays empty.
        if (TextUtils.isEmpty(routeName)) {
            return;
        }
        // When the activity is recreated, the fragment manager has already restored the fragment.
        if (savedInstanceState != null) {
            return;
        }

        Object object = ARouter.getInstance().build(routeName).navigation();
        // Anything that is not a Fragment, null included, leaves the container empty.
        if (!(object instanceof Fragment)) {
            return;
        }
        fragment = (Fragment) object;

        //该页面要接收的参数
        if (!TextUtils.isEmpty(routeParams)) {
            Bundle args = new Bundle();
            args.putString(ROUTE_PARAM, routeParams);
            fragment.setArguments(args);

        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction
                .add(R.id.flBaseContainer, fragment, routeName);
        transaction.commit();
    }

}
