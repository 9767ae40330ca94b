/*
 * Lays out a header, the refreshable view inside a FrameLayout, and a footer in one column, and
 * turns vertical drags into pulls. onInterceptTouchEvent and onTouchEvent pass moves to
 * checkForPull, which decides whether a pull starts and from which end. pull then scrolls the
 * whole layout by half the finger's travel and moves between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH. A release, setRefreshing and onRefreshComplete all go through setState,
 * which animates the scroll position with scrollBack and tells the listeners. state and
 * currentMode are shared by all of these steps.
 */
package com.zj.support.widget.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header, refreshable view and footer in a column. Header and footer hang outside the visible
 * area (negative padding) and come into view when the refreshable view is pulled past its top or
 * its end. Released past the header's (footer's) height, the pull starts a refresh, which lasts
 * until onRefreshComplete. The refreshable view gets the layout's attributes but not its id.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** The content moves half as far as the finger. */
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	/**
	 * Gives subclasses a layer over the refreshable view; PullToRefreshAdapterViewBase puts its
	 * empty view here.
	 */
	private final FrameLayout refreshableViewWrapper;
	private final LoadingLayout header, footer;
	/**
	 * An inner-class instance, so it reaches this layout's own header and footer.
	 */
	private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
	private final int touchSlop;

	/**
	 * The ends that may be pulled, while currentMode is the end of the current or last refresh;
	 * checkForPull and setRefreshing set currentMode, and setState and scrollBack read it.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	/**
	 * Changed only through setState, so every change is heard by the listeners.
	 */
	private State state = State.RESET;
	private boolean scrollingWhileRefreshingEnabled;
	/**
	 * Set by checkForPull and cleared on a down or a release; while it is true,
	 * onInterceptTouchEvent returns true, so the gesture's later moves reach onTouchEvent.
	 */
	private boolean beingDragged;
	/**
	 * First the y of the down, then the y where the pull began, so the pull is measured from zero
	 * once the slop is passed.
	 */
	private float initialY;
	/**
	 * The running scroll-back animation; it is cancelled when a pull starts or another scroll-back
	 * begins.
	 */
	private ObjectAnimator scroller;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private OnPullEventListener<T> onPullEventListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The distance in pixels a finger must move before checkForPull treats it as a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		// This runs before the subclass's field initializers and constructor body, so
		// implementations should rely only on their arguments.
		refreshableView = createRefreshableView(context, attrs);
		// createRefreshableView gets the same attrs, including android:id, so without this two
		// views would carry the layout's id.
		refreshableView.setId(View.NO_ID);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Goes to super because subclasses such as PullToRefreshScrollView override addView to put
		// children into the refreshable view; -1 appends, giving the order header, wrapper,
		// footer.
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the wrapper fill exactly the visible area: with a height of
		// 800 and a header and footer of 100 each, the padding is -100 twice, 1000 pixels are
		// shared, and the wrapper gets 800.
		super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True once the content can't scroll further up, so a downward pull can show the header;
	 * subclasses override the check.
	 */
	protected boolean isReadyForPullStart() {
		return !refreshableView.canScrollVertically(-1);
	}

	protected boolean isReadyForPullEnd() {
		return !refreshableView.canScrollVertically(1);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return proxy;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final State getState() {
		return state;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	/**
	 * Refreshes from the top (from the end when only that may be pulled), as a pull would.
	 */
	public final void setRefreshing() {
		// Ignored while refreshing. BOTH and PULL_FROM_START refresh from the top, PULL_FROM_END
		// from the end; setState then scrolls that header or footer fully into view and tells the
		// listeners.
		if (!isRefreshing()) {
			currentMode = mode.allowsStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			setState(State.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		// A no-op unless refreshing; RESET makes scrollBack animate back to 0.
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/**
	 * When enabled, the refreshable view scrolls while refreshing; otherwise touches are eaten.
	 */
	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshingEnabled = enabled;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public final void setOnPullEventListener(OnPullEventListener<T> listener) {
		onPullEventListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED height lets header and footer report their natural height before the
		// padding is set from it.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		header.measure(widthMeasureSpec, unspecified);
		footer.measure(widthMeasureSpec, unspecified);
		setPadding(getPaddingLeft(), -header.getMeasuredHeight(), getPaddingRight(), -footer.getMeasuredHeight());
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, returning true takes all touches from the children unless scrolling is
		// enabled, in which case false leaves them to the refreshable view.
		if (isRefreshing()) {
			return !scrollingWhileRefreshingEnabled;
		}
		// The down is only recorded; returning false still hands it to the child, so normal
		// scrolling keeps working.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			initialY = event.getY();
			beingDragged = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// As soon as checkForPull starts a drag, the true return takes the rest of the gesture
			// from the child.
			checkForPull(event.getY());
		}
		return beingDragged;
	}

	/**
	 * Reached by touches no child takes, such as those on the empty view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing()) {
			return !scrollingWhileRefreshingEnabled;
		}
		switch (event.getActionMasked()) {
		// Returning true on a down is what lets later moves of the same gesture come here, for
		// example on the empty view.
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag started during interception already has beingDragged set; otherwise the slop
			// is checked here first.
			if (!beingDragged) {
				checkForPull(event.getY());
			}
			if (beingDragged) {
				pull(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				// A release past the threshold becomes REFRESHING only when a refresh listener is
				// set; otherwise it resets.
				boolean listening = onRefreshListener != null || onRefreshListener2 != null;
				setState(state == State.RELEASE_TO_REFRESH && listening ? State.REFRESHING : State.RESET);
			}
			return true;
		default:
			return false;
		}
	}

	private void checkForPull(float y) {
		float dy = y - initialY;
		if (Math.abs(dy) > touchSlop) {
			// dy above 0 means the finger moved down: with a slop of 8, going from 100 to 110
			// gives 10 and starts a pull from the top if the content is at its top.
			if (dy > 0 && mode.allowsStart() && isReadyForPullStart()) {
				currentMode = Mode.PULL_FROM_START;
			} else if (dy < 0 && mode.allowsEnd() && isReadyForPullEnd()) {
				currentMode = Mode.PULL_FROM_END;
			} else {
				// No pull: beingDragged stays false and initialY is kept, so later moves are still
				// measured from the down.
				return;
			}
			beingDragged = true;
			// Restarting from here means the first pull step scrolls 0 rather than jumping by the
			// slop.
			initialY = y;
			if (scroller != null) {
				// Stops a running scroll-back so it doesn't fight the finger.
				scroller.cancel();
			}
		}
	}

	private void pull(float y) {
		boolean fromStart = currentMode == Mode.PULL_FROM_START;
		// The min or max with 0 stops a pull from going past its own end. For example, from the
		// top with initialY 200 and y 500, (200 - 500) / 2 gives -150, which shows 150 pixels of
		// header; from the end, 500 to 300 gives 100 and shows footer.
		int value = Math.round((fromStart ? Math.min(initialY - y, 0) : Math.max(initialY - y, 0)) / FRICTION);
		scrollTo(0, value);
		if (value != 0) {
			int size = fromStart ? header.getHeight() : footer.getHeight();
			// With a header height of 120, a value of -150 gives 150 > 120 and so
			// RELEASE_TO_REFRESH; calls repeated on each move are dropped by setState.
			setState(Math.abs(value) > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
		}
	}

	/**
	 * Shows the whole header (footer) while refreshing, nothing of it otherwise.
	 */
	private void scrollBack() {
		int y = 0;
		if (isRefreshing()) {
			// A negative scrollY brings the header down into view, and a positive one brings the
			// footer up.
			y = currentMode == Mode.PULL_FROM_START ? -header.getHeight() : footer.getHeight();
		}
		if (scroller != null) {
			scroller.cancel();
		}
		// The animator moves the scrollY property from its current value to y over 200 ms.
		scroller = ObjectAnimator.ofInt(this, "scrollY", y).setDuration(200);
		scroller.start();
	}

	private void setState(State newState) {
		// pull calls this on every move, so the early return makes listeners hear each change
		// once.
		if (state == newState) {
			return;
		}
		state = newState;
		// During the two pull states the finger sets the scroll position; every other state
		// animates to its resting place.
		if (state != State.PULL_TO_REFRESH && state != State.RELEASE_TO_REFRESH) {
			scrollBack();
		}
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, state, currentMode);
		}
		if (isRefreshing()) {
			// Both listener kinds may be set; each hears a pulled or manual refresh,
			// OnRefreshListener first.
			if (onRefreshListener != null) {
				onRefreshListener.onRefreshStarted(this);
				onRefreshListener.onRefresh(this);
			}
			if (onRefreshListener2 != null) {
				if (currentMode == Mode.PULL_FROM_START) {
					onRefreshListener2.onPullDownToRefresh(this);
				} else {
					onRefreshListener2.onPullUpToRefresh(this);
				}
			}
		}
	}

	/**
	 * Sets the labels of header and footer at once.
	 */
	public class LoadingLayoutProxy {
		public void setRefreshingLabel(CharSequence label) {
			header.refreshingLabel.setText(label);
			footer.refreshingLabel.setText(label);
		}

		/**
		 * An empty label hides the line.
		 */
		public void setLastUpdatedLabel(CharSequence label) {
			header.setLastUpdatedLabel(label);
			footer.setLastUpdatedLabel(label);
		}
	}

	/**
	 * A centered column of the refreshing label and the last-updated label, used for both header
	 * and footer.
	 */
	static class LoadingLayout extends LinearLayout {
		final TextView refreshingLabel, lastUpdatedLabel;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			// 16 dp in pixels: at a density of 2 that is 32 pixels above and below.
			int padding = Math.round(16 * getResources().getDisplayMetrics().density);
			setPadding(0, padding, 0, padding);
			refreshingLabel = new TextView(context);
			lastUpdatedLabel = new TextView(context);
			lastUpdatedLabel.setTextSize(12);
			// It starts hidden, so the natural height is the refreshing label plus padding until a
			// non-empty label is set.
			lastUpdatedLabel.setVisibility(GONE);
			addView(refreshingLabel);
			addView(lastUpdatedLabel);
		}

		void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedLabel.setText(label);
			lastUpdatedLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}
	}
}
