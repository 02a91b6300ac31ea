package app.draw;

import androidx.compose.foundation.interaction.PressInteraction;
import kotlinx.coroutines.CoroutineScope;


public final class ShadowEffect extends EffectBase {
    /**
     * Shared instance. addRipple and removeRipple do nothing, so one object can serve every caller.
     */
    public static final ShadowEffect DEFAULT;

    static {
        ShadowEffect shadowEffect = new ShadowEffect();
        DEFAULT = shadowEffect;
    }

    public ShadowEffect() {

    }

    @Override
    public void addRipple(PressInteraction.Press interaction, CoroutineScope scope) {
    }

    @Override
    public void removeRipple(PressInteraction.Press interaction) {
    }
}
