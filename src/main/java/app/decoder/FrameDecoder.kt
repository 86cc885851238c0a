/*
 * Reads packet times and tracks stream state in two fields. The first packet builds handler, a
 * CodecContext. A packet whose header has the low seven bits equal to 3 swaps a new seek table
 * into that context and into eligible. A later packet starting with -1 passes eligible on with its
 * time. A flushing reset clears both fields, so the next packet is treated as the first one again.
 */
package app.decoder

import buffer.ParsableByteArray
import codec.CodecContext
import io.sentry.f3_2
import media.CoachNotificationsViewState
import java.util.Arrays

class FrameDecoder : BaseFrameDecoder() {

    @JvmField
    var handler: CodecContext? = null

    @JvmField
    var eligible: EventHolder? = null

    override fun readSampleTime(buffer: ParsableByteArray): Long {
        val data = buffer.data
        // A first byte other than -1 (0xFF as a signed byte) returns -1L without moving the
        // buffer.
        if (data[0].toInt() != -1) {
            return -1L
        }
        // This takes the top four bits of the third byte. For example, 0x6A is 106, and 106 shr 4
        // gives 6.
        val productId = (data[2].toInt() and 0xFF) shr 4
        // Keys 6 and 7 need the bytes before the block size skipped first
        if (productId == 6 || productId == 7) {
            buffer.skipBytes(4)
            buffer.readUtf8EncodedLong()
        }
        val frameData = kotlin.jvm.internal.j_2.t0(productId, buffer)
        // The buffer is rewound so that the skips above don't shift later reads.
        buffer.setPosition(0)
        return frameData.toLong()
    }

    override fun decodeFrame(
        buffer: ParsableByteArray,
        timeUs: Long,
        chunkToken: f3_2,
    ): Boolean {
        val data = buffer.data
        val codec = handler
        if (codec == null) {
            val created = CodecContext(17, data)
            handler = created
            // Only the bytes from index 9 up to the limit go into the format.
            chunkToken.G = created.buildFormat(Arrays.copyOfRange(data, 9, buffer.limit), null)
            return true
        }
        val header = data[0]
        // Only the low seven bits are compared, so 0x03 and 0x83 both match.
        if ((header.toInt() and 0x7F) == 3) {
            val seekTable = kotlin.jvm.internal.k_2.p1(buffer)
            val updated = CodecContext(
                codec.minBlockSize,
                codec.maxBlockSize,
                codec.minFrameSize,
                codec.maxFrameSize,
                codec.sampleRate,
                codec.channels,
                codec.bitsPerSample,
                codec.totalSamples,
                seekTable,
                codec.metadata,
            )
            handler = updated
            eligible = EventHolder(updated, seekTable)
            return true
        }
        if (header.toInt() == -1) {
            val notificationRef = eligible
            if (notificationRef != null) {
                // A -1 header is the only case that returns false.
                notificationRef.type = timeUs
                chunkToken.H = notificationRef
            }
            // The format must have been set by the first header
            chunkToken.G as CoachNotificationsViewState
            return false
        }
        return true
    }

    override fun reset(flush: Boolean) {
        super.reset(flush)
        // Without a flush, the current context and holder carry over.
        if (flush) {
            handler = null
            eligible = null
        }
    }
}
