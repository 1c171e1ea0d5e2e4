/*
 * A ViewPager with no added behaviour; the constructor taking an AttributeSet is the one layout
 * inflation calls.
 */
package ralvorix.youstingsdq;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab host's pager, inflated from activity_tab.
 */
public class SMyViewPager extends ViewPager {

    public SMyViewPager(Context context) {
        super(context);
    }

    public SMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
