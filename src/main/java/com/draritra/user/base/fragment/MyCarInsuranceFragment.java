/*
 * Builds the car insurance entry screen. onViewCreated looks up views, fills two eight-item grids
 * and a four-image pager, adds a banner strip when cached banners exist, then starts a background
 * thread with the pager. Grid taps pick an activity by item position, while the header button, top
 * image and four item tiles go through onClick; most targets open via skip. The banner reads the
 * "banners" dictionary from DataModule and keeps entries whose position is 3. onDestroy sets the
 * stop flag and interrupts that thread.
 */
package com.draritra.user.base.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draritra.user.R;
import com.draritra.user.base.activity.BoyDriveNewCarActivity;
import com.draritra.user.base.activity.BoyDriveOldCarActivity;
import com.draritra.user.base.activity.EnquiryGuidanceActivity;
import com.draritra.user.base.activity.GirlDriveActivity;
import com.draritra.user.base.activity.HomePageFragmentHomeViewPageThread;
import com.draritra.user.base.activity.HomePageHomeFragmenPageAdapter;
import com.draritra.user.base.activity.InsuranceCompareActivity;
import com.draritra.user.base.activity.InsuranceProcessActivity;
import com.draritra.user.base.activity.InsuranceTypeInfoActivity;
import com.draritra.user.base.activity.ManDriveNewCarActivity;
import com.draritra.user.base.activity.ManDriveOldCarActivity;
import com.draritra.user.base.activity.MannedActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentImageActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemFourActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemOneActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemThreeActivity;
import com.draritra.user.base.activity.MyCarInsuranceFragmentItemTwoActivity;
import com.draritra.user.base.activity.ProblemMissActivity;
import com.draritra.user.base.activity.RecommendActivity;
import com.draritra.user.base.activity.TripActivity;
import com.draritra.user.base.activity.WorkActivity;
import com.draritra.user.base.adapter.FragmentMyCarInsuranceAdapter;
import com.draritra.user.base.adapter.FragmentMyCarInsuranceListAdapter;
import com.draritra.user.common.bean.FragmentMyCarInsuranceBean;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.MyUtil;
import com.draritra.user.common.view.CustomGridView;
import com.draritra.user.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.draritra.user.common.view.autoscrollviewpager.CircleIndicator;
import com.draritra.user.common.view.autoscrollviewpager.ImagePagerAdapter;
import com.draritra.user.module.login.bean.BannerBean;
import com.draritra.user.module.mine.activity.MyCarActivity;
import com.draritra.user.module.mine.activity.MyOrdersActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车险页面入口
 */
public class MyCarInsuranceFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private View contentView;
	private Button right;
	private ImageView imageView;
	private CustomGridView gridView;
	private CustomGridView gridView_list;
	private RelativeLayout relativeLayoutOne;
	private RelativeLayout relativeLayoutTwo;
	private RelativeLayout relativeLayoutThree;
	private RelativeLayout relativeLayoutFour;
	
	//viewpager
	private ViewPager viewPagerOne; //引入viewPager
	/**
	 * Holds the four pager images built in viewPageData; its size is the divisor for the pager's
	 * starting index in initAction.
	 */
	private List<ImageView> viewPageList; //放置viewPager集合
	private ImageView introImageView;
	private HomePageHomeFragmenPageAdapter pageAdapter;//viewPager适配器类
	
	private FragmentMyCarInsuranceBean fragmentMyCarInsuranceBean;
	private FragmentMyCarInsuranceAdapter fragmentMyCarInsuranceAdapter;
	private FragmentMyCarInsuranceListAdapter fragmentMyCarInsuranceListAdapter;
	
	/**
	 * Set again in initViewPager to true only when more than one banner is kept; it decides
	 * whether the banner adapter loops and auto-scrolls.
	 */
	private boolean isInfiniteLoop = true;
	private LinearLayout linear_banner;
	
	private RelativeLayout layout_banner;
	private AutoScrollViewPager viewPager;//自动滚动的
	
	/**
	 * Shared by gridView and gridViewList, each of which replaces it, so after setup it holds the
	 * text-only beans; fragmentMyCarInsuranceBean is likewise reused as a loop temporary.
	 */
	private List<FragmentMyCarInsuranceBean> list;
	
	private ImageView img_pa,img_yg;
	
	/**
	 * The value is handed to the pager thread's constructor when onViewCreated starts it;
	 * onDestroy later sets it to true.
	 */
	private boolean isStop = false; //线程停止时用到
	private Thread pageThread; //viewPager自动翻页线程
	
	/**
	 * Four drawables, one pager page each; the array length sets how many ImageViews viewPageList
	 * gets.
	 */
	int[] introImages={  //位于：/res/drawable-XXXX
			R.drawable.price_1t,R.drawable.price_2t,R.drawable.price_3t,R.drawable.price_4t
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment keeps this view in contentView, and every later findViewById in the class
		// goes through it rather than the view argument.
		contentView = inflater.inflate(R.layout.fragment_my_car_insurance, null);
		return contentView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageView = (ImageView) contentView.findViewById(R.id.my_car_insurance_fragment_image);
		
		relativeLayoutOne = (RelativeLayout)contentView.findViewById(R.id.relative_item_one);
		relativeLayoutTwo = (RelativeLayout)contentView.findViewById(R.id.relative_item_two);
		relativeLayoutThree = (RelativeLayout)contentView.findViewById(R.id.relative_item_three);
		relativeLayoutFour = (RelativeLayout)contentView.findViewById(R.id.relative_item_four);
		
		// Order matters: initView assigns right, gridView and gridView_list, which setListener,
		// gridView() and gridViewList() then use, and initAction needs viewPageList from
		// viewPageData and viewPagerOne from initViewPage.
		this.initTitle();
		this.initView();
		this.initData();
		this.setListener();
		this.gridView();
		this.gridViewList();
		this.initViewPage(view);
		this.viewPageData(view);
		this.initAction();
		//HomePageFragmentHomeViewPageThread是自定义线程
		pageThread = new Thread(new HomePageFragmentHomeViewPageThread(viewPagerOne, isStop));
		pageThread.start();
	}
	
	void initViewPage(View v) {
		viewPagerOne = (ViewPager) contentView.findViewById(R.id.activity_home_fragment_home_viewPage); //获得Id
	}
	
	@Override
	public void onDestroy() {
		// The flag is set and the thread interrupted before super.onDestroy so the pager thread
		// started in onViewCreated is told to end as the fragment goes away.
		isStop = true;
		if (pageThread != null) {
			pageThread.interrupt();
		}
		super.onDestroy();
	}
	
	/*添加viewPage数据*/
	private void viewPageData(View v) {
		viewPageList = new ArrayList<ImageView>(); //首先将ImageView放到集合中
		for (int i = 0; i < introImages.length; i++) {
			introImageView = new ImageView(contentView.getContext());
			introImageView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewPager.LayoutParams.MATCH_PARENT,
					ViewPager.LayoutParams.MATCH_PARENT));
			introImageView.setBackgroundResource(introImages[i]);
			// Ids become 1001 to 1004; none matches a case in onClick, so a tap on a pager image
			// only reaches super.onClick.
			introImageView.setId(1001+i);
			introImageView.setOnClickListener(this); //给viewPage加上点击事件
			viewPageList.add(introImageView);
		}
		
		pageAdapter = new HomePageHomeFragmenPageAdapter(viewPageList); //创建适配器对象
		viewPagerOne.setAdapter(pageAdapter);
	}
	
	/*从中间位置开始，以便循环滑动*/
	private void initAction() {
		viewPagerOne.addOnPageChangeListener(this);
		// Takes the largest multiple of the list size that does not exceed Integer.MAX_VALUE / 2,
		// so the start sits near the middle of the int range with remainder 0. With four images,
		// 1073741823 % 4 is 3, giving index 1073741820.
		int index = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % viewPageList.size();  
		viewPagerOne.setCurrentItem(index);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}
	
	@Override
	public void initTitle() {
		
	}

	
	@Override
	public void initView() {
		right = (Button)contentView.findViewById(R.id.head_fragment_my_car_insurance_right_btn);
		
		gridView = (CustomGridView) contentView.findViewById(R.id.fragment_my_car_insurance_gv);
		gridView_list = (CustomGridView) contentView.findViewById(R.id.fragment_my_car_insurance_gv_list);
		
		gridView_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions follow the tv_list order in gridViewList, so entries 0 to 7 map
				// one-to-one to the eight labels; any other position does nothing.
				switch (position) {
				case 0:
					//女士开车
					skip(GirlDriveActivity.class,false);
					break;
				case 1:
					//新手开新车
					skip(BoyDriveNewCarActivity.class,false);
					break;
				case 2:
					//新手开老车
					skip(BoyDriveOldCarActivity.class, false);
					break;
				case 3:
					//熟手开新车
					skip(ManDriveNewCarActivity.class, false);
					break;
				case 4:
					//熟手开老车
					skip(ManDriveOldCarActivity.class, false);
					break;
				case 5:
					//异地出行
					skip(TripActivity.class, false);
					break;
				case 6:
					//上班用车
					skip(WorkActivity.class, false);
					break;
				case 7:
					//经常载人
					skip(MannedActivity.class, false);
					break;
				}
				
			}
		});
		
		
	
		this.linear_banner = (LinearLayout) contentView.findViewById(R.id.linear_banner);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Positions follow the tv array order in gridView(); reordering either list
				// without the other sends taps to the wrong screen.
				switch (position) {
					case 0:
						//车险询价
						skip(EnquiryGuidanceActivity.class,false);
						break;
					case 1:
						//推荐方案
						skip(RecommendActivity.class,false);
						break;
					case 2:
						//险种详情
						skip(InsuranceTypeInfoActivity.class,false);
						break;
					case 3:
						//常见疑问
						skip(ProblemMissActivity.class,false);
						break;
					case 4:
						//车险比较
						skip(InsuranceCompareActivity.class,false);
						break;
					case 5:
						//理赔流程
						skip(InsuranceProcessActivity.class,false);
						break;
					case 6:
						//专线服务
						String clientServiceMobie = getString(R.string.serviceNum);
						Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+clientServiceMobie));
						callPhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(callPhoneIntent);
						break;
					case 7:
						//我的车险
						Bundle bundleTwos = new Bundle();
						// MyOrdersActivity receives type 3 in its bundle; the value comes only
						// from this case.
						bundleTwos.putInt("type", 3);
						skip(MyOrdersActivity.class, bundleTwos, false);
						break;
					default:
						break;
				}
			}
		});
	
		initViewPager();
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void setListener() {
		// right is assigned in initView, and imageView plus the four tiles in onViewCreated, so
		// this must run after both.
		right.setOnClickListener(this);//右边信息
		imageView.setOnClickListener(this);
		relativeLayoutOne.setOnClickListener(this);
		relativeLayoutTwo.setOnClickListener(this);
		relativeLayoutThree.setOnClickListener(this);
		relativeLayoutFour.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Ids not listed, such as the pager images' 1001 to 1004, fall to default and only get
		// super.onClick.
		switch (v.getId()) {
		case R.id.my_car_insurance_fragment_image:
			skip(MyCarInsuranceFragmentImageActivity.class, false);
			break;
		
		case R.id.relative_item_one:
			skip(MyCarInsuranceFragmentItemOneActivity.class, false);
			break;
			
		case R.id.relative_item_two:
			skip(MyCarInsuranceFragmentItemTwoActivity.class, false);
			break;
			
		case R.id.relative_item_three:
			skip(MyCarInsuranceFragmentItemThreeActivity.class, false);
			break;
		
		case R.id.relative_item_four:
			skip(MyCarInsuranceFragmentItemFourActivity.class, false);
			break;
		//车信息
		case R.id.head_fragment_my_car_insurance_right_btn:
			skip(MyCarActivity.class, false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化Banner数据（只取位置为3的Banner）
	 */
	private void initViewPager() {


		// Null or empty data leaves bannerList empty, so the banner block below is skipped and
		// linear_banner stays as it is.
		List<BannerBean> list = DataModule.loadDict("banners", BannerBean.class);
		List<BannerBean> bannerList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (BannerBean bannerBean : list) {
                // Null entries are skipped; an entry is kept only when StringUtil.StrTrimInt turns
                // its position into 3.
                if (bannerBean != null && StringUtil.StrTrimInt(bannerBean.getPosition()) == 3) {
                    bannerList.add(bannerBean);
                }
            }
        }
		MyUtil.showLog(" 知识库页面  解析 Banner 结束   " + (bannerList ==null ? " 知识库Banner is null  ":bannerList.size()));

		// Needs at least one banner, which also keeps the modulo in setCurrentItem below from
		// dividing by zero.
		if(bannerList !=null && bannerList.size()>=1){
            //如果 Banner 小于 1 ，则 不显示
			layout_banner = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_banner_viewpager, null);
			viewPager = (AutoScrollViewPager) layout_banner.findViewById(R.id.viewPager);
			// 作用与动态设置 整个view的宽高
			int width=AppUtil.getScreenWidth(mActivity);
			Log.e("width", width+"");
			// 根据宽高设置 viewpager的高宽
			int height=(width*420)/1080;

			// The strip is full screen width with height scaled by 420/1080: a 1080 pixel wide
			// screen gives 420, a 720 pixel one gives 280.
			AbsListView.LayoutParams rlp = new AbsListView.LayoutParams(width, height);
			layout_banner.setLayoutParams(rlp);

			// With a single banner the adapter does not loop and auto-scroll is never started.
			isInfiniteLoop = bannerList.size() > 1;

			// setInfiniteLoop is chained on the adapter, so its return value is what setAdapter
			// receives.
			viewPager.setAdapter(new ImagePagerAdapter(mActivity, bannerList).setInfiniteLoop(isInfiniteLoop));
			if (isInfiniteLoop) {
				viewPager.setInterval(2000);
				viewPager.startAutoScroll();
			}
			// Same middle-start formula as initAction; with one banner the remainder is 0 and the
			// index is 1073741823, with three it is 1073741823 - 0 as well since 1073741823 is
			// divisible by 3.
			viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerList.size());
			// Indicator
			LinearLayout pageDotGroup = (LinearLayout) layout_banner.findViewById(R.id.viewGroup);
			layout_banner.setVisibility(View.VISIBLE);
			CircleIndicator indicator = new CircleIndicator(mActivity);
			indicator.setViewPager(viewPager);
			indicator.setPageDotGroup(pageDotGroup);
			indicator.setItemsCount(bannerList.size());
			indicator.init();

			// The banner is added to linear_banner only here, so each call to initViewPager with
			// banners adds another strip.
			linear_banner.addView(layout_banner);
		}
	}
	
	
	
	/*******************************图文GridView********************************/
	private void gridView() {
		gridView.setSelector(new ColorDrawable(0));// 取消GridView中Item选中时默认的背景色
		// Must have at least as many entries as tv, since the loop below indexes both arrays up to
		// tv.length.
		int[] image={R.drawable.log_chexian9,R.drawable.log_chexian2,R.drawable.log_chexian3,
				R.drawable.log_chexian4,R.drawable.log_chexian5,R.drawable.log_chexian6,
				R.drawable.log_chexian7,R.drawable.log_chexian8};
		String[] tv={"车险询价","推荐方案","险种详情","常见疑问","车险比较","理赔流程","专线服务","我的车险"};
		list=new ArrayList<FragmentMyCarInsuranceBean>();
		// Builds one bean per label, eight in all, in the order the item listener in initView
		// expects.
		for (int i = 0; i < tv.length; i++) {
			fragmentMyCarInsuranceBean=new FragmentMyCarInsuranceBean();
			fragmentMyCarInsuranceBean.setImage(image[i]);
			fragmentMyCarInsuranceBean.setTv(tv[i]);
			list.add(fragmentMyCarInsuranceBean);
		}
		fragmentMyCarInsuranceAdapter = new FragmentMyCarInsuranceAdapter(getActivity(), list);
		gridView.setAdapter(fragmentMyCarInsuranceAdapter);
	}
	
	
	/*******************************文字GridView********************************/
	private void gridViewList() {
		gridView_list.setSelector(new ColorDrawable(0));// 取消GridView中Item选中时默认的背景色
		String[] tv_list={"女士开车","新手开新车","新手开老车","熟手开新车","熟手开老车","异地出行","上班用车","经常载人"};
		// Replaces the image beans built in gridView; the earlier adapter was already given that
		// list, so only this field changes.
		list=new ArrayList<FragmentMyCarInsuranceBean>();
		for (int i = 0; i < tv_list.length; i++) {
			fragmentMyCarInsuranceBean=new FragmentMyCarInsuranceBean();
			fragmentMyCarInsuranceBean.setTv_list(tv_list[i]);
			list.add(fragmentMyCarInsuranceBean);
		}
		// Beans here carry only the text set through setTv_list, with no image.
		fragmentMyCarInsuranceListAdapter = new FragmentMyCarInsuranceListAdapter(getActivity(), list);
		gridView_list.setAdapter(fragmentMyCarInsuranceListAdapter);
	}
	
	
	
}
