// Stand-in for the view properties that the removed Kotlin Android Extensions plugin generated for
// layout activity_arrive_leave_remind: each is the activity's view with that id.
package kotlinx.android.synthetic.main.activity_arrive_leave_remind

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.guarding.relatives.R

/**
 * Searches on every read and throws if the view is absent; the plugin cached views and gave null.
 */
val Activity.img_close: ImageView get() = findViewById<ImageView>(R.id.img_close)!!

val Activity.tvContent: TextView get() = findViewById<TextView>(R.id.tvContent)!!

val Activity.tvAction: TextView get() = findViewById<TextView>(R.id.tvAction)!!
