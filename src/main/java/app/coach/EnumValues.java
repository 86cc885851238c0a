package app.coach;

import app.upload.UploadStage;

public abstract class EnumValues {
    /**
     * Built once, when the class loads, from every UploadStage constant.
     */
    public static final kn.b_2 values = com.bumptech.glide.d_2.e0(UploadStage.values());
}
