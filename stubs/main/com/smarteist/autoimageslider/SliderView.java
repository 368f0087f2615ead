// Small stand-in replacement for the auto image slider library, written for this project.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;
    private SliderViewAdapter<?> sliderAdapter;
    private int scrollTimeInMillis = 2000;
    private boolean autoCycle;
    private int position;
    private int step = 1;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = sliderAdapter == null ? 0 : sliderAdapter.getCount();
            if (count > 1) {
                if (position + step < 0 || position + step >= count) {
                    step = -step;
                }
                position += step;
                showSlide();
            }
            postDelayed(this, scrollTimeInMillis);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        this.sliderAdapter = sliderAdapter;
        sliderAdapter.sliderView = this;
        showSlides();
    }

    void showSlides() {
        position = 0;
        step = 1;
        showSlide();
    }

    private void showSlide() {
        // This stub shows one slide view at a time that cannot be swiped, while the library's
        // SliderView pages through a ViewPager.
        removeAllViews();
        if (position < sliderAdapter.getCount()) {
            addView(sliderAdapter.createSlide(this, position));
        }
    }

    public void setScrollTimeInMillis(int scrollTimeInMillis) {
        this.scrollTimeInMillis = scrollTimeInMillis;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        scrollTimeInMillis = scrollTimeInSec * 1000;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(cycle);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        if (autoCycle) {
            postDelayed(cycle, scrollTimeInMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    // Accepted only: this stand-in draws no indicator or transition and always cycles back and forth.
    public void setIndicatorAnimation(IndicatorAnimationType indicatorAnimationType) {
    }

    public void setSliderTransformAnimation(SliderAnimations sliderAnimations) {
    }

    public void setAutoCycleDirection(int autoCycleDirection) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener clickListener) {
    }
}
