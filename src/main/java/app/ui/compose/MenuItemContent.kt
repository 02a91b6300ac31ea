/*
 * Composes a menu item's slots, each under LocalContentColor set to a color from ItemColors chosen
 * by enabled. An optional content slot comes first. Next is the MenuItemText slot, built from
 * content, leading and trailing under a state-held color. An optional leading slot comes last.
 * When enabled is false, every choice switches to its disabled counterpart: disabledContentColor,
 * disabledColor and disabledLeadingColor.
 */
package app.ui.compose

class MenuItemContent(
    private val content: ((S.p_2, Int) -> Unit)?,
    private val colors: ItemColors,
    private val enabled: Boolean,
    private val leading: ((S.p_2, Int) -> Unit)?,
    private val trailing: a0.a_2
) : (S.p_2, Int) -> Unit {
    override operator fun invoke(composer: S.p_2, changed: Int) {
        // The branch stops at composer.V() only when the two low bits of changed equal 2 and
        // composer.H() returns true. For example, changed = 6 gives bits 2, while changed = 5
        // gives bits 1, so the slots are composed.
        if ((changed and 3) == 2 && composer.H()) {
            composer.V()
        } else {
            composer.a0(1426260804)
            if (content != null) {
                val contentColorLocal = LocalContentColor
                composer.a0(-395881771)
                val contentColor = if (enabled) colors.contentColor else colors.disabledContentColor
                composer.u(false)
                S.q_2.a(
                    contentColorLocal.provides(k0.r_2(contentColor)),
                    a0.f_2.b(composer, 2035552199, SlotContentLambda(content, 7)),
                    composer,
                    48
                )
            }
            composer.u(false)
            val contentColorLocal = LocalContentColor
            composer.a0(-1023108655)
            val color = if (enabled) colors.color else colors.disabledColor
            // Unlike the content and leading colors, this color goes through S.q_2.P, and the
            // value it returns is what gets provided.
            val colorState = S.q_2.P(k0.r_2(color), composer)
            composer.u(false)
            val provided = contentColorLocal.provides(colorState.value)
            S.q_2.a(provided, a0.f_2.b(composer, -1728894036, A0.MenuItemText(content, leading, trailing)), composer, 48)
            if (leading != null) {
                composer.a0(-892832569)
                val leadingColor = if (enabled) colors.leadingColor else colors.disabledLeadingColor
                composer.u(false)
                S.q_2.a(
                    contentColorLocal.provides(k0.r_2(leadingColor)),
                    a0.f_2.b(composer, 580312062, SlotContentLambda(leading, 8)),
                    composer,
                    48
                )
            }
        }
    }
}
