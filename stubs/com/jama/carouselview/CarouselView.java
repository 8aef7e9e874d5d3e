// Stand-in for CarouselView (not served on Maven Central): a horizontal RecyclerView of items inflated from one layout.
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;

/**
 * Shows size items in a horizontal RecyclerView once show() runs, inflating the item layout for
 * each and passing every bound view to the listener, if one is set. With CENTER offset a
 * PagerSnapHelper snaps items and the item nearest the middle becomes current when scrolling
 * stops; with START it is the first visible item. Auto-play posts a step that advances currentItem
 * modulo size, so the 5th of 5 items goes back to item 0, and the step reposts itself while the
 * view stays attached.
 */
public class CarouselView extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int size;
    private int resource;
    private boolean autoPlay;
    private int autoPlayDelay = 2500;
    private boolean scaleOnScroll;
    private OffsetType offsetType = OffsetType.START;
    private CarouselViewListener listener;
    private int currentItem;
    private final Runnable autoPlayStep = () -> {
        if (size > 0) {
            setCurrentItem((currentItem + 1) % size);
        }
        scheduleAutoPlay();
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // The app finds the list by the id the library gives it, carouselRecyclerView, which the
        // app's resources declare.
        int id = getResources().getIdentifier("carouselRecyclerView", "id",
                context.getPackageName());
        recyclerView.setId(id != 0 ? id : View.generateViewId());
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                scaleItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapped = offsetType == OffsetType.CENTER
                            ? snapHelper.findSnapView(layoutManager)
                            : layoutManager.findViewByPosition(
                                    layoutManager.findFirstVisibleItemPosition());
                    if (snapped != null) {
                        currentItem = layoutManager.getPosition(snapped);
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** The item layout, inflated once per item. */
    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getAutoPlayDelay() {
        return autoPlayDelay;
    }

    public void setAutoPlayDelay(int autoPlayDelay) {
        this.autoPlayDelay = autoPlayDelay;
    }

    /** Items shrink as they move away from the middle. */
    public void setScaleOnScroll(boolean scaleOnScroll) {
        this.scaleOnScroll = scaleOnScroll;
    }

    /** The stand-in draws no page indicator, so its animation has nothing to change. */
    public void setIndicatorAnimationType(IndicatorAnimationType type) {
    }

    /** The stand-in draws no page indicator: it is always hidden. */
    public void hideIndicator(boolean hide) {
    }

    public void setCarouselOffset(OffsetType offsetType) {
        this.offsetType = offsetType;
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.listener = listener;
    }

    /** Builds the carousel from the size, item layout, offset and listener set before. */
    public void show() {
        snapHelper.attachToRecyclerView(offsetType == OffsetType.CENTER ? recyclerView : null);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                    int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(resource, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                if (listener != null) {
                    listener.onBindView(holder.itemView, position);
                }
            }

            @Override
            public int getItemCount() {
                return size;
            }
        });
        recyclerView.post(this::scaleItems);
        scheduleAutoPlay();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Scrolls to the item, which then stands at the start or in the centre as the offset says. */
    public void setCurrentItem(int item) {
        if (item < 0 || item >= size) {
            return;
        }
        currentItem = item;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                    int snapPreference) {
                return offsetType == OffsetType.CENTER
                        ? (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
                        : boxStart - viewStart;
            }
        };
        scroller.setTargetPosition(item);
        // Before the first layout there is nothing to scroll from, so the scroll waits for it.
        recyclerView.post(() -> layoutManager.startSmoothScroll(scroller));
    }

    private void scheduleAutoPlay() {
        removeCallbacks(autoPlayStep);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(autoPlayStep, autoPlayDelay);
        }
    }

    private void scaleItems() {
        if (!scaleOnScroll) {
            return;
        }
        float middle = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - middle);
            float scale = 1f - 0.15f * Math.min(1f, distance / Math.max(middle, 1f));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayStep);
        super.onDetachedFromWindow();
    }
}
