// Stand-in for the Firebase Realtime Database client (a remote service that no registry here
// serves): an in-memory tree of maps in this process. Listeners get the current value at once and,
// unless they asked for a single value, again on every change at, above or below their path; getValue(Class) fills a bean's properties
// from a map node.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    internal var root: Any? = null
    internal val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    internal fun valueAt(path: List<String>): Any? =
        path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    internal fun write(path: List<String>, value: Any?) {
        root = replace(root, path, value)
        for ((at, listener) in listeners.toList()) {
            val related = at.size <= path.size && path.subList(0, at.size) == at ||
                    path.size < at.size && at.subList(0, path.size) == path
            if (related) listener.onDataChange(DataSnapshot(valueAt(at)))
        }
    }

    private fun replace(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = ((node as? Map<*, *>)?.let { LinkedHashMap<Any?, Any?>(it) } ?: LinkedHashMap())
        val child = replace(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.ifEmpty { null }
    }

    companion object {
        private val instance = FirebaseDatabase()

        fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {
    fun child(pathString: String) = DatabaseReference(db, path + pathString.split('/').filter { it.isNotEmpty() })

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.listeners += path to listener
        listener.onDataChange(DataSnapshot(db.valueAt(path)))
        return listener
    }

    /** The current value, once. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) =
        listener.onDataChange(DataSnapshot(db.valueAt(path)))

    /** Stores a Map, a bean (its getters become children), a String, Boolean or number; null removes. */
    fun setValue(value: Any?) = db.write(path, toTree(value))

    private fun toTree(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Number -> value
        is Map<*, *> -> value.entries.associate { it.key.toString() to toTree(it.value) }.filterValues { it != null }
        else -> value.javaClass.methods
            .filter { it.name.startsWith("get") && it.name != "getClass" && it.parameterCount == 0 }
            .associate { it.name.substring(3).replaceFirstChar(Char::lowercase) to toTree(it.invoke(value)) }
            .filterValues { it != null }
    }
}

class DataSnapshot internal constructor(private val value: Any?) {
    fun exists() = value != null

    fun <T> getValue(valueType: Class<T>): T? {
        if (value !is Map<*, *>) return convert(value, valueType) as T?
        val bean = valueType.getDeclaredConstructor().newInstance()
        for (setter in valueType.methods.filter { it.name.startsWith("set") && it.parameterCount == 1 }) {
            val key = setter.name.substring(3).replaceFirstChar(Char::lowercase)
            if (value.containsKey(key)) setter.invoke(bean, convert(value[key], setter.parameterTypes[0]))
        }
        return bean
    }

    private fun convert(v: Any?, type: Class<*>): Any? = when {
        v == null -> null
        type == String::class.java -> v.toString()
        v !is Number -> v
        type == Int::class.java || type == Integer::class.java -> v.toInt()
        type == Long::class.java || type == java.lang.Long::class.java -> v.toLong()
        type == Double::class.java || type == java.lang.Double::class.java -> v.toDouble()
        else -> v
    }
}

class DatabaseError(val code: Int, val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
