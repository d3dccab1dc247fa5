/*
 * Carries an upper and a lower float bound, a limit and time types, along with patient and doctor
 * fields. It can travel inside Android Bundles or Intents as a Parcelable. Fields are boxed, so
 * any of them may be null, and the parcel code keeps those nulls. copyFrom, setData and getData
 * copy values between instances the same way as the other beans here.
 */
package com.draritra.user.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UplowValueBean implements Parcelable {

	private Integer id;
	private Integer patientId;
	private Integer doctorId;
	private Float upper;
	private Float lower;
	private Integer limit;
	private String timeTypes;
	private String doctorName;
	public UplowValueBean() {}

	/**
	 * Parameter order differs from field order: doctorName comes fourth, before upper and lower,
	 * so positional calls must follow this signature.
	 */
	public UplowValueBean(Integer id
			, Integer patientId
			, Integer doctorId
			, String doctorName
			, Float upper
			, Float lower
			, Integer limit
			, String timeTypes
			) {
		this.id = id;
		this.patientId = patientId;
		this.doctorId = doctorId;
		this.doctorName = doctorName;
		this.upper = upper;
		this.lower = lower;
		this.limit = limit;
		this.timeTypes = timeTypes;
	}

	public void copyFrom(UplowValueBean vo) {
		this.id = vo.id;
		this.patientId = vo.patientId;
		this.doctorId = vo.doctorId;
		this.doctorName = vo.doctorName;
		this.upper = vo.upper;
		this.lower = vo.lower;
		this.limit = vo.limit;
		this.timeTypes = vo.timeTypes;
	}
	
	
	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setData(UplowValueBean vo) {
		this.copyFrom(vo);
	}

	public UplowValueBean getData() {
		UplowValueBean result = new UplowValueBean();

		result.copyFrom(this);

		return result;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPatientId() {
		return patientId;
	}

	public void setPatientId(Integer patientId) {
		this.patientId = patientId;
	}

	public Integer getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public Float getUpper() {
		return upper;
	}

	public void setUpper(Float upper) {
		this.upper = upper;
	}

	public Float getLower() {
		return lower;
	}

	public void setLower(Float lower) {
		this.lower = lower;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public String getTimeTypes() {
		return timeTypes;
	}

	public void setTimeTypes(String timeTypes) {
		this.timeTypes = timeTypes;
	}

	@Override
	public String toString() {
		// Leaves out patientId, doctorId and doctorName, so two beans can print alike while
		// differing in those fields.
		return "UplowValueBean [id=" + id + ", upper=" + upper + ", lower="
				+ lower + ", limit=" + limit + ", timeTypes=" + timeTypes + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order here must match the read order in the Parcel constructor exactly; swapping or
	 * adding a field on only one side misaligns every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each boxed number with its type, so a null Integer or Float comes back
		// as null.
		dest.writeValue(this.id);
		dest.writeValue(this.patientId);
		dest.writeValue(this.doctorId);
		dest.writeString(this.doctorName);
		dest.writeValue(this.upper);
		dest.writeValue(this.lower);
		dest.writeValue(this.limit);
		dest.writeString(this.timeTypes);
	}

	/**
	 * Reads in the same sequence as writeToParcel, and each cast matches the type written at that
	 * position.
	 */
	protected UplowValueBean(Parcel in) {
		this.id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.patientId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.doctorId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.doctorName = in.readString();
		this.upper = (Float) in.readValue(Float.class.getClassLoader());
		this.lower = (Float) in.readValue(Float.class.getClassLoader());
		this.limit = (Integer) in.readValue(Integer.class.getClassLoader());
		this.timeTypes = in.readString();
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<UplowValueBean> CREATOR = new Parcelable.Creator<UplowValueBean>() {
		@Override
		public UplowValueBean createFromParcel(Parcel source) {
			return new UplowValueBean(source);
		}

		@Override
		public UplowValueBean[] newArray(int size) {
			return new UplowValueBean[size];
		}
	};
}
