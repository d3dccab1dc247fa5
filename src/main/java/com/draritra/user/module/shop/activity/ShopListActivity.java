/*
 * Shows a paged product list in one of three modes chosen by the "key" extra: 1 for a category, 2
 * for a brand, 3 for a keyword search. The pull-to-refresh header, footer and scroll-to-bottom
 * callbacks send the request for the current mode. pageNum decides whether a response replaces or
 * extends dataList, which the adapter holds. All three requests share one response type and one
 * success handler; search loads once with no page number and then marks the list complete. Tapping
 * a row opens ProductDetailActivity with that product.
 */
package com.draritra.user.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.adapter.ShopListActivityAdapterMy;
import com.draritra.user.module.shop.bean.ProductBean;
import com.draritra.user.module.shop.request.ProductShopBrandRequestBean;
import com.draritra.user.module.shop.request.ProductShopRequestBean;
import com.draritra.user.module.shop.request.ProductShopSearchRequestBean;
import com.draritra.user.module.shop.response.ProductShopResponseBean;

import java.util.ArrayList;
import java.util.List;

/**                                                       
 * @Title: ShopListActivity.java 
 * @Package com.draritra.user.module.shop.activity 
 * @Description: 商品列表
 */ 
public class ShopListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener{

	private PullToRefreshView refresh_layout;
	private ListView listView;
	private ShopListActivityAdapterMy adapter;
	/**
	 * Rows the adapter shows; it is handed this same list once and it is cleared only when a
	 * page-1 response arrives.
	 */
	private List<ProductBean> dataList = new ArrayList<>();
	/**
	 * Records of the latest response, kept after they are appended.
	 */
	private List<ProductBean> categoryList;
	private int brandId;
	private int categoryId;//分类id
	/**
	 * Stays 0 when no bundle came, in which case no request path matches.
	 */
	private int key = 0;//1：分类列表   2:品牌列表   3:搜索列表
	/**
	 * Next page to ask for; advanced only after a non-empty response and reset to 1 by a header
	 * refresh.
	 */
	private int pageNum = 1;
	private Bundle bundle;
	private String keyword;//分类关键字

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.shoplistactivity);
        
        initTitle();
        initView();
        initData();
        setListener();
	}
	public void initTitle(){
		setTitleLeftBlue();
	}

	public void initView(){
		refresh_layout = (PullToRefreshView)findViewById(R.id.refresh_layout);
		listView = (ListView)findViewById(R.id.listView);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false); 
	}

	public void initData() {
		bundle = getIntent().getBundleExtra("data");
		if(bundle != null){
			key = StringUtil.StrTrimInt(bundle.getInt("key"));
			// In brand mode the title is set later from the loaded products.
			if(key == 2){
				brandId = StringUtil.StrTrimInt(bundle.getInt("brandId"));
				keyword = StringUtil.StrTrim(bundle.getString("keyword"));
			}else if(key == 1){
				categoryId = StringUtil.StrTrimInt(bundle.getInt("categoryId"));
				// Category ids 1 to 4 get fixed titles; any other id keeps the default title.
				if(categoryId == 1){
					setTitle("汽车配件");
				}else if(categoryId == 2){
					setTitle("汽车饰品");
				}else if(categoryId == 3){
					setTitle("车载电器");
				}else if(categoryId == 4){
					setTitle("安全驾驶");
				}
			}else if(key == 3){
				keyword = StringUtil.StrTrim(bundle.getString("keyword"));
				setTitle(keyword);
				// Only search mode requests at creation; category and brand lists start loading
				// from the refresh callbacks.
				requestShopSearchList();//拉取商品搜索列表
			}
		}
		adapter = new ShopListActivityAdapterMy(this);
		listView.setAdapter(adapter);
		// The adapter gets dataList itself, so later changes only need notifyDataSetChanged.
		adapter.setData(dataList);
	}

	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
	}
	//拉取分类商品列表
		private void requestShopList(int pageNum){
			ProductShopRequestBean requestBean = new ProductShopRequestBean(GlobeConfig.getUserId(), categoryId,pageNum);
					// The last argument (506 here, 519 for brands, 21416 for search) is the code
					// the callbacks test the tag against.
					RequestAPIUtil.requestAPI(this,this,requestBean,ProductShopResponseBean.class,false,506);
		}
		//拉取品牌列表
		private void requestShopBrandList(){
			ProductShopBrandRequestBean requestBrandBean = new ProductShopBrandRequestBean(GlobeConfig.getUserId(), brandId,pageNum);
			RequestAPIUtil.requestAPI(this,this,requestBrandBean,ProductShopResponseBean.class,false,519);
		}
		//拉取搜索列表
		private void requestShopSearchList(){
			ProductShopSearchRequestBean requestBrandBean = new ProductShopSearchRequestBean
					(GlobeConfig.getUserId(), keyword);
			// Search sends only the user id and keyword, with no page number, so it is fetched
			// whole.
			RequestAPIUtil.requestAPI(this,this,requestBrandBean,ProductShopResponseBean.class,false,21416);
		}
		public <T> void onSuccessCallBack(T result, String tag) {
			super.onSuccessCallBack(result, tag);
			if(tag.endsWith(String.valueOf(506)) || tag.endsWith(String.valueOf(519))
					||  tag.endsWith(String.valueOf(21416))){
				
				// A first-page response replaces the list; later pages append.
				if(pageNum == 1){
					dataList.clear();
				}
				// Stops whichever refresh indicator started this request.
				if(refresh_layout.isHead()){
					refresh_layout.onHeaderRefreshComplete();
				}
				if(refresh_layout.isFoot()){
					refresh_layout.onFooterRefreshComplete();
				}
				
				ProductShopResponseBean responseBean = (ProductShopResponseBean)result;
				categoryList = responseBean.getRecordList();
				if(categoryList!=null && !categoryList.isEmpty()){
					
					dataList.addAll(categoryList);
					if(key == 2){
						// Sets the title once per row, so it ends as the brand of the last row;
						// rows branded A then B leave the title B.
						for(int i = 0; i<dataList.size();i++){
							setTitle(dataList.get(i).getBrand());
						}
					}
					
					adapter.notifyDataSetChanged();
					// The next footer or scroll refresh asks for the following page.
					pageNum++;
					// Search has no paging, so after one load auto refresh is turned off and the
					// all-loaded message shown.
					if(key == 3){
						refresh_layout.setCanAutoRefresh(false);
						refresh_layout.setDoneRefresh(getString(R.string.basic_data_all_loaded));
					}else{
						refresh_layout.setCanRefresh();
					}

					}else{
						// An empty or null page marks the end: auto refresh is turned off, the
						// server's message is shown, and pageNum is not advanced.
						refresh_layout.setCanAutoRefresh(false);// 没有数据了，不让下拉刷新
						refresh_layout.setDoneRefresh(responseBean.getErrMsg());
						if(pageNum >1 && categoryList != null)
							dataList.addAll(categoryList);
						adapter.notifyDataSetChanged();
					}
				
			}
			// Set again after every response; it reads dataList when tapped, so it always sees the
			// current rows.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ProductBean product = dataList.get(position);
					final Bundle data = new Bundle();
					if(product != null){
						data.putSerializable("product", product);
						data.putInt("productId",StringUtil.StrTrimInt(product.getId()));
						skip(ProductDetailActivity.class, data, false);
					}
				}	    			
	    	});
		}
		public void onFailureCallBack(String failureMsg, String tag) {
			super.onFailureCallBack(failureMsg, tag);
			if(tag.endsWith(String.valueOf(506)) || tag.endsWith(String.valueOf(21416)) || tag.endsWith(String.valueOf(519))){
				// Both indicators are stopped since either may be running; pageNum was not
				// advanced, so the same page is requested next time.
				refresh_layout.onHeaderRefreshComplete();
				refresh_layout.onFooterRefreshComplete();
				// A failed first page shows the message in the list area; a failed later page
				// shows only a toast, so loaded rows stay.
				if(pageNum == 1){
					refresh_layout.showNoDataTips(failureMsg, 0);
				}
				else
					ToastUtil.showToast(failureMsg);
			}
		}
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Turns auto refresh back on after an end-of-data response turned it off, then
			// restarts at page 1 so the response clears the list.
			if(!refresh_layout.isCanAutoRefresh()){
				refresh_layout.setCanAutoRefresh(true);
			}
			pageNum = 1;
			if(key == 2){
				requestShopBrandList();//拉取品牌商品列表
			}else if(key == 1){
				requestShopList(pageNum);//拉取分类商品列表
			}else if(key == 3){
				requestShopSearchList();//拉取商品搜索列表
			}
		}
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Search mode sends nothing here because its single load already returned everything.
			if(key == 2){
				requestShopBrandList();//拉取品牌商品列表
			}else if(key == 1){
				requestShopList(pageNum);//拉取分类商品列表
			}else if(key == 3){
			}
			
		}
		/**
		 * Same paging as the footer refresh, fired when the list reaches its bottom.
		 */
		public void onScrollBottomRefresh(int firstVisibleItem) {
			if(key == 2){
				requestShopBrandList();//拉取品牌商品列表
			}else if(key == 1){
				requestShopList(pageNum);//拉取分类商品列表
			}else if(key == 3){
			}
		}
	
}
