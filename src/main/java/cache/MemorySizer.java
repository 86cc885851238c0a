/*
 * Holds a context, its ActivityManager, a SizeCalculator built from display metrics, and a
 * multiplier. The multiplier starts at a class-wide default and drops to 0 on low-RAM devices
 * running API 26 or later.
 */
package cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import metrics.SizeCalculator;

public final class MemorySizer {
   public static final int defaultMultiplier;
   public final Context context;
   public final ActivityManager activityManager;
   public float multiplier;
   public final SizeCalculator calculator;

   public MemorySizer(Context context) {
      this.multiplier = (float)defaultMultiplier;
      this.context = context;
      this.activityManager = (ActivityManager)context.getSystemService("activity");
      this.calculator = new SizeCalculator(context.getResources().getDisplayMetrics(), 27);
      if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
         this.multiplier = 0.0F;
      }

   }

   static {
      byte value;
      // The default multiplier is 4 below API 26 and 1 from API 26 on.
      if (Build.VERSION.SDK_INT < 26) {
         value = 4;
      } else {
         value = 1;
      }

      defaultMultiplier = value;
   }
}
