/*
 * One top margin drives both pulls. The header's margin rests at minus its height, rises towards 0
 * to reveal the header on a downward pull, and falls below minus its height to slide the content
 * up and reveal the footer on an upward pull. Touches go to the content until a move beyond the
 * touch slop starts at the content's top or bottom. Then onTouchEvent moves the margin, updates
 * state, and on release either starts a refresh or springs back. Callers end loads with
 * onHeaderRefreshComplete, onFooterRefreshComplete or setDoneRefresh.
 */
package com.draritra.user.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draritra.user.R;

/**
 * 下拉刷新 / 上拉加载更多 / 滚动到底自动加载。
 * Vertical: header (built here), the one content child from XML (ListView or ScrollView),
 * an empty-state tip, footer (built here). The header is hidden with a negative top margin;
 * pulling changes that margin, so pulling up past the content shows the footer.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Shared by header and footer: PULL before the release threshold, RELEASE past it, and
	 * REFRESHING while a listener's load runs; isHead and isFoot test for REFRESHING.
	 */
	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private static final int DIR_UP = 0; // finger moves up: footer
	private static final int DIR_DOWN = 1; // finger moves down: header

	private View mHeaderView;
	private TextView mHeaderText;
	private ProgressBar mHeaderProgress;
	private View mFooterView;
	private TextView mFooterText;
	private ProgressBar mFooterProgress;
	private TextView mTipsView;
	private int mHeaderHeight;
	private int mFooterHeight;

	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;

	private int mHeaderState = PULL;
	private int mFooterState = PULL;
	/**
	 * -1 means no pull is in progress; shouldPull sets it when a gesture is taken over, and
	 * ACTION_UP/CANCEL reset it.
	 */
	private int mPullDir = -1;
	/**
	 * Raw screen Y, so move distances do not change as this view's own content shifts with the
	 * margin.
	 */
	private int mLastY;
	private int mTouchSlop;

	/** 自动加载开关 */
	private boolean mCanAutoRefresh = true;
	/** 没有更多数据: 上拉只显示提示, 不再加载 */
	private boolean mFooterDone = false;
	private String mDoneMsg;
	/** item count at the last scroll-bottom load, so one list size triggers one load */
	private int mLastAutoTotal = -1;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private OnScrollBottomListener mOnScrollBottomListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mHeaderProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		mHeaderText = new TextView(getContext());
		mHeaderView = buildBar(mHeaderProgress, mHeaderText);
		mFooterProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
		mFooterText = new TextView(getContext());
		mFooterView = buildBar(mFooterProgress, mFooterText);
		// Measured once, unconstrained, before attachment; these heights fix the resting margin
		// and the footer's release threshold.
		mHeaderHeight = measureHeight(mHeaderView);
		mFooterHeight = measureHeight(mFooterView);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative margin equal to the header's height keeps the header just above the visible
		// area at rest.
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, lp);
		setHeaderState(PULL);
		setFooterState(PULL);
	}

	private View buildBar(ProgressBar progress, TextView text) {
		LinearLayout bar = new LinearLayout(getContext());
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER);
		int pad = dp(15);
		bar.setPadding(0, pad, 0, pad);
		LayoutParams plp = new LayoutParams(dp(20), dp(20));
		plp.rightMargin = dp(8);
		bar.addView(progress, plp);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setTextColor(0xFF999999);
		bar.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return bar;
	}

	private int measureHeight(View v) {
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return v.getMeasuredHeight();
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// children: header, content (from XML)
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		if (content instanceof AdapterView<?>) {
			mAdapterView = (AdapterView<?>) content;
		} else if (content instanceof ScrollView) {
			mScrollView = (ScrollView) content;
		}
		mTipsView = new TextView(getContext());
		mTipsView.setGravity(Gravity.CENTER);
		mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mTipsView.setTextColor(0xFF999999);
		mTipsView.setCompoundDrawablePadding(dp(10));
		mTipsView.setVisibility(View.GONE);
		addView(mTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Tips view and footer are appended after the content, so the footer is last and only
		// comes into view when the margin pushes everything up.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
		if (mAdapterView instanceof AbsListView) {
			((AbsListView) mAdapterView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					checkScrollBottom(firstVisibleItem, visibleItemCount, totalItemCount);
				}
			});
		}
	}

	private void checkScrollBottom(int first, int visible, int total) {
		if (mOnScrollBottomListener == null || !mCanAutoRefresh || isHead() || isFoot()) {
			return;
		}
		// an empty list counts as "at the bottom", which gives the first load
		if (first + visible >= total && total != mLastAutoTotal) {
			mLastAutoTotal = total;
			mOnScrollBottomListener.onScrollBottomRefresh(first);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = y - mLastY;
			// Only a move past the slop that shouldPull accepts is intercepted; shouldPull also
			// records mPullDir, which onTouchEvent relies on.
			if (Math.abs(dy) > mTouchSlop && shouldPull(dy)) {
				mLastY = y;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			int dy = y - mLastY;
			// When this view received the touch directly rather than by interception, the pull
			// direction is decided here by the same slop and shouldPull test.
			if (mPullDir == -1 && (Math.abs(dy) <= mTouchSlop || !shouldPull(dy))) {
				return true;
			}
			mLastY = y;
			if (mPullDir == DIR_DOWN) {
				int margin = moveHeader(dy);
				if (mHeaderState != REFRESHING) {
					// Margin 0 means the header is fully shown, which is the point at which
					// releasing starts a refresh.
					setHeaderState(margin >= 0 ? RELEASE : PULL);
				}
			} else if (mPullDir == DIR_UP) {
				int margin = moveHeader(dy);
				if (!mFooterDone && mFooterState != REFRESHING) {
					// Example: with a 50 px header and a 50 px footer, RELEASE starts at margin
					// -100 or below, i.e. once the footer is fully shown.
					setFooterState(Math.abs(margin) >= mHeaderHeight + mFooterHeight ? RELEASE : PULL);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release decides by the final margin: it refreshes if the margin is past the
			// threshold and a listener exists, otherwise it springs back to the resting margin.
			int margin = getHeaderMargin();
			if (mPullDir == DIR_DOWN) {
				if (margin >= 0 && mOnHeaderRefreshListener != null) {
					headerRefreshing();
				} else {
					setHeaderMargin(-mHeaderHeight);
				}
			} else if (mPullDir == DIR_UP) {
				if (!mFooterDone && Math.abs(margin) >= mHeaderHeight + mFooterHeight
						&& mOnFooterRefreshListener != null) {
					footerRefreshing();
				} else {
					setHeaderMargin(-mHeaderHeight);
				}
			}
			mPullDir = -1;
			return true;
		default:
			break;
		}
		return super.onTouchEvent(e);
	}

	/** whether a move of dy should be taken over for a header (dy>0) or footer (dy<0) pull */
	private boolean shouldPull(int dy) {
		if (isHead() || isFoot()) {
			return false;
		}
		// A header pull can start only at the content's top and a footer pull only at its bottom,
		// and neither while a refresh runs.
		if (dy > 0 && isContentAtTop()) {
			mPullDir = DIR_DOWN;
			return true;
		}
		if (dy < 0 && isContentAtBottom()) {
			mPullDir = DIR_UP;
			return true;
		}
		return false;
	}

	private boolean isContentAtTop() {
		if (mAdapterView != null) {
			if (mAdapterView.getVisibility() != View.VISIBLE || mAdapterView.getChildCount() == 0) {
				return true;
			}
			View child = mAdapterView.getChildAt(0);
			// At top only when the first adapter item is the first child and that child has not
			// scrolled above the list's top padding; a hidden or empty list counts as at top.
			return mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() >= mAdapterView.getPaddingTop();
		}
		if (mScrollView != null) {
			return mScrollView.getScrollY() <= 0;
		}
		return true;
	}

	private boolean isContentAtBottom() {
		if (mAdapterView != null) {
			if (mAdapterView.getVisibility() != View.VISIBLE) {
				return false;
			}
			int count = mAdapterView.getChildCount();
			if (count == 0) {
				return true;
			}
			View last = mAdapterView.getChildAt(count - 1);
			// At bottom when the last adapter item is visible and its bottom lies within the
			// bottom padding. A hidden list is never at bottom; an empty one always is.
			return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
					&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
		}
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			// Example: a 1500 px child in a 1000 px ScrollView scrolled to 500 counts as at the
			// bottom; a ScrollView without a child always does.
			return child == null || child.getMeasuredHeight() <= mScrollView.getHeight() + mScrollView.getScrollY();
		}
		return false;
	}

	/** moves the header margin by half the finger distance; returns the new margin */
	private int moveHeader(int dy) {
		// Halving gives resistance, so a 40 px finger move shifts the margin 20 px. The clamp
		// stops a pull at the rest margin when the finger reverses, so a header pull cannot turn
		// into a footer pull.
		int margin = getHeaderMargin() + dy / 2;
		if (mPullDir == DIR_DOWN && margin < -mHeaderHeight) {
			margin = -mHeaderHeight;
		} else if (mPullDir == DIR_UP && margin > -mHeaderHeight) {
			margin = -mHeaderHeight;
		}
		setHeaderMargin(margin);
		return margin;
	}

	private int getHeaderMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = margin;
		// setLayoutParams is what makes the changed margin take effect in a new layout pass.
		mHeaderView.setLayoutParams(lp);
	}

	private void headerRefreshing() {
		setHeaderState(REFRESHING);
		setHeaderMargin(0);
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void footerRefreshing() {
		setFooterState(REFRESHING);
		// Holds the margin where the footer is fully visible while the load runs.
		setHeaderMargin(-(mHeaderHeight + mFooterHeight));
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		mHeaderProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == PULL) {
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		} else if (state == RELEASE) {
			mHeaderText.setText(R.string.pull_to_refresh_release_label);
		} else {
			mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
		}
	}

	private void setFooterState(int state) {
		mFooterState = state;
		mFooterProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == PULL) {
			mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
		} else if (state == RELEASE) {
			mFooterText.setText(R.string.pull_to_refresh_footer_release_label);
		} else {
			mFooterText.setText(R.string.pull_to_refresh_refreshing_label);
		}
	}

	/** 结束下拉刷新 (safe when idle) */
	public void onHeaderRefreshComplete() {
		if (mHeaderState == REFRESHING) {
			// the list is reloaded from page 1: allow a scroll-bottom load again
			mLastAutoTotal = -1;
		}
		setHeaderState(PULL);
		// If a footer load is still running, its margin is kept, so ending the header does not
		// hide the footer.
		if (mFooterState != REFRESHING) {
			setHeaderMargin(-mHeaderHeight);
		}
	}

	/** 结束上拉加载 (safe when idle) */
	public void onFooterRefreshComplete() {
		if (mFooterDone) {
			showFooterDone();
		} else {
			setFooterState(PULL);
		}
		if (mHeaderState != REFRESHING) {
			setHeaderMargin(-mHeaderHeight);
		}
	}

	private void showFooterDone() {
		// Sets the state directly instead of calling setFooterState, so the done message is not
		// replaced by the pull label; PULL also clears isFoot.
		mFooterState = PULL;
		mFooterProgress.setVisibility(View.GONE);
		mFooterText.setText(TextUtils.isEmpty(mDoneMsg)
				? getResources().getString(R.string.basic_data_all_loaded) : mDoneMsg);
	}

	public boolean isHead() {
		return mHeaderState == REFRESHING;
	}

	public boolean isFoot() {
		return mFooterState == REFRESHING;
	}

	public void setCanAutoRefresh(boolean canAutoRefresh) {
		mCanAutoRefresh = canAutoRefresh;
	}

	public boolean isCanAutoRefresh() {
		return mCanAutoRefresh;
	}

	/** footer back to "pull to load more" */
	public void setCanRefresh() {
		mFooterDone = false;
		if (mFooterState != REFRESHING) {
			setFooterState(PULL);
		}
	}

	/** no more data (or a failure): ends any running indicator; the footer shows msg and pulling up no longer loads */
	public void setDoneRefresh(String msg) {
		mFooterDone = true;
		mDoneMsg = msg;
		// A running header refresh is ended first, then the footer; the footer keeps showing the
		// done message until setCanRefresh.
		if (isHead()) {
			onHeaderRefreshComplete();
		}
		onFooterRefreshComplete();
	}

	/** 空数据提示: shown in place of the list while its adapter is empty; iconResId 0 = default icon */
	public void showNoDataTips(String msg, int iconResId) {
		// Returns early if called before onFinishInflate has created the tips view.
		if (mTipsView == null) {
			return;
		}
		mTipsView.setText(msg);
		// iconResId 0 selects the platform info icon, drawn above the text.
		mTipsView.setCompoundDrawablesWithIntrinsicBounds(0,
				iconResId == 0 ? android.R.drawable.ic_dialog_info : iconResId, 0, 0);
		if (mAdapterView != null) {
			// For an AdapterView, its empty-view mechanism controls the tips' visibility; for
			// other content the tips are shown at once and stay visible.
			mAdapterView.setEmptyView(mTipsView);
		} else {
			mTipsView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void setOnScrollBottomListener(OnScrollBottomListener listener) {
		mOnScrollBottomListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public interface OnScrollBottomListener {
		void onScrollBottomRefresh(int firstVisibleItem);
	}
}
