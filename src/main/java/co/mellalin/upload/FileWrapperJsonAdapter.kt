/*
 * Converts FileWrapper to and from JSON, where all four keys are required strings. fromJson
 * collects each known key into a nullable local. After the object closes, any local that is still
 * null causes a missingProperty exception, which means there is no default path and no reflection.
 * toJson writes every field.
 */
package co.mellalin.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class FileWrapperJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FileWrapper>() {
    /**
     * The index of each name here is what selectName returns, and it selects the matching branch
     * of the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("absoluteFilePath", "displayName",
        "fileType", "uuidString")

    /**
     * A single String adapter is shared by all four properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "absoluteFilePath")

    override fun fromJson(reader: JsonReader): FileWrapper {
        reader.beginObject()
        var absoluteFilePath: String? = null
        var displayName: String? = null
        var fileType: String? = null
        var uuidString: String? = null
        // If a key appears more than once, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped by name and value, so extra JSON keys do not fail
                    // parsing.
                    reader.skipValue()
                }

                // A key present with a JSON null throws right away, before the rest of the object
                // is read.
                0 -> absoluteFilePath =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("absoluteFilePath",
                        "absoluteFilePath", reader)

                1 -> displayName =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("displayName",
                        "displayName", reader)

                2 -> fileType =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("fileType", "fileType",
                        reader)

                3 -> uuidString =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuidString", "uuidString",
                        reader)

            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, so the error is raised once the whole
        // object has been read; absoluteFilePath is checked first.
        return FileWrapper(
            absoluteFilePath = absoluteFilePath ?: throw missingProperty("absoluteFilePath",
                "absoluteFilePath", reader),

            displayName = displayName ?: throw missingProperty("displayName", "displayName", reader),
            fileType = fileType ?: throw missingProperty("fileType", "fileType", reader),
            uuidString = uuidString ?: throw missingProperty("uuidString", "uuidString", reader),
        )
    }

    /**
     * Passing null throws; a caller that needs nulls has to wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FileWrapper?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("absoluteFilePath")
        this.stringAdapter.toJson(writer, value.absoluteFilePath)
        writer.name("displayName")
        this.stringAdapter.toJson(writer, value.displayName)
        writer.name("fileType")
        this.stringAdapter.toJson(writer, value.fileType)
        writer.name("uuidString")
        this.stringAdapter.toJson(writer, value.uuidString)
        writer.endObject()
    }

    /**
     * The capacity of 33 equals the label's length.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(FileWrapper)")
    }
}
