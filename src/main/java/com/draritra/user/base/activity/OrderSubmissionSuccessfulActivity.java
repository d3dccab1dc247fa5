/*
 * Lets the user pick or take one photo, upload it, and then submit an insurance order built from
 * the chosen company bean passed in the intent. Each photo is loaded and resized, then sent with
 * tag 104, and the success callback stores the returned file URL in the order's driving-permit
 * field and shows a scaled preview. The submit button adds up the item prices, fills the order
 * from the global user, car and city data, and sends it with tag 603. A successful submit opens
 * NuclearInsuranceListActivity and closes this screen. The state shared across these steps is
 * bitmap, type, the image size and the order, and an upload must succeed before a submit goes out.
 */
package com.draritra.user.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.ImageUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.insurance.bean.AllChooseCompanyBean;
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
import java.util.ArrayList;
import java.util.List;

public class OrderSubmissionSuccessfulActivity extends BaseActivity implements View.OnClickListener {
	private Button back,right,btn;
	private ImageView imageView;
	private TextView title;
	/**
	 * Starts as an empty bean and is replaced by the "order" extra when the intent carries a
	 * "data" bundle; its list and id feed addInsuranceOrder.
	 */
	private AllChooseCompanyBean allChooseCompanyBean;
	/**
	 * Holds the latest picked image: it is uploaded first, then scaled in place for display once
	 * the upload succeeds.
	 */
	private Bitmap bitmap;
	/**
	 * One instance kept for the life of the screen, so the URL stored by the upload callback is
	 * still there when the order is submitted later.
	 */
	private InsuranceOrderBean order=new InsuranceOrderBean();
	/**
	 * type is passed to PublicUtil.getUpload and checked in the upload callback, and only 4 is
	 * ever set here; imgWith and imgHeight hold the image view's last measured size.
	 */
	private int type,imgWith,imgHeight;
	private String coupon=null;
	private List<InsuranceBean> insuranceList;// 险种列表

	@Override
	public void initTitle() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_submission_successful);
		back = (Button) findViewById(R.id.head_fragment_my_car_insurance_left_btn);
		title = (TextView) findViewById(R.id.head_fragment_my_car_insurance_text);
		right = (Button) findViewById(R.id.head_fragment_my_car_insurance_right_btn);
		imageView=(ImageView)findViewById(R.id.activity_order_submission_successful_image);
		btn=(Button)findViewById(R.id.activity_order_submission_successful_btn);
		// The view has no size yet during onCreate, so this listener reads it after each layout
		// pass and the size is known by the time an upload returns.
		ViewTreeObserver vto = imageView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				imgWith = imageView.getWidth();
				imgHeight = imageView.getHeight();
			}
		});

		btn.setOnClickListener(this);
		imageView.setOnClickListener(this);
		back.setOnClickListener(this);
		allChooseCompanyBean = new AllChooseCompanyBean();

		// Without this bundle, coupon stays null and allChooseCompanyBean stays the empty bean
		// created above.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			coupon = bundle.getString("coupon");
			Log.e("8888888",""+coupon);
			allChooseCompanyBean = (AllChooseCompanyBean) bundle.getSerializable("order");
		
		}
		Log.e("9991", "" + allChooseCompanyBean.getList());
		Log.e("888", "" + allChooseCompanyBean);
		title();
	}
	private void title(){
		    back.setVisibility(View.VISIBLE);
		    title.setText("订单提交成功");
		    right.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_order_submission_successful_image:
			// The upload callback only applies a response while type is 4.
			type=4;
			takePhoto();
			break;
		case R.id.activity_order_submission_successful_btn:
			
			addInsuranceOrder();
			break;
		case R.id.head_fragment_my_car_insurance_left_btn:
			finish();
			break;

		}

	}
	
	private void takePhoto(){
		// Item index 0 opens the gallery and any other index opens the camera.
		String[] items = { getResources().getString(R.string.photo_finder), getResources().getString(R.string.take_photos)};
		DialogUtil.createListDialog(this, items, new DialogUtil.ListDialogCallback(){
			@Override
			public void onItemClick(int i) {
				if(i==0){
					Intent intent = new Intent(); 
				    intent.setType("image/*");//选择图片
				    intent.setAction(Intent.ACTION_GET_CONTENT);//得到图片后返回。
				    // Request code 0 is matched by the gallery branch of onActivityResult.
				    startActivityForResult(intent, 0); 
				}else{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			        String filename = PublicUtil.getTakePhotoTempFilename("pic");
			        File f = new File(filename);
			        // Removing an old file means a file found at this path after the camera
			        // returns comes from this capture.
			        if(f.exists()){
			        	f.delete();
			        }
			        Uri uri = Uri.fromFile(f);
			        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			        
					// Request code 1 is matched by the camera branch, which rebuilds the same temp
					// path from "pic".
					startActivityForResult(intent, 1);
				}
				
			}
		}).show();
		
	}
	
	private void requestUpload(){
		UploadRequestBean uploadBean = new UploadRequestBean(PublicUtil.getUpload(bitmap, type), GlobeConfig.getUserId());
		// The tag ends in 104, which is how onSuccessCallBack tells an upload response from an
		// order response.
		RequestAPIUtil.requestAPI(this,uploadBean, UploadResponseBean.class, true, Integer.valueOf(104));
	}

	//添加保险订单
			private void addInsuranceOrder() {
				// Sums getInsurancePrice over the chosen items; items priced 1200.5 and 300 give
				// an amount of 1500.5.
				float price=0;
				ArrayList<InsuranceBean> list_one=allChooseCompanyBean.getList();
				Log.e("999",""+list_one);
				for(int j=0;j<list_one.size();j++){
					price+=list_one.get(j).getInsurancePrice();
				}
				UserCarBean userCar = GlobeConfig.getUserCar();
				UserBean user = GlobeConfig.getUser();
				// If the global user or car is null, none of these fields are filled, and only the
				// driving-permit check below decides whether the order is sent.
				if(userCar != null && user != null)
				{
					order.setUserId(GlobeConfig.getUserId());
					order.setUserCarId(StringUtil.StrTrimInt(userCar.getId()));
					order.setName(StringUtil.StrTrim(user.getName()));
					order.setCompanyId(StringUtil.StrTrimInt(allChooseCompanyBean.getId()));
					order.setItemList(list_one);//险种list
					order.setCoupon(coupon);
					order.setAmount(price);
					
					
					String citySn = StringUtil.StrTrim(user.getCitySn());//获取用户的城市编号
					order.setDistrictSn(citySn);
					// Goes through the whole list, so when several entries share the user's city
					// number the last one sets the district name; with no match the name is left
					// unchanged.
					List<CityBean> list = GlobeConfig.getCity();
					for(int i = 0;i<list.size();i++)
					{
						CityBean cb = list.get(i);

						if(cb != null)
						{
							String cbsn = StringUtil.StrTrim(cb.getSn());
							if(citySn.equals(cbsn))
							{
								order.setDistrictName(cb.getName());
							}
						}

					}
				}
				// Submission waits until an upload callback has stored a non-blank URL, so the
				// photo upload has to finish first.
				if("".equals(StringUtil.StrTrim(order.getDrivingPermit()))){
					ToastUtil.showToast("请上传行驶证");
				}else{
					AddInsuranceOrderRequestBean send = new AddInsuranceOrderRequestBean(603,order);
					RequestAPIUtil.requestAPI(this, send, AddInsuranceOrderResponseBean.class, true, Integer.valueOf(603));
				}
			}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Routes by the tag suffix matching the numbers given to requestAPI: 104 for the upload
		// and 603 for the order.
		if(tag.endsWith(String.valueOf(104))){
			UploadResponseBean response = (UploadResponseBean) t;
			// The bitmap is scaled to the view size captured by the layout listener before it is
			// displayed.
			bitmap = ImageUtil.zoomImg(bitmap, imgWith, imgHeight);
			if(type==4){
				  order.setDrivingPermit(StringUtil.StrTrim(response.getFileUrl()));
				  imageView.setImageBitmap(bitmap);
			}
		}else if(tag.endsWith(String.valueOf(603))){
			AddInsuranceOrderResponseBean response = (AddInsuranceOrderResponseBean) t;
			ToastUtil.showToast(response.getErrMsg());
			// The response id goes through StrTrimInt and is passed on as a string under
			// "orderId", along with "data" set to "1", in a bundle stored under "data".
			int orderId=StringUtil.StrTrimInt(response.getOrderId());
			Bundle bundle = new Bundle();
			bundle.putString("orderId", ""+orderId);
			bundle.putString("data", "1");
			Intent intent = new Intent(OrderSubmissionSuccessfulActivity.this, NuclearInsuranceListActivity.class);
			intent.putExtra("data", bundle);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 (RESULT_CANCELED) is ignored, so a cancelled pick or capture does
		// nothing.
		if (resultCode != 0) {
			if(requestCode == 0)// 系统图库
			{  
				if (data != null) {
					// Any failure while resolving, loading or resizing the image shows the same
					// toast, and nothing is uploaded.
					try {
						String img_path = ImageUtil.getPathFromUri(OrderSubmissionSuccessfulActivity.this, data.getData());
						bitmap = ImageUtil.loadBitmapFromFile(img_path);
						bitmap = ImageUtil.resizeImage(bitmap, 500);
						
						requestUpload();
							
					} catch (Exception e) {
						ToastUtil.showToast(getResources().getString(R.string.approve_get_pic_false));
					}
				}
			}else if(requestCode == 1){
				String filename = PublicUtil.getTakePhotoTempFilename("pic");
		        File f = new File(filename);
		        if(f.exists()){
		        	MyUtil.showLog("uploadpic: "+filename);
		        	try {
		        		bitmap = ImageUtil.loadBitmapFromFile(f.getAbsolutePath());
		        		bitmap = ImageUtil.resizeImage(bitmap, 500);
		        		requestUpload();
						
					} catch (Exception e) {
						ToastUtil.showToast(getResources().getString(R.string.approve_get_pic_false));
					}
		        }else{
					ToastUtil.showToast(getResources().getString(R.string.approve_get_pic_false));
				}
			}
		}
	}
}
