package reflect

import java.lang.reflect.Type

/** A type of this package that names itself through [getTypeName]. */
internal interface ParameterizedTypeMarker : Type {
    override fun getTypeName(): String
}

/** The name of a type as Java writes it: arrays as their element's name with one "[]" per dimension. */
internal fun typeToString(type: Type): String =
    if (type is Class<*>) {
        if (type.isArray) {
            val unwrap = generateSequence(type, Class<*>::getComponentType)
            unwrap.last().name + "[]".repeat(unwrap.count() - 1)
        } else type.name
    } else type.toString()
