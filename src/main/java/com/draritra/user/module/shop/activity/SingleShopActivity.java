/*
 * Shows the shop home screen as one list. The list's headers are a looping banner carousel and a
 * strip of shortcut buttons, and its rows are built from a product-extension response. onCreate
 * wires the views and then sends three network requests; their responses return through
 * onSuccessCallBack, where the tag picks the handling branch. The product response fills
 * recordList, brandList and hserviceList, buildItemList flattens those lists into itemList, and
 * ShopListAdapterMy draws each ItemInfo by its type. The shortcut strip exists twice, as a
 * floating bar in the layout and as a list header, so badge counts are written to both copies; the
 * cart count is re-read from the local shopcart table on every resume.
 */
package com.draritra.user.module.shop.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.DDoctorRequestHttp;
import com.draritra.user.base.wapi.DDoctorRequestImage;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.data.MyDBUtil;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.DDPullToRefreshView;
import com.draritra.user.module.conserve.request.BannerListRequestBean;
import com.draritra.user.module.conserve.response.BannerListResponseBean;
import com.draritra.user.module.login.bean.BannerBean;
import com.draritra.user.module.mine.activity.MineCouponsActivity;
import com.draritra.user.module.mine.activity.MyIntegralActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.adapter.ShopPageAdapter;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.bean.ProductBrandBean;
import com.draritra.user.module.shop.bean.ProductCateGoryBean;
import com.draritra.user.module.shop.response.GetProductCateGoryBean;
import com.draritra.user.module.shop.response.GetProductExtendListResponseBean;
import com.rh.android.network_common.Management.BaseManagment;
import com.rh.android.network_common.xutils.BitmapUtils;
import com.rh.android.network_common.xutils.bitmap.PauseOnScrollListener;
import com.rh.android.network_common.xutils.util.BitmapHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is the click listener for every shortcut button (registered through
 * setOnClickListener(this)) and the item click listener for the list; network results arrive
 * through the callback methods it overrides from BaseActivity.
 */
public class SingleShopActivity extends BaseActivity implements OnItemClickListener{

	/**
	 * The only message code the carousel Handler acts on; any other message just passes through to
	 * the base dispatch.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;

	/**
	 * Each carousel tick queues the next one with this same delay, so a value of 5000 moves the
	 * pager one page every five seconds until the messages are removed.
	 */
	private static final int PHOTO_CHANGE_TIME = 5000;// 轮播间隔时间，单位毫秒

	private RelativeLayout rootLayout;

	private ViewPager viewPager;

	private ViewGroup pageDotGroup;

	/**
	 * Two rows of banner image views, each row as long as bannerList, so ShopPageAdapter receives
	 * two separate view instances for every banner.
	 */
	private ImageView[][] mImageViews;// 存放全部的imageView控件

	/**
	 * One indicator dot per banner; index 0 starts highlighted and setImageBackground keeps
	 * exactly one dot highlighted.
	 */
	private ImageView[] tips;// 存放底部全部的图标

	private int score = -1;
	private List<ProductBean> productList = new ArrayList<ProductBean>();
	/**
	 * Filled from each product-extension response; every brand row shows three consecutive
	 * entries, starting at its dataIndex.
	 */
	private List<ProductBrandBean> brandList = new ArrayList<ProductBrandBean>();
	/**
	 * Service products from the same response; each one gets its own row, and service rows are the
	 * only rows that onItemClick opens.
	 */
	private List<ProductBean> hserviceList = new ArrayList<ProductBean>();

	/**
	 * Flat row model for the adapter: getCount returns its size, and each entry says which layout
	 * to use and where in its source list the row starts.
	 */
	private List<ItemInfo> itemList = new ArrayList<ItemInfo>();

	DDPullToRefreshView refreshViewContainer;
	/**
	 * Scratch list used only by getDBData to count cart rows, one placeholder bean per row; it is
	 * empty again after every count, so each call starts from zero.
	 */
	private List<ProductBean> list = new ArrayList<ProductBean>();
	private ListView listView;

	RelativeLayout rl;

	/**
	 * Floating copy of the shortcut strip that belongs to the activity layout, not the list; views
	 * looked up through it are the twins of the views in the header copy.
	 */
	private LinearLayout topBarLayoutFloat;
	/**
	 * Coupon and order badge containers: the plain fields point into the list header copy and the
	 * topBar fields point into the floating strip.
	 */
	private FrameLayout fragment_shop_cou_num;
	private FrameLayout fragment_shop_order_num;
	private FrameLayout fragment_shop_cou_numtopBar;
	private FrameLayout fragment_shop_order_numtopBar;

	TextView txt_shop_cou_number;
	private TextView txt_shop_cou_numbertopBar;
	TextView txt_shop_order_number;
	private TextView txt_shop_order_numbertopBar;

	private ShopListAdapterMy adapter;
	TextView txt_shop_number;
	private TextView txt_shop_numbertopBar;

	/**
	 * Replaced, not appended, by each product response, and null until the first one arrives; the
	 * product rows read it through their dataIndex.
	 */
	private List<ProductBean> recordList;
	private List<ProductCateGoryBean> productCateGoryList;

	private List<BannerBean> bannerList;
	ImageView imavie_right;

	private TextView scoreTextView;
	/**
	 * Order badge count: set from the server response, then lowered by the number returned from a
	 * finished child screen.
	 */
	private int ordernumber;

	Boolean FLAG = true;

	EditText title_center_edit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The order of these calls matters. initView must run before initShopView, because
    	// initShopView looks up badges inside topBarLayoutFloat, and setListener needs the
    	// listView that initView assigns. The requests go last so their callbacks find the adapter
    	// and the header views ready.
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        initTitle();
        initView();
        initShopView();
        initData();
		setListener();
		getBannerListRequest();
		requestProductExtendList(true);
		requestProductCateGoryList(true);
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Removes any pending carousel tick; otherwise the message that keeps re-queuing itself
		// would go on moving viewPager after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to this screen, so items added or removed in the cart screen change
		// the badge without a reload.
		getDBData();// 刷新购物车数量
	}

	@Override
	public void initTitle() {
		setTitle(getString(R.string.shop_title));
		setTitleLeftBlue();
	}

	private void initShopView() {
		// Finds the cart, coupon and order badge texts both in the activity layout and inside the
		// floating strip. topBarLayoutFloat must already be set by initView at this point.
		txt_shop_number = (TextView) findViewById(R.id.txt_shop_number);
		txt_shop_cou_number = (TextView) findViewById(R.id.txt_shop_cou_number);
		txt_shop_order_number = (TextView) findViewById(R.id.txt_shop_order_number);

		txt_shop_numbertopBar = (TextView) topBarLayoutFloat.findViewById(R.id.txt_shop_number);
		txt_shop_cou_numbertopBar = (TextView) topBarLayoutFloat.findViewById(R.id.txt_shop_cou_number);
		txt_shop_order_numbertopBar = (TextView) topBarLayoutFloat.findViewById(R.id.txt_shop_order_number);

		getDBData();
	}

	@Override
	public void initView() {
		// The floating strip is wired first. initList then builds the list headers and assigns
		// scoreTextView again to the header's copy, which replaces the value found below.
		topBarLayoutFloat = (LinearLayout) findViewById(R.id.layout_shop_window);
		showSuspend(topBarLayoutFloat);

		scoreTextView = (TextView) topBarLayoutFloat.findViewById(R.id.scoreTextView);
		listView = (ListView) findViewById(R.id.listView);
		initList();
	}

	private void getDBData() {
		// Counts this user's shopcart rows, newest first. The fixed locale keeps %d formatting of
		// the user id independent of the device's language settings.
		String sql = String.format(Locale.CHINESE,
				"select * from shopcart where uid=%d order by createtime desc",
				GlobeConfig.getUserId());
		Cursor cursor = MyDBUtil.getInstance().querySQL(sql);
		// A null cursor is treated like an empty cart and leads to the branch that hides the
		// badges.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					ProductBean productBean = new ProductBean();
					productBean.setId(id);
					list.add(productBean);
				} while (cursor.moveToNext());
			}
			// Closed once every row has been read, so the query does not hold its cursor open.
			cursor.close();
		}

		int i = list.size();
		// The same id exists in the activity layout and in the floating strip, so each copy is
		// looked up from its own root.
		FrameLayout fragment_shop_num = (FrameLayout) findViewById(R.id.fragment_shop_num);
		FrameLayout fragment_shop_numtopBar = (FrameLayout) topBarLayoutFloat.findViewById(R.id.fragment_shop_num);

		// Counts below 10 and counts of 10 or more take separate branches that both show the plain
		// number (3 rows show "3", 12 rows show "12"); a count of 0 hides both badge copies.
		if (i != 0 && i < 10) {
			fragment_shop_num.setVisibility(View.VISIBLE);
			fragment_shop_numtopBar.setVisibility(View.VISIBLE);

			txt_shop_number.setText(""+i);
			txt_shop_numbertopBar.setText(""+i);
			list.clear();

		} else if (i != 0 && i > 9) {
			fragment_shop_num.setVisibility(View.VISIBLE);
			fragment_shop_numtopBar.setVisibility(View.VISIBLE);
			txt_shop_number.setText(""+i);
			txt_shop_numbertopBar.setText(""+i);
			list.clear();
		} else if (i == 0) {
			fragment_shop_num.setVisibility(View.GONE);
			fragment_shop_numtopBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		// The activity only acts on service rows here; the other row types set their own click
		// listeners inside getView.
		listView.setOnItemClickListener(this);

		// With the xUtils argument order (pauseOnScroll, pauseOnFling), image loading stays active
		// during a touch scroll and pauses only while the list is flinging.
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_shop_1:
				Bundle bundle = new Bundle();
				bundle.putInt("categoryId", 1);
				bundle.putInt("key", 1);
				skip(ShopListActivity.class, bundle, false);
				break;
			case R.id.btn_shop_2:
				bundle = new Bundle();
				bundle.putInt("categoryId", 2);
				bundle.putInt("key", 1);
				skip(ShopListActivity.class, bundle, false);
				break;
			case R.id.btn_shop_3:
				bundle = new Bundle();
				bundle.putInt("categoryId", 3);
				bundle.putInt("key", 1);
				skip(ShopListActivity.class, bundle, false);
				break;
			case R.id.btn_shop_4:
				bundle = new Bundle();
				bundle.putInt("categoryId", 4);
				bundle.putInt("key", 1);
				skip(ShopListActivity.class, bundle, false);
				break;
			case R.id.btn_shop_cart:
				skip(CartActivity.class, false);
				break;
			case R.id.btn_shop_score:
				skip(MyIntegralActivity.class, false);
				break;
			case R.id.btn_shop_coupon:
				skip(MineCouponsActivity.class, false);
				break;
			case R.id.btn_shop_order:
				bundle = new Bundle();
				// Passed on to MyOrdersActivity unchanged; what the value selects is decided
				// inside that screen.
				bundle.putInt("type", 1);
				skip(MyOrdersActivity.class, bundle, false);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode 1 with resultCode 1 is handled, and data must then be non-null, because
		// getExtras is called on it directly. The returned "number" is subtracted from the order
		// badge (5 orders with number 2 leaves 3), and only the floating strip's badge text is
		// updated.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			Bundle b = data.getExtras();
			if (b != null) {
				int number = b.getInt("number");
				ordernumber -= number;
				txt_shop_order_numbertopBar.setText(""+ordernumber);
				if (number > 0) {
					fragment_shop_order_numtopBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void initList(){
		// Adds two headers in order, the banner carousel and then a second inflated copy of the
		// shortcut strip. getHeaderViewsCount is therefore 2, and onItemClick shifts positions by
		// that amount. The headers are added before setAdapter is called.
		RelativeLayout layout = createScrollImageLayout();
		LinearLayout layout_title = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_shop_window, null);
		showSuspend(layout_title);
		listView.addHeaderView(layout);
		listView.addHeaderView(layout_title);

		fragment_shop_cou_num = (FrameLayout) layout_title.findViewById(R.id.fragment_shop_cou_num);
		fragment_shop_cou_numtopBar = (FrameLayout) topBarLayoutFloat.findViewById(R.id.fragment_shop_cou_num);
		fragment_shop_order_num = (FrameLayout) layout_title.findViewById(R.id.fragment_shop_order_num);
		fragment_shop_order_numtopBar = (FrameLayout) topBarLayoutFloat.findViewById(R.id.fragment_shop_order_num);

		scoreTextView = (TextView) layout_title.findViewById(R.id.scoreTextView);

		adapter = new ShopListAdapterMy(this);
		listView.setAdapter(adapter);
	}

	private void addSeparatorToItemArray() {
		// Separators carry no dataIndex; getView draws them as a blank strip 15 pixels tall.
		ItemInfo itemInfo = new ItemInfo();
		itemInfo.itemType = ITEM_TYPE_SEPARATOR;
		itemList.add(itemInfo);
	}

	/**
	 * Appends rows in a fixed order: product rows, then brand rows, then service rows, with a
	 * separator only between two sections that both have entries. Each row stores only its
	 * starting index, and the adapter reads the neighbouring entries from there.
	 */
	private void buildItemList() {
		// recordList.size() is read directly, so recordList must already be set; onSuccessCallBack
		// assigns it just before calling this method.
		if (recordList.size() > 0) {
			// The first row covers indexes 0, 1 and 2: one large card and two small cards.
			ItemInfo itemInfo = new ItemInfo();
			itemInfo.itemType = ITEM_TYPE_PRODUCT_FIRST;
			itemInfo.dataIndex = 0;
			itemList.add(itemInfo);

			// The remaining products go two per row starting at index 3. With 8 products the rows
			// start at 3, 5 and 7, and the row at 7 shows only its left card because index 8 is
			// past the end.
			for (int i = 3; i < recordList.size(); i = i + 2) {
				ItemInfo itemInfo1 = new ItemInfo();
				itemInfo1.itemType = ITEM_TYPE_PRODUCT;
				itemInfo1.dataIndex = i;
				itemList.add(itemInfo1);
			}

			if (brandList.size() > 0 || hserviceList.size() > 0) {
				addSeparatorToItemArray();
			}
		}

		if (brandList.size() > 0) {

			// Three brands per row: 7 brands give rows at 0, 3 and 6, and the last row shows one
			// image with the other two made invisible.
			for (int i = 0; i < brandList.size(); i = i + 3) {
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.itemType = ITEM_TYPE_BRAND;
				itemInfo.dataIndex = i;
				itemList.add(itemInfo);
			}

			if (hserviceList.size() > 0) {
				addSeparatorToItemArray();
			}
		}

		if (hserviceList.size() > 0) {
			for (int i = 0; i < hserviceList.size(); i ++) {
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.itemType = ITEM_TYPE_SERVICE;
				itemInfo.dataIndex = i;
				itemList.add(itemInfo);
			}
		}
	}

	/**
	 * add window
	 * @param view
	 */
	private void showSuspend(View view) {

		// Looks up the eight shortcut buttons inside the given strip and points them all at this
		// activity's onClick. It is called for both the floating strip and the header copy, so
		// each of the eight ids must exist in the view passed in, or setOnClickListener throws on
		// a null button.
		final ImageButton btn_shop_1 = (ImageButton) view.findViewById(R.id.btn_shop_1);
		final ImageButton btn_shop_2 = (ImageButton) view.findViewById(R.id.btn_shop_2);
		final ImageButton btn_shop_3 = (ImageButton) view.findViewById(R.id.btn_shop_3);
		final ImageButton btn_shop_4 = (ImageButton) view.findViewById(R.id.btn_shop_4);
		final ImageButton ibtn_shop_bus = (ImageButton) view.findViewById(R.id.btn_shop_cart);
		final ImageButton ibtn_shop_store = (ImageButton) view.findViewById(R.id.btn_shop_score);
		final ImageButton ibtn_shop_coupon = (ImageButton) view.findViewById(R.id.btn_shop_coupon);
		final ImageButton ibtn_shop_indent = (ImageButton) view.findViewById(R.id.btn_shop_order);

		btn_shop_1.setOnClickListener(this);
		btn_shop_2.setOnClickListener(this);
		btn_shop_3.setOnClickListener(this);
		btn_shop_4.setOnClickListener(this);
		ibtn_shop_bus.setOnClickListener(this);
		ibtn_shop_store.setOnClickListener(this);
		ibtn_shop_coupon.setOnClickListener(this);
		ibtn_shop_indent.setOnClickListener(this);
	}

	/**
	 * Inflates the banner header and gives the pager a 1080:400 shape based on the screen width; a
	 * 720 px screen gives 720 * 400 / 1080 = 266 px after integer division. It sets viewPager and
	 * pageDotGroup, which initViewPager fills later.
	 */
	@SuppressLint("NewApi")
	private RelativeLayout createScrollImageLayout() {
		rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_shop_viewpager, null);
		viewPager = (ViewPager) rootLayout.findViewById(R.id.viewPager);
		int width = AppUtil.getScreenWidth(this);
		int height = width * 400 / 1080;
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		rlp.height = height;
		viewPager.setLayoutParams(rlp);
		viewPager.setBackgroundColor(Color.WHITE);
		pageDotGroup = (ViewGroup) rootLayout.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) rootLayout.findViewById(R.id.viewPager);
		return rootLayout;
	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		if (tag.endsWith(String.valueOf(516))) {
			GetProductExtendListResponseBean response = (GetProductExtendListResponseBean) t;
			recordList = response.getRecordList();

			if (response.getBrandList() != null) {
				brandList.addAll(response.getBrandList());
			}
			if (response.getHserviceList() != null){
				hserviceList.addAll(response.getHserviceList());
			}

			// The voucher count is written to both badge copies, but they are only made visible
			// when the count is positive; zero leaves them as the layout set them.
			int i = response.getVoucherCorner();
			ordernumber = response.getOrderCorner();
			txt_shop_cou_number.setText(""+i);
			txt_shop_cou_numbertopBar.setText(""+i);
			if (i > 0) {
				fragment_shop_cou_num.setVisibility(View.VISIBLE);
				fragment_shop_cou_numtopBar.setVisibility(View.VISIBLE);
			}

			// The order count is written only to the floating strip. A positive count hides the
			// header copy of the badge and shows the floating copy.
			txt_shop_order_numbertopBar.setText("" + ordernumber);
			if (ordernumber > 0) {
				fragment_shop_order_num.setVisibility(View.GONE);
				fragment_shop_order_numtopBar.setVisibility(View.VISIBLE);
			}

			// Rows are built only after all three lists are filled from this response, and the
			// adapter then redraws from itemList.
			buildItemList();
			adapter.notifyDataSetChanged();
		} else if (tag.endsWith(String.valueOf(505))) {
			GetProductCateGoryBean response = (GetProductCateGoryBean) t;
			productCateGoryList = response.getRecordList();
			if (productCateGoryList != null) {
				if (productCateGoryList.size() > 4) {
					for (int i = 0; i < productCateGoryList.size(); i++) {
						final ProductCateGoryBean pcg = productCateGoryList.get(i);
					}
				} else {
					for (int i = 0; i < productCateGoryList.size(); i++) {
						final ProductCateGoryBean pcg = productCateGoryList.get(i);
					}
				}
			}
		} else if (tag.endsWith(String.valueOf(107))) {
			BannerListResponseBean response = (BannerListResponseBean) t;
			List<BannerBean> list = response.getRecordList();
			// A missing or empty banner list leaves the header exactly as createScrollImageLayout
			// inflated it.
			if (list != null && list.size() > 0) {
				MyUtil.showLog("222222", "" + list.size());
				initViewPager(list);
			}
		}
	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);
		if (tag.endsWith(String.valueOf(506))) {

		} else if (tag.endsWith(String.valueOf(505))) {

		}
	}

	private void requestProductExtendList(boolean showDialog) {
		// Sends the current user id with tag 516, so the response is handled by the first branch
		// of onSuccessCallBack; showDialog is passed to the request unchanged.
		CommonListRequestBean sendBean = new CommonListRequestBean(
				516, GlobeConfig.getUserId(), 0, 0);
		DDoctorRequestHttp request = new DDoctorRequestHttp(
				GetProductExtendListResponseBean.class);
		request.setJsonObject(sendBean);
		request.setCallBack(this);
		request.setShowDialog(showDialog);
		request.setTag(516);
		BaseManagment.perHttpJsonRequest(request, this);
	}

	@SuppressWarnings("rawtypes")
	private void getBannerListRequest() {
		// Goes through RequestAPIUtil instead of building DDoctorRequestHttp directly; tag 107
		// routes the response to the banner branch of onSuccessCallBack.
		BannerListRequestBean send = new BannerListRequestBean(107, 0, 2);
		RequestAPIUtil.requestAPI(this, send, BannerListResponseBean.class, true, Integer.valueOf(107));
	}

	private void requestProductCateGoryList(boolean showDialog) {
		// Same request shape as the product list, but with tag 505, so the response reaches the
		// category branch of onSuccessCallBack.
		CommonListRequestBean sendBean = new CommonListRequestBean(
				505, GlobeConfig.getUserId(), 0, 0);
		DDoctorRequestHttp request = new DDoctorRequestHttp(
				GetProductCateGoryBean.class);
		request.setJsonObject(sendBean);
		request.setCallBack(this);
		request.setShowDialog(showDialog);
		request.setTag(505);
		BaseManagment.perHttpJsonRequest(request, this);
	}

	/**
	 * These values double as the adapter's view types. They must stay within 0 to ITEM_TYPE_COUNT
	 * - 1, because ListView requires getItemViewType to be below getViewTypeCount.
	 */
	private static final int ITEM_TYPE_PRODUCT_FIRST = 0;
	private static final int ITEM_TYPE_PRODUCT = 1;
	private static final int ITEM_TYPE_BRAND = 2;
	private static final int ITEM_TYPE_SERVICE = 3;
	private static final int ITEM_TYPE_SEPARATOR = 4;
	private static final int ITEM_TYPE_COUNT = 5;

	/**
	 * One list row: itemType picks the layout, and dataIndex is the first index the row shows in
	 * recordList, brandList or hserviceList, depending on the type. Separators leave dataIndex at
	 * 0.
	 */
	class ItemInfo {
		int itemType;
		int dataIndex;
	}

	/**
	 * 初始化viewpager
	 *
	 * @param list
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	private void initViewPager(final List<BannerBean> list) {
		// Copies the non-null banners into bannerList, builds one dot per banner and two image
		// views per banner, and starts the pager far from position 0. Autoplay only starts when
		// there are two or more banners. bannerList is appended to, so a later banner response
		// adds to it.
		if (list != null && list.size() > 0) {
			//轮播图数据
			if (bannerList == null) {
				bannerList = new ArrayList<BannerBean>();
			}
			for (BannerBean bannerBean : list) {
				if (bannerBean != null) {
					bannerList.add(bannerBean);
				}
			}

			// Dots are counted from bannerList, which can be shorter than the list passed in when
			// some entries were null.
			tips = new ImageView[bannerList.size()];
			// 底部指示点
			if (bannerList.size() <= 1)
				pageDotGroup.setVisibility(View.GONE);
			for (int i = 0; i < tips.length; i++) {
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(4, 4, 4, 4);
				imageView.setLayoutParams(lp);
				tips[i] = imageView;
				if (i == 0) {
					tips[i].setBackgroundResource(R.drawable.medicine_tab_true);
				} else {
					tips[i].setBackgroundResource(R.drawable.medicine_tab_false);
				}
				pageDotGroup.addView(imageView);
			}

			// 页面图片数据填充显示
			mImageViews = new ImageView[2][];
			mImageViews[0] = new ImageView[bannerList.size()];// 展示的图片
			mImageViews[1] = new ImageView[bannerList.size()];// 重复填充左右两边

			// Both rows get the same image and the same click action for index j, so whichever
			// copy the adapter shows looks and behaves the same.
			for (int i = 0; i < mImageViews.length; i++) {
				for (int j = 0; j < mImageViews[i].length; j++) {
					ImageView imageView = new ImageView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT);
					imageView.setLayoutParams(lp);
					imageView.setScaleType(ScaleType.FIT_XY);
					final BannerBean bannerBean = bannerList.get(j);
					ImageLoaderUtil.display(WAPI.urlFormatRemote(bannerBean.getImage()),
							imageView, R.drawable.default_image);
					imageView.setContentDescription("R.id.item" + (j + 1));
					final String hyperlink = bannerBean.getHyperlink();
					// Only banners with a hyperlink get a click handler, and the banner type is
					// passed to doBannerClick as an int through StrTrimInt.
					if (!TextUtils.isEmpty(hyperlink)) {
						imageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								PublicUtil.doBannerClick(SingleShopActivity.this, hyperlink,
									null, StringUtil.StrTrimInt(bannerBean.getType()));
							}
						});
					}
					mImageViews[i][j] = imageView;
				}
			}

			ShopPageAdapter pageAdapter = new ShopPageAdapter(this, mImageViews, bannerList);
			viewPager.setAdapter(pageAdapter);
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// The pager position keeps growing past the banner count, so the modulo maps
					// it back to a dot: with 3 banners, position 151 selects dot 1.
					setImageBackground(position % bannerList.size());
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

			// Returning true consumes every touch, so with zero or one banner the user cannot
			// swipe; with more banners the touches reach the pager.
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return bannerList.size() == 0
							|| bannerList.size() == 1;
				}
			});

			// Starts at a whole multiple of the banner count, so position % size is 0 and matches
			// the dot highlighted above; 4 banners start at position 200.
			viewPager.setCurrentItem(bannerList.size() * 50);

			// With a single banner no tick is ever queued, so the Handler never moves the pager.
			if (bannerList.size() > 1) {
				// 开始轮播效果
				mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
						PHOTO_CHANGE_TIME);
			}
		} else {
			viewPager.setVisibility(View.GONE);
		}
	}

	/**
	 * 轮播图定时翻页
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case MSG_CHANGE_PHOTO:
					// Each tick moves one page forward and queues the next tick, making a loop
					// that runs until onDestroy removes the messages; swiping by hand does not
					// reset the timer.
					int index = viewPager.getCurrentItem();
					viewPager.setCurrentItem(index + 1);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
							PHOTO_CHANGE_TIME);
					break;

				default:
					break;
			}
			// This Handler overrides dispatchMessage instead of handleMessage; the super call
			// still runs the standard dispatch after the switch.
			super.dispatchMessage(msg);
		}
	};

	/**
	 * 设置选中的Tip的背景
	 *
	 * @param selectItemsIndex
	 */
	private void setImageBackground(int selectItemsIndex) {
		// Highlights only the dot at selectItemsIndex. tips must already be built by
		// initViewPager, which it is, because the page listener is registered after the dots are
		// made.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItemsIndex) {
				tips[i].setBackgroundResource(R.drawable.medicine_tab_true);
			} else {
				tips[i].setBackgroundResource(R.drawable.medicine_tab_false);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// List positions include the two headers, so the first data row has position 2 and dataIdx
		// 0. Header taps fall outside the range and are ignored, and only service rows open a
		// screen, passing their ProductBean under "data".
		int dataIdx = position - listView.getHeaderViewsCount();
		if (dataIdx >= 0 && dataIdx < itemList.size()) {
			ItemInfo itemInfo = itemList.get(dataIdx);
			if (itemInfo.itemType == ITEM_TYPE_SERVICE) {
				ProductBean productService = hserviceList.get(itemInfo.dataIndex);
				Bundle data = new Bundle();
				data.putSerializable("data", productService);
				skip(ServiceGoHomeActivity.class, data, false);
			}
		}
	}

	private void addLinear(Context context, LinearLayout linear, final ProductCateGoryBean pcg, int with) {
		// Inflates a category cell of the given width with a name label. Tapping the label opens
		// ShopListActivity with that category's id and key 1; the cell is then appended to linear.
		LinearLayout layout_category = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_category, null);
		LayoutParams params = new LayoutParams(with, LayoutParams.WRAP_CONTENT);
		layout_category.setLayoutParams(params);
		TextView tv_category = (TextView) layout_category.findViewById(R.id.tv_category);
		tv_category.setText(StringUtil.StrTrim(pcg.getName()));
		tv_category.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("categoryId", pcg.getId());
				bundle.putInt("key", 1);
				skip(ShopListActivity.class, bundle, false);
			}
		});
		linear.addView(layout_category);
	}

	private void LoadImage(String url, ImageView imageView) {
		// Formats the url with WAPI.urlFormatRemote and hands it to BaseManagment along with the
		// target view, with image_download_failure as the fallback drawable.
		DDoctorRequestImage image = new DDoctorRequestImage();
		image.setUrl(WAPI.urlFormatRemote(url));
		image.setImageView(imageView);
		image.setDefaultImageID(R.drawable.image_download_failure);
		BaseManagment.loadImage(image, this);
	}

	/**
	 * Draws itemList with one layout per ItemInfo type. getView first finds or inflates the row
	 * and its holder, then fills in the data; brand and service rows are filled in the first
	 * switch, and the two product row types in the second.
	 */
	public class ShopListAdapterMy extends MyBaseAdapter<ProductBean> {
		private Context context;
		private LinearLayout linearlayout_left_product, linearlayout_right_product,
				linearlayout_big_product, linearlayout_upsml_product,
				linearlayout_downsml_product;

		public ShopListAdapterMy(Context context) {

			super(context);

			// 初始化
			this.context = context;

		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of distinct ITEM_TYPE values, so a recycled view is only ever
			// reused for a row of the same type.
			return ITEM_TYPE_COUNT;
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public int getItemViewType(int position) {

			ItemInfo itemInfo = itemList.get(position);
			return itemInfo.itemType;
		}

		/**
		 * 灵活设置type
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only the holder for the current row's type is set; the other holders stay null and
			// are never read for that type.
			ProductFirstViewHolder productFirstHolder = null;
			ProductViewHolder productHolder = null;
			BrandViewHolder brandHolder = null;
			ServiceViewHolder serviceHolder = null;

			final ItemInfo itemInfo = itemList.get(position);
			int type = getItemViewType(position);
			int screenWidth = AppUtil.getScreenWidth(SingleShopActivity.this);
			// 获得View当前的type
			switch (type) {
				case ITEM_TYPE_PRODUCT_FIRST:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.shopfragment_goods_up, parent, false);

						//设置上面图片的高
						LinearLayout ll_left = (LinearLayout) convertView.findViewById(R.id.shopfragment_goods_bigleft);
						LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll_left.getLayoutParams();
						// The large-card area is half the screen tall plus 20 dp converted with
						// MyUtil.dip2px; on a 1080 px screen that is 540 px plus the converted
						// margin.
						llp.height = screenWidth / 2 + MyUtil.dip2px(SingleShopActivity.this, 20);

						productFirstHolder = new ProductFirstViewHolder();

						linearlayout_big_product = (LinearLayout) convertView.findViewById(R.id.shopfragment_goods_bigleft).findViewById(R.id.shopfragment_goods_bigins);

						productFirstHolder.ima_shop_goods_fist = (ImageView) convertView.findViewById(R.id.ima_shop_goods_fist);
						productFirstHolder.txt_shop_goods_first = (TextView) convertView.findViewById(R.id.txt_shop_goods_first);
						productFirstHolder.txt_shop_goods_second = (TextView) convertView.findViewById(R.id.txt_shop_goods_second);
						productFirstHolder.txt_shop_goods_third = (TextView) convertView.findViewById(R.id.txt_shop_goods_third);

						// The big image is a square at 65% of half the screen: 1080 px gives 540 *
						// 0.65 = 351 px, and the price text gets the rest of that half, 540 - 351
						// = 189 px.
						int width = (int) (screenWidth / 2 * 0.65);
						int height = width;
						RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) productFirstHolder.ima_shop_goods_fist.getLayoutParams();
						rlp.width = width;
						rlp.height = height;

						RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) productFirstHolder.txt_shop_goods_third.getLayoutParams();
						rlp1.width = screenWidth / 2 - width;

						linearlayout_upsml_product = (LinearLayout) convertView.findViewById(R.id.shopfragment_goods_bigright).findViewById(R.id.shopfragment_goods_inup);

						productFirstHolder.imain_shop_goods_fist = (ImageView) linearlayout_upsml_product.findViewById(R.id.imain_shop_goods_fist);
						productFirstHolder.txtin_shop_goods_first = (TextView) linearlayout_upsml_product.findViewById(R.id.txtin_shop_goods_first);
						productFirstHolder.txtin_shop_goods_money = (TextView) linearlayout_upsml_product.findViewById(R.id.txtin_shop_goods_money1);
						productFirstHolder.txtin_shop_goods_second = (TextView) linearlayout_upsml_product.findViewById(R.id.txtin_shop_goods_second);
						productFirstHolder.txtin_shop_goods_third = (TextView) linearlayout_upsml_product.findViewById(R.id.txtin_shop_goods_third);
						productFirstHolder.txtin_shop_goods_box = (TextView) linearlayout_upsml_product.findViewById(R.id.txtin_shop_goods_box);

						// Small card images are squares at a fifth of the screen width (216 px on
						// a 1080 px screen), and their second text line is a quarter of the screen
						// wide (270 px).
						height = screenWidth / 5;
						width = height;
						RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) productFirstHolder.imain_shop_goods_fist.getLayoutParams();
						rlp2.width = width;
						rlp2.height = height;

						RelativeLayout.LayoutParams rlp3 = (RelativeLayout.LayoutParams) productFirstHolder.txtin_shop_goods_second.getLayoutParams();
						rlp3.width = screenWidth / 4;

						linearlayout_downsml_product = (LinearLayout) convertView.findViewById(R.id.shopfragment_goods_bigright).findViewById(R.id.shopfragment_goods_indown);

						productFirstHolder.imain_shop_goods_fists = (ImageView) linearlayout_downsml_product.findViewById(R.id.imain_shop_goods_fist);
						productFirstHolder.txtin_shop_goods_firsts = (TextView) linearlayout_downsml_product.findViewById(R.id.txtin_shop_goods_first);
						productFirstHolder.txtin_shop_goods_seconds = (TextView) linearlayout_downsml_product.findViewById(R.id.txtin_shop_goods_second);
						productFirstHolder.txtin_shop_goods_thirds = (TextView) linearlayout_downsml_product.findViewById(R.id.txtin_shop_goods_third);
						productFirstHolder.txtin_shop_goods_boxs = (TextView) linearlayout_downsml_product.findViewById(R.id.txtin_shop_goods_box);

						productFirstHolder.shop_linearlayout_upsml_product = linearlayout_upsml_product;
						productFirstHolder.shop_linearlayout_downsml_product = linearlayout_downsml_product;

						RelativeLayout.LayoutParams rlp4 = (RelativeLayout.LayoutParams) productFirstHolder.imain_shop_goods_fists.getLayoutParams();
						rlp4.width = width;
						rlp4.height = height;

						RelativeLayout.LayoutParams rlp5 = (RelativeLayout.LayoutParams) productFirstHolder.txtin_shop_goods_seconds.getLayoutParams();
						rlp5.width = screenWidth / 4;

						convertView.setTag(productFirstHolder);
					} else {
						productFirstHolder = (ProductFirstViewHolder) convertView.getTag();
					}

					// 点击进入商品详情
					linearlayout_big_product.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ProductBean product = recordList.get(itemInfo.dataIndex);
							Bundle data = new Bundle();
							if (product != null) {
								data.putSerializable("product", product);
								data.putInt("productId", StringUtil.StrTrimInt(product.getId()));
								skip(ProductDetailActivity.class, data, false);
							}
						}
					});

					linearlayout_upsml_product.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ProductBean product = recordList.get(itemInfo.dataIndex + 1);
							Bundle data = new Bundle();
							if (product != null) {
								data.putSerializable("product", product);
								data.putInt("productId", StringUtil.StrTrimInt(product.getId()));
								skip(ProductDetailActivity.class, data, false);
							}
						}
					});

					linearlayout_downsml_product.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ProductBean product = recordList.get(itemInfo.dataIndex + 2);
							Bundle data = new Bundle();
							if (product != null) {
								data.putSerializable("product", product);
								data.putInt("productId", StringUtil.StrTrimInt(product.getId()));
								skip(ProductDetailActivity.class, data, false);
							}
						}
					});

					break;
				case 1:
					// Two cards per row, the left at dataIndex and the right at dataIndex + 1; the
					// row is a quarter of the screen tall plus 20 dp.
					if (convertView == null) {
						// item中的布局填空
						convertView = inflater.inflate(
								R.layout.shopfragment_goods_middle, null);

						LinearLayout ll_left = (LinearLayout) convertView.findViewById(R.id.shopfragment_middlegoods);
						LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll_left.getLayoutParams();
						llp.height = screenWidth / 4 + MyUtil.dip2px(SingleShopActivity.this, 20);

						// 给动态数组中的动态数据封装成一个View
						productHolder = new ProductViewHolder();

						linearlayout_left_product = (LinearLayout) convertView.findViewById(R.id.shopfragment_middlegoods).findViewById(R.id.shopfragment_goods_inup);

						productHolder.imain_shop_goods_fistd = (ImageView) linearlayout_left_product.findViewById(R.id.imain_shop_goods_fist);
						productHolder.txtin_shop_goods_firstd = (TextView) linearlayout_left_product.findViewById(R.id.txtin_shop_goods_first);
						productHolder.txtin_shop_goods_secondd = (TextView) linearlayout_left_product.findViewById(R.id.txtin_shop_goods_second);
						productHolder.txtin_shop_goods_thirdd = (TextView) linearlayout_left_product.findViewById(R.id.txtin_shop_goods_third);
						productHolder.txtin_shop_goods_boxd = (TextView) linearlayout_left_product.findViewById(R.id.txtin_shop_goods_box);

						int height = screenWidth / 5;
						int width = height;
						RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) productHolder.imain_shop_goods_fistd.getLayoutParams();
						rlp.width = width;
						rlp.height = height;

						RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) productHolder.txtin_shop_goods_secondd.getLayoutParams();
						rlp1.width = screenWidth / 4;

						linearlayout_right_product = (LinearLayout) convertView.findViewById(R.id.shopfragment_middlegoods).findViewById(R.id.shopfragment_goods_inmiddle);

						productHolder.imain_shop_goods_fistds = (ImageView) linearlayout_right_product.findViewById(R.id.imain_shop_goods_fist);
						productHolder.txtin_shop_goods_firstds = (TextView) linearlayout_right_product.findViewById(R.id.txtin_shop_goods_first);
						productHolder.txtin_shop_goods_secondds = (TextView) linearlayout_right_product.findViewById(R.id.txtin_shop_goods_second);
						productHolder.txtin_shop_goods_thirdds = (TextView) linearlayout_right_product.findViewById(R.id.txtin_shop_goods_third);
						productHolder.txtin_shop_goods_boxds = (TextView) linearlayout_right_product.findViewById(R.id.txtin_shop_goods_box);

						productHolder.shop_linearlayout_left_product = linearlayout_left_product;
						productHolder.shop_linearlayout_right_product = linearlayout_right_product;

						RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) productHolder.imain_shop_goods_fistds.getLayoutParams();
						rlp2.width = width;
						rlp2.height = height;

						RelativeLayout.LayoutParams rlp3 = (RelativeLayout.LayoutParams) productHolder.txtin_shop_goods_secondds.getLayoutParams();
						rlp3.width = screenWidth / 4;

						convertView.setTag(productHolder);

					} else {
						productHolder = (ProductViewHolder) convertView.getTag();
					}


					// 点击进入商品详情
					productHolder.shop_linearlayout_left_product.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ProductBean product = recordList.get(itemInfo.dataIndex);
							Bundle data = new Bundle();
							if (product != null) {
								data.putSerializable("product", product);
								data.putInt("productId", StringUtil.StrTrimInt(product.getId()));
								skip(ProductDetailActivity.class, data, false);
							}
						}
					});

					productHolder.shop_linearlayout_right_product.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ProductBean product = recordList.get(itemInfo.dataIndex + 1);
							Bundle data = new Bundle();
							if (product != null) {
								data.putSerializable("product", product);
								data.putInt("productId", StringUtil.StrTrimInt(product.getId()));
								skip(ProductDetailActivity.class, data, false);
							}
						}
					});

					break;
				case ITEM_TYPE_BRAND:
					if (convertView == null) {
						convertView = inflater.inflate(
								R.layout.shopfragment_goods_down, parent, false);

						LinearLayout ll_left = (LinearLayout) convertView.findViewById(R.id.shopfragment_goods_bigleft);
						LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll_left.getLayoutParams();
						// A brand row is a third of the screen tall, with its three images cropped
						// to fill their cells.
						llp.height = screenWidth / 3;

						brandHolder = new BrandViewHolder();

						brandHolder.ima_shopfragment_first = (ImageView) convertView.findViewById(R.id.ima_shopfragment_first);
						brandHolder.ima_shopfragment_second = (ImageView) convertView.findViewById(R.id.ima_shopfragment_second);
						brandHolder.ima_shopfragment_third = (ImageView) convertView.findViewById(R.id.ima_shopfragment_third);

						brandHolder.ima_shopfragment_first.setScaleType(ScaleType.CENTER_CROP);
						brandHolder.ima_shopfragment_second.setScaleType(ScaleType.CENTER_CROP);
						brandHolder.ima_shopfragment_third.setScaleType(ScaleType.CENTER_CROP);

						convertView.setTag(brandHolder);
					} else {
						brandHolder = (BrandViewHolder) convertView.getTag();
					}

					// The first image is always filled. The second and third are hidden with
					// INVISIBLE, which keeps their space, so the images that are shown stay in
					// their places.
					ProductBrandBean productBrand = brandList.get(itemInfo.dataIndex);
					LoadImage(WAPI.urlFormatRemote(productBrand.getImage()), brandHolder.ima_shopfragment_first);
					if (itemInfo.dataIndex + 1 < brandList.size()) {
						ProductBrandBean productBrand1 = brandList.get(itemInfo.dataIndex + 1);
						LoadImage(WAPI.urlFormatRemote(productBrand1.getImage()), brandHolder.ima_shopfragment_second);
						brandHolder.ima_shopfragment_second.setVisibility(View.VISIBLE);
					} else {
						brandHolder.ima_shopfragment_second.setVisibility(View.INVISIBLE);
					}
					if (itemInfo.dataIndex + 2 < brandList.size()) {
						ProductBrandBean productBrand1 = brandList.get(itemInfo.dataIndex + 2);
						LoadImage(WAPI.urlFormatRemote(productBrand1.getImage()), brandHolder.ima_shopfragment_third);
						brandHolder.ima_shopfragment_third.setVisibility(View.VISIBLE);
					} else {
						brandHolder.ima_shopfragment_third.setVisibility(View.INVISIBLE);
					}

					// Brand taps open ShopListActivity with brandId and key 2, which differs from
					// the category shortcuts that use key 1.
					brandHolder.ima_shopfragment_first.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("brandId", brandList.get(itemInfo.dataIndex).getId());
							bundle.putInt("key", 2);
							skip(ShopListActivity.class, bundle, false);
						}
					});
					brandHolder.ima_shopfragment_second.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("brandId", brandList.get(itemInfo.dataIndex + 1).getId());
							bundle.putInt("key", 2);
							skip(ShopListActivity.class, bundle, false);
						}
					});
					brandHolder.ima_shopfragment_third.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("brandId", brandList.get(itemInfo.dataIndex + 2).getId());
							bundle.putInt("key", 2);
							skip(ShopListActivity.class, bundle, false);
						}
					});

					break;
				case ITEM_TYPE_SERVICE:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.layout_shop_list_item, parent, false);

						serviceHolder = new ServiceViewHolder();
						serviceHolder.health_gohome = (ImageView) convertView.findViewById(R.id.health_gohome);
						serviceHolder.goods_list_item_tv_imabtn = (ImageView) convertView.findViewById(R.id.goods_list_item_tv_imabtn);
						serviceHolder.goods_list_item_img = (ImageView) convertView.findViewById(R.id.goods_list_item_img);

						serviceHolder.goods_list_item_img.setScaleType(ScaleType.FIT_CENTER);
						serviceHolder.tv_name = (TextView) convertView.findViewById(R.id.goods_list_item_tv_name);
						serviceHolder.tv_info = (TextView) convertView.findViewById(R.id.goods_list_item_tv_info);
						serviceHolder.tv_old_price = (TextView) convertView.findViewById(R.id.goods_list_item_tv_old_price);
						serviceHolder.tv_new_price = (TextView) convertView.findViewById(R.id.goods_list_item_tv_new_price);

						convertView.setTag(serviceHolder);
					} else {
						serviceHolder = (ServiceViewHolder) convertView.getTag();
					}

					// Service rows are filled here in the first switch; their holder needs no
					// further binding in the second.
					ProductBean productService = hserviceList.get(itemInfo.dataIndex);
					serviceHolder.tv_name.setText(productService.getName());
					serviceHolder.tv_info.setText(productService.getInfo());
					serviceHolder.tv_new_price.setText("" + productService.getDiscount());
					serviceHolder.tv_old_price.setText("" + productService.getPrice());
					// setFlags replaces all the paint flags, so anti-aliasing is set again
					// together with the strike-through on the old price.
					serviceHolder.tv_old_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
					if (itemInfo.dataIndex == 0) {
						serviceHolder.health_gohome.setVisibility(View.GONE);
					} else {
						serviceHolder.health_gohome.setVisibility(View.GONE);
					}
					LoadImage(WAPI.urlFormatRemote(productService.getImage()), serviceHolder.goods_list_item_img);

					break;
				case ITEM_TYPE_SEPARATOR:

					// A recycled separator is reused as it is, because it carries no data.
					if (convertView == null) {
						LinearLayout ll = new LinearLayout(getContext());
						View v = new View(getContext());
						// separator between sections
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 15);
						ll.addView(v, llp);
						convertView = ll;
					}

					break;
			}
		/*
		 * 按类型填充商品数据
		 */

			switch (type) {
				// Product text and images are filled in here, once the holder is known. A
				// neighbour missing past the end of recordList makes its card INVISIBLE; with 2
				// products, the first row shows the big card and the upper small card only.
				case 0:

					// 设置TextView显示的内容,即我们存放在动态数组中的数据
					LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.shopfragment_goods_left);

					ProductBean productType1Bean = recordList.get(itemInfo.dataIndex);
					productFirstHolder.txt_shop_goods_first.setText(productType1Bean.getExtendName());
					productFirstHolder.txt_shop_goods_second.setText(productType1Bean.getDescription());
					productFirstHolder.txt_shop_goods_third.setText("" + productType1Bean.getDiscount());
					LoadImage(WAPI.urlFormatRemote(productType1Bean.getImg()), productFirstHolder.ima_shop_goods_fist);

					if (itemInfo.dataIndex + 1 < recordList.size()) {
						ProductBean productType1Bean1 = recordList.get(itemInfo.dataIndex + 1);
						productFirstHolder.txtin_shop_goods_first.setText(productType1Bean1.getExtendName());
						productFirstHolder.txtin_shop_goods_second.setText(productType1Bean1.getDescription());
						productFirstHolder.txtin_shop_goods_third.setText("" + productType1Bean1.getDiscount());
						LoadImage(WAPI.urlFormatRemote(productType1Bean1.getImg()), productFirstHolder.imain_shop_goods_fist);

						productFirstHolder.shop_linearlayout_upsml_product.setVisibility(View.VISIBLE);
					} else {
						productFirstHolder.shop_linearlayout_upsml_product.setVisibility(View.INVISIBLE);
					}

					if (itemInfo.dataIndex + 2 < recordList.size()) {
						ProductBean productType1Bean1 = recordList.get(itemInfo.dataIndex + 2);
						productFirstHolder.txtin_shop_goods_firsts.setText(productType1Bean1.getExtendName());
						productFirstHolder.txtin_shop_goods_seconds.setText(productType1Bean1.getDescription());
						productFirstHolder.txtin_shop_goods_thirds.setText("" + productType1Bean1.getDiscount());
						LoadImage(WAPI.urlFormatRemote(productType1Bean1.getImg()), productFirstHolder.imain_shop_goods_fists);

						productFirstHolder.shop_linearlayout_downsml_product.setVisibility(View.VISIBLE);
					} else {
						productFirstHolder.shop_linearlayout_downsml_product.setVisibility(View.INVISIBLE);
					}

					break;
				case 1:
					// 设置TextView显示的内容,即我们存放在动态数组中的数据
					ProductBean productType2Bean = recordList.get(itemInfo.dataIndex);
					productHolder.txtin_shop_goods_firstd.setText(productType2Bean.getExtendName());
					productHolder.txtin_shop_goods_secondd.setText(productType2Bean.getDescription());
					productHolder.txtin_shop_goods_thirdd.setText("" + productType2Bean.getDiscount());
					LoadImage(WAPI.urlFormatRemote(productType2Bean.getImg()), productHolder.imain_shop_goods_fistd);

					if (itemInfo.dataIndex + 1 < recordList.size()) {
						ProductBean productType2Bean1 = recordList.get(itemInfo.dataIndex + 1);
						productHolder.txtin_shop_goods_firstds.setText(productType2Bean1.getExtendName());
						productHolder.txtin_shop_goods_secondds.setText(productType2Bean1.getDescription());
						productHolder.txtin_shop_goods_thirdds.setText("" + productType2Bean1.getDiscount());
						LoadImage(WAPI.urlFormatRemote(productType2Bean1.getImg()), productHolder.imain_shop_goods_fistds);

						productHolder.shop_linearlayout_right_product.setVisibility(View.VISIBLE);
					} else {
						productHolder.shop_linearlayout_right_product.setVisibility(View.INVISIBLE);
					}

					break;
				case ITEM_TYPE_BRAND:
					break;
				case ITEM_TYPE_SERVICE:
					break;
				case ITEM_TYPE_SEPARATOR:
					break;
			}

			return convertView;
		}

		/**
		 * Caches the first product row's big-card views and both small-card groups, so a recycled
		 * row skips the findViewById calls.
		 */
		private class ProductFirstViewHolder {

			private ImageView ima_shop_goods_fist, imain_shop_goods_fist, imain_shop_goods_fists;
			private TextView txt_shop_goods_first, txtin_shop_goods_second, txt_shop_goods_second,
					txtin_shop_goods_first, txt_shop_goods_third, txtin_shop_goods_third,
					txtin_shop_goods_money, txtin_shop_goods_firsts, txtin_shop_goods_box,
					txtin_shop_goods_boxs, txtin_shop_goods_seconds, txtin_shop_goods_thirds;
			private LinearLayout  shop_linearlayout_upsml_product,
					shop_linearlayout_downsml_product;

		}

		/**
		 * Caches the left and right card views of a two-product row, together with their container
		 * layouts, which the click listeners are set on.
		 */
		private class ProductViewHolder {

			private ImageView imain_shop_goods_fistd, imain_shop_goods_fistds;
			private TextView txtin_shop_goods_firstd, txtin_shop_goods_secondd,
					txtin_shop_goods_thirdd, txtin_shop_goods_boxd, txtin_shop_goods_firstds,
					txtin_shop_goods_secondds, txtin_shop_goods_thirdds, txtin_shop_goods_boxds;
			private LinearLayout shop_linearlayout_left_product,
					shop_linearlayout_right_product;
		}

		/**
		 * Three cropped brand images per row; visibility is reset on every bind, because the same
		 * recycled view can serve a full row or a partial one.
		 */
		private class BrandViewHolder {
			private ImageView ima_shopfragment_first, ima_shopfragment_second, ima_shopfragment_third;
		}

		/**
		 * Views of a single service row; the old price view gets its strike-through on every bind.
		 */
		private class ServiceViewHolder {
			private ImageView goods_list_item_img;
			private ImageView health_gohome, goods_list_item_tv_imabtn;
			private TextView tv_name, tv_info, tv_new_price, tv_old_price;
		}

	}

}
