/*
 * Lets the user pick a brand, series and model of car from a local SQLite dictionary file and
 * returns the choice to the calling screen. initData opens the database, reads every brand, gives
 * each one a sort letter from its pinyin, sorts the list and shows it in a pinned-header list with
 * a letter side bar. Tapping a brand opens a popup listing that brand's series. Tapping a series
 * swaps the same popup list to that series' models. Tapping a model packs all three ids and names
 * into the activity result and finishes. The isService field tracks which of the two popup levels
 * is showing.
 */
package com.draritra.user.module.mine.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.activity.BaseActivity;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.util.DialogUtil;
import com.draritra.user.common.view.CharacterParser;
import com.draritra.user.common.view.PinnedHeaderListView;
import com.draritra.user.common.view.PinyinComparator;
import com.draritra.user.common.view.SideBar;
import com.draritra.user.module.mine.adapter.CarModelAdapter;
import com.draritra.user.module.mine.adapter.CarServiceAdapter;
import com.draritra.user.module.mine.adapter.ChooseCarAdapter;
import com.draritra.user.module.pub.bean.CarBrandBean;
import com.draritra.user.module.pub.bean.CarModelBean;
import com.draritra.user.module.pub.bean.CarSeriesBean;
import com.draritra.user.module.pub.util.FilePathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件名：ChooseCarActivity.java
 * 功能： 选择车型
 */
public class ChooseCarActivity extends BaseActivity {
	private PinnedHeaderListView listView;
	private SideBar sideBar;
	private TextView dialog;
	private ChooseCarAdapter adapter;
	private View viewTitle;
	private PopupWindow moreMenu;
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	/**
	 * Brand rows read in initData, given sort letters by filledData and then sorted with
	 * pinyinComparator.
	 */
	private ArrayList<CarBrandBean> mList = new ArrayList<CarBrandBean>();
	/**
	 * These six ids and names make up the result bundle: the brand pair is set on a brand tap, the
	 * series pair on a series tap and the model pair on a model tap.
	 */
	private int brandId;//品牌id
	private String brandName;//品牌名称
	private int serviceId;//车系id
	private String serviceName;//车系名称
	private int modelId;// 车型id
	private String modelName;// 车型名称
	/**
	 * 1 while the popup lists series and 2 while it lists models; the popup's item listener reads
	 * it to decide what a tap means and flips it at each step.
	 */
	private int isService = 1;//判断是选择车系还是选择车型

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_car);
		initTitle();
		initView();
		initData();
		setListener();
	}

	@Override
	public void initTitle() {
		setTitle("选择车型");
		setTitleLeftBlue();
	}

	@Override
	public void initView() {
		listView = (PinnedHeaderListView) findViewById(R.id.listView);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		viewTitle = findViewById(R.id.titlebar);
	}

	/**
	 * Opened in initData and queried by initData, getServers and getModels.
	 */
	SQLiteDatabase database;

	@Override
	public void initData() {
		// openOrCreateDatabase creates an empty file if dic.dat is absent, and the table queries
		// below then throw; the dictionary file must already be at this path when the screen
		// opens.
		database = SQLiteDatabase.openOrCreateDatabase(FilePathUtil.getZipPath()+"/dic.dat", null);
		View HeaderView = getLayoutInflater().inflate(R.layout.listview_item_header, listView, false);
		listView.setPinnedHeader(HeaderView);
		adapter = new ChooseCarAdapter(this);
		listView.setAdapter(adapter);
		adapter.setData(mList);
		listView.setOnScrollListener(adapter);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// A position of -1 is skipped, so the list stays where it is when the touched
				// letter gives no position.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		// Each row becomes a CarBrandBean with id, name and image; an empty table leaves mList
		// empty and the list blank.
		Cursor cursor = database.rawQuery("select * from  CarBrandBean", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String image = cursor.getString(cursor.getColumnIndex("image"));
					CarBrandBean cb=new CarBrandBean();
					cb.setId(id);
					cb.setName(name);
					cb.setImage(image);
					mList.add(cb);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// filledData sets sortLetters on the items of mList in place, and its returned list is not
		// kept; it runs before the sort so every brand already has its letter.
		filledData(mList);
		Collections.sort(mList, pinyinComparator);
		adapter.notifyDataSetChanged();
	}
	

	@Override
	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击车品牌，进入下一个 车系
				CarBrandBean cbb = (CarBrandBean) listView.getItemAtPosition(position);
				if (cbb != null) {
					// The brand id and name are saved for the result, and isService is reset to 1
					// because the new popup always starts at the series level.
					brandId = StringUtil.StrTrimInt(cbb.getId());
					brandName = StringUtil.StrTrim(cbb.getName());
					isService = 1;
					showMoreMenu(getServers(cbb.getId()));
				}
			}
		});
	}
	
	/**
	 * Reads every series of one brand, ordered by the origin column, and copies id, name, image
	 * and origin. It returns an empty list rather than null when nothing matches, and showMoreMenu
	 * turns that into the no-series message.
	 */
	private List<CarSeriesBean> getServers(int brandId) {
		List<CarSeriesBean> list = new ArrayList<CarSeriesBean>();
		Cursor cursor = database.rawQuery("select * from  CarSeriesBean where brandId="+brandId+" order by origin", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String image = cursor.getString(cursor.getColumnIndex("image"));
					String origin = cursor.getString(cursor.getColumnIndex("origin"));
					CarSeriesBean cb=new CarSeriesBean();
					cb.setId(id);
					cb.setName(name);
					cb.setImage(image);
					cb.setOrigin(origin);
					list.add(cb);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Reads the models of one series, copying only id and name; a series with no models gives an
	 * empty list.
	 */
	private List<CarModelBean> getModels(int seriesId) {
		List<CarModelBean> list = new ArrayList<CarModelBean>();
		Cursor cursor = database.rawQuery("select * from  CarModelBean where seriesId="+seriesId, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					CarModelBean cb=new CarModelBean();
					cb.setId(id);
					cb.setName(name);
					list.add(cb);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 为ListView填充数据
	 * 
	 * @param list
	 * @return 设置了排序字母的品牌列表
	 */
	private List<CarBrandBean> filledData(ArrayList<CarBrandBean> list) {
		// Items are changed in place, so the letters also reach the caller's list; mPatientList
		// only holds the same objects again.
		ArrayList<CarBrandBean> mPatientList = new ArrayList<CarBrandBean>();
		for (CarBrandBean item : list) {
			// 汉字转换成拼音
			String name = StringUtil.StrTrim(item.getName());
			// A blank name or blank pinyin gives #. Otherwise the letter is the first pinyin
			// character upper-cased if it is A to Z, and # if not. For example, pinyin xyz gives X
			// and 4abc gives #.
			if ("".equals(name)) {
				item.setSortLetters("#");
			} else {
				String pinyin = characterParser.getSelling(name);
				if (pinyin.equals("")) {
					item.setSortLetters("#");
				} else {
					String sortString = pinyin.substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						item.setSortLetters(sortString.toUpperCase());
					} else {
						item.setSortLetters("#");
					}
				}
			}
			mPatientList.add(item);
		}
		return mPatientList;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Builds a new popup, adapter and item listener on each call, so every brand tap starts again
	 * from that brand's series list.
	 */
	private void showMoreMenu(List<CarSeriesBean> list) {
		// 设置布局文件
		View view = View.inflate(this, R.layout.layout_car_menu, null);
		final TextView tv_null=(TextView) view.findViewById(R.id.tv_null);
		final PinnedHeaderListView lv_car=(PinnedHeaderListView) view.findViewById(R.id.lv_car);
		View HeaderView = getLayoutInflater().inflate(R.layout.listview_item_header, lv_car, false);
		lv_car.setPinnedHeader(HeaderView);
		// The popup is 80% of the screen width and is shown 20% in from the left under the title
		// bar, so it reaches the right edge. On a 1080 px wide screen it is 864 px wide at x
		// offset 216.
		moreMenu = new PopupWindow(view,(int)(AppUtil.getScreenWidth(this)*0.8),LinearLayout.LayoutParams.MATCH_PARENT);
		moreMenu.setFocusable(true);
		moreMenu.setOutsideTouchable(true);
		moreMenu.update();
		moreMenu.setBackgroundDrawable(new PaintDrawable());
		moreMenu.showAsDropDown(viewTitle, (int) (AppUtil.getScreenWidth(this) * 0.2), 0);
		// The window is dimmed to half alpha while the popup shows; the dismiss listener below
		// restores full alpha however the popup closes.
		DialogUtil.setAlpha(this, 0.5f);
		moreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				DialogUtil.setAlpha(ChooseCarActivity.this, 1.0f);
			}
		});
		// Back pressed while the popup has focus closes only the popup and consumes the key, so
		// the activity itself stays open.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					moreMenu.dismiss();
					result = true;
				}
				return result;
			}
		});
		// A null or empty series list shows the no-series text and attaches no adapter.
		if(list!=null&&list.size()>0){
			tv_null.setVisibility(View.GONE);
			CarServiceAdapter serviceAdapter= new CarServiceAdapter(this);
			lv_car.setAdapter(serviceAdapter);
			serviceAdapter.setData(list);
			lv_car.setOnScrollListener(serviceAdapter);
		}else{
			tv_null.setVisibility(View.VISIBLE);
			tv_null.setText("该品牌暂无车系");
		}
		lv_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// At the first level, a series tap replaces the adapter of the same list with that
				// series' models and moves to state 2.
				if(isService==1){
					isService=2;
					CarSeriesBean csb=(CarSeriesBean) lv_car.getItemAtPosition(position);
					if (csb != null) {
						serviceId = StringUtil.StrTrimInt(csb.getId());
						serviceName = StringUtil.StrTrim(csb.getName());
						CarModelAdapter modelAdapter= new CarModelAdapter(ChooseCarActivity.this);
						lv_car.setAdapter(modelAdapter);
						modelAdapter.setData(getModels(serviceId));
	    				tv_null.setVisibility(View.GONE);
	    				lv_car.setOnScrollListener(modelAdapter);
					}
				}else{
					// At the second level, a model tap completes the choice. Result code 101
					// carries the three ids and names in a bundle under data, and the popup is
					// dismissed before the activity finishes.
					isService=1;
					CarModelBean cmb=(CarModelBean) lv_car.getItemAtPosition(position);
    				modelId = StringUtil.StrTrimInt(cmb.getId());
    				modelName = StringUtil.StrTrim(cmb.getName());
    				Bundle bundle=new Bundle();
    				bundle.putInt("brandId", brandId);
    				bundle.putInt("modelId", modelId);
    				bundle.putInt("serviceId", serviceId);
    				bundle.putString("brandName", brandName);
    				bundle.putString("modelName", modelName);
    				bundle.putString("serviceName", serviceName);
    		    	Intent intent=new Intent();
    				intent.putExtra("data", bundle);
    				setResult(101, intent);
    				moreMenu.dismiss();
    		    	finish();
				}
			}
		});
	}

	/**
	 * Message 1 tells the brand adapter to redraw; the handler is created along with the activity,
	 * so handleMessage runs on the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Its background step only posts message 1 to handler, so the brand list is refreshed on the
	 * main thread rather than the worker thread.
	 */
	private class InitCar extends AsyncTask<Object, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Object... params) {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}
}
