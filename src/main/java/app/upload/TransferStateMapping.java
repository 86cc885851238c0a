/*
 * Lookup table from S3 TransferState ordinals to switch case numbers, in which COMPLETED maps to 1
 * and every other state stays 0. Catching NoSuchFieldError lets the table still load if COMPLETED
 * is absent at runtime.
 */
package app.upload;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public abstract class TransferStateMapping {
    public static final int[] $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState;

    static {
        int[] mapping = new int[TransferState.values().length];
        try {
            mapping[TransferState.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$amazonaws$mobileconnectors$s3$transferutility$TransferState = mapping;
    }
}
