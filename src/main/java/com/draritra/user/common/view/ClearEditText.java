/*
 * Keeps the right-hand compound drawable in step with focus and text. The field is its own
 * TextWatcher, and both afterTextChanged and onFocusChanged call updateClearIcon, which shows or
 * hides the clear drawable. onTouchEvent treats an ACTION_UP inside the drawable's horizontal band
 * as a tap on it. Left, top and bottom drawables set elsewhere are always kept.
 */
package com.draritra.user.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.draritra.user.R;

/**
 * 带清除按钮的输入框: the clear icon shows at the right while the field is focused and not
 * empty; tapping it clears the text.
 */
public class ClearEditText extends EditText implements TextWatcher {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setClearDrawable(getResources().getDrawable(R.drawable.icon_clear_edit));
		addTextChangedListener(this);
	}

	/** 替换清除图标 */
	public void setClearDrawable(Drawable drawable) {
		mClearDrawable = drawable;
		if (mClearDrawable != null) {
			// Drawables passed to setCompoundDrawables need bounds, or they draw at zero size. The
			// intrinsic size keeps the icon's own dimensions.
			mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		}
		updateClearIcon();
	}

	private void updateClearIcon() {
		boolean show = hasFocus() && getText() != null && getText().length() > 0;
		Drawable[] d = getCompoundDrawables();
		// Only the right slot (index 2) changes. onTouchEvent checks that slot to know whether the
		// icon is showing.
		setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			int x = (int) event.getX();
			// The band runs from the icon's left edge (width minus total right padding, which
			// includes the icon and its drawable padding) to the inner edge of the plain right
			// padding. The y position is not checked.
			if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
				// Clearing fires afterTextChanged, which hides the icon. Returning true consumes
				// the tap so the base class doesn't handle it.
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateClearIcon();
	}
}
