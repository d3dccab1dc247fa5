/*
 * Builds a rounded white dialog entirely in code. The Builder collects settings, and show()
 * creates the dialog, sets the content from buildContent, shows it, and only then sizes the
 * window. Title and message appear only when they are non-empty. The list appears only in list
 * style with a non-null data list. The button row appears when either button text is set. Clicks
 * pass the dialog and a which value to the caller's listener; with no listener, the dialog just
 * dismisses.
 */
package com.draritra.user.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 提示框: title + message (style 2) or a list (style 4), and one or two buttons.
 * Built with {@link Builder}; content is made in code.
 */
public class PromptDialog extends Dialog {

	public static final int STYLE_MESSAGE = 2;
	public static final int STYLE_LIST = 4;

	public PromptDialog(Context context) {
		super(context);
		// Requested in the constructor, before Builder.show() calls setContentView, because window
		// features must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public interface OnClickListener {
		void onClick(Dialog dialog, int which);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		/**
		 * Only STYLE_LIST changes the layout; any other value behaves as message style.
		 */
		private int viewStyle = STYLE_MESSAGE;
		private String button1Text;
		private OnClickListener button1Listener;
		private String button2Text;
		private OnClickListener button2Listener;
		private int listTextGravity = Gravity.CENTER;
		private List<String> dataList;
		private OnClickListener itemListener;
		private boolean cancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** 2 = message with buttons, 4 = list */
		public Builder setViewStyle(int viewStyle) {
			this.viewStyle = viewStyle;
			return this;
		}

		/** 确定 */
		public Builder setButton1(String text, OnClickListener listener) {
			button1Text = text;
			button1Listener = listener;
			return this;
		}

		/** 取消 */
		public Builder setButton2(String text, OnClickListener listener) {
			button2Text = text;
			button2Listener = listener;
			return this;
		}

		public Builder setListTextGravity(int gravity) {
			listTextGravity = gravity;
			return this;
		}

		public Builder setDataList(List<String> dataList) {
			this.dataList = dataList;
			return this;
		}

		/** list items: which = item position */
		public Builder setOnItemClickListener(OnClickListener listener) {
			itemListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public PromptDialog show() {
			final PromptDialog dialog = new PromptDialog(context);
			dialog.setCancelable(cancelable);
			dialog.setContentView(buildContent(dialog));
			dialog.show();
			// Background and width are applied after show(). The transparent window background
			// lets the GradientDrawable's rounded corners show, and the width is 85% of the
			// screen, e.g. 918 px on a 1080 px wide display.
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			return dialog;
		}

		private View buildContent(final PromptDialog dialog) {
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(Color.WHITE);
			bg.setCornerRadius(dp(8));
			root.setBackgroundDrawable(bg);

			if (!TextUtils.isEmpty(title)) {
				TextView tvTitle = text(title, 18, Color.parseColor("#333333"));
				tvTitle.setGravity(Gravity.CENTER);
				tvTitle.setPadding(dp(16), dp(16), dp(16), dp(8));
				root.addView(tvTitle);
			}

			if (!TextUtils.isEmpty(message)) {
				TextView tvMessage = text(message, 15, Color.parseColor("#666666"));
				tvMessage.setGravity(Gravity.CENTER);
				tvMessage.setPadding(dp(20), dp(8), dp(20), dp(16));
				root.addView(tvMessage);
			}

			if (viewStyle == STYLE_LIST && dataList != null) {
				ListView listView = new ListView(context);
				// getView is overridden, so resource id 0 is not used for rows; a recycled
				// TextView is reused, otherwise a new one is made.
				listView.setAdapter(new ArrayAdapter<String>(context, 0, dataList) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						TextView tv = convertView instanceof TextView ? (TextView) convertView
								: text("", 16, Color.parseColor("#333333"));
						tv.setText(getItem(position));
						tv.setGravity(listTextGravity | Gravity.CENTER_VERTICAL);
						tv.setPadding(dp(20), dp(12), dp(20), dp(12));
						return tv;
					}
				});
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// With an item listener the dialog stays open, so the listener must
						// dismiss it itself if needed.
						if (itemListener != null) {
							itemListener.onClick(dialog, position);
						} else {
							dialog.dismiss();
						}
					}
				});
				root.addView(listView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}

			if (button1Text != null || button2Text != null) {
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#dddddd"));
				root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				LinearLayout buttons = new LinearLayout(context);
				buttons.setOrientation(LinearLayout.HORIZONTAL);
				// Button 2 is added first, so it sits on the left with a 1 px divider after it,
				// and button 1 takes the right.
				if (button2Text != null) {
					buttons.addView(button(dialog, button2Text, button2Listener, DialogInterface.BUTTON_NEGATIVE, Color.parseColor("#666666")));
					View split = new View(context);
					split.setBackgroundColor(Color.parseColor("#dddddd"));
					buttons.addView(split, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
				}
				if (button1Text != null) {
					buttons.addView(button(dialog, button1Text, button1Listener, DialogInterface.BUTTON_POSITIVE, Color.parseColor("#3399ff")));
				}
				root.addView(buttons);
			}
			return root;
		}

		private TextView button(final PromptDialog dialog, String label, final OnClickListener listener,
				final int which, int color) {
			TextView tv = text(label, 16, color);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, dp(12), 0, dp(12));
			// Zero width with weight 1 makes two buttons split the row equally and lets a lone
			// button fill it.
			tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// which is DialogInterface.BUTTON_POSITIVE for button 1 and
						// BUTTON_NEGATIVE for button 2; when a listener is set, the dialog is not
						// dismissed here.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			return tv;
		}

		private TextView text(String s, int sp, int color) {
			TextView tv = new TextView(context);
			tv.setText(s);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
			tv.setTextColor(color);
			return tv;
		}

		private int dp(int v) {
			// Rounds dp to pixels, e.g. 16 dp at density 2.75 gives 44 + 0.5, which truncates to
			// 44.
			return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
		}
	}
}
