// Stand-in for kotlin-reflect's annotation argument visitor: declarations only; only never-constructed branches of merged classes use it.
package metadata

import constants.ClassLiteral
import names.ClassIdentifier
import names.SimpleName

interface ArgumentVisitor {
    fun visitAnnotation(name: SimpleName?, classId: ClassIdentifier?): ArgumentVisitor?

    fun visitEnum(name: SimpleName?, enumClassId: ClassIdentifier?, enumEntryName: SimpleName?)

    fun visitEnd()

    fun visitArray(name: SimpleName): ArrayVisitor?

    fun visit(name: SimpleName, argument: Any?)

    fun visitClassLiteral(name: SimpleName?, literal: ClassLiteral?)
}
