/*
 * Describes a JSON object as a map kind under its own serial name, handing element lookups to a
 * String-to-JsonElement map descriptor.
 */
package app.json.serializers

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

internal object JsonObjectDescriptor : SerialDescriptor {

    override val serialName: String = "kotlinx.serialization.json.JsonObject"
    private val descriptor = MapSerializer(String.serializer(), JsonElementSerializer).descriptor

    override val isNullable: Boolean get() = false

    override val annotations: List<Annotation> get() = emptyList()

    override fun getElementIndex(name: String): Int = descriptor.getElementIndex(name)

    /**
     * Two elements stand for one key slot and one value slot.
     */
    override val elementsCount: Int = 2

    override val kind: SerialKind get() = StructureKind.MAP

    override fun getElementName(index: Int): String = index.toString()

    override fun getElementAnnotations(index: Int): List<Annotation> = descriptor.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = descriptor.getElementDescriptor(index)

    override val isInline: Boolean get() = false

    override fun isElementOptional(index: Int): Boolean {
        // The delegate's result is dropped; any exception it throws for the index still reaches
        // the caller, and every element reports as not optional.
        descriptor.isElementOptional(index)
        return false
    }
}
