/*
 * Shows the user's delivery addresses from the server and lets the user pick one, edit one, add
 * one or delete several. The list loads at creation with request 510 into deliverList, which the
 * inner adapter reads directly. A 0/1 tag on the title's right button switches between normal mode
 * and a delete mode with checkboxes. In delete mode the bottom button sends the checked ids as one
 * comma-joined string with request 109, and on success removes the still-checked rows locally. In
 * normal mode a row tap either returns that address to the caller or opens AddressManagerActivity
 * to edit it, and a result code of 1 from that screen reloads the list.
 */
package com.draritra.user.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.base.adapter.MyBaseAdapter;
import com.draritra.user.base.config.GlobeConfig;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.util.ToastUtil;
import com.draritra.user.module.pub.request.CommonRequestBean;
import com.draritra.user.module.pub.request.DeleteAllRequestBean;
import com.draritra.user.module.pub.response.CommonResponseBean;
import com.draritra.user.module.pub.util.RequestAPIUtil;
import com.draritra.user.module.shop.bean.AddressBean;
import com.draritra.user.module.shop.bean.DeliverBean;
import com.draritra.user.module.shop.response.DeliverListResponseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopAddressListActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	private AddressListAdapterMy adapter;
    /**
     * Rows bound by the adapter, each a server address plus its checkbox flags; rebuilt on every
     * list response that has records and pruned in place after a delete.
     */
    private List<MyDeliverBean> deliverList = new ArrayList<>();
    private ListView listView;
    private TextView tv_norecord;//列表无记录
    private Button bottom_button;//底部按钮
    private Button btn_right;
    private String tag;//用户选择地址标志
    /**
     * Stays -1 when the intent carried no "data" bundle, which makes a row tap open the editor;
     * any other value puts the screen in pick mode and is also compared against deleted ids.
     */
    private int currentId = -1;//要编辑的收货地址ID
    /**
     * Comma-joined ids of the last delete request, e.g. "12,30", read back when the delete
     * succeeds.
     */
    private String records;//批量删除的ID
    /**
     * Scratch reference the adapter overwrites for each row it binds; it is separate from the
     * local mdb variables in other methods.
     */
    private MyDeliverBean mdb;
    /**
     * Set once a deleted id equals currentId; nothing resets it while this screen is open.
     */
    private boolean isCurrentAddressDel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_addresslist);
        initTitle();
        initView();
        initData();
        setListener();
        // Keeps the list and button bar hidden until a list response with records arrives and
        // showContentUI(true) runs.
        showContentUI(false);
        reqeustDeliverList();//拉取收货列表
    }
    
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void initTitle() {
        setTitle(getString(R.string.sc_addressmanager));
        setTitleLeftBlue();
        setTitleRightBlue(getString(R.string.basic_edit));
    }

    public void initView() {
        btn_right = (Button) findViewById(R.id.btn_right);
        bottom_button = (Button) findViewById(R.id.btn_add);
        bottom_button.setText(getResources().getString(R.string.sc_addnewaddress));
        listView = (ListView) findViewById(R.id.listView);
        tv_norecord = (TextView) findViewById(R.id.tv_norecord);
        // Tag 0 means normal mode and 1 means delete mode; onClick, onItemClick and onBtnEdit all
        // read it, so it must be set before any click arrives.
        btn_right.setTag(0);
        tv_norecord.setVisibility(View.INVISIBLE);
        // The ListView shows tv_norecord in its place whenever the adapter reports zero rows.
        listView.setEmptyView(tv_norecord);
    }

    public void initData() {
    	Bundle b = getIntent().getBundleExtra("data");
        if(b != null){
        	// A bundle without "deliverId" still yields 0 here, so any passed bundle switches the
        	// screen into pick mode.
        	currentId = b.getInt("deliverId",0);
        }
        adapter = new AddressListAdapterMy(this);
        listView.setAdapter(adapter);
    }

    public void setListener() {
        bottom_button.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_add://添加收货地址
            	// The bottom button serves both modes: in delete mode (tag 1) it deletes the
            	// checked rows, otherwise it opens the add-address screen.
            	if((Integer)btn_right.getTag() == 1){//删除
            		onBtnDel();
            	}else{//添加
            		onBtnAdd();
            	}
            	break;
            case R.id.btn_right:
            	// Entering delete mode is refused with a toast while no addresses are loaded.
            	if(deliverList != null && deliverList.size() == 0){//收货地址尚未添加）
                    ToastUtil.showToast(getString(R.string.sc_deliver_notexist));
                }else{
                    onBtnEdit();
                }
                break;
            default:
                break;
        }
    }


    private void showContentUI(boolean show){
    	RelativeLayout rl = (RelativeLayout) findViewById(R.id.buttonBarLayout);
        if(show){
        	rl.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }else{
        	rl.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    public <T> void onSuccessCallBack(T result, String tag) {
        super.onSuccessCallBack(result, tag);
        // Responses are told apart by the trailing request code passed when sending: 510 for the
        // list, 109 for the delete.
        if(tag.endsWith(String.valueOf(510))){//拉取地址列表
        	DeliverListResponseBean response = (DeliverListResponseBean) result;
            List<DeliverBean> recordList = response.getRecordList();
            // A null record list leaves the old rows and hidden content as they are and shows the
            // server's error text instead.
            if(recordList != null){
            	deliverList.clear();
            	for(int i = 0;i < recordList.size();i ++){
            		MyDeliverBean mdb = new MyDeliverBean();
            		mdb.deliverBean = recordList.get(i);
            		// Each server record is wrapped with its selection cleared.
            		mdb.bSelected = false;
            		deliverList.add(mdb);
            	}
            	
                adapter.notifyDataSetChanged();
                showContentUI(true);
            }else{
                tv_norecord.setText(response.getErrMsg());
                tv_norecord.setVisibility(View.VISIBLE);
            }
        }else if(tag.endsWith(String.valueOf(109))){
        	// Checks whether the caller's address was among those deleted; records "12,30" with
        	// currentId 30 splits to ["12", "30"], which contains "30".
        	if(Arrays.asList(records.split(",")).contains(String.valueOf(currentId))){
        		isCurrentAddressDel = true;
        		// Leaving without picking tells the caller its address is gone; a pick replaces this.
        		setResult(1, new Intent().putExtra("del", isCurrentAddressDel));
        	}
        	// Local rows are pruned only after the server confirms, using the same selection flags
        	// that built records.
        	doDelete();
        }
    }

    public void onFailureCallBack(String failureMsg, String tag) {
        super.onFailureCallBack(failureMsg, tag);
        if(tag.endsWith(String.valueOf(510))){
        }else if(tag.endsWith(String.valueOf(109))){
        }
    }
    
    //拉取收货列表
    private void reqeustDeliverList(){
        CommonRequestBean sendBean = new CommonRequestBean(510, GlobeConfig.getUserId(),0);
        // The trailing 510 is what onSuccessCallBack matches the response tag against.
        RequestAPIUtil.requestAPI(this, sendBean, DeliverListResponseBean.class, true, 510);
    }
    
    private void requestDeleteDeliver(){
    	// Sends code 109 with the comma-joined ids in records; the trailing 109 labels the
    	// response for onSuccessCallBack.
    	DeleteAllRequestBean sendBean = new DeleteAllRequestBean(109, GlobeConfig.getUserId(),records,17);
        RequestAPIUtil.requestAPI(this, sendBean, CommonResponseBean.class, true, 109);
    }
    
    
    private void onBtnEdit(){//编辑
    	//切换到删除
    	
    	int flag = (Integer)btn_right.getTag();
    	// Entering delete mode shows checkboxes with every row unchecked and relabels both
    	// buttons; leaving it hides them and clears the checks again, so no selection survives a
    	// mode change.
    	if(flag == 0){//未删除，→删除
	    	btn_right.setTag(1);
	        btn_right.setText(getString(R.string.basic_finish));
	        bottom_button.setText(getString(R.string.basic_delete));
	        for(int i = 0; i < deliverList.size(); i++){
	        	deliverList.get(i).bShowCheckbox = true;
	        	deliverList.get(i).bSelected = false;
	        }
    	}else{//删除→未删除
    		btn_right.setTag(0);
    		btn_right.setText(getString(R.string.basic_edit));
    		bottom_button.setText(getResources().getString(R.string.sc_addnewaddress));
    		for(int i = 0; i < deliverList.size(); i++){
	        	deliverList.get(i).bShowCheckbox = false;
	        	deliverList.get(i).bSelected = false;
	        }
    	}
    	// One refresh covers both directions, since the adapter reads bShowCheckbox and bSelected
    	// on each bind.
    	adapter.notifyDataSetChanged();
	}
    
    private void onBtnDel(){
    	//条件检查(用户是否选择了要删除的条目)
    	StringBuffer idList = new StringBuffer();
    	// Builds the ids of checked rows in list order, comma-separated with no trailing comma;
    	// checked rows with ids 12 and 30 give "12,30".
    	for(int i = 0; i < deliverList.size(); i++){
        	if(deliverList.get(i).bSelected){
        		if(idList.length() > 0){
            		idList.append(",");
            	}
        		idList.append(deliverList.get(i).deliverBean.getId()+"");
        	}
        }
    	
    	// With nothing checked only a toast appears, and records keeps its previous value.
    	if(idList.length() == 0){
    		ToastUtil.showToast(getString(R.string.sc_deliverlist_chooseitem2delete));
    	}else{
    		records = idList.toString();
    		//请求删除操作
        	requestDeleteDeliver();
    	}
    }
    
    private void doDelete(){
    	//应该删除列表中的指定条目(从后向前删除)
    	int cnt = deliverList.size();
    	// Walks from the end so removing index i does not shift rows still to be visited; walking
    	// forward would skip the row after each removal.
    	for(int i = cnt-1; i >= 0; i --){
    		if(deliverList.get(i).bSelected){
    			deliverList.remove(i);
    		}
    	}
    	adapter.notifyDataSetChanged();
        ToastUtil.showToast(getString(R.string.basic_delete_success));
    }

    private void onBtnAdd() {//添加收货地址
    	skipForResult(AddressManagerActivity.class, 0);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        MyDeliverBean mdb =  deliverList.get(position);
        int n = (Integer)btn_right.getTag();
        
        // In delete mode a tap only toggles that row's check.
        if(n == 1){//编辑
        	mdb.bSelected = !mdb.bSelected;
        	adapter.notifyDataSetChanged();
        }else{//点击列表返回收货地址
        	// Pick mode hands the chosen DeliverBean back under "data" with result code 1 and
        	// closes, replacing any result set earlier by a delete.
        	if(currentId != -1){
        		Intent intent = new Intent();
    			Bundle b = new Bundle();
    			b.putSerializable("data", mdb.deliverBean);
    			intent.putExtras(b); 
    			Log.e("db", "11111");
    			
    			setResult(1, intent);
    			finish();
        	}else{
        		// Without a caller-supplied id the tap opens the editor for that row.
        		editDeliver(position);
        	}
        }
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view,final int position,long id) {

        DialogUtil.confirmDialog(this, getString(R.string.sc_cart_clear), getString(R.string.basic_clear), getString(R.string.basic_cancel), new DialogUtil.ConfirmDialog() {

            public void onOKClick(Bundle data) {

            }

            public void onCancleClick() {

            }
        });
        return false;
    }
    
    private void editDeliver(int position){
    	Bundle bundle = new Bundle();
    	MyDeliverBean bean = deliverList.get(position);
		// Fields go to AddressManagerActivity as separate extras; region names are concatenated
		// with "" so a null name arrives as the text "null", the ids go as ints, and "id" marks
		// which address is being edited.
		bundle.putString("tv_name", bean.deliverBean.getName());
		bundle.putString("tv_phone", bean.deliverBean.getMobile());
		bundle.putString("tv_address", bean.deliverBean.getStreet());
		bundle.putString("tv_province", bean.deliverBean.getProvinceName()+"");
		bundle.putString("tv_city", bean.deliverBean.getCityName()+"");
		bundle.putString("tv_area", bean.deliverBean.getAreaName()+"");
		bundle.putInt("pID", bean.deliverBean.getProvinceId());
		bundle.putInt("cID", bean.deliverBean.getCityId());
		bundle.putInt("aID", bean.deliverBean.getAreaId());
		bundle.putInt("id", bean.deliverBean.getId());
		// Uses the same request code 0 as adding, so onActivityResult treats both the same way.
		skipForResult(AddressManagerActivity.class, bundle, 0);
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Pairs one server address with two UI flags: bShowCheckbox for delete mode and bSelected for
     * the user's check.
     */
    private class MyDeliverBean{
		DeliverBean deliverBean;
		boolean bSelected = false;
		boolean bShowCheckbox = false;
    }

    /**
     * Although typed on AddressBean, it sizes and binds from the activity's deliverList, so
     * notifyDataSetChanged after changing that list is all it needs.
     */
    public class AddressListAdapterMy extends MyBaseAdapter<AddressBean> {

        public AddressListAdapterMy(Context context) {
            super(context);
        }

        public int getCount() {
            return deliverList == null ? 0 : deliverList.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row inflates the layout and caches its views in a ViewHolder stored as the
            // view's tag; a recycled row reuses them.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_addresslist_item, parent, false);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.addresslist_item_tv_name);
                holder.tv_phone = (TextView) convertView.findViewById(R.id.addresslist_item_tv_phone);
                holder.tv_address = (TextView) convertView.findViewById(R.id.addresslist_item_tv_address);
                holder.rl_checkBox = (RelativeLayout) convertView.findViewById(R.id.rl_checkbox);
            	holder.iv_check_flag = (ImageView) convertView.findViewById(R.id.flagImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.dataIndex = position;
            mdb = deliverList.get(position);
            // The checkbox area shows only in delete mode, with a checked or unchecked image
            // chosen from bSelected.
            holder.rl_checkBox.setVisibility(mdb.bShowCheckbox?View.VISIBLE:View.GONE);
            if(mdb.bShowCheckbox){
            	if(mdb.bSelected){
            		holder.iv_check_flag.setBackgroundResource(R.drawable.flag_checked);
            	}else{
            		holder.iv_check_flag.setBackgroundResource(R.drawable.flag_uncheck);
            	}
            }
            holder.tv_name.setText(mdb.deliverBean.getName());
            holder.tv_phone.setText(mdb.deliverBean.getMobile());
            // The row shows getAddress(), while the editor receives the street and region parts
            // separately.
            holder.tv_address.setText(mdb.deliverBean.getAddress());
            return convertView;
        }
    }


    private class ViewHolder {
        private int dataIndex;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_address;
        private ImageView iv_check_flag;
        private RelativeLayout rl_checkBox;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Result code 1 with a non-null "data" DeliverBean reloads the list from the server; any
    	// other result leaves it unchanged.
    	if(resultCode == 1){
    		DeliverBean db = (DeliverBean)data.getExtras().getSerializable("data");
    		if(db!=null){
    			reqeustDeliverList();
    		}
        }
    }
}
