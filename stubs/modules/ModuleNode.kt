// Stand-in for kotlin-reflect's module descriptor: declarations only; only never-constructed branches of merged classes use it.
package modules

import builtins.BuiltInsBase

interface ModuleNode {
    val builtIns: BuiltInsBase?
}
