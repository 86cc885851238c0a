/*
 * Writes an ISO base media visual sample entry: its header, a 78-byte block of fixed video fields,
 * then child boxes; getSize counts that block, contentSize and an 8- or 16-byte header.
 */
package mp4

import iso.writeFixedPoint1616
import iso.writeUInt16
import kotlin.jvm.internal.k_2
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.WritableByteChannel

class VisualSampleEntry(type: String) : SampleEntry(type) {

    var width: Int = 0

    var height: Int = 0

    var horizontalResolution = 72.0

    var verticalResolution = 72.0

    var frameCount = 1

    var compressorName = ""

    var depth = 24

    val reserved = LongArray(3)

    override fun getBox(channel: WritableByteChannel) {
        channel.write(this.header)
        val bb = ByteBuffer.allocate(78)
        // The first six bytes stay zero as the entry's reserved field.
        bb.position(6)
        writeUInt16(dataReferenceIndex, bb)
        writeUInt16(0, bb)  // pre-defined
        writeUInt16(0, bb) // reserved
        bb.putInt(reserved[0].toInt())
        bb.putInt(reserved[1].toInt())
        bb.putInt(reserved[2].toInt())
        writeUInt16(width, bb)
        writeUInt16(height, bb)
        writeFixedPoint1616(bb, horizontalResolution)
        writeFixedPoint1616(bb, verticalResolution)
        bb.putInt(0)  // reserved
        writeUInt16(frameCount, bb)
        // Name field: a byte from the low 8 bits of k_2.u2's value, the bytes of k_2.Q, then zeros
        // from that value up to 31.
        bb.put((k_2.u2(compressorName) and 0xff).toByte())
        bb.put(k_2.Q(compressorName))
        var x = k_2.u2(compressorName)
        while (x < 31) {
            bb.put(0.toByte())
            x++
        }
        writeUInt16(depth, bb)
        writeUInt16(65535, bb) // pre-defined
        channel.write(bb.rewind() as ByteBuffer?)
        writeBoxes(channel as FileChannel)
    }

    override fun getSize(): Long {
        val baseSize = 78 + contentSize
        val lastPos = baseSize + 8
        // Example: contentSize 100 gives baseSize 178 and lastPos 186, below 2^32, so 186 is
        // returned.
        return baseSize + if (lastPos >= 1L shl 32) 16 else 8
    }
}
