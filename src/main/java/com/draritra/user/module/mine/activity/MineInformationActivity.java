/*
 * Edits the signed-in user's profile: nickname, name, ID number, driving-licence number, sex,
 * birthday and two document photos. initData fills the form from the user object in GlobeConfig.
 * The sex and birthday dialogs report back through onClickCallBack. Photo picks return through
 * onActivityResult, which loads and resizes the image and uploads it as request 104, with the type
 * field recording which document is being replaced. Saving copies the form into the same user
 * object and sends request 207; on success the user is stored locally, result 101 is set and the
 * screen closes.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.ImageUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.request.UpdateUserInfoRequestBean;
import com.draritra.user.module.pub.request.UploadRequestBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.response.UploadResponseBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.io.File;
import java.util.Calendar;

//个人资料
public class MineInformationActivity extends BaseActivity implements OnClickCallBackListener {
    private TextView mine_sex_detail;
    private TextView mine_birthday_detail;

    private ImageView img_idcard;
    private ImageView img_iddrive;
    private EditText et_nickname;
    private EditText et_name;
    private EditText et_idcard;
    private EditText et_drive;

    private RelativeLayout rel_mine_birthday;
    private RelativeLayout rel_mine_sex;


    /**
     * Shared across the screen: filled in initData, changed by upload success and by requestUser,
     * and saved through DataModule after each successful request.
     */
    private UserBean user;
    /**
     * The last picked image, kept after the upload starts so the 104 success handler can show it
     * once the server accepts it.
     */
    private Bitmap bitmap = null;
    /**
     * 2 selects the ID-card photo and 3 the driving-licence photo; it is set just before takePhoto
     * and read both when uploading and when the 104 response arrives.
     */
    private int type = 2;
    /**
     * 1 is shown as female and any other value as male; this value is sent as the user's sex on
     * save.
     */
    private int sexInt = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        initTitle();
        initView();
        initData();
        setListener();
    }


    public void initTitle() {
        setTitle(getResources().getString(R.string.info_title));
        setTitleLeftBlue();
        setTitleRightBlue(getResources().getString(R.string.basic_save));
    }


    public void initView() {
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_drive = (EditText) findViewById(R.id.et_drive);

        mine_sex_detail = (TextView) findViewById(R.id.mine_sex_detail);
        mine_birthday_detail = (TextView) findViewById(R.id.mine_birthday_detail);
        rel_mine_birthday = (RelativeLayout) findViewById(R.id.rel_mine_birthday);
        rel_mine_sex = (RelativeLayout) findViewById(R.id.rel_mine_sex);

        img_idcard = (ImageView) findViewById(R.id.img_idcard);
        img_iddrive = (ImageView) findViewById(R.id.img_iddrive);

    }


    public void initData() {
        user = GlobeConfig.getUser();
        et_nickname.setText(StringUtil.StrTrim(user.getNickName()));
        String name = StringUtil.StrTrim(user.getName());
        // Name, ID number and licence number are written into the form only when they are
        // non-empty after trimming.
        if (!"".equals(name)) {
            et_name.setText(name);
        }
        String idcard = StringUtil.StrTrim(user.getIdcard());
        if (!"".equals(idcard)) {
            et_idcard.setText(idcard);
        }
        String drive = StringUtil.StrTrim(user.getDrivelicense());
        if (!"".equals(drive)) {
            et_drive.setText(drive);
        }
        sexInt = StringUtil.StrTrimInt(user.getSex());
        if (sexInt == 1) {
            mine_sex_detail.setText(getResources().getString(R.string.basic_sex_female));
        } else {
            mine_sex_detail.setText(getResources().getString(R.string.basic_sex_male));
        }
        mine_birthday_detail.setText(StringUtil.StrTrim(user.getBirthday()));

        // Both document photos load from the paths stored on the user object, passed through
        // WAPI.urlFormatRemote, each with its own drawable.
        ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil.StrTrim(user.getIdcardImg())), img_idcard, 10, R.drawable.img_idcard);
        ImageLoaderUtil.displayRounded(WAPI.urlFormatRemote(StringUtil.StrTrim(user.getDrivelicenseImg())), img_iddrive, 10, R.drawable.img_iddrive);
    }


    public void setListener() {
        rel_mine_birthday.setOnClickListener(this);
        rel_mine_sex.setOnClickListener(this);

        img_idcard.setOnClickListener(this);
        img_iddrive.setOnClickListener(this);
    }


    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_mine_sex://点击编辑性别
                // The 1 passed here is the type handled by case 1 in onClickCallBack, which reads
                // the chosen "id" and "name".
                DialogUtil.showSingleChoiceDialog(this, DialogUtil.generateData(getResources().getStringArray(R.array.sex)), this, 1, null, true);
                break;

            case R.id.rel_mine_birthday://点击编辑生日
                // The trailing 2 matches case 2 in onClickCallBack, which reads "year" and "date"
                // from the returned bundle.
                DialogUtil.showDateDayDialog(this, 0, getString(R.string.basic_cancel), getString(R.string.basic_confirm), this, 1980, 5, 23, 2);
                break;

            case R.id.img_idcard:
                // Setting type before opening the picker decides which document the next upload
                // replaces.
                type = 2;
                takePhoto();
                break;
            case R.id.img_iddrive:
                type = 3;
                takePhoto();
                break;

            case R.id.btn_right:
                requestUser();
                break;
        }
    }


    public void onClickCallBack(Bundle data) {
        // The returned bundle's "type" int selects the branch: 1 carries the sex id and label, 2
        // carries the picked date.
        int type = StringUtil.StrTrimInt(data.getInt("type"));
        switch (type) {
            case 1: //性别选择
                sexInt = StringUtil.StrTrimInt(data.getInt("id"));
                mine_sex_detail.setText(StringUtil.StrTrim(data.getString("name")));
                break;
            case 2: //选择生日日期
                int yearN = Calendar.getInstance().get(Calendar.YEAR);
                int year = data.getInt("year");
                // Only years before the current one are accepted; a date in the current year or
                // later shows a toast and leaves the old birthday text.
                if ((year < yearN)) {
                    mine_birthday_detail.setText(data.get("date") + "");
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.doctor_add_time));
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so backing out of the gallery or camera changes nothing.
        if (resultCode == 0) {
            // 操作取消
            return;
        }
        // Request codes match takePhoto: 0 is the gallery pick and 1 is the camera capture.
        if (requestCode == 0) {
            // 相框返回
            if (data != null) {
                try {
                    // Any failure while resolving the path, loading or resizing is caught and
                    // shown as one toast, and no upload is sent.
                    String img_path = ImageUtil.getPathFromUri(this, data.getData());
                    bitmap = ImageUtil.loadBitmapFromFile(img_path);
                    bitmap = ImageUtil.resizeImage(bitmap, 500);
                    requestUpload();
                } catch (Exception e) {
                    ToastUtil.showToast(getResources().getString(R.string.approve_get_pic_false));
                }
            }
        } else if (requestCode == 1) {
            // 照相返回
            String filename = PublicUtil.getTakePhotoTempFilename("pic");
            // The camera wrote to the temp path built from the same "pic" name in takePhoto, and
            // that file was deleted beforehand, so its presence here means a new photo was taken.
            File f = new File(filename);
            if (f.exists()) {
                MyUtil.showLog("uploadpic: " + filename);
                try {
                    bitmap = ImageUtil.loadBitmapFromFile(f.getAbsolutePath());
                    bitmap = ImageUtil.resizeImage(bitmap, 500);
                    requestUpload();
                } catch (Exception e) {
                    ToastUtil.showToast(getResources().getString(R.string.approve_get_pic_false));
                }
            } else {
                ToastUtil.showToast(getResources().getString(R.string.approve_get_pic_false));
            }
        }
    }


    private void takePhoto() {
        String[] items = new String[]{getResources().getString(R.string.photo_finder), getResources().getString(R.string.take_photos)};
        DialogUtil.createListDialog(this, items, new DialogUtil.ListDialogCallback() {
            public void onItemClick(int which) {
                if (which == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String filename = PublicUtil.getTakePhotoTempFilename("pic");
                    File f = new File(filename);
                    if (f.exists()) {
                        // Removing an old file first keeps onActivityResult from uploading a stale
                        // photo if the camera saves nothing.
                        f.delete();
                    }
                    Uri uri = Uri.fromFile(f);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 1);
                }
            }
        }).show();
    }


    private void requestUpload() {
        // Both bitmap and type are read here, so they must be set before this call, as
        // onActivityResult does.
        UploadRequestBean uploadBean = new UploadRequestBean(PublicUtil.getUpload(bitmap, type), GlobeConfig.getUserId());
        RequestAPIUtil.requestAPI(this, uploadBean, UploadResponseBean.class, true, 104);
    }

    private void requestUser() {
        String nickname = StringUtil.StrTrim(et_nickname.getText().toString());
        // Nickname is the only required field; the other fields are sent even when empty.
        if ("".equals(nickname)) {
            ToastUtil.showToast(getResources().getString(R.string.info_write_username));
        } else {
            String name = StringUtil.StrTrim(et_name.getText().toString());
            String idcard = StringUtil.StrTrim(et_idcard.getText().toString());
            String iddrive = StringUtil.StrTrim(et_drive.getText().toString());
            String birthday = StringUtil.StrTrim(mine_birthday_detail.getText().toString());
            // The shared user object is changed before the request goes out; it is written to
            // local storage only when the 207 response succeeds.
            user.setNickName(nickname);
            user.setName(name);
            user.setIdcard(idcard);
            user.setDrivelicense(iddrive);
            user.setSex(sexInt);
            user.setBirthday(birthday);
            UpdateUserInfoRequestBean sendBean = new UpdateUserInfoRequestBean(207, GlobeConfig.getUserId(), user);
            RequestAPIUtil.requestAPI(this, sendBean, CommonResponseBean.class, true, 207);
        }
    }


    public <T> void onSuccessCallBack(T object, String tag) {
        super.onSuccessCallBack(object, tag);
        if (tag.endsWith(String.valueOf(104))) {//上传证件照片
                UploadResponseBean response = (UploadResponseBean) object;
                // The returned file URL replaces the ID-card image when type is 2 or the licence
                // image when type is 3; the new bitmap is then shown and the user is saved
                // locally.
                if (type == 2) {
                    user.setIdcardImg(response.getFileUrl());
                    img_idcard.setImageBitmap(bitmap);
                    DataModule.getInstance().saveLoginedUserInfo(user);
                }
                if (type == 3) {
                    user.setDrivelicenseImg(response.getFileUrl());
                    img_iddrive.setImageBitmap(bitmap);
                    DataModule.getInstance().saveLoginedUserInfo(user);
                }
        } else if (tag.endsWith(String.valueOf(207))) {//保存修改
                CommonResponseBean response = (CommonResponseBean) object;
                // The server's message is shown as is, and result code 101 is returned to the
                // calling activity before closing.
                ToastUtil.showToast(response.getErrMsg());
                DataModule.getInstance().saveLoginedUserInfo(user);
                setResult(101);
                finish();
        }
    }

}
