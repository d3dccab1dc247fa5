/*
 * Shows the user's cars in a pull-to-refresh list and lets them add, edit, make default or delete
 * a car. Every load sends request 208 with the user id, and each reply refills vouchList, the list
 * handed to the adapter in initData. A long press stores the chosen car in userDefault; the 209
 * reply reads it later to save it as the default. The 109 (delete) and 209 (update) replies both
 * trigger a reload. Add and edit open RegistInformationActivity with request code 100, and a 101
 * result from it reloads the list.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.data.DataModule;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.common.view.PullToRefreshView;
import com.draritra.user.module.mine.adapter.MyCarAdapterMy;
import com.draritra.user.module.mine.response.UserCarListResponseBean;
import com.draritra.user.module.pub.bean.UserCarBean;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.request.DeleteRequestBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.register.activity.RegistInformationActivity;
import com.draritra.user.module.register.request.AddUserCarRequestBean;
import com.draritra.user.module.register.response.UserCarResponseBean;

import java.util.ArrayList;
import java.util.List;

public class MyCarActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnScrollBottomListener{
	private PullToRefreshView refresh_layout;
	private MyCarAdapterMy adapter;
	private ListView listView;
	/**
	 * Handed to the adapter once in initData; replies clear and refill this same list and then
	 * call notifyDataSetChanged instead of calling setData again.
	 */
	private List<UserCarBean> vouchList = new ArrayList<UserCarBean>();
	/**
	 * Car last long-pressed, kept as a field because both the dialog callback and the later 209
	 * reply read it; a second long press before that reply arrives replaces it.
	 */
	private UserCarBean userDefault;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar);
		initTitle();
		initView();
		initData();
		setListener();
	}
	@Override
	public void initTitle() {
		setTitle(getResources().getString(R.string.mycar_title));
		setTitleLeftBlue();
		setTitleRightBlue(getResources().getString(R.string.mycar_add));
	}
	@Override
	public void initView() {
		refresh_layout = (PullToRefreshView) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.listView);
		
	}
	@Override
	public void initData() {
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		adapter = new MyCarAdapterMy(this);
		listView.setAdapter(adapter);
		adapter.setData(vouchList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserCarBean userCar = (UserCarBean) listView.getItemAtPosition(position);
				if(userCar!=null){
					Bundle bundle = new Bundle();
					// Entrance 2 passes an existing car as usercar for editing, while onClick
					// opens the same screen with entrance 1 and no car.
					bundle.putInt("entrance", 2);
					bundle.putSerializable("usercar", userCar);
					skipForResult(RegistInformationActivity.class, bundle, 100);
				}
				
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				userDefault = (UserCarBean) listView.getItemAtPosition(position);
				if(userDefault!=null){
					// Dialog index 0 makes the car the default; any other index goes to the delete
					// path.
					final String[] stringItems = {getString(R.string.mycar_default),getString(R.string.mycar_delete)};
					DialogUtil.createListDialog(MyCarActivity.this, stringItems,new DialogUtil.ListDialogCallback() {
						@Override
						public void onItemClick(int which) {
							if(which == 0){
								// The flag is set on the local object before sending, so the
								// request bean carries isDefault 1 and the same object is what
								// gets saved when the reply succeeds.
								userDefault.setIsDefault(1);
								requestUpdateUserCar(userDefault);
							}else{
								// getIsDefault is parsed with StrTrimInt; a car already at 1 is
								// refused with a toast that the default car cannot be deleted, and
								// no request is sent.
								if(StringUtil.StrTrimInt(userDefault.getIsDefault())== 1){
									ToastUtil.showToast("默认车型不可删除!");
								}else{
									requestDeleteOrder(userDefault);
								}
								
							}
						}
					}).show();
				}
				// Returning true consumes the long press, so the item click that opens the editor
				// does not also fire.
				return true;
			}});
		
	}
	@Override
	public void setListener() {
		refresh_layout.setOnHeaderRefreshListener(this);
		refresh_layout.setOnFooterRefreshListener(this);
		refresh_layout.setOnScrollBottomListener(this);
		
	}
	private void requestUpdateUserCar(UserCarBean ucBean) {
		// Any exception while building or sending the request is only printed; no toast follows.
		try {
			AddUserCarRequestBean sendBean = new AddUserCarRequestBean(209,GlobeConfig.getUserId(),ucBean);
			RequestAPIUtil.requestAPI(this, sendBean, UserCarResponseBean.class,true, 209);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void requestDeleteOrder(UserCarBean ucBean) {
		// The car id arrives as a string and is converted with StrTrimInt before it goes into the
		// delete request.
		final int deleteRecordId = StringUtil.StrTrimInt(ucBean.getId());
		DeleteRequestBean sendBean = new DeleteRequestBean(
				109,
				GlobeConfig.getUserId(), deleteRecordId,7);
		RequestAPIUtil.requestAPI(this, sendBean, CommonResponseBean.class,true,
				109);
	}
	private void loadingData(boolean showDialog) {
		// There is no page counter here, so every load asks for the whole list and the reply
		// replaces what is shown.
		CommonRequestBean sendbean =new CommonRequestBean(208, GlobeConfig.getUserId(), 0);
		RequestAPIUtil.requestAPI(this, sendbean, UserCarListResponseBean.class,showDialog,
				208);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccessCallBack(T t, String tag) {
		super.onSuccessCallBack(t, tag);
		// Replies are matched by tag suffix against the request code passed as the last argument
		// of requestAPI.
		if (tag.endsWith(String.valueOf(208))) {
			// Cleared before the reply is checked, so an empty reply also empties the visible
			// list.
			vouchList.clear();
			if (refresh_layout.isHead())
				refresh_layout.onHeaderRefreshComplete();
			if (refresh_layout.isFoot())
				refresh_layout.onFooterRefreshComplete();
			UserCarListResponseBean response = (UserCarListResponseBean) t;
			List<UserCarBean> list = response.getRecordList();
			// Either way auto refresh is switched off; an empty reply shows the server message, a
			// full one shows the all-loaded text.
			if (list == null || list.isEmpty()) {
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(response.getErrMsg());
				adapter.notifyDataSetChanged();
			} else {
				vouchList.addAll(list);
				adapter.notifyDataSetChanged();
				refresh_layout.setCanAutoRefresh(false);
				refresh_layout.setDoneRefresh(getResources().getString(R.string.basic_data_all_loaded));
			}
			
		}else if(tag.endsWith(String.valueOf(109))){
			CommonResponseBean response = (CommonResponseBean) t;
			ToastUtil.showToast(response.getErrMsg());
			// Reloads without a dialog so the deleted car drops out of the list.
			loadingData(false);
		}else if (tag.endsWith(String.valueOf(209))) {
			UserCarResponseBean response = (UserCarResponseBean) t;
			ToastUtil.showToast(response.getErrMsg());
			loadingData(false);
			// The long-pressed car is stored both locally and in GlobeConfig as the default, and
			// result 101 is set for this screen's caller.
			DataModule.getInstance().saveUserCar(userDefault);
			GlobeConfig.setUserCar(userDefault);
			setResult(101);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			Bundle bundle = new Bundle();
			bundle.putInt("entrance", 1);
			skipForResult(RegistInformationActivity.class, bundle, 100);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the add/edit screen returning 101 causes a reload; any other result leaves the list
		// as it is.
		if(requestCode==100&&resultCode==101){
			loadingData(false);
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Turns auto refresh back on, since every reply switches it off, and then reloads the full
		// list.
		if (!refresh_layout.isCanAutoRefresh()) {
			refresh_layout.setCanAutoRefresh(true);
		}
		loadingData(false);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
	}
	@Override
	public void onScrollBottomRefresh(int firstVisibleItem) {
		loadingData(false);
	}

	
}
