// Stand-in for kotlin-reflect's class data finder: declarations only; only never-constructed branches of merged classes use it.
package deserialization

import names.ClassIdentifier

interface ClassDataLocator {
    fun findClassData(classId: ClassIdentifier): ClassDataResult?
}
