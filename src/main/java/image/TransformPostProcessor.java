/*
 * Adapts a rounded-corners transformation to the platform PostProcessor. The transformation draws
 * on the canvas first, and its reported result is then mapped to the pixel-format code the
 * platform expects: 0 for unchanged, -3 for translucent and -1 for opaque.
 */
package image;

import android.graphics.Canvas;
import android.graphics.PostProcessor;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.b0_2;

import if_.TransformResult;

import io.intercom.android.sdk.utilities.coil.RoundedCornersAnimatedTransformation;

public final class TransformPostProcessor implements PostProcessor {
    public final RoundedCornersAnimatedTransformation transformation;

    public TransformPostProcessor(RoundedCornersAnimatedTransformation value) {
        this.transformation = value;
    }

    @Override
    public final int onPostProcess(Canvas canvas) {
        TransformResult result = transformation.transform(canvas);
        switch (result) {
            case UNCHANGED:
                return 0;
            case TRANSLUCENT:
                return -3;
            case OPAQUE:
                return -1;
            default:
                // Any other result throws.
                throw new b0_2((a0_2) null);
        }
    }
}
