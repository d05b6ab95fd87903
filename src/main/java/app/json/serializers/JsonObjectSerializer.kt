/*
 * Reads and writes a JsonObject as a String-to-JsonElement map, reporting JsonObjectDescriptor as
 * its shape while a fresh map serializer does the work in each direction.
 */
package app.json.serializers

import analytics.AnalyticsLogger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object JsonObjectSerializer : KSerializer<JsonObject> {
    override val descriptor: SerialDescriptor get() = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        AnalyticsLogger.asJsonDecoder(decoder)
        // The decoded map is wrapped in a JsonObject; on encode the JsonObject itself is passed as
        // the map.
        return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(
        encoder: Encoder,
        value: JsonObject,
    ) {
        AnalyticsLogger.asJsonEncoder(encoder)
        MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
    }
}
