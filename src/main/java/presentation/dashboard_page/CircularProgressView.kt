/*
 * Builds a gauge widget by inflating a layout into itself, finding an id label, an arc progress
 * bar and a number label, then setting them up from styled XML attributes. Callers then push
 * values through updateProgress, which keeps the arc and the number text in step. Other setters
 * recolour the id label's background or tint the arc's background drawable, taking either a packed
 * colour int or a string parsed by Color.parseColor.
 */
package presentation.dashboard_page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.pump.ui.ConstantCodes
import com.renbevik.deltadrivetool.pump.R
import com.natasa.progressviews.ArcProgressBar

class CircularProgressView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * 泵浦id
     */
    private lateinit var progressBarIdText: TextView

    /**
     * 進度圖
     */
    private lateinit var arcProgressBar: ArcProgressBar

    /**
     * 進度條顏色陣列
     */
    private val colorArray = intArrayOf(Color.BLACK)

    /**
     * 進度數字
     */
    private lateinit var progressText: TextView

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below can find them.
        layoutInflater.inflate(R.layout.comp_pump_meter, this, true)

        progressBarIdText = findViewById(R.id.progressBar_id)
        arcProgressBar = findViewById(R.id.arc_progressbar)
        progressText = findViewById(R.id.progress_text)

        // 获取自定义属性值
        val typedArray = getContext().obtainStyledAttributes(attrs, ConstantCodes.codes, 0, 0)
        try {
            // Attribute index 0 must hold a decimal integer; if it is missing or non-numeric,
            // construction throws.
            val progressBarId = typedArray.getString(0)
            setProgressBarId(progressBarId!!.toInt())      // 设置进度条标题
            // Attribute index 1 falls back to 0 when absent.
            val progress = typedArray.getInteger(1, 0)
            arcProgressBar.setUseGradient(false)
            arcProgressBar.setColorsList(colorArray)
            setBackgroundTint(Color.WHITE)
            updateProgress(progress)               // 设置初始进度
        } finally {
            // Recycling in finally returns the typed array even when parsing throws.
            typedArray.recycle()
        }
    }
    fun setBackgroundTint(color: Int) {
        // mutate() keeps the tint from reaching other views that share this drawable's state.
        arcProgressBar.background.mutate().setTint(color)
    }
    fun setProgressBarIdColor(color: String) {
        // 设置 progressBarId 的背景颜色
        progressBarIdText.setBackgroundColor(Color.parseColor(color))
    }
    fun setBackgroundTint(color: String) {
        arcProgressBar.background.mutate().setTint(Color.parseColor(color))
    }

    /**
     * The arc and the number text take the same value, so the label always matches the arc.
     */
    fun updateProgress(progress: Int) {
        arcProgressBar.setProgress(progress)
        progressText.text = progress.toString()
    }
    // 提供一个方法来更新progressBarId
    fun setProgressBarId(id: Int) {
        progressBarIdText.text = id.toString()
    }

    fun setProgressBarIdColor(color: Int) {
        progressBarIdText.setBackgroundColor(color)
    }

}
