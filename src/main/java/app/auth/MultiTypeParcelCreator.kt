package app.auth

import android.os.Parcel
import android.os.Parcelable
import app.attachment.MediaItem
import nutrition.DailyNutritionGoal
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.GatedFeatures
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.OrganizationDto
import co.mellalin.login.user.SettingsDto
import co.mellalin.login.user.StripePaymentDetailsDto
import co.mellalin.login.user.StripePaymentSourcesDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import co.mellalin.login.user.UserProfileResponse
import co.mellalin.login.user.UserRequest
import co.mellalin.messages.data.network.model.detail.MessageDto
import co.mellalin.messages.data.network.model.detail.MessagePersonDto
import co.mellalin.messages.data.network.model.list.ConversationDetailRequestModel
import co.mellalin.messages.data.network.model.list.ConversationMessageRequestModel
import co.mellalin.messages.data.network.model.list.ConversationRequestModel
import co.mellalin.messages.data.network.model.list.GroupMessagePersistenceModel
import co.mellalin.messages.data.network.model.list.MemberRequestModel
import co.mellalin.messages.data.network.model.list.MessageRequestModel
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import co.mellalin.messages.presentation.model.MessageFileUiModel
import co.mellalin.messages.presentation.model.MessageMediaUiModel
import co.mellalin.messages.presentation.model.ParticipantUiModel
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.NutritionPlanDto
import co.mellalin.nutrition.data.NutritionPlanOverview
import co.mellalin.nutrition.data.NutritionPlanResponse
import co.mellalin.progress.data.network.model.ImageRequestModel
import co.mellalin.progress.data.network.model.ImageResponseModel
import co.mellalin.progress.data.network.model.ImagesRequestModel
import co.mellalin.progress.data.network.model.ImagesResponseModel
import co.mellalin.progress.data.network.model.IxriVelDto
import co.mellalin.upload.AttachmentDto
import conversations.ui.ConversationMemberUiModel
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable.Creator shared by several parcelable models; [kind] selects the model
 * that is read and the array type that is created.
 * Nullable values are preceded by an int flag, 0 meaning null.
 */
class MultiTypeParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * Reads must consume fields in exactly the order and width they were written. One skipped or
     * extra read shifts every later field, which gives wrong values or an exception rather than a
     * clean failure. A flagged field reads 4 bytes when null, and 8 (Int) or 12 (Long, Double)
     * when present, because the value is read only after a nonzero flag.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        // Any kind outside 0..28, negatives included, falls to the else branch and reads a
        // IxriVelDto. newArray maps kinds the same way, so the two when blocks must keep the
        // same numbering.
        return when (kind) {
            // Each boolean is stored as an int, and any nonzero value reads as true. A Boolean?
            // therefore takes two ints: the flag and then the value.
            0 -> SettingsDto(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // Strings carry no flag because readString returns null by itself when a null was
            // written.
            1 -> StripePaymentDetailsDto(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
            2 -> StripePaymentSourcesDto(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else StripePaymentDetailsDto.CREATOR.createFromParcel(parcel)
            )
            // The leading long is read unflagged and so is never null. The trailing GatedFeatures
            // is read through its own CREATOR only when its flag is nonzero.
            3 -> TrainerDto(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else GatedFeatures.CREATOR.createFromParcel(parcel)
            )
            // The map's presence flag comes before its size, and the three optional longs follow
            // it. Strings and optional numbers are interleaved after that, and three optional
            // booleans close the record.
            4 -> UserDto(
                parcel.readLong(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size is read only after a nonzero presence flag. A size of 0 gives an
                    // empty map, which is distinct from null. A negative size makes the
                    // LinkedHashMap constructor throw IllegalArgumentException.
                    val size = parcel.readInt()
                    // LinkedHashMap keeps entries in parcel order. A repeated key keeps its first
                    // position but ends up with the last value read for it.
                    val map = LinkedHashMap<String, Boolean>(size)
                    repeat(size) { map.put(parcel.readString(), parcel.readInt() != 0) }
                    map
                },
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // The list fields carry no null flag. Each is a size followed by that many entries, so
            // it comes back as a non-null list, empty when the size is 0, and a negative size
            // throws from the ArrayList constructor. Only the leading UserDto and the single
            // ClientDto can be null.
            5 -> UserProfileResponse(
                if (parcel.readInt() == 0) null else parcelableCreator<UserDto>().createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<UserDto>(size).also { list ->
                        repeat(size) { list.add(parcelableCreator<UserDto>().createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<OrganizationDto>(size).also { list ->
                        repeat(size) { list.add(OrganizationDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<TrainerDto>(size).also { list ->
                        repeat(size) { list.add(TrainerDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<ClientDto>(size).also { list ->
                        repeat(size) { list.add(ClientDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else ClientDto.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<ImageDto>(size).also { list ->
                        repeat(size) { list.add(ImageDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<StripePaymentSourcesDto>(size).also { list ->
                        repeat(size) { list.add(StripePaymentSourcesDto.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
            6 -> UserRequest(
                if (parcel.readInt() == 0) null else parcelableCreator<UserDto>().createFromParcel(parcel)
            )
            // The list itself has no flag and is never null. Its entries go through
            // readParcelable, so each carries its own class name and may be null, and classes
            // resolve through the loader that loaded MessageDto.
            7 -> MessageDto(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<AttachmentDto>(size).also { list ->
                        repeat(size) { list.add(parcel.readParcelable(MessageDto::class.java.classLoader)) }
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<MessagePersonDto>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<MessagePersonDto>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
            8 -> MessagePersonDto(
                parcel.readLong(),
                parcel.readString()
            )
            // MessageRequestModel is read without a presence flag, so this field cannot be null.
            // Its fields are read inline by its own CREATOR between the string and the trailing
            // boolean.
            9 -> ConversationDetailRequestModel(
                parcel.readInt().let { size ->
                    ArrayList<MemberRequestModel>(size).also { list ->
                        repeat(size) { list.add(parcelableCreator<MemberRequestModel>().createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                MessageRequestModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
            10 -> ConversationMessageRequestModel(
                MessageRequestModel.CREATOR.createFromParcel(parcel)
            )
            11 -> ConversationRequestModel(
                parcelableCreator<ConversationDetailRequestModel>().createFromParcel(parcel)
            )
            // The leading int is unflagged and the nested model follows with no presence flag.
            12 -> GroupMessagePersistenceModel(
                parcel.readInt(),
                parcelableCreator<MessageDetailUiModel>().createFromParcel(parcel)
            )
            13 -> MemberRequestModel(
                parcel.readString(),
                parcel.readLong()
            )
            14 -> MessageRequestModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<AttachmentDto>(size).also { list ->
                        repeat(size) { list.add(parcel.readParcelable(MessageRequestModel::class.java.classLoader)) }
                    }
                }
            )
            // No field here is flagged: two ints, three strings and an int-coded boolean, none of
            // the primitives nullable.
            15 -> ConversationMemberUiModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
            // The three unflagged booleans come after the two strings and before the last string.
            16 -> MessageDetailUiModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<AttachmentDto>(size).also { list ->
                        repeat(size) { list.add(parcel.readParcelable(MessageDetailUiModel::class.java.classLoader)) }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
            // The attachment has no int flag because readParcelable decodes a null marker itself,
            // so it may come back null.
            17 -> MessageFileUiModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable<AttachmentDto>(MessageFileUiModel::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            18 -> MessageMediaUiModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable<MediaItem>(MessageMediaUiModel::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            19 -> ParticipantUiModel(
                parcel.readString(),
                parcel.readInt() != 0
            )
            20 -> DailyNutritionGoal(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // The first long is optional and the second is always present. The two unflagged
            // booleans sit between the strings, and all ten values after the list are optional
            // ints.
            21 -> DailyNutritionLogDto(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<AttachmentDto>(size).also { list ->
                        repeat(size) { list.add(parcel.readParcelable(DailyNutritionLogDto::class.java.classLoader)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // The two longs and the int are read without flags, so they are never null. Every
            // value after the parcelable list is an optional int of the same width, so reordering
            // them keeps the byte count and silently swaps values instead of failing.
            22 -> NutritionPlanDto(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<AttachmentDto>(size).also { list ->
                        repeat(size) { list.add(parcel.readParcelable(NutritionPlanDto::class.java.classLoader)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
            // Seven goals are read back to back with no presence flags, so none of them can be
            // null. A goal whose five values are all null reads 5 flag ints (20 bytes), so seven
            // such goals take 140 bytes.
            23 -> NutritionPlanOverview(
                parcelableCreator<DailyNutritionGoal>().createFromParcel(parcel),
                parcelableCreator<DailyNutritionGoal>().createFromParcel(parcel),
                parcelableCreator<DailyNutritionGoal>().createFromParcel(parcel),
                parcelableCreator<DailyNutritionGoal>().createFromParcel(parcel),
                parcelableCreator<DailyNutritionGoal>().createFromParcel(parcel),
                parcelableCreator<DailyNutritionGoal>().createFromParcel(parcel),
                parcelableCreator<DailyNutritionGoal>().createFromParcel(parcel)
            )
            24 -> NutritionPlanResponse(
                if (parcel.readInt() == 0) null else NutritionPlanDto.CREATOR.createFromParcel(parcel)
            )
            // Longs and strings alternate without flags, so none of the three longs can be null.
            25 -> ImageRequestModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong()
            )
            26 -> ImageResponseModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong()
            )
            // The whole payload is delegated to the nested CREATOR, which must read exactly what
            // the nested writer wrote; an unflagged nested model cannot be null.
            27 -> ImagesRequestModel(
                parcelableCreator<ImageRequestModel>().createFromParcel(parcel)
            )
            28 -> ImagesResponseModel(
                parcelableCreator<ImageResponseModel>().createFromParcel(parcel)
            )
            else -> IxriVelDto(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        } as T
    }

    /**
     * arrayOfNulls<T> builds an array whose runtime element type is the model class, not Any. The
     * cast to Array<T?> succeeds because JVM arrays are covariant, and storing an object of any
     * other type into it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<SettingsDto>(size)
        1 -> arrayOfNulls<StripePaymentDetailsDto>(size)
        2 -> arrayOfNulls<StripePaymentSourcesDto>(size)
        3 -> arrayOfNulls<TrainerDto>(size)
        4 -> arrayOfNulls<UserDto>(size)
        5 -> arrayOfNulls<UserProfileResponse>(size)
        6 -> arrayOfNulls<UserRequest>(size)
        7 -> arrayOfNulls<MessageDto>(size)
        8 -> arrayOfNulls<MessagePersonDto>(size)
        9 -> arrayOfNulls<ConversationDetailRequestModel>(size)
        10 -> arrayOfNulls<ConversationMessageRequestModel>(size)
        11 -> arrayOfNulls<ConversationRequestModel>(size)
        12 -> arrayOfNulls<GroupMessagePersistenceModel>(size)
        13 -> arrayOfNulls<MemberRequestModel>(size)
        14 -> arrayOfNulls<MessageRequestModel>(size)
        15 -> arrayOfNulls<ConversationMemberUiModel>(size)
        16 -> arrayOfNulls<MessageDetailUiModel>(size)
        17 -> arrayOfNulls<MessageFileUiModel>(size)
        18 -> arrayOfNulls<MessageMediaUiModel>(size)
        19 -> arrayOfNulls<ParticipantUiModel>(size)
        20 -> arrayOfNulls<DailyNutritionGoal>(size)
        21 -> arrayOfNulls<DailyNutritionLogDto>(size)
        22 -> arrayOfNulls<NutritionPlanDto>(size)
        23 -> arrayOfNulls<NutritionPlanOverview>(size)
        24 -> arrayOfNulls<NutritionPlanResponse>(size)
        25 -> arrayOfNulls<ImageRequestModel>(size)
        26 -> arrayOfNulls<ImageResponseModel>(size)
        27 -> arrayOfNulls<ImagesRequestModel>(size)
        28 -> arrayOfNulls<ImagesResponseModel>(size)
        else -> arrayOfNulls<IxriVelDto>(size)
    } as Array<T?>
}
