// Part of the JetpackMvvm stand-in (not served): finds the class given for a type parameter of a base
// class, through any generic classes in between.
package me.hgj.jetpackmvvm.base

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

@Suppress("UNCHECKED_CAST")
internal fun <T> Any.typeArgument(base: Class<*>, index: Int): Class<T> {
    val known = HashMap<TypeVariable<*>, Type>()
    var cls: Class<*> = javaClass
    while (cls != base) {
        val sup = cls.genericSuperclass
        if (sup is ParameterizedType) {
            val params = (sup.rawType as Class<*>).typeParameters
            sup.actualTypeArguments.forEachIndexed { i, t -> known[params[i]] = if (t is TypeVariable<*>) known[t] ?: t else t }
        }
        cls = cls.superclass
    }
    return when (val t = known[base.typeParameters[index]]) {
        is Class<*> -> t as Class<T>
        is ParameterizedType -> t.rawType as Class<T>
        else -> throw IllegalStateException("no type argument for ${base.simpleName} in ${javaClass.name}")
    }
}
