/*
 * Models an OPDS title that JSON gives either as a plain string or as an object of language to
 * text. Its custom serializer reads both forms, and writes the plain form back when the
 * undetermined-language entry is the only one.
 */
package world.respect.lib.opds.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * An OPDS/Readium title: in JSON either a plain string, or an object of language tag to text.
 * A plain string is kept under the tag "und" (undetermined language).
 */
@Serializable(with = LangMapSerializer::class)
data class LangMap(val texts: Map<String, String>) {
    companion object {
        const val UNDETERMINED = "und"

        fun fromMap(map: Map<String, String>) = LangMap(map)
    }
}

object LangMapSerializer : KSerializer<LangMap> {
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): LangMap {
        // The cast throws for any format other than kotlinx Json, so this serializer works only
        // with Json. An object whose values are not primitives throws from jsonPrimitive.
        return when (val element = (decoder as JsonDecoder).decodeJsonElement()) {
            is JsonPrimitive -> LangMap(mapOf(LangMap.UNDETERMINED to element.content))
            is JsonObject -> LangMap(element.mapValues { it.value.jsonPrimitive.content })
            else -> throw IllegalArgumentException("LangMap: expected a string or an object")
        }
    }

    override fun serialize(encoder: Encoder, value: LangMap) {
        val plain = value.texts[LangMap.UNDETERMINED]
        // Round trip: "Maths" and {"und":"Maths"} are both written as "Maths", while
        // {"en":"Maths","und":"x"} has two entries and stays an object.
        if (value.texts.size == 1 && plain != null) {
            encoder.encodeString(plain)
        } else {
            encoder.encodeSerializableValue(mapSerializer, value.texts)
        }
    }
}
