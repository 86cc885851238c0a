/*
 * Rebuilds habit-tracking network models and a goal UI model from an Android Parcel, with one
 * creator class serving eleven types chosen by an integer index. newArray and createFromParcel
 * both switch on that index, so a creator built with index 3 must be typed as HabitTracking for
 * its unchecked casts to hold. Reads are positional: each branch consumes values in exactly the
 * order its writer wrote them. Nested models are read by handing the same parcel to their own
 * CREATOR instances, so one parcel stream passes through several creators in turn.
 */
package habittracker

import android.os.Parcel
import android.os.Parcelable
import app.data.ParcelListReader
import com.mellalin.habittracker.data.network.CurrentDuration
import com.mellalin.habittracker.data.network.GetHabitTrackingDataResponse
import com.mellalin.habittracker.data.network.HabitGoalResponse
import com.mellalin.habittracker.data.network.HabitTracking
import com.mellalin.habittracker.data.network.HabitTrackingForDateRequest
import com.mellalin.habittracker.data.network.HabitTrackingForDateResponse
import com.mellalin.habittracker.data.network.HabitTrackingResponse
import com.mellalin.habittracker.data.network.NextDuration
import com.mellalin.habittracker.data.network.PreviousDuration
import com.mellalin.habittracker.data.network.Tracking
import com.mellalin.habittracker.presentation.data.HabitGoalUIModel

/**
 * Any index outside 0 to 9, including a negative one, falls through to HabitGoalUIModel in both
 * methods.
 */
class HabitParcelCreator<T>(val index: Int) : Parcelable.Creator<T> {
  /**
   * The cast is unchecked, so a T that does not match the index is not caught inside this method;
   * a ClassCastException can surface later, where the result is used as T.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<T?> {
    return when (index) {
      0 -> arrayOfNulls<com.mellalin.habittracker.data.network.CurrentDuration>(size)
      1 -> arrayOfNulls<com.mellalin.habittracker.data.network.GetHabitTrackingDataResponse>(size)
      2 -> arrayOfNulls<com.mellalin.habittracker.data.network.HabitGoalResponse>(size)
      3 -> arrayOfNulls<com.mellalin.habittracker.data.network.HabitTracking>(size)
      4 -> arrayOfNulls<com.mellalin.habittracker.data.network.HabitTrackingForDateRequest>(size)
      5 -> arrayOfNulls<com.mellalin.habittracker.data.network.HabitTrackingForDateResponse>(size)
      6 -> arrayOfNulls<com.mellalin.habittracker.data.network.HabitTrackingResponse>(size)
      7 -> arrayOfNulls<com.mellalin.habittracker.data.network.NextDuration>(size)
      8 -> arrayOfNulls<com.mellalin.habittracker.data.network.PreviousDuration>(size)
      9 -> arrayOfNulls<com.mellalin.habittracker.data.network.Tracking>(size)
      else -> arrayOfNulls<com.mellalin.habittracker.presentation.data.HabitGoalUIModel>(size)
    } as Array<T?>
  }

  // Each nullable value is preceded by a presence flag (0 means null)
  @Suppress("UNCHECKED_CAST")
  override fun createFromParcel(parcel: Parcel): T {
    return when (index) {
      0 -> {
        // Only one int is consumed and its value is ignored; skipping it keeps the parcel position
        // aligned for whatever is read next.
        parcel.readInt()
        CurrentDuration()
      }
      // A nonzero flag means present, the same test as the == 0 checks elsewhere; the nested
      // response is read inline by its own creator from the same parcel.
      1 -> GetHabitTrackingDataResponse(
        if (parcel.readInt() != 0) HabitTrackingResponse.CREATOR.createFromParcel(parcel) else null
      )
      // Ten nullable doubles, each a flag int followed, only when the flag is nonzero, by an
      // 8-byte double; a flag of 0 consumes just the int and gives null.
      2 -> HabitGoalResponse(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
      )
      // The strings at positions 3 and 12 carry no separate flag because readString returns null
      // by itself; the other ten fields are flagged Floats and Ints.
      3 -> HabitTracking(
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString()
      )
      // The nested HabitTracking is read without a presence flag, so the request's tracking is
      // never null after reading.
      4 -> HabitTrackingForDateRequest(HabitTracking.CREATOR.createFromParcel(parcel))
      // Sixteen fields in the same type order as Tracking at index 9: Double, Double, Int, String,
      // String, Int, Double, Int, Int, String, Double, Double, Int, Int, String, Double.
      5 -> HabitTrackingForDateResponse(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
      )
      6 -> {
        val currentDuration = if (parcel.readInt() == 0) null else CurrentDuration.CREATOR.createFromParcel(parcel)
        // A nullable Boolean takes up to two ints: flag 0 gives null and reads no second int,
        // flags 1 then 0 give false, and flags 1 then 5 give true.
        val flag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val nextDuration = if (parcel.readInt() == 0) null else NextDuration.CREATOR.createFromParcel(parcel)
        val previousDuration = if (parcel.readInt() == 0) null else PreviousDuration.CREATOR.createFromParcel(parcel)
        var trackings: ArrayList<Tracking>? = null
        // An absent list stays null, while a present list with count 0 becomes an empty ArrayList;
        // a negative count would make the ArrayList constructor throw.
        if (parcel.readInt() != 0) {
          val count = parcel.readInt()
          trackings = ArrayList(count)
          var i = 0
          // addFromParcel is expected to return the next index after reading from the parcel, and
          // the loop exits only when that index equals count exactly.
          while (i != count) {
            i = ParcelListReader.addFromParcel(Tracking.CREATOR, parcel, trackings, i, 1)
          }
        }
        HabitTrackingResponse(currentDuration, flag, nextDuration, previousDuration, trackings)
      }
      7 -> {
        // Same single ignored int as for index 0.
        parcel.readInt()
        NextDuration()
      }
      8 -> {
        parcel.readInt()
        PreviousDuration()
      }
      9 -> Tracking(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
      )
      else -> HabitGoalUIModel(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )
    } as T
  }

}
