/*
 * Maps animation progress to eased progress using a curve picked by an integer type.
 */
package app.ui.anim;

import android.animation.TimeInterpolator;

public final class EasingInterpolator implements TimeInterpolator {
    public final int type;

    public EasingInterpolator(int i) {
        this.type = i;
    }

    // 17: mirrored interpolation, 18: bounce, anything else: quadratic ease-out
    @Override
    public final float getInterpolation(float f) {
        switch (this.type) {
            case 17:
                // Mirrors the bounce curve of type 18: input flipped, output inverted.
                return 1.0f - new EasingInterpolator(18).getInterpolation(1.0f - f);
            case 18:
                // Four parabolic segments that split at 4/11, 8/11 and 10/11 of the input. At f=1
                // the last segment gives 7.5625*(0.04545456)^2+0.984375, which is about 1.0.
                return f < 0.36363637f ? 7.5625f * f * f : f < 0.72727275f ? (7.5625f * (f - 0.54545456f) * (f - 0.54545456f)) + 0.75f : f < 0.90909094f ? (7.5625f * (f - 0.8181818f) * (f - 0.8181818f)) + 0.9375f : (7.5625f * (f - 0.95454544f) * (f - 0.95454544f)) + 0.984375f;
            default:
                // (f - 2) * -f equals f(2 - f), which gives 0 at f=0, 0.75 at f=0.5 and 1 at f=1.
                return (f - 2.0f) * (-f);
        }
    }
}
