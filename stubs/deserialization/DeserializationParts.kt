// Stand-in for kotlin-reflect's deserialization components: declarations only; only never-constructed branches of merged classes use it.
package deserialization

open class DeserializationParts(
    storageManager: Any?,
    moduleDescriptor: Any?,
    classDataFinder: Any?,
    annotationAndConstantLoader: Any?,
    packageFragmentProvider: Any?,
    errorReporter: Any?,
    typeDeserializer: Any?,
    emptyItems: Any?,
    notFoundClasses: Any?,
    classPartsProvider: Any?,
    declarationFilter: Any?,
    extensionRegistry: Any?,
    kotlinTypeChecker: Any?,
    samResolver: Any?,
    translators: List<*>,
    defaultsMask: Int,
) {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }
}
