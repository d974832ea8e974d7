/*
 * Lets the signed-in user change the nickname and avatar on their profile. initData fills both
 * fields from App.userInfo, and saving sends the trimmed nickname to the presenter. Picking an
 * avatar goes from the popup to a permission check, then to onPermissionGranted, which opens the
 * gallery or camera. onActivityResult uploads the compressed image, and the upload reply in
 * onSuccess sends the returned server path as the avatar update. Each successful update is written
 * to App.userInfo when it is loaded and to UserInfoDao, and then the screen closes.
 */
package com.qualezo.family.me.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.guarding.relatives.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qualezo.family.App;
import com.qualezo.family.api.ApiFactory;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.UpdateUserInfoBean;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.familyuser.FamilyUserPresenter;
import com.qualezo.family.familyuser.FamilyUserView;
import com.qualezo.family.tools.GlideImageLoader;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.database.UserInfoDao;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.tools.view.CircleImageView;
import com.qualezo.family.tools.view.MaxLengthWatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserBaseActivity extends BaseActivity implements BaseView
{
    @BindView(R.id.title_black_iv)
    ImageView                titleBlackIv;
    @BindView(R.id.nick_ed)
    EditText                 nickEd;
    @BindView(R.id.me_user_head_iv)
    CircleImageView          meUserHeadIv;
    @BindView(R.id.me_user_head_layout)
    RelativeLayout           meUserHeadLayout;
    @BindView(com.luck.picture.lib.R.id.toolbar)
    Toolbar                  toolbar;
    @BindView(R.id.save_submit_tv)
    TextView                 saveSubmitTv;

    /**
     * The popup view and window are created on the first showHeadPopup call and reused afterwards.
     */
    private View             popupView;
    private PopupWindow      popupWindow;
    private TextView         albumTv;
    private TextView         photographTv;
    private TextView         cancelTv;
    /**
     * Created in initData. After a successful update it receives the new nickname or avatar, keyed
     * by userId.
     */
    private UserInfoDao      userInfoStore;

    /**
     * Read from UserSession once in initData and sent with every update request.
     */
    private String           userId;
    /**
     * Filled from the picker result and handed back as selectionData when the camera is opened.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Holds the local compressed path after picking, then is replaced with the server path from
     * the upload reply.
     */
    private String           uploadedFileUrl;

    /**
     * Gallery requests use storagePermissions with request code 2. Camera requests use
     * cameraPermissions, which add CAMERA, with code 3.
     */
    private String[]         storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String[]         cameraPermissions  = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    /**
     * Its replies arrive in onSuccess with a label; onFailure only hides the loading dialog.
     */
    private FamilyUserView presenter;
    private BaseBean responseBean;

    @Override
    public void initLayout()
    {
        setContentView(R.layout.update_user_base_layout);
        StatusBarHelper.setStatusBar(this);
    }

    @Override
    public void showLoading()
    {
        loadingDialog.show();
    }


    @Override
    public void setLoading(boolean isLoading)
    {
        if (!isLoading) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initListener()
    {
        nickEd.addTextChangedListener(new MaxLengthWatcher(5, nickEd));
    }

    @Override
    public void initData()
    {
        presenter = new FamilyUserPresenter(this, this);
        userInfoStore = new UserInfoDao(this);

        userId = UserSession.getUserId();

        // Without a cached App.userInfo, the avatar and nickname keep whatever the layout defines.
        if (App.userInfo != null) {
            RequestManager requestManager = Glide.with(this);
            // The UserSession defaults are applied to this request manager before the load, so
            // they cover the avatar request below.
            requestManager.applyDefaultRequestOptions(UserSession.getImageOptions());
            // The stored avatar value is a path on the server it was uploaded to.
            requestManager.load(ApiFactory.baseUrl() + App.userInfo.getUser_avatar()).into(meUserHeadIv);
            nickEd.setText(App.userInfo.getUser_nickname());
        }
    }

    @Override
    public void onPermissionGranted(int code)
    {
        // The code is the one given to applyPermissions: 2 from the gallery path, 3 from the
        // camera path. Any other code is handled only by the base class.
        super.onPermissionGranted(code);
        switch (code) {
            case 2:

                // Single image, compressed, and cropped with a circular dimmed layer and no frame
                // or grid. The result returns to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCompress(true)
                        .isEnableCrop(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .circleDimmedLayer(true)
                        .setCircleStrokeWidth(3)
                        .cutOutQuality(90)
                        .imageEngine(GlideImageLoader.getInstance())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;

            case 3:

                // Same crop settings as the gallery, but the result returns under REQUEST_CAMERA.
                // onActivityResult handles both request codes in one branch.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .isCompress(true)
                        .isEnableCrop(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .circleDimmedLayer(true)
                        .setCircleStrokeWidth(3)
                        .cutOutQuality(90)
                        .selectionData(selectedMedia)
                        .imageEngine(GlideImageLoader.getInstance())
                        .forResult(PictureConfig.REQUEST_CAMERA);
                break;
        }
    }

    @Override
    public void initView()
    {
    }

    @OnClick({ R.id.title_black_iv, R.id.me_user_head_layout, R.id.nick_ed, R.id.save_submit_tv })
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.title_black_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.me_user_head_layout:
                showHeadPopup();
                break;
            case R.id.save_submit_tv:
                //保存修改
                presenter.updateUserInfo(userId, nickEd.getText().toString().trim(), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any result other than RESULT_OK, leaves the avatar and the
        // selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is read, which matches the gallery's single-selection
                    // mode. The compressed path is used because both pickers enable compression.
                    uploadedFileUrl = selectedMedia.get(0).getCompressPath();
                    // The local file is shown at once, before the upload finishes.
                    Glide.with(this).load(uploadedFileUrl).into(meUserHeadIv);

                    // The upload reply comes back as "上传文件" in onSuccess, which chains the avatar
                    // update.
                    presenter.uploadFile(uploadedFileUrl, "1");
                    break;
            }
        }
    }

    @Override
    public void onSuccess(Object o, String msg)
    {
        // Same convention as the other screens: error_code 0 means success; otherwise the server's
        // msg is toasted.
        responseBean = (BaseBean) o;

        switch (msg) {
            case "修改用户昵称":         //修改用户昵称
                if (responseBean.getError_code() == 0) {
                    UpdateUserInfoBean userInfoBean = (UpdateUserInfoBean) responseBean.getData();
                    // Both the in-memory user (when cached) and the local store are updated so
                    // other screens read the new nickname.
                    if (App.userInfo != null) {
                        App.userInfo.setUser_nickname(userInfoBean.getUser_nickname());
                    }
                    userInfoStore.updateNickname(userInfoBean.getUser_nickname(), userId);
                    ToastUtils2.showCenteredShortToast("修改成功");
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(responseBean.getMsg());
                }
                break;
            case "上传文件":        //上传文件
                if (responseBean.getError_code() == 0) {
                    uploadedFileUrl = (String) responseBean.getData();
                    // Second step of the avatar change: the server path from the upload is sent as
                    // update type 2, and its reply is labelled "修改用户头像".
                    presenter.updateUserInfo(userId, uploadedFileUrl, 2);
                } else {
                    ToastUtils2.showCenteredShortToast(responseBean.getMsg());
                }
                break;
            case "修改用户头像":
                if (responseBean.getError_code() == 0) {
                    UpdateUserInfoBean userInfoBean = (UpdateUserInfoBean) responseBean.getData();
                    if (App.userInfo != null) {
                        App.userInfo.setUser_avatar(userInfoBean.getUser_avatar());
                    }
                    userInfoStore.updateAvatar(userInfoBean.getUser_avatar(), userId);
                    // Posted non-sticky, so only subscribers registered at this moment learn that
                    // the avatar changed.
                    EventBus.getDefault().post(new BaseEventBus<>(EventTypes.updateUserHeadType, ""));

                    ToastUtils2.showCenteredShortToast("修改成功");
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(responseBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(int code, String msg)
    {
        loadingDialog.dismiss();
    }


    /**
     * Shows the avatar-source popup with album, camera and cancel options; each option closes the
     * popup after it is handled.
     */
    private void showHeadPopup()
    {
        if (popupWindow == null) {
            // 初始化弹窗布局
            popupView = getLayoutInflater().inflate(R.layout.update_head_pop, null);
            albumTv = popupView.findViewById(R.id.album_tv);
            photographTv = popupView.findViewById(R.id.photograph_tv);
            cancelTv = popupView.findViewById(R.id.cancel_tv);

            // The popup is full screen and focusable, so it takes input until it is dismissed.
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        popupWindow.setAnimationStyle(R.style.PopWindow_Alpha_Anim);
        //获取弹窗布局在屏幕上的坐标
        popupView.getLocationOnScreen(location);

        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.showAsDropDown(popupView, 0, 0);

        // Listeners are set again on every show; each one replaces the previous listener on the
        // same reused view.
        popupView.findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Without the permissions, an explanation dialog of type 1 appears first. With
                // them, applyPermissions is still called with code 2, because the gallery opens
                // only from onPermissionGranted.
                if (!hasPermissions(storagePermissions)) {
                    showPermissionDialog("为了修改头像，请允许我们获取文件读写权限", 1);
                } else {
                    applyPermissions(storagePermissions, 2);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupView.findViewById(R.id.photograph_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Same flow for the camera with its larger permission set: an explanation dialog
                // of type 2, or code 3 straight away.
                if (!hasPermissions(cameraPermissions)) {
                    showPermissionDialog("为了修改头像，请允许我们获取拍照权限", 2);
                } else {
                    applyPermissions(cameraPermissions, 3);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }


    /**
     * Explains why a permission is needed. Its button requests storage access with code 2 when
     * permissType is 1, and camera access with code 3 for any other value, then closes the dialog.
     */
    private void showPermissionDialog(String displayStr, int permissType)
    {
        DefaultSingleDialog singleDialog = new DefaultSingleDialog(this);
        singleDialog.setTitleText(this.getString(R.string.permiss_apply));            //权限申请
        singleDialog.setContentText(displayStr);
        singleDialog.setSignTextAndListener(this.getString(R.string.go_open_str), new Cancellable()
        {
            @Override
            public void cancel() { }

            @Override
            public void confirm(String... list)
            {
                if (permissType == 1) {
                    applyPermissions(storagePermissions, 2);
                } else {
                    applyPermissions(cameraPermissions, 3);
                }
                singleDialog.dismiss();
            }
        });
        singleDialog.show();
    }

}
