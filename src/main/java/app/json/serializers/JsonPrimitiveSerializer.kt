/*
 * Handles JSON primitives: decoding reads one whole element and accepts it only if it is a
 * primitive, and encoding sends JsonNull and literals to their own serializers.
 */
package app.json.serializers

import analytics.AnalyticsLogger
import errors.JsonErrors
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val jsonInput = AnalyticsLogger.asJsonDecoder(decoder)
        val element = jsonInput.decodeJsonElement()
        // An object or array here throws a decoding exception carrying the element's text and its
        // runtime class.
        if (element !is JsonPrimitive) throw JsonErrors.decodingException(element.toString(), -1, "Unexpected JSON element, expected JsonPrimitive, had ${element::class}")
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        AnalyticsLogger.asJsonEncoder(encoder)
        when (value) {
            is JsonNull -> encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
            else -> encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
        }
    }
}
