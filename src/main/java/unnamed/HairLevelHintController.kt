/*
 * Drives the level display of a HairChangeExecAct screen. setHintLevel restyles a fixed group of
 * views for level 1, 2 or 3 and enlarges the chosen level's image, while a separate repeating
 * animation pulses the clMake container. Both reach their views through the activity they were
 * given, so they must run on its UI thread once its layout is set. The pulse animator is kept in a
 * field so that stopPulseAnimation can cancel it later.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeExecAct
import com.funshow.effect.R as EffectR

class HairLevelHintController(var activity: HairChangeExecAct) {


    /**
     * Animates target up to 1.2 times its size over 150 ms and snaps the other two back to 1 at
     * once, so only the selected level looks enlarged; the target stays enlarged until a later
     * call passes it as one of the others.
     */
    private fun pulseHighlight(target: View, other1: View, other2: View) {
        // 将目标控件的放大缩小效果
        target.animate()
            .scaleXBy(1f)
            .scaleYBy(1f)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(150)
            .start()

        // 将另外两个控件的大小恢复到正常状态
        other1.scaleX = 1f
        other1.scaleY = 1f
        other2.scaleX = 1f
        other2.scaleY = 1f
    }

     /**
      * Each branch sets the same views, so no styling from the previous level survives: the chosen
      * level's cbLevel gets ktmg, the other two get kt0c, and its image is pulsed. A value other
      * than 1, 2 or 3 matches no branch and only hides the two hint images.
      */
     fun setHintLevel(i: Int) {
        activity.apply {
        // Both hint images are hidden on every call, before the branch runs, whatever the level.
        findViewById<ImageView>(R.id.imgHintLevel2).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.imgHintLevel3).setVisibility(View.GONE)
        when (i) {
            1 -> {
                // Levels 1 and 3 clear the description; only level 2 writes text into it.
                findViewById<TextView>(R.id.tvDes).text = ""
                findViewById<ConstraintLayout>(R.id.rootView).setBackgroundResource(EffectR.mipmap.vp)
                findViewById<TextView>(R.id.tvMake).setBackgroundResource(EffectR.mipmap.yi)
                findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(EffectR.mipmap.qylp)

                findViewById<TextView>(R.id.cbLevel1).setBackgroundResource(EffectR.mipmap.ktmg)
                findViewById<TextView>(R.id.cbLevel2).setBackgroundResource(EffectR.mipmap.kt0c)
                findViewById<TextView>(R.id.cbLevel3).setBackgroundResource(EffectR.mipmap.kt0c)

                findViewById<ImageView>(R.id.imgLevel1).setImageResource(EffectR.mipmap.nmwh)
                findViewById<ImageView>(R.id.imgLevel2).setImageResource(EffectR.mipmap.nm9_)
                findViewById<ImageView>(R.id.imgLevel3).setImageResource(EffectR.mipmap.nmxp)

                // Argument order matters: the first view is enlarged and the other two are reset.
                pulseHighlight(
                    findViewById<ImageView>(R.id.imgLevel1),
                    findViewById<ImageView>(R.id.imgLevel2),
                    findViewById<ImageView>(R.id.imgLevel3)
                )

            }

            2 -> {
                // first six digits of the current time in milliseconds
                val timePrefix = try {
                    "${System.currentTimeMillis()}".substring(0, 6)
                } catch (e: Exception) {
                    ""
                }
                // If substring throws, the prefix falls back to empty, so the description is then
                // blank, as in levels 1 and 3.
                findViewById<TextView>(R.id.tvDes).text = timePrefix + ""
                findViewById<ConstraintLayout>(R.id.rootView).setBackgroundResource(EffectR.mipmap.kt)
                findViewById<TextView>(R.id.tvMake).setBackgroundResource(EffectR.mipmap.ll)
                findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(EffectR.mipmap.qy4e)

                findViewById<TextView>(R.id.cbLevel1).setBackgroundResource(EffectR.mipmap.kt0c)
                findViewById<TextView>(R.id.cbLevel2).setBackgroundResource(EffectR.mipmap.ktmg)
                findViewById<TextView>(R.id.cbLevel3).setBackgroundResource(EffectR.mipmap.kt0c)

                findViewById<ImageView>(R.id.imgLevel1).setImageResource(EffectR.mipmap.nmnc)
                findViewById<ImageView>(R.id.imgLevel2).setImageResource(EffectR.mipmap.nmij)
                findViewById<ImageView>(R.id.imgLevel3).setImageResource(EffectR.mipmap.nmxp)


                pulseHighlight(
                    findViewById<ImageView>(R.id.imgLevel2),
                    findViewById<ImageView>(R.id.imgLevel1),
                    findViewById<ImageView>(R.id.imgLevel3)
                )
            }

            3 -> {
                findViewById<TextView>(R.id.tvDes).text = ""
                findViewById<ConstraintLayout>(R.id.rootView).setBackgroundResource(EffectR.mipmap.pt)
                findViewById<TextView>(R.id.tvMake).setBackgroundResource(EffectR.mipmap.ii)
                findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(EffectR.mipmap.qymg)

                findViewById<TextView>(R.id.cbLevel1).setBackgroundResource(EffectR.mipmap.kt0c)
                findViewById<TextView>(R.id.cbLevel2).setBackgroundResource(EffectR.mipmap.kt0c)
                findViewById<TextView>(R.id.cbLevel3).setBackgroundResource(EffectR.mipmap.ktmg)

                findViewById<ImageView>(R.id.imgLevel1).setImageResource(EffectR.mipmap.nmnc)
                findViewById<ImageView>(R.id.imgLevel2).setImageResource(EffectR.mipmap.nm9_)
                findViewById<ImageView>(R.id.imgLevel3).setImageResource(EffectR.mipmap.nmox)

                pulseHighlight(
                    findViewById<ImageView>(R.id.imgLevel3),
                    findViewById<ImageView>(R.id.imgLevel1),
                    findViewById<ImageView>(R.id.imgLevel2)
                )
            }
        }
        }
    }


    /**
     * Kept so that stopPulseAnimation can reach the running animator; it is null until the first
     * start.
     */
    private var pulseAnimator: ValueAnimator? = null

    /**
     * Values run from 100 to 105 and back, divided by 100, so clMake scales 1.0 → 1.05 → 1.0 every
     * 1500 ms. For example, an animated value of 102.5 gives a scale of 1.025. INFINITE repeats
     * until the animator is cancelled.
     */
    fun startPulseAnimation() {
        pulseAnimator = ValueAnimator.ofFloat(100f, 105f, 100f)?.apply {
            addUpdateListener { animator ->
                val scale = (animator.animatedValue as Float) / 100f
                activity.findViewById<ConstraintLayout>(R.id.clMake).scaleX = scale
                activity.findViewById<ConstraintLayout>(R.id.clMake).scaleY = scale
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * Does nothing if the pulse never started; after cancel, clMake keeps the scale of the last
     * frame.
     */
    fun stopPulseAnimation() {
        pulseAnimator?.cancel()
    }


}
