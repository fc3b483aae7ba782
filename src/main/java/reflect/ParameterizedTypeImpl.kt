/*
 * Describes a generic type at runtime from a raw class, an optional owner and an argument list.
 * equals and hashCode accept any ParameterizedType and compare raw type, owner and arguments,
 * while toString delegates to getTypeName.
 */
package reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays

internal class ParameterizedTypeImpl(
        private val rawType: Class<*>,
        private val ownerType: Type?,
        typeArguments: List<Type>
) : ParameterizedType, ParameterizedTypeMarker {

    /**
     * Copied into an array once; getActualTypeArguments returns this same array, so a caller that
     * mutates it changes this type.
     */
    private val typeArguments = typeArguments.toTypedArray()

    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun getActualTypeArguments(): Array<Type> = typeArguments

    override fun equals(other: Any?): Boolean {
        return other is ParameterizedType && rawType == other.rawType && ownerType == other.ownerType &&
                Arrays.equals(actualTypeArguments, other.actualTypeArguments)
    }

    /**
     * With an owner, the owner's string, a dollar sign and the raw class's simple name are joined;
     * an empty argument list leaves out the angle brackets.
     */
    override fun getTypeName(): String = buildString {
            if (ownerType != null) {
                append(typeToString(ownerType))
                append("$")
                append(rawType.simpleName)
            } else {
                append(typeToString(rawType))
            }

            if (actualTypeArguments.isNotEmpty())
                actualTypeArguments.joinTo(this, prefix = "<", postfix = ">", transform = ::typeToString)
        }

    /**
     * XOR of the same three parts equals compares, using 0 for a null owner.
     */
    override fun hashCode(): Int {
        return (rawType.hashCode()
                xor (ownerType?.hashCode() ?: 0)
                xor Arrays.hashCode(actualTypeArguments))
    }

    override fun toString(): String {
        return typeName
    }
}
