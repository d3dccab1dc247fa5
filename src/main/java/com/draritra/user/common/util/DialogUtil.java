/*
 * Builds the app's pickers: confirm and list dialogs built on PromptDialog, and bottom popups for
 * a single number, single or multiple list items, dates and times, day-plus-hour slots, car parts,
 * and a province, city and district chain read from a local SQLite file. Each popup picker
 * inflates a layout, dims the host Activity through setAlpha, and puts full opacity back in its
 * dismiss listener. It then wires optional cancel and confirm buttons and configures its WheelView
 * adapters and first selections. A choice goes back as a Bundle to an OnClickCallBackListener,
 * with each wheel index turned back into a value by adding that wheel's base. Static fields carry
 * state from a picker's setup to the button and wheel callbacks that fire later.
 */
package com.draritra.user.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.draritra.user.R;
import com.draritra.user.base.adapter.SingleAdapterMy;
import com.draritra.user.base.interfaces.OnClickCallBackListener;
import com.draritra.user.common.bean.IllnessBean;
import com.draritra.user.common.enums.ChooseType;
import com.draritra.user.common.pub.AppUtil;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.common.pub.TimeUtil;
import com.draritra.user.common.view.PromptDialog;
import com.draritra.user.common.view.ResLoader;
import com.draritra.user.common.view.wheelview.NumericWheelAdapter;
import com.draritra.user.common.view.wheelview.OnWheelChangedListener;
import com.draritra.user.common.view.wheelview.OnWheelScrollListener;
import com.draritra.user.common.view.wheelview.WheelView;
import com.draritra.user.module.conserve.adapter.PartDialogAdapterMy;
import com.draritra.user.module.pub.adapter.DistrictWheelAdapter;
import com.draritra.user.module.pub.adapter.HourMinWheelAdapter;
import com.draritra.user.module.pub.adapter.MultipleAdapter;
import com.draritra.user.module.pub.adapter.YearMonthDayWheelAdapter;
import com.draritra.user.module.pub.bean.CarPartsBean;
import com.draritra.user.module.pub.bean.DistrictBean;
import com.draritra.user.module.pub.bean.HourMinBean;
import com.draritra.user.module.pub.bean.WorkTypeBean;
import com.draritra.user.module.pub.bean.YearMonthDayBean;
import com.draritra.user.module.pub.util.FilePathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and every method that builds views has to run on the Activity's UI
 * thread.
 */
@SuppressLint("InflateParams")
public class DialogUtil {
    /**
     * Window alpha for the host Activity while a popup is open; each dismiss listener in this
     * class resets it to 1.0.
     */
    private static final float WINDOW_ALPHA_DARK = 0.5f;

    /**
     * Range and selection for the single wheel in showYearHWDialog: the wheel shows
     * startValue..maxValue and item index = value - startValue. The fields are static, so the
     * confirm listener reads startValue when it is clicked, not when it is set up.
     */
    private static int startValue = 0;
    private static int maxValue = 0;
    private static int curValue = 0;

    /**
     * Index of the province most recently selected in the district picker; the province wheel's
     * change listener writes it.
     */
    private static int currentProvince = 0;

    /**
     * Province, city and area rows behind the district picker's three wheels. Each time the picker
     * opens, the lists are cleared and refilled, and the wheel listeners also refill them in
     * place. The confirm listener therefore indexes into whatever they hold at click time.
     */
    private static List<DistrictBean> listProvince = new ArrayList<DistrictBean>();
    private static List<DistrictBean> listCitys = new ArrayList<DistrictBean>();
    private static List<DistrictBean> listAreas = new ArrayList<DistrictBean>();

    /**
     * 确认框
     */
    public static PromptDialog.Builder confirmDialog(Context context, String content, String txtOk, String txtCancle, final ConfirmDialog callBack) {
        // Passes an empty title, which the full overload replaces with the basic_notice string
        // resource.
        return confirmDialog(context, "", content, txtOk, txtCancle, callBack);

    }

    /**
     * 确认框
     */
    public static PromptDialog.Builder confirmDialog(Context context, String title, String content, String txtOk, String txtCancel, final ConfirmDialog callBack) {
        // Only configures and returns the builder; nothing in this method shows it.
        PromptDialog.Builder dialog = new PromptDialog.Builder(context);
        // Only an exact empty string selects the default title; a null title is passed to setTitle
        // as is, because "".equals(null) is false.
        if ("".equals(title)) {
            dialog.setTitle(context.getResources().getString(R.string.basic_notice));
        } else {
            dialog.setTitle(title);
        }
        dialog.setViewStyle(2);
        dialog.setMessage(content);

        // The OK button is always added. It dismisses the dialog first and then calls onOKClick
        // with a null Bundle, so implementations cannot read data from that argument.
        dialog.setButton1(txtOk, new PromptDialog.OnClickListener() {

            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                callBack.onOKClick(null);
            }
        });

        // The second button is added only for a non-null, non-empty label. With null or "" the
        // dialog has one button, and onCancleClick is never called.
        if (txtCancel != null && !"".equals(txtCancel)) {
            dialog.setButton2(txtCancel, new PromptDialog.OnClickListener() {

                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    callBack.onCancleClick();
                }
            });
        }

        return dialog;
    }

    /**
     * Callback pair for confirmDialog; onOKClick always receives null from this class.
     */
    public interface ConfirmDialog {
        void onOKClick(Bundle bundle);

        void onCancleClick();
    }

    /**
     * Configures a list-style PromptDialog whose rows are dataList, left-aligned. Tapping row n
     * dismisses the dialog and reports n to callBack, unless callBack is null. The only button
     * dismisses without a callback, so backing out reports nothing.
     */
    public static PromptDialog.Builder createListDialog(Context context,
                                                        List<String> dataList, final ListDialogCallback callBack) {

        final PromptDialog.Builder dialog = new PromptDialog.Builder(context);
        dialog.setTitle("请选择");
        dialog.setViewStyle(4);
        dialog.setListTextGravity(Gravity.LEFT);
        dialog.setDataList(dataList);
        dialog.setOnItemClickListener(new PromptDialog.OnClickListener() {

            @Override
            public void onClick(Dialog dialog, int which) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onItemClick(which);
                }

            }
        });
        dialog.setMessage("");

        dialog.setButton1(ResLoader.String(context, R.string.basic_cancel),
                new PromptDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * Array overload: copies stringList into a new list in the same order, so reported positions
     * equal array indices. A null array throws on the length read.
     */
    public static PromptDialog.Builder createListDialog(Context context,
                                                        String[] stringList, final ListDialogCallback callBack) {

        List<String> dataList = new ArrayList<String>();

        for (int i = 0; i < stringList.length; i++) {
            dataList.add(stringList[i]);
        }

        return createListDialog(context, dataList, callBack);
    }

    /**
     * 数组转换成list
     *
     * @param arrays
     * @return
     */
    public static List<IllnessBean> generateData(String[] arrays) {
        // Wraps each string in an IllnessBean whose id is its array index; for example {"a","b"}
        // gives ids 0 and 1. Those ids come back under "id" when the list is shown through
        // showSingleChoiceDialog.
        List<IllnessBean> list = new ArrayList<IllnessBean>();
        for (int i = 0; i < arrays.length; i++) {
            IllnessBean illnessBean = new IllnessBean();
            illnessBean.setId(i);
            illnessBean.setName(arrays[i]);
            list.add(illnessBean);
        }
        return list;
    }

    /**
     * Receives the zero-based row index chosen in createListDialog.
     */
    public interface ListDialogCallback {
        public void onItemClick(int position);
    }

    /**
     * 年份、身高、体重选择
     *
     * @param context
     * @param color                   标题栏背景颜色Res
     * @param left                    左边按钮文字
     * @param right                   右边按钮文字
     * @param onClickCallBackListener 回调
     * @param currentValue            当前值，0 时使用默认值
     * @param format                  "%02d"
     */
    public static void showYearHWDialog(final Activity context, int color, String left, String right,
                                        final OnClickCallBackListener onClickCallBackListener, int currentValue, String format, final ChooseType chooseType) {
        // Single-wheel number picker. The switch fixes the wheel range and the default used when
        // currentValue is 0: years run from 1920 to the current year and default to the current
        // year, heights run 50 to 280 and default to 160, weights run 30 to 300 and default to 60.
        // A ChooseType outside these three cases leaves the static range from the previous call.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final int maxYear;
        final int defaultYear;
        switch (chooseType) {
            case TYPE_YEAR:
                maxYear = TimeUtil.getInstance().getCurrentYear();
                defaultYear = TimeUtil.getInstance().getCurrentYear();
                curValue = currentValue == 0 ? defaultYear : currentValue;
                startValue = 1920;
                maxValue = maxYear;
                break;
            case TYPE_HEIGHT:
                //身高50~280
                curValue = currentValue == 0 ? 160 : currentValue;
                startValue = 50;
                maxValue = 280;
                break;
            case TYPE_WEIGHT:
                //体重30~300
                curValue = currentValue == 0 ? 60 : currentValue;
                startValue = 30;
                maxValue = 300;
                break;
        }

        // A focusable window with a background drawable lets PopupWindow close on outside touches
        // and Back, and either one fires the dismiss listener below.
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // The popup is shown before the wheel is configured, so the setup below updates views that
        // are already on screen.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // This dimming is paired with the restore in the dismiss listener, so every way of closing
        // the popup brings the Activity back to full opacity.
        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });
        final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        // Each button is made visible and given a listener only when its label is non-empty.
        // Otherwise it keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(left)) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(right)) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            // Turns the index back into a value with the static startValue; for
                            // example, item 110 on the height wheel gives 160. "type" carries the
                            // ChooseType ordinal, so one listener can handle all three kinds.
                            int value = wheel_year.getCurrentItem()
                                    + startValue;
                            Bundle data = new Bundle();
                            data.putInt("type",chooseType.ordinal());
                            data.putInt("value", value);
                            onClickCallBackListener.onClickCallBack(data);
                            popupWindow.dismiss();
                        }
                    });

        }
        // color is a color resource id; 0 keeps the layout's own bar background.
        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }

        NumericWheelAdapter valueAdapter = new NumericWheelAdapter(context,
                startValue, maxValue, format);
        wheel_year.setViewAdapter(valueAdapter);
        wheel_year.setCyclic(false);
        wheel_year.setVisibleItems(7);
        // Set after the adapter so that the index falls within startValue..maxValue. A
        // currentValue outside that range gives an index outside the adapter; for example, height
        // 300 gives 250 on a 231-item wheel.
        wheel_year.setCurrentItem(curValue - startValue);
    }

    /**
     * Copies the Activity window's attributes, changes alpha, and writes them back; the change
     * takes effect only through setAttributes. 0.5 dims the screen behind a popup and 1.0 restores
     * it.
     */
    public static void setAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams wl = context.getWindow().getAttributes();
        wl.alpha = alpha;
        context.getWindow().setAttributes(wl);
    }

    /**
     * 单项选择框
     *
     * @param context
     */
    public static void showSingleChoiceDialog(final Activity context, final List<IllnessBean> list, final OnClickCallBackListener onClickCallBackListener, final int type, View parent, boolean showTop) {
        // Inflates the layout shared with showMultipleChoiceDialog; rows are drawn by
        // SingleAdapterMy.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);
        // A list of five or more items gets a fixed height of one third of the screen so that it
        // scrolls inside the popup; for example, a screen height of 1920 gives 640. Shorter lists
        // wrap their content.
        int height = LayoutParams.WRAP_CONTENT;
        if (list.size() >= 5) {
            height = AppUtil.getScreenHeight(context) / 3;
        }
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // With an anchor view the popup drops down directly below it; without one it sits at the
        // bottom of the screen.
        if (parent != null) {
            popupWindow.showAsDropDown(parent, 0, 0);
        } else {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        // With showTop, only the cancel button is shown here. The confirm button is hidden because
        // tapping a row already returns the choice.
        if (showTop) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(context.getResources().getString(R.string.basic_cancel));
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.GONE);
        }
        final ListView lv = (ListView) view.findViewById(R.id.single_lv);
        SingleAdapterMy adapter = new SingleAdapterMy(context);
        adapter.setData(list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header views so that a ListView position maps to an index in list;
                // with no headers the two are equal.
                int dataIndex = position - lv.getHeaderViewsCount();
                Bundle data = new Bundle();
                // Reports the caller's type plus the chosen bean's id and name, then closes the
                // popup.
                data.putInt("type", type);
                data.putInt("id", list.get(dataIndex).getId());
                data.putString("name", list.get(dataIndex).getName());
                onClickCallBackListener.onClickCallBack(data);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 多选框
     *
     * @param context
     */
    public static void showMultipleChoiceDialog(final Activity context, final List<WorkTypeBean> list, final OnClickCallBackListener onClickCallBackListener, final int type, View parent, boolean showTop) {
        // Shares its layout, height rule, placement and dimming with showSingleChoiceDialog, but
        // rows are WorkTypeBean items drawn by MultipleAdapter.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_singlechoice_dialog, null);
        int height = LayoutParams.WRAP_CONTENT;
        if (list.size() >= 5) {
            height = AppUtil.getScreenHeight(context) / 3;
        }
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        if (parent != null) {
            popupWindow.showAsDropDown(parent, 0, 0);
        } else {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        // Here the confirm button is shown as well, and it gathers every checked item.
        if (showTop) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(context.getResources().getString(R.string.basic_cancel));
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setText(context.getResources().getString(R.string.basic_confirm));
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the ids and names of items whose type, converted by
                    // StringUtil.StrTrimInt, equals 1. A comma goes in only before entries after
                    // the first; for example, checked ids 3 and 7 named A and B give "3,7" and
                    // "A,B".
                    StringBuffer sbId = new StringBuffer();
                    StringBuffer sbName = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        WorkTypeBean wtb = list.get(i);
                        if (StringUtil.StrTrimInt(wtb.getType()) == 1) {
                            if (sbId.toString().length() > 0) {
                                sbId.append(",");
                            }
                            sbId.append(wtb.getId());
                            if (sbName.toString().length() > 0) {
                                sbName.append(",");
                            }
                            sbName.append(wtb.getName());
                        }
                    }
                    // With nothing checked, a toast appears and the popup stays open. Otherwise
                    // both joined strings are returned and the popup closes.
                    if (sbId.toString().length() <= 0) {
                        ToastUtil.showToast("请选择工种");
                    } else {
                        Bundle data = new Bundle();
                        data.putInt("type", type);
                        data.putString("id", sbId.toString());
                        data.putString("name", sbName.toString());
                        onClickCallBackListener.onClickCallBack(data);
                        popupWindow.dismiss();
                    }
                }
            });
        }
        final ListView lv = (ListView) view.findViewById(R.id.single_lv);
        final MultipleAdapter adapter = new MultipleAdapter(context);
        adapter.setData(list);
        lv.setAdapter(adapter);
        // Tapping a row also returns that single item at once and closes the popup. "id" is an int
        // on this path but a comma-joined String from the confirm button, so the receiver has to
        // read it with the type that matches the path.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int dataIndex = position - lv.getHeaderViewsCount();
                Bundle data = new Bundle();
                data.putInt("type", type);
                data.putInt("id", list.get(dataIndex).getId());
                data.putString("name", list.get(dataIndex).getName());
                onClickCallBackListener.onClickCallBack(data);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示选择框
     *
     * @param dialog
     * @param customView
     * @param gravity
     * @param cancelable
     */
    private static void showDialog(Dialog dialog, View customView,
                                   int gravity, boolean cancelable) {
        // Sets the window gravity and a full-width, wrap-height layout, installs the content view,
        // and makes both Back and outside touches follow cancelable before showing the dialog.
        Window window = dialog.getWindow();

        window.setGravity(gravity);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setContentView(customView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * 有年  月份时间的
     *
     * @param context
     * @param color
     * @param left
     * @param right
     * @param onClickCallBackListener
     * @param currentYear
     * @param currentMonth
     * @param type
     */
    public static void showDateDialog(final Activity context, int color,
                                      String left, String right,
                                      final OnClickCallBackListener onClickCallBackListener,
                                      int currentYear, int currentMonth, final int type) {
        // Year and month picker: years run from 2000 to the current year and months from 1 to 12.
        // An argument of 0 falls back to the current year or month. Item index is value minus
        // base; for example, year 2010 and month 3 select items 10 and 2.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final int curYear;
        final int curMonth;
        final int defaultYear = TimeUtil.getInstance().getCurrentYear();
        final int defaultMonth = TimeUtil.getInstance().getCurrentMonth();

        curYear = currentYear == 0 ? defaultYear : currentYear;
        curMonth = currentMonth == 0 ? defaultMonth : currentMonth;
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        final WheelView wheel_mouth = (WheelView) view.findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);

        // The scroll listener has empty handlers, because no wheel in this picker depends on
        // another.
        OnWheelScrollListener wheelscoll = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
            }
        };

        if (!TextUtils.isEmpty(left)) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(right)) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            // Reverses the indices: year = index + 2000, month = index + 1.
                            int year = wheel_year.getCurrentItem()
                                    + 2000;
                            int month = wheel_mouth.getCurrentItem() + 1;
                            Bundle data = new Bundle();
                            data.putInt("type", type);
                            data.putInt("year", year);
                            data.putInt("month", month);
                            onClickCallBackListener.onClickCallBack(data);
                            popupWindow.dismiss();
                        }
                    });

        }
        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }

        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context,
                2000, TimeUtil
                .getInstance().getCurrentYear());
        // Months render with "%02d" plus a label; the year adapter gets no format argument.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,
                1, 12, "%02d");
        monthAdapter.setLabel(" 月");

        wheel_year.setViewAdapter(yearAdapter);
        wheel_year.setCyclic(false);

        wheel_mouth.setViewAdapter(monthAdapter);
        wheel_mouth.setCyclic(false);

        wheel_year.addScrollingListener(wheelscoll);
        wheel_mouth.addScrollingListener(wheelscoll);

        wheel_year.setVisibleItems(7);
        wheel_mouth.setVisibleItems(7);

        // A currentYear below 2000, or above the current year, gives an index outside the year
        // adapter.
        wheel_year.setCurrentItem(curYear - 2000);
        wheel_mouth.setCurrentItem(curMonth - 1);
    }

    /**
     * 时间 年  月  日
     *
     * @param context
     * @param color
     * @param left
     * @param right
     * @param onClickCallBackListener
     * @param currentYear
     * @param currentMonth
     * @param currentDay
     * @param type
     */
    public static void showDateDayDialog(final Activity context,
                                         int color, String left, String right,
                                         final OnClickCallBackListener onClickCallBackListener,
                                         int currentYear, int currentMonth, int currentDay, final int type) {
        // Year, month and day picker with years from 1940. The number of days depends on the
        // selected month, so initDay builds the day wheel for the first year and month, and the
        // scroll listener rebuilds it whenever scrolling of the year or month wheel ends.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final int curYear;
        final int curMonth;
        final int defaultYear = TimeUtil.getInstance().getCurrentYear();
        final int defaultMonth = TimeUtil.getInstance().getCurrentMonth();
        final int defaultDay = TimeUtil.getInstance().getCurrentDay();
        curYear = currentYear == 0 ? defaultYear : currentYear;
        curMonth = currentMonth == 0 ? defaultMonth : currentMonth;
        // Each zero argument is replaced by the current value for that field only; for example,
        // year 1990 with month 0 uses the current month in 1990.
        final int curDate = currentDay == 0 ? defaultDay : currentDay;

        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        final WheelView wheel_mouth = (WheelView) view.findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);

        final WheelView wheel_day = (WheelView) view.findViewById(R.id.wheel_day);
        wheel_day.setVisibility(View.VISIBLE);

        OnWheelScrollListener wheelscoll = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Uses the same 1940 base as the year adapter and the confirm button. Moving from
            // month 1 to month 2 replaces a 31-day adapter with one of 28 or 29 days.
            public void onScrollingFinished(WheelView wheel) {
                int n_year = wheel_year.getCurrentItem() + 1940;// 第 0 项对应 1940 年
                int n_month = wheel_mouth.getCurrentItem() + 1;// 第 0 项对应 1 月
                initDay(context, wheel_day, n_year, n_month);
            }
        };

        if (!TextUtils.isEmpty(left)) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(right)) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            // Converts the indices back: year index + 1940, month and day index +
                            // 1.
                            int year = wheel_year.getCurrentItem() + 1940;
                            int month = wheel_mouth.getCurrentItem() + 1;
                            int day = wheel_day.getCurrentItem() + 1;
                            Bundle data = new Bundle();
                            data.putInt("type", type);
                            data.putInt("year", year);
                            data.putInt("month", month);
                            data.putInt("day", day);
                            // Also builds "date" in year-month-day order with hyphens; month and
                            // day pass through StringUtil.formatnum with the "00" pattern.
                            StringBuffer date = new StringBuffer();
                            date.append(year);
                            date.append("-");
                            date.append(StringUtil.formatnum(month, "00"));
                            date.append("-");
                            date.append(StringUtil.formatnum(day, "00"));
                            data.putString("date", date.toString());
                            onClickCallBackListener.onClickCallBack(data);
                            popupWindow.dismiss();
                        }
                    });

        }
        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }

        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context,
                1940, TimeUtil
                .getInstance().getCurrentYear());
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,
                1, 12, "%02d");
        monthAdapter.setLabel(" 月");

        // initDay gives the day wheel its first adapter, sized for the starting month, before
        // setCurrentItem selects a day on it below.
        initDay(context, wheel_day, curYear, curMonth);
        wheel_year.setViewAdapter(yearAdapter);
        wheel_year.setCyclic(false);

        wheel_mouth.setViewAdapter(monthAdapter);
        wheel_mouth.setCyclic(false);

        wheel_day.setCyclic(false);

        wheel_year.addScrollingListener(wheelscoll);
        wheel_mouth.addScrollingListener(wheelscoll);

        wheel_year.setVisibleItems(7);
        wheel_mouth.setVisibleItems(7);
        wheel_day.setVisibleItems(7);

        // Starting selections are value minus base: year - 1940, month - 1, day - 1.
        wheel_year.setCurrentItem(curYear - 1940);
        wheel_mouth.setCurrentItem(curMonth - 1);
        wheel_day.setCurrentItem(curDate - 1);
    }

    /**
     * Replaces the day wheel's adapter with one running from 1 to getDay(year, month), padded with
     * "%02d"; for example, year 2024 and month 2 give 1..29.
     */
    private static void initDay(Context context, WheelView wv_day, int year, int month) {
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(context,
                1, getDay(year, month), "%02d");
        dayAdapter.setLabel("日");
        wv_day.setViewAdapter(dayAdapter);
    }

    /**
     * 生成两周内时间(日期选择)
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private static List<YearMonthDayBean> getMonthDay(int year, int month, int day) {
        // Produces 14 consecutive dates starting at the given day. Once day + i passes the month's
        // length, it rolls into the next month, or into January of the next year after month 12.
        // Example: month 12 of year Y from day 25 gives 25..31, then days 1..7 of month 1 in Y +
        // 1.
        List<YearMonthDayBean> list = new ArrayList<YearMonthDayBean>();
        for (int i = 0; i < 14; i++) {
            YearMonthDayBean ymd;
            if (day + i <= getDay(year, month)) {
                ymd = new YearMonthDayBean(year, month, day + i);
                list.add(ymd);
            } else {
                // 超出本月天数时顺延到下个月
                int nextDay = day + i - getDay(year, month);
                if (month + 1 <= 12) {
                    ymd = new YearMonthDayBean(year, month + 1, nextDay);
                } else {
                    ymd = new YearMonthDayBean(year + 1, 1, nextDay);
                }
                list.add(ymd);
            }
        }
        return list;
    }

    /**
     * 获取时间
     *
     * @return
     */
    private static List<HourMinBean> getHourMin() {
        // Twelve whole-hour slots, hours 9 through 20, each with minute 0. showDayHourDialog maps
        // its hour wheel index directly into this list.
        List<HourMinBean> list = new ArrayList<HourMinBean>();
        for (int i = 0; i < 12; i++) {
            HourMinBean hm = new HourMinBean(i + 9, 0);
            list.add(hm);
        }
        return list;
    }

    /**
     * Returns the length of a month: 31 for months 1, 3, 5, 7, 8, 10 and 12; for month 2, 29 when
     * year % 4 == 0 and 28 otherwise; 30 for every other value, including months outside 1-12. For
     * example, (2024, 2) gives 29, (2023, 2) gives 28 and (2023, 4) gives 30.
     */
    private static int getDay(int year, int month) {
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        int day = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;

    }


    /**
     * 时间 时  分
     *
     * @param context
     * @param color
     * @param left
     * @param right
     * @param onClickCallBackListener
     */
    public static void creatTimeDialog(final Activity context,
                                       int color, String left,
                                       String right,
                                       final OnClickCallBackListener onClickCallBackListener) {
        // Hour and minute picker with wheels running 0-23 and 0-59. Both ranges start at 0, so
        // each item index is the value itself. The current hour and minute are set directly as
        // indices and come back unchanged on confirm.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);

        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        final WheelView wl_hour = (WheelView) view.findViewById(R.id.wheel_hour);
        wl_hour.setVisibility(View.VISIBLE);

        final WheelView wl_min = (WheelView) view.findViewById(R.id.wheel_min);
        wl_min.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(left)) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(right)) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            Bundle data = new Bundle();
                            // "type" is always 0 for this picker, since it takes no type
                            // parameter.
                            data.putInt("type", 0);
                            data.putInt("hour", wl_hour.getCurrentItem());
                            data.putInt("minute", wl_min.getCurrentItem());
                            onClickCallBackListener.onClickCallBack(data);
                            popupWindow.dismiss();
                        }
                    });

        }
        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }


        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,
                0, 23, "%02d");
        hourAdapter.setLabel(" 时");
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context,
                0, 59, "%02d");
        minuteAdapter.setLabel(" 分");

        wl_hour.setViewAdapter(hourAdapter);
        wl_hour.setCyclic(false);
        wl_min.setViewAdapter(minuteAdapter);
        wl_min.setCyclic(false);

        wl_hour.setCurrentItem(TimeUtil.getInstance().getCurrentHour());
        wl_min.setCurrentItem(TimeUtil.getInstance().getCurrentMinute());

        wl_hour.setVisibleItems(7);
        wl_min.setVisibleItems(7);
    }


    /**
     * 时间 年  月  日  时  分
     *
     * @param context
     * @param color
     * @param left
     * @param right
     * @param onClickCallBackListener
     * @param type
     */
    public static void showDateTimeDialog(final Activity context,
                                          int color, String left, String right,
                                          final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Five-wheel picker for year (1920 to the current year), month, day, hour and minute, all
        // starting at the present moment. initDay sizes the day wheel for the current month, and
        // the scroll listener resizes it after scrolling of the year or month wheel ends.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        final int curYear = TimeUtil.getInstance().getCurrentYear();
        final int curMonth = TimeUtil.getInstance().getCurrentMonth();
        final int curDate = TimeUtil.getInstance().getCurrentDay();
        final int curhour = TimeUtil.getInstance().getCurrentHour();
        final int curmin = TimeUtil.getInstance().getCurrentMinute();
        final int maxYear = TimeUtil.getInstance().getCurrentYear();

        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
        wheel_year.setVisibility(View.VISIBLE);

        final WheelView wheel_mouth = (WheelView) view.findViewById(R.id.wheel_mouth);
        wheel_mouth.setVisibility(View.VISIBLE);

        final WheelView wheel_day = (WheelView) view.findViewById(R.id.wheel_day);
        wheel_day.setVisibility(View.VISIBLE);

        final WheelView wheel_hour = (WheelView) view.findViewById(R.id.wheel_hour);
        wheel_hour.setVisibility(View.VISIBLE);

        final WheelView wheel_min = (WheelView) view.findViewById(R.id.wheel_min);
        wheel_min.setVisibility(View.VISIBLE);

        OnWheelScrollListener wheelscoll = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            // Uses the 1920 base, matching the year adapter and the confirm button.
            public void onScrollingFinished(WheelView wheel) {
                int n_year = wheel_year.getCurrentItem() + 1920;// 第 0 项对应 1920 年
                int n_month = wheel_mouth.getCurrentItem() + 1;// 第 0 项对应 1 月
                initDay(context, wheel_day, n_year, n_month);
            }
        };

        // These checks call equals on left and right directly, so both labels have to be non-null;
        // "" leaves the button hidden.
        if (!left.equals("")) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!right.equals("")) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            // Reverses each wheel: year index + 1920, month and day index + 1,
                            // hour and minute index unchanged.
                            int year = wheel_year.getCurrentItem() + 1920;
                            int month = wheel_mouth.getCurrentItem() + 1;
                            int day = wheel_day.getCurrentItem() + 1;
                            int hour = wheel_hour.getCurrentItem();
                            int minute = wheel_min.getCurrentItem();
                            Bundle data = new Bundle();
                            data.putInt("type", type);
                            data.putInt("year", year);
                            data.putInt("month", month);
                            data.putInt("day", day);
                            data.putInt("hour", hour);
                            data.putInt("minute", minute);
                            onClickCallBackListener.onClickCallBack(data);
                            popupWindow.dismiss();
                        }
                    });

        }
        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }

        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context,
                1920, maxYear);
        yearAdapter.setLabel("年");
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context,
                1, 12, "%02d");
        monthAdapter.setLabel("月");

        initDay(context, wheel_day, curYear, curMonth);

        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,
                0, 23, "%02d");
        hourAdapter.setLabel("时");
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context,
                0, 59, "%02d");
        minuteAdapter.setLabel("分");

        wheel_year.setViewAdapter(yearAdapter);
        wheel_year.setCyclic(false);
        wheel_year.addScrollingListener(wheelscoll);

        wheel_mouth.setViewAdapter(monthAdapter);
        wheel_mouth.setCyclic(false);
        wheel_mouth.addScrollingListener(wheelscoll);

        wheel_day.setCyclic(false);

        wheel_hour.setViewAdapter(hourAdapter);
        wheel_hour.setCyclic(false);

        wheel_min.setViewAdapter(minuteAdapter);
        wheel_min.setCyclic(false);

        wheel_year.setVisibleItems(7);
        wheel_mouth.setVisibleItems(7);
        wheel_day.setVisibleItems(7);
        wheel_hour.setVisibleItems(7);
        wheel_min.setVisibleItems(7);

        // In year Y the year wheel starts at item Y - 1920, and the month and day wheels at value
        // - 1.
        wheel_year.setCurrentItem(curYear - 1920);
        wheel_mouth.setCurrentItem(curMonth - 1);
        wheel_day.setCurrentItem(curDate - 1);
        wheel_hour.setCurrentItem(curhour);
        wheel_min.setCurrentItem(curmin);
    }

    /**
     * 选择地区
     *
     * @param context
     * @param color
     * @param left
     * @param right
     * @param onClickCallBackListener
     * @param type
     */
    public static void showSystemDistrictialog(final Activity context,
                                               int color, String left, String right,
                                               final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Picker for province, city and district, backed by the DistrictBean table in dic.dat
        // under FilePathUtil.getZipPath(). Rows with parentId 0 are provinces, and every other
        // row's parentId is the id of its parent. At first the city wheel shows the children of
        // the first province and the district wheel the children of the first city. The wheel
        // listeners query the database again so that the three levels stay one chain.
        View view = View.inflate(context, R.layout.layout_dialog_district, null);

        // 清空上次打开时加载的数据
        listProvince.clear();
        listCitys.clear();
        listAreas.clear();
        // The database opened here stays in use after this method returns, because the wheel
        // listeners below capture it for their queries.
        final SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(FilePathUtil.getZipPath() + "/" + "dic.dat", null);
        Cursor cursor = database.rawQuery(
                "select * from  DistrictBean where  parentId=0", null);
        // Each row's id and name columns become a new DistrictBean. A null cursor or an empty
        // result leaves the list empty.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    MyUtil.showLog("省", name);
                    DistrictBean cb = new DistrictBean();
                    cb.setId(id);
                    cb.setName(name);
                    listProvince.add(cb);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Reads listProvince.get(0), so at least one province row has to exist; the next query
        // likewise needs listCitys.get(0).
        Cursor cityCursor = database.rawQuery(
                "select * from  DistrictBean where  parentId=" + listProvince.get(0).getId(), null);
        if (cityCursor != null) {
            if (cityCursor.moveToFirst()) {
                do {
                    int id = cityCursor.getInt(cityCursor.getColumnIndex("id"));
                    String name = cityCursor.getString(cityCursor.getColumnIndex("name"));
                    MyUtil.showLog("省", name);
                    DistrictBean cb = new DistrictBean();
                    cb.setId(id);
                    cb.setName(name);
                    listCitys.add(cb);
                } while (cityCursor.moveToNext());
            }
            cityCursor.close();
        }
        Cursor districtCursor = database.rawQuery(
                "select * from  DistrictBean where  parentId=" + listCitys.get(0).getId(), null);
        if (districtCursor != null) {
            if (districtCursor.moveToFirst()) {
                do {
                    int id = districtCursor.getInt(districtCursor.getColumnIndex("id"));
                    String name = districtCursor.getString(districtCursor.getColumnIndex("name"));
                    MyUtil.showLog("省", name);
                    DistrictBean cb = new DistrictBean();
                    cb.setId(id);
                    cb.setName(name);
                    listAreas.add(cb);
                } while (districtCursor.moveToNext());
            }
            districtCursor.close();
        }
        // Height is fixed at half the screen, whereas the date pickers wrap their content.
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, AppUtil.getScreenHeight(context) / 2);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        final WheelView wheel_province = (WheelView) view.findViewById(R.id.wheel_province);
        wheel_province.setVisibility(View.VISIBLE);

        final WheelView wheel_city = (WheelView) view.findViewById(R.id.wheel_city);
        wheel_city.setVisibility(View.VISIBLE);

        final WheelView wheel_district = (WheelView) view.findViewById(R.id.wheel_district);
        wheel_district.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(left)) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(right)) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            try {
                                // Reads the selected rows from the static lists at click time; the
                                // wheel listeners keep those lists in step with what each wheel
                                // shows.
                                DistrictBean provice = listProvince.get(wheel_province.getCurrentItem());
                                DistrictBean city = listCitys.get(wheel_city.getCurrentItem());
                                DistrictBean area = listAreas.get(wheel_district.getCurrentItem());
                                int provinceId = provice.getId();
                                int cityId = city.getId();
                                int districtId = area.getId();
                                String provinceName = provice.getName();
                                String cityName = city.getName();
                                String districtName = area.getName();
                                // "name" reports the most specific level with a non-zero id: the
                                // district if districtId != 0, else the city if cityId != 0, else
                                // the province.
                                String selectName = provinceName;
                                if (cityId != 0) {
                                    selectName = cityName;
                                }
                                if (districtId != 0) {
                                    selectName = districtName;
                                }
                                Bundle data = new Bundle();
                                data.putInt("type", type);
                                data.putInt("provinceId", provinceId);
                                data.putInt("cityId", cityId);
                                data.putInt("districtId", districtId);
                                data.putString("provinceName", provinceName);
                                data.putString("cityName", cityName);
                                data.putString("districtName", districtName);
                                data.putString("name", selectName);
                                onClickCallBackListener.onClickCallBack(data);
                                popupWindow.dismiss();
                            } catch (Exception e) {
                                ToastUtil.showToast(ResLoader.String(context, R.string.basic_data_error));
                            } finally {
                                popupWindow.dismiss();
                            }
                        }
                    });

        }

        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }

        // Stops before wiring the wheels when no provinces were loaded, so they get no adapters
        // and no change listeners.
        if (listProvince == null || listProvince.size() == 0) {
            return;
        }

        DistrictWheelAdapter provinceAdapter = new DistrictWheelAdapter(context, listProvince);
        DistrictWheelAdapter cityAdapter = new DistrictWheelAdapter(context, listCitys);
        DistrictWheelAdapter districtAdapter = new DistrictWheelAdapter(context, listAreas);

        wheel_province.setViewAdapter(provinceAdapter);
        wheel_province.setCyclic(false);
        // Each district wheel shows 10 items, versus 7 in the date pickers.
        wheel_province.setVisibleItems(10);

        wheel_city.setViewAdapter(cityAdapter);
        wheel_city.setCyclic(false);
        wheel_city.setVisibleItems(10);


        wheel_district.setViewAdapter(districtAdapter);
        wheel_district.setCyclic(false);
        wheel_district.setVisibleItems(10);

        // A province change loads its cities into listCitys and resets the city wheel to item 0
        // with a new adapter. It then loads the districts of the first city and resets that wheel
        // too, so the three lists always describe one chain.
        wheel_province.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int prantId = listProvince.get(newValue).getId();
                listCitys.clear();
                Cursor cursor = database.rawQuery(
                        "select * from  DistrictBean where  parentId=" + prantId, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            int id = cursor.getInt(cursor.getColumnIndex("id"));
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            DistrictBean cb = new DistrictBean();
                            cb.setId(id);
                            cb.setName(name);
                            listCitys.add(cb);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // Records the new province index. The query below reads listCitys.get(0), so each
                // province needs at least one city row.
                currentProvince = newValue;
                wheel_city.setViewAdapter(new DistrictWheelAdapter(context, listCitys));
                wheel_city.setCurrentItem(0);
                listAreas.clear();
                Cursor districtCursor = database.rawQuery(
                        "select * from  DistrictBean where  parentId=" + listCitys.get(0).getId(), null);
                if (districtCursor != null) {
                    if (districtCursor.moveToFirst()) {
                        do {
                            int id = districtCursor.getInt(districtCursor.getColumnIndex("id"));
                            String name = districtCursor.getString(districtCursor.getColumnIndex("name"));
                            DistrictBean cb = new DistrictBean();
                            cb.setId(id);
                            cb.setName(name);
                            listAreas.add(cb);
                        } while (districtCursor.moveToNext());
                    }
                    districtCursor.close();
                }
                wheel_district.setViewAdapter(new DistrictWheelAdapter(context, listAreas));
                wheel_district.setCurrentItem(0);
            }
        });
        // A city change loads only the districts of the city at newValue and returns the district
        // wheel to its first item.
        wheel_city.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                listAreas.clear();
                Cursor districtCursor = database.rawQuery(
                        "select * from  DistrictBean where  parentId=" + listCitys.get(newValue).getId(), null);
                if (districtCursor != null) {
                    if (districtCursor.moveToFirst()) {
                        do {
                            int id = districtCursor.getInt(districtCursor.getColumnIndex("id"));
                            String name = districtCursor.getString(districtCursor.getColumnIndex("name"));
                            DistrictBean cb = new DistrictBean();
                            cb.setId(id);
                            cb.setName(name);
                            listAreas.add(cb);
                        } while (districtCursor.moveToNext());
                    }
                    districtCursor.close();
                }
                wheel_district.setViewAdapter(new DistrictWheelAdapter(context, listAreas));
                wheel_district.setCurrentItem(0);
            }
        });
    }

    /**
     * 已添加好的配件弹窗
     *
     * @param context
     * @param color                   标题栏背景颜色Res
     * @param left                    左按钮文字
     * @param right                   右按钮文字
     * @param list                    配件列表
     * @param onClickCallBackListener 回调
     * @param type                   类型
     */
    public static void showPartDialog(final Activity context, int color, String left,
                                      String right, List<CarPartsBean> list, final OnClickCallBackListener onClickCallBackListener, final int type) {
        // Shows the list of parts already added in a bottom popup, with the usual dimming,
        // optional labelled buttons and bar color. Row interaction belongs to PartDialogAdapterMy,
        // which receives the popup and the callback. setData runs after setAdapter, so it fills
        // the adapter the list already uses.
        View view = View.inflate(context, R.layout.layout_parts, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setAlpha(context, WINDOW_ALPHA_DARK);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        if (!TextUtils.isEmpty(left)) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(right)) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                }
            });
        }
        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }
        ListView listView = (ListView) view.findViewById(R.id.listView);
        PartDialogAdapterMy adapter = new PartDialogAdapterMy(context, popupWindow, onClickCallBackListener);
        listView.setAdapter(adapter);
        adapter.setData(list);
    }

    /**
     * 天  小时
     *
     * @param context
     * @param color
     * @param left
     * @param right
     * @param onClickCallBackListener
     * @param currentYear
     * @param currentMonth
     * @param currentDay
     * @param currentHour
     * @param type
     */
    public static void showDayHourDialog(final Activity context,
                                         int color, String left, String right,
                                         final OnClickCallBackListener onClickCallBackListener,
                                         int currentYear, int currentMonth, int currentDay, int currentHour, final int type) {
        // Day-and-hour slot picker. The day wheel lists the 14 consecutive days from getMonthDay,
        // starting at the given year, month and day, and the hour wheel lists the whole-hour slots
        // from getHourMin. The date arguments are used as given, so zero is not replaced by today.
        View view = View.inflate(context, R.layout.layout_dialog_date_time, null);
        TimeUtil.getInstance().getCurrentYear();
        TimeUtil.getInstance().getCurrentMonth();
        TimeUtil.getInstance().getCurrentDay();

        final PopupWindow popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        setAlpha(context, WINDOW_ALPHA_DARK);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(context, 1.0f);
            }
        });

        final WheelView wheel_day = (WheelView) view.findViewById(R.id.wheel_day);
        wheel_day.setVisibility(View.VISIBLE);

        final WheelView wheel_hour = (WheelView) view.findViewById(R.id.wheel_hour);
        wheel_hour.setVisibility(View.VISIBLE);


        // Both lists are final so the confirm listener can map wheel indices back to beans; for
        // example, day item 1 and hour item 0 give the day after the start date at hour 9.
        final List<YearMonthDayBean> ymdList = getMonthDay(currentYear, currentMonth, currentDay);
        final List<HourMinBean> hmList = getHourMin();

        if (!TextUtils.isEmpty(left)) {
            Button dialog_btn_cancel = (Button) view
                    .findViewById(R.id.dialog_btn_cancel);
            dialog_btn_cancel.setVisibility(View.VISIBLE);
            dialog_btn_cancel.setText(left);
            dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(right)) {
            Button dialog_btn_ensure = (Button) view
                    .findViewById(R.id.dialog_btn_ensure);
            dialog_btn_ensure.setVisibility(View.VISIBLE);
            dialog_btn_ensure.setText(right);
            dialog_btn_ensure
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            // Values come from the beans rather than from index arithmetic, so
                            // month and year rollovers produced by getMonthDay carry through to
                            // the Bundle.
                            YearMonthDayBean ymd = ymdList.get(wheel_day.getCurrentItem());
                            HourMinBean hm = hmList.get(wheel_hour.getCurrentItem());
                            int year = ymd.getYear();
                            int month = ymd.getMonth();
                            int day = ymd.getDay();
                            int hour = hm.getHour();
                            Bundle data = new Bundle();
                            data.putInt("type", type);
                            data.putInt("year", year);
                            data.putInt("month", month);
                            data.putInt("day", day);
                            data.putInt("hour", hour);
                            // "date" is year-month-day, then a space, the hour and a fixed ":00".
                            // Month, day and hour pass through StringUtil.formatnum with the "00"
                            // pattern, and minutes are always zero.
                            StringBuffer date = new StringBuffer();
                            date.append(year);
                            date.append("-");
                            date.append(StringUtil.formatnum(month, "00"));
                            date.append("-");
                            date.append(StringUtil.formatnum(day, "00"));
                            date.append(" ");
                            date.append(StringUtil.formatnum(hour, "00"));
                            date.append(":");
                            date.append("00");
                            data.putString("date", date.toString());
                            onClickCallBackListener.onClickCallBack(data);
                            popupWindow.dismiss();
                        }
                    });
        }
        if (color != 0) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.dialogBar);
            rl.setBackgroundColor(context.getResources().getColor(color));
        }

        YearMonthDayWheelAdapter ymdAdapter = new YearMonthDayWheelAdapter(context, ymdList);
        HourMinWheelAdapter hmAdapter = new HourMinWheelAdapter(context, hmList);

        wheel_day.setViewAdapter(ymdAdapter);
        wheel_day.setCyclic(false);

        // Only the hour wheel wraps around, so scrolling past the last slot comes back to the
        // first.
        wheel_hour.setCyclic(true);
        wheel_hour.setViewAdapter(hmAdapter);

        wheel_day.setVisibleItems(7);
        wheel_hour.setVisibleItems(7);

        // Starts on the second entry, the day after the given start date, and on the first hour
        // slot.
        wheel_day.setCurrentItem(1);
        wheel_hour.setCurrentItem(0);

    }

}
