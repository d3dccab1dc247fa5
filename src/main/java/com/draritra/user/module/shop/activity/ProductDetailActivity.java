/*
 * Shows one product's detail page and lets the user buy it at once or add it to the local cart.
 * The product arrives either as a serialized ProductBean in the launch bundle or as a productId
 * that is fetched with request 507; onSuccessCallBack then fills the page. While no product is
 * present, showContentUI(false) keeps the content and button bar hidden. updateUI builds a 4:3
 * image carousel from up to three image URLs, fills the text fields and adds an optional
 * full-width detail image. onDestroy clears that detail image from the cache and recycles its
 * view.
 */
package com.draritra.user.module.shop.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.ImageUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.adapter.GoodsImagePageAdapter;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.request.ProductRequestBean;
import com.draritra.user.module.shop.response.ProductResponseBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 产品详情记载
 */
public class ProductDetailActivity extends BaseActivity {
	/**
	 * Message code that advances the carousel; PHOTO_CHANGE_TIME is the delay between advances in
	 * milliseconds.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;
	private static final int PHOTO_CHANGE_TIME = 5000;

	private Button btn_buy, btn_addtocart;
	private RelativeLayout button_bar_layout;
	private ScrollView scroll_view;
	private LinearLayout goods_detail_layout;

	private ViewPager viewPager;
	/**
	 * One dot per carousel image, indexed like the adapter's pages; it stays null when the product
	 * has no valid carousel image.
	 */
	private ImageView[] pageDotImageViewList = null;
	/**
	 * Holds the dynamically added detail image so the load listener can resize it and onDestroy
	 * can recycle it.
	 */
	private ImageView goods_detail_imageview = null;

	/**
	 * Stays null until initData reads the bundle or the 507 response arrives; button handlers and
	 * updateUI dereference it.
	 */
	private ProductBean product = null;

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Each MSG_CHANGE_PHOTO moves the pager one page forward and posts the next one, so
			// after one message arrives it keeps cycling every 5000 ms until the messages are
			// removed.
			switch (msg.what) {
			case MSG_CHANGE_PHOTO:
				int index = viewPager.getCurrentItem();
				viewPager.setCurrentItem(index + 1);
				mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
						PHOTO_CHANGE_TIME);
				break;
			default:
				break;
			}
			super.dispatchMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_goods_detail);

		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initTitle() {
		setTitleLeftBlue();
		setTitleRightBlue(getString(R.string.sc_shopcar));
	}

	@Override
	public void initView() {
		btn_buy = (Button) findViewById(R.id.btn_buy);
		btn_addtocart = (Button) findViewById(R.id.btn_add_to_cart);
		button_bar_layout = (RelativeLayout) findViewById(R.id.buttonBarLayout);
		scroll_view = (ScrollView) findViewById(R.id.scrollView);
		goods_detail_layout = (LinearLayout) findViewById(R.id.goodsDetailLayout);
	}

	@Override
	public void initData() {
		// The bundle is read under key "data", and inside it the product is also stored under
		// "data".
		Bundle data = getIntent().getBundleExtra("data");
		product = (ProductBean) data.getSerializable("data");

		if (product != null) {
			showContentUI(true);
			updateUI();
		} else {
			// Without a serialized product, a positive productId triggers a network load; a
			// missing id reads as -1 and closes the page with an error toast.
			int productId = data.getInt("productId", -1);
			if (productId > 0) {
				showContentUI(false);
				getGoodsDetail(productId);
			} else {
				showContentUI(false);
				ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
				finish();
			}
		}
	}

	@Override
	public void setListener() {
		btn_addtocart.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
	}

	private void showContentUI(boolean show) {
		// INVISIBLE rather than GONE keeps the layout space reserved while the product loads.
		button_bar_layout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		scroll_view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Requires product to be non-null; it is called only after that check, from initData or the
	 * 507 callback.
	 */
	private void updateUI() {
		initViewPager();

		TextView tv = (TextView) findViewById(R.id.tv_goods_discount);
		String s = String.format(Locale.getDefault(),getString(R.string.format_sc_goodsdetail_discount),product.getDiscount());
		tv.setText(s);

		tv = (TextView) findViewById(R.id.tv_goods_name);
		tv.setText(product.getName());

		tv = (TextView) findViewById(R.id.tv_goods_brand);
		tv.setText(product.getBrand());

		tv = (TextView) findViewById(R.id.tv_goods_model);
		tv.setText(product.getModel());

		tv = (TextView) findViewById(R.id.tv_goods_price);
		s = String.format(Locale.getDefault(),getString(R.string.format_sc_goodsdetail_market),product.getPrice());
		tv.setText(s);

		tv = (TextView) findViewById(R.id.tv_goods_desc);
		tv.setText(product.getMoreinfo());

		// The fourth image is not part of the carousel; it is shown separately as a detail image
		// below the description.
		s = product.getImage4();
		if (s != null && StringUtil.isValidURLString(s)) {
			LinearLayout imgLayout = (LinearLayout) goods_detail_layout
					.findViewById(R.id.goodsDetailImageLayout);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			ImageView imgView = new ImageView(this);
			imgView.setScaleType(ScaleType.FIT_CENTER);
			imgView.setBackgroundColor(Color.WHITE);
			imgLayout.addView(imgView, llp);
			
			goods_detail_imageview = imgView;
			// The empty click listener makes the image layout consume taps without doing anything.
			imgLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});

			ImageLoaderUtil.displayListener(s, imgView,
					0, new ImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}

						@Override
						public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
							// Scales the image height to the screen width, keeping the bitmap's
							// aspect ratio: a 600x900 bitmap on a 1080-pixel screen gives
							// 900*1080/600 = 1620. Multiplying before dividing avoids integer
							// truncation of the ratio.
							int w = AppUtil.getScreenWidth(ProductDetailActivity.this);
							int h = loadedImage.getHeight() * w/ loadedImage.getWidth();

							// The existing layout params object of the added view is edited in
							// place.
							LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) goods_detail_imageview.getLayoutParams();
							llp.width = w;
							llp.height = h;
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});		
		} else {
			// With no valid fourth image, the whole detail section is hidden.
			goods_detail_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_buy:
			// 购买
			ArrayList<ProductBean> productList = new ArrayList<ProductBean>();
			product.setCount(1);
			productList.add(product);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("productList", productList);
			bundle.putInt("isnow", 0);

			skip(OrderSubmitActivity.class, bundle, true);
			break;
		case R.id.btn_add_to_cart:
			onBtnAddtocart();
			break;
		// The title's right button, labelled as the shopping cart, opens the cart.
		case R.id.btn_right:
			skip(CartActivity.class, true);
			break;
		}
	}
	
	/**
	 * 计算尺寸、设置轮播广告宽高比4:3
	 */
	private void initViewPager() {
		//轮播标记组
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// The pager height is three quarters of the screen width: a 1080-pixel screen gives
		// 1080*300/400 = 810.
		int width = AppUtil.getScreenWidth(this);
		int height = width * 300 / 400;

		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
		rlp.height = height;
		viewPager.setLayoutParams(rlp);

		List<String> imgList = new ArrayList<String>();
		// Only non-null, well-formed URLs are kept, so imgList holds zero to three entries in
		// image, image2, image3 order.
		if(product.getImage() != null && StringUtil.isValidURLString(product.getImage())) {
			imgList.add(product.getImage());
		}
		if(product.getImage2() != null && StringUtil.isValidURLString(product.getImage2())) {
			imgList.add(product.getImage2());
		}
		if(product.getImage3() != null && StringUtil.isValidURLString(product.getImage3())) {
			imgList.add(product.getImage3());
		}
		
		// With no image, both pager and dots are hidden and the method returns before any dot or
		// adapter is set up. With one image, the dots are hidden but the pager is still filled.
		if(imgList.size() < 1) {
			viewPager.setVisibility(View.GONE);
			group.setVisibility(View.GONE);
			return;
		} else if(imgList.size() == 1) {
			group.setVisibility(View.GONE);
		}

		//添加标记组件
		pageDotImageViewList = new ImageView[imgList.size()];
		for (int i = 0; i < imgList.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(4, 4, 4, 4);

			// The first dot starts highlighted because the pager opens on page 0.
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.page_dot_focus);
			} else {
				imageView.setBackgroundResource(R.drawable.page_dot);
			}

			group.addView(imageView, lp);
			pageDotImageViewList[i] = imageView;
		}		
		
		// 设置图片填充ViewPager时要迭代的 适配器
		viewPager.setAdapter(new GoodsImagePageAdapter(this, imgList));
		// 设置图片填充ViewPager的监听器
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				// Keeps the highlighted dot in step with the page the user or handler moves to.
				setImageBackground(index);
			}
		});
	}

	/**
	 * 更新轮播标记，高亮选中项
	 * 
	 * @param selectItemsIndex
	 *            选中图片的序号
	 */
	private void setImageBackground(int selectItemsIndex) {
		// Exactly one dot, the one at selectItemsIndex, gets the focus drawable; an index outside
		// the array leaves every dot unhighlighted.
		for (int i = 0; i < pageDotImageViewList.length; i++) {
			if (i == selectItemsIndex) {
				pageDotImageViewList[i]
						.setBackgroundResource(R.drawable.page_dot_focus);
			} else {
				pageDotImageViewList[i]
						.setBackgroundResource(R.drawable.page_dot);
			}
		}
	}

	@Override
	public <T> void onSuccessCallBack(T result, String where) {
		super.onSuccessCallBack(result, where);
		// The "where" tag ends with the request code passed to requestAPI, so 507 matches the
		// product-detail request from getGoodsDetail.
		if (where.endsWith(String.valueOf(507))) {
			// 商品详情
			ProductResponseBean response = (ProductResponseBean) result;
			// A response without a product is treated like a failure: error toast and close.
			this.product = response.getProduct();
			if (product != null) {
				showContentUI(true);
				updateUI();
			} else {
				ToastUtil
						.showToast(getString(R.string.sc_goodsdetail_data_error));
				finish();
			}
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String where) {
		super.onFailureCallBack(failureMsg, where);
		// Any failure of the detail request leaves nothing to show, so the page closes.
		if (where.endsWith(String.valueOf(507))) {
			// 商品详情
			ToastUtil.showToast(getString(R.string.sc_goodsdetail_data_error));
			finish();
		}
	}

	private void getGoodsDetail(int productId) {
		// The request carries the current user id along with the product id.
		ProductRequestBean sendBean = new ProductRequestBean(
				GlobeConfig.getUserId(), productId);
		RequestAPIUtil.requestAPI(this, sendBean, ProductResponseBean.class,
				true, 507);
	}

	private void onBtnAddtocart() {
		// Adds one unit to the local cart database; a false return means the insert failed.
		if (!MyDBUtil.getInstance().addToCart(product, 1)) {
			ToastUtil.showToast(getString(R.string.sc_add2cart_failed));
		} else {
			DialogUtil
					.confirmDialog(this,
							getString(R.string.sc_add2cart_success),
							getString(R.string.sc_goshop),
							getString(R.string.sc_gopayoff),
							new DialogUtil.ConfirmDialog() {

								@Override
								public void onOKClick(Bundle data) {
								}

								@Override
								public void onCancleClick() {
									// The cancel-side button of the success dialog opens the cart,
									// while the OK side only has an empty handler here.
									skip(CartActivity.class, true);
								}
							}).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs only when a product was loaded, since updateUI never ran otherwise and
		// goods_detail_imageview may be unset.
		if(product != null) {
			ImageLoaderUtil.removeCache(product.getImage4());
			ImageUtil.recycleImageView(goods_detail_imageview);
		}
	}
}
