/*
 * Refund request screen. The user enters a reason of at least 30 trimmed characters and a
 * description, then adds a screenshot from the album or the camera. Choosing a source checks
 * permissions, shows an explanation dialog if they are missing, and asks with code 2 (storage) or
 * 3 (camera). onPermissionGranted opens PictureSelector, and onActivityResult shows the chosen
 * picture and uploads it through the presenter. Submit runs validateInput and then
 * presenter.applyRefund. onRefundApplied opens the success screen, stores a refund flag and closes
 * this activity.
 */
package com.qualezo.family.me.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.guarding.relatives.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.MvpActivity;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.familyuser.FamilyMemberPresenter;
import com.qualezo.family.profile.ProfileView;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.GlideImageLoader;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.dialogUtil.DialogHelper;
import com.qualezo.family.tools.support.ScreenUtil;
import com.qualezo.family.tools.support.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class RefundApplyActivity extends MvpActivity<FamilyMemberPresenter> implements ProfileView {
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(com.moor.imkf.R.id.image)
    ImageView image;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_refund_instruction)
    TextView tvRefundInstruction;
    private DialogHelper photoDialog;
    /**
     * Given to the camera picker as prior selection and cleared after each result, so the camera
     * always starts with an empty list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set to the local compressed path when a picture is picked, then replaced by the data
     * returned in onUploadSuccess; validateInput only checks that it is non-empty.
     */
    private String imagePath;
    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The camera set also holds both storage permissions, so code 3 grants everything the camera
     * flow needs.
     */
    private String[] cameraPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Checks run in order and stop at the first failure with one toast. For example, a reason of
     * "abc" passes the empty check but has length 3, below 30, so refund_reason_more is shown. The
     * description only has to be non-empty after trimming.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(etReason.getText().toString().trim())) {
            ToastUtils2.showCenteredShortToast(getString(R.string.refund_reason_null));
            return false;
        }
        if (etReason.getText().toString().trim().length() < 30) {
            ToastUtils2.showCenteredShortToast(getString(R.string.refund_reason_more));
            return false;
        }
        if (TextUtils.isEmpty(etDescription.getText().toString().trim())){
            ToastUtils2.showCenteredShortToast(getString(R.string.description_voucher_null));
            return false;
        }
        if (TextUtils.isEmpty(imagePath)){
            ToastUtils2.showCenteredShortToast(getString(R.string.upload_image));
            return false;
        }
        return true;
    }

    /**
     * Type 1 asks for storage with request code 2. Any other type asks for camera with code 3, the
     * same values onPermissionGranted switches on. The confirm button both makes the request and closes the
     * dialog.
     */
    private void showPermissionDialog(String content, int type) {
        DefaultSingleDialog dialog = new DefaultSingleDialog(this);
        dialog.setTitleText(getString(R.string.permiss_apply));
        dialog.setContentText(content);
        dialog.setSignTextAndListener(getString(R.string.go_open_str), new Cancellable() {
            @Override
            public void confirm(String... args) {
                if (type == 1) {
                    applyPermissions(storagePermissions, 2);
                } else {
                    applyPermissions(cameraPermissions, 3);
                }
                dialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }


    @Override
    public void onUploadSuccess(BaseBean<String> bean) {
        imagePath = bean.getData();
    }

    @Override
    public void onRefundApplied() {
        // The success screen is started before this activity is finished; the "vip_refund" int 1
        // is written in between.
        startActivity(new Intent().setClass(this, RefundApplySuccessActivity.class));
        SpUtil.putInt("vip_refund",1);
        ActivityStack.getInstance().finishActivity(this);

    }

    @Override
    public void addReasonWatcher() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCount.setText(String.valueOf(etReason.getText().toString().trim().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onPermissionGranted(int type) {
        super.onPermissionGranted(type);
        switch (type) {
            case 2: {
                // Single-choice gallery with compression and no cropping; the result returns to
                // onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .selectionMode(PictureConfig.SINGLE)//单选
                        .isCompress(true)//是否压缩
                        .isEnableCrop(false)
                        .showCropFrame(false)
                        .imageEngine(GlideImageLoader.getInstance())
                        .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
            }
            break;
            case 3: {
                // The camera flow passes selectedMedia as prior selection and returns under
                // REQUEST_CAMERA, which onActivityResult handles the same way as the gallery.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .isCompress(true)//是否压缩
                        .isEnableCrop(false)
                        .showCropFrame(false)
                        .selectionData(selectedMedia)//是否传入已选图片
                        .imageEngine(GlideImageLoader.getInstance())
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }
            break;
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_refund_apply);
        StatusBarHelper.setStatusBar(this);
    }

    @Override
    public void bindClickListeners() {
        titleBlackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the Tracker before the activity is finished through
                // ActivityStack.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ActivityStack.getInstance().finishActivity(RefundApplyActivity.this);
            }
        });

        // photoDialog is created on the first tap and reused after that.
        throttleClick(image, 1L, new BaseActivity.ClickAction() {
            @Override
            public void onClick() {
                if (photoDialog == null) {
                    photoDialog = new DialogHelper();
                }
                photoDialog.showPopupWindow(RefundApplyActivity.this, new DialogHelper.PopupActionListener() {
                    @Override
                    public void onAlbumClick() {
                        // With permissions already held, the flow skips the dialog but still goes
                        // through applyPermissions with code 2, the same path the dialog's confirm
                        // button takes.
                        if (!hasPermissions(storagePermissions)) {
                            showPermissionDialog("为了上传支付截图，请允许我们获取文件读写权限", 1);
                        } else {
                            applyPermissions(storagePermissions, 2);
                        }
                    }

                    @Override
                    public void onPhotographClick() {
                        if (!hasPermissions(cameraPermissions)) {
                            // Type 2 lands in the dialog's else branch, which asks for the camera
                            // set with code 3.
                            showPermissionDialog("为了上传支付截图，请允许我们获取拍照权限", 2);
                        } else {
                            applyPermissions(cameraPermissions, 3);
                        }
                    }
                });
            }
        });
        throttleClick(tvSubmit, 1L, new BaseActivity.ClickAction() {
            @Override
            public void onClick() {
                if (validateInput()) {
                    // The texts are sent as typed, untrimmed, even though validateInput measured
                    // them trimmed.
                    presenter.applyRefund(etReason.getText().toString(), etDescription.getText().toString(), imagePath);
                    Analytics.logEvent("submit_button_click");
                }

            }
        });

        throttleClick(tvRefundInstruction, 1L, new BaseActivity.ClickAction() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                startActivity(intent.setClass(RefundApplyActivity.this, RefundInstructionActivity.class));
                Analytics.logEvent("refund_instructions_text_link_click");
            }
        });

    }

    @Override
    public void initView() {
        titleNameTv.setText(R.string.me_user_back_money_str);
        // setFlags replaces the paint's whole flag set with only the underline flag.
        tvRefundInstruction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        Analytics.logEvent("refund_application_page_show");


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave imagePath and the preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    imagePath = selectedMedia.get(0).getCompressPath();
                    // The preview is center-cropped with 10dp rounded corners, converted to pixels
                    // for the screen density.
                    Glide.with(image).load(imagePath).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dp2px(10.0F))).into(image);
                    selectedMedia.clear();
                    // The upload starts after imagePath is set locally; onUploadSuccess overwrites
                    // it when the presenter reports back.
                    presenter.uploadImage(imagePath, "1");
                    break;
            }
        }
    }

    @Override
    protected FamilyMemberPresenter createPresenter() {
        return new FamilyMemberPresenter();
    }
}
