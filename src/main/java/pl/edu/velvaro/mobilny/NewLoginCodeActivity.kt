/*
 * Displays a login code and its operation title from the Intent, with a bar that shrinks as the
 * code's validity runs out. onCreate reads the extras and sizes a transparent, non-draggable
 * toolbar to cover the status bar. Between onStart and onStop a Timer posts TimerRefreshRunnable
 * to the UI thread every 500 ms to rescale the bar from the activity's fields.
 */
package pl.edu.velvaro.mobilny

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import utils.FragmentNavigator
import app.ui.BaseActivity
import pl.edu.up_sanok.mobilny.R
import java.util.Timer
import java.util.TimerTask
import time.Clock

/**
 * Aktywność obsługująca wyświetlenie wygenerowanego, nowego kodu do logowania.
 */
class NewLoginCodeActivity : BaseActivity() {
    private lateinit var code: String
    private lateinit var codeTitle: String
    /**
     * Same scale as Clock.now() / 1000; it and codeValidUntil set the bar's full length.
     */
    private var codeIssued = 0
    private var codeValidUntil = 0
    private lateinit var codeValueTextView: TextView
    private lateinit var operationTitleTextView: TextView
    private lateinit var timer: Timer
    private lateinit var timerWrapView: FrameLayout
    private lateinit var timerView: View

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        setContentView(R.layout.activity_login_code)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.login_code_title)
        setSupportActionBar(toolbar)

        val appBarLayout = findViewById<AppBarLayout>(R.id.layoutAppBar)

        val actionBar = supportActionBar!!
        actionBar.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    android.R.color.transparent
                )
            )
        )

        // The behavior is replaced only when params exist, and they must be CoordinatorLayout
        // params or the cast throws.
        if (appBarLayout.layoutParams != null) {
            val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val appBarLayoutBehavior = AppBarLayout.Behavior()
            appBarLayoutBehavior.setDragCallback(AppBarDragCallback())
            layoutParams.behavior = appBarLayoutBehavior
        }

        val toolbarBackground =
            findViewById<ImageView>(R.id.toolbar_background_picture)
        val params = toolbar.layoutParams as FrameLayout.LayoutParams

        val styledAttributes = obtainStyledAttributes(
            intArrayOf(
                R.attr.actionBarSize
            )
        )
        // If the theme has no actionBarSize this is -1, and the toolbar ends up one pixel shorter
        // than the status bar height plus the bar height.
        val standardActionBarSize = styledAttributes.getDimensionPixelSize(
            0,
            -1
        )
        styledAttributes.recycle()

        params.height = FragmentNavigator.getStatusBarHeight(this) + standardActionBarSize
        toolbar.layoutParams = params
        toolbar.requestLayout()

        // The background shares the same params object and so the same height; for example, a 63
        // px status bar and a 147 px action bar give 210 px.
        toolbarBackground.layoutParams = params
        appBarLayout.requestLayout()

        toolbar.setPadding(0, FragmentNavigator.getStatusBarHeight(this), 0, 0)

        code = intent?.extras?.getString("CODE") ?: ""
        codeTitle = intent?.extras?.getString("CODE_TITLE") ?: ""
        codeIssued = intent?.extras?.getInt("CODE_ISSUED", 0) ?: 0
        codeValidUntil = intent?.extras?.getInt("CODE_VALID_UNTIL", 0) ?: 0

        codeValueTextView = findViewById(R.id.codeValueTextView)
        operationTitleTextView = findViewById(R.id.operationTitleTextView)
        timerWrapView = findViewById(R.id.timerWrapView)
        timerView = findViewById(R.id.timerView)

        codeValueTextView.text = code
        operationTitleTextView.text = codeTitle
        // The countdown is hidden only when both times are 0.
        timerWrapView.visibility = if (codeIssued == 0 && codeValidUntil == 0) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        timer = Timer("refresh", false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Views may only be touched on the UI thread, so each tick is posted there;
                    // the first tick runs at once because the delay is 0.
                    runOnUiThread(TimerRefreshRunnable(this@NewLoginCodeActivity))
                }
            }, 0, 500)
        }
    }

    override fun onStop() {
        super.onStop()
        // A cancelled Timer can't be rescheduled, so onStart builds a new one each time.
        timer.cancel()
    }

    /**
     * Shrinks the countdown bar to the part of the code's validity (in seconds) that is left.
     */
    class TimerRefreshRunnable(private val activity: NewLoginCodeActivity) : Runnable {
        override fun run() = with(activity) {
            // The total is held at 1 or more to avoid dividing by zero, and left stays within
            // 0..total. For example, issued 1000, valid until 1060 and now 1030 give a total of
            // 60, 30 left and a scale of 0.5.
            val total = (codeValidUntil - codeIssued).coerceAtLeast(1)
            val left = (codeValidUntil - Clock.now() / 1000).coerceIn(0, total.toLong())
            // With the pivot at the left edge, the bar shrinks toward its start.
            timerView.pivotX = 0f
            timerView.scaleX = left.toFloat() / total
        }
    }
}

/**
 * The app bar behind the code cannot be dragged.
 */
class AppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
    /**
     * Refusing every drag stops the app bar from being pulled by touching it directly.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
