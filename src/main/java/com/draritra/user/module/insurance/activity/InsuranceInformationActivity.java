/*
 * Collects photos of three documents for a car-insurance order, uploads each one, and submits the
 * order once all three image URLs are set. Tapping an image view stores a document code in type
 * and opens a gallery-or-camera dialog. onActivityResult loads and shrinks the picked bitmap, then
 * calls requestUpload. Its success callback (tag ending in 104) saves the returned URL on order
 * and shows a scaled copy in the view that matches type. type and bitmap are shared across these
 * steps, so each pick should finish uploading before the next one starts. A successful submit (tag
 * 603) opens the order screen with the new order id and closes this screen.
 */
package com.draritra.user.module.insurance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.ImageUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.insurance.bean.InsuranceBean;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.insurance.request.AddInsuranceOrderRequestBean;
import com.draritra.user.module.insurance.response.AddInsuranceOrderResponseBean;
import com.draritra.user.module.login.bean.CityBean;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.request.UploadRequestBean;
import com.draritra.user.module.pub.response.UploadResponseBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;

import java.io.File;
import java.util.List;

/**
 * 车险信息 activity
 */
public class InsuranceInformationActivity extends BaseActivity {

	private ImageView img_id_card, img_run_card, img_car_card;
	private Button btn_submit;

	/**
	 * Built up over time: the upload callbacks fill the three image URLs, and addInsuranceOrder
	 * fills the user, car, company, items, amount and district just before sending.
	 */
	private InsuranceOrderBean order = new InsuranceOrderBean();
	/**
	 * These three values come from the launching intent's "data" bundle, read once in initData,
	 * and are copied onto order at submit time.
	 */
	private List<InsuranceBean> insuranceList;
	private int companyId;
	private float amount;
	
	private int type; // 2：身份证，3：驾驶证，4：行驶证

	private Bitmap bitmap;
	/**
	 * Measured from img_id_card only, yet used to scale the preview shown in all three image
	 * views.
	 */
	private int imgWith, imgHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_information);
		// 初始化标题
		initTitle();
		// 初始化view
		initView();
		// 初始化data
		initData();
		// 设置监听
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.insurance_tbxx)); // 初始化title名
		setTitleLeftBlue(); // 使用蓝色返回按钮
	}

	@Override
	public void initView() {
		img_id_card = (ImageView) findViewById(R.id.img_id_card);
		img_run_card = (ImageView) findViewById(R.id.img_run_card);
		img_car_card = (ImageView) findViewById(R.id.img_car_card);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	public void initData() {
		// Reads the keys "list", "companyId" and "amount" from the "data" bundle that the caller
		// is expected to supply.
		Bundle bundle = getIntent().getBundleExtra("data");
		insuranceList = (List<InsuranceBean>) bundle.getSerializable("list");
		companyId = StringUtil.StrTrimInt(bundle.getInt("companyId"));
		amount = StringUtil.StrTrimFloat(bundle.getFloat("amount"));
		
		// The listener is never removed, so it runs on every layout pass and keeps the size
		// current. Until the first layout both fields stay 0.
		ViewTreeObserver vto = img_id_card.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				imgWith = img_id_card.getWidth();
				imgHeight = img_id_card.getHeight();
			}
		});
	}

	@Override
	public void setListener() {
		img_id_card.setOnClickListener(this);
		img_run_card.setOnClickListener(this);
		img_car_card.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The ID-card view maps to type 2, img_run_card to 4 and img_car_card to 3.
		// onSuccessCallBack uses the same codes to pick which order field gets the URL.
		switch (v.getId()) {
		case R.id.img_id_card:
			type = 2;
			takePhoto();
			break;
		case R.id.img_run_card:
			type = 4;
			takePhoto();
			break;
		case R.id.img_car_card:
			type = 3;
			takePhoto();
			break;
		case R.id.btn_submit:
			addInsuranceOrder();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 照相
	 */
	private void takePhoto() {
		final String[] items = {
				getResources().getString(R.string.photo_finder),
				getResources().getString(R.string.take_photos)
		};		
		DialogUtil.createListDialog(this, items,
				new DialogUtil.ListDialogCallback() {

					@Override
					public void onItemClick(int which) {
						// Item 0 is the first dialog entry (photo_finder) and opens the gallery
						// with request code 0. Any other item opens the camera with request code
						// 1.
						if (which == 0) {
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intent, 0);
						} else {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// onActivityResult rebuilds this same temp path to find the camera
							// output. Deleting an old file first means a leftover image cannot
							// pass that f.exists() check as a new shot.
							String filename = PublicUtil
									.getTakePhotoTempFilename("pic");
							File f = new File(filename);
							if (f.exists()) {
								f.delete();
							}
							Uri uri = Uri.fromFile(f);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent, 1);
						}

					}

				}).show();
	}

	/**
	 * 上传图片到服务器，返回图片地址
	 */
	private void requestUpload() {
		// Reads bitmap and type as they are at call time. The reply comes back through
		// onSuccessCallBack under request code 104.
		UploadRequestBean uploadBean = new UploadRequestBean(
				PublicUtil.getUpload(bitmap, type), GlobeConfig.getUserId());
		RequestAPIUtil.requestAPI(this, uploadBean, UploadResponseBean.class,
				true, 104);
	}
	
	/**
     * 生成保险订单
     */
    private void addInsuranceOrder() {
    	// The order's user, car and district fields are set only when both cached objects exist.
    	// Otherwise they keep their earlier values, and the image checks below still run.
    	UserCarBean userCar = GlobeConfig.getUserCar();
		UserBean user = GlobeConfig.getUser();
		if (userCar != null && user != null) {
			order.setUserId(GlobeConfig.getUserId());
			order.setUserCarId(StringUtil.StrTrimInt(userCar.getId()));
			order.setName(StringUtil.StrTrim(user.getName()));
			order.setCompanyId(StringUtil.StrTrimInt(companyId));
			order.setItemList(insuranceList);
			order.setAmount(amount);
			String citySn = StringUtil.StrTrim(user.getCitySn());
			order.setDistrictSn(citySn);
			// Scans the cached city list for an sn equal to the user's city sn. Each match
			// overwrites districtName, so the last match wins, and with no match the name stays
			// unchanged.
			List<CityBean> list = GlobeConfig.getCity();
			for (int i = 0; i < list.size(); i++) {
				CityBean cb = list.get(i);
				if (cb != null) {
					String cbsn = StringUtil.StrTrim(cb.getSn());
					if (citySn.equals(cbsn)) {
						order.setDistrictName(cb.getName());
					}
				}
			}
		}

		// Checks run in a fixed order: ID card (type 2), then driving licence (type 3,
		// img_car_card), then driving permit (type 4, img_run_card). Only the first missing image
		// is reported, and nothing is sent until all three are present.
		if ("".equals(StringUtil.StrTrim(order.getIdcardImg()))) {
			ToastUtil.showToast("请上传身份证");
		} else if ("".equals(StringUtil.StrTrim(order.getDrivingLicense()))) {
			ToastUtil.showToast("请上传驾驶证");
		} else if ("".equals(StringUtil.StrTrim(order.getDrivingPermit()))) {
			ToastUtil.showToast("请上传行驶证");
		} else {
			// 603 is passed both as the request's own code and as the tag that onSuccessCallBack
			// matches.
			AddInsuranceOrderRequestBean send = new AddInsuranceOrderRequestBean(
	        		603, order);
	        RequestAPIUtil.requestAPI(this, send, AddInsuranceOrderResponseBean.class, true, 603);
		}
    }

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Tags are matched by suffix, so the tag string only needs to end in the request code.
		if (tag.endsWith(String.valueOf(104))) {
			UploadResponseBean response = (UploadResponseBean) t;

			// Replaces the uploaded bitmap with a copy scaled to the measured ID-card view size
			// for display.
			bitmap = ImageUtil.zoomImg(bitmap, imgWith, imgHeight);

			if (type == 2) {
				order.setIdcardImg(StringUtil.StrTrim(response.getFileUrl()));
				img_id_card.setImageBitmap(bitmap);
			}
			// Type 4 fills drivingPermit and shows in img_run_card. Type 3 fills drivingLicense
			// and shows in img_car_card.
			if (type == 4) {
				order.setDrivingPermit(StringUtil.StrTrim(response
						.getFileUrl()));
				img_run_card.setImageBitmap(bitmap);
			}
			if (type == 3) {
				order.setDrivingLicense(StringUtil.StrTrim(response
						.getFileUrl()));
				img_car_card.setImageBitmap(bitmap);
			}
		} else if (tag.endsWith(String.valueOf(603))) {
			AddInsuranceOrderResponseBean response = (AddInsuranceOrderResponseBean) t;
			ToastUtil.showToast(response.getErrMsg());
			
			// The id goes through an int and back to text, so a reply id of "57" arrives as "57"
			// and a value that is not a number turns into whatever StrTrimInt returns.
			int orderId = StringUtil.StrTrimInt(response.getOrderId());
			
			Bundle bundle = new Bundle();
			bundle.putString("orderId", "" + orderId);
			Intent intent = new Intent(InsuranceInformationActivity.this,
					InsuranceOrderActivity.class);
			intent.putExtra("data", bundle);
			startActivity(intent);
			// Closing this screen means Back from the order screen does not return to the
			// filled-in form.
			finish();
		}
	}
	
	/**
	 * 相机拍照，相册拾取图片回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_CANCELED is ignored. Any other result code goes on to try to load an image.
		if (resultCode == RESULT_CANCELED) {
			// 取消操作
		} else {
			if (requestCode == 0) {
				// 图库
				if (data != null) {
					try {
						String img_path = ImageUtil.getPathFromUri(this,
								data.getData());
						bitmap = ImageUtil.loadBitmapFromFile(img_path);
						bitmap = ImageUtil.resizeImage(bitmap, 500);
						requestUpload();
					} catch (Exception e) {
						ToastUtil.showToast(getResources().getString(
								R.string.approve_get_pic_false));
					}
				}
			} else if (requestCode == 1) {
				// 相机
				String filename = PublicUtil.getTakePhotoTempFilename("pic");
				File f = new File(filename);
				if (f.exists()) {
					MyUtil.showLog("uploadpic: " + filename);
					try {
						// 读取本地拍照文件
						bitmap = ImageUtil.loadBitmapFromFile(f
								.getAbsolutePath());
						bitmap = ImageUtil.resizeImage(bitmap, 500);
						requestUpload();
					} catch (Exception e) {
						ToastUtil.showToast(getResources().getString(
								R.string.approve_get_pic_false));
					}
				} else {
					ToastUtil.showToast(getResources().getString(
							R.string.approve_get_pic_false));
				}

			}
		}

	}

}
