/*
 * Builds the home screen: a list whose header holds a rotating banner pager, shortcut tiles and a
 * service-task counter, with product entries below. onViewCreated runs initTitle, initView,
 * initData and setListener in that order, then sends the banner and product-list requests;
 * onResume sends the task-count request each time the screen returns. Every reply arrives in
 * onSuccessCallBack and is routed by how its tag ends, filling dataList for the adapter, building
 * viewList for the pager, or setting taskNum. taskNum also decides where the task tile leads in
 * onClick, and mHandler keeps paging the banner until onDestroyView cancels it.
 */
package com.draritra.user.base.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.base.wapi.WAPI;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.ImageLoaderUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.module.conserve.activity.ConserveActivity;
import com.draritra.user.module.conserve.activity.RescueActivity;
import com.draritra.user.module.conserve.adapter.HomeExtendAdapterMy;
import com.draritra.user.module.conserve.bean.HomeExtendBean;
import com.draritra.user.module.conserve.request.BannerListRequestBean;
import com.draritra.user.module.conserve.response.BannerListResponseBean;
import com.draritra.user.module.conserve.response.HomeExtendResponseBean;
import com.draritra.user.module.login.bean.BannerBean;
import com.draritra.user.module.login.bean.CityBean;
import com.draritra.user.module.mender.activity.MenderActivity;
import com.draritra.user.module.mission.activity.AddServiceTaskActivity;
import com.draritra.user.module.mission.activity.MyServiceTaskListActivity;
import com.draritra.user.module.mission.response.ServiceTaskInfoResponseBean;
import com.draritra.user.module.pub.activity.CityActivity;
import com.draritra.user.module.pub.bean.UserBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.request.CommonListRequestBean;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.util.PublicUtil;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.register.activity.RegistInformationActivity;
import com.draritra.user.module.shop.activity.ProductDetailActivity;
import com.draritra.user.module.shop.activity.SingleShopNewActivity;
import com.draritra.user.module.team.activity.GroupPurchaseActivity;
import com.draritra.user.module.team.activity.TeamBuyDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ConserveFragment extends BaseFragment {

	private View contentView;
	private Button btn_left;
	private LinearLayout titlebar_right_layout;
	private ImageView img_right;
	private ListView listview;

	/**
	 * Shared with the list adapter through setData, so replies refill it in place and only need
	 * notifyDataSetChanged.
	 */
	private List<HomeExtendBean> dataList = new ArrayList<HomeExtendBean>();
	private HomeExtendAdapterMy adapter;

	private LinearLayout linear_yhyp, linear_tg, linear_cdby, linear_jsjt,
			linear_smby, linear_jy,  linear_task;
	private TextView tv_task_num, tv_offor_num;
	private ViewPager viewPager;
	/**
	 * Banner pages, one ImageView per banner; MyAdapter and the auto-scroll handler both index
	 * into it.
	 */
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Last release count from the task reply; zero until the first reply and after any reply
	 * reporting none.
	 */
	private int taskNum = 0;
	
	/**
	 * Delay in milliseconds between automatic banner page turns.
	 */
	private static final int PHOTO_CHANGE_TIME = 5000;
	private static final int MSG_CHANGE_PHOTO = 1;
	
    // Advances the banner pager to the next page and reschedules itself
    private Handler mHandler = new Handler() {
    	@Override
        public void dispatchMessage(Message msg) {
    		switch (msg.what) {  
            case MSG_CHANGE_PHOTO:  
            	int index = viewPager.getCurrentItem();  
            	// Wraps past the last page, e.g. with 3 banners index 2 goes to (2+1)%3 = 0; the
            	// message is only first sent when there are at least two pages, so the size is
            	// never zero here.
            	viewPager.setCurrentItem((index+1)%viewList.size());
		            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		        break;
    		}
            super.dispatchMessage(msg);
        };
    };
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_conserve, null);
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getTaskInfo();
	}

	@Override
	public void onDestroyView() {
		// Drops the pending page turn so the handler cannot reach the pager after its view is
		// gone.
		mHandler.removeMessages(MSG_CHANGE_PHOTO);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		initView();
		initData();
		setListener();
		// Both requests are sent only after initView and initData have created the pager and the
		// adapter that their replies fill.
		getBannerListRequest();
		getHomeExtendListRequest();
	}

	@Override
	public void initView() {

		btn_left = (Button) contentView.findViewById(R.id.btn_left);
		titlebar_right_layout = (LinearLayout) contentView
				.findViewById(R.id.titlebar_right_layout);
		listview = (ListView) contentView.findViewById(R.id.listView);
		// The shortcut tiles, banner pager and task counters live in a separate layout that
		// becomes the list header, so they scroll with the products.
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_conserve, null);
		linear_yhyp = (LinearLayout) view.findViewById(R.id.linear_yhyp);
		linear_tg = (LinearLayout) view.findViewById(R.id.linear_tg);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		linear_cdby = (LinearLayout) view.findViewById(R.id.linear_cdby);
		linear_jsjt = (LinearLayout) view.findViewById(R.id.linear_jsjt);
		linear_smby = (LinearLayout) view.findViewById(R.id.linear_smby);
		linear_jy = (LinearLayout) view.findViewById(R.id.linear_jy);
		linear_task = (LinearLayout) view.findViewById(R.id.linear_task);
		tv_task_num = (TextView) view.findViewById(R.id.tv_task_num);
		tv_offor_num = (TextView) view.findViewById(R.id.tv_offor_num);
		// Added before initData calls setAdapter, an order older ListView versions require for
		// header views.
		listview.addHeaderView(view);
	}

	@Override
	public void initData() {
		
		// Without a stored car, the car registration screen opens first, with entrance 3 and
		// request code 100.
		UserCarBean uCar=GlobeConfig.getUserCar();
		if(uCar==null){
			Bundle bundle=new Bundle();
			bundle.putInt("entrance", 3);
			skipForResult(RegistInformationActivity.class, bundle, 100);
		}
		UserBean user = GlobeConfig.getUser();
		// An empty trimmed city code opens city selection (request 101); otherwise the button
		// shows the name of the city whose trimmed code matches, and it keeps its text if none
		// matches.
		String citySn = StringUtil.StrTrim(user.getCitySn());
		if("".equals(citySn)){
			Intent intent = new Intent(mActivity,CityActivity.class);
			startActivityForResult(intent, 101);
		}else{
			List<CityBean> list = GlobeConfig.getCity();
			for (int i = 0; i < list.size(); i++) {
				CityBean cb = list.get(i);
				if(cb!=null){
					String cbsn = StringUtil.StrTrim(cb.getSn());
					if(citySn.equals(cbsn)){
						btn_left.setText(cb.getName());
					}
				}
			}
		}
		btn_left.setVisibility(View.VISIBLE);
		// Bounds must be set by hand because setCompoundDrawables, unlike the IntrinsicBounds
		// variant, draws nothing for a drawable without them.
		Drawable img_off = getResources().getDrawable(R.drawable.city_down_arrow);
		img_off.setBounds( 0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
		btn_left.setCompoundDrawables(null, null, img_off, null); 
		img_right = new ImageView(mActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		img_right.setLayoutParams(params);
		img_right.setImageResource(R.drawable.kefu);
		titlebar_right_layout.addView(img_right);
		titlebar_right_layout.setVisibility(View.VISIBLE); 

		adapter = new HomeExtendAdapterMy(mActivity);
		listview.setAdapter(adapter);
		adapter.setData(dataList);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position counts the header row, which carries no item data, so a header tap
				// gives null and is ignored by the check below.
				HomeExtendBean heb = (HomeExtendBean) listview.getItemAtPosition(position);
				Bundle data = new Bundle();
				if(heb != null){

					data.putInt("productId", StringUtil.StrTrimInt(heb.getItemId()));
					
					// Item type 1 opens the group-buy detail, and every other type opens the plain
					// product detail; both receive the item id as productId.
					if(StringUtil.StrTrimInt(heb.getItemType())==1){
						
						skip(TeamBuyDetailActivity.class, data, false);
					} else{
						
						skip(ProductDetailActivity.class, data, false);
					}					
				}
			}
		});

	}

	@Override
	public void setListener() {
		linear_yhyp.setOnClickListener(this);
		linear_tg.setOnClickListener(this);
		linear_cdby.setOnClickListener(this);
		linear_jsjt.setOnClickListener(this);
		linear_smby.setOnClickListener(this);
		linear_jy.setOnClickListener(this);
		linear_task.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		titlebar_right_layout.setOnClickListener(this);

	}

	@Override
	public void initTitle() {
		setTitle(mActivity.getString(R.string.conserve_title));

	}

	@Override
	public <T> void onSuccessCallBack(T t, String tag) {

		super.onSuccessCallBack(t, tag);

		// The tag suffixes match the last argument each request method passes to RequestAPIUtil:
		// 518 for the product list, 107 for banners, 416 for task counts.
		if (tag.endsWith(String.valueOf(518))) {
			// The list is cleared before the reply is read, so each reply replaces the entries
			// rather than adding to them.
			dataList.clear();
			HomeExtendResponseBean response = (HomeExtendResponseBean) t;
			List<HomeExtendBean> list = response.getRecordList();
			if (list != null && list.size() > 0) {
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
			}

		}else if(tag.endsWith(String.valueOf(107))){
			BannerListResponseBean response = (BannerListResponseBean) t;
			List<BannerBean> list =  response.getRecordList();
			if(list != null && list.size() > 0){
				initViewPager(list);
			}
		}else if(tag.endsWith(String.valueOf(416))){
			ServiceTaskInfoResponseBean response = (ServiceTaskInfoResponseBean) t;
			// Stored in the field so a later tap on the task tile can choose between adding a task
			// and listing existing ones.
			taskNum  = StringUtil.StrTrimInt(response.getReleaseNum());
			int offorNum = StringUtil.StrTrimInt(response.getOfferNum());
			if(taskNum>0){
				// A positive count shows the count on an orange badge; zero falls back to the
				// plain prompt text and closed image.
				tv_task_num.setText(taskNum+"个任务发布中");
				tv_task_num.setTextColor(getResources().getColor(R.color.white));
				tv_task_num.setBackgroundResource(R.drawable.task_orange);
			}else{
				tv_task_num.setText(getString(R.string.conserve_renwu));
				tv_task_num.setTextColor(getResources().getColor(R.color.black));
				tv_task_num.setBackgroundResource(R.drawable.img_renwu_close);
			}
			// Same scheme for the number of offers: a red text with the count when positive,
			// otherwise the gray prompt.
			if(offorNum > 0){
				tv_offor_num.setText("已有"+offorNum+"位技师抢单");
				tv_offor_num.setTextColor(getResources().getColor(R.color.red));
			}else{
				tv_offor_num.setText(getString(R.string.conserve_renwu_add));
				tv_offor_num.setTextColor(getResources().getColor(R.color.color_text_gray_dark));
			}
		}

	}

	@Override
	public void onFailureCallBack(String failureMsg, String tag) {
		super.onFailureCallBack(failureMsg, tag);

		MyUtil.showLog("onFailureCallBack" + " tag " + tag + " failureMsg "
				+ failureMsg);
	}

	private void getHomeExtendListRequest() {
		CommonListRequestBean send = new CommonListRequestBean(
				518, 0, 0, 0);
		// Product list request with code 518; the boolean passed here is false, whereas the banner
		// request passes true.
		RequestAPIUtil.requestAPI(this, mActivity, send, HomeExtendResponseBean.class, false, 518);
	}
	
	private void getBannerListRequest(){
		BannerListRequestBean send = new BannerListRequestBean(107,0,1);
		RequestAPIUtil.requestAPI(this, mActivity, send, BannerListResponseBean.class, true, 107);
	}
	
	private void getTaskInfo(){
		// Asks for the task counts of the current user; called from onResume so they refresh each
		// time the screen comes back.
		CommonRequestBean request = new CommonRequestBean(416, GlobeConfig.getUserId(), 0);
		RequestAPIUtil.requestAPI(this, mActivity, request, ServiceTaskInfoResponseBean.class, false, 416);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.linear_yhyp:
			skip(SingleShopNewActivity.class, false);
			break;

		case R.id.linear_tg:
			skip(GroupPurchaseActivity.class, false);
			break;

		case R.id.linear_cdby:

			Bundle bundle = new Bundle();
			bundle.putInt("serviceType", 1);
			skip(ConserveActivity.class, bundle, false);
			break;

		case R.id.linear_smby:

			Bundle bundle2 = new Bundle();
			bundle2.putInt("serviceType", 2);
			skip(ConserveActivity.class, bundle2, false);
			break;

		case R.id.linear_jsjt:

			skip(MenderActivity.class, false);
			break;

		case R.id.linear_jy:

			Bundle bundle3 = new Bundle();
			bundle3.putInt("serviceType", 2);
			skip(RescueActivity.class, bundle3, false);

			break;
		case R.id.linear_task:
			// Relies on taskNum from the latest task reply; before any reply it is 0, so the
			// add-task screen opens.
			if(taskNum==0){
				skip(AddServiceTaskActivity.class,false);
			}else{
				skip(MyServiceTaskListActivity.class,false);
			}
			
			break;

		case R.id.btn_left:
			Intent intent = new Intent(mActivity,CityActivity.class);
			startActivityForResult(intent, 101);
			break;
			
		case R.id.titlebar_right_layout:
			String clientServiceMobie = getString(R.string.serviceNum);
			// ACTION_DIAL only fills the dialer with the service number from resources; the user
			// still has to place the call.
			Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + clientServiceMobie));
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			break;

		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city screen's request 101 returning result 102 re-reads the stored city and
		// relabels the button with the same lookup as initData.
		if(requestCode==101 && resultCode==102){
			UserBean user = GlobeConfig.getUser();
			String citySn = StringUtil.StrTrim(user.getCitySn());
			List<CityBean> list = GlobeConfig.getCity();
			for (int i = 0; i < list.size(); i++) {
				CityBean cb = list.get(i);
				if(cb!=null){
					String cbsn = StringUtil.StrTrim(cb.getSn());
					if(citySn.equals(cbsn)){
						btn_left.setText(cb.getName());
					}
				}
			}
		}		
	}
	
	private void initViewPager(List<BannerBean> list){
		for(int i = 0;i<list.size();i++){
			MyUtil.showLog("LINK111111", ""+list.get(i).getHyperlink());
		}
		int width = AppUtil.getScreenWidth(mActivity);
		// Keeps the banner at the 216:1080 height-to-width ratio, e.g. a 720 px wide screen gives
		// 216*720/1080 = 144 px.
		int height = (216 * width) / 1080;
				
		// The cast assumes the pager's parent in layout_conserve is a LinearLayout.
		android.widget.LinearLayout.LayoutParams rlp = (android.widget.LinearLayout.LayoutParams) viewPager.getLayoutParams(); 
		rlp.height = height;
		rlp.width = width;
		viewPager.setLayoutParams(rlp);
		
		if (list != null && list.size() > 0) {
			for (final BannerBean bannerBean : list) {
				if(bannerBean==null){
					continue;
				}
				final String link = StringUtil.StrTrim(bannerBean.getHyperlink());
				MyUtil.showLog("LINK111111", link);
				final ImageView img = new ImageView(mActivity);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
				img.setLayoutParams(lp);
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each page carries its click link under the click_type key and its image path as
				// the plain tag; MyAdapter reads both back when the page is shown.
				img.setTag(R.id.click_type, link);
				img.setTag(bannerBean.getImage());
				viewList.add(img);
				
			}
		}
		
		MyAdapter adapter = new MyAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// Auto-scroll starts only with two or more pages, since with one there is nothing to turn
		// to.
		if(viewList!=null && viewList.size()>1){
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
		}
	}
	/**
	 * Serves the prebuilt views in viewList to the pager rather than creating new ones, loading
	 * each image and click handler when its page is shown.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = viewList.get(position);
			if(view instanceof ImageView){
				ImageView img = (ImageView)view;
				// The image path stored as the plain tag is turned into a remote URL; the default
				// banner drawable shows while it loads.
				String img_url = WAPI.urlFormatRemote(String.valueOf(view.getTag()));
				final String link = StringUtil.StrTrim(view.getTag(R.id.click_type));
				ImageLoaderUtil.display(img_url, img, R.drawable.home_banner_default);
				img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Banners with an empty link show the image but do nothing when tapped.
						if (!"".equals(link)) {
							MyUtil.showLog("LINK", link);
							PublicUtil.doBannerClick(mActivity, link, null, 1);
						}
					}
				});
			}
			// A view is reused from viewList and may still be attached, and adding a view that
			// already has a parent would throw.
			if(view.getParent()==null){
				container.addView(viewList.get(position));				
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(((View) object));
		} 
	}


}
