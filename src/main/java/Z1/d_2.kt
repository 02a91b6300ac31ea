package Z1

import androidx.compose.ui.res.stringResource

/** stringResource(id) with an explicit composer. */
object d_2 {
    @JvmStatic
    fun F(id: Int, composer: Any): String = S.p_2(S.p_2.real(composer)).call { stringResource(id) }
}
