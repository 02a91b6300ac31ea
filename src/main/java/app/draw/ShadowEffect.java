package app.draw;

import app.flow.LayoutScope;

import m3.x_2;

public final class ShadowEffect extends EffectBase {
    /**
     * Shared instance. Layout and place do nothing, so one object can serve every caller.
     */
    public static final ShadowEffect DEFAULT;

    static {
        ShadowEffect shadowEffect = new ShadowEffect();
        DEFAULT = shadowEffect;
    }

    public ShadowEffect() {

    }

    @Override
    public void layout(LayoutScope interaction, x_2 scope) {
    }

    @Override
    public void place(LayoutScope interaction) {
    }
}
