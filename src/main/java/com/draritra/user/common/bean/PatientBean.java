package com.draritra.user.common.bean;

/**
 * 患者 (暂无字段, 仅 LoginDataUtil 声明)
 */
public class PatientBean {
}
