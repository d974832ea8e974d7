/*
 * Shows a swipeable onboarding guide with one full-screen image page per entry in guideImages and
 * a matching row of dot indicators. As the user swipes, onPageSelected moves the selected dot,
 * swaps the dot row for the confirm button on the last page, and logs a show event for that page.
 * The host supplies a GuideActionListener through setActionListener. Tapping the confirm button
 * logs a click event and then calls that listener.
 */
package com.qualezo.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.bytedance.applog.tracker.Tracker
import com.guarding.relatives.R
import com.qualezo.family.adapter.ViewListPagerAdapter
import com.qualezo.family.tools.Analytics

class GuideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
    OnPageChangeListener {
    /**
     * The number of pages and the number of dots both come from this array's size, but the
     * analytics cases in onPageSelected cover only positions 0 to 2.
     */
    private val guideImages = intArrayOf(R.mipmap.guide_open_1, R.mipmap.guide_open_2, R.mipmap.guide_open_3)
    private lateinit var viewPager: ViewPager
    private lateinit var dotLayout: LinearLayout
    private lateinit var dotViews: Array<ImageView>
    private lateinit var pages: MutableList<View>
    private lateinit var confirmButton: TextView

    init {
        // Inflating and binding the views must happen before initPages, which adds dots to
        // dotLayout and sets viewPager's adapter; otherwise the lateinit fields would throw when
        // read.
        View.inflate(context, R.layout.guide_layout, this)
        viewPager = findViewById(R.id.startViewPager)
        confirmButton = findViewById(R.id.default_dialog_confirm_tv)
        dotLayout = findViewById(R.id.dot_layout)
        initPages()
    }

    private fun initDots() {
        val dotParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // setMargins takes raw pixels, so the dot spacing does not scale with screen density.
        dotParams.setMargins(10, 0, 10, 0)
        dotViews = Array(guideImages.size) {index ->
            ImageView(context).apply {
                layoutParams = dotParams
                setImageResource(R.drawable.dot_selector)
                // Only the first dot starts selected, matching the page the ViewPager opens on.
                isSelected = index == 0
                dotLayout.addView(this)
            }
        }
    }

    private fun initPages() {
        pages = ArrayList()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        for (i in guideImages.indices) {
            val iv = ImageView(context)
            iv.layoutParams = params
            iv.setBackgroundResource(guideImages[i])
            pages.add(iv)
        }
        // Dots are built before the page listener is attached, so dotViews already exists when
        // onPageSelected reads it.
        initDots()
        viewPager.adapter = ViewListPagerAdapter(pages)
        viewPager.addOnPageChangeListener(this)
        // This repeats the position-0 event from onPageSelected and covers the first page shown
        // when the guide opens.
        Analytics.logEvent("real-time_positioning_page_show")
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * For example, with three images, position 2 selects dot 2, shows the confirm button and hides
     * the dot row.
     */
    override fun onPageSelected(position: Int) {
        for (i in dotViews.indices) {
            dotViews[i].isSelected = position == i
        }
        // The confirm button replaces the dot indicator on the last page
        if (position == guideImages.size - 1) {
            confirmButton.visibility = VISIBLE
            dotLayout.visibility = GONE
        } else {
            confirmButton.visibility = GONE
            dotLayout.visibility = VISIBLE
        }
        when(position) {
            0 -> {
                Analytics.logEvent("real-time_positioning_page_show")
            }
            1-> {
                Analytics.logEvent("view_historical_track_page_show")
            }
            2 -> {
                Analytics.logEvent("urgent_help_page_show")
            }
        }
    }

    fun setActionListener(listener: GuideActionListener?) {
        // Each call replaces the confirm button's previous click listener.
        confirmButton.setOnClickListener(ActionClickListener(listener))
    }

    interface GuideActionListener {
        fun onAction()
    }

    class ActionClickListener(private val listener: GuideActionListener?) : OnClickListener {
        override fun onClick(v: View) {
            // The click is recorded with the applog Tracker before the analytics event is logged
            // and the host callback runs.
            Tracker.onClick(v)
            Analytics.logEvent("turn_on_guard_button_click")
            listener!!.onAction()
        }
    }
}
