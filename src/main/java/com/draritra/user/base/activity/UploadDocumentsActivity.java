/*
 * Collects four document photos plus a contact and address for an existing insurance order, then
 * submits them. Tapping an image sets type to the slot's number and opens the gallery or camera.
 * onActivityResult loads and resizes the image, requestUpload sends it with tag 104, and the
 * success callback uses type to choose which order field gets the returned URL and which view
 * shows the preview. The two address rows open ShopAddressListActivity, and the DeliverBean it
 * returns fills the address and phone fields. Submit checks every field in a fixed order, sends
 * the order with tag 607 and, on success, opens NuclearInsuranceActivity with the order id.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.constant.RequestCode;
import com.draritra.user.common.pub.ImageUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.insurance.bean.InsuranceOrderBean;
import com.draritra.user.module.insurance.request.AddInsuranceOrderRequestBean;
import com.draritra.user.module.insurance.response.AddInsuranceOrderResponseBean;
import com.draritra.user.module.pub.request.UploadRequestBean;
import com.draritra.user.module.pub.response.UploadResponseBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.activity.ShopAddressListActivity;
import com.draritra.user.module.shop.bean.DeliverBean;

import java.io.File;

public class UploadDocumentsActivity extends BaseActivity implements View.OnClickListener {

	
	private RelativeLayout rl_one,rl_two;
	private Button btn,left,right;
	private TextView title,service;
	private CheckBox checkBox;
	private ImageView image_one,image_two,image_three,image_four;
	private Bitmap bitmap;
	/**
	 * Collects the four URLs and the address and phone values across several callbacks until
	 * submit sends it.
	 */
	private InsuranceOrderBean order=new InsuranceOrderBean();
	/**
	 * type holds the slot number of the pending upload, and one field serves all four slots; the
	 * image size is measured from image_one and used for every preview.
	 */
	private int type,imgWith,imgHeight;
	private int currentDeliverId = 0;
	private DeliverBean deliverBean = null;
	private InsuranceOrderBean orderOne;
	/**
	 * Parsed from the intent's "orderId" string. It stays 0 when the bundle is missing, and it is
	 * copied into the order on each submit.
	 */
	private int orderId;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_documents);
		checkBox=(CheckBox)findViewById(R.id.activity_upload_documents_check);
		left = (Button) findViewById(R.id.head_fragment_my_car_insurance_left_btn);
		title = (TextView) findViewById(R.id.head_fragment_my_car_insurance_text);
		right = (Button) findViewById(R.id.head_fragment_my_car_insurance_right_btn);
		btn= (Button)findViewById(R.id.activity_upload_documents_btn);
		service=(TextView)findViewById(R.id.activity_upload_documents_service);
		image_one=(ImageView)findViewById(R.id.activity_upload_documents_image_1);
		image_two=(ImageView)findViewById(R.id.activity_upload_documents_image_2);
		image_three=(ImageView)findViewById(R.id.activity_upload_documents_image_3);
		image_four=(ImageView)findViewById(R.id.activity_upload_documents_image_4);
		rl_one=(RelativeLayout)findViewById(R.id.activity_upload_documents_rl_1);
		rl_two=(RelativeLayout)findViewById(R.id.activity_upload_documents_rl_2);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

				
			}
		});
		btn.setOnClickListener(this);
		left.setOnClickListener(this);
		service.setOnClickListener(this);
		image_one.setOnClickListener(this);
		image_two.setOnClickListener(this);
		image_three.setOnClickListener(this);
		image_four.setOnClickListener(this);
		rl_one.setOnClickListener(this);
		rl_two.setOnClickListener(this);
		title();
		// image_one has no size during onCreate; this listener re-reads it after each layout pass
		// so the previews can be scaled later.
		ViewTreeObserver vto = image_one.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				imgWith = image_one.getWidth();
				imgHeight = image_one.getHeight();
			}
		});
		
	}
	
	private void title(){
		// title() also reads the intent extras, so orderId is set here before any submit can
		// happen.
		Bundle bundle = getIntent().getBundleExtra("data");
		if (bundle != null) {
			orderOne = (InsuranceOrderBean) bundle.getSerializable("orderOne");	
			Log.e("orderone111",""+orderOne);
			orderId = StringUtil.StrTrimInt(bundle.getString("orderId"));
			Log.e("orderone",""+orderId);
		}
		left.setVisibility(View.VISIBLE);
	    title.setText("上传证件");
	    right.setVisibility(View.GONE);
}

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
	public void onClick(View v) {
		switch (v.getId()) {
		// The slot numbers are 4, 3, 2 and 8 for images 1 to 4, and the upload callback maps them
		// back to the same fields and views.
		case R.id.activity_upload_documents_image_1:
			type=4;
			takePhoto();
			break;
		case R.id.activity_upload_documents_image_2:
			type=3;
			takePhoto();
			break;
		case R.id.activity_upload_documents_image_3:
			type=2;
			takePhoto();
			break;
		case R.id.activity_upload_documents_image_4:
			type=8;
			takePhoto();
			break;
		case R.id.activity_upload_documents_rl_1:
			// Both address rows open the same address list with BAOXIAN_REQUEST_CODE and pass
			// currentDeliverId as "deliverId".
			Bundle data = new Bundle();data.putInt("deliverId", currentDeliverId);
			skipForResult(ShopAddressListActivity.class, data, RequestCode.BAOXIAN_REQUEST_CODE);
			break;
		case R.id.activity_upload_documents_rl_2:
			Bundle data1 = new Bundle();data1.putInt("deliverId", currentDeliverId);
			skipForResult(ShopAddressListActivity.class, data1, RequestCode.BAOXIAN_REQUEST_CODE);
			break;	
		case R.id.activity_upload_documents_service:
			skip(UserDealWebViewActivity.class,false);
			break;
		case R.id.activity_upload_documents_btn:
			addInsuranceOrder();
			break;
		case R.id.head_fragment_my_car_insurance_left_btn:
			finish();
			break;

		}

	}
	private void takePhoto(){
		String[] items = { getResources().getString(R.string.photo_finder), getResources().getString(R.string.take_photos)};
		DialogUtil.createListDialog(this, items, new DialogUtil.ListDialogCallback(){
			@Override
			public void onItemClick(int i) {

				// Index 0 opens the gallery (request 0); any other index opens the camera (request
				// 2) with output written to the temp file.
				if(i==0){
					Intent intent = new Intent(); 
				    intent.setType("image/*");//选择图片
				    intent.setAction(Intent.ACTION_GET_CONTENT);//得到图片后返回。
				    startActivityForResult(intent, 0); 
				}else{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			        String filename = PublicUtil.getTakePhotoTempFilename("pic");
			        File f = new File(filename);
			        // Removing an old file means the existence check in onActivityResult only
			        // passes for a new capture.
			        if(f.exists()){
			        	f.delete();
			        }
			        Uri uri = Uri.fromFile(f);
			        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			        
					startActivityForResult(intent, 2);
				}	
			}
		}).show();
		
	}
	private void requestUpload(){
		UploadRequestBean uploadBean = new UploadRequestBean(PublicUtil.getUpload(bitmap, type), GlobeConfig.getUserId());
		RequestAPIUtil.requestAPI(this,uploadBean, UploadResponseBean.class, true, Integer.valueOf(104));
	}
	// 添加保险订单
		private void addInsuranceOrder() {
			// The id is set even when a check below fails, which has no effect because nothing is
			// sent then.
			order.setId(orderId);
			// Checks run in order: front and back images, the two ID images, phone, address, then
			// the checkbox. The first one that fails shows its toast and stops, so the user sees
			// one missing item at a time.
			if("".equals(StringUtil.StrTrim(order.getDrivingPermit()))){
				ToastUtil.showToast("请上传行驶证正面");
			}else if("".equals(StringUtil.StrTrim(order.getDrivingLicense()))){
				ToastUtil.showToast("请上传行驶证背面");
			}else if("".equals(StringUtil.StrTrim(order.getIdcardImg()))){
				ToastUtil.showToast("请上传身份证正面");
			}else if("".equals(StringUtil.StrTrim(order.getIdbackcardImg()))){
				ToastUtil.showToast("请上传身份证背面");
			}else if("".equals(StringUtil.StrTrim(order.getTelPhoneNumber()))){
				ToastUtil.showToast("请选择联系方式");
			}else if("".equals(StringUtil.StrTrim(order.getOrderAdress()))){
				ToastUtil.showToast("请选择收货地址");
			}else if(!checkBox.isChecked()){
				ToastUtil.showToast("请同意服务条款");
			}else{
				// The number 607 is used both inside the request bean and as the tag that
				// onSuccessCallBack matches.
				AddInsuranceOrderRequestBean send = new AddInsuranceOrderRequestBean(607,order);
				RequestAPIUtil.requestAPI(this, send, AddInsuranceOrderResponseBean.class, true, Integer.valueOf(607));
			}
		}
		@Override
		public <T> void onSuccessCallBack(T t, String tag) {
			super.onSuccessCallBack(t, tag);
			
			// The URL goes to whichever slot type names when the response arrives, and the bitmap
			// is scaled to image_one's size for all slots.
			if(tag.endsWith(String.valueOf(104))){
				UploadResponseBean response = (UploadResponseBean) t;
				bitmap = ImageUtil.zoomImg(bitmap, imgWith, imgHeight);
				if(type==4){
					  order.setDrivingPermit(StringUtil.StrTrim(response.getFileUrl()));
					  image_one.setImageBitmap(bitmap);
				}
				if (type==3) {
					  order.setDrivingLicense(StringUtil.StrTrim(response.getFileUrl()));
					  image_two.setImageBitmap(bitmap);
				}
				if (type==2) {
					  order.setIdcardImg(StringUtil.StrTrim(response.getFileUrl()));
					  image_three.setImageBitmap(bitmap);
				}
				if (type==8) {
					  order.setIdbackcardImg(StringUtil.StrTrim(response.getFileUrl()));
					  image_four.setImageBitmap(bitmap);
				}
			}else if(tag.endsWith(String.valueOf(607))){
				AddInsuranceOrderResponseBean response = (AddInsuranceOrderResponseBean) t;
				ToastUtil.showToast(response.getErrMsg());
				
				Bundle bundle = new Bundle();
				// The order id from the intent is passed on, not one from the response.
				bundle.putString("orderId", ""+orderId);
				Log.e("id111",""+orderId);
				Log.e("orderone112",""+orderId);
				Intent intent = new Intent(UploadDocumentsActivity.this, NuclearInsuranceActivity.class);
				intent.putExtra("data", bundle);
				startActivity(intent);
				finish();
			}
		}
	
	/**
	 * Shows the chosen address and stores it. The name and mobile are joined with ": ", so name N
	 * and mobile M become "N: M" both on screen and in the order's phone field; these are the two
	 * values the submit checks read.
	 */
	private void showAddress(DeliverBean db){
		Log.e("db",""+db);
		TextView tv = (TextView) findViewById(R.id.activity_upload_documents_name);
		TextView tv_one = (TextView) findViewById(R.id.activity_upload_documents_web_name);
		
		tv_one.setText(db.getAddress());
		order.setOrderAdress(db.getAddress());
		
		tv.setText(db.getName() + ": " + db.getMobile() );
		order.setTelPhoneNumber(db.getName() + ": " + db.getMobile() );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result code of 0 (RESULT_CANCELED) is ignored for all three request codes.
		if (resultCode != 0) {
			if (requestCode == 0)// 系统图库
			{
				// Any failure while resolving, loading or resizing shows the same toast, and
				// nothing is uploaded.
				if (data != null) {
					try {
						String img_path = ImageUtil.getPathFromUri(UploadDocumentsActivity.this, data.getData());
						bitmap = ImageUtil.loadBitmapFromFile(img_path);
						bitmap = ImageUtil.resizeImage(bitmap, 500);
						requestUpload();
						
							
					} catch (Exception e) {
						ToastUtil.showToast(getResources().getString(R.string.approve_get_pic_false));
					}
				}
				Log.e("db", "第一个if11");
			} else if (requestCode == 2) {
				// Rebuilds the same temp path that takePhoto gave the camera, so both calls rely
				// on the "pic" name.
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
			}else if (requestCode == RequestCode.BAOXIAN_REQUEST_CODE && resultCode == 1) {
				DeliverBean db = (DeliverBean) data.getExtras().getSerializable("data");
				Log.e("db",""+db);
				showAddress(db);
				
				Log.e("db", "第一个if");
			}

		}
	}
	
	
}
