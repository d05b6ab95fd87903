// Stand-in for kotlin-reflect's JVM built-ins: declarations only; only never-constructed branches of merged classes use it.
package jvmbuiltins

import builtins.BuiltInsBase
import platform.ClassPartsProvider
import platform.DeclarationFilter

interface JvmBuiltInsNode : BuiltInsBase {
    fun customizer(): Customizer

    interface Customizer : ClassPartsProvider, DeclarationFilter
}
