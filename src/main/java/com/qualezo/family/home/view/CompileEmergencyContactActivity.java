/*
 * Runs one screen in two modes, chosen by the "typeName" extra: "添加" shows the add layout, and any
 * other value shows the edit layout filled from a HelpContactBean extra. The submit buttons pass
 * the trimmed field text to an AddFamilyContract presenter, and replies arrive in onSuccess keyed
 * by a tag string. A reply with error_code 0 posts an EventBus event, shows a toast and closes the
 * screen. The contact button runs a chain: READ_CONTACTS permission, then onPermissionGranted,
 * then the system picker, then onActivityResult and readContact, which fill both fields. The
 * contact field is shared: it comes from the intent in edit mode, is replaced by the server's bean
 * after an add, and is read by delete and save.
 */
package com.qualezo.family.home.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.guarding.relatives.R;
import com.qualezo.family.base.ActivityStack;
import com.qualezo.family.base.BaseActivity;
import com.qualezo.family.base.BaseView;
import com.qualezo.family.bean.BaseBean;
import com.qualezo.family.bean.BaseEventBus;
import com.qualezo.family.bean.HelpContactBean;
import com.qualezo.family.constant.EventTypes;
import com.qualezo.family.home.presenter.AddFamilyContract;
import com.qualezo.family.home.presenter.AddFamilyPresenter;
import com.qualezo.family.tools.Analytics;
import com.qualezo.family.tools.StatusBarHelper;
import com.qualezo.family.tools.ToastUtils2;
import com.qualezo.family.tools.callback.Cancellable;
import com.qualezo.family.tools.dialogUtil.DefaultSingleDialog;
import com.qualezo.family.tools.support.UserSession;
import com.qualezo.family.tools.view.MaxLengthWatcher;

import org.greenrobot.eventbus.EventBus;

public class CompileEmergencyContactActivity extends BaseActivity implements BaseView {

    /**
     * Request code passed to applyPermissions for READ_CONTACTS. onPermissionGranted opens the
     * contact picker only for this code.
     */
    private static final int REQUEST_PICK_CONTACT = 4;
    /**
     * Request code for the picker's result. onActivityResult reads a picked contact only for this
     * code and passes every other code straight to super.
     */
    private static final int REQUEST_PICK_CONTACT_DATA = 257;

    @BindView(R.id.add_contact_layout)
    LinearLayout addContactLayout;
    @BindView(R.id.update_contact_layout)
    RelativeLayout updateContactLayout;
    @BindView(R.id.input_name_ed)
    EditText inputNameEd;
    @BindView(R.id.add_submit_tv)
    TextView addSubmitTv;
    @BindView(R.id.del_submit_tv)
    TextView delSubmitTv;
    @BindView(R.id.save_submit_tv)
    TextView saveSubmitTv;
    @BindView(R.id.get_phonelist_tv)
    TextView getPhonelistTv;
    @BindView(R.id.title_black_iv)
    ImageView titleBlackIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.input_phone_ed)
    EditText inputPhoneEd;
    private AddFamilyContract presenter;
    /**
     * Holds the reply from the latest onSuccess call and is overwritten by each one. It is read
     * only inside that call.
     */
    private BaseBean response;//接收回调的消息
    private String typeName = "添加";//添加，编辑，默认是添加联系人
    /**
     * In edit mode this is the bean from the intent, and the delete and save clicks read its id
     * and stored values, so those buttons need it set. After a successful add it holds the
     * server's bean.
     */
    private HelpContactBean contact;
    private Intent intent;

    /**
     * Sends only the type extra, so the contact extra that initData reads in the edit branch is
     * not set. Passing "添加" selects the add layout.
     */
    public static void startWithType(Context context, String typeName) {
        Intent intent = new Intent(context, CompileEmergencyContactActivity.class);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }

    /**
     * Puts the bean under the "HelpContactBean" key, the same key initData's edit branch reads
     * back with getParcelableExtra.
     */
    public static void startWithContact(Context context, String typeName, HelpContactBean itemEntity) {
        Intent intent = new Intent(context, CompileEmergencyContactActivity.class);
        intent.putExtra("typeName", typeName);
        intent.putExtra("HelpContactBean", itemEntity);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        presenter = new AddFamilyPresenter(this,this);
        intent = getIntent();
        //获取标题，判断该标题为添加成员还是编辑成员
        if(null != intent){
            typeName = intent.getStringExtra("typeName");
        }
        // The comparison is written with the constant first, so a null type does not throw here.
        if ("添加".equals(typeName)) {
            titleNameTv.setText(getResources().getString(R.string.add_conact_str));
            addContactLayout.setVisibility(View.VISIBLE);
            updateContactLayout.setVisibility(View.GONE);
            Analytics.logEvent("add_contact_people_page_show");
        } else {
            titleNameTv.setText(getResources().getString(R.string.update_conact_str));
            // The bean is read only in this branch and is passed straight to fillContactFields, so
            // edit-mode launches must carry it.
            contact = intent.getParcelableExtra("HelpContactBean");
            addContactLayout.setVisibility(View.GONE);
            updateContactLayout.setVisibility(View.VISIBLE);
            fillContactFields(contact);
            Analytics.logEvent("edit_contact_people_page_show");
        }
        inputPhoneEd.addTextChangedListener(new MaxLengthWatcher(11, inputPhoneEd));
        inputNameEd.addTextChangedListener(new MaxLengthWatcher(5, inputNameEd));
    }

    @Override
    public void initView() {

    }

    @Override
    public void setLayout() {
        setContentView(R.layout.add_emergencycontact_layout);
        StatusBarHelper.setStatusBar(this);

    }


    /**
     * Both fields get the same check, so the add button updates whichever field changes. The check
     * is: trimmed name not empty and trimmed phone longer than 10 characters. For example, name
     * "Li" with phone "1380013800" (10 digits) leaves the button disabled, and typing an 11th
     * digit enables it. Only addSubmitTv is gated this way; the save and delete buttons are never
     * disabled here.
     */
    @Override
    public void addTextWatchers() {
        inputPhoneEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check reads both fields' current text, not the s argument, so a change in
                // either field alone is enough to re-evaluate.
                if (inputNameEd.getText().toString().trim().length() > 0 && inputPhoneEd.getText().toString().trim().length() > 10) {
                    addSubmitTv.setBackground(getResources().getDrawable(R.drawable.get_btn_cheked_background));
                    addSubmitTv.setEnabled(true);
                } else {
                    addSubmitTv.setBackground(getResources().getDrawable(R.drawable.user_login_un_btn_background));
                    addSubmitTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputNameEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputNameEd.getText().toString().trim().length() > 0 && inputPhoneEd.getText().toString().trim().length() > 10) {
                    addSubmitTv.setBackground(getResources().getDrawable(R.drawable.get_btn_cheked_background));
                    addSubmitTv.setEnabled(true);
                } else {
                    addSubmitTv.setBackground(getResources().getDrawable(R.drawable.user_login_un_btn_background));
                    addSubmitTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * On failure the loading dialog is only dismissed: no toast is shown and the screen stays
     * open, so the user can retry.
     */
    @Override
    public void onFailure(int requestCode, String str) {
        loadingDialog.dismiss();
    }

    /**
     * The tag says which request finished, and data is cast to BaseBean before the switch.
     * error_code 0 means success. Any other code shows the server's message and keeps the screen
     * open, and an unmatched tag is ignored.
     */
    @Override
    public void onSuccess(Object data, String tag) {
        response = (BaseBean) data;
        switch (tag) {
            case "添加联系人":
                if (response.getError_code() == 0) {
                    // The contact posted is the one the server returned, not one built from the
                    // input fields.
                    contact = (HelpContactBean) response.getData();
                    EventBus.getDefault().post(new BaseEventBus<>(EventTypes.addHelpContactType, contact));
                    ToastUtils2.showCenteredShortToast("添加成功");
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
            case "联系人修改":
                if (response.getError_code() == 0) {
                    // Posts the contact read from the intent, with the saved name and phone copied
                    // into it.
                    contact.setLinkman_name(inputNameEd.getText().toString().trim());
                    contact.setLinkman_mobile(inputPhoneEd.getText().toString().trim());
                    EventBus.getDefault().post(new BaseEventBus<>(EventTypes.updateHelpContactType, contact));
                    ToastUtils2.showCenteredShortToast("修改成功");
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;
            case "联系人删除":
                if (response.getError_code() == 0) {
                    // The delete event carries a plain string, not the contact, so a receiver must
                    // not cast it to HelpContactBean.
                    EventBus.getDefault().post(new BaseEventBus<>(EventTypes.deleteHelpContactType, "删除成功"));
                    ToastUtils2.showCenteredShortToast("删除成功");
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ToastUtils2.showCenteredShortToast(response.getMsg());
                }
                break;

        }

    }

    /**
     * Only false has an effect here. Showing the dialog is left to showLoading.
     */
    @Override
    public void setLoading(boolean flag) {
        if (!flag)
            loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }


    /**
     * One handler serves all five clickable views, and the branch is picked by view id.
     */
    @OnClick({R.id.title_black_iv, R.id.get_phonelist_tv, R.id.add_submit_tv, R.id.del_submit_tv, R.id.save_submit_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_black_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.get_phonelist_tv:
                Analytics.logEvent("contact_button_click");
                // Without the permission, an explanation dialog comes first and its button
                // requests it. With it, applyPermissions is still called, so onPermissionGranted
                // opens the picker on both paths.
                if (!hasPermissions(new String[]{Manifest.permission.READ_CONTACTS})) { //判断权限
                    showPermissionDialog("为了方便您添加紧急联系人，用于读取手机号信息，请允许我们通讯录权限");
                } else {
                    applyPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PICK_CONTACT);
                }
                break;
            case R.id.add_submit_tv:
                Analytics.logEvent("confirm_button_click");
                // The phone is passed before the name, and both are trimmed.
                presenter.addContact(inputPhoneEd.getText().toString().trim(), inputNameEd.getText().toString().trim());
                break;
            case R.id.del_submit_tv:
                // The numeric id is turned into a string by concatenation. This reads the contact
                // field, so it depends on the edit-mode bean.
                presenter.deleteContact(UserSession.getToken(), contact.getId() + "");
                Analytics.logEvent("delete_button_click");
                break;
            case R.id.save_submit_tv:
                // Picks a mode flag by comparing the raw, untrimmed field text with the stored
                // values. 1 means the name is unchanged, which also covers no change at all. 2
                // means only the name changed. 3 means both changed. For example, stored "Wang"
                // with only the phone edited gives 1. Because the comparison is untrimmed but the
                // values sent are trimmed, adding a trailing space counts as an edit.
                if (contact.getLinkman_name().equals(inputNameEd.getText().toString())) {
                    //没有编辑名称
                    presenter.editContact(UserSession.getToken(), contact.getId() + "", inputPhoneEd.getText().toString().trim(), inputNameEd.getText().toString().trim(), 1);
                } else if (contact.getLinkman_mobile().equals(inputPhoneEd.getText().toString())) {
                    //编辑了接收消息者，没以编辑电话号码
                    presenter.editContact(UserSession.getToken(), contact.getId() + "", inputPhoneEd.getText().toString().trim(), inputNameEd.getText().toString().trim(), 2);
                } else {
                    //编辑了名称也编辑了电话号码
                    presenter.editContact(UserSession.getToken(), contact.getId() + "", inputPhoneEd.getText().toString().trim(), inputNameEd.getText().toString().trim(), 3);
                }
                Analytics.logEvent("save_button_click");
                break;
        }

    }

    /**
     * Looks up the picked contact's URI and takes DISPLAY_NAME and _ID from the first row. It then
     * queries the Phone table for rows with that CONTACT_ID and keeps only the first number. The
     * result is {name, phone}, where phone stays "" if the contact has no number. It returns null
     * when the first query's cursor is null.
     */
    private String[] readContact(Uri uri) {
        ContentResolver cr = getContentResolver();
        Cursor eCur = cr.query(uri, null, null, null, null);
        if (eCur != null) {
            eCur.moveToFirst();
            String[] name_phones = new String[]{
                    eCur.getString(eCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)),//获取姓名
                    "",
            };
            // The id is passed as a bound argument for the "?" placeholder in the selection rather
            // than pasted into it.
            String id = eCur.getString(//获取id
                    eCur.getColumnIndex(ContactsContract.Contacts._ID));
            //2.根据指定id查询该用户的电话信息，返回结果集Cursor
            Cursor phones = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{id}, null);
            if (phones != null) {
                //3.解析结果集，获取各个字段的值
                if (phones.moveToFirst()) {
                    //4.获取电话信息
                    name_phones[1] = phones.getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//获取电话号码
                }
                // The phone cursor is closed before the contact cursor, and both are closed before
                // returning.
                phones.close();//关闭游标
            }
            eCur.close();//关闭游标
            return name_phones;
        }
        return null;
    }

    /**
     * Empty or null values are skipped, so the matching field keeps whatever it already showed.
     */
    private void fillContactFields(HelpContactBean contact) {
        if (!TextUtils.isEmpty(contact.getLinkman_name())) {
            inputNameEd.setText(contact.getLinkman_name());
        }
        if (!TextUtils.isEmpty(contact.getLinkman_mobile())) {
            inputPhoneEd.setText(contact.getLinkman_mobile());
        }
    }

    //申请通讯录权限前的说明弹窗
    private void showPermissionDialog(String str) {
        // The confirm button requests READ_CONTACTS with REQUEST_PICK_CONTACT and then closes the
        // dialog. Cancel does nothing, so no permission request is made. The dialog variable is
        // used inside the listener, which is allowed because it is never reassigned.
        Analytics.logEvent("pre_camera_authorize_pop_show");
        DefaultSingleDialog dialog = new DefaultSingleDialog(this);
        dialog.setTitleText(getString(R.string.permiss_apply));
        dialog.setContentText(str);
        dialog.setSignTextAndListener(getString(R.string.go_open_str), new Cancellable() {
            @Override
            public void confirm(String... args) {
                Analytics.logEvent("pre_camera_authorize_open_click");
                applyPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_PICK_CONTACT);
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * Calls super first, then opens the picker only for this screen's code. The picker's result
     * returns under REQUEST_PICK_CONTACT_DATA.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == REQUEST_PICK_CONTACT) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_CONTACT_DATA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_PICK_CONTACT_DATA) {
            // A null data intent, such as when the user leaves the picker without choosing,
            // returns here before super is called.
            if (data == null) {
                return;
            }
            Uri contactData = data.getData();
            String[] contact = readContact(contactData);
            inputNameEd.setText(contact[0]);
            String phone = contact[1];
            // Only spaces are removed, and other separators are kept. For example, "138 0013 8000"
            // becomes "13800138000", 11 characters, which meets the watchers' length check and so
            // enables the add button.
            phone = phone.replace(" ", "");
            inputPhoneEd.setText(phone);

        }
        // Reached for every other request code, and for picker results that carried data.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
