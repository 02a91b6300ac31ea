package x

import androidx.compose.animation.core.Animation

/** Animation's default members: a = whether it has finished at the play time. */
object i_2 {
    @JvmStatic
    fun a(animation: Animation<*, *>, playTimeNanos: Long): Boolean = animation.isFinishedFromNanos(playTimeNanos)
}
