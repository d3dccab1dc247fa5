package com.draritra.user.base.wapi;

import com.rh.android.network_common.bean.HttpImageRequestBean;

/**
 * 图片加载请求: setUrl / setImageView / setDefaultImageID 后交给 BaseManagment.loadImage
 */
public class DDoctorRequestImage extends HttpImageRequestBean {
}
